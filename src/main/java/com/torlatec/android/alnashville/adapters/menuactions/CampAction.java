/*
 * Menu action that sets AppStorage.selectedScreen to 0, opens the camps screen from the current
 * fragment, then finishes the hosting activity so it leaves the back stack.
 */
package com.torlatec.android.alnashville.adapters.menuactions;

import android.content.Intent;

import com.torlatec.android.alnashville.ui.AppStorage;
import com.torlatec.android.alnashville.ui.CampsActivity;

public class CampAction implements FbAnimMenuAction {

	@Override
	public void execute(MenuActionContext menuContext) {
		AppStorage.selectedScreen = 0;
		menuContext.getCurrentFragment().startActivity(new Intent(menuContext.getActivity(), CampsActivity.class));
		menuContext.getActivity().finish();
	}
}
