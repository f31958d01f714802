/*
 * Holds one notification from the server: the message text and its added date as strings, and the
 * user and school ids as ints. Unset ints read 0 and strings null; there is no logic beyond the
 * accessors.
 */
package com.qualetro.pathshala.jsonmodel;

/**
 * class to model the data for notifications from rest 
 *
 */
public class NotificationModel {
	private static transient  String TAG = "NotificationModel";	
	/**
	 * json fields
	 */
	String Message,Date_Added;
	int UserId,SchoolID;

	
	
	/**
	 * getter methods 
	 */
	public String getMessage() {
		return Message;
	}

	public String getDate_Added() {
		return Date_Added;
	}
	
	public int getUserId() {
		return UserId;
	}
	public int getSchoolID() {
		return SchoolID;
	}

	/**
	 * setter methods 
	 */
	
	public void setUserId(int userId) {
		UserId = userId;
	}
	public void setSchoolID(int schoolID) {
		SchoolID = schoolID;
	}
	
	public void setMessage(String message) {
		Message = message;
	}

	public void setDate_Added(String date_Added) {
		Date_Added = date_Added;
	}
}
