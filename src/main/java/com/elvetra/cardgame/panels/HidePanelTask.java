/*
 * Hides the whole cockpit view; PanelManager.disable posts it to the UI thread.
 */
package com.elvetra.cardgame.panels;

import android.view.View;

class HidePanelTask implements Runnable {
    final PanelManager manager;

    HidePanelTask(PanelManager panelManager) {
        manager = panelManager;
        
    }

    public void run() {
        manager.cockpit.setVisibility(View.GONE);
    }
}
