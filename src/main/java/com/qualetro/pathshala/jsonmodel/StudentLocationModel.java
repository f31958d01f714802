/*
 * Holds a device location sample with IMEI, latitude, longitude and a Unix timestamp, plus a
 * GcmID, with getters and setters.
 */
package com.qualetro.pathshala.jsonmodel;

public class StudentLocationModel {

    private static transient String TAG = StudentLocationModel.class
            .getSimpleName();

    /**
     * Marked transient, so Gson's default settings leave GcmID out of the JSON they write and
     * read.
     */
    transient String GcmID;

    String IMEI;

    double Lat;

    double Lng;

    long unixTS;

    public static String getTAG() {

        return TAG;
    }

    /**
     * TAG is static, so setTAG changes the value for every instance of the class.
     */
    public static void setTAG(String tAG) {

        TAG = tAG;
    }

    public String getGcmID() {

        return GcmID;
    }

    public String getIMEI() {

        return IMEI;
    }

    public double getLat() {

        return Lat;
    }

    public double getLng() {

        return Lng;
    }

    public long getUnixTS() {

        return unixTS;
    }

    public void setGcmID(String gcmID) {

        this.GcmID = gcmID;
    }

    public void setIMEI(String imei) {

        this.IMEI = imei;
    }

    public void setLat(double lat) {

        this.Lat = lat;
    }

    public void setLng(double lng) {

        this.Lng = lng;
    }

    public void setUnixTS(long unixTS) {

        this.unixTS = unixTS;
    }

}
