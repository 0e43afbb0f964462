/*
 * Mutable pitch and roll in degrees, written by OrientationSensorListener.
 */
package app.level;

public class SensorValue {
	public float pitch;
	public float roll;
}
