package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayer (no registry serves that library).
 * Only what the app calls: cueVideo, and the listener that YouTubePlayerSupportFragment.initialize
 * hands the player to.
 */
public interface YouTubePlayer {

	void cueVideo(String videoId);

	/** What initialize() hands the player to. */
	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);
	}

	/** What gives out players: YouTubePlayerSupportFragment. */
	interface Provider {
		void initialize(String developerKey, OnInitializedListener listener);
	}
}
