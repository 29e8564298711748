package com.facebook.android;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the Facebook Android SDK's SessionStore: keeps the session token in preferences. */
public class SessionStore {
	private static final String NAME = "facebook-session";
	private static final String TOKEN = "access_token";

	public static boolean save(Facebook session, Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
		// Only the token is kept here; the SDK's SessionStore also saves and restores the
		// session's expiry time.
		editor.putString(TOKEN, session.getAccessToken());
		return editor.commit();
	}

	public static boolean restore(Facebook session, Context context) {
		session.setAccessToken(context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(TOKEN, null));
		return session.isSessionValid();
	}

	public static void clear(Context context) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
