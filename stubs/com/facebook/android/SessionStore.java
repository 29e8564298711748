package com.facebook.android;

// SHELL: placeholder so the project compiles; replaced by its issue.
public class SessionStore {
	public static boolean save(Facebook session, android.content.Context context) {
		return false;
	}

	public static boolean restore(Facebook session, android.content.Context context) {
		return false;
	}

	public static void clear(android.content.Context context) {
	}
}
