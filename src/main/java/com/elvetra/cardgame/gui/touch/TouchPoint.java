/*
 * Holds one pointer's position and event time, plus static geometry for two-finger gestures: the
 * distance between points, the shared vertical movement of two fingers, and the angle between two
 * finger lines.
 */
package com.elvetra.cardgame.gui.touch;

import android.view.MotionEvent;

public class TouchPoint
{
	public float x = 0, y = 0;
	public long time;

	public void update(MotionEvent e, int i)
	{
		x = e.getX(i);
		y = e.getY(i);
		time = e.getEventTime();
	}

	public static float distance(TouchPoint a, TouchPoint b)
	{
		float dx = a.x - b.x;
		float dy = a.y - b.y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Returns how far both fingers moved together vertically, where each pair is one finger's old
	 * and new y. If both moved the same way, the smaller movement is used; otherwise the result is
	 * 0.
	 */
	public static float commonVerticalDelta(TouchPoint a1, TouchPoint a2, TouchPoint b1, TouchPoint b2)
	{
		float d1 = a1.y - a2.y;
		float d2 = b1.y - b2.y;

		// Both negative: max picks the one nearest zero, so -30 and -20 give -20.
		if (d1 < 0 && d2 < 0)
		{
			return Math.max(d1, d2);
		}
		else if (d1 > 0 && d2 > 0)
		{
			return Math.min(d1, d2);
		}

		return 0f;
	}

	// returns the tilt of line begA-endA relative to the tilt of line begB-endB, in DEGREES
	public static float angleBetween(TouchPoint begA, TouchPoint endA, TouchPoint begB, TouchPoint endB)
	{
		// atan2 gives each line's tilt in radians from -pi to pi, converted to degrees before the
		// difference.
		float tiltA = (float) Math.atan2(begA.y - endA.y, begA.x - endA.x);
		float tiltB = (float) Math.atan2(begB.y - endB.y, begB.x - endB.x);

		return angleDifference((float) Math.toDegrees(tiltA), (float) Math.toDegrees(tiltB));
	}

	// returns a - b, in degrees
	private static float angleDifference(float a, float b)
	{
		b = normalizeDegrees(b);
		a = normalizeDegrees(a);
		float d = a - b;
		// Wraps the difference into -180..180 so the shorter turn is reported: a = 350 and b = 10
		// give 340, which becomes -20.
		if (d < -180)
		{
			d += 360;
		}
		else if (d > 180)
		{
			d -= 360;
		}
		return d;
	}

	private static float normalizeDegrees(float a)
	{
		// Brings any angle into 0 up to, but not including, 360: -90 becomes 270 and 720 becomes
		// 0.
		while (a < 0)
		{
			a += 360.0;
		}
		while (a >= 360.0)
		{
			a -= 360.0;
		}
		return a;
	}
}
