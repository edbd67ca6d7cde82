/*
 * Click handler behind the pass button; the seat comes from CardApp.getBoard() at click time, and
 * ToolButtons decides when the button is visible.
 */
package com.elvetra.crazyuno.gui;

import android.view.View;

import com.elvetra.cardgame.CardApp;
import com.elvetra.crazyuno.CrazyUnoApp;
import com.elvetra.crazyuno.message.move.UnoMoveFactory;

/**
 * Sends a pass for the board's local seat, as draw does.
 */
class PassClickListener implements View.OnClickListener {
    final ToolButtons owner;

    PassClickListener(ToolButtons owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CrazyUnoApp.sendMove(
                UnoMoveFactory.createPass(
                        CardApp.getBoard().localSeat));

    }
}
