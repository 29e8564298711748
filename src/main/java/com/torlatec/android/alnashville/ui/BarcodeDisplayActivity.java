/*
 * Shows the member code as a QR image read from the app cache and also as text, and on back
 * returns home with screen 3 selected.
 */
package com.torlatec.android.alnashville.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlatec.android.alnashville.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Shows the member's QR code (cached as barcode33.jpg when the code was entered) and the code.
 */
public class BarcodeDisplayActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_barcodedisplay);
		ImageView qrImage = (ImageView) findViewById(R.id.qrImage);
		try {
			// A missing or unreadable file only logs the error, leaving the image empty while the
			// text still shows.
			FileInputStream in = new FileInputStream(new File(getCacheDir(), "barcode33.jpg"));
			qrImage.setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		TextView qrText = (TextView) findViewById(R.id.qrText);
		qrText.setText(AppStorage.getBarCode(this));
	}

	@Override
	public void onBackPressed() {
		// Selects the same home screen that the schedule screen returns to, and CLEAR_TOP removes
		// the screens above an existing HomeActivity instead of adding another.
		AppStorage.selectedScreen = 3;
		AppStorage.isfromOtherActivities = false;
		Intent intent = new Intent(this, HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
