/*
 * Runs on the UI thread, stops the owner's countdown and makes the bar's fill transparent.
 */
package com.elvetra.cardgame.gui.dialog;

import android.graphics.Color;

class TimeoutHideTask implements Runnable {
    final DialogState owner;

    TimeoutHideTask(DialogState owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.cancelTimer();
        owner.barView.setBackgroundColor(Color.TRANSPARENT);

    }
}
