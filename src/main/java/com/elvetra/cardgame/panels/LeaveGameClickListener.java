/*
 * Leaves the current multiplayer game. It sends a leave move with the client model's game id and
 * local user id, then asks the panel manager to show the multiplayer panel.
 */
package com.elvetra.cardgame.panels;

import android.view.View;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.gui.scene.ClientModel;
import com.elvetra.cardgame.movemessage.MoveFactory;

class LeaveGameClickListener implements View.OnClickListener {
	final MultiplayerPanel owner;

	LeaveGameClickListener(MultiplayerPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ClientModel model = CardApp.getBoard().getClientModel();
		CardApp.sendMove(MoveFactory.leave(model.gameId, model.localUserId));
		CardApp.getPanelManager().showPanelAsync(PanelType.MULTIPLAYER);
	}
}
