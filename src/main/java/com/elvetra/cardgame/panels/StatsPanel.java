/*
 * Shows the player's statistics as a list built from stored stats. refreshRows loads the stats
 * afresh and installs a new adapter; it runs once in onCreate, and again through StatsRefreshTask
 * on the UI thread whenever a stats_changed notification arrives on the message queue. The panel
 * listens from onCreate until onPause.
 */
package com.elvetra.cardgame.panels;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.common.MessageListener;
import com.elvetra.cardgame.localmessage.LocalMessage;
import com.elvetra.cardgame.localmessage.LocalMessageFactory;
import com.elvetra.cardgame.localmessage.NotificationMessage;
import com.elvetra.cardgame.model.PlayerStats;
import com.elvetra.cardgame.model.StatName;
import com.elvetra.cardgame.model.StatsStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Displays the player's statistics.
 */
public class StatsPanel extends ToggleablePanel implements MessageListener {

    private ListView statsList;

    @Override
    public void onCreate(Activity activity, ViewGroup parentView) {
        this.activity = activity;
        panelView = (ViewGroup) activity.findViewById(ViewIds.stats_panel);
        statsList = (ListView) panelView.findViewById(ViewIds.stats_list);
        refreshRows();
        CardApp.getInstance().messageQueue.addListener(this);
    }

    @Override
    public void onPause(Activity activity) {
        CardApp.getInstance().messageQueue.removeListener(this);
    }

    public void onMessage(String message) {
        if(LocalMessage.isLocalMessage(message)) {
            LocalMessage localMessage = LocalMessageFactory.parseLocalMessage(message);
            if(NotificationMessage.matchesKey(localMessage, "stats_changed")) {
                activity.runOnUiThread(new StatsRefreshTask(this));
            }
        }
    }

    @Override
    public void onResume(Activity activity) {

    }

    final void refreshRows() {
        // The activity must be set before this runs, since it is passed to the stats loader;
        // onCreate sets it on its first line.
        PlayerStats playerStats = StatsStorage.loadStats(activity, CardApp.getInstance().serverInfo.statsClass, CardApp.scrambleTable);
        List<StatsRow> rows = new ArrayList<StatsRow>();
        // Sections are added in mode order 2, 0, 1, which is the order they appear on screen.
        addRows(playerStats, rows, 2);
        addRows(playerStats, rows, 0);
        addRows(playerStats, rows, 1);
        StatsAdapter adapter = new StatsAdapter(panelView.getContext(), rows);
        statsList.setAdapter(adapter);
    }


    private void addRows(PlayerStats playerStats, List<StatsRow> rows, int mode) {
        Map<StatName, String> statsMap = playerStats.getStatsByMode(mode);
        // A mode with no stats adds nothing, not even its header. Otherwise the header row's title
        // is the mode's label and its points are empty.
        if (statsMap.size() > 0) {
            rows.add(new StatsRow(true, playerStats.labelFor(mode), ""));
            List<StatsRow> statsRows = buildRows(statsMap);
            rows.addAll(statsRows);
        }
    }

    private List<StatsRow> buildRows(Map<StatName, String> statsMap) {
        List<StatsRow> rows = new ArrayList<StatsRow>();
        Set<Map.Entry<StatName, String>> stats = statsMap.entrySet();
        for(Map.Entry<StatName, String> entry : stats) {
            // Each stat becomes one item row titled by its stat key, in the map's own iteration
            // order.
            rows.add(new StatsRow(false, entry.getKey().getKey(), entry.getValue()));
        }
        return rows;
    }

    @Override
    public View getView() {
        return panelView;
    }
}
