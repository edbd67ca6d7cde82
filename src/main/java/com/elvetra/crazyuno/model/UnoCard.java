/*
 * A card whose count decides its kind: 13 and 14 are wild and 15 and 16 are draw-two, which
 * Rules.cardPoints then scores.
 */
package com.elvetra.crazyuno.model;

import com.elvetra.cardgame.model.Tile;

public class UnoCard extends Tile {

    public UnoCard(int deck, int count, String color) {
        super(deck, count, color);
        wild = (count == 14 || count == 13);
        drawTwo = (count == 15 || count == 16);
    }

    public boolean wild;

    public boolean drawTwo;

    public static final char[] COLOR_CODES = {'Y', 'R', 'G', 'B'};

    /**
     * Holds the same one-letter values as COLOR_CODES, as strings.
     */
    public static final String[] COLOR_NAMES = {"Y", "R", "G", "B"};

    @Override
    public String buildLabel() {
        return points + letter + count;
    }
}
