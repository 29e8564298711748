/*
 * Keeps the YouTube API key in one public static, non-final field.
 */
package com.torlatec.android.alnashville.util;

public class APIKeys {
	
	public static String YOUTUBE_KEY = "YOUR_YOUTUBE_API_KEY";
}
