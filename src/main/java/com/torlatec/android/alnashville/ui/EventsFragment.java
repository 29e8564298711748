/*
 * Supplies BranchListFragment's hooks for events: layouts, a load through AppStorage.getEvents,
 * titles and dates from AppStorage.mEvent, and, for a chosen row, the detail fetch and the
 * EventsDetails screen.
 */
package com.torlatec.android.alnashville.ui;

import com.torlatec.android.alnashville.R;

/**
 * The events screen's list: the branch's events with their dates.
 */
public class EventsFragment extends BranchListFragment {

	int layout() {
		return R.layout.events_new;
	}

	int rowLayout() {
		return R.layout.events_ww;
	}

	boolean load() {
		return AppStorage.getEvents();
	}

	int count() {
		return AppStorage.mEvent.length;
	}

	String title(int i) {
		return AppStorage.mEvent[i].title;
	}

	String date(int i) {
		return AppStorage.getDatedStringFromString(AppStorage.mEvent[i].eventDate);
	}

	boolean details(int i) {
		// The fetch below takes no argument, so the chosen id must be stored before it runs.
		AppStorage.mEventId = AppStorage.mEvent[i].id;
		return AppStorage.getEventsDetails();
	}

	Class<?> detailScreen() {
		return EventsDetails.class;
	}
}
