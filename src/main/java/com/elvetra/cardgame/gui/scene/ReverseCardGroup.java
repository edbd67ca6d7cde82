/*
 * Card group that inverts the ordering test, so a later list position counts as before an earlier
 * one.
 */
package com.elvetra.cardgame.gui.scene;

public class ReverseCardGroup extends CardGroup {

	public ReverseCardGroup(String name) {
		super(name);
	}

	@Override
	public boolean isBefore(Card one, Card two) {
		return !super.isBefore(one, two);
	}

}
