/*
 * Robolectric tests of the push path. Launching through TestApp must register the device id and
 * send the token to the stub server, even when the registration host cannot be reached. A
 * delivered message must leave a single notification that opens MainActivity carrying the text. A
 * registration error must appear as a toast. Before each test, setUp resets shared state and saves
 * a branch.
 */
package com.torlatec.android.alnashville;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.torlatec.android.alnashville.ui.AppStorage;
import com.torlatec.android.alnashville.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

	@Before
	public void setUp() {
		TestApp.fresh();
		TestApp.saveBranch(1, "Downtown Nashville Y", "2");
	}

	private static void deliver(Intent intent) {
		// Creates the service and runs one start command with the intent, as the system would on
		// delivery.
		Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
	}

	private static Intent message(String text) {
		return new Intent(GCMBaseIntentService.ACTION_RECEIVE).putExtra("message", text);
	}

	@Test
	public void launchingRegistersTheDeviceTokenWithTheBackend() {
		TestApp.launch();

		assertEquals(TestApp.DEVICE_ID, GCMIntentService.deviceId);
		assertEquals(AppStorage.deviceToken, StubServer.devices.get(TestApp.DEVICE_ID).get("Device_Token"));
	}

	@Test
	public void theWebServiceGetsTheTokenEvenWhenTheRegistrationHostIsDown() {
		String regDevice = System.getProperty("regDevice");
		// Port 1 on the loopback address is closed, so the registration call fails. The finally
		// block restores the old value so later tests use the configured host.
		System.setProperty("regDevice", "http://127.0.0.1:1/services/index.php?"); // a closed port
		try {
			TestApp.launch();
		} finally {
			System.setProperty("regDevice", regDevice);
		}
		assertEquals(AppStorage.deviceToken, StubServer.devices.get(TestApp.DEVICE_ID).get("Device_Token"));
	}

	@Test
	public void aMessagePostsOneNotificationThatOpensTheAppAndTheNextReplacesIt() {
		deliver(message("Pool closed"));
		NotificationManager nm = (NotificationManager) TestApp.app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The first message must produce exactly one notification.
		assertEquals(1, shadowOf(nm).size());
		Notification n = shadowOf(nm).getNotification(0);
		assertEquals("Y Nashville - Pool closed", n.tickerText.toString());
		Intent opens = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
		assertEquals("Pool closed", opens.getStringExtra("message"));

		deliver(message("Pool open again"));
		// The count stays at 1, so the second message's notification must take the first one's
		// place rather than add to it.
		assertEquals(1, shadowOf(nm).size());
		assertEquals("Y Nashville - Pool open again", shadowOf(nm).getNotification(0).tickerText.toString());
	}

	@Test
	public void anErrorIsToasted() {
		deliver(new Intent(GCMBaseIntentService.ACTION_REGISTRATION).putExtra("error", "SERVICE_NOT_AVAILABLE"));

		assertEquals("SERVICE_NOT_AVAILABLE", ShadowToast.getTextOfLatestToast());
	}
}
