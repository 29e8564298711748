/*
 * Supplies BranchListFragment's hooks for programs: layouts, a load through
 * AppStorage.getPrograms, titles and start dates from AppStorage.mPrograms, and, for a chosen row,
 * the detail fetch and the ProgramDetails screen.
 */
package com.torlatec.android.alnashville.ui;

import com.torlatec.android.alnashville.R;

/**
 * The programs screen's list: the branch's programs with their start dates.
 */
public class ProgramsFragment extends BranchListFragment {

	int layout() {
		return R.layout.prgrams_new;
	}

	int rowLayout() {
		return R.layout.prg_ww;
	}

	boolean load() {
		return AppStorage.getPrograms();
	}

	int count() {
		return AppStorage.mPrograms.length;
	}

	String title(int i) {
		return AppStorage.mPrograms[i].title;
	}

	String date(int i) {
		return AppStorage.getDatedStringFromString(AppStorage.mPrograms[i].startTime);
	}

	boolean details(int i) {
		// Stored before the no-argument fetch that follows, which has no other way to be told the
		// chosen program.
		AppStorage.mProgramId = AppStorage.mPrograms[i].id;
		return AppStorage.getProgramsDetails();
	}

	Class<?> detailScreen() {
		return ProgramDetails.class;
	}
}
