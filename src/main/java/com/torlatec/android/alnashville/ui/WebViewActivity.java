package com.torlatec.android.alnashville.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torlatec.android.alnashville.R;
import com.torlatec.android.alnashville.beans.LocationBean;

/**
 * Shows the current branch's Facebook page (AppStorage.isFb) or Twitter page (AppStorage.isTwitter).
 */
public class WebViewActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this view instead of the browser.
		webView.setWebViewClient(new WebViewClient());
		LocationBean branch = AppStorage.getCurrentBranch();
		// With neither flag set nothing is loaded. If both are set, isFb wins.
		if (AppStorage.isFb)
			webView.loadUrl(branch.fbUrl);
		else if (AppStorage.isTwitter)
			webView.loadUrl(branch.twtUrl);
	}
}
