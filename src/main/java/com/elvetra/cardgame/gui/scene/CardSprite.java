package com.elvetra.cardgame.gui.scene;

import android.opengl.Matrix;

/**
 * Anything placed by a model matrix; animations move it by rewriting matrix.
 */
public class CardSprite {
	/**
	 * Identity until placed, so a new sprite sits at the origin.
	 */
	public float[] matrix = new float[16];
	public float[] modelViewMatrix = new float[16];
	public float[] mvpMatrix = new float[16];
	/**
	 * Set whenever matrix changes; cleared once the matrices are brought up to date.
	 */
	public boolean dirty = true;

	public CardSprite() {
		Matrix.setIdentityM(matrix, 0);
	}

	/**
	 * Recomputes the model-view and model-view-projection matrices; done every frame, since the
	 * camera may have moved even when the sprite has not.
	 */
	public void updateMatrices(RenderContext context) {
		// View times model, then projection times that. Matrix products do not commute, so the
		// order matters.
		Matrix.multiplyMM(modelViewMatrix, 0, context.matrices.view, 0, matrix, 0);
		Matrix.multiplyMM(mvpMatrix, 0, context.matrices.projection, 0, modelViewMatrix, 0);
		dirty = false;
	}
}
