/*
 * Holds one upload log record as plain state: faculty and school identifiers, an upload id, job
 * type, payload string, the time added, a notification id and a status code. Every getter returns
 * its field as stored, and every setter overwrites it with no checks, so null strings and any int
 * or long value are accepted.
 */
package com.qualetro.pathshala.beanclasses;

public class UploadLog_Bean {
   private  static transient String TAG  = "UploadLog_Bean";

   String faculty_id;
   String school_id;
   /**
    * Stays 0 until setUpload_added is called; the class does no conversion or validation of this
    * long.
    */
   long upload_added;
   String upload_data;
   String upload_id;
   String upload_job_type;
   /**
    * Both int fields start at 0 on a new instance, so 0 also means "never set".
    */
   int upload_notification_id;
   int upload_status;


    public String getFaculty_id() {
        return faculty_id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public long getUpload_added() {
        return upload_added;
    }

    public String getUpload_data() {
        return upload_data;
    }

    public String getUpload_id() {
        return upload_id;
    }

    public String getUpload_job_type() {
        return upload_job_type;
    }

    public int getUpload_notification_id() {
        return upload_notification_id;
    }

    public int getUpload_status() {
        return upload_status;
    }

    public void setFaculty_id(String faculty_id) {
        this.faculty_id = faculty_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public void setUpload_added(long upload_added) {
        this.upload_added = upload_added;
    }

    public void setUpload_data(String upload_data) {
        this.upload_data = upload_data;
    }

    public void setUpload_id(String upload_id) {
        this.upload_id = upload_id;
    }

    public void setUpload_job_type(String upload_job_type) {
        this.upload_job_type = upload_job_type;
    }

    public void setUpload_notification_id(int upload_notification_id) {
        this.upload_notification_id = upload_notification_id;
    }

    public void setUpload_status(int upload_status) {
        this.upload_status = upload_status;
    }
}
