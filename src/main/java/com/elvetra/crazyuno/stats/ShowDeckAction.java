package com.elvetra.crazyuno.stats;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.games.ScoreReporter;
import com.elvetra.cardgame.model.StatsStorage;

/**
 * Same stats load as CardActions, but the result goes to score reporting.
 */
public class ShowDeckAction extends ScoreReporter {

    @Override
    public void publish() {
        CardApp app = CardApp.getInstance();
        this.reportScores(StatsStorage.loadStats(app, app.serverInfo.statsClass, CardApp.scrambleTable));
    }
}
