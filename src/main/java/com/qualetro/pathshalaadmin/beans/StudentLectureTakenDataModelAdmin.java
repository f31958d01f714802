/*
 * Holds one record of a lecture taken for a class and division, with its subject, faculty, year,
 * homework, description, and an attached image name and path. Each field has one getter and one
 * setter. Dates are kept as strings exactly as supplied, and the numeric ids are ints that read 0
 * until set.
 */
package com.qualetro.pathshalaadmin.beans;

public class StudentLectureTakenDataModelAdmin {
    int ClassId;
    /**
     * Date_Added and LectureDate are stored as text; nothing here checks or parses their format.
     */
    String Date_Added;
    String Description;
    int DivId;
    int FacultyId;
    String Homework;
    String ImageName;
    String LectureDate;
    int LectureTakenId;
    String Path;
    String Sent_By;
    String Subject;
    int SubjectId;
    int YearId;

    /**
     * Static and transient, so all instances share it, it adds no per-record state, and Java
     * serialization skips it.
     */
    private static transient String TAG = "StudentLectureTakenDataModelAdmin";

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

    public void setLectureTakenId(int lectureTakenId) {
        LectureTakenId = lectureTakenId;
    }

    /**
     * Path and ImageName are set separately, and nothing here joins them into a single location.
     */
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

    public void setYearId(int yearId) {
        YearId = yearId;
    }
}
