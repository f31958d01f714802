/*
 * Holds one staff member's department, employee, role and school ids, the matching names, and
 * gender. It orders staff by Emp_Id, so lists of them can be sorted with Collections.sort or kept
 * in sorted collections.
 */
package com.qualetro.pathshalaadmin.beans;

public class StaffDataModelAdmin implements Comparable<StaffDataModelAdmin> {

    int Dept_Id, Emp_Id, Role_Id, school_id;
    String Employee_Name, Department, Role_Name, Gender;

    public String getDepartment() {
        return Department;
    }

    public int getDept_Id() {
        return Dept_Id;
    }

    public int getEmp_Id() {
        return Emp_Id;
    }

    public String getEmployee_Name() {
        return Employee_Name;
    }

    public String getGender() {
        return Gender;
    }

    public int getRole_Id() {
        return Role_Id;
    }

    public String getRole_Name() {
        return Role_Name;
    }

    public int getSchool_id() {
        return school_id;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public void setDept_Id(int dept_Id) {
        Dept_Id = dept_Id;
    }

    public void setEmp_Id(int emp_Id) {
        Emp_Id = emp_Id;
    }

    public void setEmployee_Name(String employee_Name) {
        Employee_Name = employee_Name;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setRole_Id(int role_Id) {
        Role_Id = role_Id;
    }

    public void setRole_Name(String role_Name) {
        Role_Name = role_Name;
    }

    public void setSchool_id(int school_id) {
        this.school_id = school_id;
    }

    /**
     * Orders ascending by Emp_Id: ids 7 and 12 give -1, and 12 and 7 give 1. Comparing with < and
     * > avoids the overflow that subtraction would hit, since Integer.MIN_VALUE minus 1 wraps to a
     * positive number. Two staff with the same Emp_Id compare as 0 even when other fields differ,
     * so a TreeSet keeps only one of them.
     */
    @Override
    public int compareTo(StaffDataModelAdmin another) {
        if (this.getEmp_Id() > another.getEmp_Id()) {
            return 1;
        } else if (this.getEmp_Id() < another.getEmp_Id()) {
            return -1;
        } else
            return 0;
    }
}
