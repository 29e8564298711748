/*
 * Tests the Programs, Events and Camp lists and their detail screens for the Downtown branch. open
 * saves the branch, taps the menu label and follows the list screen. tap clicks a row and follows
 * its details screen, and the other helpers read titles, dates, images and the cued video.
 * Expected dates come from day, which formats today plus an offset as the screens print them, so
 * the expectations move with the run date. Details screens show either an image or a video, and a
 * program shows a register button while its registration is open.
 */
package com.torlatec.android.alnashville.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlatec.android.alnashville.R;
import com.torlatec.android.alnashville.TestApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgramsEventsCampsTest {

	@Before
	public void setUp() {
		TestApp.fresh();
	}

	/** Home menu of Downtown (branch 2) -> the screen under this menu label. */
	static <T extends Activity> T open(String label, Class<T> screen) {
		TestApp.saveBranch(1, "Downtown Nashville Y", "2");
		TestApp.tapGroup(TestApp.launch(), label);
		return TestApp.follow(screen);
	}

	/**
	 * Rows are children of LinearLayout03 rather than a ListView, so they are read directly with
	 * getChildAt.
	 */
	static LinearLayout rows(Activity list) {
		return (LinearLayout) list.findViewById(R.id.LinearLayout03);
	}

	static String row(Activity list, int i) {
		View row = rows(list).getChildAt(i);
		// Joins a row's title and date as "title | date".
		return ((TextView) row.findViewById(R.id.TextView03)).getText() + " | "
				+ ((TextView) row.findViewById(R.id.TextView04)).getText();
	}

	static <T extends Activity> T tap(Activity list, int i, Class<T> details) {
		rows(list).getChildAt(i).performClick();
		// idle runs pending main-looper work before follow looks for the details screen that the
		// click started.
		TestApp.idle();
		return TestApp.follow(details);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Today plus days, as the screens print dates. */
	static String day(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		// The pattern uses the full month name, a two-digit day and a four-digit year in the
		// default locale, so it must stay in step with the screens' own formatting.
		return new SimpleDateFormat("MMMM dd, yyyy").format(c.getTime());
	}

	/** What the video place shows: the stand-in player's placeholder names the cued video. */
	static String cued(Activity details) {
		View place = ((android.support.v4.app.FragmentActivity) details).getSupportFragmentManager()
				.findFragmentById(R.id.youtube_fragment).getView(); // the support library's wrapper
		// A positive height proves the video place was actually sized before its label is read.
		assertTrue(place.getHeight() > 0);
		return ((TextView) ((ViewGroup) place).getChildAt(0)).getText().toString();
	}

	static int imageWidth(Activity details) {
		// Reads the width of the loaded bitmap, which the tests use to tell the images apart.
		return ((BitmapDrawable) ((ImageView) details.findViewById(R.id.imageView5)).getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void programsListOpensDetailsWithImageAndRegistration() {
		ProgramsActivity list = open("Programs", ProgramsActivity.class);
		assertEquals(2, rows(list).getChildCount());
		assertEquals("Youth Swim Lessons | " + day(14), row(list, 0));
		assertEquals("Adult Basketball League | " + day(-10), row(list, 1));

		ProgramDetails details = tap(list, 0, ProgramDetails.class);
		// Tapping a row records the chosen program's id in AppStorage.
		assertEquals("201", AppStorage.mProgramId);
		assertEquals("Youth Swim Lessons", text(details, R.id.TextView02));
		assertEquals("Learn to swim in small groups with certified instructors.", text(details, R.id.programdetail));
		// registration still open: the registration date is shown
		assertEquals("Registration: ", text(details, R.id.programRegistration));
		// While registration is open, programtime shows the registration date, here 7 days ahead.
		assertEquals(day(7), text(details, R.id.programtime));
		assertEquals(64, imageWidth(details)); // stubs/images/swim.png, fetched from the stub server
		View register = details.findViewById(R.id.button1);
		assertEquals(View.VISIBLE, register.getVisibility());
		register.performClick();
		Intent browse = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://register.ynashville.example/swim", browse.getDataString());
	}

	@Test
	public void programWithPassedRegistrationShowsEndDateVideoAndNoRegisterButton() {
		ProgramDetails details = tap(open("Programs", ProgramsActivity.class), 1, ProgramDetails.class);
		// Once registration has passed, the label changes and programtime shows the end date
		// instead. This program has a video and no image.
		assertEquals("Registration Ends: ", text(details, R.id.programRegistration));
		assertEquals(day(46), text(details, R.id.programtime));
		assertEquals(View.GONE, details.findViewById(R.id.button1).getVisibility());
		assertEquals(View.GONE, details.findViewById(R.id.imageView5).getVisibility());
		assertEquals("Video: hoops2026", cued(details));
	}

	@Test
	public void eventsListOpensDetailsWithEventDateAndVideo() {
		EventsActivity list = open("Events", EventsActivity.class);
		assertEquals(2, rows(list).getChildCount());
		assertEquals("Healthy Kids Day | " + day(12), row(list, 0));

		EventsDetails details = tap(list, 1, EventsDetails.class);
		// The second row is event 302.
		assertEquals("302", AppStorage.mEventId);
		assertEquals("Turkey Trot 5K", text(details, R.id.TextView02));
		assertEquals(day(30), text(details, R.id.programtime));
		assertEquals("Run or walk the 5K through downtown.", text(details, R.id.campDetail));
		assertEquals("Video: trot5k", cued(details)); // the link's further parameter is no part of the id
		assertEquals(View.GONE, details.findViewById(R.id.button1).getVisibility());
	}

	@Test
	public void campsListOpensDetailsWithImage() {
		CampsActivity list = open("Camp", CampsActivity.class);
		assertEquals(2, rows(list).getChildCount());
		assertEquals("Summer Day Camp | " + day(40), row(list, 0));

		CampDetails details = tap(list, 1, CampDetails.class);
		assertEquals("402", AppStorage.mCampId);
		assertEquals("Teen Adventure Camp", text(details, R.id.TextView02));
		assertEquals("Hiking, canoeing and climbing.", text(details, R.id.campDetail));
		assertEquals("Registration Ends: ", text(details, R.id.programRegistration));
		assertEquals(day(30), text(details, R.id.programtime));
		assertEquals(80, imageWidth(details)); // stubs/images/camp.png
	}

	@Test
	public void backGoesFromDetailsToTheListAndFromTheListHome() {
		ProgramDetails details = tap(open("Programs", ProgramsActivity.class), 0, ProgramDetails.class);
		// Back from details returns to the list, which again shows its two rows. Back from the
		// list returns home, and camp details likewise go back to their list.
		details.onBackPressed();
		assertTrue(details.isFinishing());
		ProgramsActivity list = TestApp.follow(ProgramsActivity.class);
		assertEquals(2, rows(list).getChildCount());
		list.onBackPressed();
		TestApp.follow(HomeActivity.class);

		CampDetails camp = tap(open("Camp", CampsActivity.class), 0, CampDetails.class);
		camp.onBackPressed();
		TestApp.follow(CampsActivity.class);
	}

	@Test
	public void branchWithoutProgramsSaysThereAreNone() {
		// Maryland Farms (id 5) has no programs, so the row container stays empty and
		// noProgramsLabel is shown.
		TestApp.saveBranch(3, "Maryland Farms Y", "5");
		TestApp.tapGroup(TestApp.launch(), "Programs");
		ProgramsActivity list = TestApp.follow(ProgramsActivity.class);
		assertEquals(0, rows(list).getChildCount());
		assertEquals(View.VISIBLE, list.findViewById(R.id.noProgramsLabel).getVisibility());
		assertEquals("There are no programs at this Y.", text(list, R.id.noProgramsLabel));
	}
}
