/*
 * Holds a school year entry: int school and year ids plus the year name and an active-year value,
 * both kept as strings. The accessors only copy values in and out.
 */
package com.qualetro.pathshala.jsonmodel;

public class YearMasterModel {

    /**
     * Ids that are never set stay 0, and unset strings stay null.
     */
    int School_Id, Year_Id;
    String Active_Year, Year_Name;
    private static transient String TAG = YearMasterModel.class.getSimpleName();

    public String getActive_Year() {
        return Active_Year;
    }

    public void setActive_Year(String active_Year) {
        Active_Year = active_Year;
    }

    public int getSchool_Id() {
        return School_Id;
    }

    public void setSchool_Id(int school_Id) {
        School_Id = school_Id;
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
}
