package com.elvetra.cardgame.gui.scene;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class Viewport {
	public int width;
	public int height;
    public float near;
    public float far;
    public float aspectRatio;


    
	public Viewport() {
		super();
	}

	/**
	 * h must be nonzero. For example 1920 by 1080 gives an aspect of about 1.78 and a near plane
	 * of 5.
	 */
	public void resize(Matrices m, int w, int h) {
		width = w;
		height = h;
		GLES20.glViewport(0, 0, w, h);

	    // Create a new perspective projection matrix. The height will stay the same
	    // while the width will vary as per aspect ratio.
	    aspectRatio = (float) w / h;
	    final float left = -aspectRatio;
	    final float right = aspectRatio;
	    final float bottom = -1.0f;
	    final float top = 1.0f;
	    // Landscape views get a farther near plane than portrait ones.
	    if (aspectRatio > 1.0f)
	    	near = 5f;
	    else
	    	near = 2.5f;
	    far = 100.0f;
		Matrix.frustumM(m.projection, 0, left, right, bottom, top, near, far);
	}
}
