/*
 * Opens app rating from the owning dialog's activity when the layout's rate button is clicked.
 */
package com.elvetra.cardgame.gui.dialog;

import android.view.View;

import com.elvetra.cardgame.support.CardGameUtils;

class RateClickListener implements View.OnClickListener {
	final GameEndDialog owner;

	RateClickListener(GameEndDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		CardGameUtils.rateApp(owner.activity);
	}
}
