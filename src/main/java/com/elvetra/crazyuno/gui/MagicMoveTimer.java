package com.elvetra.crazyuno.gui;

import android.os.CountDownTimer;

import com.elvetra.cardgame.common.Time;
import com.elvetra.crazyuno.CrazyUnoApp;
import com.elvetra.crazyuno.message.move.DropCardMove;

class MagicMoveTimer extends CountDownTimer {
    final MagicMoveRunner runner;
    private final DropCardMove dropMove;

    MagicMoveTimer(MagicMoveRunner magicMoveRunner, long duration, long interval, DropCardMove dropMove) {
        super(duration, interval);
        this.runner = magicMoveRunner;
        this.dropMove = dropMove;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // In the last 450 ms the color picker is set up: magicMoveActive forces the controls visible and
        // pendingWildCard holds the card.
        if(millisUntilFinished < 450) {
            CrazyUnoApp.getInstance().magicMoveActive = true;
            CrazyUnoApp.getBoardView().pendingWildCard = dropMove.cardId;
        }
    }

    @Override
    public void onFinish() {
        // Ends by animating the hand toward the chosen button 100 ms later.
        runner.owner.animatePositionMove(dropMove, Time.now() + 100);
    }
}
