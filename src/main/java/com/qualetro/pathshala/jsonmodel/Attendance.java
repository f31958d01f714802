/*
 * Holds one attendance record as plain fields with a getter and setter for each; nothing here
 * validates or converts values. Fields that are never set keep Java defaults: null for the strings
 * and 0 for Id and StudentID.
 */
package com.qualetro.pathshala.jsonmodel;

public class Attendance {

    /**
     * Static and transient, so a reflective JSON mapper such as Gson leaves it out of the record's
     * data.
     */
    private static transient String TAG = "Attendance";

    /**
     * The field carries no annotation, so a name-based mapper matches JSON keys to its exact
     * spelling and case; renaming it changes which key fills it.
     */
    String AbsentReason;
    String AttendanceString;
    String class_id;
    String div;
    int Id;

    String school_code;
    int StudentID;


    public String getAbsentReason() {
        return AbsentReason;
    }

    public String getAttendanceString() {
        return AttendanceString;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getDiv() {
        return div;
    }

    public int getId() {
        return Id;
    }

    public String getSchool_code() {
        return school_code;
    }

    public int getStudentID() {
        return StudentID;
    }

    public void setAbsentReason(String absentReason) {
        AbsentReason = absentReason;
    }

    public void setAttendanceString(String attendanceString) {
        AttendanceString = attendanceString;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setDiv(String div) {
        this.div = div;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setSchool_code(String school_code) {
        this.school_code = school_code;
    }

    public void setStudentID(int studentID) {
        StudentID = studentID;
    }
}
