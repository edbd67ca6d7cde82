/*
 * Finds where the point five units above the table centre lies in view space. compute rebuilds the
 * matrix as that translation, applies it to the origin and then applies the view matrix. The
 * projection matrix is not applied, so projected holds view-space coordinates.
 */
package com.elvetra.cardgame.gui.scene;

import android.opengl.Matrix;

public class PointTransform extends CardSprite {
	public final float[] origin = new float[4];
	public final float[] translated = new float[4];
    public final float[] projected = new float[4];

	public PointTransform() {
		super();
		origin[0] = 0.0f; origin[1] = 0.0f; origin[2] = 0.0f; origin[3] = 1.0f;	
	}
	
	
	public void compute(Matrices m) {
		Matrix.setIdentityM(matrix, 0);
		Matrix.translateM(matrix, 0, 0.0f, 5.0f, 0.0f);
		Matrix.multiplyMV(translated, 0, matrix, 0, origin, 0);
		Matrix.multiplyMV(projected, 0, m.view, 0, translated, 0);
	}
}
