/*
 * Static game rules over cards and scores: card points, the match target, deck contents and a few
 * index searches. The score checks read the ResultModel arrays for seats 0 to playerCount-1 and
 * return the lowest matching seat.
 */
package com.elvetra.crazyuno.model;

import com.elvetra.cardgame.model.CardPile;
import com.elvetra.cardgame.model.GameUtils;
import com.elvetra.cardgame.model.Tile;
import com.elvetra.cardgame.model.TileBag;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Rules extends GameUtils {

    public static int cardPoints(Tile card) {
        // Wild cards (counts 13 and 14) score 50, other counts above 9 score 20, and 1–9 score
        // their face value. For example, 7 scores 7, 11 scores 20 and 13 scores 50. The card must
        // be an UnoCard or the cast throws.
        return ((UnoCard) card).wild ? 50 : card.count > 9 ? 20 : card.count;
    }

    public static int totalPoints(List<Tile> cards) {
        int total = 0;
        for (Tile t : cards) {
            total += cardPoints(t);
        }
        return total;
    }

    public static boolean hasReachedTarget(ResultModel resultModel, int playerCount) {
        boolean target = false;
        for (int i = 0; i < playerCount; i++) {
            if (resultModel.scores[i] >= targetScore(playerCount)) {
                target = true;
                break;
            }
        }
        return target;
    }

    /**
     * Returns the lowest seat at or above the target, not the highest score; -1 if there is none.
     */
    public static int firstReachingIndex(ResultModel resultModel, int playerCount) {
        int first = -1;
        for (int i = 0; i < playerCount; i++) {
            if (resultModel.scores[i] >= targetScore(playerCount)) {
                first = i;
                break;
            }
        }
        return first;
    }

    private static int targetScore(int playerCount) {
        // Example: 2 players need 300, 4 need 500, 6 need 700.
        return 100 * playerCount + 100;
    }

    /**
     * Returns the first seat whose last score is above zero, or -1 when there is none.
     */
    public static int firstWithLastResult(ResultModel resultModel, int playerCount) {
        int first = -1;
        for (int i = 0; i < playerCount; i++) {
            if (resultModel.lastScores[i] > 0) {
                first = i;
                break;
            }
        }
        return first;
    }

    public static void fillDeck(TileBag bag) {
        // Two copies of each color and value 1–16 give 2 × 4 × 16 = 128 cards.
        for (int i = 0; i < 2; i++) {
            for (char c : UnoCard.COLOR_CODES) {
                String color = String.valueOf(c);
                for (int j = 1; j <= 16; j++) {
                    bag.tiles.add(new UnoCard(i, j, color));
                }
            }
        }
    }

    public static List<String> uniqueCardKeys() {
        TileBag bag = new TileBag();
        fillDeck(bag);
        // The set drops repeated labels, and the list order follows HashSet iteration, which is
        // not fixed.
        Set<String> keys = new HashSet<>();
        for (Tile t : bag.tiles) {
            keys.add(t.label);
        }
        return new ArrayList<>(keys);
    }

    public static boolean isInProgress(GamePhase phase) {
        return phase != GamePhase.FINISHED && phase != GamePhase.NOT_STARTED;
    }

    public static int firstNumberCardIndex(CardPile cardPile) {
        int index = -1;
        for (int i = 0; i < cardPile.size(); i++) {
            // A count of 9 or less marks a number card; the method returns -1 when the pile has
            // none.
            if (cardPile.cards.get(i).count <= 9) {
                index = i;
                break;
            }
        }
        return index;
    }
}
