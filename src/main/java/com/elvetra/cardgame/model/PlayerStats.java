/*
 * Keeps a player's statistics as strings keyed by StatName and reads them back as ints, falling
 * back to each stat's default. The stats convert to and from a pipe-separated text that starts
 * with the app version, which StatsStorage encrypts and stores. deserialize resets every stat to
 * its default before applying the parsed pairs, so stats absent from the text keep their defaults.
 */
package com.elvetra.cardgame.model;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.gui.scene.ClientModel;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class PlayerStats {

    protected Map<StatName, String> values = new LinkedHashMap<StatName, String>();

    public int getStat(StatName statName) {
        String val = values.get(statName);
        if (val != null) {
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
            }
        }
        // A missing or non-numeric value gives the stat's default: 1500 for RATING_MULTIPLAYER, 0
        // for the rest.
        return Integer.parseInt(statName.getDefaultValue());
    }

    public void setStat(StatName statName, String val) {
        values.put(statName, val);
    }

    public void addToStat(StatName statName, int num) {
        int total = getStat(statName) + num;
        setStat(statName, String.valueOf(total));
    }

    public void recordHighest(StatName statName, int num) {
        // Keeps the larger value, e.g. stored 40 and num 25 leaves 40.
        int highest = Math.max(getStat(statName), num);
        setStat(statName, String.valueOf(highest));
    }

    public void recordSinglePlayerGame(int gameMode, int seatIndex, ClientModel model) {
    }

    public void recordMultiplayerGame(int rating, int seatIndex, ClientModel model) {
    }

    public Map<StatName, String> getStatsByMode(int mode) {
        Map<StatName, String> ret = new LinkedHashMap<StatName, String>();
        for (Map.Entry<StatName, String> entry : values.entrySet()) {
            if (entry.getKey().getMode() == mode) {
                ret.put(entry.getKey(), entry.getValue());
            }
        }
        return ret;
    }

    public String labelFor(int mode) {
        return null;
    }


    public String serialize() {
        StringBuilder sb = new StringBuilder();
        // The text looks like version|TOTAL_WINS_SINGLE|3|RATING_MULTIPLAYER|1500, using the enum
        // name because keys repeat across modes.
        sb.append(CardApp.version);
        for (Map.Entry<StatName, String> entry : values.entrySet()) {
            sb.append("|").append(entry.getKey().name()).append("|").append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * An empty string throws NoSuchElementException when the version token is skipped.
     */
    public void deserialize(String str) {
        StringTokenizer st = new StringTokenizer(str, "|");
        // skip the leading version token
        st.nextToken();
        values.clear();
        resetToDefaults();
        while (st.hasMoreTokens()) {
            // An unknown name throws IllegalArgumentException, and a trailing name with no value
            // gets its default.
            StatName key = StatName.valueOf(st.nextToken());
            String val = key.getDefaultValue();
            if (st.hasMoreTokens()) {
                val = st.nextToken();
            }
            values.put(key, val);
        }
    }

    public void resetToDefaults() {
        for (StatName key : StatName.values()) {
            values.put(key, key.getDefaultValue());
        }

    }
}
