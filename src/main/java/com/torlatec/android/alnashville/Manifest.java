/*
 * Exposes the app's custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.torlatec.android.alnashville;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.torlatec.android.alnashville.permission.C2D_MESSAGE";
    }
}
