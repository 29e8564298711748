/*
 * Toggles the group at the context's position in the context's list: an expanded group collapses,
 * and a collapsed one expands.
 */
package com.torlatec.android.alnashville.adapters.menuactions;

public class ExpandCollapseAction implements FbAnimMenuAction {

	@Override
	public void execute(MenuActionContext contextData) {
		if (contextData.getParent().isGroupExpanded(contextData.getPosition())) {
			contextData.getParent().collapseGroup(contextData.getPosition());
		} else {
			contextData.getParent().expandGroup(contextData.getPosition());
		}
	}

}
