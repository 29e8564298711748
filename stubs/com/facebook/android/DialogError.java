package com.facebook.android;

/** Stand-in for the Facebook Android SDK's DialogError (a failed sign-in dialog). */
public class DialogError extends Throwable {
}
