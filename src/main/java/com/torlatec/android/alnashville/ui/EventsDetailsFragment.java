/*
 * Shows one event's details, taken from shared AppStorage state, and offers register, share, mail,
 * calendar and media actions for it. onStart looks up views in the host activity and fills them
 * from AppStorage.mEventDetails. It also writes share strings back into AppStorage and starts
 * UITask, which on the UI thread either loads the event image or starts a YouTube player. A side
 * panel (the fragemnt2wrapper layout) slides open from the list button and slides closed from that
 * button, a drag on homeFrame, or homeFrameClicked; all three paths share the isShowing, width and
 * display fields. The calendar icon goes through eventsAdded, which checks the device calendar for
 * a matching title before inserting an event.
 */
package com.torlatec.android.alnashville.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.torlatec.android.alnashville.R;
import com.torlatec.android.alnashville.beans.EventBean;
import com.torlatec.android.alnashville.fb.FaceBook;
import com.torlatec.android.alnashville.twitter.TestPost;
import com.torlatec.android.alnashville.util.APIKeys;
import com.torlatec.android.alnashville.util.YouTubeInitializeListener;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.net.URL;
import java.util.Date;
import java.util.TimeZone;

/**
 * Listens for touches on homeFrame itself, registered in onStart, so a drag there can close the
 * open panel.
 */
public class EventsDetailsFragment extends Fragment implements View.OnTouchListener {
	
	LinearLayout homeFramWrapper;
	ProgressDialog progressDialog;
	TextView titleText;
	TextView programRegistrationText;
	ImageView twitterImage;
	ImageView facebookImage;
	ImageView mailImage,mediaImage,calendarImage;
	private YouTubePlayerSupportFragment youTubeView;
	EventBean bean;
	
	/**
	 * True while the detail wrapper is slid open; opening sets it as soon as the slide starts,
	 * closing clears it when the slide ends (or at once on a drag).
	 */
	boolean isShowing = false;
	LinearLayout homeFrame;
	Display display;
	LinearLayout fragment1Wrapper;
	/**
	 * Slide distance in pixels, 80% of the display width, e.g. 864 for a 1080-pixel display; set
	 * in onStart, so every slide handler relies on onStart having run.
	 */
	int width;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflates the layout without attaching it; the container attaches it.
		return inflater.inflate(R.layout.event_details, container, false);
	}
	@Override
	public void onStart() {
		
		super.onStart();
		
		
		AppStorage.allBooleanFromScreens();
		AppStorage.isfromEventDetails=true;
		
		// Views are looked up through the activity, not this fragment's own view, so every id used
		// here must be in the activity's current hierarchy by the time onStart runs; a missing id
		// yields null.
		homeFramWrapper=(LinearLayout) getActivity().findViewById(R.id.homeFram);
		homeFrame=(LinearLayout) getActivity().findViewById(R.id.homeFrame);
		
		fragment1Wrapper = (LinearLayout) getActivity().findViewById(R.id.fragment1Wrapper);
		
		titleText=(TextView) getActivity().findViewById(R.id.TextView02);
		programRegistrationText=(TextView) getActivity().findViewById(R.id.programRegistration);
		TextView timeText=(TextView) getActivity().findViewById(R.id.programtime);
		
		TextView detailText=(TextView) getActivity().findViewById(R.id.campDetail);
		facebookImage=(ImageView) getActivity().findViewById(R.id.fbimage);
		twitterImage=(ImageView) getActivity().findViewById(R.id.imageView2);
		mailImage=(ImageView) getActivity().findViewById(R.id.imageView3);
		calendarImage=(ImageView) getActivity().findViewById(R.id.imageView4);
		mediaImage=(ImageView) getActivity().findViewById(R.id.imageView5);
		 youTubeView = (YouTubePlayerSupportFragment) getActivity().getSupportFragmentManager()
	                .findFragmentById(R.id.youtube_fragment);
		 Button register=(Button) getActivity().findViewById(R.id.button1);
		
		 homeFrame.setOnTouchListener(this);
		 // width is derived once here from the display width, so a change in display size takes
		 // effect only when onStart runs again.
		 display = getActivity().getWindowManager().getDefaultDisplay(); 
	
		width=display.getWidth() * 80/100;
		Button show=(Button) getActivity().findViewById(R.id.list);
			
		show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing path: the wrapper's margin and the branch width are reset first, then
				// the slide starts from width back to 0 so the view appears to travel back to its
				// resting place.
				if(isShowing)
				{
					RelativeLayout detailWrapper=(RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
					
					RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					layoutParams.setMargins(0, 0, 0, 0);
					detailWrapper.setLayoutParams(layoutParams);
					RelativeLayout branchLayout=(RelativeLayout) getActivity().findViewById(R.id.branch);
		        	// The branch layout shrinks back to one display width, undoing the 180% set
		        	// when opening.
		        	FrameLayout.LayoutParams branchLayoutParams=new FrameLayout.LayoutParams(display.getWidth(), FrameLayout.LayoutParams.MATCH_PARENT);
					branchLayout.setLayoutParams(branchLayoutParams);
					TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);
					slide.setDuration(1000);
					detailWrapper.startAnimation(slide);
					
					slide.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        	// homeFrame becomes visible as the slide begins, so it is seen while
                        	// the panel moves back.
                        	homeFrame.setVisibility(View.VISIBLE);
                        	homeFrame.setFocusable(true);
                        	fragment1Wrapper.setFocusable(false);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        	isShowing=false;
                        }

                       
                });
					
				}
				else
				{
					
					final RelativeLayout detailWrapper=(RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);

					

					// Opening path: the slide has no fill-after, so at its end the view would snap
					// back; onAnimationEnd instead fixes the position by giving the wrapper a left
					// margin of width.
					TranslateAnimation slide = new TranslateAnimation(0, width, 0, 0);
					slide.setDuration(1000);
					detailWrapper.startAnimation(slide);
					
					slide.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        	fragment1Wrapper.setFocusable(true);
                        	homeFrame.setVisibility(View.INVISIBLE);
                        	
                        	// The branch layout is widened to 180% of the display so it holds the
                        	// shifted wrapper plus a full-width view, e.g. on a 1080-pixel display
                        	// the margin is 864 and 864 + 1080 = 1944 = 1080 * 180 / 100.
                        	int branchWidth=display.getWidth() * 180/100;
              				RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,  RelativeLayout.LayoutParams.MATCH_PARENT);
              				layoutParams.setMargins(width, 0, 0, 0);
              				detailWrapper.setLayoutParams(layoutParams);
              				RelativeLayout branchLayout=(RelativeLayout) getActivity().findViewById(R.id.branch);
            	        	FrameLayout.LayoutParams branchLayoutParams=new FrameLayout.LayoutParams(branchWidth,  FrameLayout.LayoutParams.MATCH_PARENT);
            				branchLayout.setLayoutParams(branchLayoutParams);
                        }

                        
                });
					// Set before the slide ends, so a second tap during the one-second slide
					// already takes the closing path.
					isShowing=true;
				}
			}
		});
		TextView selectedBranch=(TextView) getActivity().findViewById(R.id.currentBranch);
		
		selectedBranch.setText(AppStorage.mBranchName);
	
		// AppStorage.mEventDetails must be set by the caller before this fragment starts; its
		// title, desc, eventDate, item, isOlRegUrl, olRegUrl and isImage fields are read without
		// null checks.
		bean=AppStorage.mEventDetails;
		titleText.setText(bean.title);
		// desc is HTML; LinkMovementMethod makes the links it contains tappable.
		detailText.setText(Html.fromHtml(bean.desc));
		detailText.setClickable(true);
		detailText.setMovementMethod(LinkMovementMethod.getInstance());
		
		titleText.setText(bean.title);
		timeText.setText(AppStorage.getDatedStringFromString(bean.eventDate));
		// bean.item is the media source, either an image URL or a YouTube URL; UITask picks
		// between them by bean.isImage.
		new UITask().execute(bean.item);
		 // The register button stays hidden unless isOlRegUrl is exactly "1", in which case it
		 // opens olRegUrl in whatever app handles ACTION_VIEW.
		 register.setVisibility(View.GONE);
			if(bean.isOlRegUrl.equals("1"))
			{
				 register.setVisibility(View.VISIBLE);
				register.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String url = bean.olRegUrl;
					    Intent i = new Intent(Intent.ACTION_VIEW);
					    i.setData(Uri.parse(url));
					    startActivity(i);
						
					}
					
				});
			}
			AppStorage.mProgramForFB=titleText.getText().toString();
			
			

			// The share text joins title, time and branch, then repeats the time as a date line
			// and appends the raw HTML description, with <br/> separators.
			AppStorage.programDetail=titleText.getText().toString()+","+timeText.getText().toString()+" at the "+AppStorage.mBranchName+"<br/>"+"Date: "+timeText.getText().toString()+"<br/>"+"Description: "+bean.desc;

			// Over 140 characters, the Twitter text keeps only the first clause: for title Yoga,
			// time T and branch B it becomes "Yoga,T at the B"; a shorter programDetail is used
			// whole.
			if(AppStorage.programDetail.length()>140)
			{
				AppStorage.twitterShareDetails=titleText.getText().toString()+","+timeText.getText().toString()+" at the "+AppStorage.mBranchName;
			  

			}
			else
			{
				AppStorage.twitterShareDetails=AppStorage.programDetail;
			}
			facebookImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Facebook and mail finish the host activity after launching, while Twitter
					// leaves it open so back returns here.
					Intent i=new Intent(getActivity(),FaceBook.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					getActivity().finish();
				}
			});
			twitterImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i=new Intent(getActivity(),TestPost.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}
			});
			
			mailImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					  // The subject is passed through AppStorage.mailSubject, so it must be set
					  // before MailViewActivity starts.
					  AppStorage.mailSubject="Branch Name:"+AppStorage.mBranchName+", "+
							  "EventName : "+titleText.getText().toString();
						Intent i=new Intent(getActivity(),MailViewActivity.class);
						startActivity(i);	
						getActivity().finish();
				}
			});
			
			calendarImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The branch name is appended so the duplicate check in eventsAdded matches
					// per event and branch; the description is reduced from HTML to plain text.
					String title=bean.title+"-"+AppStorage.mBranchName;
					String detail=Html.fromHtml(bean.desc).toString();
					eventsAdded(title, detail, AppStorage.getDatedStringFromString(bean.eventDate));
				}
			});
	}
	/**
	 * Inserts an event spanning midnight to 11:59 PM of eventdate into calendar 1 unless an
	 * existing calendar entry already contains remainderTitle, and reports the outcome in an
	 * alert.
	 */
	public void eventsAdded(String remainderTitle, String remainderInfo,
			String eventdate) {
		String starttime;
		String endtime;
		String searchTitle;
		
		// Reloads the calendar's events on each call, so the check sees entries added since the
		// last call.
		AppStorage.eventsAdded = AppStorage.readCalendarEvents(getActivity(),
				getActivity().getApplicationContext());
		// The date gets a midnight prefix of exactly eight characters plus a space. The end time
		// reuses the date by cutting those eight characters. For a date D, starttime is "00:00 AM
		// D" and substring(8) is " D", so endtime is "11:59 PM D".
		starttime = "00:00 AM " + eventdate;
		endtime = "11:59 PM"
				+ starttime.substring(8, starttime.length());
		boolean isAdded = false;
		searchTitle = remainderTitle;
		// Any entry whose text contains the title counts as a match, so an entry with a longer
		// title that includes this one also blocks insertion.
		for (int i = 0; i <AppStorage.eventsAdded.size(); i++) {
			 if (AppStorage.eventsAdded.size()>0
					&& AppStorage.eventsAdded.get(i).toString().contains(searchTitle)) {
				isAdded = true;
			}
		}
		if (!isAdded) {
			// Both strings are parsed by AppStorage.getDateDetailsFromString, so its pattern must
			// accept the time-then-date form built above.
			Date startDate = AppStorage.getDateDetailsFromString(starttime);
			Date endDate = AppStorage.getDateDetailsFromString(endtime);

			// The base URI comes from AppStorage.getCalendarUriBase, with "events" appended here
			// and "reminders" appended the same way below.
			Uri EVENTS_URI = Uri.parse(AppStorage.getCalendarUriBase(getActivity())
					+ "events");
			ContentResolver cr = getActivity().getContentResolver();

			// event insert
			ContentValues values = new ContentValues();
			// older calendar providers get a reminder row; newer ones need the event time zone
			if (AppStorage.SDK_INT<=Build.VERSION_CODES.GINGERBREAD_MR1) {
				// calendar_id is fixed at 1, so the event goes to whichever calendar has id 1.
				values.put("calendar_id", 1);
				values.put("title", remainderTitle);
				values.put("allDay", 0);
				values.put("dtstart", startDate.getTime());
				values.put("dtend", endDate.getTime());
				values.put("description", remainderInfo);
				values.put("hasAlarm", 1);

				try {
					Uri eventUri = cr.insert(EVENTS_URI, values);

					Uri REMINDERS_URI = Uri.parse(AppStorage.getCalendarUriBase(getActivity())
							+ "reminders");
					values = new ContentValues();
					// The new event's id is the last segment of the URI returned by the insert; if
					// the insert returns null this throws, and the catch shows the
					// default-calendar prompt instead of the success alert.
					values.put("event_id", Long.parseLong(eventUri.getLastPathSegment()));
					values.put("method", 1);
					// Adds one reminder row, method 1, ten minutes before the start time.
					values.put("minutes", 10);
					cr.insert(REMINDERS_URI, values);
					
					alertEventAlarmSuccess();
				} catch (Exception e) {
					
					alertEventAlarm();
					e.printStackTrace();
				}
			} else {
				values.put("calendar_id", 1);
				values.put("title", remainderTitle);
				values.put("allDay", 0);
				values.put("dtstart", startDate.getTime());
				values.put("dtend", endDate.getTime());
				values.put("description", remainderInfo);
				values.put("hasAlarm", 1);
				// The device's default time zone id is stored with the event.
				values.put("eventTimezone", TimeZone.getDefault().getID());

				try {
					cr.insert(EVENTS_URI, values);
					alertEventAlarmSuccess();
				} catch (Exception e) {
					alertEventAlarm();
					e.printStackTrace();
				
				}

			}
		}
		else
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(
					getActivity());
			alert.setMessage("Event already Added To Calendar");
	
			alert.setNeutralButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int which) {
						}
					});
			alert.show();
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_MASK drops the pointer index, so moves with more than one finger down still match
		// ACTION_MOVE.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
	    case MotionEvent.ACTION_MOVE :
	    	
	    	if(isShowing)
			{
				RelativeLayout detailWrapper=(RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
				RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				layoutParams.setMargins(0, 0, 0, 0);
				detailWrapper.setLayoutParams(layoutParams);
			RelativeLayout branchLayout=(RelativeLayout) getActivity().findViewById(R.id.branch);
	        	FrameLayout.LayoutParams branchLayoutParams=new FrameLayout.LayoutParams(display.getWidth(), FrameLayout.LayoutParams.MATCH_PARENT);
				branchLayout.setLayoutParams(branchLayoutParams);
				TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);
				slide.setDuration(1000);
				detailWrapper.startAnimation(slide);
				// isShowing is cleared before the slide, unlike the button path, so the many MOVE
				// events of one drag start only one closing slide.
				isShowing=false;
				
				slide.setAnimationListener(new Animation.AnimationListener() {
	                              @Override
	                              public void onAnimationStart(Animation animation) {
	                              	homeFrame.setVisibility(View.VISIBLE);
	                              	homeFrame.setFocusable(true);
	                              	fragment1Wrapper.setFocusable(false);
	                              }

	                              @Override
	                              public void onAnimationRepeat(Animation animation) {
	                              }

	                              @Override
	                              public void onAnimationEnd(Animation animation) {
	                              	isShowing=false;
	                              }

	                             
	                      });
				}
	        break;
		}
	    // Returning true consumes every touch on homeFrame, including taps, and drags when the
	    // panel is already closed.
	    return true;
	}
	/**
	 * Runs the same closing slide as the button and drag paths, for callers holding a View; it
	 * does nothing when the panel is closed.
	 */
	public void homeFrameClicked(View v) {
    	
		if(isShowing)
		{
			RelativeLayout detailWrapper=(RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
			RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.setMargins(0, 0, 0, 0);
			detailWrapper.setLayoutParams(layoutParams);
		RelativeLayout branchLayout=(RelativeLayout) getActivity().findViewById(R.id.branch);
        	FrameLayout.LayoutParams branchLayoutParams=new FrameLayout.LayoutParams(display.getWidth(), FrameLayout.LayoutParams.MATCH_PARENT);
			branchLayout.setLayoutParams(branchLayoutParams);
			TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);
			slide.setDuration(1000);
			detailWrapper.startAnimation(slide);
			
			slide.setAnimationListener(new Animation.AnimationListener() {
                              @Override
                              public void onAnimationStart(Animation animation) {
                              	homeFrame.setVisibility(View.VISIBLE);
                              	homeFrame.setFocusable(true);
                              	fragment1Wrapper.setFocusable(false);
                              }

                              @Override
                              public void onAnimationRepeat(Animation animation) {
                              }

                              @Override
                              public void onAnimationEnd(Animation animation) {
                              	isShowing=false;
                              }

                             
                      });
			}
	}
	
	/**
	 * Shown when a calendar insert throws.
	 */
	public void alertEventAlarm() {
		AlertDialog.Builder alert = new AlertDialog.Builder(
				getActivity());
		alert.setMessage("Set google calendar as default");

		// The Ok listener is empty; the neutral button dismisses the dialog by itself.
		alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alert.show();

	}
	
	
	public void alertEventAlarmSuccess() {
		AlertDialog.Builder alert = new AlertDialog.Builder(
				getActivity());
		alert.setMessage("Event added to calendar successfully");

		alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alert.show();

	}
	/**
	 * On entering a custom full-screen view, a focused VideoView inside the frame is detached from
	 * it and started.
	 */
	private WebChromeClient chromeClient = new WebChromeClient() {
		@Override
		public void onShowCustomView(View view,
				WebChromeClient.CustomViewCallback callback) {
			super.onShowCustomView(view, callback);
			if (view instanceof FrameLayout) {
				FrameLayout frame = (FrameLayout) view;
				if (frame.getFocusedChild() instanceof VideoView) {
					VideoView video = (VideoView) frame.getFocusedChild();
					frame.removeView(video);
					video.start();

				}
			}
		}
	};
	/**
	 * Fetches source as a URL and decodes it; on any exception the bitmap stays null and a
	 * drawable wrapping null is returned.
	 */
	class MyImageGetter implements Html.ImageGetter {

		@Override
		public Drawable getDrawable(String source) {
			
			 Bitmap bmp = null;

		        try {

		            URL url = new URL(source);

		            bmp = BitmapFactory.decodeStream(url.openStream());

		        } catch (Exception e) {

		            e.printStackTrace();

		        }

		        return new BitmapDrawable(bmp);

		    }

		  }
	/**
	 * Shows a progress dialog, passes the media source through doInBackground unchanged, and on
	 * the UI thread shows either the image or the YouTube player before dismissing the dialog.
	 */
	class UITask extends AsyncTask<String, Bitmap, Bitmap> {
		String src;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog= ProgressDialog.show(getActivity(), null, "Loading...");
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			// Only the first argument is kept; the background step does no other work and returns
			// null, so result in onPostExecute is always null.
			src = params[0];
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// For images the YouTube fragment is hidden and ImageLoader fills mediaImage;
			// otherwise mediaImage is removed from the layout and the player is initialized.
			if (bean.isImage.equals("1")) {
				FragmentManager fm = getFragmentManager();
			     FragmentTransaction loginTransaction = fm.beginTransaction();
			     loginTransaction.hide(youTubeView);
			     loginTransaction.commit();
				 ImageLoader imageLoader = new ImageLoader(getActivity().getApplicationContext());
					imageLoader.DisplayImage(src, mediaImage);
			} else {
				
					mediaImage.setVisibility(View.GONE);
				
				// video id follows "v=" in the YouTube URL
				String videoId=bean.item;
				// The text after the first "v=" (or, with none, after the last "/") up to any further
				// parameter is taken as the video id passed to the player.
				videoId=videoId.substring(videoId.contains("v=")?videoId.indexOf("v=")+2:videoId.lastIndexOf("/")+1).split("[&?#]")[0];
				YouTubeInitializeListener initializeListener=new YouTubeInitializeListener(videoId);
				youTubeView.initialize(APIKeys.YOUTUBE_KEY,initializeListener);
					
				
			}
			// Called after either branch, so the dialog shown in onPreExecute is dismissed on both
			// paths.
			progressDialog.dismiss();
		}
	}

}
