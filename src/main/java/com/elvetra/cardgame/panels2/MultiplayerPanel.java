/*
 * Single toggle button between single-player and multiplayer modes. onCreate wires it, onResume
 * sets its label from the single-player flag, and the click listener acts on that same flag.
 */
package com.elvetra.cardgame.panels2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.StringIds;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.panels.Panel;

/**
 * One button whose label and action both switch on the single-player flag.
 */
public class MultiplayerPanel extends Panel {

  private Button multiplayerButton;

  @Override
  public void onCreate(
      Activity activity, ViewGroup layout) {

    // The activity is not stored here; onResume receives one, which it uses for the string lookup.
    bindButton(activity, layout);
  }

  @Override
  public void onPause(Activity activity) {
  }

  @Override
  public void onResume(Activity activity) {
    // With the flag on, the label offers starting multiplayer, otherwise going back to
    // single-player. The label changes only on resume, not right after a click.
    if (CardApp.getInstance().singlePlayer) {
      multiplayerButton.setText(
          activity.getString(StringIds.start_multiplayer));
    } else {
      multiplayerButton.setText(
          activity.getString(StringIds.back_to_singleplayer));
    }
  }

  /**
   * Built at construction, so bindButton can attach it during onCreate.
   */
  private View.OnClickListener clickListener = new MultiplayerClickListener(this);

  private void bindButton(Activity activity, View layout) {
    multiplayerButton = (Button) layout.findViewById(
        ViewIds.multiplayer_button);
    multiplayerButton.setOnClickListener(clickListener);
  }
}
