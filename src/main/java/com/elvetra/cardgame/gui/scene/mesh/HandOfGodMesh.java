/*
 * A square face one unit on each side, in the xy plane at the origin, facing +z.
 */
package com.elvetra.cardgame.gui.scene.mesh;

public class HandOfGodMesh extends Mesh {

	public HandOfGodMesh() {
		face(1f, 1f, 0f, false);
	}
}
