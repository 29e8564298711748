/*
 * Hosts the program screens. It narrows the fragment1Wrapper panel to 80% of the screen width, the
 * same distance ProgramDetailsFragment slides its detail wrapper. Back returns to HomeActivity
 * with its screen index set. On each resume it warns when there is no network and opens
 * HomeActivity if no branch is selected.
 */
package com.torlatec.android.alnashville.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torlatec.android.alnashville.R;

public class ProgramsActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_programs);
		
		AppStorage.isFromBarcode = false;

		Display dis = getWindowManager().getDefaultDisplay();
		// For example, a 1080-pixel display gives an 864-pixel panel.
		int width = (dis.getWidth() * 80) / 100;

		LinearLayout ll = (LinearLayout) findViewById(R.id.fragment1Wrapper);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,
				android.view.ViewGroup.LayoutParams.FILL_PARENT);
		ll.setLayoutParams(lp);

	}

	@Override
	public void onBackPressed() {

		Intent intent = new Intent(this, HomeActivity.class);
		// Screen index 3 and the cleared flag are set before HomeActivity starts, and CLEAR_TOP
		// removes the activities above it.
		AppStorage.selectedScreen = 3;
		AppStorage.isfromOtherActivities = false;
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();

	}

	@Override
	public void onResume() {
		super.onResume();
		boolean chkNetwork = AppStorage.checkForNetwork(getApplicationContext());
		// The warning dialog only informs the user; the rest of onResume still runs.
		if (chkNetwork == false) {
			android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this);
			alert.setMessage("No Network Available..");
			alert.setNeutralButton("Ok",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			alert.show();
		}

		// A missing branch id or name opens HomeActivity, but this activity is not finished.
		if (AppStorage.mBranchId == null || AppStorage.mBranchName == null) {
			Intent i = new Intent(this, HomeActivity.class);
			startActivity(i);
		}
	}

}
