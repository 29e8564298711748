/*
 * Signs in to Twitter with OAuth through twitter4j and posts status updates. authorize() gets a
 * request token in the background and shows the authorize page in a WebView dialog. The dialog
 * catches the callback redirect, and processVerifier trades the verifier for an access token, then
 * stores the token, secret and name in preferences and reports to mListener. The request token
 * passes between these steps in a field, so one sign-in must run them in this order. The
 * constructor restores a stored token, so updateStatus works after a restart.
 */
package com.torlatec.android.alnashville.twitter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Twitter sign-in (OAuth in a web dialog that catches the callback) and status updates over
 * twitter4j. The access token and the user's name are kept in preferences.
 */
public class TwitterApp {
	public static final String CALLBACK_URL = "ynashville://twitter";
	private static final String PREFS = "twitter";

	public interface TwDialogListener {
		void onComplete(String value);
		void onError(String value);
	}

	private Context context;
	private Twitter mTwitter;
	private Configuration conf;
	private SharedPreferences prefs;
	private RequestToken requestToken;
	private TwDialogListener mListener;

	public TwitterApp(Context context, String consumerKey, String secretKey) {
		this.context = context;
		// The base comes from a system property when set and must end in a slash, because the
		// paths are appended to it directly.
		String base = System.getProperty("twitter", "https://api.twitter.com/");
		ConfigurationBuilder cb = new ConfigurationBuilder();
		cb.setOAuthConsumerKey(consumerKey).setOAuthConsumerSecret(secretKey)
				.setOAuthRequestTokenURL(base + "oauth/request_token")
				.setOAuthAuthorizationURL(base + "oauth/authorize")
				.setOAuthAccessTokenURL(base + "oauth/access_token")
				.setRestBaseURL(base + "1.1/");
		conf = cb.build();
		mTwitter = new TwitterFactory(conf).getInstance();
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// Token and secret are always written together in processVerifier, so checking the token
		// alone covers both.
		if (hasAccessToken())
			mTwitter.setOAuthAccessToken(new AccessToken(prefs.getString("token", null), prefs.getString("secret", null)));
	}

	public void setListener(TwDialogListener listener) {
		mListener = listener;
	}

	public boolean hasAccessToken() {
		return prefs.getString("token", null) != null;
	}

	public String getUsername() {
		// Gives an empty string, not null, when no one has signed in.
		return prefs.getString("user", "");
	}

	public void resetAccessToken() {
		// Clears every key in these preferences (token, secret and name) and removes the token
		// from the client.
		prefs.edit().clear().commit();
		mTwitter.setOAuthAccessToken(null);
	}

	public void updateStatus(String status) throws TwitterException {
		// A blocking network call that needs a stored or freshly obtained access token; it must
		// run off the main thread.
		mTwitter.updateStatus(status);
	}

	/** Asks for a request token, then shows the service's authorize page in a web dialog. */
	public void authorize() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					// Kept in a field because processVerifier needs it for the exchange.
					requestToken = mTwitter.getOAuthRequestToken(CALLBACK_URL);
					// RequestToken.getAuthorizationURL() reads twitter4j's global configuration, not ours.
					return conf.getOAuthAuthorizationURL() + "?oauth_token=" + requestToken.getToken();
				} catch (TwitterException e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(String url) {
				if (url == null)
					mListener.onError("Error getting request token");
				else
					showDialog(url);
			}
		}.execute();
	}

	private void showDialog(String url) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WebView webView = new WebView(context);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Pages of the authorize flow load normally, and only the callback redirect is
				// intercepted.
				if (!url.startsWith(CALLBACK_URL))
					return false;
				dialog.dismiss();
				// The verifier is passed on as found, and it is null when the redirect carries
				// none.
				processVerifier(Uri.parse(url).getQueryParameter("oauth_verifier"));
				return true;
			}
		});
		webView.loadUrl(url);
		dialog.setContentView(webView);
		dialog.show();
	}

	/** Trades the verifier for an access token and keeps it with the user's name. */
	private void processVerifier(final String verifier) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					// This exchange uses the request token from authorize() and leaves the client
					// holding the new access token, so verifyCredentials runs as the signed-in
					// user.
					AccessToken token = mTwitter.getOAuthAccessToken(requestToken, verifier);
					String name = mTwitter.verifyCredentials().getName();
					prefs.edit().putString("token", token.getToken()).putString("secret", token.getTokenSecret())
							.putString("user", name).commit();
					// The name serves both as the success signal and as the value given to
					// onComplete; null means the exchange failed.
					return name;
				} catch (TwitterException e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(String name) {
				if (name == null)
					mListener.onError("Error getting access token");
				else
					mListener.onComplete(name);
			}
		}.execute();
	}
}
