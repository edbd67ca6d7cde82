/*
 * Loads an ad's remote image through ImageLoadingTask and stores the resulting bitmap on the ad,
 * where later bind calls pick it up.
 */
package com.elvetra.cardgame.menuads;

import android.graphics.Bitmap;

import com.elvetra.cardgame.support.ImageLoadingTask;

class MenuAdImageLoader extends ImageLoadingTask {
	final MenuAd ad;

	MenuAdImageLoader(MenuAd ad) {
		this.ad = ad;
	}
	
	@Override
	protected void onPostExecute(Bitmap bitmap) {
		setBitmap(bitmap);
	}

	/**
	 * Views already bound are not redrawn here; only a later bind shows the new bitmap.
	 */
	protected void setBitmap(Bitmap bitmap) {
		ad.bitmap = bitmap;
	}
}
