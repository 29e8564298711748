/*
 * Connects the user to Facebook, either to share a program's text on their feed or, when opened
 * from settings, to connect or disconnect the account. Static flags in AppStorage choose the flow
 * and the screen to return to. Login goes through the authorize dialog to FbLoginDialogListener,
 * which saves the session and fetches the profile name on a worker thread; mFbHandler gets the
 * result on the main thread and may post. Logout runs on a worker thread and reports to mHandler,
 * which re-enters onFacebookClick. Posting is asynchronous, and WallPostListener reports back on
 * the main thread.
 */
package com.torlatec.android.alnashville.fb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.Toast;

import com.torlatec.android.alnashville.ui.AppStorage;
import com.torlatec.android.alnashville.ui.CampDetails;
import com.torlatec.android.alnashville.ui.EventsDetails;
import com.torlatec.android.alnashville.ui.ExcerciseDetails;
import com.torlatec.android.alnashville.ui.InstructorDetails;
import com.torlatec.android.alnashville.ui.ProgramDetails;
import com.torlatec.android.alnashville.ui.SettingsActivity;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.BaseRequestListener;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.SessionStore;

import java.util.Date;

import org.json.JSONObject;
import org.json.JSONTokener;

public class FaceBook extends Activity{
	String caption = new Date().toLocaleString();
	/**
	 * Plain text of AppStorage.programDetail with its HTML markup stripped. It is set only outside
	 * the settings flow, so it stays null there.
	 */
	String review;
	
  
    private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
    /**
     * Requested on every authorize call in this activity.
     */
    private static final String[] PERMISSIONS =
        new String[] {"publish_stream","read_stream","offline_access"};

    /**
     * Created in onCreate with any saved session restored into it. It is used by both the main
     * thread and the worker threads.
     */
    private Facebook mFacebook;
    /**
     * Shown before each piece of background work and dismissed by whichever handler or listener
     * receives the result.
     */
    private ProgressDialog mProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters: review must be set and the session restored before
        // onFacebookClick, which may post at once or test isSessionValid.
        super.onCreate(savedInstanceState);
        if (!AppStorage.isFromSettingsScreen)
        {
        	review=Html.fromHtml(AppStorage.programDetail).toString();
        	
        }
        
        mProgress=new ProgressDialog(this);
        mFacebook=new Facebook(APP_ID);
        SessionStore.restore(mFacebook, this);
        onFacebookClick();
        
    }

    /**
     * Picks one of four paths. In settings with a session it asks whether to disconnect; in
     * settings without one it logs in. Outside settings it posts if a session exists, otherwise it
     * logs in first. mHandler calls it again after a logout, and with the session now cleared that
     * call lands on the login path.
     */
    private void onFacebookClick() {
    	
    	if (AppStorage.isFromSettingsScreen)
        {
        	
        	if (mFacebook.isSessionValid()) {
        		if (mFacebook!=null) {
            		AlertDialog.Builder builder = new AlertDialog.Builder(this);
            		// Not cancelable, so the user must answer Yes or No.
            		builder.setMessage("Delete current Facebook connection?")
            		     .setCancelable(false)
            		     .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            		         public void onClick(DialogInterface dialog, int id) {
            		        	
            		             FaceBook.this.fbLogout();
            		         }
            		     })
            		     .setNegativeButton("No", new DialogInterface.OnClickListener() {
            		         // Keeps the connection and returns to the calling screen. The first
            		         // set flag wins, in this order: program, event, camp, schedule,
            		         // instructor, settings.
            		         public void onClick(DialogInterface dialog, int id) {
            		              dialog.cancel();
            		              AppStorage.isFbLogedIn = true;
            		              if (AppStorage.isfromProgramDetails)
            						startActivity(new Intent(FaceBook.this,ProgramDetails.class));
            					else if (AppStorage.isfromEventDetails)
            						startActivity(new Intent(FaceBook.this,EventsDetails.class));
            					else if (AppStorage.isfromCampDetails)
            						startActivity(new Intent(FaceBook.this,CampDetails.class));
            					else if (AppStorage.isfromScheduleDetails)
            						startActivity(new Intent(FaceBook.this,ExcerciseDetails.class));
            					else if (AppStorage.isfromInstructorDetails)
            						startActivity(new Intent(FaceBook.this,InstructorDetails.class));
            					else if (AppStorage.isFromSettingsScreen)
            						startActivity(new Intent(FaceBook.this,SettingsActivity.class));
            		         }
            		     });
            		AlertDialog alert = builder.create();
            		alert.show();
            		}
        		
        	
        	}
            else {
                // The login result arrives in FbLoginDialogListener, not here.
                mFacebook.authorize(this, PERMISSIONS, Facebook.FORCE_DIALOG_AUTH, new FbLoginDialogListener());
            }
        	
        }
    	
        else if (mFacebook.isSessionValid()) {
            postToFacebook(review);
        }
        else {
            mFacebook.authorize(this, PERMISSIONS, Facebook.FORCE_DIALOG_AUTH, new FbLoginDialogListener());
        }
    }

    
    /**
     * Built on the main thread, so handleMessage runs there. It gets what 0 with the profile name,
     * or what 1 with an empty name from getFbName.
     */
    private Handler mFbHandler = new Handler() {
    	public void handleMessage(Message msg) {
    		mProgress.dismiss();
            // Branch 0 carries a name, so the toast can show it. Outside the settings flow, the
            // stored review is then posted. Branch 1 still reports a connection, because the
            // session was already saved by the login listener, and posts the review the same way.
            if (0 == msg.what) {
                String username = (String) msg.obj;
                // A profile whose name field is empty gets a placeholder, e.g. {"name":""} shows
                // "Connected to Facebook as No Name".
                if (username.equals("")) {
                    username = "No Name";
                }
                Toast.makeText(FaceBook.this, "Connected to Facebook as " + username, Toast.LENGTH_SHORT).show();
                if(!AppStorage.isFromSettingsScreen)
                postToFacebook(review);
            }
            else {
        		Toast.makeText(FaceBook.this, "Connected to Facebook", Toast.LENGTH_SHORT).show();
        		if (AppStorage.isFromSettingsScreen)
        		{
        			
        			startActivity(new Intent(FaceBook.this,SettingsActivity.class));
        		}
        		else
        			postToFacebook(review);
        	}
        }
    };
    
    /**
     * The Graph request blocks, so it runs on its own thread. what starts at 1 and becomes 0 only
     * after the name is parsed. Any exception therefore sends what 1 with name "": a network
     * failure, a reply that is not a JSON object (ClassCastException), or a missing name field.
     */
    private void getFbName() {
    	mProgress.setMessage("Connecting to your Account...");
        mProgress.show();

        new Thread() {
            @Override
            public void run() {
                String name = "";
                int what = 1;
                try {
                    String me = mFacebook.request("me");
                    JSONObject jsonObj = (JSONObject) new JSONTokener(me).nextValue();
                    name = jsonObj.getString("name");
                    what = 0;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                mFbHandler.sendMessage(mFbHandler.obtainMessage(what, name));
            }
        }.start();
    }


    /**
     * Receives the fbLogout result on the main thread. On success it re-runs onFacebookClick
     * rather than finishing.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            mProgress.dismiss();
        	if (1 == msg.what) {
                Toast.makeText(FaceBook.this, "Facebook logout failed", Toast.LENGTH_SHORT).show();
            }
            else {
        		Toast.makeText(FaceBook.this, "Disconnected from Facebook", Toast.LENGTH_SHORT).show();
        		FaceBook.this.onFacebookClick();
        	}
        }
    };
    
    /**
     * SessionStore.clear runs before the try, so the saved session is removed even if logout
     * throws. In that case what stays 1 and isFbLogedIn is left unchanged.
     */
    private void fbLogout() {
        mProgress.setMessage("Disconnecting from Facebook");
        mProgress.show();

        new Thread() {
            @Override
            public void run() {
                SessionStore.clear(FaceBook.this);
                int what = 1;
                try {
                    mFacebook.logout(FaceBook.this);
                    AppStorage.isFbLogedIn = false;
                    // Navigation here is started from the worker thread, before mHandler has shown
                    // its toast.
                    if (AppStorage.isfromProgramDetails)
    					startActivity(new Intent(FaceBook.this,ProgramDetails.class));
    				else if (AppStorage.isfromEventDetails)
    					startActivity(new Intent(FaceBook.this,EventsDetails.class));
    				else if (AppStorage.isfromCampDetails)
    					startActivity(new Intent(FaceBook.this,CampDetails.class));
    				else if (AppStorage.isfromScheduleDetails)
    					startActivity(new Intent(FaceBook.this,ExcerciseDetails.class));
    				else if (AppStorage.isfromInstructorDetails)
    					startActivity(new Intent(FaceBook.this,InstructorDetails.class));
    				else if (AppStorage.isFromSettingsScreen)
    					startActivity(new Intent(FaceBook.this,SettingsActivity.class));
                    what = 0;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                mHandler.sendMessage(mHandler.obtainMessage(what));
            }
        }.start();
    }
    
    
    /**
     * The parameter is a local copy that shadows the review field. isFbLogedIn is set true before
     * the post's outcome is known.
     */
    private void postToFacebook(String review) {
        // Share the review as a link post on the user's feed.
       
        mProgress.show();
        AppStorage.isFbLogedIn = true;
        AsyncFacebookRunner mAsyncFbRunner = new AsyncFacebookRunner(mFacebook);

        Bundle params = new Bundle();
        // description carries the review text and name carries AppStorage.mProgramForFB.
        params.putString("description", review);
        params.putString("name",AppStorage.mProgramForFB);
        params.putString("link", "http://www.fitness-center.example");
        params.putString("picture","http://mojoimage.com/free-image-hosting-11/403157x57.png");
        // Sent as a POST to me/feed off the main thread. params is also passed as the request
        // state.
        mAsyncFbRunner.request("me/feed", params, "POST", new WallPostListener(), params);
    }

    
    @Override
    public void onBackPressed() {
	    // super finishes this activity; the caller screen is then started explicitly, picked by
	    // the same flag order as elsewhere.
	    super.onBackPressed();
	
	    // Return to the screen that opened this one
	    if (AppStorage.isfromProgramDetails)
	    	startActivity(new Intent(FaceBook.this,ProgramDetails.class));
		else if (AppStorage.isfromEventDetails)
			startActivity(new Intent(FaceBook.this,EventsDetails.class));
		else if (AppStorage.isfromCampDetails)
			startActivity(new Intent(FaceBook.this,CampDetails.class));
		else if (AppStorage.isfromScheduleDetails)
			startActivity(new Intent(FaceBook.this,ExcerciseDetails.class));
		else if (AppStorage.isfromInstructorDetails)
			startActivity(new Intent(FaceBook.this,InstructorDetails.class));
		else if (AppStorage.isFromSettingsScreen)
			startActivity(new Intent(FaceBook.this,SettingsActivity.class));
	    
	}
    
    /**
     * Every callback ends by starting the calling screen, so this activity never stays in front
     * after a login attempt.
     */
    private final class FbLoginDialogListener implements Facebook.DialogListener {
        public void onComplete(Bundle values) {
            // Saving here lets SessionStore.restore in a later onCreate find the token, so
            // isSessionValid can skip the dialog.
            SessionStore.save(mFacebook, FaceBook.this);
            AppStorage.isFbLogedIn = true;
            // The name fetch runs in the background while the caller screen is started below. Its
            // toast and any post come later through mFbHandler.
            getFbName(); 
            if (AppStorage.isfromProgramDetails)
            	startActivity(new Intent(FaceBook.this,ProgramDetails.class));
    		else if (AppStorage.isfromEventDetails)
    			startActivity(new Intent(FaceBook.this,EventsDetails.class));
    		else if (AppStorage.isfromCampDetails)
    			startActivity(new Intent(FaceBook.this,CampDetails.class));
    		else if (AppStorage.isfromScheduleDetails)
    			startActivity(new Intent(FaceBook.this,ExcerciseDetails.class));
    		else if (AppStorage.isfromInstructorDetails)
    			startActivity(new Intent(FaceBook.this,InstructorDetails.class));
    		else if (AppStorage.isFromSettingsScreen) {
    			
    			startActivity(new Intent(FaceBook.this,SettingsActivity.class));
    		}
    		
        }

        /**
         * A Graph error and a dialog error both show the same toast.
         */
        public void onFacebookError(FacebookError error) {
        	  Toast.makeText(FaceBook.this, "Facebook connection failed", Toast.LENGTH_SHORT).show();
        	  if (AppStorage.isfromProgramDetails)
				startActivity(new Intent(FaceBook.this,ProgramDetails.class));
			else if (AppStorage.isfromEventDetails)
				startActivity(new Intent(FaceBook.this,EventsDetails.class));
			else if (AppStorage.isfromCampDetails)
				startActivity(new Intent(FaceBook.this,CampDetails.class));
			else if (AppStorage.isfromScheduleDetails)
				startActivity(new Intent(FaceBook.this,ExcerciseDetails.class));
			else if (AppStorage.isfromInstructorDetails)
				startActivity(new Intent(FaceBook.this,InstructorDetails.class));
			else if (AppStorage.isFromSettingsScreen)
				startActivity(new Intent(FaceBook.this,SettingsActivity.class));
        }
        
        public void onError(DialogError error) {
        	Toast.makeText(FaceBook.this, "Facebook connection failed", Toast.LENGTH_SHORT).show();
        	if (AppStorage.isfromProgramDetails)
				startActivity(new Intent(FaceBook.this,ProgramDetails.class));
			else if (AppStorage.isfromEventDetails)
				startActivity(new Intent(FaceBook.this,EventsDetails.class));
			else if (AppStorage.isfromCampDetails)
				startActivity(new Intent(FaceBook.this,CampDetails.class));
			else if (AppStorage.isfromScheduleDetails)
				startActivity(new Intent(FaceBook.this,ExcerciseDetails.class));
			else if (AppStorage.isfromInstructorDetails)
				startActivity(new Intent(FaceBook.this,InstructorDetails.class));
			else if (AppStorage.isFromSettingsScreen)
				startActivity(new Intent(FaceBook.this,SettingsActivity.class));
        }

        /**
         * Cancel shows no toast; it only returns to the caller.
         */
        public void onCancel() {
        	if (AppStorage.isfromProgramDetails)
				startActivity(new Intent(FaceBook.this,ProgramDetails.class));
			else if (AppStorage.isfromEventDetails)
				startActivity(new Intent(FaceBook.this,EventsDetails.class));
			else if (AppStorage.isfromCampDetails)
				startActivity(new Intent(FaceBook.this,CampDetails.class));
   			else if (AppStorage.isfromScheduleDetails)
   				startActivity(new Intent(FaceBook.this,ExcerciseDetails.class));
   			else if (AppStorage.isfromInstructorDetails)
				startActivity(new Intent(FaceBook.this,InstructorDetails.class));
   			else if (AppStorage.isFromSettingsScreen)
				startActivity(new Intent(FaceBook.this,SettingsActivity.class));  
        }
    }

    
    private final class WallPostListener extends BaseRequestListener {

        /**
         * Created when postToFacebook builds the listener on the main thread, so the runnables
         * posted to it run there.
         */
        Handler mRunOnUi = new Handler();
        
        /**
         * The state is not read. A response carrying an "error" is a failed share; any other is a
         * successful one.
         */
        public void onComplete(final String response, final Object state) {
            // Update the UI on the main thread

            mRunOnUi.post(new Runnable() {

                public void run() {
                    mProgress.cancel();

                    // A plain substring test, so a response containing "error" in quotes anywhere
                    // counts as a failed share.
                    Toast.makeText(FaceBook.this, response.contains("\"error\"")
                        ? "Share failed" : "Shared Successfully....!", Toast.LENGTH_SHORT).show();  
                    // Only the five detail-screen flags are checked here. If none is set, no
                    // screen is started after the toast.
                    if (AppStorage.isfromProgramDetails)
    					startActivity(new Intent(FaceBook.this,ProgramDetails.class));
    				else if (AppStorage.isfromEventDetails)
    					startActivity(new Intent(FaceBook.this,EventsDetails.class));
    				else if (AppStorage.isfromCampDetails)
    					startActivity(new Intent(FaceBook.this,CampDetails.class));
    				else if (AppStorage.isfromScheduleDetails)
    					startActivity(new Intent(FaceBook.this,ExcerciseDetails.class));
    				else if (AppStorage.isfromInstructorDetails)
    					startActivity(new Intent(FaceBook.this,InstructorDetails.class));
                    
                }

            });
        }
    }
}
