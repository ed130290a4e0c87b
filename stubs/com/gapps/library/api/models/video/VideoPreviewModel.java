// Stand-in for the preview model of the video-preview library com.gapps.library (not served here): what a video link
// tells of its video, the hosting, the video id, a thumbnail and a link that plays it.
package com.gapps.library.api.models.video;

public class VideoPreviewModel {
    public final String url;
    public final String videoHosting;
    public final String videoId;
    public final String thumbnailUrl;
    public final String videoUrl;

    public VideoPreviewModel(String url, String videoHosting, String videoId, String thumbnailUrl, String videoUrl) {
        this.url = url;
        this.videoHosting = videoHosting;
        this.videoId = videoId;
        this.thumbnailUrl = thumbnailUrl;
        this.videoUrl = videoUrl;
    }
}
