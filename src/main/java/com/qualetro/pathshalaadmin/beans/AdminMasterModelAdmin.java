/*
 * Maps admin and faculty records to rows of the local SQLite table admin_master and back. The
 * column-name constants feed both the CREATE TABLE statement and the ContentValues that insertData
 * builds. createTable must have run before insertData, getAllFacultyDetails or deleteUser can
 * reach the table, and upgradeToVersion16 adds the school group column to a table that lacks it.
 * Each instance is also a plain data holder: insertData reads the getters of the admin passed to
 * it, and getAllFacultyDetails fills one new instance per row through setters.
 */
package com.qualetro.pathshalaadmin.beans;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class AdminMasterModelAdmin {

	private static transient String TAG = "AdminMasterModelAdmin";

	// Labels table name
	public static final transient String 	KEY_TABLE_ADMIN_MASTER = "admin_master";

	// Labels Table Columns names
	public static final transient String 	KEY_USER_TYPE 					= "user_type";
	public static final transient String 	KEY_USER_NAME 					= "user_name";
	public static final transient String 	KEY_PASSWORD 					= "password";
	/**
	 * _id is not the primary key: createTable gives that role to faculty_id and puts _id only in
	 * the unique index with faculty_id.
	 */
	public static final transient String 	KEY_ID 							= "_id";
	public static final transient String 	KEY_CLASS_ID 					= "class_id";
	public static final transient String 	KEY_DIV_ID 						= "div_id";
	public static final transient String 	KEY_EMAIL 						= "email";
	public static final transient String 	KEY_ROLE_ID 					= "rolde_id";
	public static final transient String 	KEY_DEPT_ID 					= "Dept_Id";
	public static final transient String 	KEY_MODULETYPE 					= "module_type";
	public static final transient String 	KEY_USER_ID 					= "user_id";
	public static final transient String 	KEY_SCHOOL_ID 					= "school_id";
	public static final transient String 	KEY_SCHOOL_GROUP_NAME 			= "school_group_name";
	public static final transient String 	KEY_SCHOOL_NAME 				= "school_name";
	public static final transient String 	KEY_ROLE_NAME 					= "role_name";
	public static final transient String 	KEY_WEBSITE 					= "website";
	public static final transient String 	KEY_EMP_NAME 					= "empname";
	public static final transient String 	KEY_FNAME 						= "fname";
	public static final transient String 	KEY_MNAME 						= "mname";
	public static final transient String 	KEY_LNAME 						= "lname";
	public static final transient String 	KEY_DOB 						= "dob";
	public static final transient String 	KEY_GENDER 						= "gender";
	public static final transient String 	KEY_MARITIAL_STATUS 			= "maritial_status";
	public static final transient String 	KEY_JOINING_DT 					= "joining_date";
	public static final transient String 	KEY_PRESENT_ADDRESS 			= "present_address";
	public static final transient String 	KEY_PRESENT_CITY 				= "present_city";
	public static final transient String 	KEY_PRESENT_STATE 				= "present_state";
	public static final transient String 	KEY_PRESENT_COUNTRY 			= "present_country";
	public static final transient String 	KEY_PRESENT_PIN 				= "present_pin";
	public static final transient String 	KEY_PRESENT_MOBILE 				= "present_mobile";
	public static final transient String 	KEY_PRESENT_TELE 				= "present_tele";
	public static final transient String 	KEY_ISACTIVE 					= "isActive";
	public static final transient String 	KEY_IMAGE_PATH 					= "imagepath";
	public static final transient String 	KEY_PAN 						= "pan";
	public static final transient String 	KEY_EMAIL_PASSWORD 				= "email_password";
	public static final transient String 	KEY_DESIGNATION 				= "designation";
	/**
	 * Primary key of the table; insertData fills it from the user id, so each user id maps to at
	 * most one row.
	 */
	public static final transient String 	KEY_FACULTY_ID 					= "faculty_id";
	public static final transient String 	KEY_PERMANENT_ADDRESS 			= "permanent_address";
	public static final transient String 	KEY_PERMANENT_CITY 				= "permanent_city";
	public static final transient String 	KEY_PERMANENT_STATE 			= "permanent_state";
	public static final transient String 	KEY_PERMANENT_COUNTRY 			= "permanent_country";
	public static final transient String 	KEY_PERMANENT_PIN 				= "permanent_pin";
	public static final transient String 	KEY_SCHOOL_LOGO 				= "school_logo";
	public static final transient String 	KEY_ISFACULTY 					= "isFaculty";
	public static final transient String 	KEY_ISDELETED 					= "isDeleted";
	public static final transient String 	KEY_NATIONALITY 				= "nationality";
	public static final transient String 	KEY_ACTIVE_YEAR 				= "active_year";

	/** Database helper object reference */
	transient AdminDatabaseHelper db;

	// ######### Variables ###############

	String 	UserType,
	UserName, 
	Password,
	emp_name,
	FName,
	MName,
	LName,
	dob,
	Gender,
	Marital_Status,
	Joining_Dt,
	Present_Address,
	Present_City,
	Present_State,
	Present_Country,
	Permanent_Address,
	Permanent_City,
	Permanent_State,
	Permanent_Country,
	Email,
	EmailPassword,
	MasterPassword,
	DecMasterPassword,
	ImagePath,
	PAN,
	School_Name,
	School_Code,
	Role_Name,
	Designation,
	Active_Year,
	Website,
	SchoolLogo,
	Nationality,
	SchoolGroup_Name;

	/**
	 * Fields left unset keep Java's default of 0; getAllFacultyDetails sets only School_Id and
	 * UserId of these ints, so the rest read as 0 on loaded rows. Year_Id and AdminId have no
	 * column and are never written.
	 */
	int Year_Id,
	AdminId,
	UserId,
	Div_id,
	Class_Id,
	Dept_Id,
	Role_Id,
	ModuleType,
	School_Id,
	Present_Pin,
	Permanent_Pin;
	/**
	 * Stored in BIGINT columns, because a ten-digit phone number does not fit in an int.
	 */
	long Present_Tel,
	Present_Mobile;
	/**
	 * Stored as INT 1 or 0 by insertData, not as SQLite booleans.
	 */
	boolean IsActive,
	IsFaculty,
	IsDelete; 


	/**
	 * Keeps the helper in db; the methods shown take their database as an argument instead of
	 * reading this field.
	 */
	public AdminMasterModelAdmin(AdminDatabaseHelper db) {

		this.db = db;
	}

	/**
	 * Used for the per-row objects built by getAllFacultyDetails, which need no database
	 * reference.
	 */
	public AdminMasterModelAdmin() {

	}

	/**
	 * Reads every row of admin_master with its school and name fields.
	 * 
	 * @param db
	 *            - database reference
	 * @return list of admins, empty when the table has no rows
	 */
	public List<AdminMasterModelAdmin> getAllFacultyDetails(SQLiteDatabase db) {

		// The list is returned as is, so an empty table gives an empty list rather than null.
		List<AdminMasterModelAdmin> masterModelAdmin = new ArrayList<AdminMasterModelAdmin>();
		new ArrayList<AdminMasterModelAdmin>();
		// Reads every column, but only eight of them are copied into each model below.
		Cursor cursor = db.rawQuery("SELECT  * FROM admin_master", null);

		// moveToFirst returns false on an empty result, which skips the do-while loop; a plain
		// while(moveToNext) would be needed otherwise to avoid reading before the first row.
		if (cursor.moveToFirst()) {

			do {
				AdminMasterModelAdmin model = new AdminMasterModelAdmin();

				// getColumnIndex looks each column up by name, so the read does not depend on the
				// column order set in createTable or on a column added later by
				// upgradeToVersion16.
				model.setSchool_Id(cursor.getInt(cursor.getColumnIndex(KEY_SCHOOL_ID)));
				model.setEmp_name(cursor.getString(cursor.getColumnIndex(KEY_EMP_NAME)));
				model.setFName(cursor.getString(cursor.getColumnIndex(KEY_FNAME)));
				model.setMName(cursor.getString(cursor.getColumnIndex(KEY_MNAME)));
				model.setLName(cursor.getString(cursor.getColumnIndex(KEY_LNAME)));
				model.setImagePath(cursor.getString(cursor.getColumnIndex(KEY_IMAGE_PATH)));
				// Only UserId is read back; faculty_id holds the same value for rows written by
				// insertData.
				model.setUserId(cursor.getInt(cursor.getColumnIndex(KEY_USER_ID)));
				model.setSchool_Name(cursor.getString(cursor.getColumnIndex(KEY_SCHOOL_NAME)));
				masterModelAdmin.add(model);
			} while (cursor.moveToNext());
		}
		// Closed on every path that reaches here, including the empty result.
		cursor.close();
		return masterModelAdmin;
	}

	/**
	 * Creates the admin_master table.
	 * 
	 * @param db
	 *            - database reference
	 */
	public void createTable(SQLiteDatabase db) {
		try {
			// faculty_id is declared INT PRIMARY KEY, so SQLite enforces one row per faculty id;
			// insertData relies on this for its replace. The column list follows no grouping by
			// type, so new columns can be added anywhere as long as the constant is used.
			db.execSQL("CREATE TABLE " + KEY_TABLE_ADMIN_MASTER + "(" + KEY_ID + " INT AUTOINCREAMENT," + KEY_USER_TYPE + " TEXT, " + KEY_ROLE_NAME + " TEXT, "
					+ KEY_SCHOOL_NAME + " TEXT, " + KEY_WEBSITE + " TEXT, " + KEY_SCHOOL_LOGO + " TEXT, " + KEY_IMAGE_PATH + " TEXT, " + KEY_USER_NAME + " TEXT, "
					+ KEY_PASSWORD + " TEXT, " + KEY_EMP_NAME + " TEXT, " + KEY_FNAME + " TEXT, " + KEY_MNAME + " TEXT, "
					+ KEY_LNAME + " TEXT, " + KEY_DOB + " TEXT, " + KEY_GENDER + " TEXT, " + KEY_MARITIAL_STATUS + " TEXT, "
					+ KEY_JOINING_DT + " TEXT, " + KEY_PRESENT_ADDRESS + " TEXT, " + KEY_PRESENT_CITY + " TEXT, " + KEY_PRESENT_STATE + " TEXT, "
					+ KEY_PRESENT_COUNTRY + " TEXT, " + KEY_PERMANENT_ADDRESS + " TEXT, " + KEY_PERMANENT_CITY + " TEXT, " + KEY_PERMANENT_STATE + " TEXT, "
					+ KEY_PERMANENT_COUNTRY + " TEXT, " + KEY_EMAIL + " TEXT, " + KEY_EMAIL_PASSWORD + " TEXT, " + KEY_NATIONALITY + " TEXT, " + KEY_DESIGNATION + " TEXT, "
					+ KEY_ACTIVE_YEAR + " TEXT, " + KEY_FACULTY_ID + " INT PRIMARY KEY, " + KEY_USER_ID + " INT, " 
					+ KEY_ROLE_ID + " INT, " + KEY_MODULETYPE + " INT, " + KEY_SCHOOL_ID  + " INT, " + KEY_DEPT_ID + " INT, " 
					+ KEY_PRESENT_PIN + " INT, " + KEY_PERMANENT_PIN + " INT, " + KEY_PAN + " TEXT, " + KEY_CLASS_ID + " INT, "
					+ KEY_DIV_ID + " INT, " + KEY_PRESENT_MOBILE
					+ " BIGINT, " + KEY_PRESENT_TELE + " BIGINT, " + KEY_ISFACULTY + " INT, " + KEY_ISACTIVE + " INT, " + KEY_ISDELETED
					+ " INT, "+ KEY_SCHOOL_GROUP_NAME +  " TEXT " + ")");
			// Runs in the same try as the CREATE TABLE, so if the table already exists the first
			// statement throws and this index statement is skipped as well.
			db.execSQL("CREATE UNIQUE INDEX facultymaster_index ON " + AdminMasterModelAdmin.KEY_TABLE_ADMIN_MASTER + " (" + AdminMasterModelAdmin.KEY_ID + ","
					+ AdminMasterModelAdmin.KEY_FACULTY_ID + ")");
		} catch (Exception e) {
			// Any failure, including an existing table, is only printed; the caller gets no signal
			// that nothing was created.
			e.printStackTrace();
		}
	}

	/**
	 * Insert the user data; the two passwords, which no reader needs, are left null
	 * 
	 * @param db
	 *            reference to the database
	 */
	public int insertData(AdminDatabaseHelper db, AdminMasterModelAdmin admin) {

		// Becomes the row id returned by replace, cast to int; replace returns -1 when the write
		// fails.
		int rowid = 0;
		ContentValues values = new ContentValues();
		values.put(KEY_USER_TYPE, admin.getUserType());		
		values.put(KEY_ROLE_NAME, admin.getRole_Name());
		values.put(KEY_SCHOOL_NAME, admin.getSchool_Name());
		values.put(KEY_WEBSITE, admin.getWebsite());
		values.put(KEY_SCHOOL_LOGO, admin.getSchoolLogo());
		values.put(KEY_IMAGE_PATH, admin.getImagePath());
		values.put(KEY_USER_NAME, admin.getUserName());
		// Both password columns get SQL NULL on every insert, whatever the Password and
		// EmailPassword fields of the admin hold.
		values.putNull(KEY_PASSWORD);
		values.put(KEY_EMP_NAME, admin.getEmp_name());
		values.put(KEY_FNAME, admin.getFName());
		values.put(KEY_MNAME, admin.getMName());
		values.put(KEY_LNAME, admin.getLName());
		values.put(KEY_DOB, admin.getDob());
		values.put(KEY_GENDER, admin.getGender());
		values.put(KEY_MARITIAL_STATUS, admin.getMarital_Status());
		values.put(KEY_JOINING_DT, admin.getJoining_Dt());
		values.put(KEY_PRESENT_ADDRESS, admin.getPresent_Address());
		values.put(KEY_PRESENT_CITY, admin.getPresent_City());
		values.put(KEY_PRESENT_STATE, admin.getPresent_State());
		values.put(KEY_PRESENT_COUNTRY, admin.getPresent_Country());
		values.put(KEY_PERMANENT_ADDRESS, admin.getPermanent_Address());
		values.put(KEY_PERMANENT_CITY, admin.getPermanent_City());
		values.put(KEY_PERMANENT_STATE, admin.getPermanent_State());
		values.put(KEY_PERMANENT_COUNTRY, admin.getPermanent_Country());
		values.put(KEY_EMAIL, admin.getEmail());
		values.putNull(KEY_EMAIL_PASSWORD);
		values.put(KEY_NATIONALITY, admin.getNationality());
		values.put(KEY_DESIGNATION, admin.getDesignation());
		values.put(KEY_ACTIVE_YEAR, admin.getActive_Year());
		// faculty_id and user_id both take getUserId(). Example: inserting an admin with user id
		// 42 and then again with new names leaves one row with faculty_id 42 holding the second
		// set of values.
		values.put(KEY_FACULTY_ID, admin.getUserId());
		values.put(KEY_USER_ID, admin.getUserId());
		values.put(KEY_ROLE_ID, admin.getRole_Id());
		values.put(KEY_MODULETYPE, admin.getModuleType());
		values.put(KEY_SCHOOL_ID, admin.getSchool_Id());
		values.put(KEY_DEPT_ID, admin.getDept_Id());
		values.put(KEY_PRESENT_PIN, admin.getPresent_Pin());
		values.put(KEY_PERMANENT_PIN, admin.getPermanent_Pin());
		values.put(KEY_PAN, admin.getPAN());
		values.put(KEY_CLASS_ID, admin.getClass_Id());
		values.put(KEY_DIV_ID, admin.getDiv_id());
		values.put(KEY_PRESENT_MOBILE, admin.getPresent_Mobile());
		values.put(KEY_PRESENT_TELE, admin.getPresent_Tel());
		// The three booleans are written as 1 for true and 0 for false.
		values.put(KEY_ISFACULTY, admin.isFaculty() ? 1 : 0);
		values.put(KEY_ISACTIVE, admin.isActive() ? 1 : 0);
		values.put(KEY_ISDELETED, admin.isDelete() ? 1 : 0);
		values.put(KEY_SCHOOL_GROUP_NAME, admin.getSchoolGroup_Name());

		SQLiteDatabase database;
		database = db.getWritableDatabase();
		// replace deletes any row whose primary key or unique index clashes and then inserts, so a
		// repeated user id overwrites instead of failing.
		rowid = (int) database.replace(KEY_TABLE_ADMIN_MASTER, null, values);
		// Closes the helper right after the write, so each call to insertData opens and closes the
		// database once.
		db.close();
		return rowid;
	}

	public void upgradeToVersion16(SQLiteDatabase db) {
		try {
			// SQLite throws when the column already exists, so calling this on a table made by
			// createTable, which already has school_group_name, lands in the catch.
			db.execSQL("ALTER TABLE "+KEY_TABLE_ADMIN_MASTER+" ADD COLUMN "+KEY_SCHOOL_GROUP_NAME+" TEXT ");
		} catch (Exception e) {
			// The failure is printed and swallowed, so an upgrade path can call this without first
			// checking for the column.
			e.printStackTrace();
		}
	}

	public void deleteUser(SQLiteDatabase db, int userId) {

		// userId is an int, so the text built here is always a number; every row with that user_id
		// is removed, and a user id with no rows deletes nothing and raises no error. The database
		// is left open for the caller.
		db.execSQL("DELETE FROM " + KEY_TABLE_ADMIN_MASTER + " WHERE " + KEY_USER_ID + "=" + userId);
	}

	// ########### Getter Setter ###########

	public String getUserType() {
		return UserType;
	}

	public void setUserType(String userType) {
		UserType = userType;
	}

	public int getYear_Id() {
		return Year_Id;
	}

	public void setYear_Id(int year_Id) {
		Year_Id = year_Id;
	}

	public int getAdminId() {
		return AdminId;
	}

	public void setAdminId(int adminId) {
		AdminId = adminId;
	}

	public int getUserId() {
		return UserId;
	}

	/**
	 * The user id set here decides both user_id and faculty_id on insert, and so which existing
	 * row insertData replaces.
	 */
	public void setUserId(int userId) {
		UserId = userId;
	}

	public int getDiv_id() {
		return Div_id;
	}

	public void setDiv_id(int div_id) {
		Div_id = div_id;
	}

	public int getClass_Id() {
		return Class_Id;
	}

	public void setClass_Id(int class_Id) {
		Class_Id = class_Id;
	}

	public int getDept_Id() {
		return Dept_Id;
	}

	public void setDept_Id(int dept_Id) {
		Dept_Id = dept_Id;
	}

	public int getRole_Id() {
		return Role_Id;
	}

	public void setRole_Id(int role_Id) {
		Role_Id = role_Id;
	}

	public int getModuleType() {
		return ModuleType;
	}

	public void setModuleType(int moduleType) {
		ModuleType = moduleType;
	}

	public int getSchool_Id() {
		return School_Id;
	}

	public void setSchool_Id(int school_Id) {
		School_Id = school_Id;
	}

	/**
	 * A long, since insertData writes it to the BIGINT present_tele column.
	 */
	public long getPresent_Tel() {
		return Present_Tel;
	}

	public void setPresent_Tel(long present_Tel) {
		Present_Tel = present_Tel;
	}

	public int getPresent_Pin() {
		return Present_Pin;
	}

	public void setPresent_Pin(int present_Pin) {
		Present_Pin = present_Pin;
	}

	public long getPresent_Mobile() {
		return Present_Mobile;
	}

	public void setPresent_Mobile(long present_Mobile) {
		Present_Mobile = present_Mobile;
	}

	public int getPermanent_Pin() {
		return Permanent_Pin;
	}

	public void setPermanent_Pin(int permanent_Pin) {
		Permanent_Pin = permanent_Pin;
	}

	/**
	 * Read by insertData and stored as 1 or 0 in isActive; getAllFacultyDetails does not set it,
	 * so loaded models report false.
	 */
	public boolean isActive() {
		return IsActive;
	}

	public void setIsActive(boolean isActive) {
		IsActive = isActive;
	}

	public boolean isFaculty() {
		return IsFaculty;
	}

	public void setIsFaculty(boolean isFaculty) {
		IsFaculty = isFaculty;
	}

	public boolean isDelete() {
		return IsDelete;
	}

	public void setIsDelete(boolean isDelete) {
		IsDelete = isDelete;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	/**
	 * Has a column, but insertData never stores this field there; it writes NULL instead.
	 */
	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getEmp_name() {
		return emp_name;
	}

	public void setEmp_name(String emp_name) {
		this.emp_name = emp_name;
	}

	public String getFName() {
		return FName;
	}

	public void setFName(String fName) {
		FName = fName;
	}

	public String getMName() {
		return MName;
	}

	public void setMName(String mName) {
		MName = mName;
	}

	public String getLName() {
		return LName;
	}

	public void setLName(String lName) {
		LName = lName;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public String getMarital_Status() {
		return Marital_Status;
	}

	public void setMarital_Status(String marital_Status) {
		Marital_Status = marital_Status;
	}

	public String getJoining_Dt() {
		return Joining_Dt;
	}

	public void setJoining_Dt(String joining_Dt) {
		Joining_Dt = joining_Dt;
	}

	public String getPresent_Address() {
		return Present_Address;
	}

	public void setPresent_Address(String present_Address) {
		Present_Address = present_Address;
	}

	public String getPresent_City() {
		return Present_City;
	}

	public void setPresent_City(String present_City) {
		Present_City = present_City;
	}

	public String getPresent_State() {
		return Present_State;
	}

	public void setPresent_State(String present_State) {
		Present_State = present_State;
	}

	public String getPresent_Country() {
		return Present_Country;
	}

	public void setPresent_Country(String present_Country) {
		Present_Country = present_Country;
	}

	public String getPermanent_Address() {
		return Permanent_Address;
	}

	public void setPermanent_Address(String permanent_Address) {
		Permanent_Address = permanent_Address;
	}

	public String getPermanent_City() {
		return Permanent_City;
	}

	public void setPermanent_City(String permanent_City) {
		Permanent_City = permanent_City;
	}

	public String getPermanent_State() {
		return Permanent_State;
	}

	public void setPermanent_State(String permanent_State) {
		Permanent_State = permanent_State;
	}

	public String getPermanent_Country() {
		return Permanent_Country;
	}

	public void setPermanent_Country(String permanent_Country) {
		Permanent_Country = permanent_Country;
	}

	/**
	 * Like Password, insertData writes NULL to email_password and never this value.
	 */
	public String getEmailPassword() {
		return EmailPassword;
	}

	public void setEmailPassword(String emailPassword) {
		EmailPassword = emailPassword;
	}

	/**
	 * No column holds this value; it lives only on the object.
	 */
	public String getMasterPassword() {
		return MasterPassword;
	}

	public void setMasterPassword(String masterPassword) {
		MasterPassword = masterPassword;
	}

	/**
	 * No column holds this value either, so it is lost once the object is gone.
	 */
	public String getDecMasterPassword() {
		return DecMasterPassword;
	}

	public void setDecMasterPassword(String decMasterPassword) {
		DecMasterPassword = decMasterPassword;
	}

	public String getImagePath() {
		return ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public String getPAN() {
		return PAN;
	}

	public void setPAN(String pAN) {
		PAN = pAN;
	}

	public String getSchool_Name() {
		return School_Name;
	}

	public void setSchool_Name(String school_Name) {
		School_Name = school_Name;
	}

	/**
	 * School_Code has no column; the table stores school_id and school_name instead.
	 */
	public String getSchool_Code() {
		return School_Code;
	}

	public void setSchool_Code(String school_Code) {
		School_Code = school_Code;
	}

	public String getRole_Name() {
		return Role_Name;
	}

	public void setRole_Name(String role_Name) {
		Role_Name = role_Name;
	}

	public String getDesignation() {
		return Designation;
	}

	public void setDesignation(String designation) {
		Designation = designation;
	}

	/**
	 * Stored as TEXT in active_year, so any string set here is written unchanged.
	 */
	public String getActive_Year() {
		return Active_Year;
	}

	public void setActive_Year(String active_Year) {
		Active_Year = active_Year;
	}

	public String getWebsite() {
		return Website;
	}

	public void setWebsite(String website) {
		Website = website;
	}

	public String getSchoolLogo() {
		return SchoolLogo;
	}

	public void setSchoolLogo(String schoolLogo) {
		SchoolLogo = schoolLogo;
	}

	public String getNationality() {
		return Nationality;
	}

	public void setNationality(String nationality) {
		Nationality = nationality;
	}

	/**
	 * Written to school_group_name by insertData; on a database created before that column
	 * existed, upgradeToVersion16 must have run first or the insert fails.
	 */
	public String getSchoolGroup_Name() {
		return SchoolGroup_Name;
	}

	public void setSchoolGroup_Name(String schoolGroup_Name) {
		SchoolGroup_Name = schoolGroup_Name;
	}

}
