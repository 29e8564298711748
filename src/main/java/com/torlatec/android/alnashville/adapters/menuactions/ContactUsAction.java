/*
 * Menu action that sets AppStorage.selectedScreen to 4, opens the contact screen from the current
 * fragment, then finishes the hosting activity so it leaves the back stack.
 */
package com.torlatec.android.alnashville.adapters.menuactions;

import android.content.Intent;

import com.torlatec.android.alnashville.ui.AppStorage;
import com.torlatec.android.alnashville.ui.ContactUsActivity;

public class ContactUsAction implements FbAnimMenuAction {

	@Override
	public void execute(MenuActionContext menuContext) {
		AppStorage.selectedScreen = 4;
		menuContext.getCurrentFragment().startActivity(new Intent(menuContext.getActivity(), ContactUsActivity.class));
		menuContext.getActivity().finish();
	}
}
