/*
 * Holds one lecture plan row that Gson fills from the report response, with read-only getters for
 * each field.
 */
package com.qualetro.pathshalaadmin.lectureplan;

import com.google.gson.annotations.SerializedName;

public class LecturePlanEntry {

    private String id;
    private String period;
    private String subject;
    private String division;
    /**
     * Gson reads this from the JSON key "Class", not from the field name.
     */
    @SerializedName("Class")private String className;

    public String getId() {
        return id;
    }

    public String getDivision() {
        return division;
    }

    public String getSubject() {
        return subject;
    }

    public String getPeriod() {
        return period;
    }

    public String getClassName() {
        return className;
    }

    public String getTeacher() {
        return teacher;
    }

    private String teacher;

}
