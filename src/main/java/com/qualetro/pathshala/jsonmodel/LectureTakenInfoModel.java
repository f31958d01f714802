/*
 * Records one taken lecture: its own id, the class, division, subject, faculty and year ids, the
 * lecture date, an image name and path, a description, and the dates it was added and updated. It
 * is a plain holder with a getter and setter per field and no checks. Dates stay the strings
 * received, so ordering or comparing them needs parsing first.
 */
package com.qualetro.pathshala.jsonmodel;

/**
 * class for model for lecture taken information
 *
 */
public class LectureTakenInfoModel {
	private static transient  String TAG = "LectureTakenInfoModel";
	/**
	 * json fields
	 */
	int LectureTakenId,ClassId,DivId,SubjectId,FacultyId,YearId;
    /**
     * ImageName and Path are stored separately, and nothing here joins them into one location.
     */
    String LectureDate,ImageName,Path,Description,Date_Added,Updated_Date;

	/**
	 * getter methods  
	 */
	public int getLectureTakenId() {
		return LectureTakenId;
	}

	public int getClassId() {
		return ClassId;
	}

	public int getDivId() {
		return DivId;
	}

	public int getSubjectId() {
		return SubjectId;
	}

	public int getFacultyId() {
		return FacultyId;
	}

	public int getYearId() {
		return YearId;
	}

	public String getLectureDate() {
		return LectureDate;
	}

	public String getImageName() {
		return ImageName;
	}

	public String getPath() {
		return Path;
	}

	public String getDescription() {
		return Description;
	}

	public String getDate_Added() {
		return Date_Added;
	}

	public String getUpdated_Date() {
		return Updated_Date;
	}

	/**
	 * setter methods
	 */
	public void setLectureTakenId(int lectureTakenId) {
		LectureTakenId = lectureTakenId;
	}

	public void setClassId(int classId) {
		ClassId = classId;
	}

	public void setDivId(int divId) {
		DivId = divId;
	}

	public void setSubjectId(int subjectId) {
		SubjectId = subjectId;
	}

	public void setFacultyId(int facultyId) {
		FacultyId = facultyId;
	}

	public void setYearId(int yearId) {
		YearId = yearId;
	}

	public void setLectureDate(String lectureDate) {
		LectureDate = lectureDate;
	}

	public void setImageName(String imageName) {
		ImageName = imageName;
	}

	public void setPath(String path) {
		Path = path;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setDate_Added(String date_Added) {
		Date_Added = date_Added;
	}

	public void setUpdated_Date(String updated_Date) {
		Updated_Date = updated_Date;
	}
	
	
	
}
