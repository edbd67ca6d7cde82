package com.elvetra.cardgame.panels;

import android.view.View;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.movemessage.MoveFactory;

/**
 * Click handler for the scores panel button; each click sends a reset-score move built by
 * MoveFactory.
 */
class ScoresButtonListener implements View.OnClickListener {
    final ScoresPanel panel;

    ScoresButtonListener(ScoresPanel scoresPanel) {
        panel = scoresPanel;
    }

    public void onClick(View view) {
        CardApp.sendMove(MoveFactory.resetScore());
    }
}
