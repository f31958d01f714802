/*
 * Holds one department record as plain fields with getters and setters; there are no Gson
 * annotations, so any JSON mapping uses the field names as they are.
 */
package com.qualetro.pathshalaadmin.beans;

public class DeptModelAdmin {

	int Dept_Id;
	String Department;
	String Description;
	int School_Id;
	boolean IsActive;
	boolean IsDelete;

	public String getDepartment() {
		return Department;
	}

	public int getDept_Id() {
		return Dept_Id;
	}

	public String getDescription() {
		return Description;
	}

	public int getSchool_Id() {
		return School_Id;
	}

	public boolean isActive() {
		return IsActive;
	}

	public boolean isDelete() {
		return IsDelete;
	}

	/**
	 * Unlike the other beans here, the setters are named setActive and setDelete rather than
	 * setIsActive and setIsDelete.
	 */
	public void setActive(boolean active) {
		this.IsActive = active;
	}

	public void setDelete(boolean delete) {
		this.IsDelete = delete;
	}

	public void setDepartment(String department) {
		this.Department = department;
	}

	public void setDept_Id(int dept_Id) {
		this.Dept_Id = dept_Id;
	}

	public void setDescription(String description) {
		this.Description = description;
	}

	public void setSchool_Id(int school_Id) {
		this.School_Id = school_Id;
	}

}
