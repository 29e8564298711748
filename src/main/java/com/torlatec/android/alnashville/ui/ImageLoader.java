package com.torlatec.android.alnashville.ui;

// SHELL: placeholder so the project compiles; replaced by its issue.
public class ImageLoader {
	public ImageLoader(android.content.Context context) {
	}

	public void DisplayImage(String url, android.widget.ImageView imageView) {
	}
}
