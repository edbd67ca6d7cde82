/*
 * Starts sharing the app from the owning dialog's activity when the share button in the game end
 * layout is clicked.
 */
package com.elvetra.cardgame.gui.dialog;

import android.view.View;

import com.elvetra.cardgame.support.CardGameUtils;

class ShareClickListener implements View.OnClickListener {
	final GameEndDialog owner;

	ShareClickListener(GameEndDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		CardGameUtils.shareApp(owner.activity);
	}
}
