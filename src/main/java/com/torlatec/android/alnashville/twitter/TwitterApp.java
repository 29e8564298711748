package com.torlatec.android.alnashville.twitter;

// SHELL: placeholder so the project compiles; replaced by its issue.
public class TwitterApp {
	public interface TwDialogListener {
		void onComplete(String value);
		void onError(String value);
	}

	public TwitterApp(android.content.Context context, String consumerKey, String secretKey) {
	}

	public void setListener(TwDialogListener listener) {
	}

	public boolean hasAccessToken() {
		return false;
	}

	public String getUsername() {
		return "";
	}

	public void resetAccessToken() {
	}

	public void authorize() {
	}

	public void updateStatus(String status) throws Exception {
		throw new Exception("shell");
	}
}
