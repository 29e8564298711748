package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment: a support Fragment
 * whose initialize() hands its player to the listener at once. The player plays nothing; it keeps
 * the id of the video it was told to cue, and the fragment's view is a plain dark block that names
 * that video.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

	/** The stand-in player: it keeps the cued video id and shows it on the placeholder. */
	public class Player implements YouTubePlayer {
		public String cuedVideoId;

		public void cueVideo(String videoId) {
			cuedVideoId = videoId;
			if (placeholder != null)
				placeholder.setText("Video: " + videoId);
		}
	}

	public final Player player = new Player();
	private TextView placeholder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		placeholder = new TextView(getActivity());
		placeholder.setBackgroundColor(0xFF222222);
		placeholder.setTextColor(Color.WHITE);
		placeholder.setGravity(Gravity.CENTER);
		placeholder.setHeight((int) (180 * getResources().getDisplayMetrics().density));
		return placeholder;
	}

	/**
	 * Ignores the key and reports success at once, while the library initializes in the background
	 * and calls back later.
	 */
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		listener.onInitializationSuccess(this, player, false);
	}
}
