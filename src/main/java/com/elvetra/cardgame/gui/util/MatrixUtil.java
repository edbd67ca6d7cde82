package com.elvetra.cardgame.gui.util;

public class MatrixUtil {

	/**
	 * A new array with the same values, so later changes to either side do not reach the other.
	 */
	public static float[] copy(float[] matrix) {
		// clone of a float array copies every element, so the two share nothing.
		return matrix.clone();
	}
}
