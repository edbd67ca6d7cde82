package com.elvetra.crazyuno.stats;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.games.StatReporter;
import com.elvetra.cardgame.games.StatUpdate;
import com.elvetra.cardgame.model.StatsStorage;

/**
 * Reports per-action counts, keyed by whether the single-player flag is set: set picks the
 * single-player key, unset the multi-player key.
 */
public class CardActions extends StatReporter {

    @Override
    public void publish() {
        CardApp app = CardApp.getInstance();
        // Loads the stored stats of the configured stats class through the scramble table and
        // reports them.
        reportStats(StatsStorage.loadStats(app, app.serverInfo.statsClass, CardApp.scrambleTable));
    }

    public void throwWildCards() {
        CardApp app = CardApp.getInstance();
        String action = app.singlePlayer ? "throw_wild_cards_single_player" : "throw_wild_cards_multi_player";
        // Each call adds one to the chosen counter.
        sink.matches(new StatUpdate(action, 0, 1));
    }

    public void changeDirection() {
        CardApp app = CardApp.getInstance();
        String action = app.singlePlayer ? "change_direction_single_player" : "change_direction_multi_player";
        sink.matches(new StatUpdate(action, 0, 1));
    }

    public void skipOpponent() {
        CardApp app = CardApp.getInstance();
        // The key spelling "oponent" is kept as is; changing it would start a separate counter.
        String action = app.singlePlayer ? "skip_oponent_single_player" : "skip_oponent_multi_player";
        sink.matches(new StatUpdate(action, 0, 1));
    }
}
