package com.torlatec.android.alnashville.ui;

// SHELL: placeholder so the project compiles; replaced by its issue.
public class InstructorDetails extends android.support.v4.app.FragmentActivity {
}
