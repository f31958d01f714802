/*
 * Holds one staff attendance row: int attendance and employee ids, entry and exit times, a late
 * mark and a status, the last four kept as strings exactly as set. Only the implicit no-argument
 * constructor exists, so every value comes through a setter, and unset ids read as 0.
 */
package com.qualetro.pathshalaadmin.beans;

public class SaveAttendanceDataAdmin {
    int Atten_Id, Emp_Id;
    String Entry_Time, Exit_Time, LateMark, Status;

    public int getAtten_Id() {
        return Atten_Id;
    }

    public int getEmp_Id() {
        return Emp_Id;
    }

    public String getEntry_Time() {
        return Entry_Time;
    }

    public String getExit_Time() {
        return Exit_Time;
    }

    public String getLateMark() {
        return LateMark;
    }

    public String getStatus() {
        return Status;
    }

    public void setAtten_Id(int atten_Id) {
        Atten_Id = atten_Id;
    }

    public void setEmp_Id(int emp_Id) {
        Emp_Id = emp_Id;
    }

    public void setEntry_Time(String entry_Time) {
        Entry_Time = entry_Time;
    }

    public void setExit_Time(String exit_Time) {
        Exit_Time = exit_Time;
    }

    public void setLateMark(String lateMark) {
        LateMark = lateMark;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
