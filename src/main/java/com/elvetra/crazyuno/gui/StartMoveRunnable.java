/*
 * Runs on the UI thread to slide the hand image over the control for a local move, then starts a
 * LockTimer that lasts until the 1500 ms animation ends.
 */
package com.elvetra.crazyuno.gui;

import com.elvetra.cardgame.common.Time;
import com.elvetra.cardgame.movemessage.PositionMove;

class StartMoveRunnable implements Runnable {
    final MoveAnimator owner;
    private final GuiActivity activity;
    private final PositionMove move;
    private final long startTime;

    StartMoveRunnable(MoveAnimator owner, GuiActivity activity, PositionMove move, long startTime) {
        this.owner = owner;
        this.activity = activity;
        this.move = move;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        owner.animateIntoView(
                activity.getHandImage(),
                activity.getViewForMove(move),
                startTime,
                1500);

        long endTime = startTime + 1500;
        // The duration is measured from now, so a startTime 100 ms ahead gives 1600 ms, which is
        // used as both the length and the tick interval.
        long duration = endTime - Time.now();
        new LockTimer(this, duration, duration).start();
    }
}
