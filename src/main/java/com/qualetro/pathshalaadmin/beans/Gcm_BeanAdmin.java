/*
 * Carries one device registration record: user id, gcm id, app version, IMEI, an add/remove flag
 * and the device. It is built either all at once through the six-argument constructor, or field by
 * field from the empty constructor and the setters.
 */
package com.qualetro.pathshalaadmin.beans;

public class Gcm_BeanAdmin {
	String userid;
	String gcmid;
	String appversion;
	String imei;
	String addremove;
	String Device;
	/**
	 * Arguments map by position: appVersion is stored in appversion and device in Device. Swapping
	 * two String arguments at a call site still compiles but puts the values in the wrong fields.
	 */
	public Gcm_BeanAdmin(String userid, String gcmid, String appVersion,
			String imei, String addremove, String device) {
		this.userid=userid;
		this.gcmid=gcmid;
		appversion=appVersion;
		this.imei=imei;
		this.addremove=addremove;
		Device=device;
		
	}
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
	public Gcm_BeanAdmin() {
	}
	
	
}
