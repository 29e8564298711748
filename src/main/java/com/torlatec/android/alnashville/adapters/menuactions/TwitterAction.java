/*
 * Clears AppStorage.isFb and sets isTwitter, then opens the web view screen from the current
 * fragment. Unlike the screen actions, it leaves the hosting activity running.
 */
package com.torlatec.android.alnashville.adapters.menuactions;

import android.content.Intent;

import com.torlatec.android.alnashville.ui.AppStorage;
import com.torlatec.android.alnashville.ui.WebViewActivity;

public class TwitterAction implements FbAnimMenuAction {

	@Override
	public void execute(MenuActionContext menuContext) {
		AppStorage.isFb = false;
		AppStorage.isTwitter = true;
		final Intent i = new Intent(menuContext.getActivity(),WebViewActivity.class);
		menuContext.getCurrentFragment().startActivity(i);
	}
}
