package com.torlatec.android.alnashville.fscheckin;

import java.util.ArrayList;

// SHELL: placeholder so the project compiles; replaced by its issue.
public class FoursquareApp {
	public String mAccessToken;

	public interface FsqAuthListener {
		void onSuccess();
		void onFail(String error);
	}

	public FoursquareApp(android.content.Context context, String clientId, String clientSecret) {
	}

	public void setListener(FsqAuthListener listener) {
	}

	public void authorize() {
	}

	public String getUserName() {
		return "";
	}

	public ArrayList<FsqVenue> getNearby(double latitude, double longitude) throws Exception {
		return new ArrayList<FsqVenue>();
	}
}
