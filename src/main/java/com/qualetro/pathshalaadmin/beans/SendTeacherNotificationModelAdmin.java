/*
 * Pairs a teacher id and an employee id with one mobile number, all moving through plain
 * accessors. The number is a long so that a ten-digit value above the int limit of 2,147,483,647
 * still fits.
 */
package com.qualetro.pathshalaadmin.beans;

public class SendTeacherNotificationModelAdmin {
    int TeacherId, Emp_Id;
    long MobileNo;

    public int getEmp_Id() {
        return Emp_Id;
    }

    public long getMobileNo() {
        return MobileNo;
    }

    public int getTeacherId() {
        return TeacherId;
    }

    public void setEmp_Id(int emp_Id) {
        Emp_Id = emp_Id;
    }

    public void setMobileNo(long mobileNo) {
        MobileNo = mobileNo;
    }

    public void setTeacherId(int teacherId) {
        TeacherId = teacherId;
    }
}
