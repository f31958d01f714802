/*
 * Holds one upload job: an id, an upload URL, a local file path, school and employee ids, and a
 * worksheet id, all kept as strings and read and written through plain accessors.
 */
package com.qualetro.pathshala.jsonmodel;

public class UploadJobModel {
    String uplid, upload_url, file_path;
    String school_id;
    String emp_id;
    String WorkSheetId;

    private static transient String TAG = UploadJobModel.class.getSimpleName();

    public String getUplid() {
        return uplid;
    }

    public void setUplid(String uplid) {
        this.uplid = uplid;
    }

    public String getUpload_url() {
        return upload_url;
    }

    public void setUpload_url(String upload_url) {
        this.upload_url = upload_url;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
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

    public String getWorkSheetId() {
        return WorkSheetId;
    }

    public void setWorkSheetId(String workSheetId) {
        WorkSheetId = workSheetId;
    }

    public static String getTAG() {
        return TAG;
    }

    /**
     * TAG is static, so setTAG changes the tag for every instance and for every caller of getTAG.
     */
    public static void setTAG(String TAG) {
        UploadJobModel.TAG = TAG;
    }
}
