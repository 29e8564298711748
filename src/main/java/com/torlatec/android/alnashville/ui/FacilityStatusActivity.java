/*
 * Shows the current branch's sports fields beside a side menu that a button slides into view.
 * onCreate sizes the menu to 80% of the screen width and keeps that width in a field for the
 * toggle. It then fetches field status in the background through AppStorage.getSportsFiledStatus.
 * When that finishes, showFields reads AppStorage.mSportsFields on the UI thread and binds one row
 * per field, or shows a no-fields message instead. Back returns to HomeActivity with
 * AppStorage.selectedScreen set to 3.
 */
package com.torlatec.android.alnashville.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlatec.android.alnashville.R;
import com.torlatec.android.alnashville.beans.SportsFieldBean;

/**
 * The branch's sports fields, each open or closed with its message and last update, beside the side
 * menu.
 */
public class FacilityStatusActivity extends FragmentActivity {

	/**
	 * Menu width in pixels, kept so that the toggle shifts the content panel by exactly the menu's
	 * width.
	 */
	int width;
	/**
	 * Whether the menu is uncovered. It starts hidden and flips on each tap of the button.
	 */
	boolean isShowing = false;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_facility);
		AppStorage.isFromBarcode = false;

		final Display dis = getWindowManager().getDefaultDisplay();
		// Multiplying before dividing keeps the integer result: on a 720-pixel display, 720 * 80 /
		// 100 gives 576, whereas 80 / 100 alone would be 0.
		width = (dis.getWidth() * 80) / 100;
		LinearLayout ll = (LinearLayout) findViewById(R.id.fragment1Wrapper);
		ll.setLayoutParams(new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.FILL_PARENT));

		// The content keeps the screen's width while the panel holding it moves aside.
		findViewById(R.id.branch).setLayoutParams(new FrameLayout.LayoutParams(dis.getWidth(), FrameLayout.LayoutParams.MATCH_PARENT));
		((TextView) findViewById(R.id.currentBranch)).setText(AppStorage.mBranchName);
		Button show = (Button) findViewById(R.id.list);
		show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The content panel moves right by the menu's width to show the menu, or back.
				isShowing = !isShowing;
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				lp.setMargins(isShowing ? width : 0, 0, 0, 0);
				findViewById(R.id.fragemnt2wrapper).setLayoutParams(lp);
			}
		});

		// The fetch runs off the main thread. Its result comes back only through the shared
		// AppStorage.mSportsFields, which onPostExecute reads on the UI thread.
		new AsyncTask<Object, Object, Object>() {
			@Override
			protected Object doInBackground(Object... params) {
				AppStorage.getSportsFiledStatus();
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				showFields(AppStorage.mSportsFields);
			}
		}.execute("");
	}

	void showFields(SportsFieldBean[] fields) {
		TextView message = (TextView) findViewById(R.id.textView1);
		// A null or empty result shows the alternate message and leaves the list without an
		// adapter.
		if (fields == null || fields.length == 0) {
			message.setText(R.string.facilitystatusmessage1);
			return;
		}
		message.setText(R.string.facilitystatusmessage);
		((ListView) findViewById(android.R.id.list)).setAdapter(new ArrayAdapter<SportsFieldBean>(this, R.layout.sports_row, fields) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row is reused as it is; the image and both texts are overwritten
				// below, so no values from an earlier field remain.
				if (convertView == null)
					convertView = getLayoutInflater().inflate(R.layout.sports_row, null);
				SportsFieldBean field = getItem(position);
				// open_close_status arrives in the bean's weather field: "1" is open.
				((ImageView) convertView.findViewById(R.id.ImageViewSportsRow)).setImageResource(
						"1".equals(field.weather) ? R.drawable.sports_field_status_1 : R.drawable.sports_field_status_2);
				((TextView) convertView.findViewById(R.id.TextViewSportsRow)).setText(field.name);
				((TextView) convertView.findViewById(R.id.TextViewSportsAddressRow)).setText(field.addressLine + ", "
						+ field.city + ", " + field.state + " " + field.zipcode + "\n" + field.status + ": " + field.message
						+ "\nLast update: " + field.lastUpdate);
				return convertView;
			}
		});
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, HomeActivity.class);
		AppStorage.selectedScreen = 3;
		AppStorage.isfromOtherActivities = false;
		// CLEAR_TOP returns to a HomeActivity already on the stack, finishing the activities above
		// it, rather than stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
