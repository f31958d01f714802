package com.qualetro.pathshala.beanclasses;

/**
 * Holds one device registration record: user id, gcmid, app version, IMEI and device, plus an
 * addremove marker, all as unchecked strings.
 */
public class Gcm_Bean {


    /**
     * Device alone is capitalized, so under exact name matching its key is "Device".
     */
    String userid, gcmid, appversion, imei,Device;
    String addremove;

    public String getAddremove() {
        return addremove;
    }

    public String getAppversion() {
        return appversion;
    }

    public String getDevice() {
        return Device;
    }

    public String getGcmid() {
        return gcmid;
    }

    public String getImei() {
        return imei;
    }

    public String getUserid() {
        return userid;
    }

    public void setAddremove(String addremove) {
        this.addremove = addremove;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public void setDevice(String device) {
        Device = device;
    }

    public void setGcmid(String gcmid) {
        this.gcmid = gcmid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Parameter order differs from field order: addremove is fifth and device last, and since both
     * are strings, swapping them still compiles.
     */
    public Gcm_Bean(String userid, String gcmid, String appversion, String imei, String addremove, String device) {
        this.userid = userid;
        this.gcmid = gcmid;
        this.appversion = appversion;
        this.imei = imei;
        this.addremove = addremove;
        Device = device;
    }

    public Gcm_Bean() {

    }
}
