/*
 * Turns accelerometer and magnetometer readings into camera offsets, with a toggle button deciding
 * whether readings are used. The constructor wires the sensors button and status text to one
 * SensorToggleListener, and startListening and stopListening register and remove this object with
 * the SensorManager. Each event stores the latest copy of its sensor's values; once both sensors
 * have reported, the rotation matrix's azimuth, pitch and roll go to updateOrientation. That
 * method first eases the camera toward the current smoothed targets and only then feeds the new
 * reading to smoothPitch and smoothRoll, so the camera follows targets from earlier events.
 */
package com.elvetra.cardgame.gui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elvetra.cardgame.CardApp;
import com.elvetra.cardgame.DrawableIds;
import com.elvetra.cardgame.StringIds;
import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.gui.scene.Camera;
import com.elvetra.cardgame.support.Preferences;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Listens to the accelerometer and magnetometer and turns the device tilt into camera pitch and
 * yaw offsets. The camera eases toward smoothed targets so it does not follow every sensor
 * reading.
 */
public class SensorRotationController implements SensorEventListener {

	/**
	 * Taken from the application context in the constructor and used to register and remove this
	 * listener.
	 */
	private SensorManager sensorManager = null;

	/**
	 * Target for the camera's pitch offset; only smoothPitch changes it, and updateOrientation
	 * eases the camera toward it.
	 */
	private float pitchSmoothed = 0;
	/**
	 * Recent readings for the moving average, at most seven after each smoothPitch call; pitchSum
	 * is their running total, so the average needs no loop.
	 */
	private Queue<Float> pitchSamples = new LinkedList<Float>();
	private float pitchSum;
	private float rollSmoothed = 0;
	private Queue<Float> rollSamples = new LinkedList<Float>();
	private float rollSum;
	/**
	 * Configuration orientation seen by the last smoothing call; -1 matches none, so the first
	 * call always starts with an empty window.
	 */
	private int lastPitchOrientation = -1;
	private int lastRollOrientation = -1;

    /**
     * Package-visible so SensorToggleListener can flip it; it stays UNKNOWN_SENSORS until the
     * first orientation update reads the saved preference.
     */
    SensorMode sensorMode = SensorMode.UNKNOWN_SENSORS;
    private TextView statusText;
	private View.OnClickListener clickListener = new SensorToggleListener(this);

	private ImageButton sensorButton;
	/**
	 * Latest copies of each sensor's values; both must be non-null before a rotation matrix is
	 * computed.
	 */
	private float[] magnetometerValues;
	private float[] accelerometerValues;
	private float[] rotationMatrix;
	private float[] inclinationMatrix;


	public void onResume() {
	}

	public SensorRotationController(Activity activity){

		sensorManager = (SensorManager) CardApp.getInstance().getSystemService(Context.SENSOR_SERVICE);

        sensorButton = (ImageButton) activity.findViewById(ViewIds.sensors_btn);
        sensorButton.setOnClickListener(clickListener);
        statusText = (TextView) activity.findViewById(ViewIds.sensors_status_text);
        // Shows the unavailable text until the first reading decides the mode.
        statusText.setText(CardApp.getInstance().getString(StringIds.unavaiable));
        statusText.setOnClickListener(clickListener);
	}
	

	
	/**
	 * Registers only the first sensor of each type; if either type is absent, its values stay null
	 * and onSensorChanged never reaches the camera.
	 */
	public void startListening(){


		List<Sensor> sensors = sensorManager.getSensorList(android.hardware.Sensor.TYPE_ACCELEROMETER);
		if (sensors != null && sensors.size() > 0)
			sensorManager.registerListener(this,
					sensors.get(0),
					SensorManager.SENSOR_DELAY_NORMAL);
		
		sensors = sensorManager.getSensorList(android.hardware.Sensor.TYPE_MAGNETIC_FIELD);
		if (sensors != null && sensors.size() > 0)
			sensorManager.registerListener(this,
					sensors.get(0),
					SensorManager.SENSOR_DELAY_NORMAL);

	}
	
	public void stopListening(){
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		// While switched off, readings are dropped before they are stored, so the camera stays
		// where it is.
		if (SensorMode.BUTTON_OFF == sensorMode) return;
		
		//rotate camera
		

		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// Copied because the system may reuse the event's values array for later events.
			accelerometerValues = event.values.clone();
		}else
			if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
				magnetometerValues = event.values.clone();
		 }
		
		if (accelerometerValues != null && magnetometerValues != null)
        {
            rotationMatrix = new float[16];
            inclinationMatrix = new float[16];

            // Returns false when the readings give no valid matrix, and such events change
            // nothing.
            if (SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, accelerometerValues, magnetometerValues))
            {
                // After getOrientation, orientationValues contains the azimuth, pitch and roll values.

                float[] orientationValues = new float[3];

                SensorManager.getOrientation(rotationMatrix, orientationValues);
                
                updateOrientation(orientationValues); 

            }

        }
		

	}

	
	private void updateOrientation(float[] rotation) {
		
		// ORIENTATION_PORTRAIT is 1 and ORIENTATION_LANDSCAPE is 2; below, this value also serves
		// as the index into the angles.
		final int orientation = CardApp.getInstance().getResources().getConfiguration().orientation;
		
		if (orientation >= Configuration.ORIENTATION_PORTRAIT){
			
			if (sensorMode  ==  SensorMode.UNKNOWN_SENSORS) {
			 	// The first usable reading sets the mode from the saved preference and updates the
			 	// button.
			 	sensorMode = Preferences.isSensorsOn() ? SensorMode.BUTTON_ON : SensorMode.BUTTON_OFF;
			 	updateButtonState();
			}
			

            boolean cameraChanged = false;
            Camera cam = CardApp.getBoard().renderState.camera;

            // Moves a seventh of the remaining gap on each event and stops within 0.1; for
            // example, offset 0 and target 14 give 2, then about 3.71.
            if (Math.abs(cam.pitchOffset - pitchSmoothed) > 0.1) {
                cam.pitchOffset -= (cam.pitchOffset - pitchSmoothed) / 7f;
                cameraChanged = true;
            }

            if (Math.abs(cam.yawOffset - rollSmoothed) > 0.1) {
                cam.yawOffset -= (cam.yawOffset - rollSmoothed) / 7f;
                cameraChanged = true;
            }

            if (cameraChanged) {
                cam.update();
            }


            // In portrait, index 1 is the pitch angle; in landscape, index 2 is the roll.
            // degreesToOffset maps the absolute angle, 0 to 180 degrees, onto -40 to 40, which
            // scales to -34 to 74; for example, 90 degrees gives 0 * 1.35 + 20 = 20.
            float pitchOffsetNew = degreesToOffset((float) Math.abs(Math.toDegrees(rotation[orientation])), 80f) * 1.35f + 20f;
            smoothPitch(orientation, pitchOffsetNew);


            // NOTE: rotation at index 0 is the azimuth (Z axis);
            // the vertical tilt is at index 1 or 2, depending on how the device is held

            int deviceOrientation = getDeviceOrientation();
            // -200 means the display rotation could not be read, and the roll sample is then
            // skipped.
            if (deviceOrientation != -200) {

                float rollOffsetNew = 0;
                // Picks roll (index 2) for portrait and pitch (index 1) for landscape, negated for
                // reverse portrait and for plain landscape.
                if (deviceOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                   rollOffsetNew = rotation[2];
                } else if (deviceOrientation ==  ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    rollOffsetNew = - rotation[2];
                } else if (deviceOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    rollOffsetNew = - rotation[1];
                } else if (deviceOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    rollOffsetNew = rotation[1];
                }
                // Roll samples are in degrees, while pitch samples are already camera offsets.
                smoothRoll(orientation, (float) Math.toDegrees(rollOffsetNew));
            }

			
		}
		
		
	}

	/**
	 * Keeps a seven-sample moving average of pitch offsets; the window starts over when the
	 * configuration orientation changes.
	 */
	private void smoothPitch(int orientation, float newValue){

        if (orientation != lastPitchOrientation) {
            lastPitchOrientation = orientation;
            pitchSamples.clear();
            pitchSum = 0;
        }

        final int MAX_SAMPLES = 7;
		pitchSamples.offer(newValue); //add to the end of the queue
		pitchSum += newValue;
		
		// Averaging starts only at the eighth sample: the new one joins, the oldest leaves, and
		// the sum of the remaining seven is divided by seven.
		if (pitchSamples.size() > MAX_SAMPLES) { //recalculate
			Float oldValue = pitchSamples.poll();
	        pitchSum -= oldValue;
	        float averageValue = pitchSum / MAX_SAMPLES;
	        
	        // The target changes only when the average moves by more than 2, so small jitter is
	        // ignored; for example, from 20 an average of 21.5 keeps 20, while 22.5 replaces it.
	        if (Math.abs(averageValue - pitchSmoothed) > 2) {
	        	pitchSmoothed = averageValue;
	        }
		}
		

	}


    /**
     * Same averaging and threshold as smoothPitch, with its own last orientation.
     */
    private void smoothRoll(int orientation, float newValue){

        if (orientation != lastRollOrientation) {
            lastRollOrientation = orientation;
            rollSamples.clear();
            rollSum = 0;
        }

        final int MAX_SAMPLES = 7;
        rollSamples.offer(newValue); //add to the end of the queue
        rollSum += newValue;

        if (rollSamples.size() > MAX_SAMPLES) { //recalculate
            Float oldValue = rollSamples.poll();
            rollSum -= oldValue;
            float averageValue = rollSum / MAX_SAMPLES;

            if (Math.abs(averageValue - rollSmoothed) > 2) {
                rollSmoothed = averageValue;
            }
        }


    }

    /**
     * Linear map from 0 to 180 degrees onto -range/2 to range/2; with range 80, 45 degrees gives
     * 0.25 * 80 - 40 = -20.
     */
    private float degreesToOffset(float degrees, float range) {
		return (degrees / 180f) * range - range/2f;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// Accuracy changes are only logged.
		Log2.info("ACCUARCY", "" + accuracy);
		
		
	}


	
	private int getDeviceOrientation(){
		//returns an ActivityInfo screen orientation, or -200 if the display rotation can't be read
		int rotation;
		// Any failure here, such as no current activity, returns -200 instead of throwing.
		try{
			rotation = CardApp.getActivity()
                    .getWindowManager()
                    .getDefaultDisplay()
                    .getRotation();
		}catch(Exception e){
			return -200;
		}
		
		DisplayMetrics dm = new DisplayMetrics();
		CardApp.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// Natural portrait is detected when rotation 0 or 180 shows a taller screen, or rotation
		// 90 or 270 a wider one; a device whose natural orientation is landscape, at ROTATION_90
		// with height above width, takes the second branch and gives portrait.
		int orientation;
		// if the device's natural orientation is portrait:
		if ((rotation == Surface.ROTATION_0
				|| rotation == Surface.ROTATION_180)
				&& height > width ||
				(rotation == Surface.ROTATION_90
				|| rotation == Surface.ROTATION_270)
				&& width > height) {
			switch(rotation) {
			case Surface.ROTATION_0:
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				break;
			case Surface.ROTATION_90:
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
			case Surface.ROTATION_180:
				orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
				break;
			case Surface.ROTATION_270:
				orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				break;
			default:
				Log2.error("Orientation", "Unknown screen orientation. Defaulting to " + "portrait.");
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				break;
				}
			} else {
			// if the device's natural orientation is landscape or if the device
			// is square:
				switch(rotation) {
				case Surface.ROTATION_0:
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
				case Surface.ROTATION_90:
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
				case Surface.ROTATION_180:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
					break;
				case Surface.ROTATION_270:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
					break;
				default:
					Log2.error("Orientation", "Unknown screen orientation. Defaulting to " + "landscape.");
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
				}
			}
		
		return orientation;
	}

    /**
     * While the mode is undecided, only the text changes, to unavailable; otherwise the button
     * image and the text both follow isSensorsOn.
     */
    final void updateButtonState() {
        if (sensorMode != SensorMode.UNKNOWN_SENSORS) {
            sensorButton.setImageDrawable(CardApp.getInstance().getResources().getDrawable(isSensorsOn() ? DrawableIds.sensors_on : DrawableIds.sensors_off));
            statusText.setText(CardApp.getInstance().getString(isSensorsOn() ? StringIds.sensors_on : StringIds.sensors_off));
        } else {
            statusText.setText(CardApp.getInstance().getString(StringIds.unavaiable));
        }
    }

    /**
     * Saves the preference from the resulting mode, so a call while undecided leaves the mode
     * undecided and saves off.
     */
    public void disableSensors() {
        if (this.sensorMode == SensorMode.BUTTON_ON) {
            this.sensorMode = SensorMode.BUTTON_OFF;
        }
        Preferences.setSensorsOn(this.sensorMode == SensorMode.BUTTON_ON);
    }

    /**
     * Turns on only from BUTTON_OFF; while the mode is undecided it stays so and off is saved.
     */
    public void enableSensors() {
        if (this.sensorMode == SensorMode.BUTTON_OFF) {
            this.sensorMode = SensorMode.BUTTON_ON;
        }
        Preferences.setSensorsOn(this.sensorMode == SensorMode.BUTTON_ON);

    }

    public boolean isSensorsOn() {
        return this.sensorMode == SensorMode.BUTTON_ON;
    }
}
