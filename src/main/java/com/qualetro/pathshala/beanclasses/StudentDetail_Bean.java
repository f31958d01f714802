/*
 * Models a student profile as String fields covering ids, login details, names, addresses, parents
 * and contacts, settable one by one or filled from a list. Two parallel lists, serJesonFealds for
 * key names and serJesonFealdsValue for values, are matched by index 0 to 40. The no-argument
 * constructor fills the key list through setArreyList, while the list constructor copies 41 values
 * by the same positions into the fields. The two orderings must stay in step so that a name and a
 * value at one index describe the same field.
 */
package com.qualetro.pathshala.beanclasses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StudentDetail_Bean {
	
	
	/**
	 * Package-access fields, each tied to one list slot. For example, contact1 sits at index 38
	 * under key ContactNo1, so Java names and key names do not always match.
	 */
	String id,school_id,div_id,class_id,username,password,student_name,fname,mname,lname,
	gender,dob,nationality,present_address,present_city,present_pin,present_state,present_country,
	permanent_address,permanent_city,permanent_pin,permanent_state,permanent_country,father_name,
	father_occupation,father_mobile,mother_name,mother_occupation,mother_mobile,imagepath,
	isactive,isdelete,schoollogo,classname,divisionname,school_name,addremove,gcmUpdated,contact1,contact2;
	
	 /**
	  * Gson maps this field to the JSON key UDISED_NO. The other fields carry no annotation, so
	  * under Gson's default naming they use their Java names, which differ from the capitalised
	  * key names in setArreyList.
	  */
	 @SerializedName("UDISED_NO")
	String UDISED_NO;
	
	/**
	 * Key names in slot order: empty after the list constructor, 41 entries after the no-argument
	 * constructor.
	 */
	public ArrayList<String> serJesonFealds = new ArrayList<String>();
	
	/**
	 * Values in slot order. The list constructor replaces this initial empty list with the
	 * caller's own list object.
	 */
	public ArrayList<String> serJesonFealdsValue = new ArrayList<String>();
	
	
	public String getAddremove() {
		return addremove;
	}
	public String getClass_id() {
		return class_id;
	}
	public String getClassname() {
		return classname;
	}
	public String getContact1() {
		return contact1;
	}
	public String getContact2() {
		return contact2;
	}
	public String getDiv_id() {
		return div_id;
	}
	public String getDivisionname() {
		return divisionname;
	}
	public String getDob() {
		return dob;
	}
	public String getFather_mobile() {
		return father_mobile;
	}
	public String getFather_name() {
		return father_name;
	}
	public String getFather_occupation() {
		return father_occupation;
	}
	public String getFname() {
		return fname;
	}
	public String getGcmUpdated() {
		return gcmUpdated;
	}
	public String getGender() {
		return gender;
	}
	public String getId() {
		return id;
	}
	public String getImagepath() {
		return imagepath;
	}
	public String getIsactive() {
		return isactive;
	}
	public String getIsdelete() {
		return isdelete;
	}
	public String getLname() {
		return lname;
	}
	public String getMname() {
		return mname;
	}
	public String getMother_mobile() {
		return mother_mobile;
	}
	public String getMother_name() {
		return mother_name;
	}
	public String getMother_occupation() {
		return mother_occupation;
	}
	public String getNationality() {
		return nationality;
	}
	public String getPassword() {
		return password;
	}
	public String getPermanent_address() {
		return permanent_address;
	}
	public String getPermanent_city() {
		return permanent_city;
	}
	public String getPermanent_country() {
		return permanent_country;
	}
	public String getPermanent_pin() {
		return permanent_pin;
	}
	public String getPermanent_state() {
		return permanent_state;
	}
	public String getPresent_address() {
		return present_address;
	}
	public String getPresent_city() {
		return present_city;
	}
	public String getPresent_country() {
		return present_country;
	}
	public String getPresent_pin() {
		return present_pin;
	}
	public String getPresent_state() {
		return present_state;
	}
	public String getSchool_id() {
		return school_id;
	}
	public String getSchool_name() {
		return school_name;
	}
	public String getSchoollogo() {
		return schoollogo;
	}
	
	/**
	 * Returns the live list, so a caller's additions change this bean's state.
	 */
	public ArrayList<String> getSerJesonFealds() {
		return serJesonFealds;
	}
	
	public ArrayList<String> getSerJesonFealdsValue() {
		return serJesonFealdsValue;
	}
	public String getStudent_name() {
		return student_name;
	}
	public String getUDISED_NO() {
		return UDISED_NO;
	}
	public String getUsername() {
		return username;
	}
	public void setAddremove(String addremove) {
		this.addremove = addremove;
	}
	
	
	/**
	 * Inserts the 41 key names at indices 0 through 40. On an empty list each add(index, ...)
	 * lands at the end, giving exactly this order. On a list already holding n entries, the new
	 * names take slots 0 to 40 and the old ones shift to 41 onward, so a second call leaves 82
	 * entries.
	 */
	public void setArreyList() {

		// Index 0 pairs with id and index 40 with UDISED_NO in the list constructor. Adding or
		// removing a name here without the matching change there misaligns every later slot.
		this.serJesonFealds.add(0, "Student_Id");
		this.serJesonFealds.add(1, "School_Id");
		this.serJesonFealds.add(2, "Div_Id");
		this.serJesonFealds.add(3, "Class_Id");
		this.serJesonFealds.add(4, "UserName");
		this.serJesonFealds.add(5, "Password");
		this.serJesonFealds.add(6, "Student_Name");
		this.serJesonFealds.add(7, "FName");
		this.serJesonFealds.add(8, "MName");
		this.serJesonFealds.add(9, "LName");
		this.serJesonFealds.add(10, "Gender");
		this.serJesonFealds.add(11, "dob");
		this.serJesonFealds.add(12, "Nationality");				
		this.serJesonFealds.add(13, "Present_Address");
		this.serJesonFealds.add(14, "Present_City");
		this.serJesonFealds.add(15, "Present_Pin");
		this.serJesonFealds.add(16, "Present_State");
		this.serJesonFealds.add(17, "Present_Country");
		this.serJesonFealds.add(18, "Permanent_Address");
		this.serJesonFealds.add(19, "Permanent_City");
		this.serJesonFealds.add(20, "Permanent_Pin");
		this.serJesonFealds.add(21, "Permanent_State");
		this.serJesonFealds.add(22, "Permanent_Country");
		this.serJesonFealds.add(23, "Father_Name");
		this.serJesonFealds.add(24, "Father_Occupation");
		this.serJesonFealds.add(25, "Father_Mobile");
		this.serJesonFealds.add(26, "Mother_Name");
		this.serJesonFealds.add(27, "Mother_Occupation");	
		this.serJesonFealds.add(28, "Mother_Mobile");
		this.serJesonFealds.add(29, "ImagePath");		
		this.serJesonFealds.add(30, "IsActive");
		this.serJesonFealds.add(31, "IsDelete");
		this.serJesonFealds.add(32, "SchoolLogo");
		this.serJesonFealds.add(33, "ClassName");
		this.serJesonFealds.add(34, "DivisionName");	
		this.serJesonFealds.add(35, "School_Name");
		this.serJesonFealds.add(36, "Addremove");
		this.serJesonFealds.add(37, "gcmUpdated");
		this.serJesonFealds.add(38, "ContactNo1");
		this.serJesonFealds.add(39, "ContactNo2");
		this.serJesonFealds.add(40, "UDISED_NO");
	}
	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}
	public void setClassname(String classname) {
		this.classname = classname;
	}
	public void setContact1(String contact1) {
		this.contact1 = contact1;
	}
	public void setContact2(String contact2) {
		this.contact2 = contact2;
	}
	public void setDiv_id(String div_id) {
		this.div_id = div_id;
	}
	public void setDivisionname(String divisionname) {
		this.divisionname = divisionname;
	}
	public void setDob(String dob) {
		this.dob = dob;
	}
	public void setFather_mobile(String father_mobile) {
		this.father_mobile = father_mobile;
	}
	public void setFather_name(String father_name) {
		this.father_name = father_name;
	}
	public void setFather_occupation(String father_occupation) {
		this.father_occupation = father_occupation;
	}
	public void setFname(String fname) {
		this.fname = fname;
	}
	public void setGcmUpdated(String gcmUpdated) {
		this.gcmUpdated = gcmUpdated;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}
	public void setIsactive(String isactive) {
		this.isactive = isactive;
	}
	public void setIsdelete(String isdelete) {
		this.isdelete = isdelete;
	}
	public void setLname(String lname) {
		this.lname = lname;
	}
	public void setMname(String mname) {
		this.mname = mname;
	}
	public void setMother_mobile(String mother_mobile) {
		this.mother_mobile = mother_mobile;
	}
	public void setMother_name(String mother_name) {
		this.mother_name = mother_name;
	}
	public void setMother_occupation(String mother_occupation) {
		this.mother_occupation = mother_occupation;
	}
	public void setNationality(String nationality) {
		this.nationality = nationality;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setPermanent_address(String permanent_address) {
		this.permanent_address = permanent_address;
	}
	public void setPermanent_city(String permanent_city) {
		this.permanent_city = permanent_city;
	}
	public void setPermanent_country(String permanent_country) {
		this.permanent_country = permanent_country;
	}
	public void setPermanent_pin(String permanent_pin) {
		this.permanent_pin = permanent_pin;
	}
	public void setPermanent_state(String permanent_state) {
		this.permanent_state = permanent_state;
	}
	public void setPresent_address(String present_address) {
		this.present_address = present_address;
	}
	public void setPresent_city(String present_city) {
		this.present_city = present_city;
	}
	public void setPresent_country(String present_country) {
		this.present_country = present_country;
	}
	public void setPresent_pin(String present_pin) {
		this.present_pin = present_pin;
	}
	
	public void setPresent_state(String present_state) {
		this.present_state = present_state;
	}
	public void setSchool_id(String school_id) {
		this.school_id = school_id;
	}
	public void setSchool_name(String school_name) {
		this.school_name = school_name;
	}
	public void setSchoollogo(String schoollogo) {
		this.schoollogo = schoollogo;
	}
	/**
	 * Replaces the key list wholesale; a later setArreyList call inserts into whatever list was
	 * set here.
	 */
	public void setSerJesonFealds(ArrayList<String> serJesonFealds) {
		this.serJesonFealds = serJesonFealds;
	}
	/**
	 * Stores the given reference only; the named fields are not refreshed from it, as only the
	 * list constructor copies values into fields.
	 */
	public void setSerJesonFealdsValue(ArrayList<String> serJesonFealdsValue) {
		this.serJesonFealdsValue = serJesonFealdsValue;
	}
	public void setStudent_name(String student_name) {
		this.student_name = student_name;
	}
	public void setUDISED_NO(String uDISED_NO) {
		UDISED_NO = uDISED_NO;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * Reads values by fixed position, for example get(0) into id, get(11) into dob and get(40)
	 * into UDISED_NO. With fewer than 41 entries, get throws IndexOutOfBoundsException, and a null
	 * list throws NullPointerException at the first get. Entries past index 40 are ignored.
	 * setArreyList is not called, so the key-name list stays empty.
	 */
	public StudentDetail_Bean(ArrayList<String> serJesonFealdsValue) {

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
		this.addremove = serJesonFealdsValue.get(36);
		this.gcmUpdated = serJesonFealdsValue.get(37);
		this.contact1 = serJesonFealdsValue.get(38);
		this.contact2 = serJesonFealdsValue.get(39);
		this.UDISED_NO = serJesonFealdsValue.get(40);
		// Keeps the caller's list itself, so later edits to it show through getSerJesonFealdsValue
		// but do not change the fields already read.
		this.serJesonFealdsValue=serJesonFealdsValue;
	}

	/**
	 * Fills serJesonFealds with the 41 key names; every profile field starts null and the value
	 * list empty.
	 */
	public StudentDetail_Bean() {
		super();
		setArreyList();
	}
	
	
	
	
	

}
