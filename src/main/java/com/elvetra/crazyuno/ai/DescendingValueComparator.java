/*
 * Sorts cards by their count field in descending order, so higher counts come first and equal
 * counts compare as equal.
 */
package com.elvetra.crazyuno.ai;

import com.elvetra.cardgame.model.Tile;

import java.util.Comparator;

final class DescendingValueComparator implements Comparator {

@Override
public int compare(Object c1, Object c2) {
    return compareByValue((Tile) c1, (Tile) c2);
}

public int compareByValue(Tile o1, Tile o2) {
    return o1.count > o2.count ? -1 : o1.count < o2.count ? 1 : 0;
}

}
