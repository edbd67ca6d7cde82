package com.elvetra.cardgame.gui.scene;

import android.opengl.GLES20;

import com.elvetra.cardgame.gui.CardShaderProgram;
import com.elvetra.cardgame.gui.RenderableObject;
import com.elvetra.cardgame.gui.scene.mesh.TurnArrowMesh;

/**
 * The arrow on the table pointing at the seat whose turn it is; RotationAnimation turns it from
 * seat to seat. Hidden while no seat has the turn.
 */
public class SeatRotation extends CardSprite implements RenderableObject {

	/**
	 * Angle, in degrees about the y axis, the arrow points at or is turning to.
	 */
	public float angle;
	/**
	 * Starts hidden, and placeTurnArrow shows it once a seat has the turn.
	 */
	public boolean visible = false;
	private TurnArrowMesh mesh;

	public SeatRotation(TurnArrowMesh mesh) {
		this.mesh = mesh;
	}

	@Override
	public void draw(CardShaderProgram program, RenderContext context) {
		program.bindTexture("on_turn_arrow");
		updateMatrices(context);
		GLES20.glUniformMatrix4fv(program.mvMatrixHandle, 1, false, modelViewMatrix, 0);
		GLES20.glUniformMatrix4fv(program.mvpMatrixHandle, 1, false, mvpMatrix, 0);
		// 1 here, where the table cells pass 0.
		GLES20.glUniform1f(program.fullLightHandle, 1.0f);
		context.meshBuffers.bindAndDraw(program, mesh.bufferId, 6);
	}

	@Override
	public boolean isVisible() {
		return visible;
	}
}
