/*
 * Lets the user flip three push-notification preferences held in AppStorage and open the Facebook
 * or Twitter connect screens. Each toggle row flips its flag on the UI thread. A NotificationTask
 * then sends the new value to the server in the background and redraws all five indicators when
 * done. onResume redraws them too, so the images follow the shared flags rather than any state of
 * this screen. Each social row calls AppStorage.allBooleanFromScreens, marks the settings screen
 * as the origin, opens its screen and finishes this one.
 */
package com.torlatec.android.alnashville.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.torlatec.android.alnashville.R;
import com.torlatec.android.alnashville.fb.FaceBook;
import com.torlatec.android.alnashville.twitter.TestPost;

/**
 * Push-notification toggles (programs and events, class cancellations, sports fields) and the rows
 * that connect or disconnect Facebook and Twitter. Back returns home.
 */
public class SettingsActivity extends FragmentActivity {

	/**
	 * Indicator images for the three notification rows and the two social logins. They are looked
	 * up once in onCreate, and show() sets each one to on or off.
	 */
	ImageView programImage, classImage, facilityImage, fbImage, twitterImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		programImage = (ImageView) findViewById(R.id.imageView1);
		classImage = (ImageView) findViewById(R.id.imageView2);
		facilityImage = (ImageView) findViewById(R.id.imageView3);
		fbImage = (ImageView) findViewById(R.id.imageView4);
		twitterImage = (ImageView) findViewById(R.id.twitterCheck);

		findViewById(R.id.linearprogramLayout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppStorage.programCancelNotification = !AppStorage.programCancelNotification;
				// false selects the call that sends the program and class flags together, so
				// flipping either one resends both.
				new NotificationTask().execute(false);
			}
		});
		findViewById(R.id.linearclassLayout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppStorage.classCancelNotification = !AppStorage.classCancelNotification;
				new NotificationTask().execute(false);
			}
		});
		findViewById(R.id.linearfacilityLayout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppStorage.sportsFieldNotification = !AppStorage.sportsFieldNotification;
				// true selects the sports-field call, which sends only this flag.
				new NotificationTask().execute(true);
			}
		});
		findViewById(R.id.fblogin).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// FaceBook and TestPost come back here only when no details screen is marked.
				AppStorage.allBooleanFromScreens();
				AppStorage.isFromSettingsScreen = true;
				startActivity(new Intent(SettingsActivity.this, FaceBook.class));
				finish();
			}
		});
		findViewById(R.id.twitterlogin).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppStorage.allBooleanFromScreens();
				AppStorage.isFromSettingsScreen = true;
				startActivity(new Intent(SettingsActivity.this, TestPost.class));
				finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws every time the screen comes to the front, picking up any flag changes made
		// elsewhere.
		show();
	}

	void show() {
		programImage.setImageResource(AppStorage.programCancelNotification ? R.drawable.on : R.drawable.off);
		classImage.setImageResource(AppStorage.classCancelNotification ? R.drawable.on : R.drawable.off);
		facilityImage.setImageResource(AppStorage.sportsFieldNotification ? R.drawable.on : R.drawable.off);
		fbImage.setImageResource(AppStorage.isFbLogedIn ? R.drawable.on : R.drawable.off);
		twitterImage.setImageResource(AppStorage.isTwitterLogedIn ? R.drawable.on : R.drawable.off);
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, HomeActivity.class));
		finish();
	}

	/** Sends the sports-field setting (true) or the two event settings (false) to the server. */
	class NotificationTask extends AsyncTask<Boolean, Void, Void> {
		@Override
		protected Void doInBackground(Boolean... sports) {
			// Each toggle passes exactly one argument, so only sports[0] is read. For example,
			// with programs on and classes off, the event call gets (1, 0, branch id). parseInt
			// needs mBranchId to hold a decimal integer and throws otherwise.
			if (sports[0])
				AppStorage.sportsFieldNotification(AppStorage.sportsFieldNotification ? 1 : 0);
			else
				AppStorage.setEventsPushNotification(AppStorage.programCancelNotification ? 1 : 0,
						AppStorage.classCancelNotification ? 1 : 0, Integer.parseInt(AppStorage.mBranchId));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after the request, redrawing all five indicators from the
			// current flags.
			show();
		}
	}
}
