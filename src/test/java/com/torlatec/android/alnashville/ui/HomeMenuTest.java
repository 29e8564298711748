package com.torlatec.android.alnashville.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.torlatec.android.alnashville.R;
import com.torlatec.android.alnashville.TestApp;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

	@Before
	public void setUp() {
		TestApp.fresh();
	}

	@Test
	public void startOpensHomeWithTheSavedBranchMenu() {
		TestApp.saveBranch(1, "Downtown Nashville Y", "2");
		HomeActivity home = TestApp.launch();

		assertEquals("Downtown Nashv...", ((TextView) home.findViewById(R.id.textView16)).getText().toString());
		assertEquals(Arrays.asList("Select your Y", "Schedules", "Programs", "Events", "Facility Status", "Camp",
				"Member Check-In", "Donate", "MessageCenter", "Contact", "Facebook", "Twitter", "Foursquare", "Settings"),
				TestApp.groupLabels(home));
	}
}
