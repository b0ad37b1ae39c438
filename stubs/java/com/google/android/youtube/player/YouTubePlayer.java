// Stand-in for the YouTube Android player, which no registry here serves. A renderer is not
// rebuilt: the player view shows the id of the video it was asked to load.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /**
     * The only player call kept here.
     */
    void loadVideo(String videoId);

    interface Provider {
    }

    interface OnInitializedListener {

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
