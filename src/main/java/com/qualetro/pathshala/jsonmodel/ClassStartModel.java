/*
 * Holds when a class starts in a given year, as read from JSON: the class id, the class name taken
 * from the JSON key "Class" into mCLass, a year id and name, and a start date kept as a plain,
 * unparsed string. It has no logic; each field has a plain getter and setter.
 */
package com.qualetro.pathshala.jsonmodel;

import com.google.gson.annotations.SerializedName;

public class ClassStartModel {

    private static transient String TAG = "ClassStartModel";

    int Class_Id;
    @SerializedName("Class")
    String mCLass;
    int Year_Id;
    String Year_Name;
    String StartDate;

    public int getClass_Id() {
        return Class_Id;
    }

    public void setClass_Id(int class_Id) {
        Class_Id = class_Id;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public int getYear_Id() {
        return Year_Id;
    }

    public void setYear_Id(int year_Id) {
        Year_Id = year_Id;
    }

    public String getYear_Name() {
        return Year_Name;
    }

    public void setYear_Name(String year_Name) {
        Year_Name = year_Name;
    }

    public String getmCLass() {
        return mCLass;
    }

    public void setmCLass(String mCLass) {
        this.mCLass = mCLass;
    }
}
