package com.elvetra.cardgame.gui.scene.mesh;

import com.elvetra.cardgame.gui.board.mesh.MeshEntry;

/**
 * A mesh of one flat face; sprites place it in the scene with their matrix, and pieces that lie on
 * the table are turned down by -90 degrees about x there.
 */
public abstract class Mesh extends MeshEntry {
	protected float[] vertices;
	protected float[] normals;
	// The top of the image is t = 0.
	protected float[] texCoords = { 0f, 1f, 1f, 1f, 1f, 0f, 0f, 1f, 1f, 0f, 0f, 0f };

	@Override
	public float[] getVertices() {
		return vertices;
	}

	@Override
	public float[] getNormals() {
		return normals;
	}

	@Override
	public float[] getTexCoords() {
		return texCoords;
	}

	/**
	 * A width by height face centred on the origin in the xy plane at depth z, facing +z, or -z
	 * when back is set. Both sides wind counter-clockwise as seen from the side they face.
	 */
	protected void face(float width, float height, float z, boolean back) {
		// Negating x for the back mirrors the corners. The triangles then still wind
		// counter-clockwise seen from -z, and the picture reads unmirrored from behind.
		float x = back ? -width / 2f : width / 2f;
		float y = height / 2f;
		float n = back ? -1f : 1f;
		// Two triangles, (-x,-y) (x,-y) (x,y) and (-x,-y) (x,y) (-x,y), paired vertex by vertex
		// with texCoords.
		vertices = new float[] {
				-x, -y, z,  x, -y, z,  x, y, z,
				-x, -y, z,  x, y, z,  -x, y, z };
		normals = new float[] {
				0f, 0f, n,  0f, 0f, n,  0f, 0f, n,
				0f, 0f, n,  0f, 0f, n,  0f, 0f, n };
	}
}
