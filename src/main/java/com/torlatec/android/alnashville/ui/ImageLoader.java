package com.torlatec.android.alnashville.ui;

import android.content.Context;
import android.widget.ImageView;

import com.torlatec.android.alnashville.util.ImageDownloader;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Shows the picture at a URL in an image view; the download is ImageDownloader's work.
 */
public class ImageLoader {

	Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}

	/**
	 * A malformed URL is only logged, and the image view keeps what it showed before.
	 */
	public void DisplayImage(String url, ImageView imageView) {
		try {
			new ImageDownloader(context, imageView).execute(new URL(url));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
}
