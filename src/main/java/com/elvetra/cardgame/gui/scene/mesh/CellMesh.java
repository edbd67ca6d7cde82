package com.elvetra.cardgame.gui.scene.mesh;

/**
 * One unit square of the 16 by 16 table; its texture coordinates pick the cell's part of the
 * table surface, so the whole grid shows one picture.
 */
public class CellMesh extends Mesh {

	public CellMesh(int row, int col) {
		face(1f, 1f, 0f, false);
		// Column col spans s from col/16 to (col+1)/16; column 3 gives 0.1875 to 0.25.
		float s0 = col / 16f, s1 = (col + 1) / 16f;
		float t0 = row / 16f, t1 = (row + 1) / 16f;
		// Same vertex order as face(); the bottom corners take t1 because t = 0 is the image top.
		texCoords = new float[] { s0, t1, s1, t1, s1, t0, s0, t1, s1, t0, s0, t0 };
	}
}
