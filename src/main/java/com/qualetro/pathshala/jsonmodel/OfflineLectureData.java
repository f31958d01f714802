/*
 * Holds the fields of one lecture record as plain properties, with a getter and setter each and no
 * logic. Ids are ints that stay 0 until set. Dates, names, homework and the percentage are kept as
 * strings exactly as given, with no format or range checked. ImageName and LectureImageName are
 * stored separately, and neither is derived from the other.
 */
package com.qualetro.pathshala.jsonmodel;

public class OfflineLectureData {

    private static transient String TAG = OfflineLectureData.class
            .getSimpleName();

    int ClassId;

    String Description;

    int DivId;

    int FacultyId;

    String Homework;

    String ImageName;

    /**
     * Kept as a string, so any date format passes through unchanged and no ordering or validity is
     * enforced.
     */
    String LectureDate;

    String LectureImageName;

    /**
     * A plain int with no range check, so a value of 0 cannot be told apart from a number that was
     * never set.
     */
    int LectureNumber;

    int LecturePlanId;

    int LectureTakenId;

    int SchoolId;
    int SubjectId;

    int YearId;

    /**
     * Held as a string rather than a number, so a value such as 75 arrives as text and any
     * arithmetic needs parsing by the caller.
     */
    String selectedPercentage;

    public int getClassId() {

        return ClassId;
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

    public int getLectureNumber() {

        return LectureNumber;
    }

    public int getLecturePlanId() {

        return LecturePlanId;
    }

    public int getLectureTakenId() {

        return LectureTakenId;
    }

    public int getSchoolId() {

        return SchoolId;
    }

    public String getSelectedPercentage() {

        return selectedPercentage;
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

    public void setLectureNumber(int lectureNumber) {

        LectureNumber = lectureNumber;
    }

    public void setLecturePlanId(int lecturePlanId) {

        LecturePlanId = lecturePlanId;
    }

    public void setLectureTakenId(int lectureTakenId) {

        LectureTakenId = lectureTakenId;
    }

    public void setSchoolId(int schoolId) {

        SchoolId = schoolId;
    }

    public void setSelectedPercentage(String selectedPercentage) {

        this.selectedPercentage = selectedPercentage;
    }

    public void setSubjectId(int subjectId) {

        SubjectId = subjectId;
    }

    public void setYearId(int yearId) {

        YearId = yearId;
    }

}
