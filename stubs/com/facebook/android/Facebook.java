package com.facebook.android;

// SHELL: placeholder so the project compiles; replaced by its issue.
public class Facebook {
	public static final int FORCE_DIALOG_AUTH = -1;

	public interface DialogListener {
		void onComplete(android.os.Bundle values);
		void onFacebookError(FacebookError e);
		void onError(DialogError e);
		void onCancel();
	}

	public Facebook(String appId) {
	}

	public boolean isSessionValid() {
		return false;
	}

	public void authorize(android.app.Activity activity, String[] permissions, int activityCode, DialogListener listener) {
	}

	public String request(String graphPath) throws java.io.IOException {
		throw new java.io.IOException("shell");
	}

	public String logout(android.content.Context context) throws java.io.IOException {
		return "";
	}
}
