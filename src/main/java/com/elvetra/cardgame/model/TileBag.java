/*
 * Holds the game's tiles and finds the first one whose label matches, or null.
 */
package com.elvetra.cardgame.model;

import java.util.ArrayList;
import java.util.List;

public class TileBag {

	public List<Tile> tiles = new ArrayList<Tile>();

	public Tile findByLabel(String label) {
		for (Tile t : tiles) {
			if (t.buildLabel().equals(label)) {
				return t;
			}
		}
		return null;

	}
}
