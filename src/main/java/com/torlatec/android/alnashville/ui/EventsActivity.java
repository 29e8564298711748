/*
 * Hosts the events layout and narrows fragment1Wrapper to 80 percent of the display width. Back
 * returns to HomeActivity with AppStorage.selectedScreen set to 3. Each resume shows a no-network
 * dialog when needed and opens HomeActivity when no branch id or name is stored.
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

public class EventsActivity extends FragmentActivity {

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_events);
		AppStorage.isFromBarcode=false;
		Display dis=getWindowManager().getDefaultDisplay();
		// For a 720-pixel display the wrapper gets 576 pixels.
		int width=dis.getWidth()*80/100;
	    LinearLayout ll=(LinearLayout)findViewById(R.id.fragment1Wrapper);
	    RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams (width,RelativeLayout.LayoutParams.FILL_PARENT);
	    ll.setLayoutParams(lp);

	}
	@Override
	  public void onBackPressed() 
	{
		// Both shared values are set before HomeActivity starts, so it sees them.
		AppStorage.selectedScreen=3;
		AppStorage.isfromOtherActivities=false;
		Intent intent=new Intent(EventsActivity.this,HomeActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP reuses a HomeActivity already in the task and removes the
		// activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	@Override
	public void onResume() 
	{
		super.onResume();
		if (AppStorage.checkForNetwork(getApplicationContext()) == false)
		{

			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			// The dialog does not block; the branch check below still runs.
			alert.setMessage("No Network Available..");
			alert.setNeutralButton("Ok",
					new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog,
								int which) 
						{


						}
					});
			alert.show();
		}
		// Without a chosen branch there is nothing to list, so HomeActivity is opened instead.
		if (AppStorage.mBranchId==null||AppStorage.mBranchName==null) 
		{
			Intent homeIntent=new Intent(EventsActivity.this,HomeActivity.class);
			startActivity(homeIntent);
		}
	}

	}
