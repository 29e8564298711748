/*
 * Builds the app's side menu as an expandable list. On start it loads the location list and the
 * branch's schedules from AppStorage, then assembles one GroupData per menu row, each carrying the
 * action to run when tapped. The first group lists the branches and the second the schedules, and
 * onChildClick relies on that order to map a child index back to locs or schedules. Tapping a
 * group passes a MenuActionContext to that group's action. Tapping a branch or schedule child
 * writes the choice into static AppStorage fields and opens HomeActivity or CalendarTab.
 */
package com.torlatec.android.alnashville.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlatec.android.alnashville.R;
import com.torlatec.android.alnashville.adapters.GroupData;
import com.torlatec.android.alnashville.adapters.NewFbAnimAdapter;
import com.torlatec.android.alnashville.adapters.menuactions.CampAction;
import com.torlatec.android.alnashville.adapters.menuactions.ContactUsAction;
import com.torlatec.android.alnashville.adapters.menuactions.EventsAction;
import com.torlatec.android.alnashville.adapters.menuactions.ExpandCollapseAction;
import com.torlatec.android.alnashville.adapters.menuactions.ExternalUrlAction;
import com.torlatec.android.alnashville.adapters.menuactions.FacebookAction;
import com.torlatec.android.alnashville.adapters.menuactions.FacilityStatusAction;
import com.torlatec.android.alnashville.adapters.menuactions.FoursquareAction;
import com.torlatec.android.alnashville.adapters.menuactions.MemberCheckingAction;
import com.torlatec.android.alnashville.adapters.menuactions.MenuActionContext;
import com.torlatec.android.alnashville.adapters.menuactions.MessageCenterAction;
import com.torlatec.android.alnashville.adapters.menuactions.ProgramsAction;
import com.torlatec.android.alnashville.adapters.menuactions.SchedulesMenuAction;
import com.torlatec.android.alnashville.adapters.menuactions.SettingsAction;
import com.torlatec.android.alnashville.adapters.menuactions.TwitterAction;
import com.torlatec.android.alnashville.beans.LocationBean;
import com.torlatec.android.alnashville.beans.ScheduleBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

public class FbAnimFragment extends Fragment implements LocationListener,
		ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

	ListView mListView;
	ArrayList<LocationBean> locs;
	ArrayList<LocationBean> locs1;

	ArrayList<String> branchNames;
	ArrayList<String> scheduleTitles;
	
	
	/**
	 * Runs off the main thread while onStart continues. It restores the saved branch id only when
	 * none is set, then asks AppStorage for the unread message count. It has no onPostExecute, so
	 * its results reach the UI only through AppStorage fields read later.
	 */
	class UITask extends AsyncTask<Object, Object, Object>{
		@Override
		protected Object doInBackground(Object... params) {
			if(AppStorage.mBranchId==null){
				AppStorage.mBranchId = AppStorage.LoadPreferencesBranchID(getActivity());
			}
			AppStorage.getUnReadMessageCount();
			return null;
		}
	}
	

	public FbAnimFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.fbanim, container, false);

		return rootview;
	}
	TextView branchNameView;
	@Override
	public void onStart() {
		super.onStart();
		
		// The lists are recreated on every start, so returning to the fragment rebuilds the menu
		// instead of appending to old entries.
		locs = new ArrayList<LocationBean>();

		branchNames = new ArrayList<String>();
			
		scheduleTitles = new ArrayList<String>();

		groupNames = new ArrayList<String>();
		groupLabels = new ArrayList<String>();

		branchNameView = (TextView) this.getActivity().findViewById(R.id.textView16);
		
		// Without a network nothing is loaded and only the alert is shown, leaving the list with
		// no adapter or listeners.
		if (AppStorage.checkForNetwork(this.getActivity().getApplicationContext())) {

			// This.loadAllLocations below replaces these names with ones rebuilt from locs, so
			// child i of the first group is locs entry i.
			branchNames = AppStorage.loadAllLocations();
			
			this.loadAllLocations();			
			// An empty location list stops setup before tempLoadData, which would otherwise index
			// locs at AppStorage.position.
			if (locs.isEmpty()) {
				alertAlarm();
				return;
			}
			
			new UITask()
			.execute("");

			// Long names are cut to fit the header: a 20-character name shows its first 14
			// characters plus "...", while a name of exactly 15 characters is shown whole.
			if(AppStorage.mBranchName!=null && AppStorage.mBranchName.length()>15){
				branchNameView.setText(
						AppStorage.mBranchName.substring(0,14)+"...");
			}
			else{
				branchNameView.setText(AppStorage.mBranchName);
			}
			
						
			AppStorage.getAvailableSchedules();
			// Schedules keeps the array the titles are read from, so child i of the Schedules
			// group maps to schedules[i] in onChildClick.
			schedules = AppStorage.mSchedules;
			if (schedules != null) {
				for (ScheduleBean sb : schedules) {
					scheduleTitles.add(sb.title);
				}
			}

			loadingDialog = new Dialog(getActivity());
			
			expListView = (ExpandableListView) this.getActivity()
					.findViewById(R.id.expandableListView1);
			expListView.setDividerHeight(1);
			
			expListView.setGroupIndicator(getResources().getDrawable(R.drawable.group));
			expListView.setCacheColorHint(Color.TRANSPARENT);
			// Must run after locs, branchNames and scheduleTitles are filled, because it reads all
			// three to build groupsData.
			tempLoadData();
			adapter = new NewFbAnimAdapter(getActivity(), groupsData);
				
			
			// Connectivity is checked again; if it was lost since the first check, the adapter is
			// not attached and the alert appears, but the click listeners are still set.
			boolean network = AppStorage.checkForNetwork(getActivity().getApplicationContext());
			
			if(network){
				expListView.setAdapter(adapter);
			}
			else{
				alertAlarm();
			}
			
			expListView.setOnChildClickListener(this);
			expListView.setOnGroupClickListener(this);
			
		} else {
			alertAlarm();
		}	

	}
	

	private Bitmap getImageForResourceId(int resourceId) {
		return BitmapFactory.decodeResource(getResources(), resourceId);
	}

	/**
	 * Builds the rows in display order, and the first two groups must stay at indices 0 and 1
	 * because onChildClick identifies them by position. Later rows depend on
	 * locs.get(AppStorage.position), so that index must be valid in locs. Programs, Events,
	 * Facility Status and Camp appear only when their flag is "1", Member Check-In only when
	 * checkIn is "0", and the rest are always added.
	 */
	private void tempLoadData() {
		groupsData = new ArrayList<GroupData>();

		// Y(s)
		final GroupData SelectYGroup = new GroupData("Select your Y",
				getImageForResourceId(R.drawable.select_y),
				new ExpandCollapseAction(), true);
		
		for (int i = 0; i < branchNames.size(); i++) {
			SelectYGroup.addChildLabel(branchNames.get(i));
		}
		

		groupsData.add(SelectYGroup);

		// Schedules
		final GroupData schedulesGroupData = new GroupData("Schedules",
				getImageForResourceId(R.drawable.schedule_cell_icon),
				new SchedulesMenuAction(
						locs),
				true);
		for (int i = 0; i < scheduleTitles.size(); i++) {
			schedulesGroupData.addChildLabel(scheduleTitles.get(i));
		}

		groupsData.add(schedulesGroupData);

		// Programs
		if  (locs.get(AppStorage.position).programStatus.equals("1")) {
			groupsData.add(new GroupData("Programs",
					getImageForResourceId(R.drawable.program_cell_icon),
					new ProgramsAction()));
		}

		// Events
		if  (locs.get(AppStorage.position).eventStatus.equals("1")) {
			groupsData.add(new GroupData("Events",
					getImageForResourceId(R.drawable.event_cell_icon),
					new EventsAction()));
		}

		// Facility Status
		if  (locs.get(AppStorage.position).faciltyStatus.equals("1")) {
			groupsData.add(new GroupData("Facility Status",
					getImageForResourceId(R.drawable.facility_cell_icon),
					new FacilityStatusAction()));
		}

		// Camps
		if  (locs.get(AppStorage.position).campsStatus.equals("1")) {
			groupsData.add(new GroupData("Camp",
					getImageForResourceId(R.drawable.comp_cell_icon),
					new CampAction()));
		}

		// Member Check-In
		if  (locs.get(AppStorage.position).checkIn.equals("0")) {
			groupsData.add(new GroupData("Member Check-In",
					getImageForResourceId(R.drawable.barcode_cell_icon),
					new MemberCheckingAction(locs)));

		}

		// Donate
		groupsData.add(new GroupData("Donate",
				getImageForResourceId(R.drawable.donate_cell_icon),
				new ExternalUrlAction(
						locs.get(AppStorage.position).donateUrl)));
		

		// MessageCenter
		groupsData.add(new GroupData("MessageCenter",
				getImageForResourceId(R.drawable.message_center_cell_icon),
				new MessageCenterAction(),
				false,true));

		// Contact
		groupsData.add(new GroupData("Contact",
				getImageForResourceId(R.drawable.contact_cell_icon),
				new ContactUsAction()));
		
		// Facebook
		groupsData.add(new GroupData("Facebook",
				getImageForResourceId(R.drawable.facebook_cell_icon),
				new FacebookAction()));
		
		// Twitter
		groupsData.add(new GroupData("Twitter",
				getImageForResourceId(R.drawable.twitter_cell_icon),
				new TwitterAction()));
		
		// Foursquare
		groupsData.add(new GroupData("Foursquare",
				getImageForResourceId(R.drawable.fs_cell_icon),
				new FoursquareAction()));
		

		// Settings
		
		groupsData.add(new GroupData("Settings",
				getImageForResourceId(R.drawable.settings_cell_icon),
				new SettingsAction()));
		
	}

	NewFbAnimAdapter adapter;

	ExpandableListView expListView;
	
	int groupExpanded; 

	/**
	 * Shows a notice whose Ok button does nothing beyond the dialog's own dismissal, so callers
	 * must skip or return from their own work.
	 */
	public void alertAlarm() {

		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

		alert.setMessage("No Network Available..");
		alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		alert.show();
	}

	
	/**
	 * Fetches through AppStorage only when its cached array is null or empty, then copies that
	 * array into locs and derives branchNames from it in the same order. An empty result leaves
	 * locs empty, and onStart then stops with the alert.
	 */
	public void loadAllLocations() {
		if (AppStorage.mAllLocations == null || AppStorage.mAllLocations.length==0) {
			AppStorage.getAllLocations();
			locs = new ArrayList<LocationBean>(Arrays.asList(AppStorage.mAllLocations));
		} else {
			locs = new ArrayList<LocationBean>(Arrays.asList(AppStorage.mAllLocations));
		}
		
		branchNames = new ArrayList<String>();
		for(LocationBean lb:locs){
			branchNames.add(lb.branchName);
		}

	}

	
	/**
	 * Location updates are ignored: this and the three provider callbacks below have empty bodies.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * Stores the barcode, then requests a 300x300 QR image from the Google Chart API with the
	 * barcode URL-encoded into chl. It writes the image as a quality-100 JPEG to barcode33.jpg in
	 * the cache directory, replacing any earlier file. The download runs on the calling thread.
	 * Any failure, including an undecodable image, is only printed, so the file may be stale or
	 * missing.
	 */
	public void barCodeEntered(String barcode) {
		AppStorage.setBarCode(getActivity(), barcode);		
		
		try {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			this.getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(displayMetrics);
			// String that will create the url of the QR code
			final String sizeofQRCode = "300x300";
			URL url = new URL("https://chart.googleapis.com/chart?chs="
					+ sizeofQRCode + "&cht=qr&chl="
					+ URLEncoder.encode(barcode));
			InputStream in = url.openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			FileOutputStream out = new FileOutputStream(new File(getActivity().getCacheDir(),
					"barcode33.jpg"));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	Dialog dialog;
	Dialog loadingDialog;
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int position, long id) {
		
		// Every origin flag is cleared except isfromOtherActivities, which is set so that
		// HomeActivity later skips reloading branch state from preferences.
		AppStorage.isFromSettingsScreen = false;
		AppStorage.isfromOtherActivities = true;
		AppStorage.isFromExcerciseSchedule = false;
		AppStorage.isFromBranchScreen = false;
		AppStorage.isfromCampDetails = false;
		AppStorage.isfromEventDetails=false;
		AppStorage.isfromProgramDetails = false;
		
		MenuActionContext menuContext = new MenuActionContext(parent, v,
				position, id,
				getActivity(), this);
		
		if (AppStorage.checkForNetwork(getActivity().getApplicationContext())) {
			// The position indexes groupsData directly, which matches because the adapter was
			// built from this same list. Rows after Schedules shift with the location flags.
			GroupData groupData = groupsData.get(position);
			groupData.getAction().execute(menuContext);
		} else {
			alertAlarm();
		}
		// Returning true marks the click handled, so ExpandableListView does not expand or
		// collapse the group itself.
		return true;

	}

	ArrayList<GroupData> groupsData;
	LocationListener locationListener;
	ArrayList<String> groupNames;
	ArrayList<String> groupLabels;
	ScheduleBean[] schedules;

	

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		
		AppStorage.isfromOtherActivities = true;
		AppStorage.isFromExcerciseSchedule = false;
		AppStorage.isFromBranchScreen = false;
		AppStorage.isfromCampDetails = false;
		AppStorage.isfromEventDetails = false;
		AppStorage.isfromProgramDetails = false;
		
		// change Y/branch
			if (groupPosition == 0) {
				
				AppStorage.isFromSettingsScreen = false;

				// The childPosition is used as an index into locs, relying on the branch children
				// being added in locs order. It also becomes AppStorage.position, which
				// tempLoadData reads for the location flags.
				AppStorage.mBranchId = locs.get(childPosition).branchId;
				AppStorage.position = childPosition;
				
				AppStorage.SavePreferencesKey("branch","true",getActivity());
				AppStorage.mBranchName = locs.get(childPosition).branchName;
				
				// Name, id and position are persisted under MEM10, MEM11 and MEM9, the same keys
				// HomeActivity rewrites when restoring state.
				AppStorage.SavePreferencesKey("MEM10", AppStorage.mBranchName, this.getActivity());
		    	
		    	AppStorage.SavePreferencesKey("MEM11", AppStorage.mBranchId, this.getActivity());

		    	AppStorage.SavePreferences("MEM9", AppStorage.position, this.getActivity());
		    	
				AppStorage.selectedScreen = 3;
		    	
				// Restarting HomeActivity rebuilds the menu for the new branch. Because
				// isfromOtherActivities is true, its onCreate keeps these values instead of
				// reloading them.
				Intent intent = new Intent(getActivity(), HomeActivity.class);
				startActivity(intent);
				this.getActivity().finish();	
				
			} else if (groupPosition == 1) {
				
				AppStorage.isFromSettingsScreen = false;
				// The chosen schedule's id and title travel through AppStorage rather than the
				// Intent.
				AppStorage.mCalenderProgramId = schedules[childPosition].id;
				AppStorage.mCalenderProgramName = schedules[childPosition].title;
				AppStorage.selectedScreen = 3;
				Intent calendarTab = new Intent(getActivity(), CalendarTab.class);
				startActivity(calendarTab);
				this.getActivity().finish();
			}
		
				
		return false;
	}

}
