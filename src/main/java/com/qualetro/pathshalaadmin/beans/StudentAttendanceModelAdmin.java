/*
 * Carries one attendance summary row for Gson: absent, present and total student counts, class,
 * division, subject and faculty ids, the division, subject and employee names, and the class and
 * date strings. @SerializedName maps the JSON keys "Class" and "Date" onto mClass and mDate. Every
 * other field matches a key of its own name.
 */
package com.qualetro.pathshalaadmin.beans;

import com.google.gson.annotations.SerializedName;

public class StudentAttendanceModelAdmin {

    /**
     * The counts are floats, so Present_Students / Total_Students with 30 and 40 gives 0.75 rather
     * than the 0 that int division would give. With Total_Students at 0, the division yields NaN
     * or Infinity instead of throwing.
     */
    float Absent_Students, Present_Students, Total_Students;
    int Class_Id, Div_Id, SubjectId, faculty_id;
    String Division, Subject, Emp_Name;
    /**
     * The m prefix does not stop Gson from finding this field, because the annotation supplies the
     * key. The getters keep the prefix too, as getmClass and getmDate.
     */
    @SerializedName("Class")
    String mClass;
    @SerializedName("Date")
    String mDate;

    public float getAbsent_Students() {
        return Absent_Students;
    }

    public int getClass_Id() {
        return Class_Id;
    }

    public int getDiv_Id() {
        return Div_Id;
    }

    public String getDivision() {
        return Division;
    }

    public String getEmp_Name() {
        return Emp_Name;
    }

    public int getFaculty_id() {
        return faculty_id;
    }

    public float getPresent_Students() {
        return Present_Students;
    }

    public String getSubject() {
        return Subject;
    }

    public int getSubjectId() {
        return SubjectId;
    }

    public float getTotal_Students() {
        return Total_Students;
    }

    public String getmClass() {
        return mClass;
    }

    public String getmDate() {
        return mDate;
    }

    public void setAbsent_Students(float absent_Students) {
        Absent_Students = absent_Students;
    }

    public void setClass_Id(int class_Id) {
        Class_Id = class_Id;
    }

    public void setDiv_Id(int div_Id) {
        Div_Id = div_Id;
    }

    public void setDivision(String division) {
        Division = division;
    }

    public void setEmp_Name(String emp_Name) {
        Emp_Name = emp_Name;
    }

    public void setFaculty_id(int faculty_id) {
        this.faculty_id = faculty_id;
    }

    public void setPresent_Students(float present_Students) {
        Present_Students = present_Students;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public void setSubjectId(int subjectId) {
        SubjectId = subjectId;
    }

    public void setTotal_Students(float total_Students) {
        Total_Students = total_Students;
    }

    public void setmClass(String mClass) {
        this.mClass = mClass;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }
}
