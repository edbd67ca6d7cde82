/*
 * Shows the multiplayer panel through the panel manager's showPanelAsync when the bound menu item
 * is tapped.
 */
package com.elvetra.cardgame.panels;

import android.view.View;

import com.elvetra.cardgame.CardApp;

class MultiplayerClickListener implements View.OnClickListener {
	final MainMenuPanel owner;

	MultiplayerClickListener(MainMenuPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		CardApp.getPanelManager().showPanelAsync(PanelType.MULTIPLAYER);
	}
}
