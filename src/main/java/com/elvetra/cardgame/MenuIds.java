/*
 * Supplies one fixed int identifier for the options menu as a compile-time constant.
 */
package com.elvetra.cardgame;

public final class MenuIds {
	public static final int options_menu = 2131492864;
}
