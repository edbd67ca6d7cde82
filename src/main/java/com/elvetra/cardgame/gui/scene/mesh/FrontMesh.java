package com.elvetra.cardgame.gui.scene.mesh;

/**
 * The face of a card; its vertices also serve every card for hit tests.
 */
public class FrontMesh extends Mesh {
	/**
	 * BackMesh and SelectedMesh reuse this size, so they cover the face exactly.
	 */
	public static final float WIDTH = 1f;
	public static final float HEIGHT = 1.5f;

	public FrontMesh() {
		face(WIDTH, HEIGHT, 0f, false);
	}
}
