/*
 * Pairs a student id with the father's and mother's mobile numbers, each read and written through
 * plain accessors. The numbers are longs because a ten-digit value such as 9,000,000,000 exceeds
 * the int limit of 2,147,483,647. Stored as numbers, they keep no leading zero.
 */
package com.qualetro.pathshalaadmin.beans;

public class SendNotificationsModelAdmin {
    private static transient String TAG = "SendNotificationsModelAdmin";

    int StudentId;
    long FatherMobile, MotherMobile;

    public long getFatherMobile() {
        return FatherMobile;
    }

    public long getMotherMobile() {
        return MotherMobile;
    }

    public int getStudentId() {
        return StudentId;
    }

    public void setFatherMobile(long fatherMobile) {
        FatherMobile = fatherMobile;
    }

    public void setMotherMobile(long motherMobile) {
        MotherMobile = motherMobile;
    }

    public void setStudentId(int studentId) {
        StudentId = studentId;
    }
}
