/*
 * Click handler for the draw button: any click sends a draw-card move for the board's local seat,
 * read at click time, with no check of phase or turn.
 */
package com.elvetra.crazyuno.gui;

import android.view.View;

import com.elvetra.crazyuno.CrazyUnoApp;
import com.elvetra.crazyuno.message.move.UnoMoveFactory;

class DrawClickListener implements View.OnClickListener {
    final ToolButtons owner;

    DrawClickListener(ToolButtons owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CrazyUnoApp.sendMove(
                UnoMoveFactory.createDrawCard(
                        CrazyUnoApp.getBoardView().localSeat));

    }
}
