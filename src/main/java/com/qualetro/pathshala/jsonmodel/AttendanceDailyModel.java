/*
 * Carries one row of daily attendance data for a student: counts, marks, roll number, note and
 * status, held as fields that Gson fills by name. Every value passes through its getter and setter
 * unchanged. The class does no arithmetic, so nothing ties Present_Count, Absent_Count and
 * Total_Count together. Missing keys leave the ints at 0 and the strings at null.
 */
package com.qualetro.pathshala.jsonmodel;

import com.google.gson.annotations.SerializedName;

public class AttendanceDailyModel {

    private static transient String TAG = "AttendanceDailyModel";
    /**
     * Field names double as JSON keys, so renaming one or changing its case stops it from being
     * read unless a SerializedName annotation keeps the old key.
     */
    String AbsentReason;
    int Absent_Count;
    String AttributeName;
    int ContiAbsentStatus;
    int Id;
    int Marks_Given;
    int Max_marks;
    String Note;
    int Position;
    int Present_Count;
    String RollNo;
    String Status;
    int Student_Id;
    String Student_Name;
    int Total_Count;
    /**
     * Maps the JSON key Date onto mDate; the value stays a raw string, so any date parsing happens
     * in the caller.
     */
    @SerializedName("Date")
    String mDate;


    /**
     * These three lower-case fields have no annotation, so they only pick up JSON keys named
     * exactly absent, present and clickCount; without those keys they stay 0 until a setter
     * changes them.
     */
    int absent;
    int present;
    int clickCount;

    public int getAbsent() {
        return absent;
    }

    public String getAbsentReason() {
        return AbsentReason;
    }

    public int getAbsent_Count() {
        return Absent_Count;
    }

    public String getAttributeName() {
        return AttributeName;
    }

    public int getClickCount() {
        return clickCount;
    }

    public int getContiAbsentStatus() {
        return ContiAbsentStatus;
    }

    public int getId() {
        return Id;
    }

    public int getMarks_Given() {
        return Marks_Given;
    }

    public int getMax_marks() {
        return Max_marks;
    }

    public String getNote() {
        return Note;
    }

    public int getPosition() {
        return Position;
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

    /**
     * The getter and setter names follow the field name mDate, not the JSON key Date.
     */
    public String getmDate() {
        return mDate;
    }

    public void setAbsent(int absent) {
        this.absent = absent;
    }

    public void setAbsentReason(String absentReason) {
        AbsentReason = absentReason;
    }

    public void setAbsent_Count(int absentCount) {
        Absent_Count = absentCount;
    }

    public void setAttributeName(String attributeName) {
        AttributeName = attributeName;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setContiAbsentStatus(int contiAbsentStatus) {
        ContiAbsentStatus = contiAbsentStatus;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setMarks_Given(int marksGiven) {
        Marks_Given = marksGiven;
    }

    public void setMax_marks(int maxMarks) {
        Max_marks = maxMarks;
    }

    public void setNote(String note) {
        Note = note;
    }

    public void setPosition(int position) {
        Position = position;
    }

    public void setPresent(int present) {
        this.present = present;
    }

    public void setPresent_Count(int presentCount) {
        Present_Count = presentCount;
    }

    public void setRollNo(String rollNo) {
        RollNo = rollNo;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setStudent_Id(int studentId) {
        Student_Id = studentId;
    }

    public void setStudent_Name(String studentName) {
        Student_Name = studentName;
    }

    public void setTotal_Count(int totalCount) {
        Total_Count = totalCount;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }
}
