/*
 * Maps a calendar event's JSON keys onto public fields through SerializedName. The same class can
 * also act as a wrapper whose result list holds more events of this type.
 */
package com.qualetro.pathshala.jsonmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CalendarEvents {

    @SerializedName("StartDate")
    public String startDate;

    @SerializedName("EndDate")
    public String endDate;

    @SerializedName("Title")
    public String title;

    @SerializedName("Description")
    public String description;

    @SerializedName("SchoolId")
    public int schoolId;

    @SerializedName("colorcode")
    public String colorcode;

    @SerializedName("IsHoliday")
    public boolean isHoliday;

    @SerializedName("IsActive")
    public boolean isActive;

    @SerializedName("IsDelete")
    public boolean isDelete;

    @SerializedName("CalendarEventID")
    public int calendarEventId;


    /**
     * Has no annotation, so it is filled only from a key named result; it stays null for an event
     * object without one.
     */
    public List<CalendarEvents> result;
}
