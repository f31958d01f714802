/*
 * Describes one queued job: its id, type, status, parameters, two long time values and the faculty
 * and school it belongs to, read and written only through getters and setters.
 */
package com.qualetro.pathshala.beanclasses;

public class OfflineJobs_Bean {


    /**
     * Being static and transient, this tag is left out of Gson and Java serialization and belongs
     * to no job.
     */
    private transient static String TAG = "OfflineJobs_Bean";
    /**
     * With no constructor declared, only the implicit no-argument one exists, so job_id, job_added
     * and job_updated start at 0 and the strings start null until set.
     */
    int job_id;
    String job_type;
    String job_status;
    String job_params;
    long job_added;
    long job_updated;
    String faculty_id;
    String school_id;

    public String getFaculty_id() {
        return faculty_id;
    }

    public void setFaculty_id(String faculty_id) {
        this.faculty_id = faculty_id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public int getJob_id() {
        return job_id;
    }

    public void setJob_id(int job_id) {
        this.job_id = job_id;
    }

    public String getJob_type() {
        return job_type;
    }

    public void setJob_type(String job_type) {
        this.job_type = job_type;
    }

    public String getJob_status() {
        return job_status;
    }

    public void setJob_status(String job_status) {
        this.job_status = job_status;
    }

    public String getJob_params() {
        return job_params;
    }

    public void setJob_params(String job_params) {
        this.job_params = job_params;
    }

    public long getJob_added() {
        return job_added;
    }

    public void setJob_added(long job_added) {
        this.job_added = job_added;
    }

    public long getJob_updated() {
        return job_updated;
    }

    public void setJob_updated(long job_updated) {
        this.job_updated = job_updated;
    }
}
