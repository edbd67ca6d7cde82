/*
 * Counts down a move animation for MoveAnimator, rotating the view's turn arrow on ticks. At the
 * end it applies the state through the GameEventHandler and restarts the turn countdown if the
 * game is started.
 */
package com.elvetra.cardgame.dispatch;

import android.os.CountDownTimer;

import com.elvetra.cardgame.gui.scene.ClientModel;

/**
 * Ticks every 100 ms, rotates only in the last 800 ms, and then applies the state and fixes
 * angles.
 */
class MoveAnimationTimer extends CountDownTimer {
    final MoveAnimator owner;
    private final int currentSeat;
    private final int direction;
    private final String state;
    private final ClientModel tableState;

    MoveAnimationTimer(MoveAnimator moveAnimator, long delay, long tickInterval, int currentSeat, int direction, String state, ClientModel tableState) {
        super(delay, tickInterval);
        this.owner = moveAnimator;
        this.currentSeat = currentSeat;
        this.direction = direction;
        this.state = state;
        this.tableState = tableState;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // For a 2000 ms countdown, rotation starts only once 1200 ms have passed.
        if (millisUntilFinished<800) {
            owner.owner.getView().rotateTurnArrow(currentSeat, direction);
        }
    }

    @Override
    public void onFinish() {
        owner.owner.applyTurnState(state);
        owner.owner.getView().placeTurnArrow();
        if (tableState.started) {
            owner.owner.restartTurnCountdown();
        }
    }
}
