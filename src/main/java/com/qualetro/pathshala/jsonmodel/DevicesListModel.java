/*
 * Describes one device entry for a list: a display name, id, mobile number and status values for
 * tracking, location, GPS and lateness. Tracking, location and lateness are kept as ints, while
 * GPS state is a boolean.
 */
package com.qualetro.pathshala.jsonmodel;

public class DevicesListModel {
    String device;
    String IMEI;
    int Id;
    private String MobileNo;
    private int IsTrackingOn;
    private int IsHaveLocation;
    private boolean isGPSOn;
    private int IsLate;

    /**
     * Sets every field except IMEI, which stays null until setIMEI is called.
     */
    public DevicesListModel(int id, String device, String mobileNo, int isTrackingOn, int isHaveLocation, boolean isGPSOn, int isLate) {
        Id = id;
        this.device = device;
        MobileNo = mobileNo;
        IsTrackingOn = isTrackingOn;
        IsHaveLocation = isHaveLocation;
        this.isGPSOn = isGPSOn;
        IsLate = isLate;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public boolean getIsGPSOn() {
        return isGPSOn;
    }

    public void setIsGPSOn(boolean GPSOn) {
        isGPSOn = GPSOn;
    }

    public int getIsHaveLocation() {
        return IsHaveLocation;
    }

    public void setIsHaveLocation(int isHaveLocation) {
        IsHaveLocation = isHaveLocation;
    }

    public int getIsLate() {
        return IsLate;
    }

    public void setIsLate(int isLate) {
        IsLate = isLate;
    }

    public int getIsTrackingOn() {
        return IsTrackingOn;
    }

    public void setIsTrackingOn(int isTrackingOn) {
        IsTrackingOn = isTrackingOn;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }
}
