/*
 * Robolectric tests of the settings screen. They cover the three notification toggles, whose
 * values the stub server stores per device id, Facebook and Twitter sign-in and disconnect, and
 * the back key. setUp turns every notification and sign-in flag off, so each test starts from the
 * same state. The helpers are reused by ShareTest: on reads which drawable an ImageView was built
 * from, waitForToast waits for work done on other threads, tap presses an alert button by its
 * label, and signInTwitter finishes the Twitter sign-in flow by hand.
 */
package com.torlatec.android.alnashville.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.torlatec.android.alnashville.R;
import com.torlatec.android.alnashville.TestApp;
import com.torlatec.android.alnashville.fb.FaceBook;
import com.torlatec.android.alnashville.twitter.TestPost;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void setUp() {
		TestApp.fresh();
		// These AppStorage flags are static, so without this reset a toggle or sign-in from an
		// earlier test would change what the first click here does.
		AppStorage.programCancelNotification = AppStorage.classCancelNotification = AppStorage.sportsFieldNotification = false;
		AppStorage.isFbLogedIn = AppStorage.isTwitterLogedIn = false;
		TestApp.saveBranch(1, "Downtown Nashville Y", "2");
	}

	private static SettingsActivity open() {
		TestApp.tapGroup(TestApp.launch(), "Settings");
		return TestApp.follow(SettingsActivity.class);
	}

	static boolean on(Activity a, int id) {
		// True only when the image was created from R.drawable.on; any other resource reads as
		// off.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.on;
	}

	/** Runs the main looper until the latest toast says text (worker threads report through it). */
	static void waitForToast(String text) throws InterruptedException {
		// Each round sleeps 10 ms and then runs the looper, for at most 500 rounds, about five
		// seconds plus looper time. It stops as soon as the newest toast matches, and the final
		// assertion reports the last toast if it never did.
		for (int i = 0; i < 500 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(10);
			TestApp.idle();
		}
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	static void tap(String button) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Only the positive and negative buttons are considered. A label that differs from the
		// positive button's text presses the negative button, so "Yes" and "Log In" work only
		// where they are the positive label.
		d.getButton(button.equals(d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString())
				? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		TestApp.idle();
	}

	/** Signs in on the stand-in's authorize page the dialog shows and lets the web view reach the callback. */
	static void signInTwitter() throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView web = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		// The URL the web view last loaded is fetched directly with redirects turned off, so its
		// Location header, the callback address, can be read and passed to the client's
		// shouldOverrideUrlLoading, as the web view would do when it navigates there.
		HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		c.setInstanceFollowRedirects(false);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, c.getHeaderField("Location"));
		TestApp.idle();
	}

	@Test
	public void eachToggleReachesTheStubUnderItsName() {
		SettingsActivity s = open();
		// One click turns programs on. The stub receives every flag as "1" or "0", together with
		// the branch id "2" saved in setUp.
		s.findViewById(R.id.linearprogramLayout).performClick();
		TestApp.idle();
		Map<String, String> kept = StubServer.devices.get(TestApp.DEVICE_ID);
		assertEquals("1", kept.get("ProgramsEventsNotification"));
		assertEquals("0", kept.get("ClassCancelationNotification"));
		assertEquals("2", kept.get("Branch_Id"));
		assertEquals(true, on(s, R.id.imageView1));

		// Each click flips its row: class goes on, program goes back off, and facility goes on
		// under the name Sports_Notification.
		s.findViewById(R.id.linearclassLayout).performClick();
		s.findViewById(R.id.linearprogramLayout).performClick();
		s.findViewById(R.id.linearfacilityLayout).performClick();
		TestApp.idle();
		assertEquals("0", kept.get("ProgramsEventsNotification"));
		assertEquals("1", kept.get("ClassCancelationNotification"));
		assertEquals("1", kept.get("Sports_Notification"));
		assertEquals(false, on(s, R.id.imageView1));
		assertEquals(true, on(s, R.id.imageView2));
		assertEquals(true, on(s, R.id.imageView3));
	}

	@Test
	public void facebookRowSignsInThenOffersToDisconnect() throws Exception {
		SettingsActivity s = open();
		assertEquals(false, on(s, R.id.imageView4));
		// The row opens the FaceBook activity, whose sign-in dialog shows "Log In"; the success
		// toast comes from another thread, so the test waits for it. Once signed in, the same row
		// asks to disconnect instead.
		s.findViewById(R.id.fblogin).performClick();
		TestApp.follow(FaceBook.class);
		tap("Log In");
		waitForToast("Connected to Facebook as Y Member");
		s = TestApp.follow(SettingsActivity.class);
		assertEquals(true, on(s, R.id.imageView4));

		s.findViewById(R.id.fblogin).performClick();
		TestApp.follow(FaceBook.class);
		assertEquals("Delete current Facebook connection?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		tap("Yes");
		waitForToast("Disconnected from Facebook");
		assertEquals(false, on(TestApp.follow(SettingsActivity.class), R.id.imageView4));
	}

	@Test
	public void twitterRowSignsInThenOffersToDisconnect() throws Exception {
		SettingsActivity s = open();
		s.findViewById(R.id.twitterlogin).performClick();
		TestApp.follow(TestPost.class);
		signInTwitter();
		// No wait is needed here, because signInTwitter has already run the looper after the
		// callback.
		assertEquals("Connected to Twitter as Y Member", ShadowToast.getTextOfLatestToast());
		s = TestApp.follow(SettingsActivity.class);
		assertEquals(true, on(s, R.id.twitterCheck));

		s.findViewById(R.id.twitterlogin).performClick();
		TestApp.follow(TestPost.class);
		assertEquals("Delete current Twitter connection?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		tap("Yes");
		assertEquals(false, on(TestApp.follow(SettingsActivity.class), R.id.twitterCheck));
	}

	@Test
	public void backReturnsHome() {
		open().onBackPressed();
		TestApp.follow(HomeActivity.class);
	}
}
