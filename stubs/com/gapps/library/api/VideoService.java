// Stand-in for the video-preview service of com.gapps.library (not served here): makes the preview of a YouTube or
// Vimeo link from the link itself, with no request: the video id, the play link and, for YouTube, the thumbnail
// address (a Vimeo thumbnail would need a request). Another link gives a preview with no id, only the link. With
// the cache on, a link's preview is made once.
package com.gapps.library.api;

import android.content.Context;
import android.util.Log;

import com.gapps.library.api.models.video.VideoPreviewModel;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.OkHttpClient;

public class VideoService {
    private static final Pattern YOUTUBE = Pattern.compile(
            "(?:youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/|shorts/)|youtu\\.be/)([A-Za-z0-9_-]{6,})");
    private static final Pattern VIMEO = Pattern.compile("vimeo\\.com/(?:video/)?(\\d+)");

    private final boolean cache;
    private final boolean log;
    private final Map<String, VideoPreviewModel> previews = new HashMap<>();

    private VideoService(Builder builder) {
        cache = builder.cache;
        log = builder.log;
    }

    public void loadVideoPreview(String url, Function1<VideoPreviewModel, Unit> callback) {
        VideoPreviewModel preview = cache ? previews.get(url) : null;
        if (preview == null) {
            preview = preview(url == null ? "" : url);
            if (cache) {
                previews.put(url, preview);
            }
        }
        if (log) {
            Log.d("VideoService", url + " -> " + preview.videoHosting + " " + preview.videoId);
        }
        callback.invoke(preview);
    }

    private static VideoPreviewModel preview(String url) {
        Matcher m = YOUTUBE.matcher(url);
        if (m.find()) {
            String id = m.group(1);
            return new VideoPreviewModel(url, "YouTube", id, "https://img.youtube.com/vi/" + id + "/hqdefault.jpg",
                    "https://www.youtube.com/watch?v=" + id);
        }
        m = VIMEO.matcher(url);
        if (m.find()) {
            String id = m.group(1);
            return new VideoPreviewModel(url, "Vimeo", id, null, "https://player.vimeo.com/video/" + id);
        }
        return new VideoPreviewModel(url, null, null, null, url);
    }

    public static class Builder {
        private boolean cache;
        private boolean log;

        /** Previews are made from the link alone, so the service needs nothing of the context. */
        public Builder with(Context context) {
            return this;
        }

        /** Previews are made from the link alone, so no request goes through the client. */
        public Builder httpClient(OkHttpClient client) {
            return this;
        }

        public Builder enableCache(boolean enabled) {
            cache = enabled;
            return this;
        }

        public Builder enableLog(boolean enabled) {
            log = enabled;
            return this;
        }

        public VideoService build() {
            return new VideoService(this);
        }
    }
}
