/*
 * Runs on the UI thread and applies the owner's enabled flag to the bar; when disabling, it also
 * asks the owner to hide the bar.
 */
package com.elvetra.cardgame.gui.dialog;

class TimeoutVisibilityTask implements Runnable {
    final DialogState owner;
    private final boolean visible;

    TimeoutVisibilityTask(DialogState owner, boolean visible) {
        this.owner = owner;
        this.visible = visible;
    }

    @Override
    public void run() {
        owner.refreshVisibility();
        if (!visible) {
            owner.hideBar();
        }
    }
}
