/*
 * Hosts the main screen. On creation it restores the selected branch from preferences unless it
 * was reached from another screen or the branch screen, and it sizes the menu wrapper to 80% of
 * the display width. On each resume it refreshes schedules and records the branch with the
 * tracker. If AppStorage.isDialogDismissed is set, it restarts itself once; otherwise it warns
 * when no network is available.
 */
package com.torlatec.android.alnashville.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torlatec.android.alnashville.R;
import com.google.analytics.tracking.android.EasyTracker;

public class HomeActivity extends FragmentActivity {
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		// The loaded values are written straight back under MEM10, MEM11 and MEM9, so preferences
		// and static fields agree.
		if(!AppStorage.isfromOtherActivities && !AppStorage.isFromBranchScreen ){
			/*
			 * Restore sate details
			 */
			AppStorage.position = AppStorage.LoadPreferences(this);
	    	AppStorage.mBranchName = AppStorage.LoadPreferencesKey(this);
	    	AppStorage.mBranchId = AppStorage.LoadPreferencesBranchID(this);
	    	AppStorage.isFromBranchScreen = false;
			AppStorage.isfromOtherActivities = false;
	    	AppStorage.SavePreferencesKey("MEM10", AppStorage.mBranchName, this);
	    	AppStorage.SavePreferencesKey("MEM11", AppStorage.mBranchId, this);
	    	AppStorage.SavePreferences("MEM9", AppStorage.position, this);
	    	
            	
		}
		
		// Arriving from the branch screen always starts at location index 0.
		if(AppStorage.isFromBranchScreen){
			AppStorage.position = 0;
		}
		
		setContentView(R.layout.activity_home);
		
		Display dis = getWindowManager().getDefaultDisplay();
		
		// Multiplying before dividing keeps integer precision: a 1080-pixel display gives
		// 1080*80/100 = 864.
		int width = dis.getWidth()*80/100;
		    LinearLayout ll = 
			(LinearLayout)findViewById(R.id.fragment1Wrapper);
		    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
		    ll.setLayoutParams(lp);
		
	}

	@Override
	public void onBackPressed() {
		
		EasyTracker.getInstance().activityStop(this);
		// The task goes to the background instead of finishing, so this activity and the
		// AppStorage state stay as they are.
		moveTaskToBack(true);

	}
	
	@Override
	public void onResume() {
		super.onResume();
		AppStorage.selectedScreen=3;
		
		// Unlike onCreate, this restore also requires an existing branch id and leaves
		// isfromOtherActivities untouched.
		if(!AppStorage.isfromOtherActivities && !AppStorage.isFromBranchScreen  && AppStorage.mBranchId != null){
			/*
			 * Restore sate details
			 */
			AppStorage.position = AppStorage.LoadPreferences(this);
	    	AppStorage.mBranchName = AppStorage.LoadPreferencesKey(this);
	    	AppStorage.mBranchId = AppStorage.LoadPreferencesBranchID(this);
	    	AppStorage.isFromBranchScreen = false;
	    	AppStorage.SavePreferencesKey("MEM10", AppStorage.mBranchName, this);
	    	AppStorage.SavePreferencesKey("MEM11", AppStorage.mBranchId, this);
	    	AppStorage.SavePreferences("MEM9", AppStorage.position, this);
            
		}
		
		AppStorage.getAvailableSchedules();
		AppStorage.setSportsFieldHomeBranch();
	    try {
			EasyTracker.getInstance();
			EasyTracker.getTracker().trackEvent("Branch",
					"Branch Selected",
					"" + AppStorage.mBranchName, 77L);
			EasyTracker.getInstance().dispatch();
		} catch (Exception e) {
			e.printStackTrace();
			EasyTracker.getInstance().activityStop(this);
		}
		if(AppStorage.isDialogDismissed){
			
			AppStorage.selectedScreen=3;
			
			// Relaunches itself with the same intent and clears the flag so the next resume
			// proceeds normally; returning early skips the network check.
			Intent intent = getIntent();
			finish();
		    startActivity(intent);
			
		    AppStorage.isDialogDismissed = false;
		    return;
		}
		
		boolean network = AppStorage.checkForNetwork(getApplicationContext());
		if(!network){

			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setMessage("No Network Available..");
			alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			alert.show();
		}
		
	}
}
