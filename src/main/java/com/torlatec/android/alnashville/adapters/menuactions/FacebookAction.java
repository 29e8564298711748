/*
 * Sets AppStorage.isFb and clears isTwitter, then opens the web view screen from the current
 * fragment. Unlike the screen actions, it leaves the hosting activity running.
 */
package com.torlatec.android.alnashville.adapters.menuactions;

import android.content.Intent;

import com.torlatec.android.alnashville.ui.AppStorage;
import com.torlatec.android.alnashville.ui.WebViewActivity;

public class FacebookAction implements FbAnimMenuAction {

	@Override
	public void execute(MenuActionContext menuContext) {
		AppStorage.isFb = true;
		AppStorage.isTwitter = false;
		final Intent i = new Intent(menuContext.getActivity(),WebViewActivity.class);
		menuContext.getCurrentFragment().startActivity(i);
	}
}
