/*
 * Serves as a process-wide static store and data layer shared by the app's screens. Every field
 * and method is static, so screens communicate by writing ids such as mBranchId, mProgramId or
 * mCalenderProgramId and then calling a fetch method that reads them. Each fetch method appends a
 * Method_Name query, those ids and mAssocId to the ws endpoint, passes the URL to readWebService,
 * and parses the returned JSON text, mostly its "data" member, into beans kept in static fields or
 * into lists shaped for display. Date helpers convert between the server's yyyy-MM-dd forms and
 * display text, and small helpers wrap SharedPreferences and the calendar content provider. Calls
 * that send Ud_Id rely on deviceId having filled mUdId, and branch lookups rely on getAllLocations
 * having filled mAllLocations.
 */
package com.torlatec.android.alnashville.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;

import com.torlatec.android.alnashville.beans.CampBean;
import com.torlatec.android.alnashville.beans.ClassBean;
import com.torlatec.android.alnashville.beans.EventBean;
import com.torlatec.android.alnashville.beans.InstructorBean;
import com.torlatec.android.alnashville.beans.LocationBean;
import com.torlatec.android.alnashville.beans.ProgramBean;
import com.torlatec.android.alnashville.beans.ScheduleBean;
import com.torlatec.android.alnashville.beans.SportsFieldBean;
import com.torlatec.android.alnashville.util.ClassBeanComparator;
import com.torlatec.android.alnashville.util.InstructorBeanComparator;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Scanner;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's NewApi check is silenced for the whole class; the StrictMode policy change in
 * readWebService is instead guarded at run time by comparing SDK_INT.
 */
@SuppressLint("NewApi")
public class AppStorage {

	/**
	 * Sent as Assoc_Id in every web-service URL built in this class.
	 */
	public static final String mAssocId = "1";
	/**
	 * Filled lazily by deviceId and sent as Ud_Id by the device-specific calls; while it is still
	 * null, string concatenation writes the text "null" into those query strings.
	 */
	public static String mUdId;
	/**
	 * Null until getAllLocations first runs, then sorted by branchName; loadAllLocations treats
	 * both null and an empty array as not loaded and fetches again.
	 */
	public static LocationBean[] mAllLocations;
	/**
	 * Base endpoint for every request; it can be overridden through the "ws" system property, and
	 * each caller appends a query string that starts with "?".
	 */
	static String ws = System.getProperty("ws", "http://webservices.example/services/index.php");
	/**
	 * Replaced on every getAvailableSchedules call: it is first set to an empty array and is then
	 * sized from the response's data array.
	 */
	public static ScheduleBean[] mSchedules;
	/**
	 * The selected branch: sent as Branch_Id by most requests, persisted by storePrefs, and
	 * matched against LocationBean.branchId by getCurrentBranch and getCurrentBranchName.
	 */
	public static String mBranchId;
	public static String mBranchName;
	/**
	 * Set to null at the start of getSportsFiledStatus, so it stays null whenever the response has
	 * no parseable data array.
	 */
	public static SportsFieldBean[] mSportsFields;
	/**
	 * Selects the single program that getProgramsDetails asks for through Program_Id.
	 */
	public static String mProgramId;
	/**
	 * Sent as Program_Id by every calendar request: the month availability, the day schedule, the
	 * class and instructor lists and both paged schedules.
	 */
	public static String mCalenderProgramId;
	protected static String mCalenderProgramName;
	/**
	 * Filled by getPrograms; it keeps its previous contents when the response cannot be parsed
	 * before the array is allocated.
	 */
	public static ProgramBean[] mPrograms;
	/**
	 * Reset to an empty ProgramBean at the start of getProgramsDetails, so a failed request leaves
	 * an empty bean rather than the previously viewed program.
	 */
	public static ProgramBean mProgramsDetails;
	/**
	 * Filled by getEvents; missing keys become null fields, unlike programs, where they become
	 * empty strings.
	 */
	public static EventBean[] mEvent;
	/**
	 * Reset to an empty EventBean before each getEventsDetails request, in the same way as
	 * mProgramsDetails.
	 */
	public static EventBean mEventDetails;
	/**
	 * Filled by getCamps with the same optional-key handling as events, but with no event date.
	 */
	public static CampBean[] mCamp;
	/**
	 * Reset to an empty CampBean before each getCampsDetails request.
	 */
	public static CampBean mCampDetails;
	/**
	 * Id filters for getEventsDetails (Event_Id) and getCampsDetails (Camp_Id); they must be set
	 * before those calls.
	 */
	public static String mEventId,mCampId;
	/**
	 * Written only by getMonthSchedule: false when the server reports success, true when it
	 * reports failure or the response cannot be parsed.
	 */
	public static boolean mCalendarMonthScheduleEmpty = false;

	// calendar tabs data
	public static String mCalendarCurClassId, mCalendarCurInstructorId, mCalendarCurClassProgramId;
	public static String mCalendarCurClassBeanName, mCalendarCurInstructorBeanName;
	public static ClassBean mCalendarCurClassBean;
	public static ClassBean mCalendarCurClassSchduleBean;
	public static CalendarTab mCalendarTabsReference;
	public static String defaultmBranchId = "2";
	public static InstructorBean mCalendarCurInstructorBean;

	public static boolean isFromBranchScreen;
	public static boolean isFromSchedulesScreen;
	public static boolean isFromExcerciseSchedule;
	
	/**
	 * These three counters make getNotifications add each of the Today, Yesterday and Older
	 * headers at most once; they persist between calls, so a later page does not repeat a header
	 * unless todayYestOldCountValues resets them first.
	 */
	public static int todayCount = 0;
	public static int yestCount = 0;
	public static int oldCount = 0;

	/**
	 * Name of the SharedPreferences file used by getBarCode, setBarCode and storePrefs; the other
	 * preference helpers use the activity-scoped file from getPreferences instead.
	 */
	public static final String prefsName = "com.riktamtech.android.alphase2";
	/**
	 * Keys within the prefsName file: the barcode is read and written by getBarCode and
	 * setBarCode, and the branch id by storePrefs.
	 */
	public static final String prefBarcode = "barcode";
	public static final String prefBranchId = "branchId";
	public static final String prefAssocId = "assocId";
	/**
	 * Sent as Device_Token by setDeviceToken, so it must be set before that call.
	 */
	public static String deviceToken;
	public static boolean isFromBarcode = false;
	public static boolean isFromOtherScreen = false;
	public static boolean isFromSettingsScreen = false;
	public static boolean isAppOpenedForFirstTime = true;
	public static int position = 0;
	public static final int SIG_HOME = 0;
	public static final int SIG_TIME = 1;
	public static final int SIG_CLASS = 2;
	public static final int SIG_MONTH = 3;
	public static final int SIG_TODAY = 4;
	public static Context context;
	public static boolean isFromMailApp;
	/**
	 * Starts empty and is shared across the process because it is static.
	 */
	public static ArrayList<String> eventsAdded = new ArrayList<String>();

	public static boolean detailsHasHeader, hasHeader, scheduleHeader,
			expListHeader;
	public static int defaultBottomBarHeight;
	public static int setTabHeight;
	public static int setTabWidthOne;
	public static int setTabWidthtwo;
	public static int setTabWidthThree;
	public static int setTabWidthFour;
	/**
	 * Captured once when the class loads; readWebService and readCalendarEvents compare it against
	 * Build.VERSION_CODES values.
	 */
	public static int SDK_INT = Build.VERSION.SDK_INT;

	public static String mailSubject;
	public static String twitterShareDetails;
	public static boolean isTwitter;
	public static boolean isFb;
	public static boolean isFbLogedIn;
	public static boolean isTwitterLogedIn;
	public static boolean isDialogDismissed;
	public static final String DIALOG_TITLE = "dialog_title";
	public static final String DIALOG_MSG = "dialog_msg";
	public static final String TEXT_BUTTON_NUMBER = "btn_num";
	public static final String LOGGER_TAG = "kslogger";
	public static final String FB_POST_MSG = "facebook_post_msg";
	public static final String FB_POST_STATUS = "facebook_post_status";
	public static final String TW_POST_MSG = "twitter_post_msg";
	public static final String TW_POST_STATUS = "twitter_post_status";
	public static final String SUCCESS = "success";
	public static final String STATUS_EXCEPTION_MSG = "msg";
	public static boolean isFsLogedin;
	public static Location currentUserLocation;
	public static int mCurrentProgramIndex;
	public static String mProgramForFB;
	public static String programDetail;
	public static String campDetail;
	public static String eventDetail;
	public static boolean isfromOtherActivities=false;
	public static boolean isfromProgramDetails,isfromEventDetails,isfromCampDetails,isfromScheduleDetails,isfromInstructorDetails;
	public static int childPostion;
	/**
	 * Used by SavePreferencesBrancId and SavePreferencesPosition, which take no Activity
	 * parameter, so it has to be assigned before either of them runs.
	 */
	static Activity act;
	protected static int setCurrentTab;
	protected static int previousSelectedScreen;
	public static int selectedScreen;
	protected static int defaultPosition;
	/**
	 * The message and time lists are rebuilt together by getNotifications and stay aligned index
	 * by index: a header adds a " " placeholder to messages and its label to times, and each
	 * notification adds its text and its sent_at value. messageTimeStamp receives only the header
	 * labels.
	 */
	public static ArrayList<String> messageCenterMessages;
	public static ArrayList<String> messageTimeStamp;
	public static ArrayList<String> messageCenterTime;
	/**
	 * Text form of the "data" value from getUnReadMessageCount; it keeps its previous value when
	 * the request or parsing fails.
	 */
	public static String unReadMessageCount;

	protected static boolean programCancelNotification;
	protected static boolean classCancelNotification;
	protected static boolean sportsFieldNotification;

	/**
	 * Percent-encodes exactly three characters and copies all others unchanged: '#' becomes %23,
	 * '\'' becomes %27 and '%' becomes %25. For example, "50% #1" becomes "50%25 %231". Because
	 * '%' is itself encoded, text that is already escaped is encoded a second time, so "%20"
	 * becomes "%2520". A null argument throws NullPointerException at length().
	 */
	public static String fixHTMLEncoding(String html) {
		final StringBuilder buf;
		final int len = html.length();
		// Each replacement grows the output by two characters, so the extra 100 of capacity holds
		// up to 50 replacements before the builder must grow.
		buf = new StringBuilder(len + 100);
		char chr;
		for (int i = 0; i < len; ++i) {
			chr = html.charAt(i);
			switch (chr) {
			case '#':
				buf.append("%23");
				break;

			case '\'':
				buf.append("%27");
				break;
			case '%':
				buf.append("%25");
				break;

			default:
				buf.append(chr);
				break;
			}
		}
		final String fixedHTML = buf.toString();
		return fixedHTML;
	}

	public static void setDeviceToken() {
		// Device_Type is fixed at 1 for every registration; the response is read and discarded.
		String url = ws + "?Method_Name=SetDeviceToken&Ud_Id=" + mUdId + "&Assoc_Id=" + mAssocId
				+ "&Device_Type=1&Device_Token=" + deviceToken;
		readWebService(url);
	}

	public static String getBarCode(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		// Returns null when no barcode has ever been stored.
		String code = prefs.getString(prefBarcode, null);
		return code;
	}

	public static boolean checkForNetwork(Context ctx) {
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();

		// Only a present, connected active network counts; a null NetworkInfo means there is no
		// active network at all.
		if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
			return true;
		return false;
	}

	public static String deviceId(Context ctx) {
		// The ANDROID_ID is read only on the first call; later calls return the cached value
		// whatever context they pass.
		if (mUdId == null)
			mUdId = Settings.Secure.getString(ctx.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		return mUdId;
	}

	public static boolean setBarCode(Context ctx, String barCode) {
		SharedPreferences prefs = ctx.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(prefBarcode, barCode);
		// commit writes synchronously and returns whether the value reached storage, which becomes
		// this method's result.
		return editor.commit();
	}

	public static void getAllLocations() {
		String url = ws + "?Method_Name=GetAllLocations&Ud_Id=" + mUdId
				+ "&Assoc_Id=" + mAssocId;
		String response = readWebService(url);
		// This placeholder means a failed request or unparseable JSON leaves an empty array rather
		// than the previous location list.
		mAllLocations = new LocationBean[0];
		try {
			JSONObject json = new JSONObject(response);
			JSONArray jarr = json.getJSONArray("data");
			mAllLocations = new LocationBean[jarr.length()];
			for (int i = 0; i < jarr.length(); i++) {
				json = jarr.getJSONObject(i);
				String branchStatus;
				// branch_schedule_status is the only optional key and defaults to "0"; every other
				// key is read with getString, which throws JSONException when the key is missing
				// and ends parsing in the catch below.
				if (json.has("branch_schedule_status")) {
					branchStatus = json.getString("branch_schedule_status");
				} else {
					branchStatus = "0";
				}
				mAllLocations[i] = new LocationBean(
						json.getString("Location_Id"), json.getString("name"),
						json.getString("latitude"), json.getString("longitude"),
						json.getString("assoc_id"), json.getString("address"),
						json.getString("branch_city"),
						json.getString("branch_state"),
						json.getString("contact_number"),
						json.getString("timings"),
						json.getString("website_url"), json.getString("email"),
						json.getString("zip_code"),
						json.getString("check_in"), json.getString("fburl"),
						json.getString("twitterurl"),
						json.getString("donate"),
						json.getString("staff_contact"), branchStatus,
						json.getString("branch_facility_status"),
						json.getString("branch_program_status"),
						json.getString("branch_event_status"),
						json.getString("branch_camp_status"));
			}
			// Arrays.asList is a fixed-size view backed by mAllLocations, so the sort reorders
			// that array in place; toArray then copies the sorted order into a new array.
			List<LocationBean> list = Arrays.asList(mAllLocations);
			Collections.sort(list, new Comparator<LocationBean>() {
				@Override
				public int compare(LocationBean arg0, LocationBean arg1) {
					// String.compareTo is case-sensitive, so uppercase letters sort before
					// lowercase: "Zion" comes before "downtown".
					return arg0.branchName.compareTo(arg1.branchName);
				}
			});
			mAllLocations = list.toArray(new LocationBean[list.size()]);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static ArrayList<String> loadAllLocations() {
		ArrayList<String> al = new ArrayList<String>();
		ArrayList<LocationBean> locs;
		// An empty array also triggers a fetch, so a branch list that stays empty is requested
		// again on every call.
		if (mAllLocations == null || mAllLocations.length == 0) {
			getAllLocations();
			locs = new ArrayList<LocationBean>(Arrays.asList(mAllLocations));
		} else {
			locs = new ArrayList<LocationBean>(Arrays.asList(mAllLocations));
		}
		// Names come out in the sorted order of mAllLocations, so a list position matches the same
		// index in mAllLocations.
		for (LocationBean lb : locs) {
			al.add(lb.branchName);
		}
		return al;
	}

	public static void getAvailableSchedules() {
		String link = ws
				+ "?Method_Name=GetAvailableSchedules&Branch_Id="  + mBranchId
				+ "&Assoc_Id=" + mAssocId;

		String response = readWebService(link);

		mSchedules = new ScheduleBean[0];
		try {
			JSONObject json = new JSONObject(response);

			JSONArray jarr = json.getJSONArray("data");

			// Each entry needs both "id" and "title"; any parse failure is caught by the broad
			// catch below, with no result reported to the caller.
			mSchedules = new ScheduleBean[jarr.length()];
			for (int i = 0; i < jarr.length(); i++) {
				json = jarr.getJSONObject(i);
				mSchedules[i] = new ScheduleBean(json.getString("id"),
						json.getString("title"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	public static String readWebService(String urlString) {
		URL url;
		try {
			// Where the API level allows it, the calling thread's StrictMode policy is set to LAX
			// so the network read is not rejected on the main thread; the policy stays in force
			// for that thread after this method returns.
			if (SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
				// allow the request to run on the calling thread
				StrictMode.ThreadPolicy tp = StrictMode.ThreadPolicy.LAX;
				StrictMode.setThreadPolicy(tp);
			}
			String result = "";

			url = new URL(urlString);
			// Lines are concatenated without separators, so a body of "ab" followed by "cd" on the
			// next line becomes "abcd"; hasNext stops once only whitespace remains, so trailing
			// blank lines are dropped.
			Scanner sc = new Scanner(url.openConnection().getInputStream());
			while (sc.hasNext()) {
				result += sc.nextLine();
			}
			sc.close();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure yields an empty string, which makes every caller's JSON parse throw and
			// fall into its own catch.
			return "";
		}
	}

	public static String getCurrentBranchName() {
		int i = 0;
		// When mBranchId is set, mAllLocations must already be loaded, because the loop reads its
		// length.
		if (mBranchId != null) {
			for (i = 0; i < mAllLocations.length; i++) {
				String bId = mAllLocations[i].branchId;
				if (bId.equals(mBranchId)) {
					break;
				}
			}
			// The loop leaves i equal to the array length when no branch id matched, and that case
			// returns null.
			if (i < mAllLocations.length)
				return mAllLocations[i].branchName;
			else
				return null;
		} else
			return null;
	}

	/**
	 * Uses the same linear search as getCurrentBranchName but returns the whole LocationBean, or
	 * null when mBranchId is null or matches no location.
	 */
	public static LocationBean getCurrentBranch() {
		int i = 0;
		if (mBranchId != null) {
			for (i = 0; i < mAllLocations.length; i++) {
				String bId = mAllLocations[i].branchId;
				if (bId.equals(mBranchId)) {
					break;
				}
			}
			if (i < mAllLocations.length)
				return mAllLocations[i];
			else
				return null;
		} else
			return null;
	}

	public static void getSportsFiledStatus() {
		String link = ws + "?Method_Name=GetSportsFieldStatus&Branch_Id="
				+ mBranchId + "&Assoc_Id=" + mAssocId;
		String response = readWebService(link);
		mSportsFields = null;
		try {
			JSONObject json = new JSONObject(response);
			JSONArray jarr = json.getJSONArray("data");
			mSportsFields = new SportsFieldBean[jarr.length()];
			for (int i = 0; i < jarr.length(); i++) {
				json = jarr.getJSONObject(i);
				// All eleven keys are required; a missing key throws and ends parsing, which the
				// catch below only logs.
				mSportsFields[i] = new SportsFieldBean(
						json.getString("venue_name"), json.getString("address"),
						json.getString("city"), json.getString("state"),
						json.getString("zip_code"),
						json.getString("updated_at"),
						json.getString("latitude"),
						json.getString("longitude"),
						json.getString("open_close_status"),
						json.getString("status"), json.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void storePrefs(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edt = prefs.edit();
		// Only mBranchId is persisted; the branch name and location list are rebuilt from the
		// server on each run.
		edt.putString(prefBranchId, mBranchId);
		edt.commit();
	}

	public static String getDateStringFromString(String st) {
		// The parse and print patterns differ: a value such as "2020-01-01 14:30:00" is printed
		// with the time first, as "02:30 PM" followed by the month name, day and year; month names
		// follow the device's default locale.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = null;
		try {
			d = fmt.parse(st);
		} catch (ParseException e) {
			e.printStackTrace();
			// An unparseable string returns null instead of text, so callers must handle null.
			return null;
		}
		SimpleDateFormat prnt = new SimpleDateFormat("hh:mm a MMMM dd, yyyy");
		return prnt.format(d);
	}
	public static String getDatedStringFromString(String st) {
		// DateFormat.parse reads from the start and ignores trailing text, so a full "yyyy-MM-dd
		// HH:mm:ss" value is also accepted here and its time part is discarded.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		Date d = null;
		try {
			d = fmt.parse(st);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		SimpleDateFormat prnt = new SimpleDateFormat("MMMM dd, yyyy");
		return prnt.format(d);
	}
	/**
	 * Returns a Date at midnight in the default time zone, or null on a parse failure.
	 */
	public static Date getDatedFromString(String st) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = fmt.parse(st);
		} catch (ParseException e) {
			e.printStackTrace();
			date = null;
		}
		return date;
	}
	/**
	 * Same input as getDateStringFromString, but the month, day and year come first and the time
	 * is appended last.
	 */
	public static String getDatesStringFromString(String st) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = null;
		try {
			d = fmt.parse(st);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		SimpleDateFormat prnt = new SimpleDateFormat("MMMM dd yyyy hh:mm a");
		return prnt.format(d);
	}
	/**
	 * The EEEE pattern adds the full weekday name before the date, localized like the month name.
	 */
	public static String getDateDetailStringFromString(String st) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		Date d = null;
		try {
			d = fmt.parse(st);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		SimpleDateFormat prnt = new SimpleDateFormat("EEEE, MMMM dd, yyyy");
		return prnt.format(d);
	}
	/**
	 * Parses the server's full timestamp form and returns null when it cannot.
	 */
	public static Date getDateFromString(String st) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = fmt.parse(st);
		} catch (ParseException e) {
			e.printStackTrace();
			date = null;
		}
		return date;
	}

	/**
	 * Reverses getDateStringFromString: it accepts the "hh:mm a MMMM dd, yyyy" text that method
	 * produces, in the same locale.
	 */
	public static Date getDateDetailsFromString(String st) {
		SimpleDateFormat fmt = new SimpleDateFormat("hh:mm a MMMM dd, yyyy");
		Date date = null;
		try {
			date = fmt.parse(st);
		} catch (ParseException e) {
			e.printStackTrace();
			date = null;
		}
		return date;
	}
	/**
	 * Expects a 12-hour field without an AM/PM marker, so the parsed time carries no afternoon
	 * information.
	 */
	public static Date getDatescheduleDetailsFromString(String st) {
		SimpleDateFormat fmt = new SimpleDateFormat("hh:mm:ss MMMM dd, yyyy");
		Date date = null;
		try {
			date = fmt.parse(st);
		} catch (ParseException e) {
			e.printStackTrace();
			date = null;
		}
		return date;
	}
	/**
	 * Accepts the "MMMM dd, yyyy" text produced by getDatedStringFromString and returns a Date at
	 * midnight.
	 */
	public static Date getDatesDetailsFromString(String st) {
		SimpleDateFormat fmt = new SimpleDateFormat("MMMM dd, yyyy");
		Date date = null;
		try {
			date = fmt.parse(st);
		} catch (ParseException e) {
			e.printStackTrace();
			date = null;
		}
		return date;
	}
	/** How many of the first days from start (start's own day first) fall on a day of byDay, e.g. "MO,WE,FR". */
	public static int weekDaysIn(Date start, int days, String byDay) {
		// With days at zero or below, the loop never runs and the count is 0.
		int count = 0;
		// Date.getDay numbers the days 0 for Sunday through 6 for Saturday, matching the array
		// order, and the modulo wraps past Saturday. Example: a start whose getDay is 3
		// (Wednesday), days 5 and byDay "MO,WE,FR" checks WE, TH, FR, SA and SU, so the result is
		// 2. The check is a substring test, so any byDay text containing those letters counts.
		for (int i = 0; i < days; i++)
			if (byDay.contains(new String[] { "SU", "MO", "TU", "WE", "TH", "FR", "SA" }[(start.getDay() + i) % 7]))
				count++;
		// Returns the number of matching days.
		return count;
	}

	public static boolean getPrograms() {
		String link = ws + "?Method_Name=GetPrograms&Branch_Id=" + mBranchId
				+ "&Assoc_Id=" + mAssocId;
		String response = readWebService(link);
		// true is returned only after every element of the data array has become a ProgramBean.
		boolean ok = false;
		try {
			JSONObject json = new JSONObject(response);

			JSONArray jarr = json.getJSONArray("data");
			// The array is allocated before the loop, so it already holds the new length even if
			// parsing of a later element fails.
			mPrograms = new ProgramBean[jarr.length()];
			for (int i = 0; i < jarr.length(); i++) {

				String id;
				json = jarr.getJSONObject(i);
				// Every key is optional for programs; a missing key becomes an empty string,
				// whereas events and camps use null for the same case.
				if (json.has("id")) {
					id = json.getString("id");
				} else {
					id = "";
				}
				String branchID;
				if (json.has("branch_id")) {
					branchID = json.getString("branch_id");
				} else {
					branchID = "";
				}
				String detDesc;
				if (json.has("detailed_description")) {
					detDesc = json.getString("detailed_description");
				} else {
					detDesc = "";
				}
				String strtTime;
				if (json.has("start_time")) {
					strtTime = json.getString("start_time");
				} else {
					strtTime = "";
				}
				String endTime;
				if (json.has("end_time")) {
					endTime = json.getString("end_time");
				} else {
					endTime = "";
				}
				String item;
				if (json.has("item")) {
					item = json.getString("item");
				} else {
					item = "";
				}
				String title;
				if (json.has("title")) {
					title = json.getString("title");
				} else {
					title = "";
				}
				String subTitle;
				if (json.has("sub_title")) {
					subTitle = json.getString("sub_title");
				} else {
					subTitle = "";
				}
				String isImage;
				if (json.has("is_image")) {
					isImage = json.getString("is_image");
				} else {
					isImage = "";
				}
				String regTime;
				if (json.has("registration_time")) {
					regTime = json.getString("registration_time");
				} else {
					regTime = "";
				}
				String isOlRegAv;
				if (json.has("is_online_registration_available")) {
					isOlRegAv = json
							.getString("is_online_registration_available");
				} else {
					isOlRegAv = "";
				}
				String regLink;
				if (json.has("online_registration_url")) {
					regLink = json.getString("online_registration_url");
				} else {
					regLink = "";
				}

				mPrograms[i] = new ProgramBean(id, branchID, detDesc,
						strtTime, endTime, item, title, subTitle, isImage,
						regTime, isOlRegAv, regLink);
			}
			ok = true;
			// The return inside try reports success; the fallback below is reached only through
			// the catch.
			return ok;
		} catch (Exception e) {
			e.printStackTrace();

		}
		return ok;
	}

	public static boolean getProgramsDetails() {
		mProgramsDetails = new ProgramBean();
		String link = ws + "?Method_Name=GetPrograms&Branch_Id=" + mBranchId
				+ "&Assoc_Id=" + mAssocId + "&Program_Id=" + mProgramId;
		String response = readWebService(link);
		boolean ok = false;
		try {
			JSONObject json = new JSONObject(response);
			JSONArray jarr = json.getJSONArray("data");
			// Only the first element is used; an empty data array makes getJSONObject(0) throw, so
			// the result is false and mProgramsDetails stays the empty bean set above.
			json = jarr.getJSONObject(0);

			String id;
			if (json.has("id")) {
				id = json.getString("id");
			} else {
				id = "";
			}
			String branchID;
			if (json.has("branch_id")) {
				branchID = json.getString("branch_id");
			} else {
				branchID = "";
			}
			String detDesc;
			if (json.has("detailed_description")) {
				detDesc = json.getString("detailed_description");
			} else {
				detDesc = "";
			}
			String strtTime;
			if (json.has("start_time")) {
				strtTime = json.getString("start_time");
			} else {
				strtTime = "";
			}
			String endTime;
			if (json.has("end_time")) {
				endTime = json.getString("end_time");
			} else {
				endTime = "";
			}
			String item;
			if (json.has("item")) {
				item = json.getString("item");
			} else {
				item = "";
			}
			String title;
			if (json.has("title")) {
				title = json.getString("title");
			} else {
				title = "";
			}
			String subTitle;
			if (json.has("sub_title")) {
				subTitle = json.getString("sub_title");
			} else {
				subTitle = "";
			}
			String isImage;
			if (json.has("is_image")) {
				isImage = json.getString("is_image");
			} else {
				isImage = "";
			}
			String regTime;
			if (json.has("registration_time")) {
				regTime = json.getString("registration_time");
			} else {
				regTime = "";
			}
			String isOlRegAv;
			if (json.has("is_online_registration_available")) {
				isOlRegAv = json.getString("is_online_registration_available");
			} else {
				isOlRegAv = "";
			}
			String regLink;
			if (json.has("online_registration_url")) {
				regLink = json.getString("online_registration_url");
			} else {
				regLink = "";
			}

			mProgramsDetails = new ProgramBean(id, branchID, detDesc,
					strtTime, endTime, item, title, subTitle, isImage, regTime,
					isOlRegAv, regLink);
			ok = true;
		} catch (Exception e) {
			e.printStackTrace();

		}

		return ok;
	}

	public static boolean getEvents() {
		String link = ws + "?Method_Name=GetEvents&Branch_Id=" + mBranchId
				+ "&Assoc_Id=" + mAssocId;
		String response = readWebService(link);
		boolean ok = false;
		try {
			JSONObject json = new JSONObject(response);
			JSONArray jarr = json.getJSONArray("data");
			// As with programs, the array is sized from the response before parsing starts.
			mEvent = new EventBean[jarr.length()];
			for (int i = 0; i < jarr.length(); i++) {

				String id;
				json = jarr.getJSONObject(i);
				if (json.has("id")) {
					id = json.getString("id");
				} else {
					// Events store null for missing keys, so EventBean fields may be null and must
					// be checked before use.
					id = null;
				}
				String branchID;
				if (json.has("branch_id")) {
					branchID = json.getString("branch_id");
				} else {
					branchID = null;
				}
				String detDesc;
				if (json.has("detailed_description")) {
					detDesc = json.getString("detailed_description");
				} else {
					detDesc = null;
				}
				String strtTime;
				if (json.has("start_time")) {
					strtTime = json.getString("start_time");
				} else {
					strtTime = null;
				}
				String endTime;
				if (json.has("end_time")) {
					endTime = json.getString("end_time");
				} else {
					endTime = null;
				}
				String item;
				if (json.has("item")) {
					item = json.getString("item");
				} else {
					item = null;
				}
				String title;
				if (json.has("title")) {
					title = json.getString("title");
				} else {
					title = null;
				}
				String subTitle;
				if (json.has("sub_title")) {
					subTitle = json.getString("sub_title");
				} else {
					subTitle = null;
				}
				String isImage;
				if (json.has("is_image")) {
					isImage = json.getString("is_image");
				} else {
					isImage = null;
				}
				String regTime;
				if (json.has("registration_time")) {
					regTime = json.getString("registration_time");
				} else {
					regTime = null;
				}
				String isOlRegAv;
				if (json.has("is_online_registration_available")) {
					isOlRegAv = json
							.getString("is_online_registration_available");
				} else {
					isOlRegAv = null;
				}
				// event_date exists only on events; programs and camps have no such field.
				String eventDate;
				if (json.has("event_date")) {
					eventDate = json.getString("event_date");
				} else {
					eventDate = null;
				}

				String regLink;
				if (json.has("online_registration_url")) {
					regLink = json.getString("online_registration_url");
				} else {
					regLink = null;
				}
				mEvent[i] = new EventBean(id, branchID, detDesc, strtTime,
						endTime, item, title, subTitle, isImage, regTime,
						isOlRegAv, regLink, eventDate);
			}
			ok = true;
			return ok;
		} catch (Exception e) {
			e.printStackTrace();

		}
		return ok;
	}

	public static boolean getEventsDetails() {
		mEventDetails = new EventBean();
		String link = ws + "?Method_Name=GetEvents&Branch_Id=" + mBranchId
				+ "&Assoc_Id=" + mAssocId + "&Event_Id=" + mEventId;
		String response = readWebService(link);
		boolean ok = false;
		try {
			JSONObject json = new JSONObject(response);
			JSONArray jarr = json.getJSONArray("data");
			// Only the first element is used; an empty data array ends in the catch with
			// mEventDetails left empty.
			json = jarr.getJSONObject(0);

			String id;
			if (json.has("id")) {
				id = json.getString("id");
			} else {
				id = null;
			}
			String branchID;
			if (json.has("branch_id")) {
				branchID = json.getString("branch_id");
			} else {
				branchID = null;
			}
			String detDesc;
			if (json.has("detailed_description")) {
				detDesc = json.getString("detailed_description");
			} else {
				detDesc = null;
			}
			String strtTime;
			if (json.has("start_time")) {
				strtTime = json.getString("start_time");
			} else {
				strtTime = null;
			}
			String endTime;
			if (json.has("end_time")) {
				endTime = json.getString("end_time");
			} else {
				endTime = null;
			}
			String item;
			if (json.has("item")) {
				item = json.getString("item");
			} else {
				item = null;
			}
			String title;
			if (json.has("title")) {
				title = json.getString("title");
			} else {
				title = null;
			}
			String subTitle;
			if (json.has("sub_title")) {
				subTitle = json.getString("sub_title");
			} else {
				subTitle = null;
			}
			String isImage;
			if (json.has("is_image")) {
				isImage = json.getString("is_image");
			} else {
				isImage = null;
			}
			String regTime;
			if (json.has("registration_time")) {
				regTime = json.getString("registration_time");
			} else {
				regTime = null;
			}
			String isOlRegAv;
			if (json.has("is_online_registration_available")) {
				isOlRegAv = json.getString("is_online_registration_available");
			} else {
				isOlRegAv = null;
			}
			String eventDate;
			if (json.has("event_date")) {
				eventDate = json.getString("event_date");
			} else {
				eventDate = null;
			}

			String regLink;
			if (json.has("online_registration_url")) {
				regLink = json.getString("online_registration_url");
			} else {
				regLink = null;
			}
			mEventDetails = new EventBean(id, branchID, detDesc, strtTime,
					endTime, item, title, subTitle, isImage, regTime,
					isOlRegAv, regLink, eventDate);
			ok = true;
		} catch (Exception e) {
			e.printStackTrace();

		}
		return ok;
	}
	public static boolean getCamps() {
		String link = ws + "?Method_Name=GetCamps&Branch_Id=" + mBranchId
				+ "&Assoc_Id=" + mAssocId;
		String response = readWebService(link);
		boolean ok = false;
		try {
			JSONObject json = new JSONObject(response);
			JSONArray jarr = json.getJSONArray("data");
			// Camps use the same keys and null defaults as events, without event_date.
			mCamp = new CampBean[jarr.length()];
			for (int i = 0; i < jarr.length(); i++) {

				String id;
				json = jarr.getJSONObject(i);
				if (json.has("id")) {
					id = json.getString("id");
				} else {
					id = null;
				}
				String branchID;
				if (json.has("branch_id")) {
					branchID = json.getString("branch_id");
				} else {
					branchID = null;
				}
				String detDesc;
				if (json.has("detailed_description")) {
					detDesc = json.getString("detailed_description");
				} else {
					detDesc = null;
				}
				String strtTime;
				if (json.has("start_time")) {
					strtTime = json.getString("start_time");
				} else {
					strtTime = null;
				}
				String endTime;
				if (json.has("end_time")) {
					endTime = json.getString("end_time");
				} else {
					endTime = null;
				}
				String item;
				if (json.has("item")) {
					item = json.getString("item");
				} else {
					item = null;
				}
				String title;
				if (json.has("title")) {
					title = json.getString("title");
				} else {
					title = null;
				}
				String subTitle;
				if (json.has("sub_title")) {
					subTitle = json.getString("sub_title");
				} else {
					subTitle = null;
				}
				String isImage;
				if (json.has("is_image")) {
					isImage = json.getString("is_image");
				} else {
					isImage = null;
				}
				String regTime;
				if (json.has("registration_time")) {
					regTime = json.getString("registration_time");
				} else {
					regTime = null;
				}
				String isOlRegAv;
				if (json.has("is_online_registration_available")) {
					isOlRegAv = json
							.getString("is_online_registration_available");
				} else {
					isOlRegAv = null;
				}
				
				String regLink;
				if (json.has("online_registration_url")) {
					regLink = json.getString("online_registration_url");
				} else {
					regLink = null;
				}
				mCamp[i] = new CampBean(id, branchID, detDesc, strtTime,
						endTime, item, title, subTitle, isImage, regTime,
						isOlRegAv, regLink);
			}
			ok = true;
			return ok;
		} catch (Exception e) {
			e.printStackTrace();

		}
		return ok;
	}

	public static boolean getCampsDetails() {
		mCampDetails = new CampBean();
		String link = ws + "?Method_Name=GetCamps&Branch_Id=" + mBranchId
				+ "&Assoc_Id=" + mAssocId + "&Camp_Id=" + mCampId;
		String response = readWebService(link);
		boolean ok = false;
		try {
			JSONObject json = new JSONObject(response);
			JSONArray jarr = json.getJSONArray("data");
			// Only the first element is used; an empty data array leaves mCampDetails as the empty
			// bean and returns false.
			json = jarr.getJSONObject(0);

			String id;
			if (json.has("id")) {
				id = json.getString("id");
			} else {
				id = null;
			}
			String branchID;
			if (json.has("branch_id")) {
				branchID = json.getString("branch_id");
			} else {
				branchID = null;
			}
			String detDesc;
			if (json.has("detailed_description")) {
				detDesc = json.getString("detailed_description");
			} else {
				detDesc = null;
			}
			String strtTime;
			if (json.has("start_time")) {
				strtTime = json.getString("start_time");
			} else {
				strtTime = null;
			}
			String endTime;
			if (json.has("end_time")) {
				endTime = json.getString("end_time");
			} else {
				endTime = null;
			}
			String item;
			if (json.has("item")) {
				item = json.getString("item");
			} else {
				item = null;
			}
			String title;
			if (json.has("title")) {
				title = json.getString("title");
			} else {
				title = null;
			}
			String subTitle;
			if (json.has("sub_title")) {
				subTitle = json.getString("sub_title");
			} else {
				subTitle = null;
			}
			String isImage;
			if (json.has("is_image")) {
				isImage = json.getString("is_image");
			} else {
				isImage = null;
			}
			String regTime;
			if (json.has("registration_time")) {
				regTime = json.getString("registration_time");
			} else {
				regTime = null;
			}
			String isOlRegAv;
			if (json.has("is_online_registration_available")) {
				isOlRegAv = json.getString("is_online_registration_available");
			} else {
				isOlRegAv = null;
			}
			
			String regLink;
			if (json.has("online_registration_url")) {
				regLink = json.getString("online_registration_url");
			} else {
				regLink = null;
			}
			mCampDetails = new CampBean(id, branchID, detDesc, strtTime,
					endTime, item, title, subTitle, isImage, regTime,
					isOlRegAv, regLink);
			ok = true;
		} catch (Exception e) {
			e.printStackTrace();

		}
		return ok;
	}

	public static ArrayList<String> getMonthSchedule(int month,
			int year) {

		// month and year are sent exactly as given, together with the calendar program and branch.
		String link = ws + "?Program_Id="+mCalenderProgramId+"&Year=" + year
				+ "&Method_Name=GetScheduleAvailabilityForMonth"+ "&Assoc_Id=" + mAssocId
				+ "&Month=" + month + "&Branch_Id=" + mBranchId;
		String response = readWebService(link);
		ArrayList<String> al = new ArrayList<String>();
		try {
			JSONObject json = new JSONObject(response);

			// getBoolean throws when "success" is missing, so that case reaches the catch and also
			// marks the month empty.
			if (json.getBoolean("success")) {
				mCalendarMonthScheduleEmpty = false;
				JSONArray jarr = json.getJSONArray("data");

				for (int i = 0; i < jarr.length(); i++) {
					// getString converts each entry to text, so numeric entries such as 5 come
					// back as "5".
					al.add(jarr.getString(i));
				}
				return al;
			} else {
				mCalendarMonthScheduleEmpty = true;
			}
		} catch (Exception e) {
			mCalendarMonthScheduleEmpty = true;
			e.printStackTrace();
		}
		// The result is never null; callers receive an empty list on every failure path and can
		// tell the cases apart through mCalendarMonthScheduleEmpty.
		return al;
	}

	public static ArrayList<ClassBean> getAvailableClassList() {

		String link = ws + "?Program_Id="+mCalenderProgramId+ "&Assoc_Id="
	            + mAssocId+"&Method_Name=GetAvailableClasses&Branch_Id="
				+ mBranchId;
		String response = readWebService(link);
		ArrayList<ClassBean> al = new ArrayList<ClassBean>();
		try {
			JSONObject json = new JSONObject(response);

			// When success is false the list stays empty, just as it does after an exception.
			if (json.getBoolean("success")) {
				JSONArray jarr = json.getJSONArray("data");

				for (int i = 0; i < jarr.length(); i++) {
					json = jarr.getJSONObject(i);
					// Only id and name are read, using the two-argument ClassBean constructor.
					al.add(new ClassBean(json.getString("id"), json
							.getString("name")));
				}
				return al;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return al;
	}

	public static ArrayList<InstructorBean> getAvailableInstructorList() {

		String link = ws + "?Program_Id="+mCalenderProgramId+ "&Assoc_Id="
	            + mAssocId+"&Method_Name=GetAvailableInstructors&Branch_Id="
				+ mBranchId;
		String response = readWebService(link);
		ArrayList<InstructorBean> al = new ArrayList<InstructorBean>();
		try {
			JSONObject json = new JSONObject(response);

			if (json.getBoolean("success")) {
				JSONArray jarr = json.getJSONArray("data");

				for (int i = 0; i < jarr.length(); i++) {
					json = jarr.getJSONObject(i);
					// Same shape as the class list, built with the two-argument InstructorBean
					// constructor.
					al.add(new InstructorBean(json.getString("id"), json
							.getString("name")));
				}
				return al;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return al;
	}

	public static ArrayList<Object> getClassSchedule(
			int pgNum) {
		ArrayList<ClassBean> al = new ArrayList<ClassBean>();

		String link = ws + "?Method_Name=GetClasses&Branch_Id=" + mBranchId
				+ "&Assoc_Id=" + mAssocId + "&Class_Id="+ mCalendarCurClassId+"&Page_Num="+pgNum+"&Program_Id="+
				mCalenderProgramId;
		String response = readWebService(link);

		try {
			JSONObject json = new JSONObject(response);

			if (json.getBoolean("success")) {
				JSONArray jarr = json.getJSONArray("data");
				for (int i = 0; i < jarr.length(); i++) {
					json = jarr.getJSONObject(i);
					// All fourteen keys are required; a missing key stops parsing, but beans added
					// before that point are still grouped and returned.
					al.add(new ClassBean(json.getString("id"), json
							.getString("class_id"), json
							.getString("instructor_id"), json
							.getString("ClassName"), json.getString("date"),
							json.getString("ClassStartTime"), json
									.getString("ClassEndTime"), json
									.getString("instructor"), json
									.getString("room_id"), json
									.getString("description"), json
									.getString("choreography_level"), json
									.getString("program_id"), json
									.getString("rec_type"), json.getString("rec_sub_type")));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Hashtable Date keys compare by millisecond value, and every date here is parsed to
		// midnight, so classes on the same day share one list.
		Hashtable<Date, ArrayList<ClassBean>> map = new Hashtable<Date, ArrayList<ClassBean>>();

		for (ClassBean cb : al) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date dt = format.parse(cb.date);
				SimpleDateFormat sFormat = new SimpleDateFormat("MMM dd yyyy");
				cb.dispDate = sFormat.format(dt);
				// Date.toString begins with an English three-letter weekday, so this yields "Mon",
				// "Tue" and so on whatever the locale.
				cb.dispWeekDay = dt.toString().substring(0, 3);
				SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
				Date from = timeFormat.parse(cb.startTime);
				Date to = timeFormat.parse(cb.endTime);
				SimpleDateFormat fmt = new SimpleDateFormat("hh:mm a");
				// Converts 24-hour times to 12-hour text: start "14:30:00" and end "15:15:00" give
				// "02:30 PM - 03:15 PM".
				cb.dispDuration = fmt.format(from) + " - " + fmt.format(to);

				if (map.containsKey(dt)) {
					ArrayList<ClassBean> bs = map.get(dt);
					bs.add(cb);
				} else {
					ArrayList<ClassBean> bs = new ArrayList<ClassBean>();
					bs.add(cb);
					map.put(dt, bs);
				}
			} catch (ParseException e) {
				// A bean whose date or time does not parse is left out of the map and so never
				// reaches the result.
				e.printStackTrace();
			}
		}

		// The result is a flat mixed list: each Date header, in ascending order, is followed by
		// that day's classes sorted by ClassBeanComparator, for example [day1, class, class, day2,
		// class], so consumers must check each element's type.
		ArrayList<Object> rows = new ArrayList<Object>();
		Vector<Date> v = new Vector<Date>(map.keySet());
		Collections.sort(v);
		for (Date d : v) {
			rows.add(d);
			ArrayList<ClassBean> arrayList = map.get(d);
			Collections.sort(arrayList, new ClassBeanComparator());
			for (ClassBean cb : arrayList) {
				rows.add(cb);
			}
		}
		return rows;
	}

	public static ArrayList<Object> getInstructorSchedule(int pgNum) {
		ArrayList<InstructorBean> al = new ArrayList<InstructorBean>();

		String link = ws + "?Method_Name=GetClasses&Branch_Id=" + mBranchId
				+ "&Assoc_Id=" + mAssocId + "&Instructor_Id="
				+ mCalendarCurInstructorId+"&Page_Num="+pgNum+"&Program_Id="+ mCalenderProgramId;
		String response = readWebService(link);

		try {
			JSONObject json = new JSONObject(response);

			if (json.getBoolean("success")) {
				JSONArray jarr = json.getJSONArray("data");

				for (int i = 0; i < jarr.length(); i++) {
					json = jarr.getJSONObject(i);
					// ClassName is read twice and passed in two constructor positions; the first
					// argument is the instructor id, not the schedule row id.
					al.add(new InstructorBean(
							json.getString("instructor_id"),
							json.getString("ClassName"),
							json.getString("date"), json
									.getString("ClassStartTime"), json
									.getString("ClassEndTime"), json
									.getString("instructor"), json
									.getString("room_id"), json
									.getString("description"), json
									.getString("choreography_level"), json
									.getString("program_id"), json
									.getString("rec_type"), json.getString("rec_sub_type"), json.getString("ClassName")));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Grouping, display fields and ordering match getClassSchedule, with
		// InstructorBeanComparator ordering each day.
		Hashtable<Date, ArrayList<InstructorBean>> map = new Hashtable<Date, ArrayList<InstructorBean>>();

		for (InstructorBean cb : al) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date dt = format.parse(cb.date);
				SimpleDateFormat sFormat = new SimpleDateFormat("MMM dd yyyy");
				cb.dispDate = sFormat.format(dt);
				cb.dispWeekDay = dt.toString().substring(0, 3);
				SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
				Date from = timeFormat.parse(cb.startTime);
				Date to = timeFormat.parse(cb.endTime);
				SimpleDateFormat fmt = new SimpleDateFormat("hh:mm a");
				cb.dispDuration = fmt.format(from) + " - " + fmt.format(to);

				if (map.containsKey(dt)) {
					ArrayList<InstructorBean> bs = map.get(dt);
					bs.add(cb);
				} else {
					ArrayList<InstructorBean> bs = new ArrayList<InstructorBean>();
					bs.add(cb);
					map.put(dt, bs);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// Produces the same Date-header-then-items layout as getClassSchedule, with InstructorBean
		// items.
		ArrayList<Object> rows = new ArrayList<Object>();
		Vector<Date> v = new Vector<Date>(map.keySet());
		Collections.sort(v);
		for (Date d : v) {
			rows.add(d);
			ArrayList<InstructorBean> arrayList = map.get(d);
			Collections.sort(arrayList, new InstructorBeanComparator());
			for (InstructorBean cb : arrayList) {
				rows.add(cb);
			}
		}
		return rows;
	}

	public static void allBooleanFromScreens()
	{
		// Clears the five isfrom*Details flags; isfromOtherActivities is left as it is.
		isfromProgramDetails=false;
		isfromEventDetails=false;
		isfromCampDetails=false;
		isfromScheduleDetails=false;
		isfromInstructorDetails=false;
		
	}

	public static ArrayList<Hashtable<String, Object>> getDaySchedule(
			String dateString) {
		ArrayList<ClassBean> al = new ArrayList<ClassBean>();
		ArrayList<Hashtable<String, Object>> rows;
		// dateString is sent unchanged as Date, together with the calendar program and branch.
		String link = ws + "?Program_Id="+mCalenderProgramId+ "&Date=" + dateString
				+ "&Method_Name=GetScheduleForDay"+ "&Assoc_Id=" + mAssocId
				+ "&Branch_Id=" + mBranchId;
		String response = readWebService(link);

		try {
			JSONObject json = new JSONObject(response);

			if (json.getBoolean("success")) {
				JSONArray jarr = json.getJSONArray("data");
				for (int i = 0; i < jarr.length(); i++) {
					json = jarr.getJSONObject(i);
					String roomName;
					// room_name is optional and becomes null when absent, whereas the other
					// thirteen keys are required.
					if (json.has("room_name")) {
						roomName = json.getString("room_name");
					} else {
						roomName = null;
					}
					al.add(new ClassBean(json.getString("id"), json
							.getString("class_id"), json
							.getString("instructor_id"), json
							.getString("ClassName"), json.getString("date"),
							json.getString("ClassStartTime"), json
									.getString("ClassEndTime"), json
									.getString("instructor"), roomName, json
									.getString("description"), json
									.getString("choreography_level"), json
									.getString("program_id"), json
									.getString("rec_type"), json.getString("rec_sub_type")));
				}
			} else {
				rows = new ArrayList<Hashtable<String, Object>>();
				// A reported failure returns an empty list without grouping anything.
				return rows;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike getClassSchedule, an exception here discards every bean already parsed and
			// returns an empty list.
			rows = new ArrayList<Hashtable<String, Object>>();
			return rows;
		}

		// classes are grouped by their start time
		Hashtable<Date, ArrayList<ClassBean>> map = new Hashtable<Date, ArrayList<ClassBean>>();

		for (ClassBean cb : al) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date dt = format.parse(cb.date);
				SimpleDateFormat sFormat = new SimpleDateFormat("MMM dd yyyy");
				cb.dispDate = sFormat.format(dt);
				cb.dispWeekDay = dt.toString().substring(0, 3);
				SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
				Date from = timeFormat.parse(cb.startTime);
				Date to = timeFormat.parse(cb.endTime);
				SimpleDateFormat fmt = new SimpleDateFormat("hh:mm a");
				cb.dispDuration = fmt.format(from) + " - " + fmt.format(to);

				// from is parsed from the time alone, so it falls on the same base day for every
				// class and equal clock times share one key regardless of date.
				if (map.containsKey(from)) {
					ArrayList<ClassBean> bs = map.get(from);
					bs.add(cb);
				} else {
					ArrayList<ClassBean> bs = new ArrayList<ClassBean>();
					bs.add(cb);
					map.put(from, bs);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Each row is a Hashtable holding "time", the 12-hour start text, and "array", the classes
		// starting then. Example: Yoga and Spin at 09:00:00 plus Boxing at 18:00:00 give [{time
		// "09:00 AM", array [Spin, Yoga]}, {time "06:00 PM", array [Boxing]}].
		rows = new ArrayList<Hashtable<String, Object>>();
		Vector<Date> v = new Vector<Date>(map.keySet());
		Collections.sort(v);
		
		Comparator<ClassBean> comparator = new Comparator<ClassBean>() {

			@Override
			public int compare(ClassBean object1, ClassBean object2) {
				// Sorting by title with String.compareTo is case-sensitive, and a null title would
				// throw.
				return object1.title.compareTo(object2.title);
			}

		};

		for (Date d : v) {
			Hashtable<String, Object> hashtable = new Hashtable<String, Object>();
			SimpleDateFormat fmt = new SimpleDateFormat("hh:mm a");
			hashtable.put("time", fmt.format(d));
			ArrayList<ClassBean> list = map.get(d);
			Collections.sort(list, comparator);

			hashtable.put("array", list);
			rows.add(hashtable);
		}

		return rows;

	}

	public static String getCalendarUriBase(Activity act) {

		// Returns the base with a trailing slash, to which "events" is appended, or null when
		// neither provider answers.
		String calendarUriBase = null;
		Uri calendars = Uri.parse("content://calendar/calendars");
		Cursor managedCursor = null;
		try {
			// The older provider authority is tried first; managedQuery ties the cursor to the
			// activity's lifecycle, and an exception is treated like a null cursor.
			managedCursor = act.managedQuery(calendars, null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (managedCursor != null) {
			calendarUriBase = "content://calendar/";
		} else {
			// The second probe is reached only when the first yields no cursor.
			calendars = Uri.parse("content://com.android.calendar/calendars");
			try {
				managedCursor = act.managedQuery(calendars, null, null, null,
						null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (managedCursor != null) {
				calendarUriBase = "content://com.android.calendar/";
			}

		}

		return calendarUriBase;
	}

	
	public static void todayYestOldCountValues()
	{
		// Call this before loading notifications afresh so the section headers can appear again.
		todayCount = 0;
		 yestCount = 0;
		 oldCount = 0;
	}

	public static void getNotifications(int pgnum) {
		// Page_No selects the page; Ud_Id and Branch_Id scope the messages to this device and
		// branch.
		String url = ws + "?Page_No="+pgnum+"&Method_Name=GetNotifications&Assoc_Id=" + mAssocId + "&Ud_Id="+ mUdId+ "&Branch_Id=" + mBranchId;
		String response = readWebService(url);
		try {
			JSONObject json = new JSONObject(response);
			Date firstDate = new Date();
			JSONArray jarr = json.getJSONArray("data");
			// The lists are replaced only after the data array is found, so a response without one
			// leaves the previous lists in place.
			messageCenterMessages = new ArrayList<String>();
			messageCenterTime = new ArrayList<String>();
			messageTimeStamp = new ArrayList<String>();

			for (int i = 0; i < jarr.length(); i++) {
				json = jarr.getJSONObject(i);
				String msg = json.getString("message");
				String sentAt = json.getString("sent_at");


				firstDate = new Date();
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				String tempDate = json.getString("sent_at");
				// parse ignores trailing text, so a sent_at carrying a time still yields that day
				// at midnight.
				Date secondDate = formatter.parse(tempDate);
				// Formatting today and parsing it back strips the time of day, leaving today's
				// midnight for comparison.
				firstDate = formatter.parse(formatter.format(new Date()));

				String firstDateString = firstDate.toString().substring(4, 7);
				String secondDateString = secondDate.toString().substring(4, 7);

				// Today's header is added only once; later same-day messages skip all three
				// branches because their difference is neither one day nor negative.
				if(secondDate.compareTo(firstDate) == 0 && todayCount == 0){
					messageTimeStamp.add("Today");
					messageCenterTime.add("Today");
					messageCenterMessages.add(" ");
					todayCount ++;
				}else if(Math.round((firstDate.getTime() - secondDate.getTime()) / 86400000.0) == 1){
					if(yestCount == 0){
						messageTimeStamp.add("Yesterday");
						messageCenterTime.add("Yesterday");
						messageCenterMessages.add(" ");
						yestCount ++;
					}
				}else if(secondDate.compareTo(firstDate) <= -1&& oldCount == 0){
					messageTimeStamp.add("Older");
					messageCenterTime.add("Older");
					messageCenterMessages.add(" ");
					oldCount ++;
				}

				if (sentAt != null) {
					// These additions run for every message, after any header, keeping the time
					// and message lists the same length.
					messageCenterTime.add(sentAt);
				}
				if (msg != null) {
					messageCenterMessages.add(msg);
				}
			}
		} catch (Exception e) {
			// A parse failure stops at that message; entries added before it remain in the lists.
			e.printStackTrace();
		}
	}
	// UnReadMessageCount

	public static void getUnReadMessageCount() {
		// The data value may be a number or a string; toString keeps its text either way.
		String url = ws + "?Method_Name=GetUnreadMessagesCount&Assoc_Id=" + mAssocId + "&Ud_Id="+ mUdId+ "&Branch_Id=" + mBranchId;
		String response = readWebService(url);
		try {
			JSONObject json = new JSONObject(response);
			Object jsn = json.get("data");
			unReadMessageCount = jsn.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setEventsPushNotification(int programsEventsNotification, int classCancelationNotification, int branchId) {										

		// The branch comes from the branchId argument rather than mBranchId, and both notification
		// flags are sent as integers; the response is ignored.
		String url = ws + "?Ud_Id="+ mUdId+ "&Branch_Id=" + branchId
				+ "&ProgramsEventsNotification="
				+ programsEventsNotification + "&Assoc_Id=" + mAssocId
				+ "&ClassCancelationNotification=" + classCancelationNotification
				+ "&Method_Name=SetEventsPushNotification";
		readWebService(url);

	}

	public static void sportsFieldNotification(int sportsNotification) {
		// Sends only the device and the sports flag, with no branch, and ignores the response.
		String url = ws + "?Ud_Id=" + mUdId + "&Sports_Notification="
				+ sportsNotification + "&Assoc_Id=" + mAssocId
				+ "&Method_Name=SetSportsPushNotification";
		readWebService(url);

	}

	public static void setSportsFieldHomeBranch() {
		// Registers mBranchId as the device's branch for sports-field notices; the response is
		// ignored.
		String url = ws + "?Ud_Id=" + mUdId + "&Branch_Id="+ mBranchId
				+ "&Assoc_Id=" + mAssocId
				+ "&Method_Name=SetSportsFieldHomeBranch";
		readWebService(url);
	}

	public static Bitmap getBitmapFromURL(String src) {
		try {
			// Only spaces are encoded, as %20; other characters must already be valid in a URL.
			String encodedSrc = src.replace(" ", "%20");
			URL url = new URL(encodedSrc);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			// BitmapFactory.decodeStream returns null when the data is not a decodable image, so a
			// null result can come from here as well as from an IOException.
			Bitmap myBitmap = BitmapFactory.decodeStream(input);
			connection.disconnect();
			return myBitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	public static ArrayList<String> readCalendarEvents(Activity act, Context context) {
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = null;
		// The query runs against the base returned by getCalendarUriBase, reading six columns
		// whose order fixes the indices 0 to 5 used below.
		if(SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
			cursor = cr.query(
					Uri.parse(getCalendarUriBase(act) + "events"),
					new String[] { "calendar_id", "title", "description",
							"dtstart", "dtend", "eventLocation" }, null, null,
							null);
		}else{
			cursor = cr.query(
					Uri.parse(getCalendarUriBase(act) + "events"),
					new String[] { "calendar_id", "title", "description",
							"dtstart", "dtend", "eventLocation" }, null, null,
							null);
		}

		ArrayList<String> addedEvents = new ArrayList<String>();
		// No cursor means no readable calendar, and an empty list is returned.
		if (cursor == null)
			return addedEvents;
		cursor.moveToFirst();		
		// The loop runs once per row after moveToFirst, so it does nothing when the cursor holds
		// no rows.
		String[] CalNames = new String[cursor.getCount()];
		int[] CalIds = new int[cursor.getCount()];
		for (int i = 0; i < CalNames.length; i++) {

			CalIds[i] = cursor.getInt(0);
			// dtstart and dtend are epoch milliseconds, which new Date turns into its default text
			// form.
			CalNames[i] =  "Event"+cursor.getInt(0)
					+ ": \nTitle: "+ cursor.getString(1)
					+ "\nDescription: "+ cursor.getString(2)
					+ "\nStart Date: "
					+ new Date(cursor.getLong(3))
					+ "\nEnd Date : "
					+ new Date(cursor.getLong(4))
					+ "\nLocation : "
					+ cursor.getString(5);
			if (CalNames[i] != null) {
				addedEvents.add(CalNames[i]);
			}
			cursor.moveToNext();
		}
		// Closing here releases the cursor, which is not managed by an activity.
		cursor.close();
		return addedEvents;
	}

	public static void SavePreferences(String key, int value , Activity act){
		// Activity.getPreferences uses a file named after the activity class, so values saved
		// through one activity cannot be read through another.
		SharedPreferences sharedPreferences = act.getPreferences(Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor= sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	public static void SavePreferencesBrancId(String key, String value){
		// Reads the static act field, which must already refer to an Activity.
		SharedPreferences sharedPreferences = act.getPreferences(Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor= sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	public static void SavePreferencesPosition(String key, int value){
		// Same storage as SavePreferences but through the static act field.
		SharedPreferences sharedPreferences = act.getPreferences(Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor= sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	public static void SavePreferencesKey(String key, String value , Activity act){
		// Stores a string in the given activity's private preferences.
		SharedPreferences sharedPreferences = act.getPreferences(Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor= sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	public static int LoadPreferences(Activity act){
		SharedPreferences sharedPreferences = act.getPreferences(Activity.MODE_PRIVATE);
		// Returns 2 when nothing has been stored under that key in this activity's preferences.
		return sharedPreferences.getInt("MEM9", 2);
	}
	public static String LoadPreferencesKey(Activity act){
		SharedPreferences sharedPreferences = act.getPreferences(Activity.MODE_PRIVATE);
		// Returns an empty string when the key has never been saved.
		return sharedPreferences.getString("MEM10", "");
	}
	public static String LoadPreferencesBranchID(Activity act){
		SharedPreferences sharedPreferences = act.getPreferences(Activity.MODE_PRIVATE);
		// Reads a separate key from the same activity-scoped file, again defaulting to an empty
		// string.
		return sharedPreferences.getString("MEM11", "");
	}
}
