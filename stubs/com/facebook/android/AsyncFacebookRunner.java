package com.facebook.android;

// SHELL: placeholder so the project compiles; replaced by its issue.
public class AsyncFacebookRunner {
	public interface RequestListener {
		void onComplete(String response, Object state);
	}

	public AsyncFacebookRunner(Facebook fb) {
	}

	public void request(String graphPath, android.os.Bundle parameters, String httpMethod, RequestListener listener, Object state) {
	}
}
