package com.miretor.game.halloweendarkridea;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

/**
 * Static wrapper around the first accelerometer sensor. It feeds that sensor's x value to a single
 * TiltListener.
 */
public final class Accelerometer {

	private static SensorManager sensorManager;
	private static Sensor sensor;

	private static boolean registered;
	private static TiltListener listener;

	/**
	 * With no accelerometer, nothing is registered, registered stays false and the listener is not
	 * stored.
	 */
	public static void register(TiltListener listener) {

		sensorManager = (SensorManager) Start.getContext().getSystemService(
				Context.SENSOR_SERVICE);
		List<Sensor> sensors = sensorManager
				.getSensorList(Sensor.TYPE_ACCELEROMETER);

		if (sensors.size() > 0) {
			sensor = sensors.get(0);
			registered = sensorManager.registerListener(sensorListener, sensor,
					SensorManager.SENSOR_DELAY_FASTEST);
			Accelerometer.listener = listener;
		}

	}
	
	/**
	 * Stops the events that register started; Start registers again when it resumes.
	 */
	public static void unregister() {
		sensorManager.unregisterListener(sensorListener);
		registered = false;
	}

	private static Boolean available;

	/**
	 * @return whether or not the device has an Accelerometer that can be used.
	 */
	public static boolean isAvailable() {

		// The answer is computed once and cached, including a false result when Start.getContext()
		// is still null at the first call.
		if (available == null) {
			if (Start.getContext() != null) {
				sensorManager = (SensorManager) Start.getContext().getSystemService(
						Context.SENSOR_SERVICE);
				List<Sensor> sensors = sensorManager
						.getSensorList(Sensor.TYPE_ACCELEROMETER);
				available = sensors.size() > 0;
			} else
				available = Boolean.FALSE;
		}
		return available;
	}

	/**
	 * Stores the values of each sensor event and passes the x value to the
	 * registered {@link TiltListener}.
	 */
	private static SensorEventListener sensorListener = new SensorEventListener() {

		private float lastX = 0, lastY = 0, lastZ = 0;

		@Override
		public final void onAccuracyChanged(Sensor sensor, int accuracy) {}

		@Override
		public final void onSensorChanged(SensorEvent event) {

			lastX = event.values[0];
			lastY = event.values[1];
			lastZ = event.values[2];

			// Only x reaches the listener. y and z are stored but never passed on.
			listener.onTilt(lastX);

		}
	};
}
