/*
 * Goto-game button handler: asks the panel manager to show the game panel asynchronously. The held
 * list panel is not consulted.
 */
package com.elvetra.cardgame.panels2;

import android.view.View;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.panels.PanelType;

class GotoGameClickListener implements View.OnClickListener {
  final GamesListPanel panel;

  GotoGameClickListener(GamesListPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(View v) {
    CardApp.getPanelManager().showPanelAsync(PanelType.GAME_PANEL);
  }
}
