/*
 * Lobby game-list controls: a goto-game button, a refresh link and a more-games link, all bound in
 * onCreate. gamesShown is the request size shared with the refresh and more listeners, which reset
 * it or grow it before each find-games message.
 */
package com.elvetra.cardgame.panels2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.panels.Panel;

public class GamesListPanel extends Panel {

  private Button gotoGameButton;
  private TextView refreshButton;
  private TextView moreGamesButton;
  /**
   * Starts at 20. Refresh resets it to 20 and each more click adds 20, so after two more clicks
   * the request asks for 60 games.
   */
  public int gamesShown = 20;
  public boolean moreGamesVisible;

  @Override
  public void onCreate(Activity activity, ViewGroup layout) {
    this.activity = activity;

    bindButton(activity, layout);

    // Also, bind the Refresh button.
    refreshButton = (TextView) layout.findViewById(
        ViewIds.refresh_server_games);
    refreshButton.setOnClickListener(refreshClickListener);

    moreGamesButton = (TextView) layout.findViewById(
        ViewIds.more_server_games);
    moreGamesButton.setOnClickListener(moreClickListener);
    // The more link starts hidden and appears only when setMoreGamesVisible(true) is called.
    setMoreGamesVisible(false);

  }

  @Override
  public void onPause(Activity activity) {
  }

  public void setMoreGamesVisible(boolean visible) {
    // GONE rather than INVISIBLE, so the hidden link takes no space in the layout.
    moreGamesButton.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onResume(Activity activity) {
  }

  private View.OnClickListener gotoClickListener = new GotoGameClickListener(this);

  private View.OnClickListener refreshClickListener = new RefreshGamesClickListener(this);

  private View.OnClickListener moreClickListener = new MoreGamesClickListener(this) ;
  private void bindButton(Activity activity, View layout) {
    gotoGameButton = (Button) layout.findViewById(
        ViewIds.goto_game_button);
    gotoGameButton.setOnClickListener(gotoClickListener);
  }
}
