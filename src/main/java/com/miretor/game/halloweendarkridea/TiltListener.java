package com.miretor.game.halloweendarkridea;

/**
 *         Interface implemented by the receiver of the tilt values reported
 *         by the {@link Accelerometer} class.
 */
public interface TiltListener {

	/**
	 * Called on each accelerometer event with the first sensor value.
	 * 
	 * @param x
	 *            the x value of the accelerometer event.
	 */
	public void onTilt(float x);
}
