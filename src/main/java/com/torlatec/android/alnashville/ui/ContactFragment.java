/*
 * Shows the selected branch's address, phone, hours, website and email from AppStorage's location
 * list, and turns taps on them into browser, call and email-chooser intents. It also runs a
 * sliding branch menu: the list button slides the detail wrapper right by width to reveal the
 * menu, or slides it back when open. A drag on homeFrame and homeFrameClicked only close it.
 * isShowing, width and display are shared by all these paths. display and width are set in
 * onStart, so onTouch and homeFrameClicked rely on onStart having run first.
 */
package com.torlatec.android.alnashville.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torlatec.android.alnashville.R;
import com.torlatec.android.alnashville.beans.LocationBean;

import java.util.ArrayList;
import java.util.Arrays;

public class ContactFragment extends Fragment implements View.OnTouchListener
{
	TextView addressText,contactText,websiteText,emailText,timingsText;
	ScrollView homeScrollView;
	/**
	 * Distance in pixels the detail wrapper shifts when the menu opens; for a 1080-pixel display
	 * this is 864.
	 */
	int width;
	/**
	 * Copy of AppStorage.mAllLocations made in onStart; every text and click handler reads it at
	 * AppStorage.position.
	 */
	ArrayList<LocationBean> locs;
	Display display;
	LinearLayout homeFrame;
	LinearLayout fragmentWrapper;
	
	
	/**
	 * Set true as soon as the open slide starts, but false only when the close slide ends, so a
	 * tap during a close runs the close path again; a drag on the home frame sets it false as its
	 * close starts, so further moves do not restart the slide.
	 */
	boolean isShowing=false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		return inflater.inflate(R.layout.contactinfo, container, false);
	}
	@Override
	public void onStart() 
	{
		super.onStart();
		// Views are found through the activity rather than the inflated view, so these ids must
		// exist in the activity's hierarchy, which holds the fragment's view by onStart.
		addressText = (TextView)getActivity().findViewById(R.id.textView3);
		contactText = (TextView)getActivity().findViewById(R.id.textView4);
        timingsText = (TextView)getActivity().findViewById(R.id.textView6);
        emailText = (TextView)getActivity().findViewById(R.id.emailText);
        websiteText = (TextView)getActivity().findViewById(R.id.websiteURl);
		homeScrollView = (ScrollView)getActivity().findViewById(R.id.homeframe);
		homeFrame = (LinearLayout)getActivity().findViewById(R.id.homeFrame);
    	fragmentWrapper=(LinearLayout)getActivity().findViewById(R.id.fragment1Wrapper);
		TextView selectedBranch=(TextView)getActivity().findViewById(R.id.currentBranch);
		selectedBranch.setText(AppStorage.mBranchName);
		
		// If the shared list is null or empty, getAllLocations is asked to fill it before it is
		// copied.
		if (AppStorage.mAllLocations==null||AppStorage.mAllLocations.length==0) 
		{
			AppStorage.getAllLocations();
			locs= new ArrayList<LocationBean>(Arrays.asList(AppStorage.mAllLocations));
			
		}
		else
		{
			locs= new ArrayList<LocationBean>(Arrays.asList(AppStorage.mAllLocations));
		}
			// AppStorage.position must lie between 0 and locs.size()-1, or get throws
			// IndexOutOfBoundsException.
			addressText.setText(locs.get(AppStorage.position).addressLine);
			contactText.setText(locs.get(AppStorage.position).contactNo);
			timingsText.setText(locs.get(AppStorage.position).timings);
			websiteText.setText(locs.get(AppStorage.position).website);
			emailText.setText(locs.get(AppStorage.position).emailId);
            emailText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendMail(emailText.getText().toString());
					
				}
			});
        	// A drag on the home frame closes an open menu; see onTouch.
        	homeFrame.setOnTouchListener(this);
        
    	Button show=(Button) getActivity().findViewById(R.id.list);
		
		display=getActivity().getWindowManager().getDefaultDisplay();
		// the branch menu takes 80% of the screen width
		width=display.getWidth()*80/100;
		show.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) 
			{
				// Open or opening: close the menu by resetting the layout first, then animating
				// from the old offset.
				if(isShowing)
				{
					final RelativeLayout detailWrapper=(RelativeLayout)getActivity().findViewById(R.id.fragemnt2wrapper);
			    	// Margin goes back to 0 before the slide starts, so the wrapper's real
			    	// position is already closed and the animation only draws the return.
			    	final RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
					layoutParams.setMargins(0, 0, 0, 0);
					detailWrapper.setLayoutParams(layoutParams);
					
					final RelativeLayout branchLayout = ( RelativeLayout )getActivity().findViewById(R.id.branch);
					// The branch menu shrinks back to exactly the display width while closed.
					final FrameLayout.LayoutParams branchLayoutParams=new FrameLayout.LayoutParams  (display.getWidth(),  FrameLayout.LayoutParams.MATCH_PARENT);
					 branchLayout.setLayoutParams(branchLayoutParams);
					// Starting at width draws the wrapper where it sat while open, then slides it
					// to 0 over one second.
					final TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);
					slide.setDuration(1000);
					detailWrapper.startAnimation(slide);
					 
					slide.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation arg0) 
						{
							// The home frame becomes visible as the slide begins, so it is shown
							// during the whole return.
							homeFrame.setVisibility(View.VISIBLE);
			                homeFrame.setFocusable(true);
			                fragmentWrapper.setFocusable(false);	
						}
						
						@Override
						public void onAnimationRepeat(Animation arg0) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation arg0) 
						{
							isShowing=false;
						}
					});
				}
					else
					{
						// Closed: slide the wrapper right, then fix the new position in the layout
						// when the slide ends.
						final RelativeLayout detailWrapper=(RelativeLayout)getActivity().findViewById(R.id.fragemnt2wrapper);
						Animation.AnimationListener listener=new Animation.AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
								
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
								
							}
							
							@Override
							public void onAnimationEnd(Animation animation) 
							{
								fragmentWrapper.setFocusable(true);
								homeFrame.setVisibility(View.INVISIBLE);
								// 180 percent of the display width; for 1080 pixels the branch
								// menu becomes 1944 pixels wide.
								int branchWidth=display.getWidth()*180/100;
								final RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
								// TranslateAnimation moves only the drawing, not the layout, so
								// without this left margin the wrapper would snap back to 0 when
								// the slide ends.
								layoutParams.setMargins(width, 0, 0, 0);
								detailWrapper.setLayoutParams(layoutParams);
								
								RelativeLayout branchLayout = ( RelativeLayout )getActivity().findViewById(R.id.branch);
								FrameLayout.LayoutParams branchLayoutParams=new FrameLayout.LayoutParams  (branchWidth,  FrameLayout.LayoutParams.MATCH_PARENT);
								 branchLayout.setLayoutParams(branchLayoutParams);
							}
						};
						
							// Moves from 0 to width pixels right over one second; isShowing is set
							// at once, not when the slide ends.
							TranslateAnimation slide = new TranslateAnimation(0, width, 0, 0);
							slide.setDuration(1000);
							slide.setAnimationListener(listener);
							detailWrapper.startAnimation(slide);
							
							isShowing=true;
					}
			}
		});
	      websiteText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Intent i= new Intent(android.content.Intent.ACTION_VIEW);
				// The stored website string is parsed as is; ACTION_VIEW needs an installed app
				// that handles that URI.
				i.setData(Uri.parse(locs.get(AppStorage.position).website));
				startActivity(i);
				
			}
		});
        contactText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// ACTION_CALL places the call directly rather than opening the dialer, which needs
				// the CALL_PHONE permission.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:"+locs.get(AppStorage.position).contactNo));
				startActivity(callIntent);
			}
		});
		
       
}
	/**
	 * Returns true for every event, consuming it so homeFrame's own touch and click handling never
	 * runs. ACTION_MASK strips the pointer index bits, so moves from any finger match ACTION_MOVE.
	 * Only a move while the menu is open acts, running the same close as the list button.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) 
	{
		
		switch (arg1.getAction() & MotionEvent.ACTION_MASK)
        {	
           
           case MotionEvent.ACTION_MOVE:
       
           
            if(isShowing)
           {	
            	
            	final RelativeLayout detailWrapper=(RelativeLayout)getActivity().findViewById(R.id.fragemnt2wrapper);
            	final RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				layoutParams.setMargins(0, 0, 0, 0);
				detailWrapper.setLayoutParams(layoutParams);
				
				RelativeLayout branchLayout = ( RelativeLayout )getActivity().findViewById(R.id.branch);
				FrameLayout.LayoutParams branchLayoutParams=new FrameLayout.LayoutParams  (display.getWidth(),  FrameLayout.LayoutParams.MATCH_PARENT);
				 branchLayout.setLayoutParams(branchLayoutParams);
				TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);
				slide.setDuration(1000);
				detailWrapper.startAnimation(slide);
				isShowing=false;
				 
				slide.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
						homeFrame.setVisibility(View.VISIBLE);
		                homeFrame.setFocusable(true);
		                fragmentWrapper.setFocusable(false);
						
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
						isShowing=false;
					}
				});
				
            }
		
           }
          return true;
      }
   /**
    * Closes an open menu exactly as the list button does; does nothing while the menu is closed.
    */
   public void homeFrameClicked(View view)	
	{

						if(isShowing)
						{	
							final RelativeLayout detailWrapper=(RelativeLayout)getActivity().findViewById(R.id.fragemnt2wrapper);
					    	final RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
							layoutParams.setMargins(0, 0, 0, 0);
							detailWrapper.setLayoutParams(layoutParams);
							
							RelativeLayout branchLayout = ( RelativeLayout )getActivity().findViewById(R.id.branch);
							FrameLayout.LayoutParams branchLayoutParams=new FrameLayout.LayoutParams  (display.getWidth(),  FrameLayout.LayoutParams.MATCH_PARENT);
							 branchLayout.setLayoutParams(branchLayoutParams);
							final TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);
							slide.setDuration(1000);
							detailWrapper.startAnimation(slide);
							 
							slide.setAnimationListener(new Animation.AnimationListener() {
								
								@Override
								public void onAnimationStart(Animation arg0) {
									homeFrame.setVisibility(View.VISIBLE);
					                homeFrame.setFocusable(true);
					                fragmentWrapper.setFocusable(false);
									
								}
								
								@Override
								public void onAnimationRepeat(Animation arg0) {
									
								}
								
								@Override
								public void onAnimationEnd(Animation arg0) {
									isShowing=false;
								}
							});
						}
	
	}
	/**
	 * Opens a chooser for apps that take a text/html ACTION_SEND, with mail as the single
	 * recipient in EXTRA_EMAIL and an empty subject.
	 */
	public void sendMail(String mail)
	{
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/html");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mail}); 
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	
	}
	

}
