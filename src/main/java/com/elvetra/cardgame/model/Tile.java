/*
 * A game tile with point value, count and letter, whose label joins letter and count, e.g. "A"
 * with count 9 gives "A9".
 */
package com.elvetra.cardgame.model;

public class Tile {

    public int points;
    public int count;
    public String letter;
    public String label;

    public Tile(int points, int count, String letter) {
        super();
        this.points = points;
        this.count = count;
        this.letter = letter;
        this.label = buildLabel();
    }

    public String buildLabel() {
        return this.letter + count;
    }

}
