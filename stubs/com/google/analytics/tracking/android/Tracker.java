package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Analytics v2 Tracker: keeps each tracked event as
 * "category|action|label|value".
 */
public class Tracker {
	public final List<String> events = new ArrayList<String>();

	public void trackEvent(String category, String action, String label, Long value) {
		// Sends nothing; the library reports the event.
		events.add(category + "|" + action + "|" + label + "|" + value);
	}
}
