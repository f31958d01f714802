/*
 * Wraps a list of Attendance records together with a flag that is kept only in memory.
 */
package com.qualetro.pathshala.jsonmodel;

import java.util.ArrayList;
import java.util.List;

public class AttendanceDataModel {

    private static transient String TAG = "AttendanceDataModel";
    List<Attendance> attendances;

    /**
     * Marked transient, so Gson neither reads nor writes it; it stays false unless setIsPresent is
     * called.
     */
    transient boolean isPresent;

    /**
     * Starts with an empty list, so getAttendances returns a list rather than null until
     * setAttendances replaces it; the getter hands back the stored list itself.
     */
    public AttendanceDataModel() {

        attendances = new ArrayList<>();
    }

    public List<Attendance> getAttendances() {
        return attendances;
    }

    public boolean isPresent() {
        return isPresent;
    }

    public void setAttendances(List<Attendance> attendances) {
        this.attendances = attendances;
    }

    public void setIsPresent(boolean isPresent) {
        this.isPresent = isPresent;
    }
}
