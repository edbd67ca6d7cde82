/*
 * Opens the settings panel through the panel manager's showPanelAsync when the bound menu item is
 * tapped.
 */
package com.elvetra.cardgame.panels;

import android.view.View;

import com.elvetra.cardgame.CardApp;

class SettingsClickListener implements View.OnClickListener {
	final MainMenuPanel owner;

	SettingsClickListener(MainMenuPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		CardApp.getPanelManager().showPanelAsync(PanelType.SETTINGS);
	}
}
