/*
 * Shows a schedule in four modes on one screen: a day list, a month grid, and paged lists per
 * class or per instructor picked from a spinner. A tab change lands in onCheckedChanged, which
 * clears the list and starts the task for that mode. Each task remembers the tab it started under
 * and drops its result if the user has switched since. All modes share one rows list behind
 * RowAdapter, in which String entries are headers and ClassBean or InstructorBean entries open the
 * matching detail screen. The paging fields are shared by onItemSelected, onScroll and PageTask.
 */
package com.torlatec.android.alnashville.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.torlatec.android.alnashville.R;
import com.torlatec.android.alnashville.beans.ClassBean;
import com.torlatec.android.alnashville.beans.DayCell;
import com.torlatec.android.alnashville.beans.InstructorBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

/**
 * Schedule screen of the chosen schedule at the chosen branch, with the Today, Month, Class and
 * Instructor tabs in the order the detail screens' footers use (AppStorage.setCurrentTab 0..3).
 */
public class CalendarTab extends FragmentActivity implements RadioGroup.OnCheckedChangeListener,
		AdapterView.OnItemSelectedListener, AbsListView.OnScrollListener {

	/**
	 * onCheckedChanged maps a checked id back to its index in this array.
	 */
	static final int[] TABS = { R.id.tab_today, R.id.tab_month, R.id.tab_class, R.id.tab_instructor };

	/**
	 * page counts the pages already loaded, so the next request asks for page + 1.
	 */
	int currentTab, page;
	/**
	 * loading blocks a second PageTask while one is running, and morePages stays false until a
	 * page comes back with rows.
	 */
	boolean loading, morePages;
	/**
	 * Text of the last date header added, so that a day split across two pages gets only one
	 * header.
	 */
	String lastHeader;
	/**
	 * Kept on the 1st of the shown month, so adding or subtracting a month never skips one, as it
	 * could from the 31st.
	 */
	Calendar month;
	/**
	 * Backing list of RowAdapter, shared by all tabs and replaced only through showRows.
	 */
	ArrayList<Object> rows = new ArrayList<Object>();
	ArrayAdapter<Object> adapter;
	GridView grid;
	Spinner spinner;
	TextView emptyText, monthTitle;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_tabs);
		((TextView) findViewById(R.id.currentBranch)).setText(AppStorage.mBranchName);
		((TextView) findViewById(R.id.textView1)).setText(AppStorage.mCalenderProgramName);
		grid = (GridView) findViewById(R.id.GridView01);
		spinner = (Spinner) findViewById(R.id.spinner1);
		emptyText = (TextView) findViewById(R.id.noProgramsTextView);
		monthTitle = (TextView) findViewById(R.id.CalendarTextVi1);

		// the detail screens' footer tabs take these sizes: a quarter of the width each
		Display dis = getWindowManager().getDefaultDisplay();
		// Each footer tab gets a quarter of the width; for example, 720 pixels gives 180.
		AppStorage.setTabWidthOne = AppStorage.setTabWidthtwo = dis.getWidth() / 4;
		AppStorage.setTabWidthThree = AppStorage.setTabWidthFour = dis.getWidth() / 4;
		AppStorage.setTabHeight = findViewById(R.id.tab_today).getLayoutParams().height;

		ListView list = (ListView) findViewById(R.id.scheduleslist);
		adapter = new RowAdapter();
		list.setAdapter(adapter);
		list.setOnScrollListener(this);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Header rows are disabled in RowAdapter, so a click normally lands on a bean, and
				// anything else is ignored.
				Object row = parent.getItemAtPosition(position);
				if (row instanceof ClassBean) {
					AppStorage.mCalendarCurClassBean = (ClassBean) row;
					startActivity(new Intent(CalendarTab.this, ExcerciseDetails.class));
				} else if (row instanceof InstructorBean) {
					AppStorage.mCalendarCurInstructorBean = (InstructorBean) row;
					startActivity(new Intent(CalendarTab.this, InstructorDetails.class));
				}
			}
		});

		month = Calendar.getInstance();
		// Set before the grid and the month buttons can use it.
		month.set(Calendar.DATE, 1);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				DayCell cell = (DayCell) parent.getItemAtPosition(position);
				// Only days of the shown month that have classes respond to a tap.
				if (cell.active && cell.hasSchedule) {
					Calendar day = (Calendar) month.clone();
					day.set(Calendar.DATE, cell.day);
					// The task captures tab 1 here, so the day's classes are listed below the grid
					// while the Month tab is open.
					new DayTask().execute(DateFormat.format("yyyy-MM-dd", day).toString());
				}
			}
		});
		findViewById(R.id.previousday).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Because month stays on day 1, this always gives the previous calendar month,
				// whose data is then fetched.
				month.add(Calendar.MONTH, -1);
				new MonthTask().execute();
			}
		});
		findViewById(R.id.nextday).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				month.add(Calendar.MONTH, 1);
				new MonthTask().execute();
			}
		});
		spinner.setOnItemSelectedListener(this);

		RadioGroup tabs = (RadioGroup) findViewById(R.id.tabs_calendartab);
		tabs.setOnCheckedChangeListener(this);
		// The tab stored in AppStorage (0 to 3) is opened, and checking it runs onCheckedChanged,
		// which loads that tab, unless that button is already checked.
		tabs.check(TABS[AppStorage.setCurrentTab]);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Sets currentTab to the matching index and dims the other tabs to half opacity.
		for (int i = 0; i < TABS.length; i++) {
			if (TABS[i] == checkedId)
				currentTab = i;
			findViewById(TABS[i]).setAlpha(TABS[i] == checkedId ? 1f : 0.5f);
		}
		// kept so that a detail screen's back returns to this tab
		AppStorage.setCurrentTab = currentTab;
		// The grid shows only for Month, and the spinner only for Class (2) and Instructor (3).
		findViewById(R.id.gridlayout).setVisibility(currentTab == 1 ? View.VISIBLE : View.GONE);
		spinner.setVisibility(currentTab >= 2 ? View.VISIBLE : View.GONE);
		// Stops scroll paging left over from the previous tab, and the list clears with no message
		// until the new data arrives.
		morePages = false;
		showRows(new ArrayList<Object>(), "");
		// Today uses the device's current date, in the same format as the grid's dates.
		if (currentTab == 0)
			new DayTask().execute(DateFormat.format("yyyy-MM-dd", new Date()).toString());
		else if (currentTab == 1)
			new MonthTask().execute();
		else
			new ChoicesTask().execute();
	}

	void showRows(ArrayList<Object> newRows, String emptyMessage) {
		rows.clear();
		rows.addAll(newRows);
		adapter.notifyDataSetChanged();
		emptyText.setText(emptyMessage);
		// The message shows only when there are no rows and a message was given, so passing ""
		// hides it, as during loading.
		emptyText.setVisibility(rows.isEmpty() && emptyMessage.length() > 0 ? View.VISIBLE : View.GONE);
	}

	// a class or instructor was chosen: its schedule starts again from page 1
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Items are the beans from ChoicesTask, so a non-ClassBean item is taken to be an
		// InstructorBean. Setting a new spinner adapter selects its first item, so this also runs
		// after each ChoicesTask.
		Object choice = parent.getItemAtPosition(position);
		if (choice instanceof ClassBean)
			AppStorage.mCalendarCurClassId = ((ClassBean) choice).id;
		else
			AppStorage.mCalendarCurInstructorId = ((InstructorBean) choice).id;
		page = 0;
		lastHeader = null;
		showRows(new ArrayList<Object>(), "");
		// Set before the task starts so that onScroll cannot start a second one.
		loading = true;
		new PageTask().execute();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	// the end of the class or instructor schedule is in sight: fetch its next page
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires once the last row is visible, for example rows 10 to 19 shown out of 20;
		// totalItemCount > 0 keeps an empty list from triggering it.
		if (morePages && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			new PageTask().execute();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	class DayTask extends AsyncTask<String, Object, ArrayList<Hashtable<String, Object>>> {
		/**
		 * The tab at creation; onPostExecute compares it with currentTab to drop stale results.
		 */
		int tab = currentTab;

		@Override
		protected ArrayList<Hashtable<String, Object>> doInBackground(String... date) {
			// Each entry holds a "time" value, which becomes a header row, and an "array" of the
			// classes at that time.
			return AppStorage.getDaySchedule(date[0]);
		}

		@Override
		protected void onPostExecute(ArrayList<Hashtable<String, Object>> result) {
			if (tab != currentTab)
				return;
			// each start time, then the classes that start then
			ArrayList<Object> newRows = new ArrayList<Object>();
			for (Hashtable<String, Object> entry : result) {
				newRows.add(entry.get("time"));
				newRows.addAll((ArrayList<?>) entry.get("array"));
			}
			showRows(newRows, "No classes scheduled for this day");
		}
	}

	class MonthTask extends AsyncTask<Object, Object, ArrayList<String>> {
		int tab = currentTab;

		@Override
		protected ArrayList<String> doInBackground(Object... params) {
			// Calendar months count from 0, so January is sent as 1.
			return AppStorage.getMonthSchedule(month.get(Calendar.MONTH) + 1, month.get(Calendar.YEAR));
		}

		@Override
		protected void onPostExecute(ArrayList<String> days) {
			if (tab != currentTab)
				return;
			monthTitle.setText(DateFormat.format("MMMM yyyy", month));
			// whole weeks from the Sunday before the 1st; days of other months are inactive
			ArrayList<DayCell> cells = new ArrayList<DayCell>();
			Calendar c = (Calendar) month.clone();
			// Steps back to the Sunday of the first week; for example, a 1st on a Wednesday (4)
			// moves back 3 days.
			c.add(Calendar.DATE, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
			// Adds whole weeks until the cursor leaves the month, so days of the neighbouring
			// months fill the first and last weeks as inactive cells.
			do {
				for (int i = 0; i < 7; i++, c.add(Calendar.DATE, 1)) {
					boolean active = c.get(Calendar.MONTH) == month.get(Calendar.MONTH);
					cells.add(new DayCell(c.get(Calendar.DATE), active,
							active && days.contains(DateFormat.format("yyyy-MM-dd", c).toString())));
				}
			} while (c.get(Calendar.MONTH) == month.get(Calendar.MONTH));
			grid.setAdapter(new ArrayAdapter<DayCell>(CalendarTab.this, R.layout.calendar_day, cells) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View v = super.getView(position, convertView, parent);
					DayCell cell = getItem(position);
					// Three looks: inactive, active with classes, and active without.
					v.setBackgroundResource(!cell.active ? R.drawable.day_ina
							: cell.hasSchedule ? R.drawable.day_a : R.drawable.day);
					return v;
				}
			});
			// The list area clears, and the message depends on a flag that AppStorage holds for
			// the month.
			showRows(new ArrayList<Object>(), AppStorage.mCalendarMonthScheduleEmpty ? "No classes scheduled this month" : "");
		}
	}

	class ChoicesTask extends AsyncTask<Object, Object, ArrayList<?>> {
		int tab = currentTab;

		@Override
		protected ArrayList<?> doInBackground(Object... params) {
			// Tab 2 lists classes and tab 3 lists instructors.
			if (tab == 2)
				return AppStorage.getAvailableClassList();
			return AppStorage.getAvailableInstructorList();
		}

		@Override
		protected void onPostExecute(ArrayList<?> choices) {
			if (tab != currentTab)
				return;
			ArrayAdapter<Object> choiceAdapter = new ArrayAdapter<Object>(CalendarTab.this,
					android.R.layout.simple_spinner_item, new ArrayList<Object>(choices));
			choiceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(choiceAdapter);
			showRows(new ArrayList<Object>(), choices.isEmpty() ? "No classes scheduled" : "");
		}
	}

	class PageTask extends AsyncTask<Object, Object, ArrayList<Object>> {
		int tab = currentTab;

		@Override
		protected ArrayList<Object> doInBackground(Object... params) {
			// Asks for the next page, counting from 1.
			if (tab == 2)
				return AppStorage.getClassSchedule(page + 1);
			return AppStorage.getInstructorSchedule(page + 1);
		}

		@Override
		protected void onPostExecute(ArrayList<Object> result) {
			// Cleared before the tab check, so even a stale result frees paging.
			loading = false;
			if (tab != currentTab)
				return;
			page++;
			// An empty page ends paging, while a page with rows allows another fetch at the end of
			// the list.
			morePages = !result.isEmpty();
			// date headers, then that day's classes; a day cut by the page end keeps one header
			ArrayList<Object> newRows = new ArrayList<Object>(rows);
			// Starts from the rows already shown, so the new page is appended to them.
			for (Object row : result) {
				if (row instanceof Date) {
					String header = DateFormat.format("EEEE, MMMM dd, yyyy", (Date) row).toString();
					// For example, if page 1 ends inside Monday's classes and page 2 starts with
					// Monday's date again, the second header is dropped and its classes follow the
					// first.
					if (header.equals(lastHeader))
						continue;
					// The header string replaces the Date in the list, so RowAdapter treats it as
					// a header.
					row = lastHeader = header;
				}
				newRows.add(row);
			}
			showRows(newRows, "");
		}
	}

	class RowAdapter extends ArrayAdapter<Object> {

		RowAdapter() {
			super(CalendarTab.this, R.layout.calendar_class_row, rows);
		}

		@Override
		public int getViewTypeCount() {
			// Two row kinds, so a recycled view never mixes the header layout with the class
			// layout.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Strings are headers (type 0), and anything else is a bean row (type 1).
			return getItem(position) instanceof String ? 0 : 1;
		}

		@Override
		public boolean isEnabled(int position) {
			// Header rows cannot be clicked.
			return getItemViewType(position) == 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object row = getItem(position);
			// The inflated view is cast to a TextView below, so both layouts must be a single
			// TextView.
			if (convertView == null)
				convertView = getLayoutInflater().inflate(
						row instanceof String ? R.layout.section_hdr : R.layout.calendar_class_row, parent, false);
			// Headers show their own text; class rows show title, duration and instructor, and
			// instructor rows show title, duration and room.
			String text = row.toString();
			if (row instanceof ClassBean) {
				ClassBean cb = (ClassBean) row;
				text = cb.title + "\n" + cb.dispDuration + "  " + cb.instructor;
			} else if (row instanceof InstructorBean) {
				InstructorBean ib = (InstructorBean) row;
				text = ib.title + "\n" + ib.dispDuration + "  " + ib.roomName;
			}
			((TextView) convertView).setText(text);
			return convertView;
		}
	}

	@Override
	public void onBackPressed() {
		// Back returns home; the next schedule opened from the menu starts on Today.
		AppStorage.setCurrentTab = 0;
		// Selects home screen 3, and CLEAR_TOP returns to an existing HomeActivity instead of
		// adding another.
		AppStorage.selectedScreen = 3;
		AppStorage.isfromOtherActivities = false;
		Intent intent = new Intent(CalendarTab.this, HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only warns; the screen stays open.
		if (AppStorage.checkForNetwork(getApplicationContext()) == false) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage("No Network Available..");
			alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			alert.show();
		}
	}
}
