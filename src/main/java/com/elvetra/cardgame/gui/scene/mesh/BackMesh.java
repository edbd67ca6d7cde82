package com.elvetra.cardgame.gui.scene.mesh;

/**
 * The back of a card, just behind the face and facing the other way.
 */
public class BackMesh extends Mesh {

	public BackMesh() {
		// Placed 0.002 behind the face, so the two never share a depth.
		face(FrontMesh.WIDTH, FrontMesh.HEIGHT, -0.002f, true);
	}
}
