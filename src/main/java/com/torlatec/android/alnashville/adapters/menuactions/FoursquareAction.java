/*
 * Menu action that signs the user in through FoursquareApp, reads the device's last known
 * location, fetches nearby venues in the background and lists them in a dialog; tapping a venue
 * posts a check-in for it. The steps are chained by callbacks: the sign-in listener shows the
 * dialog and starts the venue task, that task's result wires the list's click handler, and a click
 * starts the check-in task. The dialog, adapter and FoursquareApp are created anew on each call
 * and captured by these callbacks. Most failures end in a toast or in the dialog's empty-list
 * text.
 */
package com.torlatec.android.alnashville.adapters.menuactions;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlatec.android.alnashville.R;
import com.torlatec.android.alnashville.fscheckin.FoursquareApp;
import com.torlatec.android.alnashville.fscheckin.FsqVenue;
import com.torlatec.android.alnashville.fscheckin.NearbyAdapter;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class FoursquareAction implements FbAnimMenuAction {

	/**
	 * Passed to FoursquareApp on each execute.
	 */
	public static final String CLIENT_ID = "YOUR_FOURSQUARE_CLIENT_ID";
	public static final String CLIENT_SECRET = "YOUR_FOURSQUARE_CLIENT_SECRET";

	/**
	 * Returns whatever getNearby gives. If getNearby throws, the stack trace is printed and an
	 * empty list is returned, so the exception never reaches the background task.
	 */
	private ArrayList<FsqVenue> loadNearbyPlaces(double latitude, double longitude,FoursquareApp mFsqApp) {
		ArrayList<FsqVenue> mNearbyList = new ArrayList<FsqVenue>();
		try {
			mNearbyList = mFsqApp.getNearby(latitude, longitude);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mNearbyList;
	}
	

	@Override
	public void execute(final MenuActionContext menuContext) {
		final FoursquareApp mFsqApp = new FoursquareApp(menuContext.getActivity(), CLIENT_ID, CLIENT_SECRET);
		final NearbyAdapter mAdapter = new NearbyAdapter(menuContext.getActivity());

		// One dialog per call, closable with back or a touch outside it. Its list and empty-text
		// views are looked up later from its content layout.
		final Dialog venuesDialog = new Dialog(menuContext.getActivity());
		venuesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		venuesDialog.setCancelable(true);
		venuesDialog.setCanceledOnTouchOutside(true);
		venuesDialog.setContentView(R.layout.venueslist);

		FoursquareApp.FsqAuthListener listener = new FoursquareApp.FsqAuthListener() {

			@Override
			public void onSuccess() {
				LocationManager locationManager = (LocationManager) menuContext.getActivity().getSystemService(Context.LOCATION_SERVICE);
				// A GPS fix is preferred, and the network provider is asked only if GPS has no
				// last known location. Neither call requests a new fix, so a device with no cached
				// location gets the toast further down.
				Location currlocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (currlocation == null) {
					currlocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}
				if (currlocation != null) {
					Toast.makeText(menuContext.getActivity(), "Connected as " + mFsqApp.getUserName(), Toast.LENGTH_SHORT).show();
					venuesDialog.show();
					// The text view shown in place of the list when no venues come back.
					final TextView tv = (TextView) venuesDialog.findViewById(R.id.textView1);
					final double latitude = currlocation.getLatitude();
					final double longitude = currlocation.getLongitude();
					// The venue fetch blocks, so it runs off the UI thread; the list is filled when it
					// is done.
					new AsyncTask<Void, Void, ArrayList<FsqVenue>>() {
						@Override
						protected ArrayList<FsqVenue> doInBackground(Void... params) {
							return loadNearbyPlaces(latitude,longitude,mFsqApp);
						}

						@Override
						protected void onPostExecute(ArrayList<FsqVenue> mNearbyList) {
							ListView mListView = (ListView) venuesDialog.findViewById(R.id.venueslist);
							mAdapter.setData(mNearbyList);
							// No venues, which also covers a failed fetch, shows the text and
							// hides the list. Otherwise the list gets the adapter and a click
							// handler that checks in at the tapped venue.
							if (mAdapter == null || mAdapter.getCount() == 0) {
								tv.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.GONE);
							} else {
								tv.setVisibility(View.GONE);
								mListView.setAdapter(mAdapter);
								mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
										// The check-in request blocks, so it runs off the UI thread.
										new AsyncTask<Void, Void, Boolean>() {
											@Override
											protected Boolean doInBackground(Void... params) {
												boolean checkedIn = false;
												try {
													HttpPost post = null;
													// The check-in URL is the API base taken from the
													// system property "foursquare" (a default is used
													// when it is unset), followed by the tapped venue's
													// id, a fixed shout, public broadcast and the stored
													// access token.
													StringBuilder url = new StringBuilder(
															System.getProperty("foursquare", "https://api.foursquare.com/v2") + "/checkins/add?venueId=");
														url.append(mNearbyList.get(position).id);
														url.append("&shout=great....");
														url.append("&broadcast=public");
														url.append("&oauth_token=");
														url.append(mFsqApp.mAccessToken);
														post = new HttpPost(url.toString());					
													HttpClient hc = new DefaultHttpClient();
													HttpResponse rp = hc.execute(post);
													// Only HTTP 200 counts as checked in; the response
													// body is read but not used. Any exception leaves
													// checkedIn false, and onPostExecute then shows the
													// failure toast.
													if (rp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
														@SuppressWarnings("unused")
														String res = EntityUtils.toString(rp.getEntity());
														checkedIn = true;
													}
													hc.getConnectionManager().shutdown();
												} catch (Exception e) {
												}
												return checkedIn;
											}

											@Override
											protected void onPostExecute(Boolean checkedIn) {
												if (!checkedIn) {
													Toast.makeText(menuContext.getActivity(), "Check-in failed", Toast.LENGTH_SHORT).show();
												}
												// The dialog closes whether the check-in worked or not.
												venuesDialog.dismiss();
											}
										}.execute();
									}
								});						
							}
						}
					}.execute();
				} else {
					// Reached when neither provider has a last known location.
					Toast.makeText(menuContext.getActivity(), "Latitude or longitude is empty", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFail(String error) {
				// A null error shows nothing.
				if (error != null) {
					Toast.makeText(menuContext.getActivity(), error, Toast.LENGTH_SHORT).show();
				}
			}
		};

		// The listener is set before authorize so the result of sign-in reaches onSuccess or
		// onFail.
		mFsqApp.setListener(listener);
		mFsqApp.authorize();
	}
}
