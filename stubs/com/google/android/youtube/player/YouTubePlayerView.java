// Stand-in for the YouTube Android Player API's YouTubePlayerView (the API is not served here, and the YouTube
// service cannot be reached). initialize() reports success on the main thread after it returns, as the real
// view does once the service answers, with a player that keeps the cued video id, reports it as loaded and, on
// play(), as started, and shows the id and its state as text in the view.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final TextView status;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        status = new TextView(context);
        status.setTextColor(Color.WHITE);
        status.setGravity(Gravity.CENTER);
        addView(status, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationSuccess(this, new Player(), false));
    }

    private class Player implements YouTubePlayer {
        private PlayerStateChangeListener listener;
        private String videoId;

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void cueVideo(String videoId) {
            this.videoId = videoId;
            if (videoId == null || videoId.isEmpty()) {
                status.setText("");
                if (listener != null) {
                    listener.onError(ErrorReason.EMPTY_PLAYLIST);
                }
                return;
            }
            status.setText("Cued: " + videoId);
            if (listener != null) {
                listener.onLoading();
                listener.onLoaded(videoId);
            }
        }

        @Override
        public void play() {
            if (videoId == null || videoId.isEmpty()) {
                if (listener != null) {
                    listener.onError(ErrorReason.EMPTY_PLAYLIST);
                }
                return;
            }
            status.setText("Playing: " + videoId);
            if (listener != null) {
                listener.onVideoStarted();
            }
        }
    }
}
