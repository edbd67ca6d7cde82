package com.elvetra.cardgame.panels2;

import android.view.View;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.gui.scene.ClientModel;
import com.elvetra.cardgame.movemessage.MoveFactory;
import com.elvetra.cardgame.panels.PanelType;

/**
 * Sends a leave move for the current game and player, then returns to the multiplayer panel.
 */
class LeaveGameClickListener implements View.OnClickListener {
  final GameControlPanel panel;

  LeaveGameClickListener(GameControlPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onClick(View v) {
    ClientModel model = CardApp.getBoard().getClientModel();

    // Reads gameId and localUserId at click time; the button is shown only while gameId is set.
    CardApp.sendMove(MoveFactory.leave(model.gameId,
        model.localUserId));
    CardApp.getPanelManager().showPanelAsync(PanelType.MULTIPLAYER);
  }
}
