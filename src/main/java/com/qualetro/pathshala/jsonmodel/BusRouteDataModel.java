/*
 * Holds one bus assignment record: bus number and plate ids, the driver and conductor by name and
 * id, a parent id, a school, a date range and a BusWay string. The class only stores values.
 * FromDate and ToDate are plain strings, so comparing or parsing the range is left to callers.
 * Every field has a getter and setter, and unset fields read 0 for ints, null for strings and
 * false for IsActive.
 */
package com.qualetro.pathshala.jsonmodel;

public class BusRouteDataModel {

    private static transient String TAG = "BusRouteDataModel";
    String BusNumber;
    int BusNumberId;
    /**
     * BusNumberId and BusNumberPlateId are ids kept beside the BusNumber and NumberPlateOfBus
     * strings; nothing checks that an id and its string agree.
     */
    int BusNumberPlateId;
    String BusWay;
    String Conductor;
    int ConductorId;
    String Driver;
    int DriverId;
    /**
     * Both dates stay strings in whatever format they are given; nothing checks that FromDate
     * comes before ToDate.
     */
    String FromDate;
    String NumberPlateOfBus;
    int ParentId;
    int SchoolId;
    String School_Name;
    String ToDate;
    /**
     * Declared after the other fields but accessed like them, through isActive and setIsActive.
     */
    boolean IsActive;


    public String getBusNumber() {
        return BusNumber;
    }

    public int getBusNumberId() {
        return BusNumberId;
    }

    public int getBusNumberPlateId() {
        return BusNumberPlateId;
    }

    public String getBusWay() {
        return BusWay;
    }

    public String getConductor() {
        return Conductor;
    }

    public int getConductorId() {
        return ConductorId;
    }

    public String getDriver() {
        return Driver;
    }

    public int getDriverId() {
        return DriverId;
    }

    public String getFromDate() {
        return FromDate;
    }

    public String getNumberPlateOfBus() {
        return NumberPlateOfBus;
    }

    public int getParentId() {
        return ParentId;
    }

    public int getSchoolId() {
        return SchoolId;
    }

    public String getSchool_Name() {
        return School_Name;
    }

    public String getToDate() {
        return ToDate;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setBusNumber(String busNumber) {
        BusNumber = busNumber;
    }

    public void setBusNumberId(int busNumberId) {
        BusNumberId = busNumberId;
    }

    public void setBusNumberPlateId(int busNumberPlateId) {
        BusNumberPlateId = busNumberPlateId;
    }

    public void setBusWay(String busWay) {
        BusWay = busWay;
    }

    public void setConductor(String conductor) {
        Conductor = conductor;
    }

    public void setConductorId(int conductorId) {
        ConductorId = conductorId;
    }

    public void setDriver(String driver) {
        Driver = driver;
    }

    public void setDriverId(int driverId) {
        DriverId = driverId;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public void setIsActive(boolean isActive) {
        IsActive = isActive;
    }

    public void setNumberPlateOfBus(String numberPlateOfBus) {
        NumberPlateOfBus = numberPlateOfBus;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }

    public void setSchoolId(int schoolId) {
        SchoolId = schoolId;
    }

    public void setSchool_Name(String schoolName) {
        School_Name = schoolName;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }
}
