/*
 * Describes one bus belonging to a school: its number, plate, seat count, description, and active
 * and deleted flags, each exposed through a getter and setter.
 */
package com.qualetro.pathshala.jsonmodel;

public class BusMasterModel {

    private static transient String TAG = "BusMasterModel";
    String BusNumber;
    int Bus_ID;
    String Description;
    /**
     * The boolean getters are isActive and isDelete, while the setters are setIsActive and
     * setIsDelete. Both flags default to false when never set, so a record without them reads as
     * inactive and not deleted.
     */
    boolean IsActive;
    boolean IsDelete;
    /**
     * The seat count is stored as given; nothing rejects zero or negative values.
     */
    int NoOfSeats;
    String NumberPlateOfBus;
    int SchoolId;
    String School_Name;

    public String getBusNumber() {
        return BusNumber;
    }

    public int getBus_ID() {
        return Bus_ID;
    }

    public String getDescription() {
        return Description;
    }

    public int getNoOfSeats() {
        return NoOfSeats;
    }

    public String getNumberPlateOfBus() {
        return NumberPlateOfBus;
    }

    public int getSchoolId() {
        return SchoolId;
    }

    public String getSchool_Name() {
        return School_Name;
    }

    public boolean isActive() {
        return IsActive;
    }

    public boolean isDelete() {
        return IsDelete;
    }

    public void setBusNumber(String busNumber) {
        BusNumber = busNumber;
    }

    public void setBus_ID(int busID) {
        Bus_ID = busID;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setIsActive(boolean isActive) {
        IsActive = isActive;
    }

    public void setIsDelete(boolean isDelete) {
        IsDelete = isDelete;
    }

    public void setNoOfSeats(int noOfSeats) {
        NoOfSeats = noOfSeats;
    }

    public void setNumberPlateOfBus(String numberPlateOfBus) {
        NumberPlateOfBus = numberPlateOfBus;
    }

    public void setSchoolId(int schoolId) {
        SchoolId = schoolId;
    }

    public void setSchool_Name(String schoolName) {
        School_Name = schoolName;
    }
}
