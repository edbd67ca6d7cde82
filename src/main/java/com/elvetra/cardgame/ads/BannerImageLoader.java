package com.elvetra.cardgame.ads;

import android.graphics.Bitmap;

import com.elvetra.cardgame.support.ImageLoadingTask;

class BannerImageLoader extends ImageLoadingTask{
    final BannerComponent owner;

    BannerImageLoader(BannerComponent owner) {
        this.owner = owner;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showBitmap(result);
    }

    /**
     * A failed download leaves the banner without an image but still showable.
     */
    protected void showBitmap(Bitmap bitmap){
        // If the bitmap is not null, then set it to the imageView
        if (bitmap != null) {
            owner.banner.setImageBitmap(bitmap);
        }
    }
}
