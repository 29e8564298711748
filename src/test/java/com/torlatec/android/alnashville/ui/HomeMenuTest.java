/*
 * Checks the home screen after start-up. It covers the saved branch's shortened name, which menu
 * groups that branch offers, the MessageCenter unread badge, the alert shown when the network or
 * the web service is unreachable, and how choosing a branch or expanding Schedules behaves.
 * groupRow builds a group's view through the adapter by its label, so the badge can be checked
 * without scrolling the menu.
 */
package com.torlatec.android.alnashville.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.torlatec.android.alnashville.R;
import com.torlatec.android.alnashville.TestApp;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

	@Before
	public void setUp() {
		TestApp.fresh();
	}

	private static String branchName(Activity home) {
		return ((TextView) home.findViewById(R.id.textView16)).getText().toString();
	}

	private static View groupRow(Activity home, String label) {
		return TestApp.menu(home).getExpandableListAdapter()
				.getGroupView(TestApp.groupLabels(home).indexOf(label), false, null, TestApp.menu(home));
	}

	@Test
	public void startOpensHomeWithTheSavedBranchMenuAndUnreadCount() {
		TestApp.saveBranch(1, "Downtown Nashville Y", "2");
		HomeActivity home = TestApp.launch();

		// Long names are cut to 14 characters plus "...", so "Downtown Nashville Y" becomes
		// "Downtown Nashv...".
		assertEquals("Downtown Nashv...", branchName(home));
		// Downtown (id 2) gets every group, including Events and Facility Status.
		assertEquals(Arrays.asList("Select your Y", "Schedules", "Programs", "Events", "Facility Status", "Camp",
				"Member Check-In", "Donate", "MessageCenter", "Contact", "Facebook", "Twitter", "Foursquare", "Settings"),
				TestApp.groupLabels(home));
		TextView badge = (TextView) groupRow(home, "MessageCenter").findViewById(R.id.messagecount);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("3", badge.getText().toString());
	}

	@Test
	public void unregisteredDeviceShowsNoBadge() {
		TestApp.saveBranch(1, "Downtown Nashville Y", "2");
		// An unknown device id makes the stored unread count a message mentioning "Device" instead
		// of a number, and the badge is then hidden.
		AppStorage.mUdId = "never-registered";
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

		assertTrue(AppStorage.unReadMessageCount.contains("Device"));
		assertEquals(View.GONE, groupRow(home, "MessageCenter").findViewById(R.id.messagecount).getVisibility());
	}

	@Test
	public void noNetworkShowsTheAlert() {
		ConnectivityManager cm = (ConnectivityManager) TestApp.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, launching home shows the "No Network Available.." alert.
		shadowOf(cm).setActiveNetworkInfo(null);
		TestApp.saveBranch(1, "Downtown Nashville Y", "2");
		TestApp.launch();

		assertEquals("No Network Available..", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void anUnreachableServiceShowsTheAlert() {
		String ws = AppStorage.ws;
		AppStorage.ws = "http://127.0.0.1:1/services/index.php"; // a closed port
		try {
			TestApp.saveBranch(1, "Downtown Nashville Y", "2");
			TestApp.launch();
		} finally {
			// Restored in finally so that a failing launch does not leave later tests pointed at
			// the closed port.
			AppStorage.ws = ws;
		}
		assertEquals("No Network Available..", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void changingBranchStoresItAndRebuildsTheMenu() {
		TestApp.saveBranch(1, "Downtown Nashville Y", "2");
		HomeActivity home = TestApp.launch();
		TestApp.tapGroup(home, "Select your Y");
		assertTrue(TestApp.menu(home).isGroupExpanded(0));
		assertEquals(Arrays.asList("Bellevue Y", "Downtown Nashville Y", "Green Hills Family Y", "Maryland Farms Y"),
				TestApp.childLabels(home, "Select your Y"));

		// Picking child 2 saves the branch index, name and id under MEM9, MEM10 and MEM11 in
		// home's private preferences, then finishes home so that it is started again.
		TestApp.tapChild(home, "Select your Y", 2);
		SharedPreferences prefs = home.getPreferences(Activity.MODE_PRIVATE);
		assertEquals(2, prefs.getInt("MEM9", -1));
		assertEquals("Green Hills Family Y", prefs.getString("MEM10", null));
		assertEquals("4", prefs.getString("MEM11", null));
		assertTrue(home.isFinishing());

		HomeActivity again = TestApp.follow(HomeActivity.class);
		assertEquals("Green Hills Fa...", branchName(again));
		// Green Hills (id 4) has no Events or Facility Status groups, so the rebuilt menu has 12
		// groups instead of 14.
		assertEquals(Arrays.asList("Select your Y", "Schedules", "Programs", "Camp", "Member Check-In", "Donate",
				"MessageCenter", "Contact", "Facebook", "Twitter", "Foursquare", "Settings"), TestApp.groupLabels(again));
	}

	@Test
	public void schedulesExpandToTheBranchSchedules() {
		TestApp.saveBranch(1, "Downtown Nashville Y", "2");
		HomeActivity home = TestApp.launch();
		TestApp.tapGroup(home, "Schedules");

		// Schedules is group 1. A second tap on it collapses it again.
		assertTrue(TestApp.menu(home).isGroupExpanded(1));
		assertEquals(Arrays.asList("Group Exercise", "Aquatics"), TestApp.childLabels(home, "Schedules"));
		TestApp.tapGroup(home, "Schedules");
		assertFalse(TestApp.menu(home).isGroupExpanded(1));
	}

	@Test
	public void schedulesOfABranchWithoutThemGiveTheAlert() {
		// Bellevue (id 3) has no schedules, so tapping Schedules alerts and the group stays
		// collapsed.
		TestApp.saveBranch(0, "Bellevue Y", "3");
		HomeActivity home = TestApp.launch();
		TestApp.tapGroup(home, "Schedules");

		assertFalse(TestApp.menu(home).isGroupExpanded(1));
		assertEquals("Currently This Option Is Unavailable for this Current Branch",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
