/*
 * Menu action for member check-in at the selected location. It goes ahead only when the
 * LocationBean at AppStorage.position has checkIn "0"; any other value shows an alert saying the
 * option is unavailable. With no stored barcode, a dialog takes one; the code is saved, a QR image
 * of it is fetched and cached as a file, and then the barcode screen opens. With a barcode already
 * stored, that screen opens directly and the activity is finished.
 */
package com.torlatec.android.alnashville.adapters.menuactions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.torlatec.android.alnashville.R;
import com.torlatec.android.alnashville.beans.LocationBean;
import com.torlatec.android.alnashville.ui.AppStorage;
import com.torlatec.android.alnashville.ui.BarcodeDisplayActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class MemberCheckingAction implements FbAnimMenuAction {

	/**
	 * Indexed by AppStorage.position, so it must have an entry at that index when execute runs.
	 */
	private ArrayList<LocationBean> locationBeans;

	public MemberCheckingAction(ArrayList<LocationBean> locationBeans) {
		this.locationBeans = locationBeans;
	}

	@Override
	public void execute(final MenuActionContext menuContext) {
		// The comparison is on the string, so any other value, such as "1", takes the unavailable
		// branch, and a null checkIn throws.
		if (this.locationBeans.get(AppStorage.position).checkIn.equals("0")) {
			if (AppStorage.getBarCode(menuContext.getActivity().getApplicationContext()) == null) {
				final Dialog dialog = new Dialog(menuContext.getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.membercheckin);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setCancelable(true);
				final EditText edit = (EditText) dialog.findViewById(R.id.barcodeScannerField);
				String barCode = AppStorage.getBarCode(menuContext.getActivity());
				if (barCode != null) {
					edit.setText(barCode.substring(0, barCode.length()));
				}

				Button enter = (Button) dialog.findViewById(R.id.enterbarcode);
				enter.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Empty input shows an alert and keeps the entry dialog open. The alert's
						// OK button only closes the alert.
						if (edit.getText().toString().length() > 0) {
							// The QR image fetch blocks, so it runs off the UI thread; the barcode
							// screen opens once the image is cached.
							new AsyncTask<String, Void, Void>() {
								@Override
								protected Void doInBackground(String... code) {
									barCodeEntered(code[0], menuContext.getActivity());
									return null;
								}

								@Override
								protected void onPostExecute(Void result) {
									// Runs on the UI thread after barCodeEntered returns, even if
									// the image step failed, because that method catches its own
									// exceptions.
									AppStorage.selectedScreen = 0;
									menuContext.getCurrentFragment().startActivity(new Intent(menuContext.getActivity(),BarcodeDisplayActivity.class));
								}
							}.execute(edit.getText().toString());
						} else {
							AlertDialog.Builder builder = new AlertDialog.Builder(menuContext.getActivity());
							builder.setMessage("Please enter Some thing");
							builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
								}
							});
							builder.show();
						}
					}
				});
				dialog.show();
			} else {
				// A barcode is already stored, so no entry is needed. Unlike the dialog path, this
				// path also finishes the activity.
				menuContext.getCurrentFragment().startActivity(new Intent(menuContext.getActivity(),BarcodeDisplayActivity.class));
				menuContext.getActivity().finish();
			}
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(menuContext.getActivity());
			builder.setMessage("Currently This Option Is Unavailable for this Current Branch");
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
				}
			});
			builder.show();
		}
	}

	/**
	 * Runs on the background thread of the entry dialog's task. The barcode is saved first, so it
	 * stays stored even if the image step fails. The method then downloads a 300 by 300 QR image
	 * of the code, decodes it and writes it as a full-quality JPEG to barcode33.jpg in the cache
	 * directory, replacing any earlier file. Any exception is printed and not rethrown.
	 */
	public void barCodeEntered(String barcode, Activity activity) {
		AppStorage.setBarCode(activity, barcode);
		try {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			String sizeofQRCode = "300x300";
			// URL for generating a QR code of the above size holding the barcode text
			String qRCodeUrl = System.getProperty("chart", "https://chart.googleapis.com/chart") + "?chs="+ sizeofQRCode + "&cht=qr&chl="+ URLEncoder.encode(barcode);
			InputStream in = new URL(qRCodeUrl).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			FileOutputStream out = new FileOutputStream(new File(activity.getCacheDir(), "barcode33.jpg"));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
