/*
 * Holds one student's id with the father's and mother's mobile numbers, as plain fields with
 * getters and setters.
 */
package com.qualetro.pathshala.jsonmodel;

public class SendNotificationsModel {

    private static transient String TAG = SendNotificationsModel.class
            .getSimpleName();

    /**
     * Numbers are longs because a ten-digit number can exceed the int maximum of 2,147,483,647; a
     * leading zero or plus sign cannot be kept.
     */
    long FatherMobile;

    long MotherMobile;

    int StudentId;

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
