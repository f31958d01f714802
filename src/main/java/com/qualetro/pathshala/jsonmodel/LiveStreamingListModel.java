/*
 * Holds one live streaming event for a list: name, date, start time, added date, status and file
 * path as strings, and event id, creator and room as ints. It has no logic; each getter returns
 * what its setter stored.
 */
package com.qualetro.pathshala.jsonmodel;

/**
 * class for live streaming list json data model
 *
 */
public class LiveStreamingListModel {

	/**
	 * json fields 
	 */
	String 	EventName,	EventDate,	StartTime,	DateAdded	,Status,FilePath;

	int Event_Id, CreatedBy, RoomId;
	
	/**
	 * getter methods 
	 */

	public int getRoomId()
	{
		return RoomId;
	}


	public String getFilePath() {
		return FilePath;
	}

	public int getEvent_Id() {
		return Event_Id;
	}


	public String getEventName() {
		return EventName;
	}


	public String getEventDate() {
		return EventDate;
	}


	public String getStartTime() {
		return StartTime;
	}


	public String getDateAdded() {
		return DateAdded;
	}

	public int getCreatedBy() {
		return CreatedBy;
	}


	public String getStatus() {
		return Status;
	}
	
	/**
	 * setter methods 
	 */
	public void setRoomId(int roomId)
	{
		RoomId = roomId;
	}
	public void setFilePath(String filePath) {
		FilePath = filePath;
	}

	public void setEvent_Id(int event_Id) {
		Event_Id = event_Id;
	}

	public void setEventName(String eventName) {
		EventName = eventName;
	}
	public void setEventDate(String eventDate) {
		EventDate = eventDate;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public void setCreatedBy(int createdBy) {
		CreatedBy = createdBy;
	}
	public void setDateAdded(String dateAdded) {
		DateAdded = dateAdded;
	}
	public void setStatus(String status) {
		Status = status;
	}
	
	
}
