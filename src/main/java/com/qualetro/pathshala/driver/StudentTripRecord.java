/*
 * Plain holder whose fields are package-private, so code in this package can set them directly as
 * well as through the setters. Ids are ints, while pickup and drop times are kept as text exactly
 * as set, with no parsing or check on their format or order.
 */
package com.qualetro.pathshala.driver;

/**
 * A student picked up or dropped on a bus trip, as TripAddedStudentsTable stores and reads it.
 */
public class StudentTripRecord {

	int stopId;
	int classId;
	int studentId;
	String parentName;
	String photoPath;
	String pickupTime;
	String dropTime;
	String studentName;

	public int getStopId() {
		return stopId;
	}

	public void setStopId(int stopId) {
		this.stopId = stopId;
	}

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public int getStudentId() {
		return studentId;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public String getPickupTime() {
		return pickupTime;
	}

	public void setPickupTime(String pickupTime) {
		this.pickupTime = pickupTime;
	}

	public String getDropTime() {
		return dropTime;
	}

	public void setDropTime(String dropTime) {
		this.dropTime = dropTime;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
}
