/*
 * Turns two-finger moves into camera changes on the board's render state. A down or up event with
 * exactly two pointers stores their positions as a baseline, and any other pointer count clears
 * it. Each move compares the baseline (a1, a2) with the current points (b1, b2) to change radius,
 * pitch and possibly yaw. The baseline is then advanced. A "BlockZoomer" message suspends all
 * handling until a given time.
 */
package com.elvetra.cardgame.gui.touch;

import android.view.MotionEvent;

import com.elvetra.cardgame.common.Time;
import com.elvetra.cardgame.gui.scene.Board;
import com.elvetra.cardgame.gui.scene.Camera;
import com.elvetra.cardgame.localmessage.BlockZoomerMessage;
import com.elvetra.cardgame.localmessage.LocalMessage;

/**
 * Two-finger gesture: pinch changes the camera radius, a shared vertical drag its pitch, and a
 * twist rotates the camera.
 */
public class PinchZoomer implements InputListener
{
	private Board board;
	/**
	 * Baseline finger positions; null means no two-finger gesture is in progress, and moves are
	 * then ignored.
	 */
	private TouchPoint a1 = new TouchPoint(), a2 = new TouchPoint();
	/**
	 * Reused each move to hold the current finger positions.
	 */
	private TouchPoint b1 = new TouchPoint(), b2 = new TouchPoint();
	private long blockedUntil = 0;
    
	public PinchZoomer(Board board)
	{
		this.board = board;
	}

	/**
	 * Setting a time in the future also drops the baseline, so a gesture cannot resume after the
	 * block until fingers are put down again.
	 */
	public void setBlockedUntil(long when)
	{
		blockedUntil = when;
		if (isBlocked())
		{
			a1 = a2 = null;
		}
	}

	private boolean isBlocked()
	{
		return Time.now() < blockedUntil;
	}

	@Override
	public void onTouch(MotionEvent e)
	{
		if (isBlocked())
		{
			return;
		}

		// The mask strips the pointer index from the action, so secondary-finger down and up
		// events match the cases below.
		int action = e.getAction() & MotionEvent.ACTION_MASK;

		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_UP:
			{
				// Whenever the finger count changes, the baseline is rebuilt only when exactly two
				// fingers remain.
				if (e.getPointerCount() == 2)
				{
					a1 = new TouchPoint();
					a2 = new TouchPoint();
					a1.update(e, 0);
					a2.update(e, 1);
				}
                else
                {
                    a1 = a2 = null;
                }
				break;
			}

			case MotionEvent.ACTION_MOVE:
			{
				// A null a1 means no baseline exists, for example after a block or with a third
				// finger, so the move is ignored.
				if (e.getPointerCount() == 2 && a1 != null)
				{
					b1.update(e, 0);
					b2.update(e, 1);

					float d1 = TouchPoint.distance(a1, a2);
					float d2 = TouchPoint.distance(b1, b2);
					// Fingers spreading makes d2 larger and lowers the radius: 100px spread is 10
					// radius units.
					board.renderState.camera.radius += (d1 - d2) / 10;
					if (board.renderState.camera.radius < Camera.minRadius)
					{
						board.renderState.camera.radius = Camera.minRadius;
					}
					if (board.renderState.camera.radius > Camera.maxRadius)
					{
						board.renderState.camera.radius = Camera.maxRadius;
					}

					// The arguments pair each finger's old and new point. Finger one moving from y
					// 500 to 470 and finger two from 520 to 500 give 20, raising basePitch by 2;
					// fingers moving in opposite directions give 0.
					float dy = TouchPoint.commonVerticalDelta(a1, b1, a2, b2);
					board.renderState.camera.basePitch += dy / 10;

					if (board.renderState.camera.basePitch < Camera.minPitch)
					{
						board.renderState.camera.basePitch = Camera.minPitch;
					}
					if (board.renderState.camera.basePitch > Camera.maxPitch)
					{
						board.renderState.camera.basePitch = Camera.maxPitch;
					}

					// Rotation is allowed only when localSeat is negative.
					if (board.localSeat < 0)
					{
						// theta is the tilt of the old finger line minus that of the new one, in
						// degrees.
						float theta = TouchPoint.angleBetween(a1, a2, b1, b2);
						board.renderState.camera.yaw -= theta;
					}

					// Applied once after radius, pitch and yaw have all been clamped or changed.
					board.renderState.camera.update();

					// Advancing the baseline makes each move apply only the change since the
					// previous event.
					a1.update(e, 0);
					a2.update(e, 1);
				}
    		}
		}
	}

	@Override
	public void onEvent(LocalMessage m)
	{
		if ("BlockZoomer".equals(m.typeName))
		{
			BlockZoomerMessage bzm = (BlockZoomerMessage) m;
			setBlockedUntil(bzm.time);
		}
	}
}
