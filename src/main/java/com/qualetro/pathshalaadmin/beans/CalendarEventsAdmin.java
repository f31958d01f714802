/*
 * Represents a calendar event both as a Gson bean and as a positional list of twelve values whose
 * order is fixed by the name list built in setArrayList. The no-argument constructor fills
 * serJesonFealds with the twelve JSON names; the list constructor reads the same twelve positions
 * into fields and keeps the list as serJesonFealdsValue, so value i pairs with name i. Renamed
 * JSON keys come in through @SerializedName, while the other fields use their own names.
 */
package com.qualetro.pathshalaadmin.beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CalendarEventsAdmin {

    /**
     * These KEY_CAL_DETAIL strings are public instance fields, neither static nor transient, so
     * Gson writes them into any JSON built from this object and reads them back when those keys
     * appear.
     */
    public String KEY_CAL_DETAIL_ID = "id";
    public String KEY_CAL_DETAIL_STUDENT_ID = "student_id";
    public String KEY_CAL_DETAIL_EVENT_ID = "cal_eventid";
    public String KEY_CAL_DETAIL_TITLE = "event_title";
    public String KEY_CAL_DETAIL_DESC = "event_desc";
    public String KEY_CAL_DETAIL_START_DATE = "start_date";
    public String KEY_CAL_DETAIL_END_DATE = "end_date";
    public String KEY_CAL_DETAIL_SCHOOL_ID = "School_Id";
    public String KEY_CAL_DETAIL_ISHOLIDAY = "isholiday";
    public String KEY_CAL_DETAIL_COLOR = "color";
    public String KEY_CAL_DETAIL_ISACTIVE = "IsActive";
    public String KEY_CAL_DETAIL_ISDELETE = "IsDelete";
    public String KEY_CAL_DETAIL_ADDREMOVE = "add_remove";


    /**
     * transient keeps eventType out of Gson input and output; it only holds what code sets through
     * setEventType.
     */
    public transient String eventType;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public int getAdd_remove() {
        return add_remove;
    }

    public void setAdd_remove(int add_remove) {
        this.add_remove = add_remove;
    }

    /**
     * Unpacks by position: indices 0 to 11 match the names from setArrayList, for example index 5
     * SchoolId goes to School_Id and index 11 Addremove to add_remove. Each cast needs an Integer,
     * String or Boolean at that index; a list shorter than twelve throws
     * IndexOutOfBoundsException, a Long or Double where an int is expected throws
     * ClassCastException, and null at an int or boolean position throws NullPointerException.
     */
    public CalendarEventsAdmin(ArrayList<Object> serJeson) {
        cal_eventid = (int) serJeson.get(0);
        event_title = (String) serJeson.get(1);
        event_desc = (String) serJeson.get(2);
        start_date = (String) serJeson.get(3);
        end_date = (String) serJeson.get(4);
        School_Id = (int) serJeson.get(5);
        isholiday = (boolean) serJeson.get(6);
        color = (String) serJeson.get(7);
        IsActive = (boolean) serJeson.get(8);
        IsDelete = (boolean) serJeson.get(9);
        student_id = (int) serJeson.get(10);
        add_remove = (int) serJeson.get(11);
        // The caller's list itself is kept, not a copy, so later changes to it show through
        // getSerJesonFealdsValue; this constructor leaves serJesonFealds empty and id at 0.
        serJesonFealdsValue = serJeson;

    }

    public boolean isholiday() {
        return isholiday;
    }

    public void setIsholiday(boolean isholiday) {
        this.isholiday = isholiday;
    }

    public int getId() {
        return id;
    }

    public ArrayList<Object> getSerJesonFealdsValue() {
        return serJesonFealdsValue;
    }

    public void setSerJesonFealdsValue(ArrayList<Object> serJesonFealdsValue) {
        this.serJesonFealdsValue = serJesonFealdsValue;
    }

    public void setId(int id) {
        this.id = id;
    }

    int id;




    @SerializedName("CalendarEventID")
    int cal_eventid;

    @SerializedName("Title")
    String event_title;

    int remindbeforedays;
    @SerializedName("Description")
    String event_desc;

    @SerializedName("StartDate")
    String start_date;

    @SerializedName("EndDate")
    String end_date;



    boolean IsReminder;

    @SerializedName("IsHoliday")
    boolean isholiday;

    @SerializedName("IsActive")
    boolean IsActive;

    @SerializedName("IsDelete")
    boolean IsDelete;

    @SerializedName("colorcode")
    String color;
    int student_id = 0;
    int add_remove = 0;
    int School_Id = 0;

    public int getSchool_Id() {
        return School_Id;
    }

    public void setSchool_Id(int school_Id) {
        School_Id = school_Id;
    }

    /**
     * Gson calls a no-argument constructor when one exists, so events it deserializes also get the
     * twelve names.
     */
    public CalendarEventsAdmin() {
        this.setArrayList();
    }

    public boolean isReminder() {
        return IsReminder;
    }

    public void setIsReminder(boolean isReminder) {
        IsReminder = isReminder;
    }

    public int getRemindbeforedays() {
        return remindbeforedays;
    }

    public void setRemindbeforedays(int remindbeforedays) {
        this.remindbeforedays = remindbeforedays;
    }

    public int getCal_eventid() {
        return cal_eventid;
    }

    public void setCal_eventid(int cal_eventid) {
        this.cal_eventid = cal_eventid;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public String getEvent_title() {
        return event_title;
    }

    public void setEvent_title(String event_title) {
        this.event_title = event_title;
    }

    public String getEvent_desc() {
        return event_desc;
    }

    public void setEvent_desc(String event_desc) {
        this.event_desc = event_desc;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setIsActive(boolean isActive) {
        IsActive = isActive;
    }

    public boolean isDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean isDelete) {
        IsDelete = isDelete;
    }

    public ArrayList<String> serJesonFealds = new ArrayList<>();
    public ArrayList<Object> serJesonFealdsValue = new ArrayList<>();

    /**
     * Uses add(index, value), which inserts; a second call puts twelve more names in front, giving
     * 24 entries whose first twelve are still in the same order.
     */
    public void setArrayList() {
        serJesonFealds.add(0, "CalendarEventID");
        serJesonFealds.add(1, "Title");
        serJesonFealds.add(2, "Description");
        serJesonFealds.add(3, "StartDate");
        serJesonFealds.add(4, "EndDate");
        serJesonFealds.add(5, "SchoolId");
        serJesonFealds.add(6, "IsHoliday");
        serJesonFealds.add(7, "colorcode");
        serJesonFealds.add(8, "IsActive");
        serJesonFealds.add(9, "IsDelete");
        serJesonFealds.add(10, "StudentId");
        serJesonFealds.add(11, "Addremove");


    }
}
