package com.torlatec.android.alnashville.fscheckin;

import java.util.ArrayList;

// SHELL: placeholder so the project compiles; replaced by its issue.
public class NearbyAdapter extends android.widget.BaseAdapter {
	public NearbyAdapter(android.content.Context context) {
	}

	public void setData(ArrayList<FsqVenue> data) {
	}

	public int getCount() {
		return 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
		return null;
	}
}
