package com.facebook.android;

// SHELL: placeholder so the project compiles; replaced by its issue.
public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {
}
