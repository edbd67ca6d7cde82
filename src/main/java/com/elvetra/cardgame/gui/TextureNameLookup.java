package com.elvetra.cardgame.gui;

/**
 * Formats a number for display; the app holds one through CardApp.getTextureNameLookup().
 */
public interface TextureNameLookup {

	/**
	 * Returns the text shown for value, and each implementation decides the format.
	 */
	public String format(int value);
}
