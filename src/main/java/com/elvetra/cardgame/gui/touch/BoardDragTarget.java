package com.elvetra.cardgame.gui.touch;

import com.elvetra.cardgame.gui.animation.AnimationBatch;
import com.elvetra.cardgame.gui.animation.AnimationFactory;
import com.elvetra.cardgame.gui.animation.CardAnimation;
import com.elvetra.cardgame.gui.scene.Board;
import com.elvetra.cardgame.gui.scene.Camera;
import com.elvetra.cardgame.gui.scene.Card;
import com.elvetra.cardgame.gui.scene.CardGroup;
import com.elvetra.cardgame.gui.util.HitTester;

/**
 * Drag target bound to the board's active group; the card is shown face down while dragged and
 * dealt back into its row on release.
 */
public abstract class BoardDragTarget extends DragTarget
{
	protected Board board;

	public BoardDragTarget(Board board)
	{
		this.board = board;
	}

	@Override
	public void onPress(Card c, float[] world)
	{
		if (!isBlocked() && active)
		{
			c.faceDown = true;
			// A press moves the card over 200 while each move uses 1, apparently animation
			// durations, so the pickup eases and dragging tracks the finger.
			HitTester.dragCard(board, c, world, 200);
		}
	}

	@Override
	public void onRelease(Card c, float[] world)
	{
		if (!isBlocked() && active)
		{
			finishDrag(c, world);
		}
	}

	@Override
	public void onMove(Card c, float[] world)
	{
		if (!isBlocked() && active)
		{
			HitTester.dragCard(board, c, world, 1);
		}
	}

	public void finishDrag(Card c, float[] world)
	{
		if (c != null)
		{
			if (c != null)
			{
				c.faceDown = false;
			}

			// Discard fires only when the release y passes a fraction of viewport height: a
			// quarter when zoomed in, a sixth when zoomed out.
			if (!isBlocked() && isBeyondThreshold(world[1]))
			{
				onDiscard(c);
			}

			// The row is re-dealt even after a discard, so the remaining cards close the gap.
			if (active)
			{
				CardGroup g = getTarget();
				AnimationBatch batch = AnimationFactory.dealRow(board, g, 200L);
				for (CardAnimation anim : batch.animations)
				{
					board.renderState.animations.enqueue(anim);
				}
			}
		}
	}

	private boolean isBeyondThreshold(float y)
	{
		// The zoom scale is the default orbit radius over the current one; the default counts as
		// zoomed in.
		float scale = Camera.baseRadiusFor() / board.renderState.camera.radius;
		return (scale >= 1 && y > board.renderState.viewport[3] / 4)
				|| (scale < 1 && y > board.renderState.viewport[3] / 6);
	}

	public abstract void onDiscard(Card c);

	@Override
	public CardGroup getTarget()
	{
		return board.getCurrentGroup();
	}

	@Override
	public void onTimer(Card target, long until)
	{
		// The given time is stored as blockedUntil as it stands, and the drag is finished at y=0,
		// which is below every discard threshold.
		blockedUntil = until;
		finishDrag(target, new float[] { 0, 0, 0 });
	}
}
