/*
 * Swings its target around the y axis from startAngle to endAngle. The matrix is rebuilt from
 * identity on each update. The base class's start and end matrices and its listeners are not used.
 */
package com.elvetra.cardgame.gui.animation;

import android.opengl.Matrix;

import com.elvetra.cardgame.common.Time;
import com.elvetra.cardgame.gui.scene.Board;

public class RotationAnimation extends CardAnimation {

	public float startAngle;
	public float endAngle;

	@Override
	public void update() {
		if (finished) {
			return;
		}
		float distance = Time.now() - startTime;
		float percentage = distance / duration;

		if (distance >= 0 && !started) {
			started = true;
		}

		if (started) {

			if (percentage >= 1) {
				finished = true;
				// Clamping at 1 makes the last frame land exactly on endAngle.
				percentage = 1;
			}

			// From 0 to 90 degrees at 0.5, current is 45.
			float current = startAngle + percentage * (endAngle - startAngle);
			// Rebuilding from identity means nothing from earlier frames builds up in the matrix.
			Matrix.setIdentityM(target.matrix, 0);
			Matrix.rotateM(target.matrix, 0, current, 0, 1, 0);
			Matrix.translateM(target.matrix, 0, 0, 0.09f, Board.handDistance - 3f);
			Matrix.rotateM(target.matrix, 0, -90, 0, 1, 0);
			Matrix.rotateM(target.matrix, 0, -90, 1, 0, 0);
			target.dirty = true;
		}

	}
}
