/*
 * Menu action that sets AppStorage.selectedScreen to 5, opens the settings screen from the current
 * fragment, then finishes the hosting activity so it leaves the back stack.
 */
package com.torlatec.android.alnashville.adapters.menuactions;

import android.content.Intent;

import com.torlatec.android.alnashville.ui.AppStorage;
import com.torlatec.android.alnashville.ui.SettingsActivity;

public class SettingsAction implements FbAnimMenuAction {

	@Override
	public void execute(MenuActionContext menuContext) {
		AppStorage.selectedScreen = 5;
		menuContext.getCurrentFragment().startActivity(new Intent(menuContext.getActivity(), SettingsActivity.class));
		menuContext.getActivity().finish();
	}
}
