/*
 * Holds one homework entry as plain fields with getters and setters: image and thumbnail
 * locations, subject, two descriptions, the homework text, a lecture date and the class, division,
 * subject and year ids. Gson matches JSON keys to field names, except for LectureImageName, whose
 * keys come from its annotation. Nothing is checked or derived; strings stay null and ints stay 0
 * when the source omits them.
 */
package com.qualetro.pathshala.jsonmodel;

import com.google.gson.annotations.SerializedName;

/**
 * class for home work info json data model
 *
 */
public class HomeWorkInfoModel {
	/**
	 * Static, so Gson leaves it out of the data by default; the transient modifier adds nothing to
	 * that.
	 */
	private static transient  String TAG = "HomeWorkInfoModel";
	/**
	 * metadata fields
	 */
	String ImagePath,Path,ImageName,Thumb_Path,Subject,Description;


	/**
	 * When reading, either "LectureImageName" or "lectureImageName" fills this field; when
	 * writing, the key is always "LectureImageName".
	 */
	@SerializedName(alternate = "lectureImageName", value = "LectureImageName")
	String LectureImageName;
	/**
	 * The name is lower-case, so its key is "homework" and a key spelled "Homework" would not fill
	 * it.
	 */
	String homework;

	public int getClassId() {
		return ClassId;
	}

	public void setClassId(int classId) {
		ClassId = classId;
	}

	/**
	 * json fields
	 */
	int ClassId,DivId,SubjectId,YearId;
    String LectureDate;
    /**
     * Description1 is a separate field from Description, with its own key, and neither setter
     * touches the other.
     */
    String  Description1;

	/**
	 * getter methods
	 */

    public String getLectureDate() {
		return LectureDate;
	}

	public String getDescription1() {
		return Description1;
	}

	public String getImagePath() {
		return ImagePath;
	}

	public String getPath() {
		return Path;
	}

	public String getImageName() {
		return ImageName;
	}

	public String getThumb_Path() {
		return Thumb_Path;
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

	public int getDivId() {
		return DivId;
	}

	public String getDescription() {
		return Description;
	}

	public String getLectureImageName() {
		return LectureImageName;
	}

	public String getHomework() {
		return homework;
	}

	/**
	 * setter methods
	 * @param lectureDate
	 */

    public void setLectureDate(String lectureDate) {
		LectureDate = lectureDate;
	}

	public void setDescription1(String description1) {
		Description1 = description1;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public void setPath(String path) {
		Path = path;
	}

	public void setImageName(String imageName) {
		ImageName = imageName;
	}

	public void setThumb_Path(String thumb_Path) {
		Thumb_Path = thumb_Path;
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

	public void setDivId(int divId) {
		DivId = divId;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setLectureImageName(String lectureImageName) {
		LectureImageName = lectureImageName;
	}

	public void setHomework(String homework) {
		this.homework = homework;
	}

}
