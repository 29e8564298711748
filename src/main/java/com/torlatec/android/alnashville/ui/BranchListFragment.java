package com.torlatec.android.alnashville.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlatec.android.alnashville.R;

/**
 * The list of the programs, events and camps screens: the current branch's items, title and date,
 * fetched in the background. A tap fetches the item's details and opens its detail screen; with
 * no items the screen says there are none. The list button moves the screen aside to show the
 * side menu and back.
 */
public abstract class BranchListFragment extends Fragment {

	/**
	 * Whether the side menu is open. It starts closed and flips on each tap of the list button.
	 */
	boolean isShowing = false;

	/** The layout of the list and of one of its rows. */
	abstract int layout();

	abstract int rowLayout();

	/** Fetches the branch's items; runs in the background. */
	abstract boolean load();

	/**
	 * Called only after load() returned true.
	 */
	abstract int count();

	/**
	 * For title and date, i runs from 0 to count() - 1.
	 */
	abstract String title(int i);

	abstract String date(int i);

	/** Remembers item i as the chosen one and fetches its details; runs in the background. */
	abstract boolean details(int i);

	/**
	 * Started only when details() returned true.
	 */
	abstract Class<?> detailScreen();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(layout(), container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		TextView selectedBranch = (TextView) getActivity().findViewById(R.id.currentBranch);
		// These views are looked up in the activity, so the host layout must contain
		// currentBranch, list, fragemnt2wrapper and branch.
		selectedBranch.setText(AppStorage.mBranchName);

		Button show = (Button) getActivity().findViewById(R.id.list);
		show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The open menu takes 80% of the width, as the activity sized fragment1Wrapper.
				Display display = getActivity().getWindowManager().getDefaultDisplay();
				RelativeLayout detailWrapper = (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				// On a 720-pixel-wide screen, opening moves the details 576 pixels to the right;
				// closing returns them to 0.
				layoutParams.setMargins(isShowing ? 0 : display.getWidth() * 80 / 100, 0, 0, 0);
				detailWrapper.setLayoutParams(layoutParams);
				RelativeLayout branch = (RelativeLayout) getActivity().findViewById(R.id.branch);
				// branch keeps the full screen width while shifted, so it is pushed aside rather
				// than squeezed.
				branch.setLayoutParams(new FrameLayout.LayoutParams(display.getWidth(),
						ViewGroup.LayoutParams.FILL_PARENT));
				isShowing = !isShowing;
			}
		});
		// Reloads every time the fragment starts, so returning from a detail screen refreshes the
		// list.
		new ListTask().execute();
	}

	class ListTask extends AsyncTask<Void, Void, Boolean> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(getActivity(), null, "Loading...");
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return load();
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			progressDialog.dismiss();
			LinearLayout rows = (LinearLayout) getActivity().findViewById(R.id.LinearLayout03);
			// Old rows are removed first so that a reload does not add duplicates.
			rows.removeAllViews();
			// A failed load is shown like an empty one, with the no-items label.
			int n = ok ? count() : 0;
			getActivity().findViewById(R.id.noProgramsLabel).setVisibility(n == 0 ? View.VISIBLE : View.GONE);
			for (int i = 0; i < n; i++) {
				View row = getActivity().getLayoutInflater().inflate(rowLayout(), rows, false);
				((TextView) row.findViewById(R.id.TextView03)).setText(title(i));
				((TextView) row.findViewById(R.id.TextView04)).setText(date(i));
				// Each row's listener opens its own index.
				final int index = i;
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new DetailsTask().execute(index);
					}
				});
				rows.addView(row);
			}
		}
	}

	class DetailsTask extends AsyncTask<Integer, Void, Boolean> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(getActivity(), null, "Loading...");
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			return details(params[0]);
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			progressDialog.dismiss();
			// A failed fetch only closes the dialog and stays on the list.
			if (ok) {
				startActivity(new Intent(getActivity(), detailScreen()));
			}
		}
	}
}
