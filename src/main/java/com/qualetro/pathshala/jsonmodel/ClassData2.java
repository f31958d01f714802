/*
 * Holds the same kind of class and division pair as ClassData, but under the field names ClassID
 * and DivisionId; both ints default to 0 when unset.
 */
package com.qualetro.pathshala.jsonmodel;

public class ClassData2 {

    private static transient String TAG = "ClassData2";
    int ClassID;

    int DivisionId;

    public int getClassID() {
        return ClassID;
    }

    public int getDivisionId() {
        return DivisionId;
    }

    public void setClassID(int classID) {
        ClassID = classID;
    }

    public void setDivisionId(int divisionId) {
        DivisionId = divisionId;
    }
}
