/*
 * Holds one location reading: latitude, longitude and the time in epoch milliseconds, stored as a
 * double. GeoFenceReciever fills a reading through the setters and reads these three values back
 * to build the payload it sends.
 */
package com.qualetro.pathshala.location;

import java.util.ArrayList;

public class LocationPoint {

    /**
     * A double holds millisecond counts exactly up to 2^53, so the time loses no precision here.
     */
    double lat, lng, time;

    public LocationPoint() {
        new ArrayList<>();
    }

    public double getTime() {

        return time;
    }

    public double getLat() {

        return lat;
    }

    public double getLng() {

        return lng;
    }


    public void setTime(double time) {

        this.time = time;
    }

    public void setLat(double lat) {

        this.lat = lat;
    }

    public void setLng(double lng) {

        this.lng = lng;
    }

    public void setVersionCode(int parseInt) {

    }

    public void setRemarks(String string) {

    }

    public void setDeviceId(String imei) {

    }

    public void setOnsite(boolean booleanExtra) {

    }

    public void setSynced(boolean b) {

    }

    public void setJobId(int parseInt) {

    }

    public void setDate(String format) {

    }
}
