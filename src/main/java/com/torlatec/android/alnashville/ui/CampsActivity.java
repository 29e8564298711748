/*
 * Hosts the camp screens. It narrows the fragment1Wrapper panel to 80% of the screen width, sends
 * Back to HomeActivity, and on resume warns when there is no network and returns home when no
 * branch is selected.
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

public class CampsActivity extends FragmentActivity 
{
	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camps);
		AppStorage.isFromBarcode = false;
		Display dis = getWindowManager().getDefaultDisplay();
		// For example, a 720 px display gives 576, the same 80% that CampDetailsFragment uses as
		// its slide distance.
		int width = (dis.getWidth())*80/100;
		LinearLayout ll = (LinearLayout) findViewById(R.id.fragment1Wrapper);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,RelativeLayout.LayoutParams.FILL_PARENT); 
		ll.setLayoutParams(lp);

	}

	@Override
	public void onBackPressed()
	{
		AppStorage.selectedScreen = 3;
		AppStorage.isfromOtherActivities = false;
		Intent intent = new Intent(this,HomeActivity.class);
		// CLEAR_TOP clears activities above an existing HomeActivity, and finish then removes this
		// one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		
	}
    @Override
    public void onResume()
    {
        super.onResume();
        if (!AppStorage.checkForNetwork(getApplicationContext()))
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setMessage("No Network Available..");

			alert.setNeutralButton("Ok", new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{

				}
			});

			alert.show();
		}
        // HomeActivity is started without finishing this activity.
        if (AppStorage.mBranchId == null || AppStorage.mBranchName == null) {
            startActivity(new Intent(CampsActivity.this, HomeActivity.class));
        }
    }
}
