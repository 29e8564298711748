/*
 * Bundles what a menu click provides: the expandable list, the clicked view, the position, the id,
 * the activity and the current fragment, so that each FbAnimMenuAction gets them through one
 * argument. The fields are set once in the constructor and are only read after that.
 */
package com.torlatec.android.alnashville.adapters.menuactions;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;

public class MenuActionContext {
	private ExpandableListView _parent;
	private View _view;
	private Activity _activity;
	/**
	 * ExpandCollapseAction uses this as the group position to toggle.
	 */
	private int _position;
	private long _id;
	private Fragment _currentFragment;

	public MenuActionContext(ExpandableListView parent, View view, int position, long id, Activity activity, Fragment currentFragment) {
		_parent = parent;
		_view = view;
		_position = position;
		_id = id;
		_activity = activity;
		_currentFragment = currentFragment;
	}

	public ExpandableListView getParent() {
		return _parent;
	}

	public View getCurrentView() {
		return _view;
	}

	public Fragment getCurrentFragment() {
		return _currentFragment;
	}
	
	public int getPosition() {
		return _position;
	}

	public long getId() {
		return _id;
	}

	public Activity getActivity() {
		return _activity;
	}
}
