/*
 * Grows the requested list by 20 games per click and asks the lobby for that many.
 */
package com.elvetra.cardgame.panels2;

import android.view.View;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.lobby.message.MessageFactory;

class MoreGamesClickListener implements View.OnClickListener {
  final GamesListPanel panel;

  MoreGamesClickListener(GamesListPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(View v) {
    // Increased before the message is built, so the request carries the new count; for example 20
    // becomes 40.
    panel.gamesShown += 20;
    CardApp.sendMessage(MessageFactory
        .findGames(panel.gamesShown).serialize());
  }
}
