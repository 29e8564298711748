/*
 * Shows one camp from the shared AppStorage state and wires up registration, sharing and calendar
 * actions for it. onStart looks up views in the host activity, fills in the title, time and
 * description, and writes share text back into AppStorage. It then starts UITask, which shows
 * either an image or a YouTube video once it is back on the UI thread. The list button, a move on
 * the home frame and homeFrameClicked slide the detail wrapper sideways by width, and isShowing
 * records whether it is slid out. eventsAdded checks existing calendar events by title before it
 * inserts one, then reports the result in a dialog.
 */
package com.torlatec.android.alnashville.ui;

import android.annotation.SuppressLint;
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
import com.torlatec.android.alnashville.beans.CampBean;
import com.torlatec.android.alnashville.fb.FaceBook;
import com.torlatec.android.alnashville.twitter.TestPost;
import com.torlatec.android.alnashville.util.APIKeys;
import com.torlatec.android.alnashville.util.YouTubeInitializeListener;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CampDetailsFragment extends Fragment implements View.OnTouchListener{

	TextView titleView;
	TextView timeView;
	TextView descriptionView;
	CampBean bean;
	private YouTubePlayerSupportFragment youTubeView;
	ImageView facebookImage;
	ImageView twitterImage;
	ImageView mailImage;
	ImageView mediaImage;
	ImageView calendarImage;
	LinearLayout homeFrameLayout;
	LinearLayout homeFramLayout;
	LinearLayout fragmentWrapper;
	Display display;
	/**
	 * True while the detail wrapper is slid out. The open branch sets it as soon as the slide
	 * starts. The close paths clear it when the animation ends, except onTouch, which clears it at
	 * once.
	 */
	boolean isShowing = false;
	/**
	 * Chosen in onStart from the end or registration date, and used only to build the share text.
	 */
	String displayTime;
	TextView registrationLabel;
	Button register;
	/**
	 * 80% of the display width in pixels, fixed in onStart; for example, a 480 px display gives
	 * 384. It is both the slide distance and the left margin of the open wrapper.
	 */
	int width;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.camp_details, container, false); 
	}

	@Override
	public void onStart() {
		super.onStart();
		AppStorage.allBooleanFromScreens();
		AppStorage.isfromCampDetails = true;
		display = this.getActivity().getWindowManager().getDefaultDisplay();
		width = (display.getWidth())*80/100;
		// These lookups go through the activity, not this fragment's own view, so the ids must be
		// in the activity's layout by the time onStart runs; a missing id gives null, and the
		// calls below would then throw.
		registrationLabel = (TextView) getActivity().findViewById(R.id.programRegistration);
		titleView = (TextView) getActivity().findViewById(R.id.TextView02);
		timeView = (TextView) getActivity().findViewById(R.id.programtime);
		descriptionView = (TextView) getActivity().findViewById(R.id.campDetail);
		youTubeView = (YouTubePlayerSupportFragment)getActivity().getSupportFragmentManager()
				.findFragmentById(R.id.youtube_fragment);
		facebookImage = (ImageView) getActivity().findViewById(R.id.fbimage);
		twitterImage = (ImageView) getActivity().findViewById(R.id.imageView2);
		mailImage = (ImageView) getActivity().findViewById(R.id.imageView3);
		calendarImage = (ImageView) getActivity().findViewById(R.id.imageView4);
		mediaImage = (ImageView) getActivity().findViewById(R.id.imageView5);
		homeFramLayout = (LinearLayout) getActivity().findViewById(R.id.homeFram);
		homeFrameLayout = (LinearLayout) getActivity().findViewById(R.id.homeFrame);
		fragmentWrapper = (LinearLayout) getActivity().findViewById(R.id.fragment1Wrapper);
		register = (Button) getActivity().findViewById(R.id.button1);
		// Touches on the home frame go to this fragment's onTouch.
		homeFrameLayout.setOnTouchListener(this);

		Button show = (Button) getActivity().findViewById(R.id.list);
		show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Closing: the margins and the branch width are reset first, so the view already
				// sits at rest and the animation draws it moving from offset width back to 0.
				if(isShowing)
				{
					final RelativeLayout detailWrapper = (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
					RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
					layoutParams.setMargins(0, 0, 0, 0);
					detailWrapper.setLayoutParams(layoutParams);
					RelativeLayout branchLayout = (RelativeLayout) getActivity().findViewById(R.id.branch);
					FrameLayout.LayoutParams branchLayoutParams= new FrameLayout.LayoutParams(display.getWidth(), ViewGroup.LayoutParams.FILL_PARENT);
					branchLayout.setLayoutParams(branchLayoutParams);	
					TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);
					slide.setDuration(1000);
					detailWrapper.startAnimation(slide);
					slide.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation arg0) {

							homeFrameLayout.setVisibility(View.VISIBLE);
							homeFrameLayout.setFocusable(true);
							fragmentWrapper.setFocusable(false);
						}
						@Override
						public void onAnimationRepeat(Animation arg0) {

						}
						@Override
						public void onAnimationEnd(Animation arg0) {
							// isShowing stays true until the slide ends, so a tap during the close
							// runs this branch again.
							isShowing = false;
						}
					});

				}
				else
				{
					final RelativeLayout detailWrapper = (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
					// The animation moves only the drawing. The real margin of width is applied in
					// onAnimationEnd, so the view stays where the slide left it.
					TranslateAnimation slide = new TranslateAnimation(0, width, 0, 0);
					slide.setDuration(1000);
					detailWrapper.startAnimation(slide);
					slide.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation arg0) {
						}
						@Override
						public void onAnimationRepeat(Animation arg0) {
						}
						@Override
						public void onAnimationEnd(Animation arg0) {
							fragmentWrapper.setFocusable(true);
							homeFrameLayout.setVisibility(View.INVISIBLE);
							// The branch layout grows to 180% of the display width while the panel
							// is open; for example, 480 px gives 864.
							int branchWidth = (display.getWidth())*180/100;
							RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
							layoutParams.setMargins(width, 0, 0, 0);
							detailWrapper.setLayoutParams(layoutParams);
							RelativeLayout branchLayout = (RelativeLayout) getActivity().findViewById(R.id.branch);
							FrameLayout.LayoutParams branchLayoutParams= new FrameLayout.LayoutParams(branchWidth, ViewGroup.LayoutParams.FILL_PARENT);
							branchLayout.setLayoutParams(branchLayoutParams);	
						}
					});
					// This is set before the slide finishes, so a second tap during the opening
					// slide takes the close branch.
					isShowing = true;

				}
			}
		});
		
		// mCampDetails must be set before this fragment starts, because its fields are read below
		// without null checks.
		bean = AppStorage.mCampDetails;

		Date firstDate = new Date();
		Date secondDate = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd");
		String tempDate = bean.regTime;
		tempDate.substring(0, 9);
		try {

			// Formatting today and parsing the result back drops the time of day, so the
			// comparison below is by date only. SimpleDateFormat.parse stops after yyyy-MM-dd and
			// ignores any trailing text in regTime. If regTime fails to parse, secondDate keeps
			// the current moment, firstDate is today's midnight, and the first branch is taken.
			firstDate = formatter.parse(formatter.format(new Date()));
			secondDate = formatter.parse(bean.regTime);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		String endTime = AppStorage.getDateStringFromString(bean.endTime);
		String regTime = AppStorage.getDateStringFromString(bean.regTime);
		
		titleView.setText(bean.title);
		descriptionView.setText(Html.fromHtml(bean.desc));
		descriptionView.setClickable(true);
		descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
		// On or before the registration date, the label reads "Registration: " and the time view
		// shows regTime from index 9. Later, it reads "Registration Ends: " and shows endTime from
		// index 9. A string shorter than 9 characters makes substring throw.
		if (firstDate.compareTo(secondDate) <= 0) {
			displayTime = endTime;
			timeView.setText(regTime.substring(9));
			registrationLabel.setText("Registration: ");

		} else {
			displayTime = regTime;
			registrationLabel.setText("Registration Ends: ");
			timeView.setText(endTime.substring(9));
			
		}
		
		// bean.item goes in as the task's src; UITask does its visible work in onPostExecute.
		new UITask().execute(bean.item);

		// The button is hidden by default and shown only when isOlRegUrl is exactly "1"; a null
		// field would throw here.
		register.setVisibility(View.GONE);
		
		if(bean.isOlRegUrl.equals("1")){
			register.setVisibility(View.VISIBLE);
			register.setOnClickListener((new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					String url = bean.olRegUrl;
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				}
			}));
		}

		AppStorage.mProgramForFB = titleView.getText().toString();
		// HTML text with <br/> breaks, built from the label text as it was set above, and
		// published through AppStorage.
		AppStorage.programDetail = titleView.getText().toString()
				+ ",<br/>"
				+ displayTime
				+ " at the " + AppStorage.mBranchName + "<br/>"
				+ registrationLabel.getText().toString()+ displayTime
				+ "<br/>Description: " + bean.desc;
		
		
		// When the full text is over 140 characters, twitterShareDetails keeps only the title,
		// displayTime and branch name. Otherwise it reuses the full HTML text.
		if(AppStorage.programDetail.length()>140){
			
			AppStorage.twitterShareDetails = titleView.getText().toString()
					+ ","+displayTime
					+ " at the "+AppStorage.mBranchName;
			
		}else{
		
			AppStorage.twitterShareDetails = AppStorage.programDetail;
		}

		facebookImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), FaceBook.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				// Facebook and mail finish this activity after starting, while Twitter does not,
				// so Back from Twitter comes back here.
				getActivity().finish();
			}
		});
		twitterImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(getActivity(), TestPost.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		mailImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				AppStorage.mailSubject = "Branch Name :"+AppStorage.mBranchName +", Camp Name: "+
				titleView.getText().toString();
				startActivity(new Intent(getActivity(),MailViewActivity.class));
				
				getActivity().finish();
			
				
			}
		});
		calendarImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String title = bean.title+"-"+ AppStorage.mBranchName;
				
				String description = Html.fromHtml(bean.desc).toString() ;
				// The registration date becomes the third argument of eventsAdded, so it is used
				// as the event's start time.
				String remainderDate = AppStorage.getDateStringFromString(bean.regTime);
				String startTime = AppStorage.getDateStringFromString(bean.startTime);
				
				eventsAdded(title,description,remainderDate,startTime);
				
			}
		});

		TextView selectedBranch = (TextView) getActivity().findViewById(R.id.currentBranch);
		selectedBranch.setText(AppStorage.mBranchName);
	}

	/**
	 * Reads the calendar's existing events and treats the camp as already added if any event's
	 * text contains remainderTitle. If it is new, it inserts an event from startTime to "11:59 PM"
	 * of that day, adds a reminder on older SDKs, and shows a success or failure dialog.
	 */
	public void eventsAdded(String remainderTitle,String remainderInfo,String startTime,String endTime) {
		AppStorage.eventsAdded = AppStorage.readCalendarEvents(getActivity(), getActivity().getApplicationContext());
		boolean isAdded = false;
		// the event ends at the last minute of the start day
		String endtime = "11:59 PM"+ startTime.substring(8,startTime.length());
		String searchTitle = remainderTitle;

		for (int i = 0; i < AppStorage.eventsAdded.size(); i++) {
			if (AppStorage.eventsAdded.size() > 0) {

				// This is a substring match, so an existing event whose text includes the title
				// with extra words around it also counts as added.
				if (AppStorage.eventsAdded.get(i).toString().contains(searchTitle)) {
					isAdded = true;
					continue;
				}
			}
		}

		if (!isAdded) {
			Date startDate = AppStorage.getDateDetailsFromString(startTime);
			Date endDate = AppStorage.getDateDetailsFromString(endtime);
			Uri EVENTS_URI = Uri.parse(AppStorage.getCalendarUriBase(getActivity())
					+ "events");
			ContentResolver cr = getActivity().getContentResolver();
			ContentValues values = new ContentValues();

			// Up to API 10 a reminder row is inserted too; the newer path adds eventTimezone
			// instead, which CalendarContract needs for event inserts.
			if (AppStorage.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
				// Both paths write to calendar_id 1.
				values.put("calendar_id", 1);
				values.put("title", remainderTitle);

				values.put("allDay", 0);

				// Times are stored as epoch milliseconds.
				values.put("dtstart", startDate.getTime());
				values.put("dtend", endDate.getTime());

				values.put("description", remainderInfo);
				values.put("hasAlarm", 1);

				try {
					Uri eventUri = cr.insert(EVENTS_URI, values);

					Uri REMINDERS_URI = Uri.parse(AppStorage
							.getCalendarUriBase(getActivity()) + "reminders");
					values = new ContentValues();
					// The reminder is tied to the id of the row inserted just above.
					values.put("event_id", Long.parseLong(eventUri.getLastPathSegment()));
					// Method 1 is the alert reminder type, firing 10 minutes before dtstart.
					values.put("method", 1);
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
				values.put("eventTimezone", TimeZone.getDefault().getID());
				try {
					cr.insert(EVENTS_URI, values);
					alertEventAlarmSuccess();
				} catch (Exception e) {
					alertEventAlarm();
					e.printStackTrace();
				}
			}

		} else {

			// For a duplicate, only this dialog is shown and nothing is inserted.
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			alert.setMessage("Camp already Added To Calendar");
			alert.setNeutralButton("Ok",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							


						}
					});
			alert.show();

		}
	}

	/**
	 * Downloads the image at source on the calling thread. On any exception, bitmap stays null and
	 * a BitmapDrawable is still returned.
	 */
	class MyImageGetter implements Html.ImageGetter {

		@Override
		public Drawable getDrawable(String source) {

			Bitmap bitmap = null;
			try {
				URL url =new URL(source);
				bitmap = BitmapFactory.decodeStream(url.openStream());
			} catch (Exception e) {

				e.printStackTrace();
			}
			return new BitmapDrawable(bitmap);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	class UITask extends AsyncTask<String,Bitmap,Bitmap>{

		ProgressDialog progressDialog;
		String src;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(getActivity(), null, "Loading...");
		}
		@Override
		protected Bitmap doInBackground(String... params) {

			src = params[0];

			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// When isImage is "1", the YouTube fragment is hidden and src is loaded into
			// mediaImage. Otherwise the image view is removed and the player is initialized with
			// an id taken from bean.item.
			if(bean.isImage.equals("1")){
				FragmentManager fm = getFragmentManager();
				FragmentTransaction loginTransaction = fm.beginTransaction();

				loginTransaction.hide(youTubeView);
				loginTransaction.commit();

				ImageLoader imageLoader = new ImageLoader(getActivity().getApplicationContext());
				imageLoader.DisplayImage(src,mediaImage);

			}else{
				mediaImage.setVisibility(View.GONE);
				String  videoId = bean.item;
				// Takes the text after the first "v=" as the video id, or with no "v=" (a short
				// link) the text after the last "/", up to any further parameter.
				videoId = videoId.substring(videoId.contains("v=") ? videoId.indexOf("v=")+2 : videoId.lastIndexOf("/")+1).split("[&?#]")[0];
				YouTubeInitializeListener initializeListener = new YouTubeInitializeListener(videoId);
				youTubeView.initialize(APIKeys.YOUTUBE_KEY, initializeListener);

			}
			
			// The dialog is dismissed in both branches.
			progressDialog.dismiss();
		}
	}

	/**
	 * When a custom view is shown and its focused child is a VideoView, the video is detached from
	 * the frame and started.
	 */
	private WebChromeClient chromeClient = new WebChromeClient() {

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {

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

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_MASK drops the pointer-index bits, so multi-touch variants still match the cases.
		int action = event.getAction()&MotionEvent.ACTION_MASK;
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			
			// A move while the panel is open closes it in the same way as the list button, but
			// isShowing is cleared at once rather than at the end of the slide.
			if(isShowing ){
				final RelativeLayout detailWrapper = (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
				RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				layoutParams.setMargins(0, 0, 0, 0);
				detailWrapper.setLayoutParams(layoutParams);
				RelativeLayout branchLayout = (RelativeLayout) getActivity().findViewById(R.id.branch);
				FrameLayout.LayoutParams branchLayoutParams= new FrameLayout.LayoutParams(display.getWidth(), ViewGroup.LayoutParams.FILL_PARENT);
				branchLayout.setLayoutParams(branchLayoutParams);
				TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);
				slide.setDuration(1000);
				detailWrapper.startAnimation(slide);
				isShowing = false;
				slide.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
						
						homeFrameLayout.setVisibility(View.VISIBLE);
						homeFrameLayout.setFocusable(true);
						fragmentWrapper.setFocusable(false);
					}
					@Override
					public void onAnimationRepeat(Animation arg0) {
						
					}
					@Override
					public void onAnimationEnd(Animation arg0) {
						isShowing = false;
					}
				});
			}
			
			break;

		default:
			break;
		}

		// Returning true consumes every event, including ACTION_DOWN; without that, the view would
		// not receive the later ACTION_MOVE events.
		return true;

	}
	/**
	 * Closes the panel with the same steps as the list button, and does nothing when it is not
	 * open.
	 */
	public void homeFrameClicked(View view){
		
		if(isShowing){
			final RelativeLayout detailWrapper = (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
			RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			layoutParams.setMargins(0, 0, 0, 0);
			detailWrapper.setLayoutParams(layoutParams);
			RelativeLayout branchLayout = (RelativeLayout) getActivity().findViewById(R.id.branch);
			FrameLayout.LayoutParams branchLayoutParams= new FrameLayout.LayoutParams(display.getWidth(), ViewGroup.LayoutParams.FILL_PARENT);
			branchLayout.setLayoutParams(branchLayoutParams);
			TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);
			slide.setDuration(1000);
			detailWrapper.startAnimation(slide);
			slide.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
					
					homeFrameLayout.setVisibility(View.VISIBLE);
					homeFrameLayout.setFocusable(true);
					fragmentWrapper.setFocusable(false);
				}
				@Override
				public void onAnimationRepeat(Animation arg0) {
					
				}
				@Override
				public void onAnimationEnd(Animation arg0) {
					isShowing = false;
				}
			});
		}
	}
	
	public void alertEventAlarm() {
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

		alert.setMessage("Set google calendar as default");

		alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
		
			}
		});

		alert.show();
	}
	public void alertEventAlarmSuccess() {
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

		alert.setMessage("Camp added to calendar successfully");

		alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {


			}
		});

		alert.show();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 reopens CampDetails whatever resultCode is.
		if (requestCode == 1) {

			startActivity(new Intent(getActivity(), CampDetails.class));
		}

	}
}
