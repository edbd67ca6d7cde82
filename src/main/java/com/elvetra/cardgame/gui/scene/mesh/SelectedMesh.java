package com.elvetra.cardgame.gui.scene.mesh;

/**
 * Overlay drawn just in front of the face of a selected card.
 */
public class SelectedMesh extends Mesh {

	public SelectedMesh() {
		// Placed 0.002 in front of the face, so it draws over it rather than level with it.
		face(FrontMesh.WIDTH, FrontMesh.HEIGHT, 0.002f, false);
	}
}
