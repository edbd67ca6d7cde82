/*
 * Owns the create-game button. onCreate stores the activity and wires the button, and onResume
 * sets its visibility from the client model and the single-player flag. On click,
 * showCreateGameDialog builds the naming dialog. The dialog's positive button hands the text field
 * to a listener that sends the create request, and the negative button only dismisses the dialog.
 */
package com.elvetra.cardgame.panels2;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.LayoutIds;
import com.elvetra.cardgame.StringIds;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.gui.scene.ClientModel;
import com.elvetra.cardgame.panels.Panel;

/**
 * Shows a single create-game button only while no game is joined and the single-player flag is off,
 * and opens the naming dialog on click.
 */
public class CreateGamePanel extends Panel {

  private Button createGameButton;

  @Override
  public void onCreate(
      Activity activity, ViewGroup layout) {
    // Kept because showCreateGameDialog needs the activity later to build the dialog and get a
    // layout inflater.
    this.activity = activity;

    bindButton(activity, layout);
  }

  @Override
  public void onPause(Activity activity) {
  }

  @Override
  public void onResume(Activity activity) {
    ClientModel model = CardApp.getBoard().getClientModel();

    // Both conditions must hold, so once a game id is set the button is GONE whatever the
    // single-player flag says; both are re-read on every resume.
    boolean ok = model.gameId == null &&
        !CardApp.getInstance().singlePlayer;
    createGameButton.setVisibility(ok?View.VISIBLE:View.GONE);
  }

  /**
   * Field initialisers run when the panel is constructed, before onCreate, so the listener already
   * exists when bindButton attaches it.
   */
  private View.OnClickListener clickListener = new CreateGameClickListener(this);

  private void bindButton(Activity activity, View layout) {
    createGameButton = (Button) layout.findViewById(
        ViewIds.create_button);
    createGameButton.setOnClickListener(clickListener);
  }

  /**
   * Show a dialog for creating a new game.
   */
  public void showCreateGameDialog() {
    AlertDialog.Builder alert = new AlertDialog.Builder(
        activity);

    LayoutInflater li = activity.getLayoutInflater();
    View layout = li.inflate(LayoutIds.create_game_dialog, null);
    alert.setView(layout);
    EditText gameNameField = (EditText) layout
        .findViewById(ViewIds.game_name_txt);

    alert.setTitle(StringIds.create_game);

    // The listener gets this dialog's own text field and reads the typed name only when the button
    // is pressed, not when the dialog is built.
    alert.setPositiveButton(StringIds.create_game,
        new CreateGameDialogListener(this, gameNameField));
    alert.setNegativeButton(StringIds.cancel, new CancelDialogListener(this));
    alert.show();
  }
}
