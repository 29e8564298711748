package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Stand-in for the GCM client's registrar: register() answers at once with a registration id for
 * this device and these senders, delivered to the app's GCMIntentService as the push service
 * would deliver it.
 */
public final class GCMRegistrar {
	private GCMRegistrar() {
	}

	/**
	 * The id is made up on the device, while the library gets it later from the push service.
	 */
	public static void register(Context context, String... senderIds) {
		String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String registrationId = "gcm-" + Integer.toHexString((device + "/" + String.join(",", senderIds)).hashCode());
		Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		intent.putExtra("registration_id", registrationId);
		context.startService(intent);
	}
}
