/*
 * Opens the Facebook panel by asking the panel manager's showPanelAsync when the bound menu item
 * is tapped.
 */
package com.elvetra.cardgame.panels;

import android.view.View;

import com.elvetra.cardgame.CardApp;

class FacebookClickListener implements View.OnClickListener {
	final MainMenuPanel owner;

	FacebookClickListener(MainMenuPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		CardApp.getPanelManager().showPanelAsync(PanelType.FACEBOOK);
	}
}
