package com.elvetra.crazyuno.gui;

import android.view.View;

import com.elvetra.crazyuno.CrazyUnoApp;
import com.elvetra.crazyuno.message.move.UnoMoveFactory;

class CardClickListener implements View.OnClickListener {
    final ChallengeTools owner;

    CardClickListener(ChallengeTools owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Sends the card held in the board title with the color from the tag, then clears the
        // title so the picker hides on the next refresh.
        UnoTable table = CrazyUnoApp.getBoardView();
        CrazyUnoApp.sendMove(
                UnoMoveFactory.createDropCard(
                        table.title, v.getTag().toString(),
                        table.localSeat));
        table.title = null;
    }
}
