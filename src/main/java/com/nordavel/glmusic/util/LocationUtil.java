/*
 * Keeps the last known longitude and latitude in one lazily created shared instance. Static
 * getters and setters forward to private accessors on that instance, so any class can store a
 * position and read it back. Both values read 0.0 until set.
 */
package com.nordavel.glmusic.util;

public class LocationUtil {

    private static volatile LocationUtil locationUtil;
    private double longitude;
    private double latitude;

    /**
     * Double-checked locking on the volatile field creates the instance once, even under
     * concurrent first calls.
     */
    public static LocationUtil getInstance() {
        if (locationUtil == null) {
            synchronized (MyMediaPlayer.class) {
                if (locationUtil == null) {
                    locationUtil = new LocationUtil();
                }
            }
        }
        return locationUtil;
    }

    private double _getLongitude() {
        return longitude;
    }

    private void _setLongitude(double longitude) {
        this.longitude=longitude;
    }

    private double _getLatitude() {
        return latitude;
    }

    private void _setLatitude(double latitude) {
        this.latitude=latitude;
    }

    public static double getLongitude() {
        return getInstance()._getLongitude();
    }

    public static double getLatitude() {
        return getInstance()._getLatitude();
    }

    public static void setLongitude(double longitude) {
        getInstance()._setLongitude(longitude);
    }

    public static void setLatitude(double latitude) {
        getInstance()._setLatitude(latitude);
    }

}
