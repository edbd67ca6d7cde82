/*
 * Lays out one button per seat, in up to four rows of two, and keeps the buttons in step with the
 * client model. refreshPlayers rebuilds the rows from playerCount, then updatePlayerButtons styles
 * each button and attaches the shared click listener. From onCreate until onPause the panel is
 * registered with the message queue. Each incoming message is handed to a runnable on the UI
 * thread, which picks either a full rebuild or only a restyle.
 */
package com.elvetra.cardgame.panels2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.DrawableIds;
import com.elvetra.cardgame.LayoutIds;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.common.MessageListener;
import com.elvetra.cardgame.gui.scene.ClientModel;
import com.elvetra.cardgame.movemessage.MoveFactory;
import com.elvetra.cardgame.model.GameState;
import com.elvetra.cardgame.panels.Panel;

public class PlayerListPanel extends Panel  implements MessageListener {

  @Override
  public void onCreate(Activity activity, ViewGroup layout) {
    // Kept because onMessage and the runnable need an activity to reach the UI thread and to
    // refresh the buttons.
    uiActivity = activity;
    rowLayouts[0] = (LinearLayout) activity.findViewById(
        ViewIds.players_raw_0);
    rowLayouts[1] = (LinearLayout) activity.findViewById(
        ViewIds.players_raw_1);
    rowLayouts[2] = (LinearLayout) activity.findViewById(
        ViewIds.players_raw_2);
    rowLayouts[3] = (LinearLayout) activity.findViewById(
        ViewIds.players_raw_3);

    refreshPlayers(activity);
    CardApp.getInstance().messageQueue.addListener(this);
  }

  @Override
  public void onPause(Activity activity) {
    CardApp.getInstance().messageQueue.removeListener(this);
  }


  @Override
  public void onResume(Activity activity) {
  }

  public void refreshPlayers(Activity activity) {
    int numPlayers = CardApp.getBoard().getClientModel().playerCount;

    // Every row is emptied first, so a rebuild never stacks new buttons on those from an earlier
    // call.
    for (LinearLayout ll : rowLayouts)  {
      ll.removeAllViews();
    }
    for (int i=0; i<rowLayouts.length; i++) {
      // Row i holds seats 2i and 2i+1. For example, with 5 players rows 0 and 1 hold two seats
      // each, row 2 holds only seat 4, and row 3 is hidden.
      if (numPlayers > i*2) {
        rowLayouts[i].setVisibility(View.VISIBLE);
        addPlayerButton(activity, rowLayouts[i], i*2);
        if (numPlayers > i*2+1) {
          addPlayerButton(activity, rowLayouts[i], i*2+1);
        }
      } else {
        rowLayouts[i].setVisibility(View.GONE);
      }
    }

    // Freshly inflated buttons are unstyled until this call sets background, icon, text and tag.
    updatePlayerButtons(activity);
  }

  private void addPlayerButton(
      Activity activity, ViewGroup parent, int index) {
    // Inflated against the row so the row's layout params apply, but not attached; addView below
    // does the attaching. The array slot is overwritten on every rebuild.
    playerButtons[index] = (Button) LayoutInflater.from(activity).inflate(
        LayoutIds.playerbutton, parent, false);


    parent.addView(playerButtons[index]);
  }

  final void updatePlayerButtons(Activity activity) {
    int numPlayers = CardApp.getBoard().getClientModel().playerCount;

    // Only seats below playerCount are styled, and empty slots are skipped.
    for (int i=0; i<numPlayers; i++) {
      if (playerButtons[i] != null) {
        // The background is looked up by name, player_button_ plus the seat number (for example
        // player_button_3); getIdentifier returns 0 when no drawable has that name.
        int backgroundResId = activity
            .getResources()
            .getIdentifier(
                "player_button_" + i,
                "drawable",
                activity.getPackageName());
        // The seat number as a string becomes the button tag, which the click listener parses back
        // into a seat.
        String tag = String.valueOf(i);
        updatePlayerButton(activity, playerButtons[i], backgroundResId, tag);
        playerButtons[i].setOnClickListener(buttonClickListener);
      }
    }
  }

  /**
   * One listener is shared by all seat buttons and tells them apart by tag.
   */
  private View.OnClickListener buttonClickListener = new PlayerButtonClickListener(this);


  /**
   * Only sends the move; nothing in this method redraws the buttons.
   */
  void selectPlayer(int seat) {
    CardApp.sendMove(MoveFactory.seatOnPlace(seat));
  }

  void deselectPlayer(int seat) {
    CardApp.sendMove(MoveFactory.standUp(seat));
  }

  // Updates a single player button
  private void updatePlayerButton(
      Activity activity,
      Button playerButton,
      int backgroundResId,
      String tag) {
    ClientModel model = CardApp.getBoard().getClientModel();
    // Without a game, every seat button is hidden and left unstyled.
    if (model.gameId == null) {
      playerButton.setVisibility(View.GONE);
      return;
    }

    playerButton.setVisibility(View.VISIBLE);
    playerButton.setBackgroundResource(backgroundResId);

    int i = Integer.parseInt(tag);

    // The locally selected seat shows the "up" icon, a computer-played seat "down", any other none.
    if (i==CardApp.getBoard().localSeat) {
      playerButton.setCompoundDrawablesWithIntrinsicBounds(
          DrawableIds.up, 0, 0, 0);
    } else if (model.seats[i].computer) {
      playerButton.setCompoundDrawablesWithIntrinsicBounds(
          DrawableIds.down, 0, 0, 0);
    } else {
      playerButton.setCompoundDrawables(null, null, null, null);
    }

    playerButton.setText(model.seats[i].userName);
    playerButton.setTag(tag);
  }

  @Override
  public void onMessage(String message) {
    // Perform GUI actions from the GUI thread.
    uiActivity.runOnUiThread(new PlayerSelectRunnable(this, message));

  }


  /**
   * Indexed by seat number. After a rebuild with fewer players, higher slots still hold the old
   * buttons, but those buttons are in no row and are not styled.
   */
  private Button[] playerButtons = new Button[GameState.MAX_SEATS];
  /**
   * Four rows of two seats each, filled by refreshPlayers.
   */
  private LinearLayout[] rowLayouts = new LinearLayout[4];

  Activity uiActivity;
}
