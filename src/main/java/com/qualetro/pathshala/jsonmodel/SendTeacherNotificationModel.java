/*
 * Holds a single teacher id with its getter and setter, and nothing else.
 */
package com.qualetro.pathshala.jsonmodel;

public class SendTeacherNotificationModel {

    int TeacherId;

    public int getTeacherId() {

        return TeacherId;
    }

    public void setTeacherId(int teacherId) {

        TeacherId = teacherId;
    }

}
