/*
 * Cues the given video on a newly initialized YouTube player without starting playback; a player
 * restored from saved state is left untouched.
 */
package com.torlatec.android.alnashville.util;

import com.google.android.youtube.player.YouTubePlayer;

/**
 * Cues its video on the player that YouTubePlayerSupportFragment.initialize hands it.
 */
public class YouTubeInitializeListener implements YouTubePlayer.OnInitializedListener {

	String videoId;

	public YouTubeInitializeListener(String videoId) {
		this.videoId = videoId;
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		if (!wasRestored) {
			player.cueVideo(videoId);
		}
	}
}
