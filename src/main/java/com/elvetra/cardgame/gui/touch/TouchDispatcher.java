/*
 * Sends single-finger touches to a list of DragTargets. On press it hit-tests the cards of each
 * target's group and picks the card under the finger. Each target is then told whether it owns
 * that card's group before all targets get the press. Later moves and the release go to every
 * target with the same card, and the release clears the selection.
 */
package com.elvetra.cardgame.gui.touch;

import android.view.MotionEvent;

import com.elvetra.cardgame.gui.scene.Board;
import com.elvetra.cardgame.gui.scene.Card;
import com.elvetra.cardgame.gui.scene.CardGroup;
import com.elvetra.cardgame.gui.util.HitTester;

import java.util.List;

public abstract class TouchDispatcher implements InputListener
{
	private Board board;
	private List<DragTarget> targets;
	/**
	 * Reused on each press, one slot per target, to pass the targets' current groups to the hit
	 * test.
	 */
	private CardGroup[] hitTargets;
	/**
	 * Card held by the current drag; null between gestures and whenever a press hits nothing.
	 */
	protected Card selected = null;

	public TouchDispatcher(Board board, List<DragTarget> targets)
	{
		this.board = board;
		this.targets = targets;
		hitTargets = new CardGroup[targets.size()];
	}

	@Override
	public void onTouch(MotionEvent e)
	{
		// Screen y grows downward and world y upward, so y is flipped within the viewport: with
		// viewport[1] = 0 and viewport[3] = 800, a touch at screen y 100 becomes world y 700.
		float[] world = { e.getX(), board.renderState.viewport[3] + board.renderState.viewport[1] - e.getY(), 0 };
		int action = e.getAction() & MotionEvent.ACTION_MASK;

		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
			{
				// Presses with more than one finger start no drag, leaving two-finger gestures to
				// the zoomer.
				if (e.getPointerCount() == 1)
				{
					// Groups are re-read on every press, since each target returns the board's
					// current group at that time.
					for (int i = 0; i < hitTargets.length; i++)
					{
						hitTargets[i] = targets.get(i).getTarget();
					}

					selected = HitTester.hitTest(board, world, hitTargets);
					if (selected != null)
					{
						CardGroup g = board.groupOf(selected);
						// Every target updates its active flag before any of them sees the press;
						// BoardDragTarget acts only when active.
						for (DragTarget t : targets)
						{
							t.updateActive(g);
						}

						for (DragTarget t : targets)
						{
							t.onPress(selected, world);
						}
					}
				}
				break;
			}

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			{
				if (selected != null)
				{
					for (DragTarget t : targets)
					{
						t.onRelease(selected, world);
					}
				}
				// Cleared even when no card was held, so the next move does nothing until a new
				// press hits a card.
				selected = null;
				break;
			}

			case MotionEvent.ACTION_MOVE:
			{
				// A move with a second finger down is not forwarded, so pinching during a drag
				// does not move the card.
				if (e.getPointerCount() == 1 && selected != null)
				{
					for (DragTarget t : targets)
					{
						t.onMove(selected, world);
					}
				}
				break;
			}
		}
	}
}
