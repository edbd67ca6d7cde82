/*
 * Places the view on a sphere around the table centre. update clamps the summed pitch, builds the
 * camera matrix from pitch, yaw and radius, asks the board to re-fan the local hand and marks the
 * camera dirty. apply then turns that matrix into the view matrix and clears dirty. Base pitch and
 * radius depend on whether the device is a tablet; gesture offsets are added on top and cleared by
 * resetOffsets.
 */
package com.elvetra.cardgame.gui.scene;

import android.opengl.Matrix;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.support.CardGameUtils;

/**
 * Orbit camera: pitch and yaw are angles in degrees, radius is the distance from the centre.
 */
public class Camera extends CardSprite {
	/**
	 * Limits and device presets for the orbit; of the limits, only minPitch and maxPitch are
	 * applied in this class.
	 */
	public static float minRadius = 15f;
	public static float maxRadius = 55f;
	public static float minPitch = 15f;
	public static float maxPitch = 85f;
	public static float phonePitch = 50.0f;
	public static float phoneRadius = 20.0f;
	public static float tabletPitch = 45.0f;
	public static float tabletRadius = 30.0f;
	public static float midRadius = 35f;
	
	/**
	 * eye is recomputed from center on every apply; target is the point looked at, the origin by
	 * default.
	 */
	public float[] eye = {0.0f, 0.0f, 0.0f, 1.0f};
	public float[] center = {0.0f, 0.0f, 0.0f, 1.0f};
	public float[] target = {0.0f, 0.0f, 0.0f, 1.0f};
	public float[] up = {0.0f, 1.0f, 0.0f, 1.0f};
	public float basePitch;
	public float pitchOffset;
	public float yaw;
	public float yawOffset;

	public float radius;

	public Camera() {
		super();
		basePitch = basePitchFor();
		pitchOffset = 0.0f;
		yaw= 0.0f;
		yawOffset = 0.0f;
		radius = baseRadiusFor();
	}


	public void apply(Matrices m) {
        // center is the origin, so eye becomes the translation part of matrix, that is, the orbit
        // position.
        Matrix.multiplyMV(eye, 0, matrix, 0, center, 0);
        Matrix.setLookAtM(m.view, 0, eye[0], eye[1], eye[2], target[0], target[1], target[2], up[0], up[1], up[2]);
        dirty = false;
	}
	
	public void update() {

        // Offsets come from gestures; the sum is clamped to 15..85, but getPitch returns it
        // unclamped.
        float pitch = basePitch + pitchOffset;
        if (pitch > maxPitch)
        	pitch = maxPitch;
        if (pitch < minPitch)
        	pitch = minPitch;

        computeView(matrix, pitch, yaw + yawOffset, radius);

    	// Re-fans the local hand to the new view, so the board must exist before the first
    	// update.
    	CardApp.getBoard().placeLocalHand();
		dirty = true;

	}

	/**
	 * Rotations post-multiply, so the radius push runs along the pitched and yawed z axis. For
	 * example, yaw 0, pitch 50 and radius 20 put the eye near (0, 15.3, 12.9).
	 */
	public void computeView(float[] out,float pitch, float yaw, float radius) {
        Matrix.setIdentityM(out, 0);
        Matrix.rotateM(out, 0, yaw, 0.0f, 1.0f, 0.0f);
        Matrix.rotateM(out, 0, -pitch, 1.0f, 0.0f, 0.0f);
        Matrix.translateM(out, 0, 0.0f, 0.0f, radius);
    }

	public float getPitch() {
		return basePitch + pitchOffset;
	}

	public float getYaw() {
		return yaw + yawOffset;
	}


	public void resetOffsets() {
		pitchOffset = 0.0f;
		yawOffset = 0.0f;
	}

	/**
	 * Read once at construction: pitch 45 and radius 30 on tablets, 50 and 20 on phones.
	 */
	public static float basePitchFor() {
		return CardGameUtils.isTablet()? Camera.tabletPitch : Camera.phonePitch;
	}

	public static float baseRadiusFor() {
		return CardGameUtils.isTablet()? Camera.tabletRadius : Camera.phoneRadius;
	}


}
