package com.torlatec.android.alnashville.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;

/**
 * Composes a mail of the shared details (subject AppStorage.mailSubject, HTML body
 * AppStorage.programDetail) through a chooser, then returns to the screen it was opened from.
 */
public class MailViewActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/html");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, AppStorage.mailSubject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(AppStorage.programDetail));
		// The result is awaited only to learn when the chooser closes. The request code and result
		// are never checked.
		startActivityForResult(Intent.createChooser(emailIntent, "Send mail..."), 0);
	}

	/**
	 * If no from-flag is set, nothing is started and this screen just finishes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Back to the screen that opened this one
		if (AppStorage.isfromProgramDetails)
			startActivity(new Intent(this, ProgramDetails.class));
		else if (AppStorage.isfromEventDetails)
			startActivity(new Intent(this, EventsDetails.class));
		else if (AppStorage.isfromCampDetails)
			startActivity(new Intent(this, CampDetails.class));
		else if (AppStorage.isfromScheduleDetails)
			startActivity(new Intent(this, ExcerciseDetails.class));
		else if (AppStorage.isfromInstructorDetails)
			startActivity(new Intent(this, InstructorDetails.class));
		// This runs in every case, so the screen never stays on the stack after the chooser.
		finish();
	}
}
