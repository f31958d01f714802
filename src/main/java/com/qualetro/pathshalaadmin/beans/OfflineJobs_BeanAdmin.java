/*
 * Describes one queued job as a mutable record: an int id, a type, faculty and school ids, a
 * parameter string, a status string, and two long values for when it was added and last updated.
 * The no-argument constructor sets nothing, so every value comes through a setter. An unset
 * job_id, job_added or job_updated reads as 0, and an unset string reads as null.
 */
package com.qualetro.pathshalaadmin.beans;

public class OfflineJobs_BeanAdmin {
    private static transient String TAG = "OfflineJobs_BeanAdmin";

    int job_id;
    String job_type, faculty_id, school_id;
    /**
     * job_params is kept as one string, and nothing here parses or checks its content.
     */
    String job_params;
    String job_status;
    long job_added, job_updated;

    public OfflineJobs_BeanAdmin() {
    }

    public String getFaculty_id() {
        return faculty_id;
    }

    public long getJob_added() {
        return job_added;
    }

    public int getJob_id() {
        return job_id;
    }

    public String getJob_params() {
        return job_params;
    }

    public String getJob_status() {
        return job_status;
    }

    public String getJob_type() {
        return job_type;
    }

    public long getJob_updated() {
        return job_updated;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setFaculty_id(String faculty_id) {
        this.faculty_id = faculty_id;
    }

    public void setJob_added(long job_added) {
        this.job_added = job_added;
    }

    public void setJob_id(int job_id) {
        this.job_id = job_id;
    }

    public void setJob_params(String job_params) {
        this.job_params = job_params;
    }

    public void setJob_status(String job_status) {
        this.job_status = job_status;
    }

    public void setJob_type(String job_type) {
        this.job_type = job_type;
    }

    public void setJob_updated(long job_updated) {
        this.job_updated = job_updated;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }
}
