/*
 * Holds one lecture upload job: string ids for the upload, the school and the employee, an image
 * string, a message, an upload URL, and an int division id. Every accessor copies the value with
 * no validation, so nulls pass through.
 */
package com.qualetro.pathshala.jsonmodel;

public class UploadLectureJobModel {
    String uplid;
    String school_id;
    String emp_id;
    String image;
    String msg;
    String upload_url;
    /**
     * DivID is the only int field, so it stays 0 when never set, while the string fields stay
     * null.
     */
    int DivID;

    public String getUplid() {
        return uplid;
    }

    public void setUplid(String uplid) {
        this.uplid = uplid;
    }

    public int getDivID() {
        return DivID;
    }

    public void setDivID(int divID) {
        DivID = divID;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUpload_url() {
        return upload_url;
    }

    public void setUpload_url(String upload_url) {
        this.upload_url = upload_url;
    }
}
