/*
 * Shows one program taken from AppStorage.mProgramsDetails: its title, its HTML description with
 * clickable links, a registration or end date, an image or a YouTube video, and an optional online
 * registration button. onStart does all the wiring each time the fragment starts. It also copies
 * the program's text into shared AppStorage fields and attaches the share, mail and calendar
 * actions. A list button slides the detail wrapper aside by 80% of the screen width and back
 * again. Drags on the home frame and homeFrameClicked also slide it back, and all these paths
 * coordinate through isShowing.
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
import com.torlatec.android.alnashville.beans.ProgramBean;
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

/**
 * Implements OnTouchListener so that onStart can register the fragment itself on homeFrame.
 */
public class ProgramDetailsFragment extends Fragment implements
		View.OnTouchListener {

	private YouTubePlayerSupportFragment youTubeView;

	/**
	 * The program on screen, copied from AppStorage.mProgramsDetails in onStart; the click
	 * handlers and UITask read it later, so that field must be set before the fragment starts.
	 */
	ProgramBean bean;

	/**
	 * Made non-focusable while the panel closes and focusable again once it has opened, the
	 * opposite of homeFrame.
	 */
	LinearLayout fragmentWrapper;
	/**
	 * True while the panel is slid aside. The close paths reset it in onAnimationEnd, so a second
	 * tap during the slide still sees true; a drag on the home frame resets it as its close starts,
	 * so further moves do not restart the slide.
	 */
	boolean isShowing = false;
	/**
	 * homeFrame is visible and focusable while the panel is closed and made invisible once it has
	 * opened; it also receives the touch events handled in onTouch.
	 */
	LinearLayout homeFramView, homeFrame;

	/**
	 * The date shown in the share text, either the formatted end time or the formatted
	 * registration time, chosen by the date comparison in onStart.
	 */
	String displayDate;

	/**
	 * Slide distance in pixels; for example, a 1080-pixel display gives 1080 * 80 / 100 = 864.
	 */
	int width;
	Display display;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.prg_details, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();

		AppStorage.allBooleanFromScreens();
		AppStorage.isfromProgramDetails = true;

		facebookImage = (ImageView) getActivity().findViewById(R.id.fbimage);
		twitterImage = (ImageView) getActivity().findViewById(R.id.imageView2);
		mailImage = (ImageView) getActivity().findViewById(R.id.imageView3);
		calendarImage = (ImageView) getActivity().findViewById(R.id.imageView4);

		mediaImage = (ImageView) getActivity().findViewById(R.id.imageView5);
		youTubeView = (YouTubePlayerSupportFragment) getActivity()
				.getSupportFragmentManager().findFragmentById(
						R.id.youtube_fragment);
		homeFramView = (LinearLayout) getActivity().findViewById(R.id.homeFram);
		homeFrame = (LinearLayout) getActivity().findViewById(R.id.homeFrame);

		fragmentWrapper = (LinearLayout) getActivity().findViewById(
				R.id.fragment1Wrapper);
		homeFrame.setOnTouchListener(this);

		titleView = (TextView) getActivity().findViewById(R.id.TextView02);
		TextView registrationLabel = (TextView) getActivity().findViewById(
				R.id.programRegistration);

		TextView timeView = (TextView) getActivity().findViewById(R.id.programtime);
		TextView descriptionView = (TextView) getActivity()
				.findViewById(R.id.programdetail);

		Button register = (Button) getActivity().findViewById(R.id.button1);
		Button show = (Button) getActivity().findViewById(R.id.list);
		display = getActivity().getWindowManager().getDefaultDisplay();
		width = (display.getWidth() * 80) / 100;

		// Toggles the panel: when isShowing is true it slides the wrapper back, otherwise it
		// slides it aside.
		show.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if (isShowing) {
					// Closing first restores a zero margin and sets the branch layout back to the
					// display width. It then animates from width to 0, so the wrapper appears to
					// slide back from the offset that the opening path left it at.
					RelativeLayout detailWrapper = (RelativeLayout) getActivity()
							.findViewById(R.id.fragemnt2wrapper);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							android.view.ViewGroup.LayoutParams.FILL_PARENT,
							android.view.ViewGroup.LayoutParams.FILL_PARENT);
					layoutParams.setMargins(0, 0, 0, 0);
					detailWrapper.setLayoutParams(layoutParams);

					RelativeLayout branchLayout = (RelativeLayout) getActivity()
							.findViewById(R.id.branch);
					FrameLayout.LayoutParams branchLayoutParams = new FrameLayout.LayoutParams(
							display.getWidth(),
							android.view.ViewGroup.LayoutParams.FILL_PARENT);
					branchLayout.setLayoutParams(branchLayoutParams);

					TranslateAnimation slide = new TranslateAnimation(width, 0,
							0, 0);
					slide.setDuration(1000);
					detailWrapper.startAnimation(slide);
					slide.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							homeFrame.setVisibility(View.VISIBLE);
							homeFrame.setFocusable(true);
							fragmentWrapper.setFocusable(false);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							isShowing = false;
						}
					});

				} else {
					RelativeLayout detailWrapper = (RelativeLayout) getActivity()
							.findViewById(R.id.fragemnt2wrapper);
					// A TranslateAnimation moves only the drawing, not the layout. At its end, the
					// wrapper therefore gets a left margin of width so that it stays where the
					// slide left it.
					TranslateAnimation slide = new TranslateAnimation(0, width,
							0, 0);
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
							fragmentWrapper.setFocusable(true);
							homeFrame.setVisibility(View.INVISIBLE);
							// The branch layout is widened to 180% of the display, for example
							// 1944 pixels on a 1080-pixel screen.
							int branchWidth = (display.getWidth() * 180) / 100;
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
									android.view.ViewGroup.LayoutParams.FILL_PARENT,
									android.view.ViewGroup.LayoutParams.FILL_PARENT);
							layoutParams.setMargins(width, 0, 0, 0);
							detailWrapper.setLayoutParams(layoutParams);

							RelativeLayout branchLayout = (RelativeLayout) getActivity()
									.findViewById(R.id.branch);
							FrameLayout.LayoutParams branchLayoutParams = new FrameLayout.LayoutParams(
									branchWidth,
									android.view.ViewGroup.LayoutParams.FILL_PARENT);
							branchLayout.setLayoutParams(branchLayoutParams);
						}
					});
					isShowing = true;
				}

			}
		});

		// These defaults matter when regTime fails to parse. secondDate then keeps the instant
		// captured here, while firstDate becomes today's midnight, so the comparison below takes
		// the first branch.
		Date firstDate = new Date();
		Date secondDate = new Date();
		bean = AppStorage.mProgramsDetails;

		SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd");

		String bTime = bean.regTime;
		bTime.substring(0, 9);

		try {
			// Formatting and then parsing with a day-only pattern drops the time of day, so 15:30
			// today becomes 00:00 today.
			firstDate = form.parse(form.format(new Date()));
			// SimpleDateFormat.parse reads only the leading yyyy-MM-dd part and ignores any text
			// after it.
			secondDate = form.parse(bean.regTime);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		String endTime = AppStorage.getDateStringFromString(bean.endTime);

		String regTime = AppStorage.getDateStringFromString(bean.regTime);

		titleView.setText(bean.title);
		descriptionView.setText(Html.fromHtml(bean.desc));
		descriptionView.setClickable(true);
		descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
		// If today is on or before the registration date, the end time becomes displayDate and the
		// time text comes from the registration string. Otherwise the registration time is
		// displayed under "Registration Ends: " and the time text comes from the end string.
		// substring(9) throws if the formatted string is shorter than nine characters.
		if (firstDate.compareTo(secondDate) <= 0) {
			displayDate = endTime;
			String time = regTime.substring(9);
			timeView.setText(time);

			registrationLabel.setText("Registration: ");
		} else {
			displayDate = regTime;
			registrationLabel.setText("Registration Ends: ");

			String time = endTime.substring(9);
			timeView.setText(time);

		}
		// The item URL is handed to UITask, which decides between image and video once it
		// finishes.
		new UITask().execute(bean.item);

		// The button stays hidden unless isOlRegUrl is exactly "1"; when shown, a tap opens
		// olRegUrl with ACTION_VIEW.
		register.setVisibility(View.GONE);
		if (bean.isOlRegUrl.equals("1")) {
			register.setVisibility(View.VISIBLE);
			register.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					String url = bean.olRegUrl;

					Intent i = new Intent(Intent.ACTION_VIEW);

					i.setData(Uri.parse(url));

					startActivity(i);
				}
			});
		}

		// These shared fields are filled before the share buttons are wired, so they already hold
		// this program's values when FaceBook or TestPost is launched.
		AppStorage.mProgramForFB = titleView.getText().toString();
		// The detail text mixes <br/> tags with the raw HTML description.
		AppStorage.programDetail = titleView.getText().toString() + "," + displayDate + " at the "
				+ AppStorage.mBranchName
				+ "<br/>"
				+ registrationLabel.getText().toString()
				+ displayDate
				+ "<br/>Description: "
				+ bean.desc;
		// Detail text longer than 140 characters is replaced by the short form of title, date and
		// branch, which drops the registration line and the description.
		if (AppStorage.programDetail.length() > 140) {
			AppStorage.twitterShareDetails = titleView.getText().toString() + "," + displayDate
					+ " at the " + AppStorage.mBranchName;
		} else {
			AppStorage.twitterShareDetails = AppStorage.programDetail;

		}
		// Facebook sharing clears the stack above the target and finishes this activity; the
		// Twitter path below starts TestPost without finishing.
		facebookImage.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(getActivity(), FaceBook.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				getActivity().finish();
			}
		});

		twitterImage.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(getActivity(), TestPost.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		mailImage.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The subject is stored in AppStorage before MailViewActivity starts, and this
				// activity then finishes.
				AppStorage.mailSubject = "Branch Name:" + AppStorage.mBranchName
						+ ", Program Name: "
						+ titleView.getText().toString();

				startActivity(new Intent(getActivity(), MailViewActivity.class));
				getActivity().finish();
			}
		});

		calendarImage.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The title with the branch appended becomes both the event title and the key that
				// eventsAdded uses to detect duplicates; the start comes from regTime.
				String remainderTitle = bean.title + "-" + AppStorage.mBranchName;
				String remainderInfo = Html.fromHtml(bean.desc).toString();
				String startDateString =  AppStorage.getDateStringFromString(bean.regTime);
				String endDateString =  AppStorage.getDateStringFromString(bean.startTime);

				eventsAdded(remainderTitle, remainderInfo, startDateString,
						endDateString);

			}
		});

		TextView selectedBranch = (TextView) getActivity().findViewById(
				R.id.currentBranch);

		selectedBranch.setText(AppStorage.mBranchName);

	}
	ImageView facebookImage;
	ImageView twitterImage;

	ImageView mailImage;
	ImageView calendarImage;
	ImageView mediaImage;
	TextView titleView;

	/**
	 * Adds a calendar event for the program unless an existing event already mentions its title,
	 * and reports the outcome in a dialog. The end time is computed from startDateString, and each
	 * call re-reads the existing events.
	 */
	public void eventsAdded(String remainderTitle, String remainderInfo,
			String startDateString, String endDateString) {
		AppStorage.eventsAdded = AppStorage.readCalendarEvents(getActivity(), getActivity()
				.getApplicationContext());
		boolean isAdded = false;
		// The first eight characters of the start string are replaced by the eight-character
		// "11:59 PM", and the rest of the string is kept.
		String endtime = "11:59 PM"
				+ startDateString.substring(8, startDateString.length());

		String searchTitle = remainderTitle;

		// A match is any event whose toString contains the title, so a title that appears inside
		// another event's text also counts as already added.
		for (int i = 0; i < AppStorage.eventsAdded.size(); i++) {
			if (AppStorage.eventsAdded.size() > 0) {

				if (AppStorage.eventsAdded.get(i).toString().contains(searchTitle)) {
					isAdded = true;
				}
			}

		}

		if (!isAdded) {

			Date startDate = AppStorage
					.getDateDetailsFromString(startDateString);
			Date endDate = AppStorage.getDateDetailsFromString(endtime);

			Uri EVENTS_URI = Uri.parse(AppStorage.getCalendarUriBase(getActivity())
					+ "events");
			ContentResolver cr = getActivity().getContentResolver();
			ContentValues values = new ContentValues();
			// Platforms up to GINGERBREAD_MR1 insert the event and then a reminder row; newer ones
			// add eventTimezone, which the newer calendar provider requires on insert, and add no
			// reminder.
			if (AppStorage.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
				values.put("calendar_id", 1);
				values.put("title", remainderTitle);
				values.put("allDay", 0);
				values.put("dtstart", startDate.getTime());
				values.put("dtend", endDate.getTime());
				values.put("description", remainderInfo);
				values.put("hasAlarm", 1);

				try {
					Uri eventUri = cr.insert(EVENTS_URI, values);
					Uri REMINDERS_URI = Uri.parse(AppStorage
							.getCalendarUriBase(getActivity()) + "reminders");

					values = new ContentValues();
					// The reminder is linked to the id of the row just inserted.
					values.put("event_id", Long.parseLong(eventUri.getLastPathSegment()));
					values.put("method", 1);
					// The reminder fires 10 minutes before the event starts.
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

			// A duplicate title leads to this dialog and no insert.
			AlertDialog.Builder alert = new AlertDialog.Builder(
					getActivity());
			alert.setMessage("Program already Added To Calendar");
			alert.setNeutralButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}

					});
			alert.show();
		}
	}

	/**
	 * Returns true for every action, so homeFrame consumes the whole gesture. Only a move while
	 * isShowing does anything: it runs the same close sequence as the list button.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Masking with ACTION_MASK strips the pointer index, so multi-touch down and up events
		// match their cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE: {
			if (isShowing) {

				RelativeLayout detailWrapper = (RelativeLayout) getActivity()
						.findViewById(R.id.fragemnt2wrapper);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.FILL_PARENT,
						android.view.ViewGroup.LayoutParams.FILL_PARENT);
				layoutParams.setMargins(0, 0, 0, 0);
				detailWrapper.setLayoutParams(layoutParams);

				RelativeLayout branchLayout = (RelativeLayout) getActivity()
						.findViewById(R.id.branch);
				FrameLayout.LayoutParams branchLayoutParams = new FrameLayout.LayoutParams(
						display.getWidth(),
						android.view.ViewGroup.LayoutParams.FILL_PARENT);
				branchLayout.setLayoutParams(branchLayoutParams);

				Animation slide = new TranslateAnimation(width, 0, 0, 0);
				slide.setDuration(1000);
				detailWrapper.startAnimation(slide);
				isShowing = false;
				slide.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						homeFrame.setVisibility(View.VISIBLE);
						homeFrame.setFocusable(true);
						fragmentWrapper.setFocusable(false);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						isShowing = false;

					}
				});

			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			break;
		}
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		case MotionEvent.ACTION_POINTER_UP:
			break;
		}
		return true;
	}

	/**
	 * Runs the same close sequence as the list button and does nothing when the panel is not slid
	 * aside.
	 */
	public void homeFrameClicked(View v) {

		if (isShowing) {

			RelativeLayout detailWrapper = (RelativeLayout) getActivity().findViewById(
					R.id.fragemnt2wrapper);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.FILL_PARENT);
			layoutParams.setMargins(0, 0, 0, 0);
			detailWrapper.setLayoutParams(layoutParams);

			RelativeLayout branchLayout = (RelativeLayout) getActivity().findViewById(
					R.id.branch);
			FrameLayout.LayoutParams branchLayoutParams = new FrameLayout.LayoutParams(
					display.getWidth(),
					android.view.ViewGroup.LayoutParams.FILL_PARENT);
			branchLayout.setLayoutParams(branchLayoutParams);

			Animation slide = new TranslateAnimation(width, 0, 0, 0);
			slide.setDuration(1000);
			detailWrapper.startAnimation(slide);
			slide.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

					homeFrame.setVisibility(View.VISIBLE);
					homeFrame.setFocusable(true);
					fragmentWrapper.setFocusable(false);

				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					isShowing = false;
				}
			});

		}
	}

	/**
	 * Shown when inserting the event or its reminder throws.
	 */
	public void alertEventAlarm() {
		AlertDialog.Builder alert = new AlertDialog.Builder(
				getActivity());
		alert.setMessage("Set google calendar as default");

		alert.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		alert.show();
	}

	public void alertEventAlarmSuccess() {
		AlertDialog.Builder alert = new AlertDialog.Builder(
				getActivity());
		alert.setMessage("Program added to calendar successfully");
		alert.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		alert.show();
	}

	/**
	 * Downloads the image synchronously on the calling thread. If opening or decoding fails, it
	 * returns a BitmapDrawable wrapping a null bitmap.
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
	 * doInBackground only records the URL. The loading dialog therefore appears in onPreExecute
	 * and closes in onPostExecute, where the image or video setup runs on the UI thread.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	class UITask extends AsyncTask<String, Bitmap, Bitmap> {
		ProgressDialog progressDialog;
		String src;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(getActivity(),
					null, "Loading...");
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			// src is later passed to ImageLoader when the program is an image.
			src = params[0];
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// When isImage is "1", the YouTube fragment is hidden and the item URL is loaded into
			// mediaImage. In every other case, the text after the first "v=" (or, if "v=" is
			// missing, after the last "/") up to any further parameter is used as the video id.
			if (bean.isImage.equals("1")) {
				FragmentManager fm = getFragmentManager();
				FragmentTransaction loginTransaction = fm.beginTransaction();
				loginTransaction.hide(youTubeView);
				loginTransaction.commit();
				ImageLoader imageLoader = new ImageLoader(getActivity().getApplicationContext());
				
				imageLoader.DisplayImage(src, mediaImage);

			} else {
				mediaImage.setVisibility(View.GONE);
				String videoId = bean.item;
				videoId = videoId.substring(videoId.contains("v=") ? videoId.indexOf("v=") + 2 : videoId.lastIndexOf("/") + 1).split("[&?#]")[0];

				YouTubeInitializeListener initializeListener = new YouTubeInitializeListener(videoId);

				youTubeView.initialize(
						APIKeys.YOUTUBE_KEY,
						initializeListener);
			}
			// Dismissed in both branches once the image load or player initialization has been
			// started.
			progressDialog.dismiss();

		}
	}

	/**
	 * When a web page shows a full-screen custom view whose focused child is a VideoView, that
	 * video is detached from its frame and started.
	 */
	private WebChromeClient chromeClient = new WebChromeClient() {

		@Override
		public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

			super.onShowCustomView(view, callback);

			if (view instanceof FrameLayout) {

				FrameLayout frame = (FrameLayout) view;

				if (frame.getFocusedChild() instanceof VideoView) {

					VideoView video = (VideoView) frame.getFocusedChild();

					// Detach the video from its frame, then play it
					frame.removeView(video);

					video.start();
				}
			}
		}
	};
}
