/*
 * Draws one playing card as a sprite in up to three passes that share the card's matrices: the
 * face with the card's texture or the blank texture, the back with the back texture and full light
 * off, and a selection overlay when the card is selected. lit switches full lighting for the face
 * and the overlay. A shared static vertex array lets any card be projected to the screen.
 */
package com.elvetra.cardgame.gui.scene;

import android.opengl.GLES20;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.gui.CardShaderProgram;
import com.elvetra.cardgame.gui.RenderableObject;
import com.elvetra.cardgame.gui.scene.mesh.FrontMesh;
import com.elvetra.cardgame.gui.scene.mesh.Mesh;

public class Card extends Sprite implements RenderableObject {

	/**
	 * Built once from a separate FrontMesh and shared by every card; transform projects these same
	 * vertices whatever meshes a card draws with.
	 */
	public static float[] vertices = (new FrontMesh()).getVertices();
	public float width, height, depth;
	/**
	 * When true, the face is drawn with the blank texture; clearBoard sets it and naming a card
	 * during a load clears it.
	 */
	public boolean blank = false;
	public boolean selected = false;
	public boolean visible = true;
	public float[] position = new float[3];
	public float[] hitPosition = new float[3];
	public boolean faceDown = false;
	public String cardName;
	
	private Mesh frontMesh;
	private Mesh backMesh;
	private Mesh selectedMesh;
	
	public Card(String cardName, Mesh frontMesh, Mesh backMesh, Mesh selectedMesh) {
		this.cardName = cardName;
		this.frontMesh = frontMesh;
		this.backMesh = backMesh;
		this.selectedMesh = selectedMesh;
	}
	
	
	@Override
	public void draw(CardShaderProgram program, RenderContext context) {
		if (blank)
			program.bindTexture("blank");
		else
			program.bindTexture(CardApp.getBoard().getTextureName(cardName));
		// Must run before the uniform uploads so both matrices belong to this card.
		updateMatrices(context);

    	// Pass in the model view matrix.
        GLES20.glUniformMatrix4fv(program.mvMatrixHandle, 1, false, modelViewMatrix, 0);                
        // Pass in the combined matrix.
        GLES20.glUniformMatrix4fv(program.mvpMatrixHandle, 1, false, mvpMatrix, 0);

        GLES20.glUniform1f(program.fullLightHandle, lit ? 1.0f : 0.0f);
        context.meshBuffers.bindAndDraw(program, frontMesh.bufferId, 6);
        // The back pass runs every time, whatever faceDown holds.
        program.bindTexture("back");
        GLES20.glUniform1f(program.fullLightHandle, 0.0f);
        context.meshBuffers.bindAndDraw(program, backMesh.bufferId, 6);
        if (selected) {
	        program.bindTexture("selected");
            GLES20.glUniform1f(program.fullLightHandle, lit ? 1.0f : 0.0f);
            context.meshBuffers.bindAndDraw(program, selectedMesh.bufferId, 6);
        }

	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Projects the shared vertices through the card's matrices and the viewport into out,
	 * returning Sprite.transform's result.
	 */
	public boolean transform(Matrices matrices, int[] viewport, float[] out) {
		return super.transform(vertices, matrices, out, viewport);
	}

}
