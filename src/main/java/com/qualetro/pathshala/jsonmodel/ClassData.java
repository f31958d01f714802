/*
 * Holds a class id and a division id under the names Class_ID and Div_ID; both are 0 when unset.
 */
package com.qualetro.pathshala.jsonmodel;

public class ClassData {

    private static transient String TAG = "ClassData";
    int Class_ID;
    int Div_ID;

    public int getClass_ID() {
        return Class_ID;
    }

    public int getDiv_ID() {
        return Div_ID;
    }

    public void setClass_ID(int classID) {
        Class_ID = classID;
    }

    public void setDiv_ID(int divID) {
        Div_ID = divID;
    }
}
