/*
 * Carries one notification message with its target school, class, division and user ids, an
 * optional file path and an expiry date, as plain fields with getters and setters. isAttachment is
 * a separate flag, and nothing here ties it to whether filePath is set.
 */
package com.qualetro.pathshala.jsonmodel;

public class OfflineNotificationDataModel {

    String Message;

    String Data;

    String filePath;

    int SchoolId;

    int ClassId;

    int DivId;

    int UserId;
    /**
     * Stored as a string, so its format is whatever the caller supplies.
     */
    String expiry_date;

    boolean isAttachment;

    public int getClassId() {

        return ClassId;
    }

    public String getData() {

        return Data;
    }

    public int getDivId() {

        return DivId;
    }

    public String getExpiry_date() {

        return expiry_date;
    }

    public String getFilePath() {

        return filePath;
    }

    public String getMessage() {

        return Message;
    }

    public int getSchoolId() {

        return SchoolId;
    }

    public int getUserId() {

        return UserId;
    }

    public boolean isAttachment() {

        return isAttachment;
    }

    /**
     * The setter is named setAttachment while the getter is isAttachment; both act on the same
     * field.
     */
    public void setAttachment(boolean isAttachment) {

        this.isAttachment = isAttachment;
    }

    public void setClassId(int classId) {

        ClassId = classId;
    }

    public void setData(String data) {

        Data = data;
    }

    public void setDivId(int divId) {

        DivId = divId;
    }

    public void setExpiry_date(String expiry_date) {

        this.expiry_date = expiry_date;
    }

    public void setFilePath(String filePath) {

        this.filePath = filePath;
    }

    public void setMessage(String message) {

        Message = message;
    }

    public void setSchoolId(int schoolId) {

        SchoolId = schoolId;
    }

    public void setUserId(int userId) {

        UserId = userId;
    }
}
