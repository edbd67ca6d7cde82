/*
 * Resets the list size to the first 20 games and asks the lobby again.
 */
package com.elvetra.cardgame.panels2;

import android.view.View;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.lobby.message.MessageFactory;

class RefreshGamesClickListener implements View.OnClickListener {
  final GamesListPanel panel;

  RefreshGamesClickListener(GamesListPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(View v) {
    // A list grown to 60 by more clicks shrinks back to 20 here, and later more clicks grow it
    // from 20 again.
    panel.gamesShown = 20;
    CardApp.sendMessage(MessageFactory
        .findGames(panel.gamesShown).serialize());
  }
}
