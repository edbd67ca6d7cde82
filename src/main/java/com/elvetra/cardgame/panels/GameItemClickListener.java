/*
 * Sends a join request for the game tapped in the lobby list. The item at the tapped position must
 * be a GameInfo, as the adapter set by MultiplayerPanel supplies. The game name is copied into the
 * client model before the join is sent. The request carries the game id, the stored player name,
 * the model's level and the Facebook user id.
 */
package com.elvetra.cardgame.panels;

import android.view.View;
import android.widget.AdapterView;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.gui.scene.ClientModel;
import com.elvetra.cardgame.lobby.message.GameInfo;
import com.elvetra.cardgame.movemessage.MoveFactory;
import com.elvetra.cardgame.support.Preferences;

/**
 * Joins the tapped game using the stored player name, level and avatar.
 */
class GameItemClickListener implements AdapterView.OnItemClickListener {
	final MultiplayerPanel owner;

	GameItemClickListener(MultiplayerPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		GameInfo gi = (GameInfo) parent.getItemAtPosition(position);
        ClientModel model = CardApp.getBoard().getClientModel();
        model.gameName = gi.gameName;
        // The join move is serialized to a string before sending; this listener does not change
        // any panel itself.
        CardApp.sendMessage(MoveFactory.join(gi.gameId, Preferences.getPlayerName(), model.level, CardApp.getInstance().facebookModel.getUserId()).serialize()); 
	}
}
