/*
 * Holds one location point as latitude and longitude doubles with a timestamp long, each stored
 * and returned unchanged.
 */
package com.qualetro.pathshala.jsonmodel;

/**
 * class for location json data model
 * 
 *
 */
public class LocationModel {
	private static transient  String TAG = "LocationModel";	
	/**
	 * json fields
	 */
	double Lat,Lng;
	/**
	 * A long, so values beyond the int range fit.
	 */
	long unixTS;

	public long getUnixTS() {
		return unixTS;
	}



	/**
	 * getter methods	 */
	public double getLat() {
		return Lat;
	}
	public double getLng() {
		return Lng;
	}
	
	/**
	 * setter methods 
	 * @param lat
	 */
	public void setLat(double lat) {
		Lat = lat;
	}
	public void setLng(double lng) {
		Lng = lng;
	}

	public void setUnixTS(long unixTS) {
		this.unixTS = unixTS;
	}
}
