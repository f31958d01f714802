/*
 * Holds one employee's attendance for a date, with plain getters and setters: entry and exit
 * times, late mark, total working time and status. All of these except the ids are strings.
 */
package com.qualetro.pathshala.jsonmodel;

import com.google.gson.annotations.SerializedName;

public class EmployeeAttendanceModel {
    int Atten_Id;
    int Emp_Id;
    String Entry_Time;
    String Exit_Time;
    String lateMark;
    /**
     * Gson reads and writes this field under the JSON key TotalWorkingHrs rather than total_time;
     * the other fields have no annotation, so their keys come from the field names under Gson's
     * naming settings.
     */
    @SerializedName("TotalWorkingHrs")
    String total_time;
    String Attendance_Dt;
    String Status;
    String Employee_Name;



    /**
     * Getters return the fields unchanged; times keep whatever text form they were set in, with no
     * parsing.
     */
    public int getAtten_Id() {
        return Atten_Id;
    }

    public String getAttendance_Dt() {
        return Attendance_Dt;
    }

    public int getEmp_Id() {
        return Emp_Id;
    }

    public String getEmployee_Name() {
        return Employee_Name;
    }

    public String getEntry_Time() {
        return Entry_Time;
    }

    public String getExit_Time() {
        return Exit_Time;
    }

    public String getLateMark() {
        return lateMark;
    }

    public String getStatus() {
        return Status;
    }

    public String getTotal_time() {
        return total_time;
    }

    public void setAtten_Id(int atten_Id) {
        Atten_Id = atten_Id;
    }

    public void setAttendance_Dt(String attendance_Dt) {
        Attendance_Dt = attendance_Dt;
    }

    public void setEmp_Id(int emp_Id) {
        Emp_Id = emp_Id;
    }

    public void setEmployee_Name(String employee_Name) {
        Employee_Name = employee_Name;
    }

    public void setEntry_Time(String entry_Time) {
        Entry_Time = entry_Time;
    }

    public void setExit_Time(String exit_Time) {
        Exit_Time = exit_Time;
    }

    public void setLateMark(String lateMark) {
        this.lateMark = lateMark;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }
}
