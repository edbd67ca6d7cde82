package com.elvetra.cardgame.panels2;

import android.view.View;

import com.elvetra.cardgame.CardApp;

/**
 * Toggles the local seat from the tapped button's tag.
 */
class PlayerButtonClickListener implements View.OnClickListener {
  final PlayerListPanel panel;

  PlayerButtonClickListener(PlayerListPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(View v) {
    int oldIdx = CardApp.getBoard().localSeat;
    int newIdx = Integer.parseInt(
        String.valueOf(v.getTag()));

    // localSeat below zero means no seat is held. For example, with old seat 2, tapping 5 stands
    // up from 2 and then sits at 5, while tapping 2 again only stands up.
    if (oldIdx==newIdx) {
      panel.deselectPlayer(newIdx);
    } else  if (oldIdx < 0) {
      panel.selectPlayer(newIdx);
    } else {
      panel.deselectPlayer(oldIdx);
      panel.selectPlayer(newIdx);
    }
  }
}
