/*
 * Maps one faculty member to a row of the faculty_master SQLite table and back. Each instance is
 * both a data holder with getters and setters and an entry point for queries. The read methods
 * take an open SQLiteDatabase, walk a Cursor and copy chosen columns into fresh instances.
 * createTable builds the table and its unique index, and the two upgrade methods add columns to
 * tables made by earlier schemas. The KEY_ constants are the column names shared by every query,
 * insertData and the schema, so renaming one changes all the SQL at once. insertData is the one
 * method that takes the helper, opens its own writable database and closes the helper afterwards.
 */
package com.qualetro.pathshala.jsonmodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualetro.pathshala.db.PathshalaDbHelper;

import java.util.ArrayList;
import java.util.List;

public class FacultyMasterModel {

	private static transient String TAG = "FacultyMasterModel";
	/**
	 * Table name that every query here concatenates into its SQL text, so it must stay a bare
	 * identifier with no spaces or quotes.
	 */
	public static final transient String KEY_TABLE_FACULTY_MASTER = "faculty_master";
	public static final transient String KEY_USER_TYPE = "user_type";
	public static final transient String KEY_ROLE_NAME = "role_name";
	public static final transient String KEY_SCHOOL_NAME = "school_name";
	public static final transient String KEY_WEBSITE = "website";
	public static final transient String KEY_SCHOOL_LOGO = "school_logo";
	public static final transient String KEY_IMAGE_PATH = "imagepath";
	public static final transient String KEY_USER_NAME = "user_name";
	public static final transient String KEY_PASSWORD = "password";
	public static final transient String KEY_EMP_NAME = "empname";
	public static final transient String KEY_FNAME = "fname";
	public static final transient String KEY_MNAME = "mname";
	public static final transient String KEY_LNAME = "lname";
	public static final transient String KEY_DOB = "dob";
	public static final transient String KEY_GENDER = "gender";
	public static final transient String KEY_MARITIAL_STATUS = "maritial_status";
	public static final transient String KEY_JOINING_DT = "joining_date";
	public static final transient String KEY_PRESENT_ADDRESS = "present_address";
	public static final transient String KEY_PRESENT_CITY = "present_city";
	public static final transient String KEY_PRESENT_STATE = "present_state";
	public static final transient String KEY_PRESENT_COUNTRY = "present_country";
	public static final transient String KEY_PERMANENT_ADDRESS = "permanent_address";
	public static final transient String KEY_PERMANENT_CITY = "permanent_city";
	public static final transient String KEY_PERMANENT_STATE = "permanent_state";
	public static final transient String KEY_PERMANENT_COUNTRY = "permanent_country";
	public static final transient String KEY_EMAIL = "email";
	public static final transient String KEY_EMAIL_PASSWORD = "email_password";
	public static final transient String KEY_NATIONALITY = "nationality";
	public static final transient String KEY_DESIGNATION = "designation";
	public static final transient String KEY_ACTIVE_YEAR = "active_year";
	/**
	 * Primary key of the table, and the column that getFacultyDetails and updateFacultyImage match
	 * on.
	 */
	public static final transient String KEY_FACULTY_ID = "faculty_id";
	/**
	 * Nothing in the schema makes user_id unique, so hasUser counts rows with it and
	 * deleteFacultyUser removes every such row.
	 */
	public static final transient String KEY_USER_ID = "user_id";
	public static final transient String KEY_ROLE_ID = "rolde_id";
	public static final transient String KEY_MODULETYPE = "module_type";
	public static final transient String KEY_SCHOOL_ID = "school_id";
	public static final transient String KEY_DEPT_ID = "dept_id";
	public static final transient String KEY_PRESENT_PIN = "present_pin";
	public static final transient String KEY_PERMANENT_PIN = "permanent_pin";
	public static final transient String KEY_PAN = "pan";
	public static final transient String KEY_CLASS_ID = "class_id";
	public static final transient String KEY_DIV_ID = "div_id";
	public static final transient String KEY_PRESENT_MOBILE = "present_mobile";
	public static final transient String KEY_PRESENT_TELE = "present_tele";
	public static final transient String KEY_ISFACULTY = "isFaculty";
	public static final transient String KEY_ISACTIVE = "isActive";
	public static final transient String KEY_ISDELETED = "isDeleted";
	public static final transient String KEY_ISDEFAULTS = "isDefaults";
	public static final transient String KEY_EXTRA = "extra";
	/**
	 * insertData never puts a value for _id, so what the column holds depends only on its
	 * definition in createTable.
	 */
	public static final transient String KEY_ID = "_id";
	/**
	 * Stored as a plain int, and getAllFacultyList sorts on it with the highest value first.
	 */
	public static final transient String KEY_IS_ACTIVE_USER = "IsActiveUser";

	/**
	 * Helper passed to the one-argument constructor; transient, so Java serialization leaves it
	 * out, and none of the query methods read it because each takes its database as an argument.
	 */
	transient PathshalaDbHelper db;

	/**
	 * Used by the query methods to build one object per row, so the helper field stays null on
	 * those objects.
	 */
	public FacultyMasterModel(){}

	public FacultyMasterModel(PathshalaDbHelper db){
		this.db = db;
	}
	public String getActive_Year() {
		return Active_Year;
	}

	/**
	 * Reads every row with no filter or ORDER BY, so the order is whatever SQLite returns. Only
	 * school id, the names, image path and user id are copied; every other field keeps its Java
	 * default (0, false or null). An empty table gives an empty list, never null.
	 */
	public List<FacultyMasterModel> getAllFacultyDetails(SQLiteDatabase db){

		List<FacultyMasterModel> facultyList = new ArrayList<FacultyMasterModel>();
		List<FacultyMasterModel> list = new ArrayList<FacultyMasterModel>();
		// SELECT * returns all columns, so each one is found by name with getColumnIndex and not
		// by position, which keeps the mapping valid after upgrades add columns.
		String selectQuery = "SELECT  * FROM " + KEY_TABLE_FACULTY_MASTER;

		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			// The do-while runs after moveToFirst has succeeded, so the first row is processed
			// before moveToNext advances.
			do {
				FacultyMasterModel faculty = new FacultyMasterModel();
				faculty.setSchool_Id(cursor.getInt(cursor.getColumnIndex
						(KEY_SCHOOL_ID)));
				faculty.setEmp_name((cursor.getString(cursor.getColumnIndex(KEY_EMP_NAME))));
				faculty.setFName((cursor.getString(cursor.getColumnIndex(KEY_FNAME))));
				faculty.setMName((cursor.getString(cursor.getColumnIndex(KEY_MNAME))));
				faculty.setLName((cursor.getString(cursor.getColumnIndex(KEY_LNAME))));
				faculty.setImagePath((cursor.getString(cursor.getColumnIndex(KEY_IMAGE_PATH))));
				faculty.setUserId(cursor.getInt(cursor.getColumnIndex(KEY_USER_ID)));

				// Adding faculty to list
				facultyList.add(faculty);
			} while (cursor.moveToNext());
		}

		// return faculty list
		return facultyList;
	}

	/**
	 * Same row mapping as getAllFacultyDetails, plus mobile, designation, gender and the
	 * IsActiveUser flag, limited to one school and department. Example: schoolId 3 and deptId 7
	 * give WHERE school_id=3 AND dept_id=7 ORDER BY IsActiveUser DESC, so rows with 1 come before
	 * rows with 0. The ids are ints, so only digits and a sign can reach the SQL text.
	 */
	public List<FacultyMasterModel> getAllFacultyList(SQLiteDatabase db, int schoolId, int deptId){

		List<FacultyMasterModel> facultyList = new ArrayList<FacultyMasterModel>();
		List<FacultyMasterModel> list = new ArrayList<FacultyMasterModel>();

		String selectQuery = "SELECT  * FROM " + KEY_TABLE_FACULTY_MASTER
									+ " WHERE " + KEY_SCHOOL_ID + "=" + schoolId
									+ " AND " + KEY_DEPT_ID + "=" + deptId
									+ " ORDER BY " + KEY_IS_ACTIVE_USER + " DESC";


		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				FacultyMasterModel faculty = new FacultyMasterModel();
				faculty.setSchool_Id(cursor.getInt(cursor.getColumnIndex
						(KEY_SCHOOL_ID)));
				faculty.setEmp_name((cursor.getString(cursor.getColumnIndex(KEY_EMP_NAME))));
				faculty.setFName((cursor.getString(cursor.getColumnIndex(KEY_FNAME))));
				faculty.setMName((cursor.getString(cursor.getColumnIndex(KEY_MNAME))));
				faculty.setLName((cursor.getString(cursor.getColumnIndex(KEY_LNAME))));
				faculty.setImagePath((cursor.getString(cursor.getColumnIndex(KEY_IMAGE_PATH))));
				faculty.setUserId(cursor.getInt(cursor.getColumnIndex
						(KEY_USER_ID)));
				faculty.setFacultyId(cursor.getInt(cursor.getColumnIndex
						(KEY_USER_ID)));
				faculty.setIsActiveUser(cursor.getInt(cursor.getColumnIndex
						(KEY_IS_ACTIVE_USER)));
				// Read with getLong because the column is BIGINT: a ten-digit number such as
				// 9876543210 exceeds the int maximum 2147483647.
				faculty.setPresent_Mobile(cursor.getLong(cursor.getColumnIndex(KEY_PRESENT_MOBILE)));
				faculty.setDesignation(cursor.getString(cursor.getColumnIndex(KEY_DESIGNATION)));
				faculty.setGender(cursor.getString(cursor.getColumnIndex(KEY_GENDER)));


				// Adding faculty to list
				facultyList.add(faculty);
			} while (cursor.moveToNext());
		}

		// return faculty list
		return facultyList;
	}
	public int getClass_Id() {
		return Class_Id;
	}

	public int getDept_Id() {
		return Dept_Id;
	}

	public String getDesignation() {
		return Designation;
	}

	public int getDiv_id() {
		return Div_id;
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

	public String getEmp_name() {
		return emp_name;
	}

	public String getExtra() {
		return extra;
	}

	public String getFName() {
		return FName;
	}

	/**
	 * Looks up a row by faculty_id. The String argument is bound to the ? placeholder rather than
	 * spliced into the SQL. The model is created before the query runs, so an unknown id returns
	 * an instance full of defaults, not null. If several rows matched, each pass replaces faculty
	 * and the last row wins.
	 */
	public FacultyMasterModel getFacultyDetails(SQLiteDatabase db, String schoolId){

        FacultyMasterModel faculty = new FacultyMasterModel();
		String selectQuery = "SELECT  * FROM " + KEY_TABLE_FACULTY_MASTER + " WHERE " + KEY_FACULTY_ID
										+ " = ?";

		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(schoolId)});

		if (cursor.moveToFirst()) {
			do {
				faculty = new FacultyMasterModel();
				faculty.setSchool_Id(cursor.getInt(cursor.getColumnIndex
						(KEY_SCHOOL_ID)));
				faculty.setEmp_name((cursor.getString(cursor.getColumnIndex(KEY_EMP_NAME))));
				faculty.setFName((cursor.getString(cursor.getColumnIndex(KEY_FNAME))));
				faculty.setMName((cursor.getString(cursor.getColumnIndex(KEY_MNAME))));
				faculty.setLName((cursor.getString(cursor.getColumnIndex(KEY_LNAME))));
				faculty.setImagePath((cursor.getString(cursor.getColumnIndex(KEY_IMAGE_PATH))));
				faculty.setUserId(cursor.getInt(cursor.getColumnIndex
						(KEY_USER_ID)));
				faculty.setPresent_Mobile(cursor.getLong(cursor.getColumnIndex
						(KEY_PRESENT_MOBILE)));
				// Class and division ids are read only by this method, not by either list method.
				faculty.setClass_Id(cursor.getInt(cursor.getColumnIndex(KEY_CLASS_ID)));
				faculty.setDiv_id(cursor.getInt(cursor.getColumnIndex(KEY_DIV_ID)));
			} while (cursor.moveToNext());
		}
		return faculty;
	}

	public int getFacultyId() {
		return FacultyId;
	}

	public String getGender() {
		return Gender;
	}
	public String getImagePath() {
		return ImagePath;
	}

	public int getIsActiveUser() {
		return isActiveUser;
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

	public int getModuleType() {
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

	public int getPermanent_Pin() {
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

	public long getPresent_Mobile() {
		return Present_Mobile;
	}

	public int getPresent_Pin() {
		return Present_Pin;
	}

	public String getPresent_State() {
		return Present_State;
	}

	public long getPresent_Tel() {
		return Present_Tel;
	}

	public int getRole_Id() {
		return Role_Id;
	}

	public String getRole_Name() {
		return Role_Name;
	}

	public String getSchoolLogo() {
		return SchoolLogo;
	}

	public int getSchool_Id() {
		return School_Id;
	}

	public String getSchool_Name() {
		return School_Name;
	}


	public int getUserId() {
		return UserId;
	}


	public String getUserName() {
		return UserName;
	}

	public String getUserType() {
		return UserType;
	}

	public String getWebsite() {
		return Website;
	}

	/**
	 * Year_Id is neither written by insertData nor read by any query here, so it lives only in the
	 * object.
	 */
	public int getYear_Id() {
		return Year_Id;
	}

	/**
	 * COUNT(*) always yields exactly one row, so moveToFirst and getInt(0) need no emptiness
	 * check. Example: two rows with user id "15" give a count of 2 and true, and none gives 0 and
	 * false. Any exception, such as a missing table, is printed and the method answers false.
	 */
	public boolean hasUser(String userId, SQLiteDatabase db){
		boolean hasUser = false;
		try{
			String query = "SELECT  COUNT(*) AS rowcount FROM "+KEY_TABLE_FACULTY_MASTER +
					" where "+KEY_USER_ID+" = ?";
			Cursor c = db.rawQuery(query, new String[]{userId});
			c.moveToFirst();
			int count = c.getInt(0);
			c.close();
			hasUser = (count > 0);
		}catch (Exception e){
			e.printStackTrace();
		}
		return hasUser;
	}

	/**
	 * Writes every field as one row, but the two passwords, which no reader needs, are kept out of
	 * the database (left null). replace() deletes any row that conflicts on the faculty_id
	 * primary key or the unique index and then inserts, so writing the same faculty id again
	 * overwrites the old row. The method closes the helper after the write, and replace() returns
	 * -1 on failure.
	 */
	public int insertData(PathshalaDbHelper db, FacultyMasterModel faculty){

		ContentValues values = new ContentValues();
		values.put(KEY_USER_TYPE, faculty.getUserType());
		values.put(KEY_ROLE_NAME, faculty.getRole_Name());
		values.put(KEY_SCHOOL_NAME, faculty.getSchool_Name());
		values.put(KEY_WEBSITE, faculty.getWebsite());
		values.put(KEY_SCHOOL_LOGO, faculty.getSchoolLogo());
		values.put(KEY_IMAGE_PATH, faculty.getImagePath());
		values.put(KEY_USER_NAME, faculty.getUserName());
		values.putNull(KEY_PASSWORD);
		values.put(KEY_EMP_NAME, faculty.getEmp_name());
		values.put(KEY_FNAME, faculty.getFName());
		values.put(KEY_MNAME, faculty.getMName());
		values.put(KEY_LNAME, faculty.getLName());
		values.put(KEY_DOB, faculty.getDob());
		values.put(KEY_GENDER, faculty.getGender());
		values.put(KEY_MARITIAL_STATUS, faculty.getMarital_Status());
		values.put(KEY_JOINING_DT, faculty.getJoining_Dt());
		values.put(KEY_PRESENT_ADDRESS, faculty.getPresent_Address());
		values.put(KEY_PRESENT_CITY, faculty.getPresent_City());
		values.put(KEY_PRESENT_STATE, faculty.getPresent_State());
		values.put(KEY_PRESENT_COUNTRY, faculty.getPresent_Country());
		values.put(KEY_PERMANENT_ADDRESS, faculty.getPermanent_Address());
		values.put(KEY_PERMANENT_CITY, faculty.getPermanent_City());
		values.put(KEY_PERMANENT_STATE, faculty.getPermanent_State());
		values.put(KEY_PERMANENT_COUNTRY, faculty.getPermanent_Country());
		values.put(KEY_EMAIL, faculty.getEmail());
		values.putNull(KEY_EMAIL_PASSWORD);
		values.put(KEY_NATIONALITY, faculty.getNationality());
		values.put(KEY_DESIGNATION, faculty.getDesignation());
		values.put(KEY_ACTIVE_YEAR, faculty.getActive_Year());
		// A model whose FacultyId was never set stores 0 here, so replace() makes all such models
		// overwrite the same row.
		values.put(KEY_FACULTY_ID, faculty.getFacultyId());
		values.put(KEY_USER_ID, faculty.getUserId());
		values.put(KEY_ROLE_ID, faculty.getRole_Id());
		values.put(KEY_MODULETYPE, faculty.getModuleType());
		values.put(KEY_SCHOOL_ID, faculty.getSchool_Id());
		values.put(KEY_DEPT_ID, faculty.getDept_Id());
		values.put(KEY_PRESENT_PIN, faculty.getPresent_Pin());
		values.put(KEY_PERMANENT_PIN, faculty.getPermanent_Pin());
		values.put(KEY_PAN, faculty.getPAN());
		values.put(KEY_CLASS_ID, faculty.getClass_Id());
		values.put(KEY_DIV_ID, faculty.getDiv_id());
		values.put(KEY_PRESENT_MOBILE, faculty.getPresent_Mobile());
		values.put(KEY_PRESENT_TELE, faculty.getPresent_Tel());
		// SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false, and
		// anything reading it back must compare the int with 1.
		values.put(KEY_ISFACULTY, faculty.isFaculty() == true ? 1:0);
		values.put(KEY_ISACTIVE, faculty.isActive() == true ? 1:0);
		values.put(KEY_ISDELETED, faculty.isDelete() == true ? 1:0);
		// Written as the int it holds and not converted from a boolean, so values other than 0 and
		// 1 keep their order in getAllFacultyList's descending sort.
		values.put(KEY_IS_ACTIVE_USER, faculty.getIsActiveUser());
		values.put(KEY_ISDEFAULTS, faculty.isDefaults() == true ? 1:0);
		values.put(KEY_EXTRA, faculty.getExtra());


		SQLiteDatabase database = db.getWritableDatabase();

		// Inserting available FacultyMasterModel values into SQLiteDB
		int returnRowId = (int) database.replace(KEY_TABLE_FACULTY_MASTER,
                null,
                values);
		db.close();

		// replace() returns a long row id that is narrowed to int here; the failure value -1
		// survives the cast unchanged.
		return returnRowId;
	}

	public boolean isActive() {
		return IsActive;
	}

	/**
	 * Held only in memory: no query here reads this flag and insertData does not write it.
	 */
	public boolean isAllowTeacherToDeleteNotification() {
		return IsAllowTeacherToDeleteNotification;
	}

	public boolean isDefaults() {
		return IsDefaults;
	}

	public boolean isDelete() {
		return IsDelete;
	}

	public boolean isFaculty() {
		return IsFaculty;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setActive_Year(String active_Year) {
		Active_Year = active_Year;
	}

	public void setAllowTeacherToDeleteNotification(boolean
															 isAllowTeacherToDeleteNotification) {
		IsAllowTeacherToDeleteNotification = isAllowTeacherToDeleteNotification;
	}

	public void setClass_Id(int class_Id) {
		Class_Id = class_Id;
	}

	public void setDefaults(boolean isDefaults) {
		IsDefaults = isDefaults;
	}

	public void setDept_Id(int dept_Id) {
		Dept_Id = dept_Id;
	}

	public void setDesignation(String designation) {
		Designation = designation;
	}

	public void setDiv_id(int div_id) {
		Div_id = div_id;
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

	public void setEmp_name(String emp_name) {
		this.emp_name = emp_name;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setFName(String FName) {
		this.FName = FName;
	}

	public void setFacultyId(int facultyId) {
		FacultyId = facultyId;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public void setIsActive(boolean isActive) {
		IsActive = isActive;
	}

	public void setIsActiveUser(int isActiveUser) {
		this.isActiveUser = isActiveUser;
	}

	public void setIsDelete(boolean isDelete) {
		IsDelete = isDelete;
	}

	public void setIsFaculty(boolean isFaculty) {
		IsFaculty = isFaculty;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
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

	public void setModuleType(int moduleType) {
		ModuleType = moduleType;
	}

	public void setNationality(String nationality) {
		Nationality = nationality;
	}

	public void setPAN(String PAN) {
		this.PAN = PAN;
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

	public void setPermanent_Pin(int permanent_Pin) {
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

	public void setPresent_Mobile(long present_Mobile) {
		Present_Mobile = present_Mobile;
	}

	public void setPresent_Pin(int present_Pin) {
		Present_Pin = present_Pin;
	}

	public void setPresent_State(String present_State) {
		Present_State = present_State;
	}

	public void setPresent_Tel(int present_Tel) {
		Present_Tel = present_Tel;
	}

	public void setRole_Id(int role_Id) {
		Role_Id = role_Id;
	}

	public void setRole_Name(String role_Name) {
		Role_Name = role_Name;
	}

	public void setSchoolLogo(String schoolLogo) {
		SchoolLogo = schoolLogo;
	}

	public void setSchool_Id(int school_Id) {
		School_Id = school_Id;
	}

	public void setSchool_Name(String school_Name) {
		School_Name = school_Name;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public void setUserType(String userType) {
		UserType = userType;
	}

	public void setWebsite(String website) {
		Website = website;
	}

	public void setYear_Id(int year_Id) {
		Year_Id = year_Id;
	}

	/**
	 * Changes only the image path of the row with the given faculty_id, passing both values as
	 * bind arguments. If no row has that id, nothing changes and no error is raised. SQL errors
	 * are printed and swallowed, so the caller cannot tell success from failure.
	 */
	public void updateFacultyImage(String path, int facultyId, SQLiteDatabase db)
	{

		String query ="update "+KEY_TABLE_FACULTY_MASTER+" set "+ KEY_IMAGE_PATH + "=?  WHERE "+ KEY_FACULTY_ID +" = ?";

		try{

			db.execSQL(query, new Object[]{path, facultyId});

		}catch(Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Defines the columns and types that insertData and the readers depend on, with faculty_id as
	 * primary key. Both statements share one try, so if CREATE TABLE fails, for instance because
	 * the table already exists, the index statement is skipped and only a stack trace is printed.
	 */
	public void createTable(SQLiteDatabase db) {
		try {
			db.execSQL(
					"CREATE TABLE " + KEY_TABLE_FACULTY_MASTER + "("
							+ KEY_ID + " INT AUTOINCREAMENT,"
							+KEY_USER_TYPE  + " TEXT,"
							+KEY_ROLE_NAME + " TEXT,"
							+KEY_SCHOOL_NAME + " TEXT,"
							+KEY_WEBSITE + " TEXT,"
							+KEY_SCHOOL_LOGO + " TEXT,"
							+KEY_IMAGE_PATH + " TEXT,"
							+KEY_USER_NAME + " TEXT,"
							+KEY_PASSWORD + " TEXT,"
							+ KEY_EMP_NAME + " TEXT,"
							+KEY_FNAME + " TEXT,"
							+KEY_MNAME + " TEXT,"
							+KEY_LNAME + " TEXT,"
							+KEY_DOB + " TEXT,"
							+KEY_GENDER + " TEXT,"
							+KEY_MARITIAL_STATUS + " TEXT,"
							+KEY_JOINING_DT + " TEXT,"
							+KEY_PRESENT_ADDRESS + " TEXT,"
							+KEY_PRESENT_CITY + " TEXT,"
							+KEY_PRESENT_STATE + " TEXT,"
							+KEY_PRESENT_COUNTRY + " TEXT,"
							+KEY_PERMANENT_ADDRESS + " TEXT,"
							+KEY_PERMANENT_CITY + " TEXT,"
							+KEY_PERMANENT_STATE + " TEXT,"
							+KEY_PERMANENT_COUNTRY + " TEXT,"
							+KEY_EMAIL + " TEXT,"
							+KEY_EMAIL_PASSWORD + " TEXT,"
							+KEY_NATIONALITY + " TEXT,"
							+KEY_DESIGNATION + " TEXT,"
							+KEY_ACTIVE_YEAR + " TEXT,"
							+KEY_FACULTY_ID + " INT PRIMARY KEY,"
							+KEY_USER_ID + " INT,"
							+KEY_ROLE_ID + " INT,"
							+KEY_MODULETYPE+ " INT,"
							+KEY_SCHOOL_ID + " INT,"
							+KEY_DEPT_ID + " INT,"
							+KEY_PRESENT_PIN + " INT,"
							+KEY_PERMANENT_PIN + " INT,"
							+KEY_PAN + " TEXT,"
							+KEY_CLASS_ID + " INT,"
							+KEY_DIV_ID + " INT,"
							+KEY_PRESENT_MOBILE + " BIGINT,"
							+KEY_PRESENT_TELE + " BIGINT,"
							+KEY_ISFACULTY + " INT,"
							+KEY_ISACTIVE + " INT,"
							+KEY_ISDELETED + " INT,"
							+KEY_ISDEFAULTS + " INT,"
							+KEY_EXTRA + " INT,"
							+KEY_IS_ACTIVE_USER + " INT"
							+" )");
			// The unique index spans the pair (_id, faculty_id), so it rejects only rows that
			// repeat both values together.
			db.execSQL("CREATE UNIQUE INDEX facultymaster_index ON "
					+ KEY_TABLE_FACULTY_MASTER + " (" +KEY_ID + "," + KEY_FACULTY_ID + ")");
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Each ALTER has its own try, so if the first fails, for instance because isDefaults already
	 * exists, the extra column is still added. A repeated run only prints two traces.
	 */
	public void upgradeToVersion90(SQLiteDatabase database){
		try{
			String ADD_COLUMN_IS_DEFAULTS = "ALTER TABLE " + KEY_TABLE_FACULTY_MASTER
											+ " ADD COLUMN " + KEY_ISDEFAULTS + " INT";
			database.execSQL(ADD_COLUMN_IS_DEFAULTS);
		}catch (Exception e){
			e.printStackTrace();
		}

		try{
			String ADD_COLUMN_EXTRA = "ALTER TABLE " + KEY_TABLE_FACULTY_MASTER
											+ " ADD COLUMN " + KEY_EXTRA + " TEXT";
			database.execSQL(ADD_COLUMN_EXTRA);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Adds the IsActiveUser column that getAllFacultyList sorts on. If the column already exists,
	 * the error is printed and the table is left as it was.
	 */
	public void upgradeTov70(SQLiteDatabase database){
		try{
			String ADD_COLUMN_IS_ACTIVE_USER= "ALTER TABLE " + KEY_TABLE_FACULTY_MASTER
					+ " ADD COLUMN " + KEY_IS_ACTIVE_USER + " INT";
			database.execSQL(ADD_COLUMN_IS_ACTIVE_USER);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Removes every row with this user id, which may be several. Unlike the other writers it has
	 * no try, so SQL errors reach the caller.
	 */
	public void deleteFacultyUser(String user_id, SQLiteDatabase database){
		database.execSQL("Delete from "+  KEY_TABLE_FACULTY_MASTER + " where " + KEY_USER_ID + " = ?", new Object[]{user_id});
	}

	/**
	 * Per-row state behind the getters and setters. insertData writes most of it, but each read
	 * method copies back only its own subset of columns.
	 */
	String Website;
	String SchoolLogo;
	String ImagePath;
	String UserName;
	String Password;
	String emp_name;
	String FName;
	String MName;
	String LName;
	String dob;
	String Gender;
	String Marital_Status;
	String Joining_Dt;
	String Present_Address;
	String Present_City;
	String Present_State;
	String Present_Country;
	String Permanent_Address;
	String Permanent_City;
	String Permanent_State;
	String Permanent_Country;
	String Email;
	String EmailPassword;
	String Nationality;
	String Designation;
	String Active_Year;
    String UserType;
    String Role_Name;
    String School_Name;

    int Dept_Id;
	int Permanent_Pin;
	int UserId;
	int Role_Id;
	int School_Id;
	int Present_Pin;
	/**
	 * long because the present_tele column is BIGINT and insertData writes this value there.
	 */
	long Present_Tel;
	int Year_Id;
	int Div_id;
	int FacultyId;
	int Class_Id;
	int ModuleType;
	int isActiveUser;


	/**
	 * long to hold phone numbers beyond the int range, matching the BIGINT present_mobile column
	 * and the getLong reads.
	 */
	long Present_Mobile;

	String extra;
	String PAN;
	boolean IsActive;
	boolean IsFaculty;
	boolean IsDelete;
	boolean IsAllowTeacherToDeleteNotification;
	boolean IsDefaults;
	/**
	 * Selection state for an in-memory list: public, transient so serialization skips it, and
	 * never written to the table.
	 */
	public transient boolean isSelected;
}
