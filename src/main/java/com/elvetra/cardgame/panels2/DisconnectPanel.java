/*
 * Holds the disconnect button, wires it to its click listener on create and re-evaluates the
 * button's visibility on each resume.
 */
package com.elvetra.cardgame.panels2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.panels.Panel;

/**
 * Shows the disconnect button only while the single-player flag is off.
 */
public class DisconnectPanel extends Panel {

  private Button disconnectButton;

  @Override
  public void onCreate(
      Activity activity, ViewGroup layout) {
    this.activity = activity;

    bindButton(activity, layout);
  }

  @Override
  public void onPause(Activity activity) {
  }

  @Override
  public void onResume(Activity activity) {
    // Read only on resume, so a change to the single-player flag shows on the button after the
    // next resume.
    boolean visible = !(CardApp.getInstance().singlePlayer);
    disconnectButton.setVisibility(visible?View.VISIBLE:View.GONE);
  }

  /**
   * Created at construction, before onCreate, so bindButton can attach it.
   */
  private View.OnClickListener clickListener = new DisconnectClickListener(this);

  private void bindButton(Activity activity, View layout) {
    disconnectButton = (Button) layout.findViewById(
        ViewIds.disconnect_button);
    disconnectButton.setOnClickListener(clickListener);
  }
}
