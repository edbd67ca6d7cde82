package com.elvetra.cardgame.panels2;

import android.view.View;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.support.CardGameUtils;

/**
 * Connects when the single-player flag is on, otherwise restarts the game.
 */
class MultiplayerClickListener implements View.OnClickListener {
  final MultiplayerPanel panel;

  MultiplayerClickListener(MultiplayerPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(View v) {
    // Same test as MultiplayerPanel.onResume, so the action matches the label.
    if (CardApp.getInstance().singlePlayer) {
      CardGameUtils.runConnectTask();
    } else {
      CardGameUtils.restartGame();
    }
  }
}
