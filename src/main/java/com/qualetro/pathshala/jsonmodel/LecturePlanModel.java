/*
 * Holds one lecture plan record as received: class, school, year, division, faculty, subject, test
 * and lecture ids, the lecture date, two subtopic strings, and active and deleted flags. Unlike
 * LecturePlanMasterModel it has no database code and only stores what its setters or a JSON reader
 * put in. Unset ints read 0, booleans false and strings null.
 */
package com.qualetro.pathshala.jsonmodel;

/**
 * class for lecture plan data jsonmodel
 * 
 *
 */
public class LecturePlanModel {
	
	/**
	 * Static, so it belongs to the class and is not one of the record's values.
	 */
	private static transient  String TAG = "LecturePlanModel";	
	/**
	 * json fields 
	 */
	int ClassID,SchoolID,YearID,Div_Id,Faculty_Id,Subject_Id,test_id,Lecture_Id;
    String Lecture_Dt,SmallSubTopics,SubTopics;
    /**
     * Both flags stay false unless set, so an item with neither key reads as inactive and not
     * deleted.
     */
    boolean IsActive,IsDelete;

	
	/**
	 * getter methods 
	 */
	public int getClassID() {
		return ClassID;
	}
	public int getSchoolID() {
		return SchoolID;
	}
	public int getYearID() {
		return YearID;
	}
	public int getDiv_Id() {
		return Div_Id;
	}
	public int getFaculty_Id() {
		return Faculty_Id;
	}
	public int getSubject_Id() {
		return Subject_Id;
	}
	public int getTest_id() {
		return test_id;
	}
	public int getLecture_Id() {
		return Lecture_Id;
	}
	public String getLecture_Dt() {
		return Lecture_Dt;
	}
	public String getSmallSubTopics() {
		return SmallSubTopics;
	}
	public String getSubTopics() {
		return SubTopics;
	}
	public boolean isActive() {
		return IsActive;
	}
	public boolean isDelete() {
		return IsDelete;
	}
	
	/**
	 * setter methods 
	 * @param classID
	 */
	public void setClassID(int classID) {
		ClassID = classID;
	}
	public void setSchoolID(int schoolID) {
		SchoolID = schoolID;
	}
	public void setYearID(int yearID) {
		YearID = yearID;
	}
	public void setDiv_Id(int div_Id) {
		Div_Id = div_Id;
	}
	public void setFaculty_Id(int faculty_Id) {
		Faculty_Id = faculty_Id;
	}
	public void setSubject_Id(int subject_Id) {
		Subject_Id = subject_Id;
	}
	public void setTest_id(int test_id) {
		this.test_id = test_id;
	}
	public void setLecture_Id(int lecture_Id) {
		Lecture_Id = lecture_Id;
	}
	public void setLecture_Dt(String lecture_Dt) {
		Lecture_Dt = lecture_Dt;
	}
	public void setSmallSubTopics(String smallSubTopics) {
		SmallSubTopics = smallSubTopics;
	}
	public void setSubTopics(String subTopics) {
		SubTopics = subTopics;
	}
	public void setIsActive(boolean isActive) {
		IsActive = isActive;
	}
	public void setIsDelete(boolean isDelete) {
		IsDelete = isDelete;
	}
	

}
