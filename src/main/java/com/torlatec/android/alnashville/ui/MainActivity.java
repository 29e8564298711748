package com.torlatec.android.alnashville.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gcm.GCMRegistrar;

/**
 * The launcher: takes the device id, asks the push service to register this device, then opens the
 * home screen.
 */
public class MainActivity extends Activity {

	static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppStorage.deviceId(this);
		GCMRegistrar.register(this, SENDER_ID);
		// Registration is only requested here. Home opens without waiting for it, and the launcher
		// finishes.
		startActivity(new Intent(this, HomeActivity.class));
		finish();
	}
}
