package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment: a support Fragment
 * with an empty view whose initialize() hands its player to the listener at once. The player plays
 * nothing; it keeps the id of the video it was told to cue, so a run can read it.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

	/** The stand-in player: it keeps the cued video id. */
	public static class Player implements YouTubePlayer {
		public String cuedVideoId;

		public void cueVideo(String videoId) {
			cuedVideoId = videoId;
		}
	}

	public final Player player = new Player();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(getActivity());
	}

	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		listener.onInitializationSuccess(this, player, false);
	}
}
