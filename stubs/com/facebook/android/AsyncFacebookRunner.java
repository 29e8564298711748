package com.facebook.android;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Facebook Android SDK's AsyncFacebookRunner: runs a "me/feed" POST on its own
 * thread, keeps the posted parameters in {@link #feed} so a run or test can read them, and reports
 * to the listener.
 */
public class AsyncFacebookRunner {
	/** Every wall post made, in order. */
	public static final List<Bundle> feed = new CopyOnWriteArrayList<Bundle>();

	public interface RequestListener {
		void onComplete(String response, Object state);
	}

	private final Facebook fb;

	public AsyncFacebookRunner(Facebook fb) {
		this.fb = fb;
	}

	public void request(final String graphPath, final Bundle parameters, final String httpMethod,
			final RequestListener listener, final Object state) {
		new Thread() {
			@Override
			public void run() {
				// Anything else never reaches the listener, unlike the SDK's request.
				if (fb.isSessionValid() && "me/feed".equals(graphPath) && "POST".equals(httpMethod)) {
					feed.add(parameters);
					listener.onComplete("{\"id\":\"1_" + feed.size() + "\"}", state);
				}
			}
		}.start();
	}
}
