/*
 * Shows one instructor's class details as a list, with a header row of share and calendar icons.
 * It reads the selected InstructorBean, program name and branch from AppStorage's static fields.
 * UITask builds HTML text rows off the main thread, and MyAdap renders them in the list. The
 * calendar icon checks the device calendar for an event with a matching title, then inserts a
 * single event or a repeating one through the content resolver, with fields that depend on the SDK
 * level. The show button, onTouch and homeFrameClicked share isShowing to slide the detail panel
 * right by width and back, and the tabs jump to CalendarTab and finish the activity.
 */
package com.torlatec.android.alnashville.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlatec.android.alnashville.R;
import com.torlatec.android.alnashville.beans.InstructorBean;
import com.torlatec.android.alnashville.fb.FaceBook;
import com.torlatec.android.alnashville.twitter.TestPost;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class InstructorDetailsFragment extends ListFragment implements View.OnTouchListener {
	
	/**
	 * Set by UITask to the four HTML rows for date, time, instructor and description.
	 */
	String details[];
	ListView listView;
	/**
	 * Rows handed to MyAdap; UITask replaces the whole list each time it runs.
	 */
	ArrayList<String> arrayList;
	LinearLayout homeFramLayout,homeFrameLayout;
	ImageView facebookImage,twitterImage,mailImage,calendarImage,extraImage;
	LinearLayout fragmentWrapper;
	TextView programNameView,programTitleView;
	TextView selectedBranch;
	InstructorBean cBean;
	RadioButton selectedRadioButton,selectedRadioButton1,selectedRadioButton2,selectedRadioButton3;
	/**
	 * Keeps addHeaderView to one call per fragment instance, because onStart can run more than
	 * once on the same instance.
	 */
	boolean headerAlreadyAdded;
	
	Display display;
	/**
	 * Slide distance and left margin of the detail panel: 80% of the display width, for example
	 * 480 * 80 / 100 = 384 px.
	 */
	int width;
	/**
	 * True from the moment the opening slide starts until a closing slide clears it. The show
	 * button, onTouch and homeFrameClicked all read and write it.
	 */
	boolean isShowing = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getListView below needs a ListView with the id android.R.id.list inside this layout, as
		// ListFragment requires.
		return inflater.inflate(R.layout.in_details_lay, container,false);
	}
	
	

	@Override
	public void onStart() {
		super.onStart();
		// Updates AppStorage's shared static flags for this screen before any views are built.
		AppStorage.selectedScreen = 0;
		AppStorage.allBooleanFromScreens();
		AppStorage.isfromInstructorDetails = true;
		// The header is inflated with no parent, so its icons are found through header rather than
		// through the activity, which does not contain it.
		View header = getActivity().getLayoutInflater().inflate(R.layout.listdetailsheader, null, false);
		facebookImage = (ImageView)header.findViewById(R.id.fbimage);
		twitterImage = (ImageView)header.findViewById(R.id.imageView2);
		mailImage= (ImageView)header.findViewById(R.id.imageView3);
		calendarImage = (ImageView)header.findViewById(R.id.imageView4);
		extraImage= (ImageView)header.findViewById(R.id.imageView5);
		
		// These ids belong to the host activity's layout. The fragment must be attached to an
		// activity that has them, or the calls below fail on null.
		homeFramLayout = (LinearLayout)getActivity().findViewById(R.id.homeFram);
		homeFrameLayout = (LinearLayout)getActivity().findViewById(R.id.homeFrame);
		fragmentWrapper = (LinearLayout)getActivity().findViewById(R.id.fragment1Wrapper);
		
		listView = getListView();
		listView.setDividerHeight(0);
		listView.setCacheColorHint(Color.TRANSPARENT);
		
		Button show = (Button)getActivity().findViewById(R.id.list);
		
		// Touches on the home frame go to this fragment's onTouch, which closes the panel on a
		// drag.
		homeFrameLayout.setOnTouchListener(this);
		display = getActivity().getWindowManager().getDefaultDisplay();
		// Read once here. The show button, onTouch and homeFrameClicked reuse both display and
		// width.
		width = display.getWidth() * 80/100;
		
		
		
		
		show.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Opening path: the detail wrapper slides right by width.
				if(!isShowing){
					RelativeLayout detailWrapper = (RelativeLayout)getActivity().findViewById(R.id.fragemnt2wrapper);
					
					// This animation only moves where the view is drawn. The real layout move
					// happens in onAnimationEnd.
					TranslateAnimation slide = new TranslateAnimation(
						0, width, 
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
							
                             
							
							// The panel is made focusable and the home frame is hidden once the
							// slide has finished.
							fragmentWrapper.setFocusable(true);
							homeFrameLayout.setVisibility(View.INVISIBLE);
							
							
							// The branch panel is widened to 180% of the display, for example 480
							// * 180 / 100 = 864 px.
							int branchWidth = display.getWidth() * 180/100;
							
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
							(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
							// A left margin equal to width keeps the wrapper where the animation
							// left it. Without it, the view would snap back to x = 0 when the
							// animation ends.
							layoutParams.setMargins(width, 0, 0, 0);
							detailWrapper.setLayoutParams(layoutParams);
							
							RelativeLayout	branchLayout = (RelativeLayout)getActivity().findViewById(R.id.branch);
				            FrameLayout.LayoutParams branchLayoutParams = new FrameLayout.LayoutParams(branchWidth, FrameLayout.LayoutParams.FILL_PARENT);
				            branchLayout.setLayoutParams(branchLayoutParams);
							
						}
					});
					// Set right away, not at animation end, so a second tap during the slide takes
					// the closing path.
					isShowing = true;
				}else{
					// Closing path: the layout goes back to margin 0 first, then the animation
					// draws the wrapper from width back to 0.
					RelativeLayout detailWrapper = (RelativeLayout)getActivity().findViewById(R.id.fragemnt2wrapper);
					
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
					(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					layoutParams.setMargins(0, 0, 0, 0);
					detailWrapper.setLayoutParams(layoutParams);
					
					RelativeLayout	branchLayout = (RelativeLayout)getActivity().findViewById(R.id.branch);
		            FrameLayout.LayoutParams branchLayoutParams = new FrameLayout.LayoutParams(display.getWidth(), FrameLayout.LayoutParams.FILL_PARENT);
		            branchLayout.setLayoutParams(branchLayoutParams);
					
					TranslateAnimation slide = new TranslateAnimation(
					    width, 0, 
					    0, 0);
					slide.setDuration(1000);
					detailWrapper.startAnimation(slide);
					slide.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							// The home frame is made visible at the start of the closing slide, so
							// it shows behind the moving panel.
							homeFrameLayout.setVisibility(View.VISIBLE);
							homeFrameLayout.setFocusable(true);
							fragmentWrapper.setFocusable(false);
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							// Cleared only at the end, so a tap during the closing slide takes the
							// closing path again.
							isShowing = false;
							
						}
					});
				}
				
			}
		});
		
		
		RadioGroup rg=(RadioGroup)getActivity().findViewById(R.id.tabs_exsch);
		
		// Every child of the tab group, whatever its type, gets tabClickListener.
		for(int i=0;i<rg.getChildCount();i++)
		{
			rg.getChildAt(i).setOnClickListener(tabClickListener);
		}
		
		selectedRadioButton=(RadioButton)rg.findViewById(R.id.tab_today);
		selectedRadioButton1=(RadioButton)rg.findViewById(R.id.tab_month);
		selectedRadioButton2=(RadioButton)rg.findViewById(R.id.tab_class);
		selectedRadioButton3=(RadioButton)rg.findViewById(R.id.tab_instructor);
		
		// Each tab gets its own width and a shared height from AppStorage.
		RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams(AppStorage.setTabWidthOne,AppStorage.setTabHeight);
		RadioGroup.LayoutParams params_rb1 = new RadioGroup.LayoutParams(AppStorage.setTabWidthtwo,AppStorage.setTabHeight);
		RadioGroup.LayoutParams params_rb2 = new RadioGroup.LayoutParams(AppStorage.setTabWidthThree,AppStorage.setTabHeight);
		RadioGroup.LayoutParams params_rb3 = new RadioGroup.LayoutParams(AppStorage.setTabWidthFour,AppStorage.setTabHeight);
		
		selectedRadioButton.setLayoutParams(params_rb);
		selectedRadioButton1.setLayoutParams(params_rb1);
		selectedRadioButton2.setLayoutParams(params_rb2);
		selectedRadioButton3.setLayoutParams(params_rb3);

		rg.getCheckedRadioButtonId();
		
		
		// Backgrounds are set first and then all four tabs are unchecked, so no tab shows as
		// selected on this screen.
		selectionListener();
		
		selectedRadioButton();
		
		
		programNameView=(TextView)header.findViewById(R.id.TextView01);
		programTitleView=(TextView)header.findViewById(R.id.TextView02);
		// ListView keeps its header views, so adding one again on a later onStart would give a
		// second header. The adapter is set later, in UITask.onPostExecute.
		if (!headerAlreadyAdded) {
			listView.addHeaderView(header, null, false);
			headerAlreadyAdded = true;
		}
		// cBean must be non-null by now: its title, and later its date, times and desc, are read
		// without checks.
		cBean = AppStorage.mCalendarCurInstructorBean;
		
		// Names over 25 characters are cut to their first 24 plus "...". A 30-character name shows
		// as 27 characters, while a 25-character name is shown whole.
		if(AppStorage.mCalenderProgramName.length()>25){
			String firstTitle=AppStorage.mCalenderProgramName.substring(0,24);
			programNameView.setText(firstTitle+"...");
		}
		else
			programNameView.setText(AppStorage.mCalenderProgramName);

		programTitleView.setText(cBean.title);
		
		selectedBranch=(TextView)getActivity().findViewById(R.id.currentBranch);
		selectedBranch.setText(AppStorage.mBranchName);

		// The details list is filled asynchronously. Until onPostExecute runs, only the header is
		// shown.
		new UITask().execute("");
		

		// Opens the Facebook screen with CLEAR_TOP and finishes this activity.
		facebookImage.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),FaceBook.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        startActivity(intent);
		        getActivity().finish();
				
			}
		});
		// Unlike the Facebook and mail handlers, this one does not finish the activity, so Back
		// returns here.
		twitterImage.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),TestPost.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
					
			}
		});
		mailImage.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The subject uses the text on screen, so a long program name arrives already cut
				// to 24 characters plus "...".
				AppStorage.mailSubject="Branch Name :"+AppStorage.mBranchName+", ScheduleName : "+programNameView.getText().toString();
				Intent intent=new Intent(getActivity(),MailViewActivity.class);
				startActivity(intent);
				getActivity().finish();
			}
		});
		calendarImage.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// Reads the calendar's events again on every tap. An event counts as present if
				// its string form contains title-programName anywhere.
				AppStorage.eventsAdded=AppStorage.readCalendarEvents(getActivity(),getActivity().getApplicationContext());  
				boolean isAdded=false;
				
				// Without the ",instructor" suffix that the insert methods add. Any event
				// containing this shorter text counts as a match.
				final String genTitle=cBean.title+"-"+AppStorage.mCalenderProgramName;
				
				for(int i=0;i<AppStorage.eventsAdded.size();i++){
					if(AppStorage.eventsAdded.size()>0){
						if(AppStorage.eventsAdded.get(i).toString().contains(genTitle))
							isAdded=true;
							
					}
					
				}
				
				if(!isAdded){
					
					// Recurring types D, W or Y bring up a three-way choice. Any other recType
					// falls through to a single event via eventsAdded.
					if(cBean.recType.equals("D") || cBean.recType.equals("W") || cBean.recType.equals("Y")){
						
						AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
						 
						alert.setTitle("Add Calendar Event");
						alert.setMessage(getResources().getString(R.string.alerttext));
						// "Day" inserts one timed event from startTime to endTime on the class
						// date, with no repeat rule.
						alert.setPositiveButton("Day", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								eventsAddedDaily(cBean.title+"-"+AppStorage.mCalenderProgramName+","+cBean.instructor,Html.fromHtml(cBean.desc).toString(),AppStorage.getDatedStringFromString(cBean.date),cBean.startTime,cBean.endTime);
							}
						});
						// "Month" calls eventsAddedWeekly, whose repeat rule counts occurrences
						// only up to the end of the start month.
						alert.setNeutralButton("Month", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								eventsAddedWeekly(cBean.title+"-"+AppStorage.mCalenderProgramName+","+cBean.instructor,Html.fromHtml(cBean.desc).toString(), AppStorage.getDatedStringFromString(cBean.date), cBean.startTime, cBean.endTime,cBean.recSubType);
							}
						});
						// "Year" calls eventsAddedMonthly, whose repeat rule counts occurrences up
						// to the end of a 365-day year.
						alert.setNegativeButton("Year", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								eventsAddedMonthly(cBean.title+"-"+AppStorage.mCalenderProgramName+","+cBean.instructor,Html.fromHtml(cBean.desc).toString(), AppStorage.getDatedStringFromString(cBean.date), cBean.startTime, cBean.endTime,cBean.recSubType);
							}
						});
						alert.show();
					}else
						eventsAdded(cBean.title+"-"+AppStorage.mCalenderProgramName+","+cBean.instructor,Html.fromHtml(cBean.desc).toString(), AppStorage.getDatedStringFromString(cBean.date));
						}
				else
				{
					// Shown when the title check above finds a match. Nothing is inserted in that
					// case.
					AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
					
					alert.setMessage("Instructor Schedule already Added To Calendar");
					 
					 alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int whichButton) {
					   }
					 });
					 
					 alert.show();
				}

			}
		});		
		
		
		
	
	}	
	
	/**
	 * Gives each of the four tabs its own segment background drawable.
	 */
	public void selectionListener()
	{
		selectedRadioButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.segment0));
		selectedRadioButton1.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.segment1));
		selectedRadioButton2.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.segment2));
		selectedRadioButton3.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.segment3));
		
	}
	/**
	 * Unchecks all four tabs. Callers check the one they want afterwards.
	 */
	public void selectedRadioButton()
	{
		selectedRadioButton.setChecked(false);
        selectedRadioButton1.setChecked(false);
        selectedRadioButton2.setChecked(false);
        selectedRadioButton3.setChecked(false);
		
	}
	
	
	
	/**
	 * Inserts a non-recurring event covering the class date, after its own duplicate check. Either
	 * a success or a failure dialog ends the method.
	 */
	public void eventsAdded(String remainderTitle,String remainderInfo,String eventDate)
	{
		// Here the search text is the full title including ",instructor", which is stricter than
		// the check in the calendar click handler.
		AppStorage.eventsAdded= AppStorage.readCalendarEvents(getActivity(),getActivity().getApplicationContext());
		
		boolean isAdded=false;
		String searchTitle=remainderTitle;
		for(int i=0;i<AppStorage.eventsAdded.size();i++){
			
			if(AppStorage.eventsAdded.size()>0){
				if(AppStorage.eventsAdded.get(i).toString().contains(searchTitle))
					isAdded=true;
			}
		}
		
		// The span runs from "00:00 AM" to "11:59 PM" on eventDate, parsed by
		// getDateDetailsFromString. The event is still stored with allDay 0.
		String endtime="11:59 PM "+eventDate;
		String starttime="00:00 AM "+eventDate;
		
		
		if(!isAdded){
	
			
		Date endDate=AppStorage.getDateDetailsFromString(endtime);
		Date startDate=AppStorage.getDateDetailsFromString(starttime);
		
		
		
		Uri uri = Uri.parse(AppStorage.getCalendarUriBase(getActivity()) + "events");
		ContentResolver cr = getActivity().getContentResolver();
		
		
		
		ContentValues values = new ContentValues();
		
		
		// SDK_INT at or below GINGERBREAD_MR1 (API 10) gets a separate reminder row. Later
		// versions get eventTimezone and no reminder row.
		if(AppStorage.SDK_INT<=Build.VERSION_CODES.GINGERBREAD_MR1)
		{
			values.put("calendar_id",1);
			values.put("title",remainderTitle);
			values.put("allDay",0);
			values.put("dtstart",startDate.getTime());
			values.put("dtend",endDate.getTime() );
			values.put("description", remainderInfo);
			values.put("hasAlarm",1);
			

			Uri REMINDERS_URI;
			
			try {	
			// The insert returns the new event's Uri. Its last path segment is the row id that the
			// reminder row refers to.
			Uri eventUri = cr.insert(uri, values);
			 REMINDERS_URI=Uri.parse(AppStorage.getCalendarUriBase(getActivity()) + "reminders");
			 ContentValues values1 = new ContentValues();
			 // The reminder is tied to the row id returned by the insert above.
			 values1.put("event_id", Long.parseLong(eventUri.getLastPathSegment()));
			 values1.put("method",1);
			 // The reminder fires 10 minutes before dtstart.
			 values1.put("minutes", 10 );
			 cr.insert(REMINDERS_URI, values1);
			 alertEventAlarmSuccess();
			} catch (Exception e) {
				alertEventAlarm();
				 e.printStackTrace();
				
			}
			
		}
		else
		{
			
			values.put("calendar_id",1); 
			values.put("title", remainderTitle); 
			values.put("allDay", 0); 
			values.put("dtstart", startDate.getTime()); 
			values.put("dtend", endDate.getTime()); 
			values.put("description", remainderInfo); 
			values.put("hasAlarm", 1); 
			 // On API 11 and up the calendar provider requires a time zone for inserted events, so
			 // the device's default zone id is used.
			 values.put("eventTimezone", TimeZone.getDefault().getID()); 
			 
			try {
				 
				cr.insert(uri, values); 
				alertEventAlarmSuccess();
				}catch (Exception e) {
					alertEventAlarm();
				 e.printStackTrace();
			
			}
			
			
		
		}
		}
		else
		{
		// Reached when the full-title check matched an existing event.
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		
		alert.setMessage("Instructor Schedule already Added To Calendar");
		 
		 alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog, int whichButton) {
		   }
		 });
		 
		 alert.show();
	}
		
	}
	/**
	 * Inserts one event from startTime to endTime on date, with no repeat rule and no duplicate
	 * check of its own. Its only caller does the title check first.
	 */
	public void eventsAddedDaily(String remainderTitle,String remainderInfo,String date,String startTime, String endTime)
	{
		
		// Builds "time date" strings, the form getDatescheduleDetailsFromString parses in all
		// three timed insert methods.
		endTime=endTime+" "+date;
		startTime=startTime+" "+date;
		
		
		Date endDate=AppStorage.getDatescheduleDetailsFromString(endTime);
		Date startDate=AppStorage.getDatescheduleDetailsFromString(startTime);
		
        
		Uri uri = Uri.parse(AppStorage.getCalendarUriBase(getActivity()) + "events");
		ContentResolver cr = getActivity().getContentResolver();
		
		
		
		ContentValues values = new ContentValues();
		
		
		if(AppStorage.SDK_INT<=Build.VERSION_CODES.GINGERBREAD_MR1)
		{
			values.put("calendar_id",1);
			values.put("title",remainderTitle);
			values.put("allDay",0);
			values.put("dtstart",startDate.getTime());
			values.put("dtend",endDate.getTime() );
			values.put("description", remainderInfo);
			values.put("hasAlarm",1);
			
			// This method inserts no reminder row on either SDK branch, although hasAlarm is 1.
			try {	
			cr.insert(uri, values);
			 alertEventAlarmSuccess();
			} catch (Exception e) {
				alertEventAlarm();
				 e.printStackTrace();
				
			}
			
		}
		else
		{
			
			values.put("calendar_id",1); 
			values.put("title", remainderTitle); 
			values.put("allDay", 0); 
			values.put("dtstart", startDate.getTime()); 
			values.put("dtend", endDate.getTime()); 
			values.put("description", remainderInfo); 
			values.put("hasAlarm", 1); 
			 values.put("eventTimezone", TimeZone.getDefault().getID()); 
			 
			try {
				 
				cr.insert(uri, values); 
				alertEventAlarmSuccess();
				}catch (Exception e) {
					alertEventAlarm();
				 e.printStackTrace();
			
			}
			
			
		
		}
		
		
	
		
	}
	
	/**
	 * Inserts a repeating event whose COUNT stops at the end of the start date's month. The BYDAY
	 * form is used when recSubType lists weekdays, and a plain daily rule when it is a single
	 * character.
	 */
	public void eventsAddedWeekly(String remainderTitle,String remainderInfo,String date,String startTime, String endTime, String recSubType)
	{
		
		
		endTime=endTime+" "+date;
		startTime=startTime+" "+date;
		
		
		Date endDate=AppStorage.getDatescheduleDetailsFromString(endTime);
		Date startDate=AppStorage.getDatescheduleDetailsFromString(startTime);
	 
		Uri uri = Uri.parse(AppStorage.getCalendarUriBase(getActivity()) + "events");
		ContentResolver cr = getActivity().getContentResolver();
		int days = 0;
		// getMonth is zero-based, so 0, 2, 4, 6, 7, 9 and 11 are the 31-day months, and month 1
		// always counts 28 days. For example, June is month 5, which gives 30.
		if(startDate.getMonth() == 0 || startDate.getMonth() == 2 || startDate.getMonth() == 4 || startDate.getMonth() == 6 || startDate.getMonth() == 7 || startDate.getMonth() == 9 || startDate.getMonth() == 11){
			days = 31;
		}else if(startDate.getMonth() == 1 ){
			days = 28;
		}else
			days = 30;
		ContentValues values = new ContentValues();
		
		
		if(AppStorage.SDK_INT<=Build.VERSION_CODES.GINGERBREAD_MR1)
		{
			values.put("calendar_id",1);
			values.put("title",remainderTitle);
			values.put("allDay",0);
			
			
			
			
			int count =  0;
			// A recSubType longer than one character is treated as a weekday list and produces
			// BYDAY. One character means "1" or "2", or no rule at all.
			if(recSubType.length() > 1){
	    		  String recSubWeek ;
	    		  // If "1" or "2" appears anywhere in recSubType, two leading characters are
	    		  // dropped. Otherwise one is dropped.
	    		  if (recSubType.contains("1") || recSubType.contains("2")) {
	    			  recSubWeek= recSubType.substring(2,recSubType.length());
				}else{
					recSubWeek = recSubType.substring(1, recSubType.length()); 
				}
	    		  
	    		  // Each three-letter English day name becomes the two-letter BYDAY code. Text
	    		  // that matches none of them stays as it is.
	    		  if (recSubWeek.contains("Mon")) {
	    			  recSubWeek = recSubWeek.replaceAll("Mon", "MO");
	    		  }
	    		  if (recSubWeek.contains("Tue")) {
	    			  recSubWeek = recSubWeek.replaceAll("Tue", "TU");
		    		  }
	    		  if (recSubWeek.contains("Wed")) {
	    			  recSubWeek = recSubWeek.replaceAll("Wed", "WE");
		    		  }
	    		  if (recSubWeek.contains("Thu")) {
	    			  recSubWeek = recSubWeek.replaceAll("Thu", "TH");
		    		  }
	    		  if (recSubWeek.contains("Fri")) {
	    			  recSubWeek = recSubWeek.replaceAll("Fri", "FR");
		    		  }
	    		  if (recSubWeek.contains("Sat")) {
	    			  recSubWeek = recSubWeek.replaceAll("Sat", "SA");
		    		  }
	    		  if (recSubWeek.contains("Sun")) {
	    			  recSubWeek = recSubWeek.replaceAll("Sun", "SU");
		    		  }
	    		  
	    		  // Weekly-style COUNT: whole weeks left in the month, times
	    		  // (recSubWeek.length()+1)/3, which is the number of two-letter day codes in a
	    		  // comma-separated BYDAY list, plus the leftover days that fall on a listed day.
	    		  // Example: Jan 10 start with "MO,WE,FR" (length 8) gives (31-10)/7*9/3 = 3*9/3 =
	    		  // 9, plus none of 21%7 = 0 leftover days, so COUNT=9.
	    		  int remaining = (days - startDate.getDate())/7 * (recSubWeek.length()+1) / 3;
	    		  int remDays = AppStorage.weekDaysIn(startDate, (days - startDate.getDate()) % 7, recSubWeek);
	    		  count = remaining + remDays ;
					values.put("rrule","FREQ=DAILY;WKST=MO;COUNT="+count+";BYDAY="+recSubWeek);
	    		 
				}else{
					// Example: a start of June 10 gives 30 - 10 = 20, so "1" yields
					// FREQ=DAILY;COUNT=20. Any single character other than "1" or "2" puts no
					// rrule.
					int remaining = days - startDate.getDate();
		    		  if (recSubType.equals("1")) {
		    			  values.put("rrule","FREQ=DAILY;COUNT="+remaining);
		    		  }else if(recSubType.equals("2")){
		    			  values.put("rrule","FREQ=DAILY;Interval=1;COUNT="+remaining);
		    		  }
				}
			
			
			// This branch stores dtstart, description and hasAlarm after the rule and puts no
			// dtend. The API 11+ branch below does put one.
			values.put("dtstart", startDate.getTime());
			values.put("description", remainderInfo);
			values.put("hasAlarm", 1); 
			
			Uri REMINDERS_URI;
			
			try {	
			// Same reminder pattern as in eventsAdded: the event id comes from the returned Uri,
			// then a 10-minute reminder row is inserted.
			Uri eventUri = cr.insert(uri, values);
			 REMINDERS_URI=Uri.parse(AppStorage.getCalendarUriBase(getActivity()) + "reminders");
			 ContentValues values1 = new ContentValues();
			 values1.put("event_id", Long.parseLong(eventUri.getLastPathSegment()));
			 values1.put("method",1);
			 values1.put("minutes", 10 );
			 cr.insert(REMINDERS_URI, values1);
			 alertEventAlarmSuccess();
			} catch (Exception e) {
				alertEventAlarm();
				 e.printStackTrace();
				
			}
			
		}
		else
		{
			
			// From API 11 onwards the values include dtend and eventTimezone, and no reminder row
			// is inserted.
			values.put("calendar_id",1); 
			values.put("title", remainderTitle); 
			values.put("allDay", 0); 
			values.put("dtstart", startDate.getTime());
			
			int count = 0;
			if(recSubType.length() > 1){
	    		  String recSubWeek ;
	    		  if (recSubType.contains("1") || recSubType.contains("2")) {
	    			  recSubWeek= recSubType.substring(2,recSubType.length());
				}else{
					recSubWeek = recSubType.substring(1, recSubType.length()); 
				}
	    		  
	    		  if (recSubWeek.contains("Mon")) {
	    			  recSubWeek = recSubWeek.replaceAll("Mon", "MO");
	    		  }
	    		  if (recSubWeek.contains("Tue")) {
	    			  recSubWeek = recSubWeek.replaceAll("Tue", "TU");
		    		  }
	    		  if (recSubWeek.contains("Wed")) {
	    			  recSubWeek = recSubWeek.replaceAll("Wed", "WE");
		    		  }
	    		  if (recSubWeek.contains("Thu")) {
	    			  recSubWeek = recSubWeek.replaceAll("Thu", "TH");
		    		  }
	    		  if (recSubWeek.contains("Fri")) {
	    			  recSubWeek = recSubWeek.replaceAll("Fri", "FR");
		    		  }
	    		  if (recSubWeek.contains("Sat")) {
	    			  recSubWeek = recSubWeek.replaceAll("Sat", "SA");
		    		  }
	    		  if (recSubWeek.contains("Sun")) {
	    			  recSubWeek = recSubWeek.replaceAll("Sun", "SU");
		    		  }
	    		  
	    		  // Same COUNT rule as the pre-11 branch: full weeks left in the month times the
	    		  // number of BYDAY codes, plus the leftover days that fall on a listed day.
	    		  int remaining = (days - startDate.getDate())/7 * (recSubWeek.length()+1) / 3;
	    		  int remDays = AppStorage.weekDaysIn(startDate, (days - startDate.getDate()) % 7, recSubWeek);
	    		  count = remaining + remDays ;
					values.put("rrule","FREQ=DAILY;WKST=MO;COUNT="+count+";BYDAY="+recSubWeek);
	    		 
				}else{
					// Same single-character rule as the pre-11 branch: COUNT is the days left in
					// the month.
					int remaining = days - startDate.getDate();
		    		  if (recSubType.equals("1")) {
		    			  values.put("rrule","FREQ=DAILY;COUNT="+remaining);
		    		  }else if(recSubType.equals("2")){
		    			  values.put("rrule","FREQ=DAILY;Interval=1;COUNT="+remaining);
		    		  }
				}
			
			// dtend is the end time on the start date, so each occurrence keeps the class's own
			// duration.
			values.put("dtend", endDate.getTime()); 
			values.put("description", remainderInfo);
			values.put("hasAlarm", 1); 
			 values.put("eventTimezone", TimeZone.getDefault().getID()); 
			 
			try {
				 
				cr.insert(uri, values); 
				alertEventAlarmSuccess();
				}catch (Exception e) {
					alertEventAlarm();
				 e.printStackTrace();
			
			}
			
			
		
		}
		
		
		
		 
		
		
	}
	
	/**
	 * Builds the same kinds of rule as eventsAddedWeekly, except that COUNT covers the days left
	 * in a 365-day year from the start date.
	 */
	public void eventsAddedMonthly(String remainderTitle,String remainderInfo,String date,String startTime, String endTime, String recSubType)
	{
		
		
		endTime=endTime+" "+date;
		startTime=startTime+" "+date;
		
		
		Date endDate=AppStorage.getDatescheduleDetailsFromString(endTime);
		Date startDate=AppStorage.getDatescheduleDetailsFromString(startTime);
	 
		Uri uri = Uri.parse(AppStorage.getCalendarUriBase(getActivity()) + "events");
		ContentResolver cr = getActivity().getContentResolver();
		int days = 0;
		
		int daysLeftInYear=365;
		int daysOverInYear=0;
		
		// Sums whole months before the start month plus the day of the start month. Example: Feb 5
		// (month 1) gives 31 + 5 = 36, so daysLeftInYear = 365 - 36 = 329.
		for(int i=0;i<=startDate.getMonth();i++){
			if(i == 0 || i == 2 || i == 4 || i == 6 || i == 7 || i == 9 || i == 11){
				days = 31;
			}else if(i == 1 ){
				days = 28;
			}else
				days = 30;
			if(i==startDate.getMonth()){
				daysOverInYear=daysOverInYear+startDate.getDate();
			}else
				daysOverInYear=daysOverInYear+days;
		}
		daysLeftInYear=daysLeftInYear-daysOverInYear;
		
		ContentValues values = new ContentValues();
		
		
		// The pre-11 branch again adds a reminder row after the event insert. The API 11+ branch
		// sets dtend and eventTimezone instead.
		if(AppStorage.SDK_INT<=Build.VERSION_CODES.GINGERBREAD_MR1)
		{
			values.put("calendar_id",1);
			values.put("title",remainderTitle);
			values.put("allDay",0);
			values.put("dtstart",startDate.getTime());
			values.put("description", remainderInfo);
			values.put("hasAlarm", 1); 
			
			int count = 0;
			if(recSubType.length() > 1){
	    		  String recSubWeek ;
	    		  if (recSubType.contains("1") || recSubType.contains("2")) {
	    			  recSubWeek= recSubType.substring(2,recSubType.length());
				}else{
					recSubWeek = recSubType.substring(1, recSubType.length()); 
				}
	    		  
	    		  if (recSubWeek.contains("Mon")) {
	    			  recSubWeek = recSubWeek.replaceAll("Mon", "MO");
	    		  }
	    		  if (recSubWeek.contains("Tue")) {
	    			  recSubWeek = recSubWeek.replaceAll("Tue", "TU");
		    		  }
	    		  if (recSubWeek.contains("Wed")) {
	    			  recSubWeek = recSubWeek.replaceAll("Wed", "WE");
		    		  }
	    		  if (recSubWeek.contains("Thu")) {
	    			  recSubWeek = recSubWeek.replaceAll("Thu", "TH");
		    		  }
	    		  if (recSubWeek.contains("Fri")) {
	    			  recSubWeek = recSubWeek.replaceAll("Fri", "FR");
		    		  }
	    		  if (recSubWeek.contains("Sat")) {
	    			  recSubWeek = recSubWeek.replaceAll("Sat", "SA");
		    		  }
	    		  if (recSubWeek.contains("Sun")) {
	    			  recSubWeek = recSubWeek.replaceAll("Sun", "SU");
		    		  }
	    		  
	    		  // Here the span is daysLeftInYear, the days left in a 365-day year, not the days left
	    		  // in the month. Example: Mar 10 gives 365-(31+28+10) = 296, so 296/7 = 42 weeks;
	    		  // with "MO,WE" (length 5) that is 42*6/3 = 84, plus those of the 296%7 = 2
	    		  // leftover days that fall on MO or WE.
	    		  int remaining = (daysLeftInYear)/7 * (recSubWeek.length()+1) / 3;
	    		  int remDays = AppStorage.weekDaysIn(startDate, (daysLeftInYear) % 7, recSubWeek);
	    		  count = remaining + remDays ;
					values.put("rrule","FREQ=DAILY;WKST=MO;COUNT="+count+";BYDAY="+recSubWeek);
	    		 
				}else{
					// Example: a start of Feb 5 with "1" gives FREQ=DAILY;COUNT=329. As in the
					// weekly method, other single characters put no rrule.
					int remaining = daysLeftInYear;
		    		  if (recSubType.equals("1")) {
		    			  values.put("rrule","FREQ=DAILY;COUNT="+remaining);
		    		  }else if(recSubType.equals("2")){
		    			  values.put("rrule","FREQ=DAILY;INTERVAL=1;COUNT="+remaining);
		    		  }
				}
			
			
			Uri REMINDERS_URI;
			
			try {	
			// Pre-11 only: the row id from the returned Uri links a reminder 10 minutes before
			// each start.
			Uri eventUri = cr.insert(uri, values);
			 REMINDERS_URI=Uri.parse(AppStorage.getCalendarUriBase(getActivity()) + "reminders");
			 ContentValues values1 = new ContentValues();
			 values1.put("event_id", Long.parseLong(eventUri.getLastPathSegment()));
			 values1.put("method",1);
			 values1.put("minutes", 10 );
			 cr.insert(REMINDERS_URI, values1);
			 alertEventAlarmSuccess();
			} catch (Exception e) {
				alertEventAlarm();
				 e.printStackTrace();
				
			}
			
		}
		else
		{
			
			// API 11+ branch: same rule building, then dtend, description, hasAlarm and the
			// default time zone.
			values.put("calendar_id",1); 
			values.put("title", remainderTitle); 
			values.put("allDay", 0); 
			values.put("dtstart", startDate.getTime()); 
			
			int count = 0;
			if(recSubType.length() > 1){
	    		  String recSubWeek ;
	    		  if (recSubType.contains("1") || recSubType.contains("2")) {
	    			  recSubWeek= recSubType.substring(2,recSubType.length());
				}else{
					recSubWeek = recSubType.substring(1, recSubType.length()); 
				}
	    		  
	    		  if (recSubWeek.contains("Mon")) {
	    			  recSubWeek = recSubWeek.replaceAll("Mon", "MO");
	    		  }
	    		  if (recSubWeek.contains("Tue")) {
	    			  recSubWeek = recSubWeek.replaceAll("Tue", "TU");
		    		  }
	    		  if (recSubWeek.contains("Wed")) {
	    			  recSubWeek = recSubWeek.replaceAll("Wed", "WE");
		    		  }
	    		  if (recSubWeek.contains("Thu")) {
	    			  recSubWeek = recSubWeek.replaceAll("Thu", "TH");
		    		  }
	    		  if (recSubWeek.contains("Fri")) {
	    			  recSubWeek = recSubWeek.replaceAll("Fri", "FR");
		    		  }
	    		  if (recSubWeek.contains("Sat")) {
	    			  recSubWeek = recSubWeek.replaceAll("Sat", "SA");
		    		  }
	    		  if (recSubWeek.contains("Sun")) {
	    			  recSubWeek = recSubWeek.replaceAll("Sun", "SU");
		    		  }
	    		  
	    		  // Same yearly COUNT rule as the pre-11 branch, based on daysLeftInYear.
	    		  int remaining = (daysLeftInYear)/7 * (recSubWeek.length()+1) / 3;
	    		  int remDays = AppStorage.weekDaysIn(startDate, (daysLeftInYear) % 7, recSubWeek);
	    		  count = remaining + remDays ;
					values.put("rrule","FREQ=DAILY;WKST=MO;COUNT="+count+";BYDAY="+recSubWeek);
	    		 
				}else{
					int remaining = 	daysLeftInYear;
		    		  if (recSubType.equals("1")) {
		    			  values.put("rrule","FREQ=DAILY;COUNT="+remaining);
		    		  }else if(recSubType.equals("2")){
		    			  values.put("rrule","FREQ=DAILY;INTERVAL=1;COUNT="+remaining);
		    		  }
				}
			
			// dtend is the end time on the start date, which gives each occurrence the class's own
			// length.
			values.put("dtend", endDate.getTime()); 
			values.put("description", remainderInfo);
			values.put("hasAlarm", 1); 
			
			 values.put("eventTimezone", TimeZone.getDefault().getID()); 
			 
			try {
				 
				cr.insert(uri, values); 
				alertEventAlarmSuccess();
				}catch (Exception e) {
					alertEventAlarm();
				 e.printStackTrace();
			
			}
			
			
		
		}
		
		
		
		 
		
		
	}
	
	
	
	/**
	 * Handles the four tab buttons. Each one marks its tab checked, stores its index in
	 * AppStorage.setCurrentTab, opens CalendarTab and finishes this activity.
	 */
	View.OnClickListener tabClickListener=new View.OnClickListener() {
		
		public void onClick(View v) {
			Intent intent=new Intent();
			intent.setClass(getActivity(), CalendarTab.class);
			
			// The indices are 0 for today, 1 for month, 2 for class and 3 for instructor.
			// CalendarTab reads this index from the shared static field.
			switch(v.getId())
			{
			case R.id.tab_today:
							
				selectedRadioButton();
				selectedRadioButton.setChecked(true);
				AppStorage.setCurrentTab=0;
			    startActivity(intent);
			    getActivity().finish();
			   
				break;
			case R.id.tab_month:
				
				selectedRadioButton();
				selectedRadioButton1.setChecked(true);
				AppStorage.setCurrentTab=1;
			   startActivity(intent);
			   getActivity().finish();
			    
				break;
			case R.id.tab_class:
				
				selectedRadioButton();
				selectedRadioButton2.setChecked(true);
				AppStorage.setCurrentTab=2;
			    startActivity(intent);
			    getActivity().finish();
			    
				break;
			case R.id.tab_instructor:
				
				selectedRadioButton();
				selectedRadioButton3.setChecked(true);
				AppStorage.setCurrentTab=3;
			    startActivity(intent);
			    getActivity().finish();
				
			    break;
			// Ids outside the four tabs do nothing and start no activity.
			default:
					
			    break;
			}
			
		}
	};
	
	
	
	/**
	 * Builds the detail rows and the share texts in the background, then sets the adapter on the
	 * main thread.
	 */
	class UITask extends AsyncTask<Object, Object, Object> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown on the main thread before doInBackground starts, and dismissed in
			// onPostExecute.
			progressDialog = ProgressDialog.show(getActivity(), null, "Loading...");
		}

		@Override
		protected Object doInBackground(Object... params) {

			// The date text is computed once and used in both the list rows and the share strings.
			String dateText = AppStorage.getDateDetailStringFromString(cBean.date);
			String details[] = {
				"<b>Date:</b> " + dateText,
				"<b>Time:</b> " + cBean.dispDuration,
				"<b>Instructor: </b>" + cBean.instructor ,
				"<b>Description: </b>"+ cBean.desc};
			// The local array shadows the field. This assignment is what makes it visible to the
			// rest of the fragment.
			InstructorDetailsFragment.this.details = details;

			arrayList = new ArrayList<String>();
			
			// The shared program text is read from the header's title view, which onStart has
			// already filled with cBean.title.
			AppStorage.mProgramForFB=programTitleView.getText().toString();
			
			// The HTML share text adds the branch and the room name, which the list rows leave
			// out.
			AppStorage.programDetail=programTitleView.getText().toString()+","+dateText+" at the "+AppStorage.mBranchName+"<br/>"+
					"<b>Date: </b>"+dateText+"<br/><b>Time: </b>"+cBean.dispDuration+"<br/>"+"<b>Instructor: </b>"+cBean.instructor+"<br/>"+
					"<b>Room Name: </b>"+cBean.roomName+"<br/>"+"<b>Description: </b>"+cBean.desc;
			
			// When the full detail text is over 140 characters, the Twitter text is cut down to
			// title, duration, date and branch.
			if(AppStorage.programDetail.length()>140)
				AppStorage.twitterShareDetails=programTitleView.getText().toString()+","+cBean.dispDuration+","+dateText+" at the "+AppStorage.mBranchName;
			else
				AppStorage.twitterShareDetails=AppStorage.programDetail;
				
			// add rest of instructor data..

			for (String str : details)
				arrayList.add(str);
			
			// Only a level other than "1" gets an extra fifth row.
			if (!cBean.choreographyLevel.equals("1"))
				arrayList.add("<b>Choreography Level </b>: " + cBean.choreographyLevel);

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Each row string is passed through Html.fromHtml by MyAdap, so the <b> tags show as
			// bold.
			listView.setAdapter(new MyAdap(getActivity(),R.layout.ex_details_row, arrayList));
			progressDialog.dismiss();
		}
	}

	/**
	 * Loads an image for Html.fromHtml by opening the source as a URL and decoding the stream.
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
			// On any failure bmp stays null, and a BitmapDrawable is still returned, just without
			// a bitmap.
			return new BitmapDrawable(bmp);
		}
	}

	/**
	 * Renders each HTML string as one TextView row, using the list handed in at construction.
	 */
	class MyAdap extends ArrayAdapter<String> {
		ArrayList<String> items;

		public MyAdap(Context context, int textViewResourceId,ArrayList<String> objects) {
			super(context, textViewResourceId, objects);
			items = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused when the ListView passes back a convertView. Only a null one causes
			// a new inflate.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(R.layout.ex_details_row, parent, false);
			}
			// The cast below needs the root of ex_details_row to be a TextView.
			String item = items.get(position);
			((TextView)convertView).setText(Html.fromHtml(item));

			return convertView;
		}
	}
	
	
	
	/**
	 * Closes the slid-out panel when the user drags on the home frame. Every touch event is
	 * consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// The mask drops the pointer-index bits, so MOVE is matched for any pointer.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
			
			
			// Does nothing unless the panel is open.
			if(isShowing){
				RelativeLayout detailWrapper = (RelativeLayout)getActivity().findViewById(R.id.fragemnt2wrapper);
				
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
				(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				layoutParams.setMargins(0, 0, 0, 0);
				detailWrapper.setLayoutParams(layoutParams);
				
				RelativeLayout	branchLayout = (RelativeLayout)getActivity().findViewById(R.id.branch);
	            FrameLayout.LayoutParams branchLayoutParams = new FrameLayout.LayoutParams(display.getWidth(), FrameLayout.LayoutParams.FILL_PARENT);
	            branchLayout.setLayoutParams(branchLayoutParams);
				
				TranslateAnimation slide = new TranslateAnimation(
				    width, 0, 
				    0, 0);
				slide.setDuration(1000);
				detailWrapper.startAnimation(slide);
				// Cleared before the animation ends, so later MOVE events in the same drag do not
				// start another slide.
				isShowing = false;
				slide.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						homeFrameLayout.setVisibility(View.VISIBLE);
						homeFrameLayout.setFocusable(true);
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
		default:
			
			break;
		}
		// Returning true consumes every touch on the home frame, so its other listeners never see
		// them.
		return true;   
	}
	
	
	  /**
	   * Runs the same closing slide as the show button, with isShowing cleared only when the
	   * animation ends. It does nothing when the panel is already closed.
	   */
	  public void homeFrameClicked(View v){
			if(isShowing){
				RelativeLayout detailWrapper = (RelativeLayout)getActivity().findViewById(R.id.fragemnt2wrapper);
				
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
				(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				layoutParams.setMargins(0, 0, 0, 0);
				detailWrapper.setLayoutParams(layoutParams);
				
				RelativeLayout	branchLayout = (RelativeLayout)getActivity().findViewById(R.id.branch);
	            FrameLayout.LayoutParams branchLayoutParams = new FrameLayout.LayoutParams(display.getWidth(), FrameLayout.LayoutParams.FILL_PARENT);
	            branchLayout.setLayoutParams(branchLayoutParams);
				
				TranslateAnimation slide = new TranslateAnimation(
				    width, 0, 
				    0, 0);
				slide.setDuration(1000);
				detailWrapper.startAnimation(slide);
				slide.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						homeFrameLayout.setVisibility(View.VISIBLE);
						homeFrameLayout.setFocusable(true);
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
	   * The failure dialog for every calendar insert path. Any exception during an insert leads
	   * here.
	   */
	  public void alertEventAlarm(){
	   	 AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
				
				alert.setMessage("Set google calendar as default");
				 
				 alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int whichButton) {
				   }
				 });
				 
				 alert.show();
	    }
	  /**
	   * Shown after each successful insert. In the pre-11 paths it is shown only after the
	   * reminder row has also been added.
	   */
	  public void alertEventAlarmSuccess(){
		   	 AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
					
					alert.setMessage("Instructor Schedule added to calendar successfully");
					 
					 alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int whichButton) {
					   }
					 });
					 
					 alert.show();
		    }
	  
}
