/*
 * Click handler shared by the challenge and draw-cards buttons, sending the player's choice as a
 * challenge move for the board's local seat.
 */
package com.elvetra.crazyuno.gui;

import android.view.View;

import com.elvetra.cardgame.CardApp;
import com.elvetra.crazyuno.CrazyUnoApp;
import com.elvetra.crazyuno.message.move.UnoMoveFactory;

class ChallengeClickListener implements View.OnClickListener {
    final ChallengeTools owner;

    ChallengeClickListener(ChallengeTools owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A tag of "challenge" sends 1; any other tag sends 0.
        boolean challenge = "challenge".equals(v.getTag().toString());
        CrazyUnoApp.sendMove(
                UnoMoveFactory.createChallenge(
                        challenge ? 1 : 0,
                        CardApp.getBoard().localSeat));
    }
}
