/*
 * Feeds an ExpandableListView from a list of GroupData: each GroupData is one group row, and its
 * child labels are that group's child rows. Row views are inflated from layouts on first use and
 * reused when the list passes back a convertView, so each call resets every view it touches. The
 * group row reads the shared unread count in AppStorage to decide whether to show a badge. The
 * list is kept by reference, so later changes to it show up in the counts and views.
 */
package com.torlatec.android.alnashville.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlatec.android.alnashville.R;
import com.torlatec.android.alnashville.ui.AppStorage;

import java.util.ArrayList;

public class NewFbAnimAdapter extends BaseExpandableListAdapter {

	private Context context;
	private ArrayList<GroupData> groups;
	
	public NewFbAnimAdapter(Context context, ArrayList<GroupData> groups){
		this.context = context;
		this.groups = groups;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}
	
	/**
	 * Wraps the one child label in a new one-element list. The label comes from the group's
	 * children at childPosition, and an index out of range throws.
	 */
	public ArrayList<String> getChild(int groupPosition, int childPosition) {
		ArrayList<String> child = new ArrayList<String>();
		child.add(getGroupObject(groupPosition).getChildrenLabels().get(childPosition));
		return child;
	}


	/**
	 * The id is the child's position inside its group, so children of different groups share ids.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}


	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,	View convertView, ViewGroup parent) {
		String child = getGroupObject(groupPosition).getChildrenLabels().get(childPosition);
		if (convertView==null) {
			LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.child_row, null);
		}
		TextView childtxt = (TextView) convertView.findViewById(R.id.childname);
		// Uses the same cut as group labels. A 20-character label shows as its first 14 characters
		// plus "....", 18 in all, and a 15-character label is shown whole.
		if(child.length()>15){
			childtxt.setText(child.substring(0, 14)+"....");
		}
		else{
			childtxt.setText(child);
		}
		
		return convertView;
	}


	public int getChildrenCount(int groupPosition){		
		return getGroupObject(groupPosition).getChildrenLabels().size();
	}


	public String getGroup(int groupPosition){
		return groups.get(groupPosition).getLabel();
	}
	
	private GroupData getGroupObject(int groupPosition){
		return groups.get(groupPosition);
	}
	

	public int getGroupCount() {
		return groups.size();
	}


	public long getGroupId(int groupPosition) {
		return groupPosition;
	}


	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupData group = groups.get(groupPosition);
		
		if (convertView==null) {
			LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.group_row, null);
		}
		
		TextView grouptxt = (TextView) convertView.findViewById(R.id.groupname);
		TextView messageCount = (TextView) convertView.findViewById(R.id.messagecount);
		ImageView groupImg=(ImageView)convertView.findViewById(R.id.imageView1);
		ImageView groupDownImg=(ImageView)convertView.findViewById(R.id.downarrow);
		
		// Both extras are hidden first because a recycled view may still show them from another
		// group. Each is turned back on only if this group asks for it.
		groupDownImg.setVisibility(View.GONE);
		messageCount.setVisibility(View.GONE);
		
		groupImg.setImageBitmap(group.getIcon());
		
		if (group.hasDownArrow()) {
			groupDownImg.setVisibility(View.VISIBLE);
		}
		// The badge shows only when the group wants it, a count string is set, that string is not
		// "0" and it does not contain "Device". For example "3" shows, while "0" and null stay
		// hidden.
		if (group.hasMessageCount() && AppStorage.unReadMessageCount != null)
			if (!AppStorage.unReadMessageCount.equals("0") && !AppStorage.unReadMessageCount.contains("Device")) {
				messageCount.setText(AppStorage.unReadMessageCount);
				messageCount.setVisibility(View.VISIBLE);
			}
		
		// Labels longer than 15 characters are cut to their first 14 characters followed by "...."
		if(group.getLabel().length()>15){
			grouptxt.setText((group.getLabel().substring(0, 14)+"...."));
		}
		else{
			grouptxt.setText(group.getLabel());
		}
		
		return convertView;
	}


	/**
	 * Group and child ids are their positions, as returned by getGroupId and getChildId.
	 */
	public boolean hasStableIds() {
		return true;
	}


	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
