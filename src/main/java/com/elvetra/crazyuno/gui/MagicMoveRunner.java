/*
 * Runs on the UI thread for a wild card played by magic move, and starts a MagicMoveTimer that
 * lasts until the magic animation batch ends.
 */
package com.elvetra.crazyuno.gui;

import com.elvetra.cardgame.common.Time;
import com.elvetra.cardgame.gui.animation.AnimationBatch;
import com.elvetra.crazyuno.message.move.DropCardMove;

class MagicMoveRunner implements Runnable {
    final MoveAnimator owner;
    private final AnimationBatch anims;
    private final DropCardMove dropMove;

    MagicMoveRunner(MoveAnimator owner, AnimationBatch anims, DropCardMove dropMove) {
        this.owner = owner;
        this.anims = anims;
        this.dropMove = dropMove;
    }

    @Override
    public void run() {
        // Remaining time of the batch: with endTime 1200 ms past now, the timer runs 1200 ms in 50
        // ms ticks and sets up the color picker in its last 450 ms.
        long duration = anims.endTime - Time.now();
        new MagicMoveTimer(this, duration, 50, dropMove).start();
    }
}
