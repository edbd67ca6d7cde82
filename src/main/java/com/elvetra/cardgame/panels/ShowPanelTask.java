/*
 * Runs PanelManager.showPanel for one panel type; showPanelAsync posts it so the switch happens on
 * the UI thread.
 */
package com.elvetra.cardgame.panels;

class ShowPanelTask implements Runnable {
    final PanelManager manager;
    private final PanelType type;

    ShowPanelTask(PanelManager panelManager, PanelType panelType) {
        manager = panelManager;
        type = panelType;
        
    }

    public void run() {
        manager.showPanel(type);
    }
}
