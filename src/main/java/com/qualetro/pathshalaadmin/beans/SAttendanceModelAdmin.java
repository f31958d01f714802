/*
 * Holds one attendance entry: an int record id, an int student id, and the attendance as one
 * string, all set through setters and read back unchanged. Unset ints read as 0 and the string
 * reads as null.
 */
package com.qualetro.pathshalaadmin.beans;

public class SAttendanceModelAdmin {
    private static transient String TAG = AttendanceAdmin.class.getSimpleName();

    int Id, StudentID;
    String AttendanceString;

    public String getAttendanceString() {
        return AttendanceString;
    }

    public int getId() {
        return Id;
    }

    public int getStudentID() {
        return StudentID;
    }

    public void setAttendanceString(String attendanceString) {
        AttendanceString = attendanceString;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setStudentID(int studentID) {
        StudentID = studentID;
    }
}
