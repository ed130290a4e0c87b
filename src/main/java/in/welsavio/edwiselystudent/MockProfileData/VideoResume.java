/*
 * Holds the two string values under the JSON keys resume_video and video_thumb, which Gson maps
 * through @SerializedName. Either value is null when its key is absent.
 */
package in.welsavio.edwiselystudent.MockProfileData;

import com.google.gson.annotations.SerializedName;

public class VideoResume {

    @SerializedName("resume_video")
    private String resumeVideo;

    @SerializedName("video_thumb")
    private String videoThumb;

    public void setResumeVideo(String resumeVideo) {
        this.resumeVideo = resumeVideo;
    }

    public String getResumeVideo() {
        return resumeVideo;
    }

    public void setVideoThumb(String videoThumb) {
        this.videoThumb = videoThumb;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    /**
     * Prints both values under their JSON key names, with null shown as the text null.
     */
    @Override
    public String toString() {
        return
                "VideoResume{" +
                        "resume_video = '" + resumeVideo + '\'' +
                        ",video_thumb = '" + videoThumb + '\'' +
                        "}";
    }
}
