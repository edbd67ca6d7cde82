/*
 * Rebuilds the stats panel's rows when run; StatsPanel posts it to the UI thread.
 */
package com.elvetra.cardgame.panels;

class StatsRefreshTask implements Runnable {
    final StatsPanel panel;

    StatsRefreshTask(StatsPanel statsPanel) {
        panel = statsPanel;
        
    }

    public void run() {
        panel.refreshRows();
    }
}
