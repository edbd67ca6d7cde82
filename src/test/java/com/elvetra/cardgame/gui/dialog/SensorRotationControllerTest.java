/*
 * Registers an accelerometer and a magnetometer with Robolectric's sensor manager before the table
 * harness is built, opens the settings panel and feeds paired readings to the app. It then checks
 * the sensors status text, the stored preference and the camera's pitch and yaw offsets. The
 * status reads "Sensors unavailable" until the first reading arrives. After that, both the sensors
 * button and the status text switch the stored choice.
 */
package com.elvetra.cardgame.gui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.elvetra.cardgame.ViewIds;
import com.elvetra.cardgame.gui.scene.Camera;
import com.elvetra.cardgame.server.TableHarness;
import com.elvetra.cardgame.support.Preferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorBuilder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The settings panel's sensors toggle: while on, the device's tilt turns the table's camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SensorRotationControllerTest {

	@After
	public void leave() {
		TableHarness.leaveLast();
	}

	/**
	 * Built with Robolectric's SensorBuilder; tilt sends events that carry these same Sensor
	 * objects, so listeners registered for them receive the readings.
	 */
	private final Sensor accelerometer = SensorBuilder.newBuilder().setType(Sensor.TYPE_ACCELEROMETER).build();
	private final Sensor magnetometer = SensorBuilder.newBuilder().setType(Sensor.TYPE_MAGNETIC_FIELD).build();
	/**
	 * Set at the start of the test, before tilt is first called; tilt would throw a
	 * NullPointerException while it is still null.
	 */
	private ShadowSensorManager sensors;

	/** Readings of a device tilted towards the player. */
	private void tilt(int readings) {
		// Each round sends an accelerometer event and then a magnetometer event, so a listener
		// that needs both always has a fresh pair; the values never change, so more rounds only
		// hold the same tilt longer.
		for (int i = 0; i < readings; i++) {
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(new float[] {0f, 6f, 7.5f}).build());
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(magnetometer).setValues(new float[] {0f, 20f, -40f}).build());
		}
	}

	@Test
	public void sensorsToggleTurnsTheViewWithTheDevice() {
		sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(accelerometer);
		sensors.addSensor(magnetometer);
		TableHarness h = new TableHarness();
		h.click(ViewIds.menu_btn_settings);
		TextView status = (TextView) h.view(ViewIds.sensors_status_text);
		// The status says unavailable even though both sensors are already registered, because no
		// reading has come in yet.
		assertEquals("Sensors unavailable", status.getText().toString());
		Camera camera = h.table.renderState.camera;

		// The first reading shows the stored choice, off at first; the camera stays.
		tilt(10);
		assertEquals("Sensors off", status.getText().toString());
		// A delta of zero demands that both offsets stay exactly at zero while the stored choice
		// is off.
		assertEquals(0f, camera.pitchOffset, 0f);
		assertEquals(0f, camera.yawOffset, 0f);

		h.click(ViewIds.sensors_btn);
		assertEquals("Sensors on", status.getText().toString());
		assertTrue(Preferences.isSensorsOn());
		tilt(20);
		float distance = camera.pitchOffset;
		// With a delta of 1, assertNotEquals requires the offset to have moved more than 1 away
		// from zero after twenty readings.
		assertNotEquals(0f, distance, 1f);
		assertNotEquals(0f, camera.yawOffset, 1f);

		// Clicking the status text, not the button, also switches the sensors off.
		h.click(ViewIds.sensors_status_text);
		assertEquals("Sensors off", status.getText().toString());
		assertFalse(Preferences.isSensorsOn());
		tilt(20);
		// With the sensors off, further readings leave the pitch offset exactly where the last
		// reading left it.
		assertEquals(distance, camera.pitchOffset, 0f);
	}
}
