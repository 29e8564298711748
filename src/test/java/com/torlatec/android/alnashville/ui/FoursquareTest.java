/*
 * Exercises the Foursquare check-in flow that starts from the home menu, with FoursquareStub
 * recording each check-in it receives. Tapping Foursquare shows a sign-in dialog holding a
 * WebView. callback feeds the redirect URL to that view's WebViewClient, and a second dialog then
 * lists venues near the last known GPS fix. setUp clears the recorded checkins and launches home
 * on the Downtown branch, so locate must run before the tap for venues to load. The tests cover
 * venue order, the posted check-in, a failed post, a missing location and sign-in errors carried
 * in the callback URL.
 */
package com.torlatec.android.alnashville.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torlatec.android.alnashville.R;
import com.torlatec.android.alnashville.TestApp;
import com.torlatec.android.alnashville.fscheckin.FoursquareApp;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.FoursquareStub;

@RunWith(RobolectricTestRunner.class)
public class FoursquareTest {
	private HomeActivity home;

	@Before
	public void setUp() {
		TestApp.fresh();
		FoursquareStub.checkins.clear();
		TestApp.saveBranch(1, "Downtown Nashville Y", "2");
		home = TestApp.launch();
	}

	/**
	 * Sets the GPS provider's last known location through the shadow LocationManager. Without it,
	 * the flow reports an empty latitude or longitude, as one test shows.
	 */
	private void locate(double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/** The web view of the sign-in dialog that tapping Foursquare shows. */
	private WebView tapAndSeeSignIn() {
		TestApp.tapGroup(home, "Foursquare");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The sign-in dialog's content view holds the WebView as its first child.
		return (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Lets the web view reach this callback URL (null: where the sign-in page redirects). */
	private void callback(WebView web, String url) throws Exception {
		if (url == null) {
			// With no URL given, the sign-in page is requested directly with redirects turned off,
			// and its Location header becomes the callback URL.
			HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
			page.setInstanceFollowRedirects(false);
			url = page.getHeaderField("Location");
		}
		// A true result means the client handled the callback itself instead of loading it. idle
		// then lets the resulting work finish before the caller asserts.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
		TestApp.idle();
	}

	private ListView venueList() {
		return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.venueslist);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void firstTapSignsInAndListsTheVenuesNearby() throws Exception {
		locate(36.1627, -86.7816);
		callback(tapAndSeeSignIn(), null);
		assertEquals("Connected as Jamie Rivers", ShadowToast.getTextOfLatestToast());
		ListView list = venueList();
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			// Each row becomes "name, address, distance, here now", matching the expected strings
			// below.
			rows.add(text(row, R.id.tv_name) + ", " + text(row, R.id.tv_address) + ", " + text(row, R.id.tv_distance)
					+ ", " + text(row, R.id.tv_here_now));
		}
		// Nearest first; the venue in Memphis is out of reach.
		assertEquals(Arrays.asList("Church Street Coffee House, 1012 Church Street, 370 m, 4 here now",
				"Riverfront Landing Park, 100 First Avenue North, 658 m, 12 here now",
				"Midtown Climbing Gym, 2100 West End Avenue, 2382 m, 3 here now",
				"Bellevue Greenway Trailhead, 7500 River Road, 17547 m, 0 here now"), rows);
	}

	@Test
	public void tappingAVenueChecksInThereAndClosesTheDialog() throws Exception {
		// From this fix the first row is venue fv4, so tapping row 0 checks in there.
		locate(36.0726, -86.9261);
		callback(tapAndSeeSignIn(), null);
		Dialog venues = ShadowDialog.getLatestDialog();
		ListView list = venueList();
		// performItemClick with the inflated row fires the list's item listener the same way a tap
		// would.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		TestApp.idle();
		assertFalse(venues.isShowing());
		assertEquals(1, FoursquareStub.checkins.size());
		Map<String, String> checkin = FoursquareStub.checkins.get(0);
		// The recorded check-in carries the venue id, the fixed shout text and broadcast set to
		// public.
		assertEquals(Arrays.asList("fv4", "great....", "public"),
				Arrays.asList(checkin.get("venueId"), checkin.get("shout"), checkin.get("broadcast")));
	}

	@Test
	public void aCheckInThatCannotReachFoursquareSaysItFailed() throws Exception {
		locate(36.0726, -86.9261);
		callback(tapAndSeeSignIn(), null);
		ListView list = venueList();
		// Pointing the foursquare system property at port 1 on localhost makes the check-in
		// request fail to connect. The finally block puts the old value back so that later tests
		// reach the stub again.
		String api = System.getProperty("foursquare");
		System.setProperty("foursquare", "http://127.0.0.1:1");
		try {
			list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
			TestApp.idle();
		} finally {
			System.setProperty("foursquare", api);
		}
		assertEquals("Check-in failed", ShadowToast.getTextOfLatestToast());
		assertTrue(FoursquareStub.checkins.isEmpty());
	}

	@Test
	public void withoutLocationSaysSoAndTheNextTapSkipsSignIn() throws Exception {
		// Sign-in succeeds but no fix is set yet, so the venue lookup ends with a toast. The token
		// is kept, which is why the next tap goes straight to venues with no callback.
		callback(tapAndSeeSignIn(), null);
		assertEquals("Latitude or longitude is empty", ShadowToast.getTextOfLatestToast());
		locate(36.1627, -86.7816);
		TestApp.tapGroup(home, "Foursquare");
		assertEquals("Connected as Jamie Rivers", ShadowToast.getTextOfLatestToast());
		assertEquals(4, venueList().getAdapter().getCount());
	}

	@Test
	public void failedSignInShowsItsErrorAndKeepsNothing() throws Exception {
		locate(36.1627, -86.7816);
		// A callback whose fragment carries a rejected token, and one with an error query
		// parameter, each end in a toast with the reported error. The second tap shows the sign-in
		// dialog again, proving the failed first attempt kept no token.
		callback(tapAndSeeSignIn(), FoursquareApp.CALLBACK_URL + "#access_token=revoked");
		assertEquals("OAuth token invalid or revoked.", ShadowToast.getTextOfLatestToast());
		callback(tapAndSeeSignIn(), FoursquareApp.CALLBACK_URL + "?error=access_denied");
		assertEquals("access_denied", ShadowToast.getTextOfLatestToast());
	}
}
