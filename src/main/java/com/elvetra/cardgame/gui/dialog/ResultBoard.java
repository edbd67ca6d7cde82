/*
 * Shows a result label for each player in up to six slots across three rows. Labels use a
 * seat-coloured background, pressed for the seat on turn. attach must run before update because it
 * looks up the views and gives every label its normal background. update hides the whole box until
 * the game has started. After that it shows as many slots as the subclass's player count and hides
 * the rest.
 */
package com.elvetra.cardgame.gui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.gui.scene.Board;
import com.elvetra.cardgame.gui.scene.ClientModel;

public abstract class ResultBoard {

    private Activity activity;
    /**
     * Row j is shown when the model's playerCount is above 2j. With 3 players rows 0 and 1 show
     * and row 2 is hidden.
     */
    private LinearLayout[] rowViews = new LinearLayout[3];
    private LinearLayout[] playerViews = new LinearLayout[6];
    private TextView[] textViews = new TextView[6];
    private LinearLayout boxView;

    public void attach(Activity activity) {
        this.activity = activity;
        boxView = (LinearLayout) activity.findViewById(ViewIds.result_box);

        rowViews[0] = (LinearLayout) boxView.findViewById(ViewIds.current_result_raw_0);
        rowViews[1] = (LinearLayout) boxView.findViewById(ViewIds.current_result_raw_1);
        rowViews[2] = (LinearLayout) boxView.findViewById(ViewIds.current_result_raw_2);

        playerViews[0] = (LinearLayout) boxView.findViewById(ViewIds.current_result_p0);
        playerViews[1] = (LinearLayout) boxView.findViewById(ViewIds.current_result_p1);
        playerViews[2] = (LinearLayout) boxView.findViewById(ViewIds.current_result_p2);
        playerViews[3] = (LinearLayout) boxView.findViewById(ViewIds.current_result_p3);
        playerViews[4] = (LinearLayout) boxView.findViewById(ViewIds.current_result_p4);
        playerViews[5] = (LinearLayout) boxView.findViewById(ViewIds.current_result_p5);

        for (int j = 0; j < 6; j++) {
            textViews[j] = (TextView) playerViews[j].findViewById(ViewIds.result_txt);
            applyButtonBackground(textViews[j], j, false);
        }
    }

    public void update(Board board) {
        ClientModel state = board.getClientModel();
        if (!state.started) {
            boxView.setVisibility(View.GONE);
        } else {
            boxView.setVisibility(View.VISIBLE);

            // The slots follow the subclass's getPlayerCount, while the rows below follow the
            // model's playerCount.
            for (int j = 0; j < getPlayerCount(); j++) {
                LinearLayout playerView = playerViews[j];
                TextView textView = textViews[j];
                playerView.setVisibility(View.VISIBLE);
                textView.setText(getPlayerName(j));
                applyButtonBackground(textView, j, isCurrentPlayer(j));
            }
            for (int j = getPlayerCount(); j < 6; j++) {
                playerViews[j].setVisibility(View.GONE);
            }
            for (int j = 0; j < rowViews.length; j++) {
                rowViews[j].setVisibility(state.playerCount > j * 2 ? View.VISIBLE : View.GONE);
            }
        }

    }

    /**
     * A current slot 3 uses "player_button_3_pressed", looked up by name among this app's
     * drawables.
     */
    private void applyButtonBackground(View view, int j, boolean current) {
        view.setBackgroundResource(activity.getResources().getIdentifier("player_button_" + j
                + (current ? "_pressed" : "_normal"), "drawable", CardApp.getInstance().getPackageName()));

    }

    /**
     * The slot index is taken as the seat number. Subclasses may override this.
     */
    protected boolean isCurrentPlayer(int position) {
        return CardApp.getBoard().getClientModel().currentSeat == position;
    }


    public abstract String getPlayerName(int number);

    public abstract int getPlayerCount();

}
