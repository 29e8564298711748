/*
 * Supplies BranchListFragment's hooks for camps: layouts, a load through AppStorage.getCamps,
 * titles and start dates from AppStorage.mCamp, and, for a chosen row, the detail fetch and the
 * CampDetails screen.
 */
package com.torlatec.android.alnashville.ui;

import com.torlatec.android.alnashville.R;

/**
 * The camps screen's list: the branch's camps with their start dates.
 */
public class CampsFragment extends BranchListFragment {

	int layout() {
		return R.layout.camps_new;
	}

	int rowLayout() {
		return R.layout.camps_ww;
	}

	boolean load() {
		return AppStorage.getCamps();
	}

	int count() {
		return AppStorage.mCamp.length;
	}

	String title(int i) {
		return AppStorage.mCamp[i].title;
	}

	String date(int i) {
		return AppStorage.getDatedStringFromString(AppStorage.mCamp[i].startTime);
	}

	boolean details(int i) {
		// The fetch below takes no argument, so the chosen id is put into shared state first.
		AppStorage.mCampId = AppStorage.mCamp[i].id;
		return AppStorage.getCampsDetails();
	}

	Class<?> detailScreen() {
		return CampDetails.class;
	}
}
