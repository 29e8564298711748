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
		TestApp.fresh();
		AppStorage.setCurrentTab = 0;
	}

	/** Opens schedule number child of the branch's "Schedules" menu group. */
	static CalendarTab open(int position, String name, String id, int child) {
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
			out.add(adapter.getItem(i).toString().replaceAll("<[^>]+>", ""));
		return out;
	}

	static ListView schedule(Activity a) {
		return (ListView) a.findViewById(R.id.scheduleslist);
	}

	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		TestApp.idle();
	}

	static void tapRow(ListView list, String title) {
		int i = rows(list).indexOf(title);
		list.performItemClick(null, i, i);
		TestApp.idle();
	}

	@Test
	public void scheduleOpensOnTodayWithTodaysClassesOfThatScheduleAndBranch() {
		CalendarTab cal = open(1, "Downtown Nashville Y", "2", 0);

		assertEquals(R.id.tab_today, ((RadioGroup) cal.findViewById(R.id.tabs_calendartab)).getCheckedRadioButtonId());
		assertEquals("Group Exercise", ((TextView) cal.findViewById(R.id.textView1)).getText().toString());
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		List<String> expected = new ArrayList<String>(Arrays.asList("06:00 AM", "Core Blast", "Sunrise Yoga"));
		if (day == Calendar.TUESDAY || day == Calendar.THURSDAY || day == Calendar.SATURDAY)
			expected.addAll(Arrays.asList("07:30 AM", "Body Pump"));
		if (day == Calendar.MONDAY || day == Calendar.WEDNESDAY || day == Calendar.FRIDAY)
			expected.addAll(Arrays.asList("06:00 PM", "Zumba"));
		assertEquals(expected, rows(schedule(cal)));
	}
}
