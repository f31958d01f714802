/*
 * Holds one student record as 40 separate string fields, plus two parallel lists for key/value
 * export. serJesonFealds holds key names and serJesonFealdsValue holds values at the same indexes.
 * The no-argument constructor fills only the key list, through setArreyList. The list constructor
 * fills every field by position 0 to 39 and keeps that list as the value list, which leaves the
 * key list empty. Index i of the keys names the field read from index i of the values, so
 * setArreyList and the list constructor must change together. The single-field setters change only
 * the string fields and never either list.
 */
package com.qualetro.pathshalaadmin.beans;

import java.util.ArrayList;

public class StudentDetail_BeanAdmin {
    /**
     * Fields are package-private and start null; each one has a fixed position in the value list,
     * from id at 0 to contact2 at 39, in the same order as the keys in setArreyList.
     */
    String id;
    String school_id;
    String div_id;
    String class_id;
    String username;
    String password;
    String student_name;
    String fname;
    String mname;

    String lname;
    String gender;
    String dob;
    String nationality;
    String present_address;
    String present_city;
    String present_pin;
    String present_state;
    String present_country;
    String permanent_address;
    String permanent_city;
    String permanent_pin;
    String permanent_state;
    String permanent_country;
    String father_name;
    String father_occupation;
    String father_mobile;
    String mother_name;
    String mother_occupation;
    String mother_mobile;
    String imagepath;
    String isactive;
    String isdelete;
    String schoollogo;
    String classname;
    String divisionname;


    /**
     * Key names for export; public and mutable, so callers can read or replace it directly as well
     * as through the accessors.
     */
    public ArrayList<String> serJesonFealds = new ArrayList<String>();
    /**
     * Values in the same index order as serJesonFealds; it starts empty and is filled only when
     * the list constructor hands over its argument or setSerJesonFealdsValue replaces it.
     */
    public ArrayList<String> serJesonFealdsValue = new ArrayList<String>();


    /**
     * Positions 35 to 37 in the value list, directly after divisionname at 34.
     */
    String school_name;
    String addremove;
    String gcmUpdated;


    /**
     * The last two positions, 38 and 39, which are labelled ContactNo1 and ContactNo2 in the key
     * list.
     */
    String contact1;
    String contact2;

    /**
     * Builds an empty record and fills the key list once; every string field stays null and the
     * value list stays empty until a setter or setSerJesonFealdsValue supplies data.
     */
    public StudentDetail_BeanAdmin() {
        setArreyList();
    }

    public String getAddremove ()
    {
        return addremove;
    }

    public String getClass_id ()
    {
        return class_id;
    }

    public String getClassname ()
    {
        return classname;
    }

    public String getContact1 ()
    {
        return contact1;
    }

    public String getContact2 ()
    {
        return contact2;
    }

    public String getDiv_id ()
    {
        return div_id;
    }

    public String getDivisionname ()
    {
        return divisionname;
    }

    public String getDob ()
    {
        return dob;
    }

    public String getFather_mobile ()
    {
        return father_mobile;
    }

    public String getFather_name ()
    {
        return father_name;
    }

    public String getFather_occupation ()
    {
        return father_occupation;
    }

    public String getFname ()
    {
        return fname;
    }

    public String getGcmUpdated ()
    {
        return gcmUpdated;
    }

    public String getGender ()
    {
        return gender;
    }

    public String getId ()
    {
        return id;
    }

    public String getImagepath ()
    {
        return imagepath;
    }

    public String getIsactive ()
    {
        return isactive;
    }

    public String getIsdelete ()
    {
        return isdelete;
    }

    public String getLname ()
    {
        return lname;
    }

    public String getMname ()
    {
        return mname;
    }

    public String getMother_mobile ()
    {
        return mother_mobile;
    }

    public String getMother_name ()
    {
        return mother_name;
    }

    public String getMother_occupation ()
    {
        return mother_occupation;
    }

    public String getNationality ()
    {
        return nationality;
    }

    public String getPassword ()
    {
        return password;
    }

    public String getPermanent_address ()
    {
        return permanent_address;
    }

    public String getPermanent_city ()
    {
        return permanent_city;
    }

    public String getPermanent_country ()
    {
        return permanent_country;
    }

    public String getPermanent_pin ()
    {
        return permanent_pin;
    }

    public String getPermanent_state ()
    {
        return permanent_state;
    }

    public String getPresent_address ()
    {
        return present_address;
    }

    public String getPresent_city ()
    {
        return present_city;
    }

    public String getPresent_country ()
    {
        return present_country;
    }

    public String getPresent_pin ()
    {
        return present_pin;
    }

    public String getPresent_state ()
    {
        return present_state;
    }

    public String getSchool_id ()
    {
        return school_id;
    }

    public String getSchool_name ()
    {
        return school_name;
    }

    public String getSchoollogo ()
    {
        return schoollogo;
    }

    /**
     * Returns the live key list rather than a copy, so changes made through the returned reference
     * alter this object's keys.
     */
    public ArrayList<String> getSerJesonFealds ()
    {
        return serJesonFealds;
    }

    /**
     * Returns the live value list; when the list constructor was used, this is the same list the
     * caller passed in, so later edits on either side show up on both, but they never update the
     * string fields.
     */
    public ArrayList<String> getSerJesonFealdsValue ()
    {
        return serJesonFealdsValue;
    }

    public String getStudent_name ()
    {
        return student_name;
    }

    public String getUsername ()
    {
        return username;
    }

    public void setAddremove (String addremove)
    {
        this.addremove = addremove;
    }

    /**
     * Appends the 40 key names in field order; each add lands at the end because its index equals
     * the list size at that moment. Calling it again on the same list inserts a second set of 40
     * at indexes 0 to 39 and pushes the first set to 40 to 79, so one call on an empty list yields
     * exactly one key per field; the no-argument constructor makes that single call.
     */
    public void setArreyList() {

        // Index 0 pairs with id, the first value the list constructor reads.
        serJesonFealds.add(0, "Student_Id");
        serJesonFealds.add(1, "School_Id");
        serJesonFealds.add(2, "Div_Id");
        serJesonFealds.add(3, "Class_Id");
        serJesonFealds.add(4, "UserName");
        serJesonFealds.add(5, "Password");
        serJesonFealds.add(6, "Student_Name");
        serJesonFealds.add(7, "FName");
        serJesonFealds.add(8, "MName");
        serJesonFealds.add(9, "LName");
        serJesonFealds.add(10, "Gender");
        // This key is spelled in lower case, unlike its neighbours, so anything matching keys by
        // exact text must use dob.
        serJesonFealds.add(11, "dob");
        serJesonFealds.add(12, "Nationality");
        serJesonFealds.add(13, "Present_Address");
        serJesonFealds.add(14, "Present_City");
        serJesonFealds.add(15, "Present_Pin");
        serJesonFealds.add(16, "Present_State");
        serJesonFealds.add(17, "Present_Country");
        serJesonFealds.add(18, "Permanent_Address");
        serJesonFealds.add(19, "Permanent_City");
        serJesonFealds.add(20, "Permanent_Pin");
        serJesonFealds.add(21, "Permanent_State");
        serJesonFealds.add(22, "Permanent_Country");
        serJesonFealds.add(23, "Father_Name");
        serJesonFealds.add(24, "Father_Occupation");
        serJesonFealds.add(25, "Father_Mobile");
        serJesonFealds.add(26, "Mother_Name");
        serJesonFealds.add(27, "Mother_Occupation");
        serJesonFealds.add(28, "Mother_Mobile");
        serJesonFealds.add(29, "ImagePath");
        serJesonFealds.add(30, "IsActive");
        serJesonFealds.add(31, "IsDelete");
        serJesonFealds.add(32, "SchoolLogo");
        serJesonFealds.add(33, "ClassName");
        serJesonFealds.add(34, "DivisionName");
        serJesonFealds.add(35, "School_Name");
        // Indexes 36 and 37 reuse the field names addremove and gcmUpdated as keys, while 38 and
        // 39 use ContactNo names that differ from the contact1 and contact2 fields.
        serJesonFealds.add(36, "Addremove");
        serJesonFealds.add(37, "gcmUpdated");
        serJesonFealds.add(38, "ContactNo1");
        serJesonFealds.add(39, "ContactNo2");

    }

    public void setClass_id (String class_id)
    {
        this.class_id = class_id;
    }

    public void setClassname (String classname)
    {
        this.classname = classname;
    }

    public void setContact1 (String contact1)
    {
        this.contact1 = contact1;
    }

    public void setContact2 (String contact2)
    {
        this.contact2 = contact2;
    }

    public void setDiv_id (String div_id)
    {
        this.div_id = div_id;
    }

    public void setDivisionname (String divisionname)
    {
        this.divisionname = divisionname;
    }

    public void setDob (String dob)
    {
        this.dob = dob;
    }

    public void setFather_mobile (String father_mobile)
    {
        this.father_mobile = father_mobile;
    }

    public void setFather_name (String father_name)
    {
        this.father_name = father_name;
    }

    public void setFather_occupation (String father_occupation)
    {
        this.father_occupation = father_occupation;
    }

    public void setFname (String fname)
    {
        this.fname = fname;
    }

    public void setGcmUpdated (String gcmUpdated)
    {
        this.gcmUpdated = gcmUpdated;
    }

    public void setGender (String gender)
    {
        this.gender = gender;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public void setImagepath (String imagepath)
    {
        this.imagepath = imagepath;
    }

    public void setIsactive (String isactive)
    {
        this.isactive = isactive;
    }

    public void setIsdelete (String isdelete)
    {
        this.isdelete = isdelete;
    }

    public void setLname (String lname)
    {
        this.lname = lname;
    }

    public void setMname (String mname)
    {
        this.mname = mname;
    }

    public void setMother_mobile (String mother_mobile)
    {
        this.mother_mobile = mother_mobile;
    }

    public void setMother_name (String mother_name)
    {
        this.mother_name = mother_name;
    }

    public void setMother_occupation (String mother_occupation)
    {
        this.mother_occupation = mother_occupation;
    }

    public void setNationality (String nationality)
    {
        this.nationality = nationality;
    }

    public void setPassword (String password)
    {
        this.password = password;
    }

    public void setPermanent_address (String permanent_address)
    {
        this.permanent_address = permanent_address;
    }

    public void setPermanent_city (String permanent_city)
    {
        this.permanent_city = permanent_city;
    }

    public void setPermanent_country (String permanent_country)
    {
        this.permanent_country = permanent_country;
    }

    public void setPermanent_pin (String permanent_pin)
    {
        this.permanent_pin = permanent_pin;
    }

    public void setPermanent_state (String permanent_state)
    {
        this.permanent_state = permanent_state;
    }

    public void setPresent_address (String present_address)
    {
        this.present_address = present_address;
    }

    public void setPresent_city (String present_city)
    {
        this.present_city = present_city;
    }

    public void setPresent_country (String present_country)
    {
        this.present_country = present_country;
    }

    public void setPresent_pin (String present_pin)
    {
        this.present_pin = present_pin;
    }

    public void setPresent_state (String present_state)
    {
        this.present_state = present_state;
    }

    public void setSchool_id (String school_id)
    {
        this.school_id = school_id;
    }

    public void setSchool_name (String school_name)
    {
        this.school_name = school_name;
    }

    public void setSchoollogo (String schoollogo)
    {
        this.schoollogo = schoollogo;
    }



    /**
     * Replaces the key list by reference; nothing checks that its length or order still matches
     * the 40 positions the list constructor reads.
     */
    public void setSerJesonFealds (ArrayList<String> serJesonFealds)
    {
        this.serJesonFealds = serJesonFealds;
    }

    /**
     * Replaces the value list by reference without touching the string fields, so afterwards the
     * single-field getters and the list can disagree.
     */
    public void setSerJesonFealdsValue (ArrayList<String> serJesonFealdsValue)
    {
        this.serJesonFealdsValue = serJesonFealdsValue;
    }

    public void setStudent_name (String student_name)
    {
        this.student_name = student_name;
    }

    public void setUsername (String username)
    {
        this.username = username;
    }


    /**
     * Fills every field by position from the given list, which must hold at least 40 elements. A
     * shorter list throws IndexOutOfBoundsException partway through, and a null list throws
     * NullPointerException on the first get. Elements past index 39 are ignored, and a null
     * element leaves its field null. This constructor does not call setArreyList, so an object
     * built here has an empty key list.
     */
    public StudentDetail_BeanAdmin(ArrayList<String> serJesonFealdsValue) {

        // For example, a list whose element 0 is "15" and element 11 is "2010-04-02" gives id "15"
        // and dob "2010-04-02", which setArreyList labels Student_Id and dob.
        this.id = serJesonFealdsValue.get(0);
        this.school_id = serJesonFealdsValue.get(1);
        this.div_id = serJesonFealdsValue.get(2);
        this.class_id = serJesonFealdsValue.get(3);
        this.username = serJesonFealdsValue.get(4);
        this.password = serJesonFealdsValue.get(5);
        this.student_name = serJesonFealdsValue.get(6);
        this.fname = serJesonFealdsValue.get(7);
        this.mname = serJesonFealdsValue.get(8);
        this.lname = serJesonFealdsValue.get(9);
        this.gender = serJesonFealdsValue.get(10);
        this.dob = serJesonFealdsValue.get(11);
        this.nationality = serJesonFealdsValue.get(12);
        this.present_address = serJesonFealdsValue.get(13);
        this.present_city = serJesonFealdsValue.get(14);
        this.present_pin = serJesonFealdsValue.get(15);
        this.present_state = serJesonFealdsValue.get(16);
        this.present_country = serJesonFealdsValue.get(17);
        this.permanent_address = serJesonFealdsValue.get(18);
        this.permanent_city = serJesonFealdsValue.get(19);
        this.permanent_pin = serJesonFealdsValue.get(20);
        this.permanent_state = serJesonFealdsValue.get(21);
        this.permanent_country = serJesonFealdsValue.get(22);
        this.father_name = serJesonFealdsValue.get(23);
        this.father_occupation = serJesonFealdsValue.get(24);
        this.father_mobile = serJesonFealdsValue.get(25);
        this.mother_name = serJesonFealdsValue.get(26);
        this.mother_occupation = serJesonFealdsValue.get(27);
        this.mother_mobile = serJesonFealdsValue.get(28);
        this.imagepath = serJesonFealdsValue.get(29);
        this.isactive = serJesonFealdsValue.get(30);
        this.isdelete = serJesonFealdsValue.get(31);
        this.schoollogo = serJesonFealdsValue.get(32);
        this.classname = serJesonFealdsValue.get(33);
        this.divisionname = serJesonFealdsValue.get(34);
        this.school_name = serJesonFealdsValue.get(35);

        // Indexes 36 and 37 follow school_name at 35 with no gap, matching the key order.
        this.addremove = serJesonFealdsValue.get(36);
        this.gcmUpdated = serJesonFealdsValue.get(37);

        // After the last field is set, the list itself is kept as the value list without copying,
        // so it stays shared with the caller.
        this.contact1 = serJesonFealdsValue.get(38);
        this.contact2 = serJesonFealdsValue.get(39);


        // for json
        this.serJesonFealdsValue = serJesonFealdsValue;



    }

}
