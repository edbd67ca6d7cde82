/*
 * On click, asks the app's panel manager to show the GOOGLE_GAMING panel asynchronously.
 */
package com.elvetra.cardgame.games;

import android.view.View;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.panels.PanelType;

class SignInClickListener implements View.OnClickListener {

	final GamesViewProvider provider;
	
	SignInClickListener(GamesViewProvider provider) {
		this.provider = provider;
	}

	@Override
	public void onClick(View v) {
		CardApp.getPanelManager().showPanelAsync(PanelType.GOOGLE_GAMING);
	}

}
