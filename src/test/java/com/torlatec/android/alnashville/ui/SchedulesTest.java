/*
 * Robolectric tests of the branch schedule screen (CalendarTab) and the class and instructor
 * detail screens it opens. Each test starts from setUp's reset app, saves a branch and opens one
 * schedule through the home menu with open. It then drives the screen with tap, tapRow and
 * scrollToEnd, each of which runs the main looper through TestApp.idle so views have updated
 * before the next assertion. What the screen shows is read back as plain strings through rows,
 * choices and day, and compared with the classes, times and instructors hard-coded for each branch
 * id and schedule index.
 */
package com.torlatec.android.alnashville.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.torlatec.android.alnashville.R;
import com.torlatec.android.alnashville.TestApp;
import com.torlatec.android.alnashville.beans.DayCell;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchedulesTest {

	@Before
	public void setUp() {
		// AppStorage fields are static and outlive a single test, so setCurrentTab is put back to
		// 0 here; without it a tab chosen in one test could carry into the next.
		TestApp.fresh();
		AppStorage.setCurrentTab = 0;
	}

	/** Opens schedule number child of the branch's "Schedules" menu group. */
	static CalendarTab open(int position, String name, String id, int child) {
		// The order matters: the branch is stored before the home screen launches, and the group
		// is tapped before its child. child is the index inside the "Schedules" group (only 0 and
		// 1 are used), and follow returns the CalendarTab the tap started.
		TestApp.saveBranch(position, name, id);
		HomeActivity home = TestApp.launch();
		TestApp.tapGroup(home, "Schedules");
		TestApp.tapChild(home, "Schedules", child);
		return TestApp.follow(CalendarTab.class);
	}

	/** What a list shows: headers as they read, classes by title. */
	static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			out.add(String.valueOf(adapter.getItem(i)).replaceAll("<[^>]+>", ""));
		return out;
	}

	static ListView schedule(Activity a) {
		return (ListView) a.findViewById(R.id.scheduleslist);
	}

	/**
	 * Returns the entries in List.toString form, e.g. "[Body Pump, Core Blast]", so a test checks
	 * both content and order against one string.
	 */
	static String choices(Spinner spinner) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < spinner.getCount(); i++)
			out.add(spinner.getItemAtPosition(i).toString());
		return out.toString();
	}

	/**
	 * Calendar.add rolls over month and year ends, so offset can be negative or run past the
	 * month. The pattern is the one the schedule's day headers are compared against.
	 */
	static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return DateFormat.format("EEEE, MMMM dd, yyyy", c).toString();
	}

	static void scrollToEnd(ListView list) {
		// Selecting the last row is how a test reaches the end of the list; the class and
		// instructor tests then expect more rows to have loaded.
		list.setSelection(list.getCount() - 1);
		TestApp.idle();
	}

	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		TestApp.idle();
	}

	static void tapRow(ListView list, String title) {
		// Only the first row with exactly this text is clicked, and its position is also passed as
		// the id; a title that is not in the list gives position -1.
		int i = rows(list).indexOf(title);
		list.performItemClick(null, i, i);
		TestApp.idle();
	}

	@Test
	public void scheduleOpensOnTodayWithTodaysClassesOfThatScheduleAndBranch() {
		CalendarTab cal = open(1, "Downtown Nashville Y", "2", 0);

		assertEquals(R.id.tab_today, ((RadioGroup) cal.findViewById(R.id.tabs_calendartab)).getCheckedRadioButtonId());
		assertEquals("Group Exercise", ((TextView) cal.findViewById(R.id.textView1)).getText().toString());
		// The expected rows depend on the weekday the test runs. Every day has the 06:00 AM header
		// with Core Blast and Sunrise Yoga; Body Pump at 07:30 AM is added on Tuesday, Thursday
		// and Saturday, and Zumba at 06:00 PM on Monday, Wednesday and Friday. On a Sunday, for
		// example, only the first three rows are expected.
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		List<String> expected = new ArrayList<String>(Arrays.asList("06:00 AM", "Core Blast", "Sunrise Yoga"));
		if (day == Calendar.TUESDAY || day == Calendar.THURSDAY || day == Calendar.SATURDAY)
			expected.addAll(Arrays.asList("07:30 AM", "Body Pump"));
		if (day == Calendar.MONDAY || day == Calendar.WEDNESDAY || day == Calendar.FRIDAY)
			expected.addAll(Arrays.asList("06:00 PM", "Zumba"));
		assertEquals(expected, rows(schedule(cal)));
	}

	@Test
	public void monthMarksExactlyTheDaysWithClassesAndADayListsThem() {
		CalendarTab cal = open(3, "Maryland Farms Y", "5", 1);
		tap(cal, R.id.tab_month);

		GridView grid = (GridView) cal.findViewById(R.id.GridView01);
		List<Integer> marked = new ArrayList<Integer>();
		int unmarked = -1;
		// Every grid cell is checked. Days with classes are collected by date number, and the
		// index of the last active cell without classes is kept for the empty-day tap below; cells
		// that are neither are skipped.
		for (int i = 0; i < grid.getCount(); i++) {
			DayCell cell = (DayCell) grid.getItemAtPosition(i);
			if (cell.hasSchedule)
				marked.add(cell.day);
			else if (cell.active)
				unmarked = i;
		}
		// Spin Express: Tuesdays and Thursdays, from two weeks ago to 41 days ahead
		List<Integer> expected = new ArrayList<Integer>();
		Calendar d = Calendar.getInstance();
		int month = d.get(Calendar.MONTH);
		// Walks every date of the current month from the 1st. d keeps the current time of day, so
		// the gap to now is a whole number of days except across a daylight saving change, which
		// the rounding absorbs. A Tuesday exactly 14 days back gives -14 and is kept; one 15 days
		// back is dropped.
		for (d.set(Calendar.DATE, 1); d.get(Calendar.MONTH) == month; d.add(Calendar.DATE, 1)) {
			long offset = Math.round((d.getTimeInMillis() - System.currentTimeMillis()) / 86400000.0);
			int wd = d.get(Calendar.DAY_OF_WEEK);
			if ((wd == Calendar.TUESDAY || wd == Calendar.THURSDAY) && offset >= -14 && offset <= 41)
				expected.add(d.get(Calendar.DATE));
		}
		assertEquals(expected, marked);

		// Tapping a day without classes must leave the list empty. first is then the first marked
		// cell, and its day lists only the 06:15 AM Spin Express.
		grid.performItemClick(null, unmarked, unmarked);
		TestApp.idle();
		assertEquals(0, schedule(cal).getCount());
		int first = 0;
		while (!((DayCell) grid.getItemAtPosition(first)).hasSchedule)
			first++;
		grid.performItemClick(null, first, first);
		TestApp.idle();
		assertEquals(Arrays.asList("06:15 AM", "Spin Express"), rows(schedule(cal)));

		// three months on there are no classes: the server says so and the month says so
		for (int i = 0; i < 3; i++)
			tap(cal, R.id.nextday);
		// Three months on, the 1st is at least 59 days away, past the 41-day window. Two months
		// back, one month ahead, the 1st is at most 31 days away, so the window still covers a
		// Tuesday or Thursday. Both the static flag and the banner must follow.
		assertTrue(AppStorage.mCalendarMonthScheduleEmpty);
		assertEquals(View.VISIBLE, cal.findViewById(R.id.noProgramsTextView).getVisibility());
		assertEquals("No classes scheduled this month", ((TextView) cal.findViewById(R.id.noProgramsTextView)).getText().toString());
		tap(cal, R.id.previousday);
		tap(cal, R.id.previousday);
		assertFalse(AppStorage.mCalendarMonthScheduleEmpty);
		assertEquals(View.GONE, cal.findViewById(R.id.noProgramsTextView).getVisibility());
	}

	@Test
	public void classAndInstructorListTheirChoicesAndPageThroughTheSchedule() {
		CalendarTab cal = open(1, "Downtown Nashville Y", "2", 0);
		tap(cal, R.id.tab_class);
		Spinner spinner = (Spinner) cal.findViewById(R.id.spinner1);
		// The choices are the schedule's class titles in alphabetical order, so setSelection(2)
		// picks Sunrise Yoga.
		assertEquals("[Body Pump, Core Blast, Sunrise Yoga, Zumba]", choices(spinner));

		spinner.setSelection(2);
		TestApp.idle();
		List<String> rows = rows(schedule(cal));
		assertEquals(day(0), rows.get(0));
		assertEquals("Sunrise Yoga", rows.get(1));
		// The first page stops before the day ten days on. After the list is scrolled to its end,
		// days 0 to 9 take two rows each, a header and Sunrise Yoga, so day 10's pair sits at
		// indexes 20 and 21.
		assertFalse(rows.contains(day(10)));
		scrollToEnd(schedule(cal));
		rows = rows(schedule(cal));
		assertEquals(Arrays.asList(day(10), "Sunrise Yoga"), rows.subList(20, 22));

		tap(cal, R.id.tab_instructor);
		// The same spinner now lists instructors; position 1 is Maria Lopez, whose rows include
		// Sunrise Yoga but not Core Blast.
		assertEquals("[Jake Turner, Maria Lopez]", choices(spinner));
		spinner.setSelection(1);
		TestApp.idle();
		rows = rows(schedule(cal));
		assertTrue(rows.contains("Sunrise Yoga"));
		assertFalse(rows.contains("Core Blast"));
		int before = rows.size();
		scrollToEnd(schedule(cal));
		rows = rows(schedule(cal));
		assertTrue(rows.size() > before);
		// a day cut by a page end keeps one header
		List<String> headers = new ArrayList<String>();
		for (String row : rows)
			if (!row.equals("Sunrise Yoga") && !row.equals("Body Pump"))
				headers.add(row);
		// Every row that is not one of the two class titles is a day header. The set and the list
		// have the same size only if no header appears twice, which checks that a newly loaded
		// page does not repeat its first day's header.
		assertEquals(new java.util.HashSet<String>(headers).size(), headers.size());
	}

	static List<String> details(Activity details) {
		List<String> rows = rows((ListView) details.findViewById(android.R.id.list));
		// Row 0 of the detail list is left out; the subList is a view backed by rows.
		return rows.subList(1, rows.size());
	}

	@Test
	public void aClassOpensItsDetailsWithTheChoreographyLevelWhereThereIsOne() {
		CalendarTab cal = open(1, "Downtown Nashville Y", "2", 0);
		tapRow(schedule(cal), "Core Blast");
		ExcerciseDetails details = TestApp.follow(ExcerciseDetails.class);

		assertEquals("Group Exercise", ((TextView) details.findViewById(R.id.TextView01)).getText().toString());
		assertEquals("Core Blast", ((TextView) details.findViewById(R.id.TextView02)).getText().toString());
		// Built with the same pattern as day(0), because the class tapped is one of today's.
		String date = DateFormat.format("EEEE, MMMM dd, yyyy", Calendar.getInstance()).toString();
		assertEquals(Arrays.asList("Date: " + date, "Time: 06:00 AM - 06:30 AM", "Instructor: Jake Turner",
				"Room Name: Studio B", "Description: Thirty minutes of abs and back.", "Choreography Level : Beginner"),
				details(details));
		// A width above zero shows that the footer's class tab was laid out on the details screen.
		assertTrue(details.findViewById(R.id.tab_class).getWidth() > 0);

		// back returns to the schedule; a class without a level shows no level row
		details.onBackPressed();
		// Back finishes the details screen, so follow has to fetch the CalendarTab again before it
		// is tapped.
		cal = TestApp.follow(CalendarTab.class);
		tapRow(schedule(cal), "Sunrise Yoga");
		details = TestApp.follow(ExcerciseDetails.class);
		assertEquals(Arrays.asList("Date: " + date, "Time: 06:00 AM - 07:00 AM", "Instructor: Maria Lopez",
				"Room Name: Studio A", "Description: Gentle flow to start the day."), details(details));
	}

	@Test
	public void anInstructorsClassOpensInstructorDetails() {
		CalendarTab cal = open(1, "Downtown Nashville Y", "2", 0);
		tap(cal, R.id.tab_instructor);
		// The instructor tab opens on its first instructor, Jake Turner, whose first row for today
		// is Core Blast.
		assertEquals(Arrays.asList(day(0), "Core Blast"), rows(schedule(cal)).subList(0, 2));
		tapRow(schedule(cal), "Core Blast");
		InstructorDetails details = TestApp.follow(InstructorDetails.class);

		assertEquals("Core Blast", ((TextView) details.findViewById(R.id.TextView02)).getText().toString());
		// Unlike the class details, the instructor details have no Room Name row.
		assertEquals(Arrays.asList("Date: " + day(0), "Time: 06:00 AM - 06:30 AM", "Instructor: Jake Turner",
				"Description: Thirty minutes of abs and back.", "Choreography Level : Beginner"), details(details));
	}

	@Test
	public void eachFooterTabReturnsToTheScheduleOnThatTab() {
		CalendarTab cal = open(1, "Downtown Nashville Y", "2", 0);
		// Each round goes back to Today, opens Sunrise Yoga and taps one footer tab on its
		// details. The details screen must finish, and the CalendarTab that follows must have that
		// same tab checked.
		for (int tab : CalendarTab.TABS) {
			tap(cal, R.id.tab_today);
			tapRow(schedule(cal), "Sunrise Yoga");
			ExcerciseDetails details = TestApp.follow(ExcerciseDetails.class);
			tap(details, tab);
			assertTrue(details.isFinishing());
			cal = TestApp.follow(CalendarTab.class);
			assertEquals(tab, ((RadioGroup) cal.findViewById(R.id.tabs_calendartab)).getCheckedRadioButtonId());
		}
		assertEquals(View.VISIBLE, cal.findViewById(R.id.spinner1).getVisibility());

		// back goes home, and the next schedule opens on Today again
		cal.onBackPressed();
		// Child 1 of this branch's group is Aquatics. It must open on Today even though a
		// different tab was chosen last, so a picked tab does not carry into a newly opened
		// schedule.
		HomeActivity home = TestApp.follow(HomeActivity.class);
		TestApp.tapGroup(home, "Schedules");
		TestApp.tapChild(home, "Schedules", 1);
		cal = TestApp.follow(CalendarTab.class);
		assertEquals(R.id.tab_today, ((RadioGroup) cal.findViewById(R.id.tabs_calendartab)).getCheckedRadioButtonId());
		assertEquals("Aquatics", ((TextView) cal.findViewById(R.id.textView1)).getText().toString());
	}

	@Test
	public void aScheduleWithNoClassesShowsItsEmptyState() {
		// Branch id "4", schedule 1, has no classes. The one banner changes its text for each tab:
		// day, month, then class, where the spinner is also empty.
		CalendarTab cal = open(2, "Green Hills Family Y", "4", 1);
		TextView empty = (TextView) cal.findViewById(R.id.noProgramsTextView);
		assertEquals("Aquatics", ((TextView) cal.findViewById(R.id.textView1)).getText().toString());
		assertEquals(0, schedule(cal).getCount());
		assertEquals("No classes scheduled for this day", empty.getText().toString());

		tap(cal, R.id.tab_month);
		assertEquals("No classes scheduled this month", empty.getText().toString());
		tap(cal, R.id.tab_class);
		assertEquals(0, ((Spinner) cal.findViewById(R.id.spinner1)).getCount());
		assertEquals("No classes scheduled", empty.getText().toString());
		assertEquals(View.VISIBLE, empty.getVisibility());
	}
}
