package com.elvetra.cardgame.games;

/**
 * A stat or event update: its name, its current value and an increment.
 * Used for achievement criteria.
 */
public class StatUpdate {
    public String statName;
    public int value;
    public int increment;

    /**
     * A value of 0 or less and an increment of 0 or less are both ignored by
     * CardAchievement.matches.
     */
    public StatUpdate(String name, int value, int inc) {
        statName = name;
        this.value = value;
        this.increment = inc;
    }
}
