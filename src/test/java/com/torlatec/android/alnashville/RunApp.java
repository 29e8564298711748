package com.torlatec.android.alnashville;

import android.widget.TextView;

import com.torlatec.android.alnashville.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import devicecalendar.CalendarProvider;

/**
 * The start: runs the app under Robolectric, its host here (mvn test -Dtest=RunApp). Starts the
 * stub server, points the address settings at it, gives the device its calendar (the stand-in
 * provider), launches MainActivity as Android would, follows it to the home screen and prints what
 * that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() {
		TestApp.fresh();
		// The calendar provider is registered before launch, so the app finds it on the device.
		Robolectric.setupContentProvider(CalendarProvider.class, CalendarProvider.AUTHORITY);
		HomeActivity home = TestApp.launch();
		System.out.println("== " + home.getString(R.string.app_name) + " ==");
		System.out.println("Branch: " + ((TextView) home.findViewById(R.id.textView16)).getText());
		// Prints each side-menu group label in the order the home screen's adapter gives them.
		for (String label : TestApp.groupLabels(home))
			System.out.println("  " + label);
	}
}
