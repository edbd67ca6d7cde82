/*
 * Stop button handler: sends a stop-game move. The game control panel shows this button only after
 * the game has started.
 */
package com.elvetra.cardgame.panels2;

import android.view.View;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.movemessage.MoveFactory;

class StopGameClickListener implements View.OnClickListener {
  final GameControlPanel panel;

  StopGameClickListener(GameControlPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(View v) {
    // Send whatever message to force a stop.
    CardApp.sendMove(MoveFactory.stopGame());
  }
}
