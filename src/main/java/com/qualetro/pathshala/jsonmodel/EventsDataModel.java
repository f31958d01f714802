/*
 * Holds one school event's id, name, description and its active and deleted flags, with a getter
 * and setter per field and no other logic.
 */
package com.qualetro.pathshala.jsonmodel;

public class EventsDataModel {
    private static transient String TAG = "EventsDataModel";

    int Event_Id;
    String Event_Name;
    String Event_Decription;
    /**
     * Both flags default to false, so an object that was never set reads as inactive and not
     * deleted.
     */
    boolean IsActive, IsDelete;
    int School_Id;


    public String getEvent_Decription() {
        return Event_Decription;
    }

    public int getEvent_Id() {
        return Event_Id;
    }

    public String getEvent_Name() {
        return Event_Name;
    }

    public int getSchool_Id() {
        return School_Id;
    }

    public boolean isActive() {
        return IsActive;
    }

    public boolean isDelete() {
        return IsDelete;
    }

    public void setEvent_Decription(String event_Decription) {
        Event_Decription = event_Decription;
    }

    public void setEvent_Id(int event_Id) {
        Event_Id = event_Id;
    }

    public void setEvent_Name(String event_Name) {
        Event_Name = event_Name;
    }

    public void setIsActive(boolean isActive) {
        IsActive = isActive;
    }

    public void setIsDelete(boolean isDelete) {
        IsDelete = isDelete;
    }

    public void setSchool_Id(int school_Id) {
        School_Id = school_Id;
    }
}
