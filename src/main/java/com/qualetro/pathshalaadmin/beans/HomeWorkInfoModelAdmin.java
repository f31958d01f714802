/*
 * Holds one homework or lecture entry. It has text fields for the homework, two descriptions, the
 * subject, image and lecture image names, two paths and the lecture date, plus numeric ids for
 * class, subject, division and year. With no constructors or logic, values come only from the
 * setters or from code in the same package that writes the fields directly.
 */
package com.qualetro.pathshalaadmin.beans;

public class HomeWorkInfoModelAdmin {

	/**
	 * Static, so it is not part of any entry; nothing in this class reads it.
	 */
	@SuppressWarnings("unused")
	private static transient String TAG = HomeWorkInfoModelAdmin.class
			.getSimpleName();
	
	String homework;
	/**
	 * Description and Description1 are separate fields with no link between them, so setting one
	 * leaves the other unchanged.
	 */
	String Description;
	String ImageName;
	String Subject;
	String ImagePath;
	String Description1;
	String LectureDate;
	String LectureImageName;
	String Path;
	/**
	 * The ids are primitive ints, so an entry whose ids were never set reports 0 for each of them.
	 */
	int ClassId;
	int SubjectId;
	int DivId;
	int YearId;
	
	
	public int getClassId() {
		return ClassId;
	}
	public String getDescription() {
		return Description;
	}
	public String getDescription1() {
		return Description1;
	}
	public int getDivId() {
		return DivId;
	}
	public String getHomework() {
		return homework;
	}
	public String getImageName() {
		return ImageName;
	}
	public String getImagePath() {
		return ImagePath;
	}
	public String getLectureDate() {
		return LectureDate;
	}
	public String getLectureImageName() {
		return LectureImageName;
	}
	public String getPath() {
		return Path;
	}
	public String getSubject() {
		return Subject;
	}
	public int getSubjectId() {
		return SubjectId;
	}
	public int getYearId() {
		return YearId;
	}
	public void setClassId(int classId) {
		ClassId = classId;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public void setDescription1(String description1) {
		Description1 = description1;
	}
	public void setDivId(int divId) {
		DivId = divId;
	}
	public void setHomework(String homework) {
		this.homework = homework;
	}
	public void setImageName(String imageName) {
		ImageName = imageName;
	}
	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}
	public void setLectureDate(String lectureDate) {
		LectureDate = lectureDate;
	}
	public void setLectureImageName(String lectureImageName) {
		LectureImageName = lectureImageName;
	}
	public void setPath(String path) {
		Path = path;
	}
	public void setSubject(String subject) {
		Subject = subject;
	}
	public void setSubjectId(int subjectId) {
		SubjectId = subjectId;
	}
	public void setYearId(int yearId) {
		YearId = yearId;
	}
	


}
