package com.elvetra.cardgame.gui;

/**
 * Formats a number for display; the app holds one through CardApp.getGui().
 */
public interface TextureNameLookup {

	public String format(int value);
}
