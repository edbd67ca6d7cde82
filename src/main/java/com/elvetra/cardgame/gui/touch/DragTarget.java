package com.elvetra.cardgame.gui.touch;

import com.elvetra.cardgame.common.Time;
import com.elvetra.cardgame.gui.scene.Card;
import com.elvetra.cardgame.gui.scene.CardGroup;

/**
 * Base for anything a dragged card can be pressed, moved or released on; active marks whether this
 * target owns the pressed card's group.
 */
public abstract class DragTarget
{
	protected boolean active;
	protected long blockedUntil;

	public void setActive(boolean b)
	{
		active = b;
	}

	public void updateActive(CardGroup g)
	{
		setActive(getTarget() == g);
	}

	public boolean isBlocked()
	{
		// True while blockedUntil is still in the future, so targets ignore input until that time has
		// passed.
		return blockedUntil > Time.now();
	}

	public abstract CardGroup getTarget();
	public abstract void onTimer(Card target, long time);
	public abstract void onPress(Card c, float[] world);
	public abstract void onRelease(Card c, float[] world);
	public abstract void onMove(Card c, float[] world);
}
