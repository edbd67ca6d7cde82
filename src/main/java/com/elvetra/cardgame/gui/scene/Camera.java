package com.elvetra.cardgame.gui.scene;

import android.opengl.Matrix;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.support.CardGameUtils;

/**
 * Orbit camera: distance is used as a pitch angle in degrees and baseTilt as the orbit radius.
 */
public class Camera extends CardSprite {
	public static float minTilt = 15f;
	public static float maxTilt = 55f;
	public static float minDistance = 15f;
	public static float maxDistance = 85f;
	public static float phoneDistance = 50.0f;
	public static float phoneTilt = 20.0f;
	public static float tabletDistance = 45.0f;
	public static float tabletTilt = 30.0f;
	public static float midTilt = 35f;
	
	public float[] eye = {0.0f, 0.0f, 0.0f, 1.0f};
	public float[] center = {0.0f, 0.0f, 0.0f, 1.0f};
	public float[] target = {0.0f, 0.0f, 0.0f, 1.0f};
	public float[] up = {0.0f, 1.0f, 0.0f, 1.0f};
	public float baseDistance;
	public float distanceOffset;
	public float tilt;
	public float tiltOffset;

	public float baseTilt;

	public Camera() {
		super();
		baseDistance = baseDistanceFor();
		distanceOffset = 0.0f;
		tilt= 0.0f;
		tiltOffset = 0.0f;
		baseTilt = baseTiltFor();
	}


	public void apply(Matrices m) {
        // The eye is the origin carried through the orbit matrix; apply must follow update so the
        // matrix is current.
        Matrix.multiplyMV(eye, 0, matrix, 0, center, 0);
        Matrix.setLookAtM(m.view, 0, eye[0], eye[1], eye[2], target[0], target[1], target[2], up[0], up[1], up[2]);
        dirty = false;
	}
	
	public void update() {

        // Offsets come from gestures; the sum is clamped to 15..85, but getDistance returns it
        // unclamped.
        float distance = baseDistance + distanceOffset;
        if (distance > maxDistance)
        	distance = maxDistance;
        if (distance < minDistance)
        	distance = minDistance;

        computeView(matrix, distance, tilt + tiltOffset, baseTilt);

    	// Re-fans the current hand to the new view, so the controller must exist before the first
    	// update.
    	CardApp.getBoard().updateCamera();
		dirty = true;

	}

	public void computeView(float[] out,float distance, float tilt, float baseTilt) {
        Matrix.setIdentityM(out, 0);
        // Yaw first, then pitch, then move out along z by the radius.
        Matrix.rotateM(out, 0, tilt, 0.0f, 1.0f, 0.0f);
        Matrix.rotateM(out, 0, -distance, 1.0f, 0.0f, 0.0f);
        Matrix.translateM(out, 0, 0.0f, 0.0f, baseTilt);
    }

	public float getDistance() {
		return baseDistance + distanceOffset;
	}

	public float getTilt() {
		return tilt + tiltOffset;
	}


	public void resetOffsets() {
		distanceOffset = 0.0f;
		tiltOffset = 0.0f;
	}

	public static float baseDistanceFor() {
		return CardGameUtils.isTablet()? Camera.tabletDistance : Camera.phoneDistance;
	}

	public static float baseTiltFor() {
		return CardGameUtils.isTablet()? Camera.tabletTilt : Camera.phoneTilt;
	}


}
