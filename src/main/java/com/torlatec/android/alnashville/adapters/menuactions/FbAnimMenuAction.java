/*
 * The behaviour of one menu entry, run with the list, position, activity and fragment of the click
 * that chose it.
 */
package com.torlatec.android.alnashville.adapters.menuactions;

public interface FbAnimMenuAction {
	public void execute(MenuActionContext menuContext);
}
