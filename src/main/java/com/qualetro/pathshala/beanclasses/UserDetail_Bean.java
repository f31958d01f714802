/*
 * Carries one user's details as 41 string fields, with a parallel list of key names so that
 * position i in a value list maps to one field. The no-argument constructor only fills the
 * key-name list and leaves every field null. The list constructor reads positions 0 to 40 of a
 * value list into the fields and keeps that list, but never fills the key names. The key list and
 * the value list are kept apart, so a caller who needs both must pair a key list from one instance
 * with values read elsewhere. Setters change single fields without touching either list.
 */
package com.qualetro.pathshala.beanclasses;

import java.util.ArrayList;

public  class UserDetail_Bean {

	/**
	 * Empty at construction; setArreyList adds the 41 names, and only the no-argument constructor
	 * calls it. Name i labels value i in serJesonFealdsValue, for example index 0 "UserID" goes to
	 * field id and index 40 "Addremove" goes to add_remove.
	 */
	public ArrayList<String> serJesonFealds = new ArrayList<String>(); /*
	 * [0] =
	 * "UserID"
	 * ;
	 * [1] =
	 * "Role_Id"
	 * ;
	 * [2] =
	 * "Role_Name"
	 * ;
	 * [3] =
	 * "ModuleType"
	 * ;
	 * [4] =
	 * "School_Id"
	 * ;
	 * [5] =
	 * "School_Name"
	 * ;
	 * [6] =
	 * "Website"
	 * ;
	 * [7] =
	 * "SchoolLogo"
	 * ;
	 * [8] =
	 * "ImagePath"
	 * ;
	 * [9] =
	 * "UserName"
	 * ;
	 * [10] =
	 * "Password"
	 * ;
	 * [11] =
	 * "Emp_Name"
	 * ;
	 * [12] =
	 * "FName"
	 * ;
	 * [13] =
	 * "MName"
	 * ;
	 * [14] =
	 * "LName"
	 * ;
	 * [15] =
	 * "Dept_Id"
	 * ;
	 * [16] =
	 * "dob"
	 * ;
	 * [17] =
	 * "Gender"
	 * ;
	 * [18] =
	 * "Marital_Status"
	 * ;
	 * [19] =
	 * "Joining_Dt"
	 * ;
	 * [20] =
	 * "Present_Address"
	 * ;
	 * [21] =
	 * "Present_City"
	 * ;
	 * [22] =
	 * "Present_Pin"
	 * ;
	 * [23] =
	 * "Present_State"
	 * ;
	 * [24] =
	 * "Present_Country"
	 * ;
	 * [25] =
	 * "Permanent_Address"
	 * ;
	 * [26] =
	 * "Permanent_City"
	 * ;
	 * [27] =
	 * "Permanent_Pin"
	 * ;
	 * [28] =
	 * "Permanent_State"
	 * ;
	 * [29] =
	 * "Permanent_Country"
	 * ;
	 * [30] =
	 * "Present_Mobile"
	 * ;
	 * [31] =
	 * "Present_Tel"
	 * ;
	 * [32] =
	 * "Email"
	 * ;
	 * [33] =
	 * "EmailPassword"
	 * ;
	 * [34] =
	 * "Nationality"
	 * ;
	 * [35] =
	 * "Designation"
	 * ;
	 * [36] =
	 * "PAN"
	 * ;
	 * [37] =
	 * "IsFaculty"
	 * ;
	 * [38] =
	 * "IsActive"
	 * ;
	 * [39] =
	 * "IsDelete"
	 * ;
	 * [40] =
	 * "Addremove"
	 * ;
	 */

	public ArrayList<String> serJesonFealdsValue = new ArrayList<String>();

	/**
	 * Filled from position 0 of the value list, the slot named "UserID", even though the field
	 * itself is named id.
	 */
	String id, Role_Id, Role_Name, ModuleType, School_Id, School_Name, Website;

	String SchoolLogo, ImagePath, UserName, Password, Emp_Name, FName, MName,
			LName, Dept_Id, dob, Gender, Marital_Status, Joining_Dt;

	String Present_Address, Present_City, Present_Pin, Present_State,
			Present_Country, Permanent_Address, Permanent_City, Permanent_Pin,
			Permanent_State, Permanent_Country;

	String Present_Mobile, Present_Tel, Email, EmailPassword, Nationality,
			Designation;

	String PAN, IsFaculty, IsActive, IsDelete;

	/**
	 * Filled from position 40, the slot named "Addremove", so its getter and setter names differ
	 * from that key.
	 */
	String add_remove;

	/**
	 * Builds the key-name list only. All 41 string fields stay null and serJesonFealdsValue stays
	 * an empty list.
	 */
	public  UserDetail_Bean(){
		setArreyList();
	}

	public String getAdd_remove() {
		return add_remove;
	}

	public String getDept_Id() {
		return Dept_Id;
	}

	public String getDesignation() {
		return Designation;
	}

	public String getDob() {
		return dob;
	}

	public String getEmail() {
		return Email;
	}

	public String getEmailPassword() {
		return EmailPassword;
	}

	public String getEmp_Name() {
		return Emp_Name;
	}

	public String getFName() {
		return FName;
	}

	public String getGender() {
		return Gender;
	}

	public String getId() {
		return id;
	}

	public String getImagePath() {
		return ImagePath;
	}

	public String getIsActive() {
		return IsActive;
	}

	public String getIsDelete() {
		return IsDelete;
	}

	public String getIsFaculty() {
		return IsFaculty;
	}

	public String getJoining_Dt() {
		return Joining_Dt;
	}

	public String getLName() {
		return LName;
	}

	public String getMName() {
		return MName;
	}

	public String getMarital_Status() {
		return Marital_Status;
	}

	public String getModuleType() {
		return ModuleType;
	}

	public String getNationality() {
		return Nationality;
	}

	public String getPAN() {
		return PAN;
	}

	public String getPassword() {
		return Password;
	}

	public String getPermanent_Address() {
		return Permanent_Address;
	}

	public String getPermanent_City() {
		return Permanent_City;
	}

	public String getPermanent_Country() {
		return Permanent_Country;
	}

	public String getPermanent_Pin() {
		return Permanent_Pin;
	}

	public String getPermanent_State() {
		return Permanent_State;
	}

	public String getPresent_Address() {
		return Present_Address;
	}

	public String getPresent_City() {
		return Present_City;
	}

	public String getPresent_Country() {
		return Present_Country;
	}

	public String getPresent_Mobile() {
		return Present_Mobile;
	}

	public String getPresent_Pin() {
		return Present_Pin;
	}

	public String getPresent_State() {
		return Present_State;
	}

	public String getPresent_Tel() {
		return Present_Tel;
	}

	public String getRole_Id() {
		return Role_Id;
	}

	public String getRole_Name() {
		return Role_Name;
	}

	public String getSchoolLogo() {
		return SchoolLogo;
	}

	public String getSchool_Id() {
		return School_Id;
	}

	public String getSchool_Name() {
		return School_Name;
	}

	/**
	 * Returns the list object itself, not a copy, so edits through it change this bean's list but
	 * never the fields read from it earlier.
	 */
	public ArrayList<String> getSerJesonFealdsValue() {
		return serJesonFealdsValue;
	}

	public String getUserName() {
		return UserName;
	}

	public String getWebsite() {
		return Website;
	}

	public void setAdd_remove(String add_remove) {
		this.add_remove = add_remove;
	}

	/**
	 * Each add(index, value) inserts at that index and shifts later elements right. On an empty
	 * list this gives the names in order at 0 to 40. A second call inserts 41 more names ahead of
	 * the first set, so the list grows to 82 entries.
	 */
	public void setArreyList() {
		serJesonFealds.add(0,"UserID");
		serJesonFealds.add(1,"Role_Id");
		serJesonFealds.add(2,"Role_Name");
		serJesonFealds.add(3,"ModuleType");
		serJesonFealds.add(4,"School_Id");
		serJesonFealds.add(5,"School_Name");
		serJesonFealds.add(6,"Website");
		serJesonFealds.add(7,"SchoolLogo");
		serJesonFealds.add(8,"ImagePath");
		serJesonFealds.add(9,"UserName");
		serJesonFealds.add(10,"Password");
		serJesonFealds.add(11,"Emp_Name");
		serJesonFealds.add(12,"FName");
		serJesonFealds.add(13,"MName");
		serJesonFealds.add(14,"LName");
		serJesonFealds.add(15,"Dept_Id");
		serJesonFealds.add(16,"dob");
		serJesonFealds.add(17,"Gender");
		serJesonFealds.add(18,"Marital_Status");
		serJesonFealds.add(19,"Joining_Dt");
		serJesonFealds.add(20,"Present_Address");
		serJesonFealds.add(21,"Present_City");
		serJesonFealds.add(22,"Present_Pin");
		serJesonFealds.add(23,"Present_State");
		serJesonFealds.add(24,"Present_Country");
		serJesonFealds.add(25,"Permanent_Address");
		serJesonFealds.add(26,"Permanent_City");
		serJesonFealds.add(27,"Permanent_Pin");
		serJesonFealds.add(28,"Permanent_State");
		serJesonFealds.add(29,"Permanent_Country");
		serJesonFealds.add(30,"Present_Mobile");
		serJesonFealds.add(31,"Present_Tel");
		serJesonFealds.add(32,"Email");
		serJesonFealds.add(33,"EmailPassword");
		serJesonFealds.add(34,"Nationality");
		serJesonFealds.add(35,"Designation");
		serJesonFealds.add(36,"PAN");
		serJesonFealds.add(37,"IsFaculty");
		serJesonFealds.add(38,"IsActive");
		serJesonFealds.add(39,"IsDelete");
		serJesonFealds.add(40,"Addremove");


	}


	public void setDept_Id(String dept_Id) {
		Dept_Id = dept_Id;
	}

	public void setDesignation(String designation) {
		Designation = designation;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public void setEmailPassword(String emailPassword) {
		EmailPassword = emailPassword;
	}

	public void setEmp_Name(String emp_Name) {
		Emp_Name = emp_Name;
	}

	public void setFName(String fName) {
		FName = fName;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public void setIsActive(String isActive) {
		IsActive = isActive;
	}

	public void setIsDelete(String isDelete) {
		IsDelete = isDelete;
	}

	public void setIsFaculty(String isFaculty) {
		IsFaculty = isFaculty;
	}

	public void setJoining_Dt(String joining_Dt) {
		Joining_Dt = joining_Dt;
	}

	public void setLName(String lName) {
		LName = lName;
	}

	public void setMName(String mName) {
		MName = mName;
	}

	public void setMarital_Status(String marital_Status) {
		Marital_Status = marital_Status;
	}

	public void setModuleType(String moduleType) {
		ModuleType = moduleType;
	}

	public void setNationality(String nationality) {
		Nationality = nationality;
	}

	public void setPAN(String pAN) {
		PAN = pAN;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public void setPermanent_Address(String permanent_Address) {
		Permanent_Address = permanent_Address;
	}

	public void setPermanent_City(String permanent_City) {
		Permanent_City = permanent_City;
	}

	public void setPermanent_Country(String permanent_Country) {
		Permanent_Country = permanent_Country;
	}

	public void setPermanent_Pin(String permanent_Pin) {
		Permanent_Pin = permanent_Pin;
	}

	public void setPermanent_State(String permanent_State) {
		Permanent_State = permanent_State;
	}

	public void setPresent_Address(String present_Address) {
		Present_Address = present_Address;
	}

	public void setPresent_City(String present_City) {
		Present_City = present_City;
	}

	public void setPresent_Country(String present_Country) {
		Present_Country = present_Country;
	}

	public void setPresent_Mobile(String present_Mobile) {
		Present_Mobile = present_Mobile;
	}

	public void setPresent_Pin(String present_Pin) {
		Present_Pin = present_Pin;
	}

	public void setPresent_State(String present_State) {
		Present_State = present_State;
	}

	public void setPresent_Tel(String present_Tel) {
		Present_Tel = present_Tel;
	}

	public void setRole_Id(String role_Id) {
		Role_Id = role_Id;
	}

	public void setRole_Name(String role_Name) {
		Role_Name = role_Name;
	}

	public void setSchoolLogo(String schoolLogo) {
		SchoolLogo = schoolLogo;
	}

	public void setSchool_Id(String school_Id) {
		School_Id = school_Id;
	}

	public void setSchool_Name(String school_Name) {
		School_Name = school_Name;
	}

	/**
	 * Swaps only the stored list. The 41 fields keep the values they already hold, so after this
	 * call the fields and the list can disagree.
	 */
	public void setSerJesonFealdsValue(ArrayList<String> serJesonFealdsValue) {
		this.serJesonFealdsValue = serJesonFealdsValue;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public void setWebsite(String website) {
		Website = website;
	}

	/**
	 * Needs a list with at least 41 elements; a shorter one throws IndexOutOfBoundsException at
	 * the first missing index, and a null list throws NullPointerException. Null elements are
	 * copied into the fields as null. This path never calls setArreyList, so serJesonFealds stays
	 * empty here.
	 */
	public UserDetail_Bean(ArrayList<String> serJesonFealdsValue){

		id=serJesonFealdsValue.get(0);
		Role_Id=serJesonFealdsValue.get(1);
		Role_Name=serJesonFealdsValue.get(2);
		ModuleType=serJesonFealdsValue.get(3);
		School_Id=serJesonFealdsValue.get(4);
		School_Name=serJesonFealdsValue.get(5);
		Website=serJesonFealdsValue.get(6);
		SchoolLogo=serJesonFealdsValue.get(7);
		ImagePath=serJesonFealdsValue.get(8);
		UserName=serJesonFealdsValue.get(9);
		Password=serJesonFealdsValue.get(10);
		Emp_Name=serJesonFealdsValue.get(11);
		FName=serJesonFealdsValue.get(12);
		MName=serJesonFealdsValue.get(13);
		LName=serJesonFealdsValue.get(14);
		Dept_Id=serJesonFealdsValue.get(15);
		dob=serJesonFealdsValue.get(16);
		Gender=serJesonFealdsValue.get(17);
		Marital_Status=serJesonFealdsValue.get(18);
		Joining_Dt=serJesonFealdsValue.get(19);
		Present_Address=serJesonFealdsValue.get(20);
		Present_City=serJesonFealdsValue.get(21);
		Present_Pin=serJesonFealdsValue.get(22);
		Present_State=serJesonFealdsValue.get(23);
		Present_Country=serJesonFealdsValue.get(24);
		Permanent_Address=serJesonFealdsValue.get(25);
		Permanent_City=serJesonFealdsValue.get(26);
		Permanent_Pin=serJesonFealdsValue.get(27);
		Permanent_State=serJesonFealdsValue.get(28);
		Permanent_Country=serJesonFealdsValue.get(29);
		Present_Mobile=serJesonFealdsValue.get(30);
		Present_Tel=serJesonFealdsValue.get(31);
		Email=serJesonFealdsValue.get(32);
		EmailPassword=serJesonFealdsValue.get(33);
		Nationality=serJesonFealdsValue.get(34);
		Designation=serJesonFealdsValue.get(35);
		PAN=serJesonFealdsValue.get(36);
		IsFaculty=serJesonFealdsValue.get(37);
		IsActive=serJesonFealdsValue.get(38);
		IsDelete=serJesonFealdsValue.get(39);
		add_remove=serJesonFealdsValue.get(40);
		// Stores the caller's own list reference. Later changes the caller makes to that list show
		// through getSerJesonFealdsValue but do not reach the fields read above.
		this.serJesonFealdsValue=serJesonFealdsValue;

	}
}
