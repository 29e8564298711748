/*
 * Drives the branch-specific screens reached from the home menu under Robolectric. Each test saves
 * a branch with TestApp.saveBranch, launches home, taps a menu group and follows the screen it
 * starts. It then checks what that screen renders and which intents it fires. The static helpers
 * read views without laying the screen out: rows inflates every adapter row, text reads a TextView
 * by id, leftMargin reads the content pane's margin, and shown reduces each message row to one
 * string. setUp calls TestApp.fresh before every test.
 */
package com.torlatec.android.alnashville.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlatec.android.alnashville.R;
import com.torlatec.android.alnashville.TestApp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Facility status, message center, contact, donate and the branch's Facebook and Twitter pages. */
@RunWith(RobolectricTestRunner.class)
public class BranchPagesTest {

	@Before
	public void setUp() {
		TestApp.fresh();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Asks the adapter for each row with a null convertView, so every position gets its own view
	 * even if the ListView never laid out. A list with no adapter would throw here, which is why
	 * the no-fields test checks getAdapter directly instead.
	 */
	private static List<View> rows(ListView list) {
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(list.getAdapter().getView(i, null, list));
		return rows;
	}

	/**
	 * The content pane's left margin shows where the side menu stands: 0 when the content covers
	 * the menu, and the menu's width (fragment1Wrapper) when the menu is slid open.
	 */
	private static int leftMargin(android.app.Activity a) {
		return ((ViewGroup.MarginLayoutParams) a.findViewById(R.id.fragemnt2wrapper).getLayoutParams()).leftMargin;
	}

	private static List<String> shown(MessageCenterActivity center) {
		List<String> shown = new ArrayList<String>();
		for (View row : rows((ListView) center.findViewById(android.R.id.list))) {
			TextView message = (TextView) row.findViewById(R.id.messageText);
			// Header rows hide messageText, so for them the row's TextViewSportsRow label is taken
			// instead. The result interleaves headers and messages in list order, for example
			// "Today" followed by that day's messages.
			shown.add(message.getVisibility() == View.VISIBLE ? message.getText().toString() : text(row, R.id.TextViewSportsRow));
		}
		return shown;
	}

	private static View messageRow(HomeActivity home) {
		// Looks the MessageCenter group up by its label's index, so the badge check still works on
		// menus whose groups differ from branch to branch.
		return TestApp.menu(home).getExpandableListAdapter().getGroupView(TestApp.groupLabels(home).indexOf("MessageCenter"),
				false, null, TestApp.menu(home));
	}

	@Test
	public void facilityStatusListsTheBranchFieldsOpenAndClosedAndBackGoesHome() {
		TestApp.saveBranch(1, "Downtown Nashville Y", "2");
		TestApp.tapGroup(TestApp.launch(), "Facility Status");
		FacilityStatusActivity facility = TestApp.follow(FacilityStatusActivity.class);

		assertEquals("Status of the sports fields of this branch:", text(facility.getWindow().getDecorView(), R.id.textView1));
		List<View> rows = rows((ListView) facility.findViewById(android.R.id.list));
		assertEquals(2, rows.size());
		assertEquals("Riverfront Soccer Field", text(rows.get(0), R.id.TextViewSportsRow));
		// The text after "Last update: " is not fixed, so only the prefix holding the address and
		// the open state is compared.
		assertTrue(text(rows.get(0), R.id.TextViewSportsAddressRow).startsWith("100 First Ave, Nashville, TN 37201\nOpen: Fields are dry and open\nLast update: "));
		assertEquals("Church Street Ball Park", text(rows.get(1), R.id.TextViewSportsRow));
		assertTrue(text(rows.get(1), R.id.TextViewSportsAddressRow).contains("Closed: Closed due to rain"));
		// getCreatedFromResId shows which drawable resource each row's image was built from:
		// status 1 for the open field and status 2 for the closed one.
		assertEquals(R.drawable.sports_field_status_1, shadowOf(((ImageView) rows.get(0).findViewById(R.id.ImageViewSportsRow)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.sports_field_status_2, shadowOf(((ImageView) rows.get(1).findViewById(R.id.ImageViewSportsRow)).getDrawable()).getCreatedFromResId());

		// The first click on the list toggle slides the menu open, so the margin equals the menu
		// width. The second click slides it back to 0. Here the margin is read straight after each
		// click, without advancing the looper.
		facility.findViewById(R.id.list).performClick();
		assertEquals(facility.findViewById(R.id.fragment1Wrapper).getLayoutParams().width, leftMargin(facility));
		facility.findViewById(R.id.list).performClick();
		assertEquals(0, leftMargin(facility));

		// Back must both finish this screen and start HomeActivity again.
		facility.onBackPressed();
		assertTrue(facility.isFinishing());
		TestApp.follow(HomeActivity.class);
	}

	@Test
	public void facilityStatusSaysSoWhereTheBranchHasNoFields() {
		// Branch id 5 has no fields. The header says so, and the list gets no adapter at all
		// rather than an empty one.
		TestApp.saveBranch(3, "Maryland Farms Y", "5");
		TestApp.tapGroup(TestApp.launch(), "Facility Status");
		FacilityStatusActivity facility = TestApp.follow(FacilityStatusActivity.class);

		assertEquals("This branch has no sports fields to report.", text(facility.getWindow().getDecorView(), R.id.textView1));
		assertEquals(null, ((ListView) facility.findViewById(android.R.id.list)).getAdapter());
	}

	@Test
	public void messageCenterShowsTodayYesterdayOlderAndTheBadgeGoes() {
		TestApp.saveBranch(1, "Downtown Nashville Y", "2");
		HomeActivity home = TestApp.launch();
		// The badge reads 3 before the center is opened.
		assertEquals("3", text(messageRow(home), R.id.messagecount));
		TestApp.tapGroup(home, "MessageCenter");
		MessageCenterActivity center = TestApp.follow(MessageCenterActivity.class);

		List<String> messages = Arrays.asList("Today", "Pool closed today for cleaning", "Yesterday",
				"New yoga class starts Monday", "Older", "Welcome to the Downtown Y app");
		assertEquals(messages, shown(center));

		// Opening the center clears the unread count, so the home screen started after back hides
		// the badge.
		center.onBackPressed();
		home = TestApp.follow(HomeActivity.class);
		assertEquals(View.GONE, messageRow(home).findViewById(R.id.messagecount).getVisibility());
		// A second visit shows the headers again.
		TestApp.tapGroup(home, "MessageCenter");
		assertEquals(messages, shown(TestApp.follow(MessageCenterActivity.class)));
	}

	@Test
	public void contactShowsTheBranchAndStartsMailCallAndBrowserAndSlidesTheMenu() {
		TestApp.saveBranch(1, "Downtown Nashville Y", "2");
		TestApp.tapGroup(TestApp.launch(), "Contact");
		ContactUsActivity contact = TestApp.follow(ContactUsActivity.class);
		View screen = contact.getWindow().getDecorView();

		assertEquals("Downtown Nashville Y", text(screen, R.id.currentBranch));
		assertEquals("1000 Church Street", text(screen, R.id.textView3));
		assertEquals("Mon-Fri 5:00 AM - 10:00 PM", text(screen, R.id.textView6));

		// Email goes through a chooser titled "Send mail...". The chooser wraps the real send
		// intent in EXTRA_INTENT, and the branch address is the first EXTRA_EMAIL entry.
		contact.findViewById(R.id.emailText).performClick();
		Intent chooser = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Send mail...", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("downtown@ynashville.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		// textView4 holds the phone number. Tapping it starts ACTION_CALL with a tel: URI, which
		// places the call directly.
		contact.findViewById(R.id.textView4).performClick();
		Intent call = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:615-555-0102", call.getDataString());

		contact.findViewById(R.id.websiteURl).performClick();
		assertEquals("http://downtown.ynashville.example", shadowOf(contact).getNextStartedActivity().getDataString());

		// On this screen the slide is animated, so the main looper is advanced two seconds after
		// each click before the margin is read. homeFrame is INVISIBLE while the menu is open and
		// VISIBLE again once it closes.
		int menuWidth = contact.findViewById(R.id.fragment1Wrapper).getLayoutParams().width;
		contact.findViewById(R.id.list).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(menuWidth, leftMargin(contact));
		assertEquals(View.INVISIBLE, contact.findViewById(R.id.homeFrame).getVisibility());
		contact.findViewById(R.id.list).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(0, leftMargin(contact));
		assertEquals(View.VISIBLE, contact.findViewById(R.id.homeFrame).getVisibility());

		contact.onBackPressed();
		TestApp.follow(HomeActivity.class);
	}

	@Test
	public void donateOpensTheDonateUrlAndToastsWhenNothingHandlesIt() {
		TestApp.saveBranch(1, "Downtown Nashville Y", "2");
		HomeActivity home = TestApp.launch();
		TestApp.tapGroup(home, "Donate");
		// Donate starts ACTION_VIEW on the branch's donate URL without starting any other screen
		// of the app, and home stays open.
		Intent view = shadowOf(TestApp.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://donate.ynashville.example/downtown", view.getDataString());
		assertFalse(home.isFinishing());

		// checkActivities(true) makes starting an intent that no activity resolves throw. That
		// sends the second tap down the path that shows the "not found" toast.
		shadowOf(TestApp.app()).checkActivities(true);
		TestApp.tapGroup(home, "Donate");
		assertEquals("The requested URL was not found on this server", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void facebookAndTwitterLoadTheBranchPages() {
		TestApp.saveBranch(1, "Downtown Nashville Y", "2");
		HomeActivity home = TestApp.launch();
		TestApp.tapGroup(home, "Facebook");
		WebViewActivity page = TestApp.follow(WebViewActivity.class);
		// Facebook and Twitter open the same WebViewActivity; only the URL loaded into webView1
		// differs.
		assertEquals("http://facebook.example/downtownY", shadowOf((android.webkit.WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());

		TestApp.tapGroup(home, "Twitter");
		page = TestApp.follow(WebViewActivity.class);
		assertEquals("http://twitter.example/downtownY", shadowOf((android.webkit.WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
		// Back closes only the web page; home, which was never finished, remains underneath.
		page.onBackPressed();
		assertTrue(page.isFinishing());
		assertFalse(home.isFinishing());
	}
}
