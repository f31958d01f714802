/*
 * Holds one photo-album entry as sixteen strings. They cover the event photo, event, school,
 * class, division and year ids, display values such as title, both dates, event name, class and
 * division names, the student id, active and delete flags, and an Add_remove marker. Values come
 * in through the all-arguments constructor or field by field through setters, and go out unchanged
 * through getters. Nothing is validated or converted, so flags and dates stay strings exactly as
 * received.
 */
package com.qualetro.pathshalaadmin.beans;

public class Photo_Album_BeanAdmin {

    String Event_Photo_ID, Event_Id, School_Id, Event_Title, Date_Added,
            EventDate, Class_ID, Div_ID, Year_ID, IsActive, IsDelete,
            Event_Name, Class, Division, Student_Id,Add_remove;

    /**
     * Leaves every field null until its setter runs.
     */
    public Photo_Album_BeanAdmin() {

    }

    public String getAdd_remove() {
        return Add_remove;
    }

    public String getClass_ID() {
        return Class_ID;
    }

    /**
     * This getter is named getClasss because a no-argument getClass() would clash with the final
     * Object.getClass() and not compile. The setter can keep the name setClass, since its String
     * parameter makes it a separate overload.
     */
    public String getClasss() {
        return Class;
    }

    public String getDate_Added() {
        return Date_Added;
    }

    public String getDiv_ID() {
        return Div_ID;
    }

    public String getDivision() {
        return Division;
    }

    public String getEventDate() {
        return EventDate;
    }

    public String getEvent_Id() {
        return Event_Id;
    }

    public String getEvent_Name() {
        return Event_Name;
    }

    public String getEvent_Photo_ID() {
        return Event_Photo_ID;
    }

    public String getEvent_Title() {
        return Event_Title;
    }

    public String getIsActive() {
        return IsActive;
    }

    public String getIsDelete() {
        return IsDelete;
    }

    public String getSchool_Id() {
        return School_Id;
    }

    public String getStudent_Id() {
        return Student_Id;
    }

    public String getYear_ID() {
        return Year_ID;
    }

    public void setAdd_remove(String addRemove) {
        Add_remove = addRemove;
    }

    public void setClass(String aClass) {
        Class = aClass;
    }

    public void setClass_ID(String class_ID) {
        Class_ID = class_ID;
    }

    public void setDate_Added(String date_Added) {
        Date_Added = date_Added;
    }

    public void setDiv_ID(String div_ID) {
        Div_ID = div_ID;
    }

    public void setDivision(String division) {
        Division = division;
    }

    public void setEventDate(String eventDate) {
        EventDate = eventDate;
    }

    public void setEvent_Id(String event_Id) {
        Event_Id = event_Id;
    }

    public void setEvent_Name(String event_Name) {
        Event_Name = event_Name;
    }

    public void setEvent_Photo_ID(String event_Photo_ID) {
        Event_Photo_ID = event_Photo_ID;
    }

    public void setEvent_Title(String event_Title) {
        Event_Title = event_Title;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public void setIsDelete(String isDelete) {
        IsDelete = isDelete;
    }

    public void setSchool_Id(String school_Id) {
        School_Id = school_Id;
    }

    public void setStudent_Id(String student_Id) {
        Student_Id = student_Id;
    }

    public void setYear_ID(String year_ID) {
        Year_ID = year_ID;
    }

    /**
     * The arguments follow the field declaration order, from event_Photo_ID through adremove. All
     * sixteen are Strings, so two swapped arguments still compile. For example, passing the class
     * name where class_ID belongs stores it in Class_ID.
     */
    public Photo_Album_BeanAdmin(String event_Photo_ID, String event_Id,
                                 String school_Id, String event_Title, String date_Added,
                                 String eventDate, String class_ID,
                                 String div_ID, String year_ID, String isActive,
                                 String isDelete, String event_Name, String aClass,
                                 String division, String student_Id,String adremove) {
        super();
        this.Event_Photo_ID = event_Photo_ID;
        this.Event_Id = event_Id;
        this.School_Id = school_Id;
        this.Event_Title = event_Title;
        this.Date_Added = date_Added;
        this.EventDate = eventDate;
        this.Class_ID = class_ID;
        this.Div_ID = div_ID;
        this.Year_ID = year_ID;
        this.IsActive = isActive;
        this.IsDelete = isDelete;
        this.Event_Name = event_Name;
        this.Class = aClass;
        this.Division = division;
        this.Student_Id = student_Id;
        // Add_remove is the only field filled from a parameter whose name differs from it,
        // adremove.
        this.Add_remove=adremove;
    }
}
