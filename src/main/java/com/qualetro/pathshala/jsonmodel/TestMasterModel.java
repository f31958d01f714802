/*
 * Holds one unit test for a class in a school: its id, its name, an int MarksEntered value and
 * whether it is a regular test. The accessors copy values in and out with no checks, and the
 * boolean pair is named isRegularTest and setRegularTest.
 */
package com.qualetro.pathshala.jsonmodel;

public class TestMasterModel {

    int SchoolId, ClassId, UnitTestID, MarksEntered;
    String UnitTestName;
    boolean IsRegularTest;

    public int getClassId() {
        return ClassId;
    }

    public void setClassId(int classId) {
        ClassId = classId;
    }

    public int getMarksEntered() {
        return MarksEntered;
    }

    public void setMarksEntered(int marksEntered) {
        MarksEntered = marksEntered;
    }

    public int getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(int schoolId) {
        SchoolId = schoolId;
    }

    public int getUnitTestID() {
        return UnitTestID;
    }

    public void setUnitTestID(int unitTestID) {
        UnitTestID = unitTestID;
    }

    public String getUnitTestName() {
        return UnitTestName;
    }

    public void setUnitTestName(String unitTestName) {
        UnitTestName = unitTestName;
    }

    public boolean isRegularTest() {
        return IsRegularTest;
    }

    public void setRegularTest(boolean regularTest) {
        IsRegularTest = regularTest;
    }
}
