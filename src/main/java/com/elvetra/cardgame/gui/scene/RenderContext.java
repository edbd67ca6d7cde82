/*
 * Bundles the state a renderer shares: matrices, camera, animation queue, screen, mesh buffers,
 * shader and the pointer point. It caches the last texture name so the loader runs only on a
 * change. flush releases the mesh buffers and the shader's textures, skipping either one if it is
 * null.
 */
package com.elvetra.cardgame.gui.scene;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.gui.CardShaderProgram;
import com.elvetra.cardgame.gui.MeshBuffers;
import com.elvetra.cardgame.gui.animation.AnimationQueue;
import com.elvetra.cardgame.gui.texture.TextureLoader;

public class RenderContext {
	public Matrices matrices;       // The view and projection matrices
	public PointTransform pointer;
    public CardShaderProgram shader; // The texture shader program for drawing cards
    public Camera camera;
	public AnimationQueue animations; // Tracks animations for each card
	public Viewport screen;
	public MeshBuffers meshBuffers;
 	private String lastTexture;
 	private String currentTexture;
	public int[] viewport;          // Left, top, width and height of the view on screen

	public RenderContext() {
		matrices = new Matrices();
		pointer = new PointTransform();
		camera = new Camera();
		animations = new AnimationQueue();
		screen = new Viewport();
		meshBuffers = new MeshBuffers();
		viewport = new int[4];
	}

	public void flush() {
		if (meshBuffers != null)
			meshBuffers.release();
		if (shader != null)
			shader.deleteTextures();
	}

	/**
	 * Loads only when the name differs from the last one loaded, so setTexture must run first.
	 */
	public void applyTexture() {
		if (!currentTexture.equals(lastTexture)) {
			lastTexture = currentTexture;
	    	TextureLoader.loadTexture(CardApp.getInstance(), currentTexture, shader.textureIds);
		}
	}

	/**
	 * reset forgets the last texture, so the next applyTexture reloads even an unchanged name.
	 */
	public void setTexture(String texture, boolean reset) {
		currentTexture = texture;
		if (reset)
			lastTexture = null;
	}

}
