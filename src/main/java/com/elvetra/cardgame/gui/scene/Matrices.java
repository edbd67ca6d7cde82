package com.elvetra.cardgame.gui.scene;

import android.opengl.Matrix;

/**
 * The view matrix, set by Camera.apply, and the projection matrix, set by Viewport.resize.
 */
public class Matrices {
	public float[] view = new float[16];
	public float[] projection = new float[16];

	/**
	 * Identity until Camera.apply and Viewport.resize first run.
	 */
	public Matrices() {
		Matrix.setIdentityM(view, 0);
		Matrix.setIdentityM(projection, 0);
	}
}
