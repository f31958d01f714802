/*
 * Holds one calendar entry in two forms. One is Gson-mapped fields, read through the no-arg
 * constructor. The other is a positional pair of lists: serJesonFealds holds 16 key names and
 * serJesonFealdsValue holds the matching values, and the list constructor copies those values into
 * fields by index. The getters and setters expose the fields. Some fields, such as class_id,
 * division, header and the reminder data, are filled only by Gson or by setters, never by the list
 * constructor.
 */
package com.qualetro.pathshala.beanclasses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CalendarEvents {

    @SerializedName("CalendarEventID")
    int cal_eventid;
    @SerializedName("Title")
    String event_title;
    @SerializedName("Description")
    String event_desc;
    @SerializedName("StartDate")
    String start_date;
    @SerializedName("EndDate")
    String end_date;
    @SerializedName("IsHoliday")
    boolean isholiday;
    @SerializedName("Class")
    String class_id;
    @SerializedName("Division")
    String division;
    @SerializedName("colorcode")
    String color;
    @SerializedName("IsActive")
    boolean IsActive;
    @SerializedName("IsDelete")
    boolean IsDelete;

    /**
     * Gson calls this no-arg constructor when it exists, so deserialized objects also get the 16
     * key names.
     */
    public CalendarEvents() {
        setArrayList();
    }

    @SerializedName("Day")
    String day;

    /**
     * Marked transient, so Gson's default settings neither write nor read it.
     */
    public transient String eventType;
    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * These KEY_ strings are instance fields, neither static nor transient, so every object
     * carries copies and Gson's default serialization writes them too. Most values match this
     * class's own field names, such as "cal_eventid", but "class" does not match class_id.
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
    public String KEY_CAL_DETAIL_DAY = "day";
    public String KEY_CAL_DETAIL_LECT_NO = "LectureNo";
    public String KEY_CAL_DETAIL_FROM_TIME = "FromTime";
    public String KEY_CAL_DETAIL_TO_TIME = "ToTime";
    public String KEY_CAL_DETAIL_CLASS = "class";

    /**
     * These fields stay at 0 or null unless the list constructor, Gson or a setter fills them.
     */
    int student_id = 0;
    int add_remove = 0;
    String LectureNo;
    String FromTime;
    String ToTime;
    int School_Id = 0;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public int getAdd_remove() {
        return add_remove;
    }

    public void setAdd_remove(int add_remove) {
        this.add_remove = add_remove;
    }

    /**
     * Has no entry in serJesonFealds and no annotation, so only setId or a Gson key "id" sets it.
     */
    int id;

    /**
     * Each index lines up with serJesonFealdsValue and with the list constructor. For example,
     * index 5 "SchoolId" pairs with School_Id, and index 11 "Addremove" pairs with add_remove.
     */
    public ArrayList<String> serJesonFealds = new ArrayList<>();
    public ArrayList<Object> getSerJesonFealdsValue() {
        return serJesonFealdsValue;
    }

    public void setSerJesonFealdsValue(ArrayList<Object> serJesonFealdsValue) {
        this.serJesonFealdsValue = serJesonFealdsValue;
    }

    /**
     * The list constructor stores the caller's list itself here. Later changes to that list show
     * through this field, but they do not update the fields already copied from it.
     */
    public ArrayList<Object> serJesonFealdsValue = new ArrayList<>();

    /**
     * Uses add(index, …) on the list as it stands. A second call inserts another 16 names at
     * indexes 0–15 and pushes the first set to 16–31, which breaks the index pairing, so call it
     * only once per object.
     */
    public void setArrayList(){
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
        serJesonFealds.add(12, "Day");
        serJesonFealds.add(13, "LectureNo");
        serJesonFealds.add(14, "FromTime");
        serJesonFealds.add(15, "ToTime");
    }

    /**
     * Needs at least 16 entries in serJesonFealds order: Integer at 0, 5, 10 and 11, Boolean at 6,
     * 8 and 9, and String or null elsewhere. Fewer entries throw IndexOutOfBoundsException, a null
     * at an int or boolean index throws NullPointerException on unboxing, and a wrong type throws
     * ClassCastException. This constructor does not call setArrayList, so serJesonFealds stays
     * empty here.
     */
    public CalendarEvents(ArrayList<Object> serJesonFealdsValue) {

        // For example, a list starting [7, "Sports", …] gives cal_eventid 7 and event_title
        // "Sports".
        this.cal_eventid = (int) serJesonFealdsValue.get(0);
        this.event_title = (String) serJesonFealdsValue.get(1);
        this.event_desc = (String) serJesonFealdsValue.get(2);
        this.start_date = (String) serJesonFealdsValue.get(3);
        this.end_date = (String) serJesonFealdsValue.get(4);
        this.School_Id = (int) serJesonFealdsValue.get(5);
        this.isholiday = (boolean) serJesonFealdsValue.get(6);
        this.color = (String) serJesonFealdsValue.get(7);
        this.IsActive = (boolean) serJesonFealdsValue.get(8);
        this.IsDelete = (boolean) serJesonFealdsValue.get(9);
        this.student_id = (int) serJesonFealdsValue.get(10);
        this.add_remove = (int) serJesonFealdsValue.get(11);
        this.day = (String) serJesonFealdsValue.get(12);
        this.LectureNo = (String) serJesonFealdsValue.get(13);
        this.FromTime = (String) serJesonFealdsValue.get(14);
        this.ToTime = (String) serJesonFealdsValue.get(15);
        // Kept last, so a cast failure above leaves this field unset, although it does not matter
        // because the constructor then throws.
        this.serJesonFealdsValue = serJesonFealdsValue;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public int getSchool_Id() {
        return School_Id;
    }

    public void setSchool_Id(int school_Id) {
        this.School_Id = school_Id;
    }
    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
    String header;
    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
    public String getDay() {
        return day;
    }
    public int getCal_eventid() {
        return cal_eventid;
    }

    public void setCal_eventid(int cal_eventid) {
        this.cal_eventid = cal_eventid;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getFromTime() {
        return FromTime;
    }

    public void setFromTime(String fromTime) {
        this.FromTime = fromTime;
    }

    public String getToTime() {
        return ToTime;
    }

    public void setToTime(String toTime) {
        this.ToTime = toTime;
    }

    public String getLectureNo() {
        return LectureNo;
    }

    public void setLectureNo(String lectureNo) {
        this.LectureNo = lectureNo;
    }

    /**
     * IsReminder, WeekOffs, remindbeforedays, type and header have no annotation, so Gson maps
     * them by field name; the list constructor never sets them.
     */
    public boolean isReminder() {
        return IsReminder;
    }

    public void setIsReminder(boolean reminder) {
        IsReminder = reminder;
    }

    boolean IsReminder;

    public String getWeekOffs() {
        return WeekOffs;
    }

    public void setWeekOffs(String weekOffs) {
        WeekOffs = weekOffs;
    }

    String WeekOffs;

    public int getRemindbeforedays() {
        return remindbeforedays;
    }

    public void setRemindbeforedays(int remindbeforedays) {
        this.remindbeforedays = remindbeforedays;
    }

    int remindbeforedays;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    String type;

    /**
     * The getter shares its name with the field; it reads the value that IsHoliday maps to in
     * JSON.
     */
    public boolean isholiday() {
        return isholiday;
    }

    public void setIsholiday(boolean isholiday) {
        this.isholiday = isholiday;
    }




    public String getEnd_date() {

        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEvent_desc() {
        return event_desc;
    }

    public void setEvent_desc(String event_desc) {
        this.event_desc = event_desc;
    }

    public String getEvent_title() {
        return event_title;
    }

    public void setEvent_title(String event_title) {
        this.event_title = event_title;
    }

    /**
     * IsActive and IsDelete are separate flags; nothing here stops both from being true or both
     * false.
     */
    public boolean isActive() {
        return IsActive;
    }

    public void setIsActive(boolean active) {
        IsActive = active;
    }

    public boolean isDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean delete) {
        IsDelete = delete;
    }

}
