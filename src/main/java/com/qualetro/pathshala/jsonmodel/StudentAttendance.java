/*
 * Holds a student's attendance summary, made of a string attendance value and totals of absent,
 * present and working days, with getters and setters only.
 */
package com.qualetro.pathshala.jsonmodel;

public class StudentAttendance {

    private static transient String TAG = StudentAttendance.class
            .getSimpleName();

    String Attendance;

    /**
     * Day totals are floats, so half days such as 12.5 can be stored. Nothing checks that absent
     * plus present equals working days.
     */
    float TotalAbsentDays;

    float TotalPresentDays;

    float TotalWorkingDays;

    public String getAttendance() {

        return Attendance;
    }

    public float getTotalAbsentDays() {

        return TotalAbsentDays;
    }

    public float getTotalPresentDays() {

        return TotalPresentDays;
    }

    public float getTotalWorkingDays() {

        return TotalWorkingDays;
    }

    public void setAttendance(String attendance) {

        Attendance = attendance;
    }

    public void setTotalAbsentDays(float totalAbsentDays) {

        TotalAbsentDays = totalAbsentDays;
    }

    public void setTotalPresentDays(float totalPresentDays) {

        TotalPresentDays = totalPresentDays;
    }

    public void setTotalWorkingDays(float totalWorkingDays) {

        TotalWorkingDays = totalWorkingDays;
    }
}
