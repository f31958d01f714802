/*
 * Plain data holder for one department record: its id, school id, name, description, active and
 * deleted flags, and a SentToTeacherId kept as a string. It has no logic; all seven fields are
 * package-private with getter and setter pairs, and the boolean setters are named setActive and
 * setDelete.
 */
package com.qualetro.pathshala.jsonmodel;

public class DeptMasterModel {

    int Dept_Id;
    int School_Id;
    String Department;
    String Description;
    boolean IsActive;
    boolean IsDelete;
    String SentToTeacherId;

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public int getDept_Id() {
        return Dept_Id;
    }

    public void setDept_Id(int dept_Id) {
        Dept_Id = dept_Id;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getSchool_Id() {
        return School_Id;
    }

    public void setSchool_Id(int school_Id) {
        School_Id = school_Id;
    }

    public String getSentToTeacherId() {
        return SentToTeacherId;
    }

    public void setSentToTeacherId(String sentToTeacherId) {
        SentToTeacherId = sentToTeacherId;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public boolean isDelete() {
        return IsDelete;
    }

    public void setDelete(boolean delete) {
        IsDelete = delete;
    }
}
