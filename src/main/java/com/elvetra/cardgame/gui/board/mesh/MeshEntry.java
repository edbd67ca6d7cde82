package com.elvetra.cardgame.gui.board.mesh;

/**
 * Geometry that MeshBuffers packs into one GL vertex buffer: six vertices (two triangles) per
 * face, with the normals and texture coordinates of a single face shared by every face.
 */
public abstract class MeshEntry {
	/**
	 * Set by MeshBuffers.upload; 0 until then.
	 */
	public int bufferId;

	/**
	 * Six x y z vertices per face, so the vertex count is a multiple of six, while the other two
	 * arrays cover one face.
	 */
	public abstract float[] getVertices();
	public abstract float[] getNormals();
	public abstract float[] getTexCoords();
}
