package com.torlatec.android.alnashville.util;

import com.google.android.youtube.player.YouTubePlayer;

// SHELL: placeholder so the project compiles; replaced by its issue.
public class YouTubeInitializeListener implements YouTubePlayer.OnInitializedListener {
	public YouTubeInitializeListener(String videoId) {
	}
}
