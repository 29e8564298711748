package com.torlatec.android.alnashville;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
