// Stand-in for the YouTube Android Player API's YouTubePlayer (the API is not served here, and the YouTube service
// cannot be reached): the player that YouTubePlayerView hands out. It plays nothing; it keeps the video id it is
// given and reports it as loaded and playing.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void cueVideo(String videoId);

    void play();

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    enum ErrorReason {
        /** play() with no video cued, or an empty video id. */
        EMPTY_PLAYLIST
    }
}
