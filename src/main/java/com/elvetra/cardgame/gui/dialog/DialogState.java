/*
 * Drives the turn timeout bar: startCountdown runs a TimeoutCountDown that ticks every 100 ms and
 * redraws the bar, while setEnabled posts a TimeoutVisibilityTask to the UI thread to show or hide
 * it. Disabling also posts a TimeoutHideTask, which cancels the timer and clears the bar's color.
 * Nothing counts down while enabled is false.
 */
package com.elvetra.cardgame.gui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.gui.CardGuiActivity;

public class DialogState {

    private int timeoutSeconds = 30;
    private CountDownTimer countDown;
    private boolean enabled = false;
    /**
     * Package-visible because TimeoutCountDown and the UI tasks resize and recolor the bar through
     * these fields.
     */
    ViewGroup barContainer;
    View barView;

    public void bind(Activity activity) {
        barContainer = (ViewGroup) activity.findViewById(ViewIds.timeout_bar);
        barView = activity.findViewById(ViewIds.timeout_display);
        refreshVisibility();
    }

    public synchronized void startCountdown() {
        if (!enabled) return;
        long timeoutMillis = timeoutSeconds * 1000;
        // Cancelling first keeps at most one countdown running.
        cancelTimer();
        countDown = new TimeoutCountDown(this, timeoutMillis, 100, timeoutMillis);
        countDown.start();
    }


    public synchronized void hideBar() {
        CardGuiActivity activity = CardApp.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new TimeoutHideTask(this));
        }
    }

    final void cancelTimer() {
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        CardGuiActivity activity = CardApp.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new TimeoutVisibilityTask(this, enabled));
        }
    }

    final void refreshVisibility() {
        if (barContainer != null) {
            barContainer.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    int colorForProgress(int progress) {
        // Maps the percent left to a color, from green at 100, rgb(0, 200, 0), through rgb(127,
        // 100, 0) at 50, to red at 0.
        if (progress > 100) progress = 100;
        return Color.rgb((100 - progress) * 255 / 100, progress * 200 / 100, 0);
    }
}
