package com.elvetra.cardgame.dispatch;

import com.elvetra.cardgame.common.Time;
import com.elvetra.cardgame.gui.scene.ClientModel;

/**
 * Runs on the UI thread and starts a countdown that turns the turn arrow to the current seat, in
 * the direction of play.
 */
class MoveAnimator implements Runnable {
    final GameEventHandler owner;
    private final String state;
    private final long endTime;

    MoveAnimator(GameEventHandler owner, String state, long endTime) {
        this.owner = owner;
        this.state = state;
        this.endTime = endTime;
    }

    @Override
    public void run() {
        final ClientModel tableState = owner.getView().getTable().getClientModel();
        int currentSeat = tableState.parseCurrentSeat(state);
        int direction = tableState.parseDirection(state);
        long now = Time.now();
        // Treats endTime as an absolute time: the countdown ends 200 ms before it and is clamped to
        // 0 if already past; for example endTime = now + 1000 gives 800.
        long delay = Math.max(this.endTime - now -200, 0);
        new MoveAnimationTimer(this, delay, 100, currentSeat, direction, state, tableState).start();
    }

}
