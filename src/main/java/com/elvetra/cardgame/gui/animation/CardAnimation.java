/*
 * Moves a sprite's 4x4 matrix from start values to end values over duration milliseconds. Each
 * update writes into the target's matrix and marks it dirty. The path is linear, or a quadratic
 * Bezier when control values are set. The start values are taken from the target on the first
 * update at or after startTime, unless they were already set. Listeners are told when the
 * animation starts and when it finishes.
 */
package com.elvetra.cardgame.gui.animation;

import com.elvetra.cardgame.common.Time;
import com.elvetra.cardgame.gui.scene.CardSprite;
import com.elvetra.cardgame.gui.util.MatrixUtil;

import java.util.ArrayList;
import java.util.List;

public class CardAnimation {
	/**
	 * Defaults to the moment of creation, so the animation runs at once unless startTime is
	 * changed.
	 */
	public long startTime = Time.now();

	public long duration;

	private float[] fromValues;
	private float[] toValues;
	public CardSprite target;
	public boolean started = false;
	public boolean finished = false;

  private float[] controlValues;
	private List<AnimationListener> listeners;

	
	public void update() {
		if (finished) {
			return;
		}
		float distance = Time.now() - startTime;
		// With duration 200 and 50 ms elapsed, percentage is 0.25.
		float percentage = distance/ duration;
		// Before startTime, distance is negative and nothing is written.
		if (distance >= 0 && !started) {
			started = true;
			if (fromValues == null) {
				setFromValues(target.matrix);
			}
			if (listeners != null) {
				for (AnimationListener listener : listeners) {
					listener.onAnimationStarted(this);
				}
			}
		}
		if (started) {
			int matrixLen = fromValues.length;
			// On finishing, the exact end values are copied in, so no partial step is left over.
			if (percentage >= 1) {
				finished = true;
				for (int j = 0; j < matrixLen; j++) {
					target.matrix[j] = toValues[j];
				}
				if (listeners != null) {
					for (AnimationListener listener : listeners) {
						listener.onAnimationFinished(this);
					}
				}
				target.dirty = true;
				return;
			}

			for (int j = 0; j < matrixLen; j++) {
				// Elements that are equal in start and end are not written.
				if (toValues[j] != fromValues[j]) {
          if(controlValues != null) {
            // Quadratic Bezier through the control values
            target.matrix[j] =
                (1 - percentage) * (1 - percentage) * fromValues[j] +
                2 * (1 - percentage) * percentage * controlValues[j] +
                percentage * percentage * toValues[j];
          } else {
            // An element going from 0 to 2 at 0.25 becomes 0.5.
            target.matrix[j] =  (1-percentage) * fromValues[j] + toValues[j] * (percentage);
          }
        }
			}
			target.dirty = true;
		}

	}

	public void addListener(AnimationListener listener) {
		if (listeners == null) {
			listeners = new ArrayList<AnimationListener>();
		}
		listeners.add(listener);
	}

	public void setFromValues(float[] fromValues) {
		this.fromValues = MatrixUtil.copy(fromValues);
	}

	public void setToValues(float[] toValues) {
		this.toValues = MatrixUtil.copy(toValues);
	}

	public float[] getToValues() {
		return toValues;
	}

}
