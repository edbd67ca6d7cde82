package com.elvetra.cardgame.support;

public class EloCalculator {
    // maximum rating change for a single game
    private static final double K_FACTOR = 120;

    public static void updateRatings(StoredValue mine, StoredValue theirs, int mySideSize, int theirSideSize) {
        double change = 0;
        boolean won = false;
        if (mine.score != theirs.score) {
            if (mine.score > theirs.score) {
                // Winner's expected score; change is K minus the rounded expectation, so an upset
                // earns more. Equal ratings: ratio 0.5, change = 120 - 60 = 60.
                double ratio = (1 / (1 + Math.pow(10, (theirs.rating - mine.rating) / 400.0)));
                change = K_FACTOR - Math.round(ratio * K_FACTOR);
                won = true;
            } else {
                double ratio = (1 / (1 + Math.pow(10, (mine.rating - theirs.rating) / 400.0)));
                change = K_FACTOR - Math.round(ratio * K_FACTOR);
                won = false;
            }
        } else {
            // on a draw the higher-rated player gives points to the lower-rated one
            if (mine.rating != theirs.rating) {
                // Draws only move points when ratings differ; equal ratings leave change at 0 and
                // both ratings unchanged.
                if (mine.rating > theirs.rating) {
                    double ratio = (1 / (1 + Math.pow(10, (mine.rating - theirs.rating) / 400.0)));
                    double ratio2 = (1 / (1 + Math.pow(10, (theirs.rating - mine.rating) / 400.0)));
                    // Example 1700 vs 1500: (120 - 29) - (120 - 91) = 62, so the 1700 side loses
                    // 62 before division.
                    change = K_FACTOR - Math.round(ratio * K_FACTOR) - (K_FACTOR - Math.round(ratio2
                                                                                                   * K_FACTOR));
                    won = false;
                } else {
                    double ratio = (1 / (1 + Math.pow(10, (theirs.rating - mine.rating) / 400.0)));
                    double ratio2 = (1 / (1 + Math.pow(10, (mine.rating - theirs.rating) / 400.0)));
                    change = K_FACTOR - Math.round(ratio * K_FACTOR) - (K_FACTOR - Math.round(ratio2
                                                                                                   * K_FACTOR));
                    won = true;
                }
            }

        }
        // The two divisors scale each side's change separately; a zero divisor yields an infinite
        // or NaN rating.
        if (won) {
            mine.newRating = mine.rating + change / mySideSize;
            theirs.newRating = theirs.rating - change / theirSideSize;
        } else {
            mine.newRating = mine.rating - change / mySideSize;
            theirs.newRating = theirs.rating + change / theirSideSize;
        }
    }

}
