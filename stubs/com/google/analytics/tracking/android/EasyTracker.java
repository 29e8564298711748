package com.google.analytics.tracking.android;

import android.app.Activity;

/**
 * Stand-in for the Google Analytics v2 EasyTracker (analytics is an outside service that is not
 * rebuilt here). It only keeps what it is told: the stopped activities and the dispatch count.
 */
public class EasyTracker {
	private static EasyTracker instance;
	private static final Tracker tracker = new Tracker();

	public Activity lastStopped;
	public int dispatchCount;

	public static EasyTracker getInstance() {
		if (instance == null)
			instance = new EasyTracker();
		return instance;
	}

	public static Tracker getTracker() {
		return tracker;
	}

	/**
	 * Only records the activity and sends nothing, unlike the library.
	 */
	public void activityStop(Activity activity) {
		lastStopped = activity;
	}

	public void dispatch() {
		dispatchCount++;
	}
}
