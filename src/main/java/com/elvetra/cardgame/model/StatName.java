/*
 * Lists the tracked statistics, each tagged with a mode number, a short key and a default string
 * value. The modes split the stats into three groups, 0, 1 and 2, which PlayerStats.getStatsByMode
 * filters on. Keys repeat across modes, so only the enum name is unique.
 */
package com.elvetra.cardgame.model;

public enum StatName {

    TOTAL_POINTS_SINGLE(0, "total_points"),
    TOTAL_GAMES_PLAYED_SINGLE(0, "total_games_played"),
    TOTAL_WINS_SINGLE(0, "total_wins"),
    TOTAL_LETTERS_SINGLE(0, "total_letters"),
    HIGHEST_POINTS_IN_MATCH_SINGLE(0, "highest_points_in_match"),
    HIGHEST_LETTERS_IN_MATCH_SINGLE(0, "highest_letters_in_match"),

    TOTAL_POINTS_DOUBLE(1, "total_points"),
    TOTAL_GAMES_PLAYED_DOUBLE(1, "total_games_played"),
    TOTAL_WINS_DOUBLE(1, "total_wins"),
    TOTAL_LETTERS_DOUBLE(1, "total_letters"),
    HIGHEST_POINTS_IN_MATCH_DOUBLE(1, "highest_points_in_match"),
    HIGHEST_LETTERS_IN_MATCH_DOUBLE(1, "highest_letters_in_match"),

    RATING_MULTIPLAYER(2, "rating", "1500"),
    TOTAL_POINTS_MULTIPLAYER(2, "total_points"),
    TOTAL_GAMES_PLAYED_MULTIPLAYER(2, "total_games_played"),
    TOTAL_WINS_MULTIPLAYER(2, "total_wins"),
    TOTAL_LETTERS_MULTIPLAYER(2, "total_letters"),
    HIGHEST_POINTS_IN_MATCH_MULTIPLAYER(2, "highest_points_in_match");

    ;

    /**
     * The initializer runs before either constructor body, so the two-argument constructor keeps
     * "0" and the three-argument one overrides it, as with "1500" for RATING_MULTIPLAYER.
     */
    private String defaultValue = "0";
    private int mode;
    private String key;

    StatName(int mode, String key) {
        this.mode = mode;
        this.key = key;
    }

    StatName(int mode, String key, String defaultValue) {
        this(mode, key);
        this.defaultValue = defaultValue;
    }

    public int getMode() {
        return mode;
    }

    public String getKey() {
        return key;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

}
