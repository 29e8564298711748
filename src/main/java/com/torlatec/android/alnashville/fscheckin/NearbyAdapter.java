/*
 * Feeds a list view with one row per venue from the list given to setData, and shows zero rows
 * until then.
 */
package com.torlatec.android.alnashville.fscheckin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlatec.android.alnashville.R;

import java.util.ArrayList;

/**
 * Rows of nearby venues: name, address, distance and how many people are there now.
 */
public class NearbyAdapter extends BaseAdapter {
	private ArrayList<FsqVenue> mVenueList;
	private LayoutInflater mInflater;

	public NearbyAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * The list is used as given, not copied, and this method does not notify the view, so the
	 * caller must refresh it.
	 */
	public void setData(ArrayList<FsqVenue> data) {
		mVenueList = data;
	}

	@Override
	public int getCount() {
		return mVenueList == null ? 0 : mVenueList.size();
	}

	@Override
	public Object getItem(int position) {
		return mVenueList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay fixed when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, and every text field is rewritten below so no stale values
		// remain; for example, a distance of 120 shows as "120 m".
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.nearby_list, parent, false);
		FsqVenue venue = mVenueList.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(venue.name);
		((TextView) convertView.findViewById(R.id.tv_address)).setText(venue.address);
		((TextView) convertView.findViewById(R.id.tv_distance)).setText(venue.distance + " m");
		((TextView) convertView.findViewById(R.id.tv_here_now)).setText(venue.herenow + " here now");
		return convertView;
	}
}
