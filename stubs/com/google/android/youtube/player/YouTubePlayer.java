package com.google.android.youtube.player;

// SHELL: placeholder so the project compiles; replaced by its issue.
public interface YouTubePlayer {
	interface OnInitializedListener {
	}
}
