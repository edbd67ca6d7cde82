/*
 * Forwards taps on a bound ad view to that ad's performClick, which opens the target and counts
 * the click.
 */
package com.elvetra.cardgame.menuads;

import android.view.View;

class MenuAdClickListener implements View.OnClickListener {
	final MenuAd ad;

	MenuAdClickListener(MenuAd ad) {
		this.ad = ad;
	}
	
	@Override
	public void onClick(View v) {
		ad.performClick();
	}
}
