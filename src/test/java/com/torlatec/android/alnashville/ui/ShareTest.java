/*
 * Robolectric tests of sharing a detail screen to Facebook, Twitter, mail and the device calendar.
 * Most tests reach the first program's details through program(); the calendar tests also reach
 * camp, event, class and instructor details through the ProgramsEventsCampsTest and SchedulesTest
 * helpers. Checks read what reached the outside: AsyncFacebookRunner.feed, TwitterStub.statuses,
 * the intent handed to the chooser, and the rows of the calendar provider, which
 * Robolectric.setupContentProvider registers fresh, and so empty, before a test or round that
 * counts rows.
 */
package com.torlatec.android.alnashville.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.widget.Spinner;

import com.facebook.android.AsyncFacebookRunner;
import com.torlatec.android.alnashville.R;
import com.torlatec.android.alnashville.TestApp;
import com.torlatec.android.alnashville.fb.FaceBook;
import com.torlatec.android.alnashville.twitter.TestPost;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import devicecalendar.CalendarProvider;
import stubserver.TwitterStub;

/** The four share icons of a detail screen, from the program detail screen reached through the menu. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/**
	 * Appears in the expected mail subject, tweet and calendar titles, so it must match the branch
	 * saved in setUp.
	 */
	static final String BRANCH = "Downtown Nashville Y";

	@Before
	public void setUp() {
		TestApp.fresh();
		TestApp.saveBranch(1, BRANCH, "2");
		// Reset for the same reason as in SchedulesTest: this static survives from test to test.
		AppStorage.setCurrentTab = 0;
	}

	/** Programs menu -> list -> the first program (Youth Swim Lessons, registration open, 7 days ahead 6 PM). */
	static ProgramDetails program() {
		TestApp.tapGroup(TestApp.launch(), "Programs");
		ProgramsActivity list = TestApp.follow(ProgramsActivity.class);
		((android.view.ViewGroup) list.findViewById(R.id.LinearLayout03)).getChildAt(0).performClick();
		TestApp.idle();
		return TestApp.follow(ProgramDetails.class);
	}

	static String day(int days, String format) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		// Formats in the default locale and time zone, which the app's own dates are compared
		// against.
		return new SimpleDateFormat(format).format(c.getTime());
	}

	static void tapIcon(Activity details, int id) {
		details.findViewById(id).performClick();
		TestApp.idle();
	}

	@Test
	public void facebookSignsInPostsTheFlattenedDetailsAndReturns() throws Exception {
		tapIcon(program(), R.id.fbimage);
		TestApp.follow(FaceBook.class);
		SettingsTest.tap("Log In");
		SettingsTest.waitForToast("Shared Successfully....!");
		// feed is written on the runner's own thread, so it is read only after the success toast;
		// the last entry is this test's post.
		Bundle post = AsyncFacebookRunner.feed.get(AsyncFacebookRunner.feed.size() - 1);
		// The description is the program detail HTML flattened to text by Html.fromHtml.
		assertEquals(Html.fromHtml(AppStorage.programDetail).toString(), post.getString("description"));
		assertEquals("Youth Swim Lessons", post.getString("name"));
		TestApp.follow(ProgramDetails.class);
	}

	@Test
	public void twitterSignsInFirstThenPostsTheShortFormOverTheLimit() throws Exception {
		tapIcon(program(), R.id.imageView2);
		TestApp.follow(TestPost.class);
		SettingsTest.signInTwitter();
		SettingsTest.waitForToast("Posted to Twitter");
		// registration still open: the date shown is the program's end, 56 days ahead at 10 AM
		String d = "10:00 AM " + day(56, "MMMM dd, yyyy");
		// The tweet joins the title, a comma with no space, the time and date, " at the " and the
		// branch name.
		assertEquals("Youth Swim Lessons," + d + " at the " + BRANCH, TwitterStub.statuses.get(TwitterStub.statuses.size() - 1));
		TestApp.follow(ProgramDetails.class);
	}

	@Test
	public void aFailingTwitterPostSaysSo() throws Exception {
		tapIcon(program(), R.id.imageView2);
		TestApp.follow(TestPost.class);
		SettingsTest.signInTwitter();
		SettingsTest.waitForToast("Posted to Twitter");
		// Once the stub no longer knows the app's token, the second share goes straight to
		// posting, with no sign-in step, and must report the failure.
		TwitterStub.accessTokens.clear(); // the service revokes the token
		ProgramDetails details = TestApp.follow(ProgramDetails.class);
		tapIcon(details, R.id.imageView2);
		TestApp.follow(TestPost.class);
		SettingsTest.waitForToast("Post to Twitter failed");
	}

	@Test
	public void mailSendsSubjectAndBodyThroughAChooserAndReturns() {
		tapIcon(program(), R.id.imageView3);
		MailViewActivity mail = TestApp.follow(MailViewActivity.class);
		// MailViewActivity starts a chooser; the ACTION_SEND intent it wraps is in EXTRA_INTENT.
		// Returning RESULT_OK to the activity must bring back the program details.
		Intent chooser = shadowOf(mail).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Branch Name:" + BRANCH + ", Program Name: Youth Swim Lessons", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(Html.fromHtml(AppStorage.programDetail).toString(), send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
		shadowOf(mail).receiveResult(chooser, Activity.RESULT_OK, null);
		TestApp.follow(ProgramDetails.class);
	}

	@Test
	public void calendarAddsTheProgramOnceThenSaysItIsAlreadyAdded() throws Exception {
		Robolectric.setupContentProvider(CalendarProvider.class, CalendarProvider.AUTHORITY);
		ProgramDetails details = program();
		tapIcon(details, R.id.imageView4);
		// The second tap must find the event already there and add nothing, which the count of 1
		// below confirms.
		assertEquals("Program added to calendar successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		tapIcon(details, R.id.imageView4);
		assertEquals("Program already Added To Calendar", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		Cursor c = details.getContentResolver().query(Uri.parse("content://com.android.calendar/events"),
				new String[] { "title", "dtstart", "dtend" }, null, null, null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("Youth Swim Lessons-" + BRANCH, c.getString(0));
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// The event runs from 18:00 to 23:59 on the day seven days ahead, both read in the default
		// time zone.
		assertEquals(day(7, "yyyy-MM-dd") + " 18:00", f.format(c.getLong(1)));
		assertEquals(day(7, "yyyy-MM-dd") + " 23:59", f.format(c.getLong(2)));
	}

	@Test
	public void calendarOnADeviceWithoutOneStillAnswers() {
		// No calendar provider is registered in this test, yet the tap must still show a dialog.
		tapIcon(program(), R.id.imageView4);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void onAnOlderDeviceEachAddedEventGetsItsOwnReminder() {
		int sdk = AppStorage.SDK_INT;
		// SDK_INT is a static, so the older-device path is forced by setting it to 10, and the
		// finally block restores it even when a step fails.
		AppStorage.SDK_INT = 10;
		try {
			Robolectric.setupContentProvider(CalendarProvider.class, CalendarProvider.AUTHORITY);
			tapIcon(ProgramsEventsCampsTest.tap(ProgramsEventsCampsTest.open("Camp", CampsActivity.class), 0, CampDetails.class), R.id.imageView4);
			tapIcon(ProgramsEventsCampsTest.tap(ProgramsEventsCampsTest.open("Events", EventsActivity.class), 0, EventsDetails.class), R.id.imageView4);
			CalendarTab cal = SchedulesTest.open(1, BRANCH, "2", 0);
			SchedulesTest.tapRow(SchedulesTest.schedule(cal), "Sunrise Yoga");
			tapIcon(TestApp.follow(ExcerciseDetails.class), R.id.imageView4);
			// Recurring classes ask how to add them; positive adds a single day for the class,
			// neutral adds the month for the instructor schedule.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // Day
			SchedulesTest.tap(cal, R.id.tab_instructor);
			SchedulesTest.tapRow(SchedulesTest.schedule(cal), "Core Blast");
			tapIcon(TestApp.follow(InstructorDetails.class), R.id.imageView4);
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); // Month
			TestApp.idle();
		} finally {
			AppStorage.SDK_INT = sdk;
		}
		Cursor c = TestApp.app().getContentResolver().query(Uri.parse("content://com.android.calendar/reminders"),
				new String[] { "event_id" }, null, null, null);
		StringBuilder ids = new StringBuilder();
		while (c.moveToNext())
			ids.append(c.getLong(0)).append(' ');
		// The four adds each give one reminder row, with event ids 1 to 4 in the order they were
		// added.
		assertEquals("1 2 3 4 ", ids.toString()); // camp, event, class, instructor schedule
	}

	@Test
	public void aRecurringClassOffersDayMonthAndYearEachAddingItsRecurrence() {
		ExcerciseDetails details = null;
		String[] rules = new String[3];
		for (int i = 0; i < 3; i++) {
			// The provider is registered again each round so each choice is checked on an empty
			// calendar; the details screen is opened only once and reused.
			Robolectric.setupContentProvider(CalendarProvider.class, CalendarProvider.AUTHORITY); // an empty calendar
			if (details == null) {
				CalendarTab cal = SchedulesTest.open(1, BRANCH, "2", 0);
				SchedulesTest.tapRow(SchedulesTest.schedule(cal), "Sunrise Yoga"); // rec_type D, daily
				details = TestApp.follow(ExcerciseDetails.class);
			}
			tapIcon(details, R.id.imageView4);
			AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Day Month Year", choice.getButton(AlertDialog.BUTTON_POSITIVE).getText() + " "
					+ choice.getButton(AlertDialog.BUTTON_NEUTRAL).getText() + " " + choice.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
			// Round 0 presses Day, round 1 Month and round 2 Year.
			choice.getButton(new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE }[i]).performClick();
			TestApp.idle();
			assertEquals("Class Schedule added to calendar successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			Cursor c = details.getContentResolver().query(Uri.parse("content://com.android.calendar/events"),
					new String[] { "title", "dtstart", "rrule" }, null, null, null);
			assertEquals(1, c.getCount());
			c.moveToFirst();
			assertEquals("Sunrise Yoga-Group Exercise,Maria Lopez", c.getString(0));
			assertEquals(day(0, "yyyy-MM-dd") + " 06:00", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.getLong(1)));
			rules[i] = c.getString(2);
		}
		Calendar today = Calendar.getInstance();
		// Day adds one event with no recurrence rule.
		assertEquals(null, rules[0]);
		// Month recurs daily to the month's end, Year to the year's end
		assertTrue(rules[1], rules[1].matches("FREQ=DAILY;COUNT=\\d+"));
		assertTrue(rules[2], rules[2].matches("FREQ=DAILY;COUNT=\\d+"));
		// substring(17) skips the 17 characters of "FREQ=DAILY;COUNT=". The Month count plus
		// today's date must land between 28 and 31, a month's length; on the 12th of a 30-day
		// month, for example, a count of 18 passes. The Year count must be at least the Month
		// count and must not run past day 366.
		int month = Integer.parseInt(rules[1].substring(17)), year = Integer.parseInt(rules[2].substring(17));
		assertTrue(month + today.get(Calendar.DAY_OF_MONTH) >= 28 && month + today.get(Calendar.DAY_OF_MONTH) <= 31);
		assertTrue(year >= month && year + today.get(Calendar.DAY_OF_YEAR) <= 366);
	}

	/** Month on the calendar icon of a recurring class's details: the recurrence added to an empty calendar. */
	static String monthRule(Activity details) {
		// Registers a fresh provider, taps the calendar icon, presses Month, and returns the rrule
		// of the first event.
		Robolectric.setupContentProvider(CalendarProvider.class, CalendarProvider.AUTHORITY);
		tapIcon(details, R.id.imageView4);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		TestApp.idle();
		Cursor c = details.getContentResolver().query(Uri.parse("content://com.android.calendar/events"),
				new String[] { "rrule" }, null, null, null);
		c.moveToFirst();
		return c.getString(0);
	}

	@Test
	public void monthCountsAWeeklyClassOnItsDaysOnlyAndJulyAsThirtyOneDays() {
		CalendarTab cal = SchedulesTest.open(1, BRANCH, "2", 0);
		SchedulesTest.tap(cal, R.id.tab_class);
		((Spinner) cal.findViewById(R.id.spinner1)).setSelection(3); // Zumba: Mondays, Wednesdays and Fridays
		TestApp.idle();
		SchedulesTest.tapRow(SchedulesTest.schedule(cal), "Zumba");
		ExcerciseDetails zumba = TestApp.follow(ExcerciseDetails.class);
		// The date is changed in AppStorage after the details open, so the tap below counts from
		// that day rather than from today.
		AppStorage.mCalendarCurClassBean.date = "2027-01-11"; // a Monday; 9 of the 31 - 11 days on are class days
		// For a weekly class, WKST and BYDAY restrict the daily rule to the class's weekdays, and
		// COUNT counts only those days.
		assertEquals("FREQ=DAILY;WKST=MO;COUNT=9;BYDAY=MO,WE,FR", monthRule(zumba));

		SchedulesTest.tap(cal, R.id.tab_instructor);
		SchedulesTest.tapRow(SchedulesTest.schedule(cal), "Core Blast"); // daily
		InstructorDetails core = TestApp.follow(InstructorDetails.class);
		AppStorage.mCalendarCurInstructorBean.date = "2027-07-12"; // July: 31 - 12 days on
		// Core Blast runs daily, so the rule has no BYDAY and its count is the days left in July.
		assertEquals("FREQ=DAILY;COUNT=19", monthRule(core));
	}
}
