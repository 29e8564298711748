/*
 * Holds one venue's data as public mutable fields with no logic; callers fill and read each field
 * directly.
 */
package com.torlatec.android.alnashville.fscheckin;

import android.location.Location;

public class FsqVenue {
	public String id;
	public String name;
	public Location location;
	public int distance;
	public int direction;
	public String address;
	public int herenow;
	public String type;
}
