/*
 * Shows one class's details in a list, lets the user slide a panel aside to reveal a branch panel,
 * and can add the class to the device calendar. onStart wires everything: it inflates a header of
 * icons, sets up the panel toggle, the footer tabs and the icon listeners, then runs UITask, whose
 * onPostExecute builds the rows and the share texts. The slide state lives in isShowing, which the
 * toggle button, onTouch and homeFrameClicked all share. The calendar icon checks the events
 * already on the device, then calls eventsAdded for a one-off class or, through a dialog,
 * eventsAddedDaily, eventsAddedWeekly or eventsAddedMonthly. Each of these writes rows through the
 * ContentResolver and reports the outcome with alertEventAlarmSuccess or alertEventAlarm.
 */
package com.torlatec.android.alnashville.ui;

import android.annotation.SuppressLint;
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
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.torlatec.android.alnashville.beans.ClassBean;
import com.torlatec.android.alnashville.fb.FaceBook;
import com.torlatec.android.alnashville.twitter.TestPost;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * As a ListFragment that is also a View.OnTouchListener, it registers itself on homeFrame, so
 * touches there reach onTouch below.
 */
@SuppressLint({
    "ParserError", "ParserError"
})
public class ExerciseDetailsFragment extends ListFragment implements View.OnTouchListener {

    ArrayList<String> entries;
    // Set from AppStorage.mCalendarCurClassBean in onStart, before UITask runs. Both the calendar
    // icon handler and UITask.onPostExecute read its title, date, times, recurrence fields and
    // description.
    ClassBean cBean;
    // These five image views are looked up in the header view that onStart inflates, not in the
    // fragment's own layout. They are reassigned on every onStart.
    ImageView twitterImage;
    ImageView facebookImage;
    ImageView calendarImage;
    ImageView mailImage;
    ImageView extraImage;
    TextView programNameView;
    TextView classTitleView;
    // Kept across onStart calls on the same instance, so addHeaderView runs only on the first
    // start and the list never gets a second header.
    boolean headerAlreadyAdded;
    TextView selectedBranch;
    // Read again whenever a panel width is needed, so the layout widths follow the display's
    // current width at that moment.
    Display display;
    // Eighty percent of the display width in pixels, computed once in onStart. It is both the
    // slide distance and the left margin of the open panel.
    int width;
    // The three panels and listView are all found in the hosting activity's layout, so they depend
    // on that activity holding these ids.
    LinearLayout fragmentWrapper;
    LinearLayout homeFrame;
    ListView listView;
    LinearLayout homeFramePanel;
    // True while the detail panel is slid aside. The toggle button sets it as soon as the opening
    // slide starts. The closing paths clear it, in onAnimationEnd or, in onTouch, straight away.
    boolean isShowing = false;
    // The four footer tabs, in the order today, month, class, instructor. tabClickListener maps
    // them to tab indexes 0 to 3.
    RadioButton selectedRadioButton;
    RadioButton selectedRadioButton1;
    RadioButton selectedRadioButton2;
    RadioButton selectedRadioButton3;

    // Inflates the layout without attaching it to the container. getListView in onStart relies on
    // this layout holding the fragment's list.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ex_details_lay, container, false);

    }

    // Runs on every start of the fragment, so the listeners are set again and UITask reloads the
    // rows each time the fragment comes back into view.
    @Override
    public void onStart() {

        super.onStart();

        AppStorage.allBooleanFromScreens();
        AppStorage.isfromScheduleDetails = true;
        // Inflated with no parent. It gets its layout parameters only when addHeaderView attaches
        // it to listView further down.
        View header = getActivity().getLayoutInflater().inflate(R.layout.listdetailsheader, null, false);
        facebookImage = (ImageView) header.findViewById(R.id.fbimage);
        twitterImage = (ImageView) header.findViewById(R.id.imageView2);
        mailImage = (ImageView) header.findViewById(R.id.imageView3);
        calendarImage = (ImageView) header.findViewById(R.id.imageView4);
        extraImage = (ImageView) header.findViewById(R.id.imageView5);
        // These lookups go through getActivity(), so they return views from the activity's whole
        // hierarchy, including views outside this fragment.
        homeFramePanel = (LinearLayout) getActivity().findViewById(R.id.homeFram);
        homeFrame = (LinearLayout) getActivity().findViewById(R.id.homeFrame);
        fragmentWrapper = (LinearLayout) getActivity().findViewById(R.id.fragment1Wrapper);
        Button show = (Button) getActivity().findViewById(R.id.list);

        // Sends every touch on homeFrame to this fragment's onTouch, which can close an open
        // panel.
        homeFrame.setOnTouchListener(this);
        listView = getListView();
        // A zero divider height hides the lines between rows. A transparent cache colour hint
        // stops the list from painting a solid colour behind the rows while scrolling.
        listView.setDividerHeight(0);
        listView.setCacheColorHint(Color.TRANSPARENT);

        display = getActivity().getWindowManager().getDefaultDisplay();
        // For a display 720 px wide this gives 576. Integer division drops any fraction, so 479 px
        // gives 383.
        width = (display.getWidth() * 80) / 100;

        // Toggles the detail panel. When isShowing is false it slides the panel right by width and
        // leaves it there. When true it slides the panel back to x = 0.
        show.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isShowing) {


                    // Closing path. The margin is reset to 0 first, and the animation then plays
                    // from +width back to 0, so the panel appears to return from its open
                    // position.
                    RelativeLayout detailWrapper = (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);

                    layoutParams.setMargins(0, 0, 0, 0);
                    detailWrapper.setLayoutParams(layoutParams);

                    RelativeLayout branchLayout = (RelativeLayout) getActivity().findViewById(R.id.branch);
                    // The branch panel shrinks back to exactly one display width while the detail
                    // panel covers it.
                    FrameLayout.LayoutParams branchLayoutParams = new FrameLayout.LayoutParams(display.getWidth(), LayoutParams.MATCH_PARENT);
                    branchLayout.setLayoutParams(branchLayoutParams);

                    // Translates by width pixels along x only, from width to 0, over 1000 ms.
                    TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);
                    slide.setDuration(1000);
                    detailWrapper.startAnimation(slide);


                    slide.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {


                            // The home panel becomes visible as soon as the closing slide begins,
                            // and focus moves from fragmentWrapper to the home panel.
                            homeFramePanel.setVisibility(View.VISIBLE);
                            homeFramePanel.setFocusable(true);
                            fragmentWrapper.setFocusable(false);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // isShowing is cleared only after the full 1000 ms, so for that time
                            // the state still reads as open.
                            isShowing = false;
                        }
                    });

                } else {

                    // Opening path. The variable is final because the anonymous listener below
                    // sets its layout parameters when the slide ends.
                    final RelativeLayout detailWrapper = (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
                    // Slides from 0 to width. A view animation moves only what is drawn, so the
                    // listener below must move the real layout to match.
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

                            // At the end of the opening slide, fragmentWrapper takes focus and the
                            // home panel is hidden, though it still takes up space.
                            fragmentWrapper.setFocusable(true);
                            homeFramePanel.setVisibility(View.INVISIBLE);

                            // The branch panel gets 180% of the display width (a 480 px display
                            // gives 864); the left margin is the 80% field width.
                            int branchWidth = (display.getWidth() * 180) / 100;
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT);

                            // A left margin of width keeps the panel where the animation left it.
                            // Without it the panel would snap back to x = 0 when the animation
                            // ends.
                            layoutParams.setMargins(width, 0, 0, 0);
                            detailWrapper.setLayoutParams(layoutParams);


                            RelativeLayout branchLayout = (RelativeLayout) getActivity().findViewById(R.id.branch);
                            FrameLayout.LayoutParams branchLayoutParams = new FrameLayout.LayoutParams(branchWidth, LayoutParams.MATCH_PARENT);
                            branchLayout.setLayoutParams(branchLayoutParams);

                        }
                    });

                    // Set as soon as the animation starts, not when it ends, so a second tap
                    // during the slide takes the closing path.
                    isShowing = true;
                }
            }
        });

        // Every child of the footer group gets the same tabClickListener, which tells the tabs
        // apart by view id.
        RadioGroup mFooterRadioGroup = (RadioGroup) getActivity().findViewById(R.id.tabs_exsch);
        for (int i = 0; i < mFooterRadioGroup.getChildCount(); ++i) {

            View radioButton = mFooterRadioGroup.getChildAt(i);
            radioButton.setOnClickListener(tabClickListener);
        }

        // The four tabs are looked up by id, inside the group only.
        selectedRadioButton = (RadioButton) mFooterRadioGroup.findViewById(R.id.tab_today);
        selectedRadioButton1 = (RadioButton) mFooterRadioGroup.findViewById(R.id.tab_month);
        selectedRadioButton2 = (RadioButton) mFooterRadioGroup.findViewById(R.id.tab_class);
        selectedRadioButton3 = (RadioButton) mFooterRadioGroup.findViewById(R.id.tab_instructor);

        // Each tab takes its own width and a shared height from AppStorage fields. Those values
        // are in pixels, because the constructor takes raw sizes.
        LayoutParams params_rb = new RadioGroup.LayoutParams(AppStorage.setTabWidthOne, AppStorage.setTabHeight);
        LayoutParams params_rb1 = new RadioGroup.LayoutParams(AppStorage.setTabWidthtwo, AppStorage.setTabHeight);
        LayoutParams params_rb2 = new RadioGroup.LayoutParams(AppStorage.setTabWidthThree, AppStorage.setTabHeight);
        LayoutParams params_rb3 = new RadioGroup.LayoutParams(AppStorage.setTabWidthFour, AppStorage.setTabHeight);

        selectedRadioButton.setLayoutParams(params_rb);
        selectedRadioButton1.setLayoutParams(params_rb1);
        selectedRadioButton2.setLayoutParams(params_rb2);
        selectedRadioButton3.setLayoutParams(params_rb3);


        mFooterRadioGroup.getCheckedRadioButtonId();
        // selectionListener gives each tab its segment background, and selectedRadioButton then
        // unchecks all four, so the screen opens with no tab marked.
        selectionListener();
        selectedRadioButton();
        // The two header text views are looked up in the newly inflated header, whether or not it
        // ends up attached to the list.
        programNameView = (TextView) header.findViewById(R.id.TextView01);
        classTitleView = (TextView) header.findViewById(R.id.TextView02);
        // Adds the header as a non-selectable item before UITask sets the adapter.
        if (!headerAlreadyAdded) {
            listView.addHeaderView(header, null, false);
            headerAlreadyAdded = true;
        }
        cBean = AppStorage.mCalendarCurClassBean;
        // Names longer than 25 characters are cut to their first 24 characters plus "...". A
        // 30-character name shows as 27 characters, and a name of exactly 25 characters is shown
        // whole.
        if (AppStorage.mCalenderProgramName.length() > 25) {
            String string = AppStorage.mCalenderProgramName.substring(0, 24);
            programNameView.setText(string + "...");
        } else {
            programNameView.setText(AppStorage.mCalenderProgramName);
        }
        // The title comes from the static bean in AppStorage, the same object that cBean points to
        // on the next line.
        classTitleView.setText(AppStorage.mCalendarCurClassBean.title);
        selectedBranch = (TextView) getActivity().findViewById(R.id.currentBranch);
        // Puts the branch name in a view in the activity's layout, outside this fragment.
        selectedBranch.setText(AppStorage.mBranchName);

        // The "" argument goes to doInBackground, which ignores it. The rows are built in
        // onPostExecute on the UI thread.
        new UITask().execute("");

        // Opens the FaceBook activity with FLAG_ACTIVITY_CLEAR_TOP and finishes the current
        // activity. It relies on the share text that UITask left in AppStorage.
        facebookImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FaceBook.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                getActivity().finish();
            }
        });
        // Opens the TestPost activity with FLAG_ACTIVITY_CLEAR_TOP. Unlike the other icons, it
        // leaves the current activity running.
        twitterImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), TestPost.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        mailImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the displayed program name, so a name cut to 24 characters plus "..."
                // appears that way in the mail subject.
                AppStorage.mailSubject = "Branch Name :" + AppStorage.mBranchName + ", " + "ScheduleName : " + programNameView.getText().toString();
                startActivity(new Intent(getActivity(), MailViewActivity.class));
                getActivity().finish();
            }
        });

        // Adds the class to the calendar unless an existing event already matches. The recurrence
        // type decides between a one-off insert and a dialog that offers three ways to add the
        // class as a repeating event.
        calendarImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the device's events again on every tap, so events added since the last tap
                // count in the duplicate check.
                AppStorage.eventsAdded = AppStorage.readCalendarEvents(getActivity(),
                        getActivity().getApplicationContext());
                // The match key is "title-program" without the instructor. Any event whose text
                // contains it counts as already added.
                String genTitle = cBean.title + "-" + AppStorage.mCalenderProgramName;
                boolean isAdded = false;
                Log.d("genTitle", genTitle);
                // The flag stays true once any entry matches. An empty list leaves it false.
                for (int i = 0; i < AppStorage.eventsAdded.size(); i++) {

                    if (AppStorage.eventsAdded.size() > 0 && AppStorage.eventsAdded.get(i).toString().contains(genTitle)) {

                        isAdded = true;
                    }
                }
                if (!isAdded) {
                    // recurring classes let the user choose how far the recurrence reaches
                    if (cBean.recType.equals("D") || cBean.recType.equals("W") || cBean.recType.equals("Y")) {

                        // Shown only when recType is "D", "W" or "Y". Each button passes the
                        // bean's start and end times unchanged, with the date converted by
                        // AppStorage.getDatedStringFromString.
                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                        alert.setTitle("Add Calendar Event");
                        alert.setMessage(getResources().getString(R.string.alerttext));
                        // The "Day" button calls eventsAddedDaily, which writes a single event and
                        // ignores recSubType.
                        alert.setPositiveButton("Day", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int btnId) {

                                // The stored title is "title-program,instructor".
                                // Html.fromHtml(...).toString() strips any markup from the
                                // description before it is stored.
                                eventsAddedDaily(cBean.title + "-" + AppStorage.mCalenderProgramName + "," + cBean.instructor,
                                        Html.fromHtml(cBean.desc).toString(),
                                        AppStorage.getDatedStringFromString(cBean.date),
                                        cBean.startTime, cBean.endTime, cBean.recSubType);
                            }
                        });
                        // The "Month" button calls eventsAddedWeekly, which repeats the class up
                        // to the end of the start date's month.
                        alert.setNeutralButton("Month", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int btnId) {

                                eventsAddedWeekly(cBean.title + "-" + AppStorage.mCalenderProgramName + "," + cBean.instructor,
                                        Html.fromHtml(cBean.desc).toString(),
                                        AppStorage.getDatedStringFromString(cBean.date),
                                        cBean.startTime, cBean.endTime, cBean.recSubType);
                            }
                        });
                        // The "Year" button calls eventsAddedMonthly, which repeats the class up
                        // to the end of a 365-day year.
                        alert.setNegativeButton("Year", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int btnId) {

                                eventsAddedMonthly(cBean.title + "-" + AppStorage.mCalenderProgramName + "," + cBean.instructor,
                                        Html.fromHtml(cBean.desc).toString(),
                                        AppStorage.getDatedStringFromString(cBean.date),
                                        cBean.startTime, cBean.endTime, cBean.recSubType);
                            }
                        });
                        alert.show();
                    } else {
                        // Converts 24-hour times into 12-hour form with an AM/PM marker before
                        // eventsAdded parses them. For example "18:30:00" becomes "06:30 PM".
                        SimpleDateFormat sFormat = new SimpleDateFormat("HH:mm:ss");
                        SimpleDateFormat fmt = new SimpleDateFormat("hh:mm a");
                        try {
                            // A start or end time that is not in HH:mm:ss form throws
                            // ParseException here, before any event is written.
                            Date beginningDate = sFormat.parse(cBean.startTime);
                            Date endDate = sFormat.parse(cBean.endTime);
                            String startTime = fmt.format(beginningDate);
                            String endTime = fmt.format(endDate);
                            eventsAdded(cBean.title + "-" + AppStorage.mCalenderProgramName + "," + cBean.instructor,
                                    Html.fromHtml(cBean.desc).toString(),
                                    AppStorage.getDatedStringFromString(cBean.date),
                                    startTime, endTime);
                        } catch (ParseException e) {
                            // On a parse failure nothing is inserted and no dialog appears; only
                            // the stack trace is printed.
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Shown when the duplicate check matched. The dialog's button only closes it.
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setMessage("Class Schedule already Added To Calendar");
                    alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alert.show();
                }
            }
        });

    }

    // Gives each of the four tabs its own background drawable, segment0 to segment3, in tab order.
    public void selectionListener() {
        selectedRadioButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.segment0));
        selectedRadioButton1.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.segment1));
        selectedRadioButton2.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.segment2));
        selectedRadioButton3.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.segment3));

    }

    // unchecks all footer tab buttons
    public void selectedRadioButton() {
        // Called before a tab is checked, so at most one tab is left checked.
        selectedRadioButton.setChecked(false);
        selectedRadioButton1.setChecked(false);
        selectedRadioButton2.setChecked(false);
        selectedRadioButton3.setChecked(false);

    }

    // Filled by UITask.onPostExecute. dateText is reused there to build the share texts.
    String dateText;
    String[] details;

    // Writes one non-repeating event for the given date. It first repeats the duplicate check,
    // this time matching the full title, including ",instructor".
    public void eventsAdded(String remainderTitle, String remainderInfo, String eventDate, String startTime, String endTime) {

        boolean isAdded = false;
        String starttime;
        String endtime;

        // Each time is joined to the date with a space, for example "06:30 PM" plus " " plus the
        // date string. AppStorage.getDateDetailsFromString then parses the pair.
        endtime = endTime + " " + eventDate;
        starttime = startTime + " " + eventDate;

        AppStorage.eventsAdded = AppStorage.readCalendarEvents(getActivity(),
                getActivity().getApplicationContext());
        // This key includes the instructor suffix, so it is stricter than the "title-program" key
        // in the icon handler.
        String genTitle = remainderTitle;
        for (int i = 0; i < AppStorage.eventsAdded.size(); i++) {
            if (AppStorage.eventsAdded.size() > 0 && AppStorage.eventsAdded.get(i).toString().contains(genTitle)) {

                isAdded = true;
            }
        }

        if (!isAdded) {
            Date endDate = AppStorage.getDateDetailsFromString(endtime);
            Date startDate = AppStorage.getDateDetailsFromString(starttime);
            // The events table URI is the base that AppStorage returns with "events" appended. The
            // reminders insert below builds its URI the same way.
            Uri EVENTS_URI = Uri.parse(AppStorage.getCalendarUriBase(getActivity()) + "events");
            ContentResolver cr = getActivity().getContentResolver();


            ContentValues values = new ContentValues();
            // On GINGERBREAD_MR1 and older, the event is inserted without a timezone and a
            // separate reminders row is written for it.
            if (AppStorage.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                // Every event goes into the calendar with id 1.
                values.put("calendar_id", 1);
                values.put("title", remainderTitle);
                values.put("allDay", 0);
                // The start and end are stored as epoch milliseconds from the parsed Date objects.
                values.put("dtstart", startDate.getTime());
                values.put("dtend", endDate.getTime());
                values.put("description", remainderInfo);
                values.put("hasAlarm", 1);
                try {
                    // If insert returns null, getLastPathSegment below throws and the catch shows
                    // the failure dialog instead of the success dialog.
                    Uri eventUri = cr.insert(EVENTS_URI, values);

                    Uri REMINDERS_URI = Uri.parse(AppStorage.getCalendarUriBase(getActivity()) + "reminders");
                    ContentValues values1 = new ContentValues();
                    // The reminder row is tied to the id of the row just inserted, the last
                    // segment of the Uri that cr.insert returns.
                    values1.put("event_id", Long.parseLong(eventUri.getLastPathSegment()));
                    // The reminder row uses method 1, and its minutes column is 10.
                    values1.put("method", 1);
                    values1.put("minutes", 10);
                    cr.insert(REMINDERS_URI, values1);

                    alertEventAlarmSuccess();
                } catch (Exception e) {
                    alertEventAlarm();
                    e.printStackTrace();
                }
            } else {
                // Newer releases take the same columns plus eventTimezone, which the calendar
                // provider there requires on insert. No reminders row is written on this path.
                values.put("calendar_id", 1);
                values.put("title", remainderTitle);
                values.put("allDay", 0);
                values.put("dtstart", startDate.getTime());
                values.put("dtend", endDate.getTime());
                values.put("description", remainderInfo);
                values.put("hasAlarm", 1);
                // The device's default timezone id is used, so the stored times are read as local
                // time.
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
            // Shown when the full title already appears among the device's events.
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setMessage("Class Schedule already Added To Calendar");
            alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alert.show();
        }
    }

    // Handles homeFrame touches. Only a move while the panel is open does anything: it closes the
    // panel with the same layout reset and slide as the toggle button.
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Masking the action keeps only its low bits, so a move is recognised whatever pointer
        // index is packed into the value.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:

                if (isShowing) {
                    RelativeLayout detailWrapper = (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);

                    layoutParams.setMargins(0, 0, 0, 0);
                    detailWrapper.setLayoutParams(layoutParams);

                    RelativeLayout branchLayout = (RelativeLayout) getActivity().findViewById(R.id.branch);
                    FrameLayout.LayoutParams branchLayoutParams = new FrameLayout.LayoutParams(display.getWidth(), LayoutParams.MATCH_PARENT);
                    branchLayout.setLayoutParams(branchLayoutParams);


                    TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);
                    slide.setDuration(1000);
                    detailWrapper.startAnimation(slide);
                    // Cleared at once, unlike the toggle button, so later move events during the
                    // 1000 ms slide do not start it again.
                    isShowing = false;

                    slide.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            homeFramePanel.setVisibility(View.VISIBLE);
                            homeFramePanel.setFocusable(true);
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

        // Returns true for every action, including down and up, so homeFrame consumes all touches
        // and its children get none.
        return true;
    }


    // Despite the recSubType parameter, this writes one event with no rrule, using
    // getDatescheduleDetailsFromString to parse the untouched times.
    public void eventsAddedDaily(String remainderTitle, String remainderInfo, String date, String startTime, String endTime, String recSubType) {
        String starttime;
        String endtime;
        endtime = endTime + " " + date;
        starttime = startTime + " " + date;
        // The recurring paths parse the raw time strings with getDatescheduleDetailsFromString,
        // while eventsAdded converts them first and parses with getDateDetailsFromString.
        Date endDate = AppStorage.getDatescheduleDetailsFromString(endtime);
        Date startDate = AppStorage.getDatescheduleDetailsFromString(starttime);
        Uri EVENTS_URI = Uri.parse(AppStorage.getCalendarUriBase(getActivity()) + "events");
        ContentResolver cr = getActivity().getContentResolver();
        if (AppStorage.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {


            ContentValues values = new ContentValues();
            values.put("calendar_id", 1);
            values.put("title", remainderTitle);
            values.put("allDay", 0);
            values.put("dtstart", startDate.getTime());
            values.put("dtend", endDate.getTime());
            values.put("description", remainderInfo);
            // The older path also sets visibility to 0. The newer path leaves that column out.
            values.put("visibility", 0);
            values.put("hasAlarm", 1);
            try {
                Uri eventUri = cr.insert(EVENTS_URI, values);
                Uri REMINDERS_URI = Uri.parse(AppStorage.getCalendarUriBase(getActivity()) + "reminders");
                ContentValues values1 = new ContentValues();
                values1.put("event_id", Long.parseLong(eventUri.getLastPathSegment()));
                values1.put("method", 1);
                values1.put("minutes", 10);
                cr.insert(REMINDERS_URI, values1);
                alertEventAlarmSuccess();
            } catch (Exception e) {
                alertEventAlarm();
                e.printStackTrace();
            }


        } else {
            // Newer releases get eventTimezone and no reminders row, as in eventsAdded.
            ContentValues values = new ContentValues();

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
    }

    // Adds a repeating event whose COUNT reaches the end of the start date's month. recSubType
    // picks either daily repeats or repeats on listed weekdays.
    public void eventsAddedWeekly(String remainderTitle, String remainderInfo, String date, String startTime, String endTime, String recSubType) {
        String starttime;
        String endtime;
        String recSubWeek;
        endtime = endTime + " " + date;
        starttime = startTime + " " + date;
        Date endDate = AppStorage.getDatescheduleDetailsFromString(endtime);
        Date startDate = AppStorage.getDatescheduleDetailsFromString(starttime);
        Uri EVENTS_URI = Uri.parse(AppStorage.getCalendarUriBase(getActivity()) + "events");
        ContentResolver cr = getActivity().getContentResolver();
        // days in the start date's month (February taken as 28)
        int daysInMonth = 0;
        // Date.getMonth() is zero-based, so 0, 2, 4, 6, 7, 9 and 11 are the 31-day months.
        if (startDate.getMonth() == 0 || startDate.getMonth() == 2 || startDate.getMonth() == 4 || startDate.getMonth() == 6 || startDate.getMonth() == 7 || startDate.getMonth() == 9 || startDate.getMonth() == 11) {
            // For a start on 20 April (month 3) daysInMonth is 30, and the daily COUNT below is 30
            // - 20 = 10.
            daysInMonth = 31;
        } else if (startDate.getMonth() == 1)
            daysInMonth = 28;
        else
            daysInMonth = 30;

        // The older branch sets dtstart and an rrule, then writes a reminders row for the new
        // event id as eventsAdded does.
        if (AppStorage.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            ContentValues values = new ContentValues();
            values.put("calendar_id", 1);
            values.put("title", remainderTitle);
            values.put("allDay", 0);
            // Reset for each path. For the weekday form it is the number of occurrences that BYDAY
            // selects; otherwise it is the number of days left in the month.
            int dayCount = 0;
            // Values longer than one character are read as a prefix followed by a weekday list. If
            // the value contains neither '1' nor '2', one character is dropped, otherwise two.
            if (recSubType.length() > 1) {
                // For an input such as "W1Mon,Wed", which contains '1', the first two characters
                // go and "Mon,Wed" is left. Any '1' or '2' anywhere in the string selects the
                // two-character cut.
                if (!recSubType.contains("1") && !recSubType.contains("2"))
                    recSubWeek = recSubType.substring(1, recSubType.length());
                else
                    recSubWeek = recSubType.substring(2, recSubType.length());
                // Each three-letter day name is replaced by its two-letter BYDAY code, so
                // "Mon,Wed" becomes "MO,WE". Text that matches no name is left as it is.
                if (recSubWeek.contains("Mon"))
                    recSubWeek = recSubWeek.replaceAll("Mon", "MO");
                if (recSubWeek.contains("Tue"))
                    recSubWeek = recSubWeek.replaceAll("Tue", "TU");
                if (recSubWeek.contains("Wed"))
                    recSubWeek = recSubWeek.replaceAll("Wed", "WE");
                if (recSubWeek.contains("Thu"))
                    recSubWeek = recSubWeek.replaceAll("Thu", "TH");
                if (recSubWeek.contains("Fri"))
                    recSubWeek = recSubWeek.replaceAll("Fri", "FR");
                if (recSubWeek.contains("Sat"))
                    recSubWeek = recSubWeek.replaceAll("Sat", "SA");
                if (recSubWeek.contains("Sun"))
                    recSubWeek = recSubWeek.replaceAll("Sun", "SU");


                // Worked example, for the weekly-reach count from a start date to month end: on
                // the 10th of a 31-day month, 21 days remain. recSubWeek "MO,WE" has length 5, so
                // 21/7 = 3, 3*(5+1) = 18, 18/3 = 6, plus the listed days among the 21%7 = 0 days
                // left over, giving COUNT=6. Each day code plus its separator is three characters,
                // so (length+1)/3 is the number of listed days.
                dayCount = (daysInMonth - startDate.getDate()) / 7 * (recSubWeek.length() + 1) / 3 + AppStorage.weekDaysIn(startDate, (daysInMonth - startDate.getDate()) % 7, recSubWeek);
                // FREQ=DAILY with BYDAY keeps only the listed weekdays, and COUNT caps the total
                // number of occurrences.
                values.put("rrule", "FREQ=DAILY;WKST=MO;COUNT=" + dayCount + ";BYDAY=" + recSubWeek);
            } else {
                // The count is the days after the start day, so a start on the last day of the
                // month gives COUNT=0.
                dayCount = daysInMonth - startDate.getDate();
                // A one-character recSubType other than "1" or "2" puts no rrule, and the event is
                // inserted without repeating.
                if (recSubType.equals("1"))
                    values.put("rrule", "FREQ=DAILY;COUNT=" + dayCount);
                else if (recSubType.equals("2"))
                    values.put("rrule", "FREQ=DAILY;Interval=1;COUNT=" + dayCount);
            }
            values.put("dtstart", startDate.getTime());
            values.put("description", remainderInfo);
            values.put("hasAlarm", 1);

            try {
                // The id of the new event row comes from the last segment of the returned Uri and
                // is stored in the reminder row.
                Uri eventUri = cr.insert(EVENTS_URI, values);
                Uri REMINDERS_URI = Uri.parse(AppStorage.getCalendarUriBase(getActivity()) + "reminders");
                ContentValues values1 = new ContentValues();
                values1.put("event_id", Long.parseLong(eventUri.getLastPathSegment()));
                values1.put("method", 1);
                values1.put("minutes", 10);
                cr.insert(REMINDERS_URI, values1);
                alertEventAlarmSuccess();
            } catch (Exception e) {
                alertEventAlarm();
                e.printStackTrace();
            }
        } else {
            // Same rrule logic as the older branch, with dtend and eventTimezone added for newer
            // releases.
            ContentValues values = new ContentValues();

            values.put("calendar_id", 1);
            values.put("title", remainderTitle);
            values.put("allDay", 0);
            values.put("dtstart", startDate.getTime());
            values.put("description", remainderInfo);
            int dayCount = 0;
            if (recSubType.length() > 1) {
                if (!recSubType.contains("1") && !recSubType.contains("2"))
                    recSubWeek = recSubType.substring(1, recSubType.length());
                else
                    recSubWeek = recSubType.substring(2, recSubType.length());
                if (recSubWeek.contains("Mon"))
                    recSubWeek = recSubWeek.replaceAll("Mon", "MO");
                if (recSubWeek.contains("Tue"))
                    recSubWeek = recSubWeek.replaceAll("Tue", "TU");
                if (recSubWeek.contains("Wed"))
                    recSubWeek = recSubWeek.replaceAll("Wed", "WE");
                if (recSubWeek.contains("Thu"))
                    recSubWeek = recSubWeek.replaceAll("Thu", "TH");
                if (recSubWeek.contains("Fri"))
                    recSubWeek = recSubWeek.replaceAll("Fri", "FR");
                if (recSubWeek.contains("Sat"))
                    recSubWeek = recSubWeek.replaceAll("Sat", "SA");
                if (recSubWeek.contains("Sun"))
                    recSubWeek = recSubWeek.replaceAll("Sun", "SU");

                // Same weekday count as above: full weeks times the number of listed days, plus
                // what AppStorage.weekDaysIn returns for the leftover days.
                dayCount = (daysInMonth - startDate.getDate()) / 7 * (recSubWeek.length() + 1) / 3 + AppStorage.weekDaysIn(startDate, (daysInMonth - startDate.getDate()) % 7, recSubWeek);
                values.put("rrule", "FREQ=DAILY;WKST=MO;COUNT=" + dayCount + ";BYDAY=" + recSubWeek);
            } else {
                dayCount = daysInMonth - startDate.getDate();
                if (recSubType.equals("1"))
                    values.put("rrule", "FREQ=DAILY;COUNT=" + dayCount);
                else if (recSubType.equals("2"))
                    values.put("rrule", "FREQ=DAILY;Interval=1;COUNT=" + dayCount);
            }
            // dtend is the end of the first occurrence. The rrule decides how often it repeats.
            values.put("dtend", endDate.getTime());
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
    }

    // Like eventsAddedWeekly, but the count runs to the end of a 365-day year instead of the end
    // of the month.
    public void eventsAddedMonthly(String remainderTitle, String remainderInfo, String date, String startTime, String endTime, String recSubType) {
        String starttime;
        String endtime;
        String recSubWeek;
        endtime = endTime + " " + date;
        starttime = startTime + " " + date;
        Date endDate = AppStorage.getDatescheduleDetailsFromString(endtime);
        Date startDate = AppStorage.getDatescheduleDetailsFromString(starttime);
        Uri EVENTS_URI = Uri.parse(AppStorage.getCalendarUriBase(getActivity()) + "events");
        ContentResolver cr = getActivity().getContentResolver();

        // days of the year already passed up to the start date
        int numberOfDaysInYear = 365;
        int daysOverInYear = 0;
        // For a start on 15 March (month 2) the loop adds 31 and 28, then the day 15, giving 74.
        // The daily COUNT is then 365 - 74 = 291.
        for (int i = 0; i <= startDate.getMonth(); i++) {
            int daysInMonth = 0;
            if (i == 0 || i == 2 || i == 4 || i == 6 || i == 7 || i == 9 || i == 11) {
                daysInMonth = 31;
            } else if (i == 1)
                daysInMonth = 28;
            else
                daysInMonth = 30;
            // For the start month only the day of the month is added, not the full month length.
            if (i == startDate.getMonth())
                daysOverInYear += startDate.getDate();
            else
                daysOverInYear += daysInMonth;
        }
        // On older releases the event gets the rrule plus a reminders row, as in the other
        // recurring methods.
        if (AppStorage.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            ContentValues values = new ContentValues();
            values.put("calendar_id", 1);
            values.put("title", remainderTitle);
            values.put("allDay", 0);
            values.put("dtstart", startDate.getTime());

            int dayCount = 0;
            if (recSubType.length() > 1) {
                if (!recSubType.contains("1") && !recSubType.contains("2"))
                    recSubWeek = recSubType.substring(1, recSubType.length());
                else
                    recSubWeek = recSubType.substring(2, recSubType.length());
                if (recSubWeek.contains("Mon"))
                    recSubWeek = recSubWeek.replaceAll("Mon", "MO");
                if (recSubWeek.contains("Tue"))
                    recSubWeek = recSubWeek.replaceAll("Tue", "TU");
                if (recSubWeek.contains("Wed"))
                    recSubWeek = recSubWeek.replaceAll("Wed", "WE");
                if (recSubWeek.contains("Thu"))
                    recSubWeek = recSubWeek.replaceAll("Thu", "TH");
                if (recSubWeek.contains("Fri"))
                    recSubWeek = recSubWeek.replaceAll("Fri", "FR");
                if (recSubWeek.contains("Sat"))
                    recSubWeek = recSubWeek.replaceAll("Sat", "SA");
                if (recSubWeek.contains("Sun"))
                    recSubWeek = recSubWeek.replaceAll("Sun", "SU");
                // Same count as the month case, but over the rest of a 365-day year. Example: a
                // start on 1 February gives daysOverInYear 31+1 = 32 and 333 days left. For
                // "MO,WE,FR" (length 8) that is 333/7 = 47, 47*9 = 423, 423/3 = 141, plus those of
                // the 333%7 = 4 days left over that fall on MO, WE or FR.
                dayCount = (numberOfDaysInYear - daysOverInYear) / 7 * (recSubWeek.length() + 1) / 3 + AppStorage.weekDaysIn(startDate, (numberOfDaysInYear - daysOverInYear) % 7, recSubWeek);
                // As in the month case, BYDAY limits the daily rule to the listed weekdays, and
                // COUNT caps the number of occurrences.
                values.put("rrule", "FREQ=DAILY;WKST=MO;COUNT=" + dayCount + ";BYDAY=" + recSubWeek);
            } else {
                // A start on 31 December gives 334 + 31 = 365 days passed, so COUNT=0.
                dayCount = numberOfDaysInYear - daysOverInYear;
                if (recSubType.equals("1"))
                    values.put("rrule", "FREQ=DAILY;COUNT=" + dayCount);
                else if (recSubType.equals("2"))
                    values.put("rrule", "FREQ=DAILY;INTERVAL=1;COUNT=" + dayCount);
            }
            // Uses the same description and alarm flag as the newer branch. Here the reminder row
            // carries the alarm.
            values.put("description", remainderInfo);
            values.put("hasAlarm", 1);
            try {
                Uri eventUri = cr.insert(EVENTS_URI, values);
                Uri REMINDERS_URI = Uri.parse(AppStorage.getCalendarUriBase(getActivity()) + "reminders");
                ContentValues values1 = new ContentValues();
                values1.put("event_id", Long.parseLong(eventUri.getLastPathSegment()));
                values1.put("method", 1);
                values1.put("minutes", 10);
                cr.insert(REMINDERS_URI, values1);
                alertEventAlarmSuccess();
            } catch (Exception e) {
                alertEventAlarm();
                e.printStackTrace();
            }
        } else {
            // Newer releases get the same rrule with dtend and the device timezone added.
            ContentValues values = new ContentValues();

            values.put("calendar_id", 1);
            values.put("title", remainderTitle);
            values.put("allDay", 0);
            values.put("dtstart", startDate.getTime());
            int dayCount = 0;
            if (recSubType.length() > 1) {
                if (!recSubType.contains("1") && !recSubType.contains("2"))
                    recSubWeek = recSubType.substring(1, recSubType.length());
                else
                    recSubWeek = recSubType.substring(2, recSubType.length());
                if (recSubWeek.contains("Mon"))
                    recSubWeek = recSubWeek.replaceAll("Mon", "MO");
                if (recSubWeek.contains("Tue"))
                    recSubWeek = recSubWeek.replaceAll("Tue", "TU");
                if (recSubWeek.contains("Wed"))
                    recSubWeek = recSubWeek.replaceAll("Wed", "WE");
                if (recSubWeek.contains("Thu"))
                    recSubWeek = recSubWeek.replaceAll("Thu", "TH");
                if (recSubWeek.contains("Fri"))
                    recSubWeek = recSubWeek.replaceAll("Fri", "FR");
                if (recSubWeek.contains("Sat"))
                    recSubWeek = recSubWeek.replaceAll("Sat", "SA");
                if (recSubWeek.contains("Sun"))
                    recSubWeek = recSubWeek.replaceAll("Sun", "SU");
                dayCount = (numberOfDaysInYear - daysOverInYear) / 7 * (recSubWeek.length() + 1) / 3 + AppStorage.weekDaysIn(startDate, (numberOfDaysInYear - daysOverInYear) % 7, recSubWeek);
                values.put("rrule", "FREQ=DAILY;WKST=MO;COUNT=" + dayCount + ";BYDAY=" + recSubWeek);
            } else {
                dayCount = numberOfDaysInYear - daysOverInYear;
                if (recSubType.equals("1"))
                    values.put("rrule", "FREQ=DAILY;COUNT=" + dayCount);
                else if (recSubType.equals("2"))
                    values.put("rrule", "FREQ=DAILY;INTERVAL=1;COUNT=" + dayCount);
            }

            // dtend is the end of the first occurrence, parsed from the end time and the date.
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

    }

    // Closes the panel in the same way as the toggle button, and does nothing when isShowing is
    // false. The View argument is not read.
    public void homeFrameClicked(View v) {
        if (isShowing) {


            RelativeLayout detailWrapper = (RelativeLayout) getActivity().findViewById(R.id.fragemnt2wrapper);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            layoutParams.setMargins(0, 0, 0, 0);
            detailWrapper.setLayoutParams(layoutParams);

            RelativeLayout branchLayout = (RelativeLayout) getActivity().findViewById(R.id.branch);
            FrameLayout.LayoutParams branchLayoutParams = new FrameLayout.LayoutParams(display.getWidth(), LayoutParams.MATCH_PARENT);
            branchLayout.setLayoutParams(branchLayoutParams);

            TranslateAnimation slide = new TranslateAnimation(width, 0, 0, 0);
            slide.setDuration(1000);
            detailWrapper.startAnimation(slide);

            slide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {


                    homeFramePanel.setVisibility(View.VISIBLE);
                    homeFramePanel.setFocusable(true);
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

    // Shows each detail string as formatted HTML, so the <b> labels built in UITask appear in
    // bold.
    class MyAdap extends ArrayAdapter<String> {

        /**
         * The same list that was passed to the superclass, so rows.get(position) reads the
         * adapter's own items.
         */
        ArrayList<String> rows;

        public MyAdap(Context context, int textViewResourceId, ArrayList<String> objects) {
            super(context, textViewResourceId, objects);
            rows = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row is reused as it is. Only a null convertView inflates a new one, and
            // the cast below needs that row layout's root to be a TextView.
            if (convertView == null) {

                convertView = getActivity().getLayoutInflater().inflate(R.layout.ex_details_row, parent, false);
            }

            ((TextView) convertView).setText(Html.fromHtml(rows.get(position)));

            return convertView;
        }
    }

    // Uses the AsyncTask steps only to show a progress dialog; all the work happens in
    // onPostExecute on the UI thread.
    class UITask extends AsyncTask<Object, Object, Object> {

        /**
         * Created in onPreExecute and dismissed at the end of onPostExecute, so it stays up while
         * the rows are built.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A dialog with no title and a "Loading..." message, shown on the UI thread before the
            // background step.
            progressDialog = ProgressDialog.show(getActivity(), null, "Loading...");
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Returns at once with null, so onPostExecute follows right after.
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            // Formats the bean's date for display. The same text is used in the Date row and in
            // both share strings.
            dateText = AppStorage.getDateDetailStringFromString(cBean.date);

            // Five fixed rows: date, time, instructor, room and description, each with a bold HTML
            // label.
            details = new String[5];
            details[0] = "<b>Date: </b>" + dateText;
            details[1] = "<b>Time: </b>" + cBean.dispDuration;
            details[2] = "<b>Instructor: </b>" + cBean.instructor;
            details[3] = "<b>Room Name: </b>" + cBean.roomName;
            details[4] = "<b>Description: </b>" + cBean.desc;

            // Copied into an ArrayList so that an optional sixth row can be appended.
            ArrayList<String> arrayList = new ArrayList<String>();
            for (String string : details) {
                arrayList.add(string);
            }

            // Stores the class title and the longer HTML detail text in AppStorage for the
            // FaceBook and mail screens.
            AppStorage.mProgramForFB = classTitleView.getText().toString();
            // The rich text feeds sharing.
            AppStorage.programDetail = classTitleView.getText().toString() + ","
                    + dateText + " at the " + AppStorage.mBranchName + "<br/><b>Date: </b>" + dateText +
                    "<br/><b>Time: </b>" + cBean.dispDuration +
                    "<br/><b>Instructor: </b>" + cBean.instructor +
                    "<br/><b>Room Name: </b>" + cBean.roomName +
                    "<br/><b>Description: </b>" + cBean.desc;
            // shorter text when the full details exceed a tweet
            if (AppStorage.programDetail.length() > 140)
                AppStorage.twitterShareDetails = classTitleView.getText().toString() + ","
                        + cBean.dispDuration + ","
                        + dateText + " at the " + AppStorage.mBranchName;
            else
                AppStorage.twitterShareDetails = AppStorage.programDetail;
            // The choreography row is added only when the level is not empty, so the list has five
            // or six rows.
            if (!cBean.choreographyLevel.equals(""))
                arrayList.add("<b>Choreography Level </b>: " + cBean.choreographyLevel);
            // Setting a new adapter replaces any rows from an earlier start of the fragment.
            listView.setAdapter(new MyAdap(getActivity(), R.layout.ex_details_row, arrayList));


            // The progress dialog is dismissed only after the adapter is in place.
            progressDialog.dismiss();
        }

    }

    // Loads a bitmap for each image source URL that Html supplies, reading the stream on the
    // calling thread.
    class MyImageGetter implements Html.ImageGetter {
        public Drawable getDrawable(String source) {
            Bitmap bmp = null;

            try {
                // The source must be an absolute URL. A malformed one throws, and the exception is
                // printed.
                URL url = new URL(source);
                bmp = BitmapFactory.decodeStream(url.openStream());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // On any failure bmp is still null, so the drawable wraps a null bitmap instead of
            // throwing.
            return new BitmapDrawable(bmp);
        }
    }

    // Shown when an event or reminder insert throws. Its text asks the user to set a default
    // calendar app, and its button only closes it.
    public void alertEventAlarm() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setMessage("Set google calendar as default");
        alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alert.show();
    }

    // Shown after every insert that completes, with a button that only closes it.
    public void alertEventAlarmSuccess() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setMessage("Class Schedule added to calendar successfully");
        alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alert.show();
    }


    // Each tab click checks that tab alone, stores its index in AppStorage.setCurrentTab and
    // restarts CalendarTab in place of the current activity.
    OnClickListener tabClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            // The intent is built before the switch, but only the four tab ids start it. A click
            // from any other view does nothing.
            Intent intent = new Intent();
            intent.setClass(getActivity(), CalendarTab.class);
            switch (v.getId()) {

                case R.id.tab_today:
                    // All four tabs are cleared first, so only the tab that was clicked ends up
                    // checked.
                    selectedRadioButton();
                    selectedRadioButton.setChecked(true);
                    // Today is 0, month 1, class 2 and instructor 3. CalendarTab reads this static
                    // value after it starts.
                    AppStorage.setCurrentTab = 0;
                    // The current activity finishes right after CalendarTab starts, so back
                    // navigation does not return here.
                    startActivity(intent);
                    getActivity().finish();
                    break;
                case R.id.tab_month:
                    selectedRadioButton();
                    selectedRadioButton1.setChecked(true);
                    AppStorage.setCurrentTab = 1;
                    startActivity(intent);
                    getActivity().finish();
                    break;
                case R.id.tab_class:
                    selectedRadioButton();
                    selectedRadioButton2.setChecked(true);
                    AppStorage.setCurrentTab = 2;
                    startActivity(intent);
                    getActivity().finish();
                    break;
                case R.id.tab_instructor:
                    selectedRadioButton();
                    selectedRadioButton3.setChecked(true);
                    AppStorage.setCurrentTab = 3;
                    startActivity(intent);
                    getActivity().finish();
                    break;
            }
        }
    };
}
