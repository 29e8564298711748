/*
 * Downloads one image off the UI thread and shows it in the given ImageView. doInBackground
 * decodes the stream from the URL into a Bitmap field and returns a status string. onPostExecute
 * runs on the UI thread, reads that field, and sets the bitmap only when the status is "ok".
 */
package com.torlatec.android.alnashville.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageDownloader extends AsyncTask<URL, Object, Object> {
    Context ctx;
    ImageView imageView;
    private Bitmap mImg;

    public ImageDownloader(Context ctx,ImageView imageView) {
        this.ctx = ctx;
        this.imageView=imageView;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(URL... params) {
        String resp = "";
        try {
            // Only params[0] is read, so any further URLs passed to execute are ignored.
            InputStream in = params[0].openStream();
            mImg = BitmapFactory.decodeStream(in);
            in.close();
            resp = "ok";

        } catch (IOException e) {
            e.printStackTrace();
            // On an I/O error the view keeps whatever image it already had.
            resp = "failed";
        }

        return resp;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (result.toString().equals("ok")) {

            imageView.setImageBitmap(mImg);
        }
    }
}
