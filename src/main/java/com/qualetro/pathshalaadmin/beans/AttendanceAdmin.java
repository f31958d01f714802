/*
 * Carries one employee's attendance entry as Gson reads it: the InTime, OutTime and emp_name JSON
 * keys fill in_time, out_time and name, while emp_role, color_code and IsPresent must match their
 * JSON keys exactly by field name. The accessors only read and write these fields and compute
 * nothing.
 */
package com.qualetro.pathshalaadmin.beans;

import com.google.gson.annotations.SerializedName;

public class AttendanceAdmin {

    @SerializedName("InTime")
    String in_time;

    @SerializedName("OutTime")
    String out_time;
    String emp_role;
    String color_code;

    int IsPresent;

    public String getColor_code() {
        return color_code;
    }

    public String getEmp_role() {
        return emp_role;
    }

    public String getIn_time() {
        return in_time;
    }

    @SerializedName("emp_name")
    String name;

    public String getName() {
        return name;
    }

    public String getOut_time() {
        return out_time;
    }

    /**
     * Returns the raw int flag rather than a boolean, so callers compare it with a number instead
     * of testing it as true or false.
     */
    public int isPresent() {
        return IsPresent;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public void setEmp_role(String emp_role) {
        this.emp_role = emp_role;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public void setIsPresent(int isPresent) {
        IsPresent = isPresent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOut_time(String out_time) {
        this.out_time = out_time;
    }
}
