/*
 * Runs the schedules item of the menu: it reads the schedule flag of the branch at
 * AppStorage.position and either passes the same context on to ExpandCollapseAction or shows a
 * notice with one button.
 */
package com.torlatec.android.alnashville.adapters.menuactions;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.torlatec.android.alnashville.beans.LocationBean;
import com.torlatec.android.alnashville.ui.AppStorage;

import java.util.ArrayList;

/**
 * Schedules: expands or collapses the group where the current branch has schedules, otherwise
 * tells the user the option is unavailable.
 */
public class SchedulesMenuAction implements FbAnimMenuAction {

	private ArrayList<LocationBean> locationBeans;

	public SchedulesMenuAction(ArrayList<LocationBean> locationBeans) {
		this.locationBeans = locationBeans;
	}

	@Override
	public void execute(MenuActionContext menuContext) {
		// AppStorage.position must be a valid index into the list given to the constructor, and
		// only the exact string "1" counts as having schedules.
		if (this.locationBeans.get(AppStorage.position).scheduleStatus.equals("1")) {
			new ExpandCollapseAction().execute(menuContext);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(menuContext.getActivity());
			builder.setMessage("Currently This Option Is Unavailable for this Current Branch");
			// The Ok listener does nothing, so pressing the button only closes the dialog.
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.show();
		}
	}
}
