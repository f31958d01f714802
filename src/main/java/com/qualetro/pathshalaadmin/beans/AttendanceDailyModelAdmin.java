/*
 * Holds one row of daily attendance data filled by Gson, mixing per-student fields (Student_Id,
 * Student_Name, RollNo, Status, and the Date key read into mDate) with summary counts. Fields
 * without @SerializedName take their JSON keys from the field name, letter case included. The
 * accessors only copy values and keep no two fields in step.
 */
package com.qualetro.pathshalaadmin.beans;

import com.google.gson.annotations.SerializedName;

public class AttendanceDailyModelAdmin {
    /**
     * Static fields are skipped by Gson, so this tag never appears in JSON read or written through
     * this bean.
     */
    private static transient String TAG = "AttendanceDailyModelAdmin";
    int Id;
    /**
     * Present_Count and Absent_Count are separate from the lower-case present and absent fields
     * declared further down; a JSON key present fills only present, and no setter updates the
     * other pair.
     */
    int Present_Count;
    int Total_Count;
    int Absent_Count;
    public int getAbsent() {
        return absent;
    }

    public int getAbsent_Count() {
        return Absent_Count;
    }

    public int getId() {
        return Id;
    }

    public int getMarks_Given() {
        return Marks_Given;
    }

    public int getPresent() {
        return present;
    }

    public int getPresent_Count() {
        return Present_Count;
    }

    public String getRollNo() {
        return RollNo;
    }

    public String getStatus() {
        return Status;
    }

    public int getStudent_Id() {
        return Student_Id;
    }

    public String getStudent_Name() {
        return Student_Name;
    }

    public int getTotal_Count() {
        return Total_Count;
    }

    public String getmDate() {
        return mDate;
    }

    public void setAbsent(int absent) {
        this.absent = absent;
    }

    public void setAbsent_Count(int absent_Count) {
        Absent_Count = absent_Count;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setMarks_Given(int marks_Given) {
        Marks_Given = marks_Given;
    }

    public void setPresent(int present) {
        this.present = present;
    }

    public void setPresent_Count(int present_Count) {
        Present_Count = present_Count;
    }

    public void setRollNo(String rollNo) {
        RollNo = rollNo;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setStudent_Id(int student_Id) {
        Student_Id = student_Id;
    }

    public void setStudent_Name(String student_Name) {
        Student_Name = student_Name;
    }

    public void setTotal_Count(int total_Count) {
        Total_Count = total_Count;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    int Marks_Given;
    int present;
    String RollNo;

    /**
     * The date is the only renamed field: the JSON key Date arrives here, and getmDate and
     * setmDate read and write it.
     */
    @SerializedName("Date")
    String mDate;
    String Status;
    String Student_Name;
    int Student_Id;
    int absent;

}
