/*
 * Holds one employee attendance record (ids, date, name, status, entry and exit times, late mark,
 * total hours) for Gson to fill from JSON or write back out. Only total_time has a JSON key that
 * differs from its field name.
 */
package com.qualetro.pathshalaadmin.beans;

import com.google.gson.annotations.SerializedName;

public class EmployeeAttendanceModelAdmin {
    /**
     * When Gson reads JSON that lacks these keys, the ints stay at 0.
     */
    int Emp_Id, Atten_Id;
    /**
     * Times, dates and the late mark are kept as the strings received and are never parsed or
     * checked.
     */
    String Entry_Time, Attendance_Dt, Employee_Name, Status, Exit_Time, lateMark;

    /**
     * Gson maps this field to the JSON key "TotalWorkingHrs". The other fields use keys from
     * Gson's naming policy, which by default are the field names exactly, such as Entry_Time.
     */
    @SerializedName("TotalWorkingHrs")
    String total_time;

    public int getAtten_Id() {
        return Atten_Id;
    }

    public void setAtten_Id(int atten_Id) {
        Atten_Id = atten_Id;
    }

    public String getAttendance_Dt() {
        return Attendance_Dt;
    }

    public void setAttendance_Dt(String attendance_Dt) {
        Attendance_Dt = attendance_Dt;
    }

    public String getEmployee_Name() {
        return Employee_Name;
    }

    public void setEmployee_Name(String employee_Name) {
        Employee_Name = employee_Name;
    }

    public String getEntry_Time() {
        return Entry_Time;
    }

    public void setEntry_Time(String entry_Time) {
        Entry_Time = entry_Time;
    }

    public int getEmp_Id() {
        return Emp_Id;
    }

    public void setEmp_Id(int emp_Id) {
        Emp_Id = emp_Id;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getExit_Time() {
        return Exit_Time;
    }

    public void setExit_Time(String exit_Time) {
        Exit_Time = exit_Time;
    }

    public String getLateMark() {
        return lateMark;
    }

    public void setLateMark(String lateMark) {
        this.lateMark = lateMark;
    }

    public String getTotal_time() {
        return total_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }
}
