/*
 * Holds one taken-lecture record as plain fields with getters and setters, covering ids, dates,
 * text, sender and image paths. The Gson SerializedName annotation on LectureImageName lets that
 * field read either key casing. The other fields map to JSON keys that match their names exactly.
 * The static TAG is left out of Gson's serialized form by default.
 */
package com.qualetro.pathshala.jsonmodel;

import com.google.gson.annotations.SerializedName;

public class StudentLectureTakenDataModel {

    private static transient String TAG = StudentLectureTakenDataModel.class
            .getSimpleName();

    int ClassId;

    /**
     * Kept as a string, so its date format is neither parsed nor checked here.
     */
    String Date_Added;

    String Description;

    int DivId;

    int FacultyId;

    String Homework;

    String ImageName;

    String LectureDate;

    /**
     * Gson writes this field as LectureImageName. When reading, it accepts either LectureImageName
     * or lectureImageName, so either spelling from the source fills it.
     */
    @SerializedName(value = "LectureImageName", alternate = "lectureImageName")
    String LectureImageName;

    /**
     * An int that stays 0 if it is never set.
     */
    int LectureTakenId;

    /**
     * Path and Thumb_Path are separate strings; neither is derived from the other or from
     * ImageName.
     */
    String Path;

    String Sent_By;

    String Subject;

    int SubjectId;

    String Thumb_Path;

    int YearId;

    public int getClassId() {

        return ClassId;
    }

    public String getDate_Added() {

        return Date_Added;
    }

    public String getDescription() {

        return Description;
    }

    public int getDivId() {

        return DivId;
    }

    public int getFacultyId() {

        return FacultyId;
    }

    public String getHomework() {

        return Homework;
    }

    public String getImageName() {

        return ImageName;
    }

    public String getLectureDate() {

        return LectureDate;
    }

    public String getLectureImageName() {

        return LectureImageName;
    }

    public int getLectureTakenId() {

        return LectureTakenId;
    }

    public String getPath() {

        return Path;
    }

    public String getSent_By() {

        return Sent_By;
    }

    public String getSubject() {

        return Subject;
    }

    public int getSubjectId() {

        return SubjectId;
    }

    public String getThumb_Path() {

        return Thumb_Path;
    }

    public int getYearId() {

        return YearId;
    }

    public void setClassId(int classId) {

        ClassId = classId;
    }

    public void setDate_Added(String date_Added) {

        Date_Added = date_Added;
    }

    public void setDescription(String description) {

        Description = description;
    }

    public void setDivId(int divId) {

        DivId = divId;
    }

    public void setFacultyId(int facultyId) {

        FacultyId = facultyId;
    }

    public void setHomework(String homework) {

        Homework = homework;
    }

    public void setImageName(String imageName) {

        ImageName = imageName;
    }

    public void setLectureDate(String lectureDate) {

        LectureDate = lectureDate;
    }

    public void setLectureImageName(String lectureImageName) {

        LectureImageName = lectureImageName;
    }

    public void setLectureTakenId(int lectureTakenId) {

        LectureTakenId = lectureTakenId;
    }

    public void setPath(String path) {

        Path = path;
    }

    public void setSent_By(String sent_By) {

        Sent_By = sent_By;
    }

    public void setSubject(String subject) {

        Subject = subject;
    }

    public void setSubjectId(int subjectId) {

        SubjectId = subjectId;
    }

    public void setThumb_Path(String thumb_Path) {

        Thumb_Path = thumb_Path;
    }

    public void setYearId(int yearId) {

        YearId = yearId;
    }
}
