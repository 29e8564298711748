package com.facebook.android;

/** Stand-in for the Facebook Android SDK's BaseRequestListener: the listener the app extends. */
public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {
}
