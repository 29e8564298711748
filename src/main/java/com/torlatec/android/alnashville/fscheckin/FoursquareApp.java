/*
 * Signs the user in to Foursquare and searches for venues near a point. If a token is already
 * stored, authorize() reports success at once. Otherwise it loads the token-grant sign-in page in
 * a dialog's WebView and catches the callback redirect there. UserTask then fetches the user's
 * name in the background, and only after that is the token stored and mListener told. getNearby
 * and UserTask both go through request(), which adds the API version and unwraps the "response"
 * object. setListener must be called before authorize(), because every outcome is reported to
 * mListener.
 */
package com.torlatec.android.alnashville.fscheckin;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Foursquare sign-in and venue search. authorize() opens the sign-in page in a web dialog, takes
 * the access token from the callback, fetches the user's name and keeps both in preferences, so
 * later calls go straight to onSuccess.
 */
public class FoursquareApp {

	/** API base; the sign-in page follows the same setting when it is set. */
	static String API_URL = System.getProperty("foursquare", "https://api.foursquare.com/v2");
	static String AUTH_URL = System.getProperty("foursquare", "https://foursquare.com") + "/oauth2/authenticate";
	public static final String CALLBACK_URL = "alnashville://foursquare";
	/**
	 * Sent as the v parameter on every request.
	 */
	private static final String API_VERSION = "20130601";
	private static final String PREFS = "foursquare";

	/**
	 * Null until a sign-in finishes; the constructor loads any token stored earlier, and this
	 * field is set in memory only after UserTask has saved the token.
	 */
	public String mAccessToken;
	private String mClientId;
	private SharedPreferences mPrefs;
	private Context mContext;
	private FsqAuthListener mListener;

	public interface FsqAuthListener {
		void onSuccess();
		void onFail(String error);
	}

	public FoursquareApp(Context context, String clientId, String clientSecret) {
		mContext = context;
		mClientId = clientId;
		mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		mAccessToken = mPrefs.getString("access_token", null);
	}

	public void setListener(FsqAuthListener listener) {
		mListener = listener;
	}

	public String getUserName() {
		return mPrefs.getString("user_name", null);
	}

	public void authorize() {
		// With a stored token no dialog opens and the token is not checked; a rejected token shows
		// up only as an exception from getNearby.
		if (mAccessToken != null) {
			mListener.onSuccess();
			return;
		}
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WebView webView = new WebView(mContext);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any other URL, such as the pages inside the sign-in flow, loads in the WebView
				// as usual.
				if (!url.startsWith(CALLBACK_URL))
					return false;
				dialog.dismiss();
				// The token comes in the fragment (#access_token=...), a refusal as ?error=...
				Uri uri = Uri.parse(url.replace('#', url.contains("?") ? '&' : '?'));
				String token = uri.getQueryParameter("access_token");
				// No token means a refusal, and onFail gets the error value, which is null if the
				// callback carried neither value.
				if (token != null)
					new UserTask().execute(token);
				else
					mListener.onFail(uri.getQueryParameter("error"));
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// A load error on any page of the flow closes the dialog and ends the attempt.
				dialog.dismiss();
				mListener.onFail(description);
			}
		});
		webView.loadUrl(AUTH_URL + "?client_id=" + mClientId + "&response_type=token&redirect_uri="
				+ URLEncoder.encode(CALLBACK_URL));
		dialog.setContentView(webView);
		dialog.show();
	}

	/** Fetches the user's name with the new token and keeps both. */
	private class UserTask extends AsyncTask<String, Void, String> {
		private String token;

		@Override
		protected String doInBackground(String... params) {
			// The token is kept in a field so that onPostExecute, on the main thread, can publish
			// it.
			token = params[0];
			try {
				JSONObject user = request("/users/self?oauth_token=" + token).getJSONObject("user");
				// A missing name part becomes an empty string, and trim removes the leftover
				// space, so a first name alone gives just that name.
				String name = (user.optString("firstName") + " " + user.optString("lastName")).trim();
				// Token and name are written together only after the user call has succeeded, so a
				// failed fetch leaves no token stored.
				mPrefs.edit().putString("access_token", token).putString("user_name", name).commit();
				return null;
			} catch (Exception e) {
				// Any failure, whether network or JSON, becomes the message handed to
				// onPostExecute.
				return e.getMessage();
			}
		}

		@Override
		protected void onPostExecute(String error) {
			if (error != null) {
				mListener.onFail(error);
			} else {
				mAccessToken = token;
				mListener.onSuccess();
			}
		}
	}

	/**
	 * Needs the token from authorize() and makes a blocking network call, so it must run off the
	 * main thread. Each venue needs id, name, location and hereNow, or a JSONException ends the
	 * whole search. Address, distance and coordinates fall back to defaults when absent, and type
	 * stays unset when there are no categories.
	 */
	public ArrayList<FsqVenue> getNearby(double latitude, double longitude) throws Exception {
		JSONArray items = request("/venues/search?ll=" + latitude + "," + longitude + "&oauth_token=" + mAccessToken)
				.getJSONArray("venues");
		ArrayList<FsqVenue> venues = new ArrayList<FsqVenue>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			JSONObject loc = item.getJSONObject("location");
			FsqVenue venue = new FsqVenue();
			venue.id = item.getString("id");
			venue.name = item.getString("name");
			venue.address = loc.optString("address");
			venue.distance = loc.optInt("distance");
			venue.location = new Location("foursquare");
			venue.location.setLatitude(loc.optDouble("lat"));
			venue.location.setLongitude(loc.optDouble("lng"));
			venue.herenow = item.getJSONObject("hereNow").optInt("count");
			JSONArray categories = item.optJSONArray("categories");
			if (categories != null && categories.length() > 0)
				venue.type = categories.getJSONObject(0).optString("name");
			venues.add(venue);
		}
		return venues;
	}

	/** GETs an API path and gives its "response"; an answer other than 200 throws its errorDetail. */
	private JSONObject request(String path) throws Exception {
		// Every path passed here already has a query string, which is why the version is appended
		// with &.
		HttpURLConnection conn = (HttpURLConnection) new URL(API_URL + path + "&v=" + API_VERSION).openConnection();
		int code = conn.getResponseCode();
		// Codes of 400 and above are read from the error stream, so the body and its meta error
		// still get parsed.
		BufferedReader in = new BufferedReader(new InputStreamReader(
				code < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream()));
		StringBuilder body = new StringBuilder();
		String line;
		while ((line = in.readLine()) != null)
			body.append(line);
		in.close();
		JSONObject json = new JSONObject(body.toString());
		JSONObject meta = json.getJSONObject("meta");
		// Success is decided by the meta code inside the body, not by the HTTP status.
		if (meta.getInt("code") != HttpURLConnection.HTTP_OK)
			throw new Exception(meta.optString("errorDetail", "Foursquare error " + meta.getInt("code")));
		return json.getJSONObject("response");
	}
}
