/*
 * A single marker sprite, drawn with the hand_of_god texture at full light using its own mesh.
 * isVisible reports the visible flag, which starts false; draw itself does not check it.
 */
package com.elvetra.cardgame.gui.scene;

import android.opengl.GLES20;

import com.elvetra.cardgame.gui.CardShaderProgram;
import com.elvetra.cardgame.gui.RenderableObject;
import com.elvetra.cardgame.gui.scene.mesh.HandOfGodMesh;
import com.elvetra.cardgame.gui.scene.mesh.Mesh;

public class HandOfGod extends Sprite implements RenderableObject {

	/**
	 * Built from a separate HandOfGodMesh and shared by all instances; nothing in this class reads
	 * it.
	 */
	public static float[] vertices = (new HandOfGodMesh()).getVertices();
	public boolean visible = false;
	private Mesh mesh;

	public HandOfGod(Mesh mesh) {
		this.mesh = mesh;
	}
	

	@Override
	public void draw(CardShaderProgram program, RenderContext context) {
			program.bindTexture("hand_of_god");
			updateMatrices(context);
	    	// Pass in the model view matrix.
	        GLES20.glUniformMatrix4fv(program.mvMatrixHandle, 1, false, modelViewMatrix, 0);                
	        // Pass in the combined matrix.
	        GLES20.glUniformMatrix4fv(program.mvpMatrixHandle, 1, false, mvpMatrix, 0);
	        // Always full light, unlike cards, whose light follows lit.
	        GLES20.glUniform1f(program.fullLightHandle, 1.0f);
	        context.meshBuffers.bindAndDraw(program, mesh.bufferId, 6);

	}

	@Override
	public boolean isVisible() {
		return visible;
	}

}
