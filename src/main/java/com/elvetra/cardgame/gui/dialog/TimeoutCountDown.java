package com.elvetra.cardgame.gui.dialog;

import android.os.CountDownTimer;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.common.Time;

/**
 * Drives the timeout bar of its DialogState from the UI ticks.
 */
class TimeoutCountDown extends CountDownTimer {

    private final long totalMillis;
    final DialogState owner;

    boolean[] playedSeconds = new boolean[7];

    TimeoutCountDown(DialogState owner, long millisInFuture, long countDownInterval, long totalMillis) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.totalMillis = totalMillis;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // In single-player, or with no local seat (no current group), the whole bar is disabled
        // instead.
        if (CardApp.getInstance().singlePlayer
                || CardApp.getBoard().getCurrentGroup() == null) {
            owner.setEnabled(false);
            return;
        }
        // totalMillis is kept apart so the percentage is taken of the full span. Example: 15000 ms
        // left of 30000 gives 50, and on a 600 px container that is a 300 px bar.
        int percent = (int) (100 * millisUntilFinished / totalMillis);
        int barWidth = owner.barContainer.getWidth();
        owner.barView.setBackgroundColor(owner.colorForProgress(percent));
        owner.barView.getLayoutParams().width = (percent * barWidth / 100);
        owner.barView.requestLayout();

        int timeoutSecondsLeft = (int) (millisUntilFinished / 1000);
        // The array covers seconds 0..6. Each of the last seven seconds plays the timeout sound once.
        if (timeoutSecondsLeft < 7 && !playedSeconds[timeoutSecondsLeft]) {
            CardApp.getSoundManager().playTimeout(Time.now());
            playedSeconds[timeoutSecondsLeft] = true;
        }
    }

    @Override
    public void onFinish() {
    }
}
