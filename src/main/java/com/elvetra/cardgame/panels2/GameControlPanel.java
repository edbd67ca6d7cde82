package com.elvetra.cardgame.panels2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.gui.scene.ClientModel;
import com.elvetra.cardgame.panels.Panel;

/**
 * Shows leave and stop buttons depending on game, single-player flag, start state and local
 * operator.
 */
public class GameControlPanel extends Panel {

  private Button leaveGameButton;
  private Button stopButton;

  @Override
  public void onCreate(Activity activity, ViewGroup layout) {
    leaveGameButton = (Button) layout.findViewById(
        ViewIds.leave_game_button);
    stopButton = (Button) layout.findViewById(
        ViewIds.stop_button);
    leaveGameButton.setOnClickListener(leaveClickListener);
    stopButton.setOnClickListener(stopClickListener);
  }

  @Override
  public void onPause(Activity activity) {
  }

  @Override
  public void onResume(Activity activity) {
    ClientModel model = CardApp.getBoard().getClientModel();

    // Both buttons start hidden so each branch below only has to reveal what applies.
    stopButton.setVisibility(View.GONE);
    leaveGameButton.setVisibility(View.GONE);
    if (model.gameId == null) {
      // Not a game yet, do nothing here.
    } else if (CardApp.getInstance().singlePlayer) {
      // With the single-player flag on there is no leave button, and stop shows once started.
      if (model.started) {
        stopButton.setVisibility(View.VISIBLE);
      }
    } else {
      leaveGameButton.setVisibility(View.VISIBLE);
      // Otherwise stop needs both a started game and the local player as operator.
      if (model.started && model.isLocalOperator()) {
        stopButton.setVisibility(View.VISIBLE);
      }
    }
  }

  private View.OnClickListener leaveClickListener = new LeaveGameClickListener(this);
  private View.OnClickListener stopClickListener = new StopGameClickListener(this);
}
