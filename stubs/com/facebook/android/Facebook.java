package com.facebook.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import java.io.IOException;

/**
 * Stand-in for the Facebook Android SDK's Facebook class (sign-in service): only the members the
 * app calls. Sign-in is a plain dialog that signs one local user in at once; the session is a token
 * this object holds (SessionStore keeps it in preferences).
 */
public class Facebook {
	public static final int FORCE_DIALOG_AUTH = -1;

	/** The name of the user who signs in here. */
	public static String userName = "Y Member";

	public interface DialogListener {
		void onComplete(Bundle values);
		void onFacebookError(FacebookError e);
		void onError(DialogError e);
		void onCancel();
	}

	private final String appId;
	private String accessToken;

	public Facebook(String appId) {
		this.appId = appId;
	}

	/**
	 * This ignores expiry, which the SDK also checks.
	 */
	public boolean isSessionValid() {
		return accessToken != null;
	}

	String getAccessToken() {
		return accessToken;
	}

	void setAccessToken(String token) {
		accessToken = token;
	}

	/** The sign-in dialog: "Log In" completes the sign-in at once, "Cancel" cancels it. */
	public void authorize(Activity activity, String[] permissions, int activityCode, final DialogListener listener) {
		new AlertDialog.Builder(activity).setMessage("Log in to Facebook as " + userName + "?")
				.setPositiveButton("Log In", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						accessToken = appId + "-" + System.currentTimeMillis();
						Bundle values = new Bundle();
						values.putString("access_token", accessToken);
						listener.onComplete(values);
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel();
					}
				}).show();
	}

	/** Graph request: "me" gives the signed-in user. */
	public String request(String graphPath) throws IOException {
		if (!isSessionValid())
			throw new FacebookError("no session");
		if (!"me".equals(graphPath))
			throw new IOException("unknown path " + graphPath);
		try {
			return new org.json.JSONObject().put("id", "1").put("name", userName).toString();
		} catch (org.json.JSONException e) {
			throw new IOException(e);
		}
	}

	/**
	 * This only drops the token; the SDK's logout also expires the session on the server.
	 */
	public String logout(Context context) throws IOException {
		accessToken = null;
		return "true";
	}
}
