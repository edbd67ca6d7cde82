package com.elvetra.cardgame.gui.dialog;

import android.content.DialogInterface;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.movemessage.MoveFactory;

class RestartClickListener implements DialogInterface.OnClickListener {
	final GameEndDialog owner;

	RestartClickListener(GameEndDialog owner) {
		this.owner = owner;
	}

	/**
	 * The score is reset and a new game sent before the menu is hidden to show the table.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		CardApp.sendMove(MoveFactory.resetScore());
		CardApp.sendMove(MoveFactory.startGame());
		CardApp.getPanelManager().disable();
		dialog.dismiss();
	}
}
