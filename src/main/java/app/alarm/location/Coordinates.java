/*
 * Holds a single latitude and longitude pair in static fields shared across the process.
 */
package app.alarm.location;

public class Coordinates {
    public static double latitude;
    public static double longitude;
}
