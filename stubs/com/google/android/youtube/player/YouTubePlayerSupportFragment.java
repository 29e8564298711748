package com.google.android.youtube.player;

// SHELL: placeholder so the project compiles; replaced by its issue.
public class YouTubePlayerSupportFragment extends android.support.v4.app.Fragment {
	public void initialize(String key, YouTubePlayer.OnInitializedListener listener) {
	}
}
