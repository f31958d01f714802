/*
 * Holds the fields of one test entry for a subject: school, class, year, subject, test and unit
 * test ids, maximum and minimum marks, entered marks, a test date and an exam type kept as
 * strings, and active and deleted flags. Each field has a plain getter and setter pair with no
 * checks, so any int, including negative values, and null strings are stored as given.
 */
package com.qualetro.pathshala.jsonmodel;

public class TestMasterDetailsModel {

    /**
     * These fields are package-private, so classes in this package can read them without the
     * accessors. Unset ints stay 0.
     */
    int SchoolID, ClassID, YearID, Subject_Id, Max_Marks, Min_Marks, Test_Id, UnitTestID, EnteredMarks;
    String Test_Dt, ExamType;
    boolean IsActive, IsDelete;


    public int getClassID() {
        return ClassID;
    }

    public void setClassID(int classID) {
        ClassID = classID;
    }

    public int getEnteredMarks() {
        return EnteredMarks;
    }

    public void setEnteredMarks(int enteredMarks) {
        EnteredMarks = enteredMarks;
    }

    public String getExamType() {
        return ExamType;
    }

    public void setExamType(String examType) {
        ExamType = examType;
    }

    public int getMax_Marks() {
        return Max_Marks;
    }

    public void setMax_Marks(int max_Marks) {
        Max_Marks = max_Marks;
    }

    public int getMin_Marks() {
        return Min_Marks;
    }

    public void setMin_Marks(int min_Marks) {
        Min_Marks = min_Marks;
    }

    public int getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(int schoolID) {
        SchoolID = schoolID;
    }

    public int getSubject_Id() {
        return Subject_Id;
    }

    public void setSubject_Id(int subject_Id) {
        Subject_Id = subject_Id;
    }

    public int getTest_Id() {
        return Test_Id;
    }

    public void setTest_Id(int test_Id) {
        Test_Id = test_Id;
    }

    public String getTest_Dt() {
        return Test_Dt;
    }

    public void setTest_Dt(String test_Dt) {
        Test_Dt = test_Dt;
    }

    public int getUnitTestID() {
        return UnitTestID;
    }

    public void setUnitTestID(int unitTestID) {
        UnitTestID = unitTestID;
    }

    public int getYearID() {
        return YearID;
    }

    public void setYearID(int yearID) {
        YearID = yearID;
    }

    /**
     * The boolean accessors are named isActive/setActive and isDelete/setDelete, unlike
     * SubjectMasterModel's setIsActive and setIsDelete.
     */
    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public boolean isDelete() {
        return IsDelete;
    }

    public void setDelete(boolean delete) {
        IsDelete = delete;
    }
}
