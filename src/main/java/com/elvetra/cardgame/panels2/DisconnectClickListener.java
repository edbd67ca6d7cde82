/*
 * Disconnect button handler: restarts the game through the shared utility, then posts a local
 * connected_changed notification.
 */
package com.elvetra.cardgame.panels2;

import android.view.View;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;
import com.elvetra.cardgame.support.CardGameUtils;

class DisconnectClickListener implements View.OnClickListener {
  final DisconnectPanel panel;

  DisconnectClickListener(DisconnectPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(View v) {
    CardGameUtils.restartGame();
    // Posted with zero delay, after the restart, so listeners such as the player list rebuild from
    // the restarted state.
    CardApp.postLocal(LocalMessageFactory
        .notification("connected_changed", "")
        .serialize(), 0L);
  }
}
