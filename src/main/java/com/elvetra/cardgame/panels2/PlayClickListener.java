package com.elvetra.cardgame.panels2;

import android.view.View;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.movemessage.MoveFactory;

/**
 * The started flag picks the action at click time.
 */
class PlayClickListener implements View.OnClickListener {
  final PlayPanel panel;

  PlayClickListener(PlayPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(View v) {
    // The one method executed for "Play" or "Resume".
    if (CardApp.getBoard().getClientModel().started) {
      // A started game disables the panel manager here rather than sending a move.
      CardApp.getPanelManager().disable();
    } else {
      // Not started yet: sends a start-game move.
      CardApp.sendMove(MoveFactory.startGame());
    }
  }
}
