package com.google.android.gcm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the GCM client library's base service (push messaging is an outside service that
 * is not rebuilt here). It hands the registration and message intents that reach the service to
 * onRegistered, onUnregistered, onError and onMessage, on the main thread.
 */
public abstract class GCMBaseIntentService extends Service {
	public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	protected GCMBaseIntentService(String... senderIds) {
	}

	/**
	 * Callbacks run on the main thread here, while the library, an IntentService, calls them on a
	 * worker thread.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			Context context = getApplicationContext();
			if (ACTION_REGISTRATION.equals(intent.getAction())) {
				String error = intent.getStringExtra("error");
				if (error != null)
					onError(context, error);
				else if (intent.getStringExtra("unregistered") != null)
					onUnregistered(context, intent.getStringExtra("unregistered"));
				else
					onRegistered(context, intent.getStringExtra("registration_id"));
			} else if (ACTION_RECEIVE.equals(intent.getAction())) {
				onMessage(context, intent);
			}
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);
}
