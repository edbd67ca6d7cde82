package com.elvetra.cardgame.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

import com.elvetra.cardgame.common.log.Log2;

/**
 * Loads an image from a URL in a background thread.
 */
public class ImageLoadingTask extends AsyncTask<String, Void, Bitmap> {
  
  @Override
  protected Bitmap doInBackground(String... params) {
    return loadBitmap(params);
  }

  /**
   * Only the first argument is used as the URL; any failure is logged and null is returned.
   */
  protected Bitmap loadBitmap(String... params) {
    Bitmap bitmap = null;

    try {
      URL url = new URL(params[0]);
      Log2.info("ImageLoadingTask", "Loading URL:" + params[0]);
      // Null comes back if the data cannot be decoded.
      InputStream stream = url.openConnection().getInputStream();
      try {
        bitmap = BitmapFactory.decodeStream(stream);
      } finally {
        stream.close();
      }
    } catch (Exception ex) {
      Log2.errorTrace("ImageLoadingTask", "Cannot load", ex);
    }

    return bitmap;
  }

}
