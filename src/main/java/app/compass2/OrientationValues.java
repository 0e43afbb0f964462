/*
 * Holds a pitch and a roll as plain mutable floats.
 */
package app.compass2;

public class OrientationValues {
    public float pitch;
    public float roll;
}
