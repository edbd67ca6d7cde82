/*
 * A yes-or-no test applied to a StatUpdate.
 */
package com.elvetra.cardgame.games;

public interface AchievementPredicate {
	boolean matches(StatUpdate update);
}
