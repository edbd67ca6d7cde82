/*
 * Runnable that, when run, asks the Facebook panel to update its login state.
 */
package com.elvetra.cardgame.panels;

class FriendsRefreshTask implements Runnable {
    final FacebookPanel panel;

    FriendsRefreshTask(FacebookPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.updateLoginState();
    }
}
