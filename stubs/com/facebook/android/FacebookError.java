package com.facebook.android;

// SHELL: placeholder so the project compiles; replaced by its issue.
public class FacebookError extends RuntimeException {
	public FacebookError(String message) {
		super(message);
	}
}
