package com.torlatec.android.alnashville;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.torlatec.android.alnashville.ui.AppStorage;
import com.torlatec.android.alnashville.ui.HomeActivity;
import com.torlatec.android.alnashville.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.StubServer;

/** Test side of the host: the stub server, a device id, and the app started as Android would. */
public final class TestApp {
	public static final String DEVICE_ID = "device-42";

	private TestApp() {
	}

	/** Starts the stub server, resets the app's shared state and gives the device its id. */
	public static void fresh() {
		StubServer.start();
		// The reset clears whatever earlier tests left in the server.
		StubServer.reset();
		// AppStorage is static, so its state outlives each test. These fields are reset by hand.
		AppStorage.mAllLocations = null;
		AppStorage.mBranchId = null;
		AppStorage.mBranchName = null;
		AppStorage.position = 0;
		AppStorage.mUdId = null;
		AppStorage.unReadMessageCount = null;
		AppStorage.isfromOtherActivities = false;
		AppStorage.isFromBranchScreen = false;
		AppStorage.isFromSettingsScreen = false;
		AppStorage.isDialogDismissed = false;
		// AsyncTasks run inline on the calling thread, so background work finishes before the test
		// continues.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// ANDROID_ID is set so the app reads DEVICE_ID as the device id.
		Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Saves a branch as HomeActivity keeps it (MEM9 position, MEM10 name, MEM11 id). */
	public static void saveBranch(int position, String name, String id) {
		app().getSharedPreferences("ui.HomeActivity", 0).edit().putInt("MEM9", position)
				.putString("MEM10", name).putString("MEM11", id).commit();
	}

	/** Launches MainActivity, runs the push registration it asks for, and follows it home. */
	public static HomeActivity launch() {
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Robolectric.buildActivity(MainActivity.class, launcher).setup();
		// The push registration runs only if MainActivity started a service.
		Intent service = shadowOf(app()).getNextStartedService();
		if (service != null)
			Robolectric.buildService(GCMIntentService.class, service).create().startCommand(0, 1);
		return follow(HomeActivity.class);
	}

	/** Starts the activity that the app last asked for, checking its class. */
	public static <T extends Activity> T follow(Class<T> expected) {
		Intent next = shadowOf(app()).getNextStartedActivity();
		// If no activity was started, or one of another class was, the test fails and shows what
		// started.
		if (next == null || !expected.getName().equals(next.getComponent().getClassName()))
			throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
		T activity = Robolectric.buildActivity(expected, next).setup().get();
		// Lets posted main-thread work run before the activity is handed back.
		idle();
		return activity;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static ExpandableListView menu(Activity activity) {
		return (ExpandableListView) activity.findViewById(R.id.expandableListView1);
	}

	public static List<String> groupLabels(Activity activity) {
		ExpandableListAdapter adapter = menu(activity).getExpandableListAdapter();
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < adapter.getGroupCount(); i++)
			labels.add((String) adapter.getGroup(i));
		return labels;
	}

	/** Taps the menu group with this label. */
	public static void tapGroup(Activity activity, String label) {
		ExpandableListView list = menu(activity);
		int group = groupLabels(activity).indexOf(label);
		if (group < 0)
			throw new AssertionError("no menu group " + label + " in " + groupLabels(activity));
		// Converts the group index to a flat list position, which performItemClick expects.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
		list.performItemClick(rowAt(list, flat), flat, group);
		idle();
	}

	/** Taps child row number child of the menu group with this label (the group must be open). */
	public static void tapChild(Activity activity, String label, int child) {
		ExpandableListView list = menu(activity);
		int group = groupLabels(activity).indexOf(label);
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		list.performItemClick(rowAt(list, flat), flat, child);
		idle();
	}

	/**
	 * Returns the row view at a flat position, or the list itself when that row is off screen.
	 */
	private static View rowAt(ExpandableListView list, int flat) {
		View row = list.getChildAt(flat - list.getFirstVisiblePosition());
		return row != null ? row : list;
	}

	/** The child labels of a group, as the adapter gives them. */
	public static List<String> childLabels(Activity activity, String label) {
		ExpandableListAdapter adapter = menu(activity).getExpandableListAdapter();
		int group = groupLabels(activity).indexOf(label);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < adapter.getChildrenCount(group); i++)
			out.add(((List<?>) adapter.getChild(group, i)).get(0).toString());
		return out;
	}
}
