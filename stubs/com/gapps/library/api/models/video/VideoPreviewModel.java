// Stand-in for the preview model of the video-preview library com.gapps.library (not served here): only the type
// that the message list's callbacks name.
package com.gapps.library.api.models.video;

public class VideoPreviewModel {
}
