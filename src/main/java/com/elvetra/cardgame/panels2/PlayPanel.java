/*
 * Play/resume button whose visibility and label follow the client model, refreshed on each resume.
 * Its click listener starts the game, or, once the game has started, disables the panel manager.
 */
package com.elvetra.cardgame.panels2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.StringIds;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.gui.scene.ClientModel;
import com.elvetra.cardgame.panels.Panel;

public class PlayPanel extends Panel {

  private Button playButton;

  @Override
  public void onCreate(
      Activity activity, ViewGroup layout) {
    playButton = (Button) layout.findViewById(
        ViewIds.play_button);
    playButton.setOnClickListener(clickListener);
  }

  @Override
  public void onPause(Activity activity) {
  }

  @Override
  public void onResume(Activity activity) {
    ClientModel model = CardApp.getBoard().getClientModel();

    // Three states: no game hides the button, a started game always shows Resume, and an unstarted
    // game shows Play to the operator only.
    if (model.gameId == null) {
      playButton.setVisibility(View.GONE);
    } else if (model.started) {
      playButton.setVisibility(View.VISIBLE);
      playButton.setText(activity.getString(
          StringIds.resume));
    } else {
      // Before the start, Play shows only to the operator.
      playButton.setVisibility(
          model.isLocalOperator() ? View.VISIBLE : View.GONE);
      playButton.setText(activity.getString(
          StringIds.play));
    }
  }

  /**
   * Built at construction, so onCreate can attach it.
   */
  private View.OnClickListener clickListener = new PlayClickListener(this);

}
