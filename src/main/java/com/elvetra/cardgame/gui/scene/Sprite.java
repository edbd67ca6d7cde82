package com.elvetra.cardgame.gui.scene;

import android.opengl.Matrix;

/**
 * A drawn piece that can be lit, fanned by offset and angle, and hit-tested on screen.
 */
public class Sprite extends CardSprite {
	public boolean lit = false;
	public float offset;
	public float angle;
	public boolean moving = false;

	/**
	 * Projects vertices, x y z triples in sprite space, to window coordinates written as x y z
	 * triples into out (z is depth, 0 near to 1 far). viewport is left, bottom, width, height.
	 * Returns false when a vertex lies behind the camera.
	 */
	public boolean transform(float[] vertices, Matrices matrices, float[] out, int[] viewport) {
		float[] mvp = new float[16];
		Matrix.multiplyMM(mvp, 0, matrices.view, 0, matrix, 0);
		// mvp is cloned because multiplyMM's result must not overlap its inputs.
		Matrix.multiplyMM(mvp, 0, matrices.projection, 0, mvp.clone(), 0);
		float[] in = { 0f, 0f, 0f, 1f };
		float[] clip = new float[4];
		// An incomplete trailing triple is skipped, and out must be at least as long as vertices.
		for (int i = 0; i + 2 < vertices.length; i += 3) {
			in[0] = vertices[i];
			in[1] = vertices[i + 1];
			in[2] = vertices[i + 2];
			Matrix.multiplyMV(clip, 0, mvp, 0, in, 0);
			// w <= 0 puts the vertex behind the camera. out may already hold the earlier vertices
			// by then.
			if (clip[3] <= 0f)
				return false;
			// Maps -1..1 to the viewport. For example, with left 0 and width 800, x/w = 0.5 gives
			// 600.
			out[i] = viewport[0] + viewport[2] * (clip[0] / clip[3] + 1f) / 2f;
			out[i + 1] = viewport[1] + viewport[3] * (clip[1] / clip[3] + 1f) / 2f;
			out[i + 2] = (clip[2] / clip[3] + 1f) / 2f;
		}
		return true;
	}
}
