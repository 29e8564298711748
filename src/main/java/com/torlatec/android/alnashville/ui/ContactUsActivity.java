/*
 * Hosts the contact screen and narrows fragment1Wrapper to 80 percent of the display width. On
 * each resume it shows a dialog when AppStorage reports no network. It opens HomeActivity when no
 * branch id or name is stored, and back also returns home.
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

public class ContactUsActivity extends FragmentActivity {

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactinfo);
		AppStorage.isFromBarcode=false;
		Display dis=getWindowManager().getDefaultDisplay();
		// For a 720-pixel display the wrapper gets 576 pixels.
		int width=dis.getWidth()*80/100;
	    LinearLayout ll=(LinearLayout)findViewById(R.id.fragment1Wrapper);
	    RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams (width,RelativeLayout.LayoutParams.FILL_PARENT);
	    ll.setLayoutParams(lp);
	
	}
	@Override
	public void onResume() 
	{
		super.onResume();
		if (AppStorage.checkForNetwork(getApplicationContext()) == false)
		{

			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			// The dialog does not block; the branch check below runs whether or not it is shown.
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
		// Without a chosen branch the screen has nothing to show, so the user is sent to
		// HomeActivity.
		if (AppStorage.mBranchId==null||AppStorage.mBranchName==null) 
		{
			Intent homeIntent=new Intent(ContactUsActivity.this,HomeActivity.class);
			startActivity(homeIntent);
		}
	}
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		// The flag is cleared before HomeActivity starts, so HomeActivity sees it false.
		AppStorage.isfromOtherActivities=false;
		Intent intent= new Intent(ContactUsActivity.this,HomeActivity.class);
		startActivity(intent);
		finish();
	}
}
