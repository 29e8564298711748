/*
 * Activity that either posts shared text to Twitter or, when opened from settings, manages the
 * stored Twitter connection. onCreate builds a TwitterApp, registers the login listener and then
 * calls onTwitterClick, which picks a path from the static AppStorage flags. Posting runs on a
 * background thread and reports back through mHandler, which shows a toast and then starts the
 * detail screen recorded in AppStorage. The connect and disconnect paths return the same way
 * through the listener or the dialog buttons. Every return path checks the isfrom flags in the
 * same fixed order, and the first true flag decides the screen.
 */
package com.torlatec.android.alnashville.twitter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.Toast;

import com.torlatec.android.alnashville.R;
import com.torlatec.android.alnashville.ui.AppStorage;
import com.torlatec.android.alnashville.ui.CampDetails;
import com.torlatec.android.alnashville.ui.EventsDetails;
import com.torlatec.android.alnashville.ui.ExcerciseDetails;
import com.torlatec.android.alnashville.ui.InstructorDetails;
import com.torlatec.android.alnashville.ui.ProgramDetails;
import com.torlatec.android.alnashville.ui.SettingsActivity;

public class TestPost extends Activity {
	private TwitterApp mTwitter;
	private static final String twitter_consumer_key = "YOUR_TWITTER_CONSUMER_KEY";
	private static final String twitter_secret_key = "YOUR_TWITTER_CONSUMER_SECRET";
	private String username = "";
	String review;

	/**
	 * Created as a field, so it is bound to the thread that builds the activity; the posting
	 * thread hands its result here so the toasts and startActivity run on that thread. A what of 0
	 * means the post succeeded and any other value means it failed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 0) {
				Toast toast = Toast.makeText(TestPost.this, "Posted to Twitter",
						Toast.LENGTH_SHORT);
				toast.show();
			} else {
				Toast toast = Toast.makeText(TestPost.this,
						"Post to Twitter failed", Toast.LENGTH_SHORT);
				toast.show();
			}
			// If none of these flags is true, no screen is started. There is no settings branch
			// because posting is only reached when isFromSettingsScreen is false.
			if (AppStorage.isfromProgramDetails) {
				Intent i = new Intent(TestPost.this, ProgramDetails.class);
				startActivity(i);
			} else if (AppStorage.isfromEventDetails) {
				Intent i = new Intent(TestPost.this, EventsDetails.class);
				startActivity(i);
			} else if (AppStorage.isfromCampDetails) {
				Intent i = new Intent(TestPost.this, CampDetails.class);
				startActivity(i);
			} else if (AppStorage.isfromScheduleDetails) {
				Intent i = new Intent(TestPost.this, ExcerciseDetails.class);
				startActivity(i);
			} else if (AppStorage.isfromInstructorDetails) {
				Intent i = new Intent(TestPost.this, InstructorDetails.class);
				startActivity(i);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Html.fromHtml turns the stored share markup into plain text. In settings mode review
		// stays null, but every path that reads it also requires isFromSettingsScreen to be false.
		if (!AppStorage.isFromSettingsScreen) {
			review = Html.fromHtml(AppStorage.twitterShareDetails).toString();
		}
		mTwitter = new TwitterApp(this, twitter_consumer_key,
				twitter_secret_key);
		// The listener is set before onTwitterClick because authorize() reports its result through
		// it.
		mTwitter.setListener(mTwLoginDialogListener);
		if (mTwitter.hasAccessToken()) {
			username = mTwitter.getUsername();
			// An empty stored name is shown as "No Name".
			username = (username.equals("")) ? "No Name" : username;
		}

		onTwitterClick();
	}

	/**
	 * Picks one of four paths. In settings mode with a token it asks whether to delete the
	 * connection, and in settings mode without one it starts authorization. Outside settings mode
	 * it posts if a token exists, or authorizes first and lets onComplete post afterwards.
	 */
	private void onTwitterClick() {

		if (AppStorage.isFromSettingsScreen) {
			if (mTwitter.hasAccessToken()) {

				final AlertDialog.Builder builder = new AlertDialog.Builder(
						TestPost.this);
				builder.setMessage("Delete current Twitter connection?")
						.setCancelable(false)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int id) {
										// Drops the stored token and marks the shared flag as
										// logged out before returning to the calling screen.
										mTwitter.resetAccessToken();
										AppStorage.isTwitterLogedIn = false;

										if (AppStorage.isfromProgramDetails) {
											Intent i = new Intent(
													TestPost.this,
													ProgramDetails.class);
											startActivity(i);
										} else if (AppStorage.isfromEventDetails) {
											Intent i = new Intent(
													TestPost.this,
													EventsDetails.class);
											startActivity(i);
										} else if (AppStorage.isfromCampDetails) {
											Intent i = new Intent(
													TestPost.this,
													CampDetails.class);
											startActivity(i);
										} else if (AppStorage.isfromScheduleDetails) {
											Intent i = new Intent(
													TestPost.this,
													ExcerciseDetails.class);
											startActivity(i);
										} else if (AppStorage.isfromInstructorDetails) {
											Intent i = new Intent(
													TestPost.this,
													InstructorDetails.class);
											startActivity(i);
										}

										else if (AppStorage.isFromSettingsScreen) {
											Intent i = new Intent(
													TestPost.this,
													SettingsActivity.class);
											startActivity(i);
										}

									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int id) {
										dialog.cancel();
										// Choosing No keeps the existing token and records the
										// connection as still active.
										AppStorage.isTwitterLogedIn = true;
										if (AppStorage.isfromProgramDetails) {
											Intent i = new Intent(
													TestPost.this,
													ProgramDetails.class);
											startActivity(i);
										} else if (AppStorage.isfromEventDetails) {
											Intent i = new Intent(
													TestPost.this,
													EventsDetails.class);
											startActivity(i);
										} else if (AppStorage.isfromCampDetails) {
											Intent i = new Intent(
													TestPost.this,
													CampDetails.class);
											startActivity(i);
										} else if (AppStorage.isfromScheduleDetails) {
											Intent i = new Intent(
													TestPost.this,
													ExcerciseDetails.class);
											startActivity(i);
										} else if (AppStorage.isfromInstructorDetails) {
											Intent i = new Intent(
													TestPost.this,
													InstructorDetails.class);
											startActivity(i);
										}

										else if (AppStorage.isFromSettingsScreen) {
											Intent i = new Intent(
													TestPost.this,
													SettingsActivity.class);
											startActivity(i);
										}

									}
								});
				// The dialog is not cancelable, so the user must pick Yes or No, and each choice
				// navigates away.
				final AlertDialog alert = builder.create();
				alert.show();

			} else {
				mTwitter.authorize();
			}
		} else {
			if (mTwitter.hasAccessToken()) {
				postToTwitter(review);
			} else {
				mTwitter.authorize();
			}
		}
	}

	/**
	 * The network call runs off the UI thread. finish() is called right away without waiting, and
	 * the outcome arrives later through mHandler.
	 */
	private void postToTwitter(final String review) {
		new Thread() {
			@Override
			public void run() {
				int what = 0;

				try {

					mTwitter.updateStatus(review);
					// The logged-in flag is only set after updateStatus returns without throwing.
					AppStorage.isTwitterLogedIn = true;
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception from the update counts as a failure and is reported as what =
					// 1.
					what = 1;
				}

				// obtainMessage(what) puts the result code into msg.what for handleMessage.
				mHandler.sendMessage(mHandler.obtainMessage(what));
			}
		}.start();
		finish();
	}

	/**
	 * Receives the outcome of authorize(); onComplete fetches the now-stored username and marks
	 * the shared state as logged in.
	 */
	private final TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {
		@Override
		public void onComplete(String value) {
			username = mTwitter.getUsername();
			username = (username.equals("")) ? "No Name" : username;
			AppStorage.isTwitterLogedIn = true;

			Toast toast = Toast.makeText(TestPost.this,
					"Connected to Twitter as " + username, Toast.LENGTH_LONG);
			toast.show();

			// Outside settings mode, login was started only to make a post, so the pending review
			// is posted now. In settings mode it just returns to the screen the flags point to.
			if (!AppStorage.isFromSettingsScreen) {
				postToTwitter(review);
			} else {
				if (AppStorage.isfromProgramDetails) {
					Intent i = new Intent(TestPost.this, ProgramDetails.class);
					startActivity(i);
				} else if (AppStorage.isfromEventDetails) {
					Intent i = new Intent(TestPost.this, EventsDetails.class);
					startActivity(i);
				} else if (AppStorage.isfromCampDetails) {
					Intent i = new Intent(TestPost.this, CampDetails.class);
					startActivity(i);
				} else if (AppStorage.isfromScheduleDetails) {
					Intent i = new Intent(TestPost.this,
							ExcerciseDetails.class);
					startActivity(i);
				} else if (AppStorage.isfromInstructorDetails) {
					Intent i = new Intent(TestPost.this,
							InstructorDetails.class);
					startActivity(i);
				}

				else if (AppStorage.isFromSettingsScreen) {
					Intent i = new Intent(TestPost.this, SettingsActivity.class);
					startActivity(i);
				}
			}

		}

		@Override
		public void onError(String value) {
			Toast toast = Toast.makeText(TestPost.this,
					"Twitter connection failed" + value, Toast.LENGTH_LONG);
			toast.show();

			if (AppStorage.isfromProgramDetails) {
				Intent i = new Intent(TestPost.this, ProgramDetails.class);
				startActivity(i);
			} else if (AppStorage.isfromEventDetails) {
				Intent i = new Intent(TestPost.this, EventsDetails.class);
				startActivity(i);
			} else if (AppStorage.isfromCampDetails) {
				Intent i = new Intent(TestPost.this, CampDetails.class);
				startActivity(i);
			} else if (AppStorage.isfromScheduleDetails) {
				Intent i = new Intent(TestPost.this, ExcerciseDetails.class);
				startActivity(i);
			} else if (AppStorage.isfromInstructorDetails) {
				Intent i = new Intent(TestPost.this, InstructorDetails.class);
				startActivity(i);
			}

			else if (AppStorage.isFromSettingsScreen) {
				Intent i = new Intent(TestPost.this, SettingsActivity.class);
				startActivity(i);
			}
		}
	};
}
