/*
 * Chooses a computer player's move from its hand, the top card, the color in force and the phase,
 * with the level value setting how greedy or random the play is. It also provides the seat
 * arithmetic and the playability test that CrazyUnoGame relies on. chooseMove filters and sorts
 * the playable cards, pickCard selects one, and chooseColor names a color for a wild using
 * per-color point totals of the whole hand.
 */
package com.elvetra.crazyuno.ai;

import com.elvetra.cardgame.model.Tile;
import com.elvetra.crazyuno.message.move.DropCardMove;
import com.elvetra.crazyuno.message.move.Move;
import com.elvetra.crazyuno.message.move.UnoMoveFactory;
import com.elvetra.crazyuno.model.GameModel;
import com.elvetra.crazyuno.model.GamePhase;
import com.elvetra.crazyuno.model.GameState;
import com.elvetra.crazyuno.model.Rules;
import com.elvetra.crazyuno.model.UnoCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoveChooser {

    public static Move chooseMove(int playerId, List<Tile> cards, Tile topCard, String color, int previousHandSize,
            GamePhase phase, float level) { 
        List<Tile> cardsCopy = filterPlayable(cards, topCard, color);
        Collections.sort(cardsCopy, cardOrder);
        
        Map<String, Integer> colorCounts = countByColor(cards); 

        Move move;

        // Challenges only when level is above 0.6 and previousHandSize exceeds 7; phases other
        // than the three handled here yield null.
        if (GamePhase.WAIT_FOR_CHALLENGE == phase) {
            int challenged = 0;
            if (level > 0.6F && previousHandSize > 7) {
                challenged = 1;
            }
            move = UnoMoveFactory.createChallenge(challenged, playerId);

        } else if (GamePhase.WAIT_FOR_MOVE == phase) {
            if (cardsCopy.size() == 0) {
                move = UnoMoveFactory.createDrawCard(playerId);
            } else {
                move = pickCard(playerId, colorCounts, cardsCopy, level);
            }            
        } else if ( GamePhase.WAIT_FOR_MOVE_AFTER_DRAW  == phase) {
            if (cardsCopy.size() == 0) {
                move = UnoMoveFactory.createPass(playerId);
            } else {
                move = pickCard(playerId, colorCounts, cardsCopy, level);
            }
        } else {
            move = null;
        }

        return move;
    }

    private static DropCardMove pickCard(int playerId, Map<String, Integer> colorCounts, List<Tile> cardsCopy, float level) {
        
        int size = cardsCopy.size();

        // The default is the highest-count playable card. Below 0.4 the pick is a uniform random
        // card. Above 0.7, or on a 30% roll, it is the highest-count non-wild card, staying on the
        // first card if all are wild. Otherwise a 40% roll picks at random and the rest keep the
        // default.
        Tile card = cardsCopy.get(0);
        if (level < 0.4) {
            // Math.random() * size lies in [0, size), so the index runs from 0 to size − 1; for
            // example, size 3 and 0.72 give index 2.
            int choice = (int) (Math.random() * size) % size;
            card = cardsCopy.get(choice);
        } else if (level > 0.7 || Math.random() < 0.3) {
            for (int i = 0; i < cardsCopy.size(); ++i) {
                UnoCard cardTmp = (UnoCard)cardsCopy.get(i);
                if (!cardTmp.wild) {
                    card = cardsCopy.get(i);
                    break;
                }
            }
        } else if (Math.random() < 0.4) {
            int choice = (int) (Math.random() * size) % size;
            card = cardsCopy.get(choice);
        }


        String suitName = card.letter;
        UnoCard unoCard = (UnoCard) card;
        if (unoCard.wild) {
            suitName = chooseColor(colorCounts, level);
        }
        return UnoMoveFactory.createDropCard(card.label, suitName, playerId);
    }

    public static List<Tile> playableCards(GameModel state) {
        GameState snapshot = state.getState();
        Tile topCard = snapshot.topCard;
        String color = snapshot.currentColor;
        return filterPlayable(state.seats[snapshot.currentPlayer].hand.cards, topCard, color);
    }

    private static List<Tile> filterPlayable(List<Tile> cards, Tile topCard, String color) {
            List<Tile> cardsCopy = new ArrayList<Tile>();
            for(Tile card: cards) {
                UnoCard unoCard = (UnoCard) card;
                UnoCard topUnoCard = (UnoCard) topCard;
                if (isPlayable(unoCard,  topUnoCard, color)) {
                    cardsCopy.add(card);
                }
            }
            return cardsCopy;
    }

    public static int nextPlayer(GameModel state) {
        return offsetPlayer(state, state.getState().currentPlayer);
    }
    
    public static int previousPlayer(GameModel state) {
        GameState snapshot = state.getState();
        return wrapIndex(snapshot.currentPlayer, snapshot.direction, snapshot.playerCount);
    }

    public static int offsetPlayer(GameModel state, int playerIndex) {
        int direction = state.getState().direction;
        int playerCount = state.getState().playerCount;
        // Adding playerCount keeps the sum non-negative for direction -1: four players, seat 0 and
        // direction -1 give (−1 + 0 + 4) % 4 = 3.
        return (direction + playerIndex + playerCount) % playerCount;
    }

    public static int wrapIndex(int from, int direction, int playerCount) {
        // Steps one seat against the direction, the inverse of offsetPlayer: from seat 0 with
        // direction 1 and four players, (0 − 1 + 4) % 4 = 3.
        return (from - direction + playerCount) % playerCount;
    }

    private static Comparator<Tile> cardOrder = new DescendingValueComparator();

    
    public static boolean isPlayable(UnoCard card, UnoCard topCard, String color) {
        // Matches against the current color rather than the top card's letter, so a wild's named
        // color counts; wild and draw-two cards always qualify, as does any card with the same
        // count as the top card.
        return (color.equals(card.letter) || card.wild || card.drawTwo || (topCard.count == card.count)); 
    }


    private static Map<String, Integer> countByColor(List<Tile> cards) {
        Map<String, Integer> cardColorValues = new HashMap<String, Integer>();
        for (String suitName: UnoCard.COLOR_NAMES) {
            cardColorValues.put(suitName, 0);
        }

        for (Tile card: cards) {
            UnoCard unoCard = (UnoCard) card;
            if (unoCard.wild) {
                continue;
            }
            cardColorValues.put(card.letter, cardColorValues.get(card.letter) + Rules.cardPoints(card));
        }
        return cardColorValues;
    }


    private static String chooseColor(Map<String, Integer> colors, float level) {
        if (level > 0.7) {
        // picks the color with the highest value
        int maxScore = -1;
        // Ties go to whichever color comes first in HashMap order; starting maxScore at -1 lets a
        // zero total still win.
        String maxName = "R";
        for (Map.Entry<String, Integer> entry: colors.entrySet()) {
            if (entry.getValue() > maxScore) {
                maxScore = entry.getValue();
                maxName = entry.getKey();
            }
        }

        return maxName;
        } else if (level > 0.4) {
        // Between 0.4 and 0.7, picks a random color in which the hand holds points; if no color
        // has a positive total, control falls through to the random default.
        List<String> colorList = new ArrayList<String>(colors.keySet());
        Collections.shuffle(colorList);
        for (String colorName: colorList) {
            int count = colors.get(colorName);
            if (count > 0) {
                return colorName;
            }
        }
        }

        // as default value return random
        return UnoCard.COLOR_NAMES[(int) (Math.random() * 4) % 4];
    }

}
