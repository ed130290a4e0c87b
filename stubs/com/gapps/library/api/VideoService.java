// Stand-in for the video-preview service of com.gapps.library (not served here): the library builds one through its
// builder and calls nothing else on it, so the builder keeps the calls the code makes and the service has no members.
package com.gapps.library.api;

import android.content.Context;

import okhttp3.OkHttpClient;

public class VideoService {
    private VideoService() {
    }

    public static class Builder {
        public Builder with(Context context) {
            return this;
        }

        public Builder httpClient(OkHttpClient client) {
            return this;
        }

        public Builder enableCache(boolean enabled) {
            return this;
        }

        public Builder enableLog(boolean enabled) {
            return this;
        }

        public VideoService build() {
            return new VideoService();
        }
    }
}
