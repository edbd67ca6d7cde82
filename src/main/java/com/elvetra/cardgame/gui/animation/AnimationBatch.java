/*
 * Holds a set of card animations together with the time they all end.
 */
package com.elvetra.cardgame.gui.animation;

import java.util.ArrayList;
import java.util.List;

public class AnimationBatch {
	public long endTime;
	public List<CardAnimation> animations = new ArrayList<CardAnimation>();
}
