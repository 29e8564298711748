/*
 * Menu action that sets AppStorage.selectedScreen to 1, opens the message center screen from the
 * current fragment, then finishes the hosting activity so it leaves the back stack.
 */
package com.torlatec.android.alnashville.adapters.menuactions;

import android.content.Intent;

import com.torlatec.android.alnashville.ui.AppStorage;
import com.torlatec.android.alnashville.ui.MessageCenterActivity;

public class MessageCenterAction implements FbAnimMenuAction {

	@Override
	public void execute(MenuActionContext menuContext) {
		AppStorage.selectedScreen = 1;
		menuContext.getCurrentFragment().startActivity(new Intent(menuContext.getActivity(),MessageCenterActivity.class));
		menuContext.getActivity().finish();
	}
}
