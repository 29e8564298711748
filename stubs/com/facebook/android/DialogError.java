package com.facebook.android;

// SHELL: placeholder so the project compiles; replaced by its issue.
public class DialogError extends RuntimeException {
	public DialogError(String message) {
		super(message);
	}
}
