package com.elvetra.cardgame.gui.scene;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.elvetra.cardgame.gui.CardShaderProgram;
import com.elvetra.cardgame.gui.RenderableObject;
import com.elvetra.cardgame.gui.scene.mesh.CellMesh;

/**
 * One cell of the table surface; row 0 is the far edge (negative z) and col 0 the left edge, so the
 * grid covers -8..8 on x and z around the centre of the table.
 */
public class GridCell extends CardSprite implements RenderableObject {

	private CellMesh mesh;

	public GridCell(CellMesh mesh, int row, int col) {
		this.mesh = mesh;
		// Col 0 goes to x -7.5 and col 15 to 7.5, the centres of 16 unit cells, so the edges fall
		// on -8 and 8.
		Matrix.translateM(matrix, 0, col - 7.5f, 0f, row - 7.5f);
		// A face in the xy plane that faces +z ends up lying flat and facing up, along +y.
		Matrix.rotateM(matrix, 0, -90f, 1f, 0f, 0f);
	}

	@Override
	public void draw(CardShaderProgram program, RenderContext context) {
		// No texture name binds the table surface chosen by RenderContext.setTexture.
		program.bindTexture(null);
		updateMatrices(context);
		GLES20.glUniformMatrix4fv(program.mvMatrixHandle, 1, false, modelViewMatrix, 0);
		GLES20.glUniformMatrix4fv(program.mvpMatrixHandle, 1, false, mvpMatrix, 0);
		// 0 here, where the turn arrow passes 1.
		GLES20.glUniform1f(program.fullLightHandle, 0.0f);
		context.meshBuffers.bindAndDraw(program, mesh.bufferId, 6);
	}

	@Override
	public boolean isVisible() {
		return true;
	}
}
