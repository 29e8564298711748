/*
 * Shows a camp's detail screen. On creation it sizes the menu wrapper from the display width. Each
 * resume warns when there is no network and opens HomeActivity when no branch is chosen.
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

/**
 * Camp detail screen; back returns to the camps list. The side menu
 * wrapper is set to 80% of the screen width on creation.
 */
public class CampDetails extends FragmentActivity {

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_campsdetails);
		AppStorage.isFromBarcode=false;
		Display dis=getWindowManager().getDefaultDisplay();
		// For example, a 720-pixel display gives 576; the integer division rounds down.
		int width=dis.getWidth()*80/100;
	    LinearLayout ll=(LinearLayout)findViewById(R.id.fragment1Wrapper);
	    RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams (width,RelativeLayout.LayoutParams.FILL_PARENT);
	    ll.setLayoutParams(lp);
	}
	@Override
	public void onBackPressed()
	{
		AppStorage.isfromCampDetails=false;
		Intent intent= new Intent(CampDetails.this,CampsActivity.class);
		// CLEAR_TOP finishes the screens above an existing CampsActivity instead of adding
		// another.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	@Override
	public void onResume()
	{
		super.onResume();
		// Only informs the user; the screen stays open.
		if (AppStorage.checkForNetwork(getApplicationContext()) == false)
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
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
		// If either value is missing, home opens, and since this screen is not finished, back from
		// home leads here again.
		if (AppStorage.mBranchId==null||AppStorage.mBranchName==null)
		{
			Intent homeIntent=new Intent(CampDetails.this,HomeActivity.class);
			startActivity(homeIntent);
		}
	}
}
