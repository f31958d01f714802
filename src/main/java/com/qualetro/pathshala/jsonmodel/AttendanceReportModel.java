/*
 * Pairs one date with one attendance status, both kept as raw strings with no parsing or checking.
 */
package com.qualetro.pathshala.jsonmodel;

public class AttendanceReportModel {

    private static transient String TAG = "AttendanceReportModel";
    String Date;
    String Status;


    public String getDate() {
        return Date;
    }

    public String getStatus() {
        return Status;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
