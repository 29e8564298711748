/*
 * Holds one top-level entry of an expandable menu: its label, icon, the action run when it is
 * picked, flags for a down arrow and an unread-count badge, and an optional list of child labels.
 * The three constructors differ only in which flags they take, and any flag not passed stays
 * false. Child labels are added one by one after construction.
 */
package com.torlatec.android.alnashville.adapters;

import android.graphics.Bitmap;

import com.torlatec.android.alnashville.adapters.menuactions.FbAnimMenuAction;

import java.util.ArrayList;

public class GroupData {
	private String label;
	/**
	 * Null until addChildLabel or getChildrenLabels first runs and creates it.
	 */
	private ArrayList<String> children;
	private Bitmap icon;
	private boolean downArrow;
	private boolean showMessageCount;
	private FbAnimMenuAction action;
	
	public GroupData(String label, Bitmap icon, FbAnimMenuAction action) {
		this.label = label;
		this.icon = icon;
		downArrow = false;
		showMessageCount = false;
		this.action = action;
	}
	
	public GroupData(String label, Bitmap icon, FbAnimMenuAction action, boolean hasDownArrow) {
		this.label = label;
		this.icon = icon;
		downArrow = hasDownArrow;
		showMessageCount = false;
		this.action = action;
	}
	
	public GroupData(String label, Bitmap icon, FbAnimMenuAction action, boolean hasDownArrow, boolean hasMessageCount) {
		this.label = label;
		this.icon = icon;
		downArrow = hasDownArrow;
		showMessageCount = hasMessageCount;
		this.action = action;
	}
	
	public void addChildLabel(String label) {
		if (children == null)
			children = new ArrayList<String>();
		children.add(label);
	}
	
	public String getLabel() {
		return label;
	}
	
	/**
	 * Never returns null. An empty list is created on the first call and the same list is returned
	 * after that, so a caller that adds to it changes this group.
	 */
	public ArrayList<String> getChildrenLabels() {
		if (children == null)
			children = new ArrayList<String>();
		return children;
	}
	
	public Bitmap getIcon() {
		return icon;
	}
	
	public FbAnimMenuAction getAction() {
		return action;
	}
	
	public boolean hasDownArrow() {
		return downArrow;
	}
	
	public boolean hasMessageCount() {
		return showMessageCount;
	}
}
