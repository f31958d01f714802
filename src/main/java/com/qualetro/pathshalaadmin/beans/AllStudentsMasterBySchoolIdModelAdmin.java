/*
 * Holds one student record, both as a Gson-mapped bean whose non-transient fields follow the
 * server's JSON keys and as the row type of the local SQLite table student_master. createTable
 * builds the table and its unique index, and upgradeToVersion15 adds the IsActiveUser column to
 * tables that lack it. insertData flattens one bean into a row, and clearData removes the rows of
 * one school. Four lookup methods filter by class, by division and by the active-user flag, and
 * build a new, partly filled bean for each matching row.
 */
package com.qualetro.pathshalaadmin.beans;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.SerializedName;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class AllStudentsMasterBySchoolIdModelAdmin {
	private transient static String TAG = AllStudentsMasterBySchoolIdModelAdmin.class.getSimpleName();
	
	/**
	 * Static names shared by createTable, insertData and the lookups. SQLite treats identifiers
	 * without regard to case, so "isActive" here and the lower-case "isactive" key below would
	 * name the same column.
	 */
	public final transient static String KEY_ISDELETED = "isDeleted";
	public final transient static String KEY_ISACTIVE = "isActive";
	public final transient static String KEY_TABLE_STUDENT_MASTER = "student_master";
	
	/**
	 * Column for the per-student active-user flag, stored as an INT and compared in the lookups
	 * against the text literals '0' or '1'.
	 */
	public final transient static String KEY_IS_ACTIVE_USER = "IsActiveUser";
	
	/**
	 * Column names are non-static transient fields, so Gson neither reads nor writes them, and the
	 * table methods must be called on an instance. The schoollogo column is created, but
	 * insertData never fills it, so it stays NULL in every row.
	 */
	public transient String KEY_STUDENTDETAIL_ID = "id", KEY_STUDENTDETAIL_SCHOOL_ID = "school_id", 
			KEY_STUDENTDETAIL_DIV_ID = "div_id", KEY_STUDENTDETAIL_CLASS_ID = "class_id", 
			KEY_STUDENTDETAIL_USERNAME = "username", KEY_STUDENTDETAIL_PASSWORD = "password", 
			KEY_STUDENTDETAIL_STUDENT_NAME = "student_name", KEY_STUDENTDETAIL_FNAME = "fname", 
			KEY_STUDENTDETAIL_MNAME = "mname", KEY_STUDENTDETAIL_LNAME = "lname", 
			KEY_STUDENTDETAIL_GENDER = "gender", KEY_STUDENTDETAIL_DOB = "dob", 
			KEY_STUDENTDETAIL_NATIONALITY = "nationality", KEY_STUDENTDETAIL_PRESENT_ADDRESS = "present_address", 
			KEY_STUDENTDETAIL_PRESENT_CITY = "present_city", KEY_STUDENTDETAIL_PRESENT_PIN = "present_pin", 
			KEY_STUDENTDETAIL_PRESENT_STATE = "present_state", KEY_STUDENTDETAIL_PRESENT_COUNTRY = "present_country", 
			KEY_STUDENTDETAIL_PERMANENT_ADDRESS = "permanent_address", KEY_STUDENTDETAIL_PERMANENT_CITY = "permanent_city", 
			KEY_STUDENTDETAIL_PERMANENT_PIN = "permanent_pin", KEY_STUDENTDETAIL_PERMANENT_STATE = "permanent_state", 
			KEY_STUDENTDETAIL_PERMANENT_COUNTRY = "permanent_country", KEY_STUDENTDETAIL_FATHER_NAME = "father_name", 
			KEY_STUDENTDETAIL_FATHER_OCCUPATION = "father_occupation", KEY_STUDENTDETAIL_FATHER_MOBILE = "father_mobile", 
			KEY_STUDENTDETAIL_MOTHER_NAME = "mother_name", KEY_STUDENTDETAIL_MOTHER_OCCUPATION = "mother_occupation", 
			KEY_STUDENTDETAIL_MOTHER_MOBILE = "mother_mobile",KEY_STUDENTDETAIL_IMAGEPATH ="imagepath" ,
			KEY_STUDENTDETAIL_ISACTIVE = "isactive" , KEY_STUDENTDETAIL_ISDELETE = "isdelete",
			KEY_STUDENTDETAIL_SCHOOLLOGO = "schoollogo" , KEY_STUDENTDETAIL_CLASSNAME = "classname",
			KEY_STUDENTDETAIL_DIVISIONNAME = "divisionname",KEY_YEAR_NAME = "year_name",
			KEY_ADMISSION_DATE = "admission_dt"  ;
			
	/**
	 * In-memory flag only: Gson skips it as transient, insertData does not store it, and beans
	 * built by the lookups start with it false.
	 */
	public transient boolean isSelected;
	
	int Student_Id;
	int School_Id;
	/**
	 * Parsing accepts either "Div_id" or "Div_Id". When writing JSON, Gson uses the value name
	 * "Div_id".
	 */
	@SerializedName(value = "Div_id", alternate = "Div_Id")
	int Div_id;
	@SerializedName(value = "Class_id", alternate = "Class_Id")
	int Class_id;
	String Login_Id;
	String Login_Password;
	String Student_Name;
	String FName;
	String MName;
	String LName;
	String Gender;
	String dob;
	String Nationality;
	String Present_Address;
	String Present_City;
	String Present_Pin;
	String Present_State;
	String Present_Country;
	String Permanent_Address;
	String Permanent_City;
	String Permanent_Pin;
	String Permanent_State;
	String Permanent_Country;
	String Father_Name;
	String Father_Occupation;
	String Father_Mobile;
	String Mother_Name;
	String Mother_Occupation;
	String Mother_Mobile;
	String ImagePath;
	boolean IsActive;
	boolean IsDelete;
	/**
	 * Filled from the JSON key "Class", and written to the classname column by insertData.
	 */
	@SerializedName("Class")
	String Class_title;
	String Division;
	String Year_Name;
	String Admission_Dt;
	
	/**
	 * Kept as an int rather than a boolean and stored unchanged. The lookups match it against 0 or
	 * 1.
	 */
	int IsActiveUser;
	
	
	/**
	 * Column order here matters only for readability, because every read goes through
	 * getColumnIndex. The id is declared INT PRIMARY KEY, not INTEGER PRIMARY KEY, so SQLite keeps
	 * its own separate rowid beside it.
	 */
	public void createTable(SQLiteDatabase db) {
		String sqlCreateTable = "CREATE TABLE "
				+ AllStudentsMasterBySchoolIdModelAdmin.KEY_TABLE_STUDENT_MASTER + "("
				+ KEY_STUDENTDETAIL_ID		+ " INT PRIMARY KEY,"
				+ KEY_STUDENTDETAIL_SCHOOL_ID 		+ " INT,"
				+ KEY_STUDENTDETAIL_DIV_ID	+ " INT,"
				+ KEY_STUDENTDETAIL_CLASS_ID 		+ " INT,"
				+ KEY_STUDENTDETAIL_USERNAME		+ " TEXT,"
				+ KEY_STUDENTDETAIL_PASSWORD	+ " TEXT,"
				+ KEY_STUDENTDETAIL_STUDENT_NAME		+ " TEXT,"
				+ KEY_STUDENTDETAIL_FNAME	+ " TEXT,"
				+ KEY_STUDENTDETAIL_MNAME		+ " TEXT,"
				+ KEY_STUDENTDETAIL_LNAME + " TEXT,"
				+ KEY_STUDENTDETAIL_GENDER		+ " TEXT,"
				+ KEY_STUDENTDETAIL_DOB 		+ " TEXT,"
				+ KEY_STUDENTDETAIL_NATIONALITY 		+ " TEXT,"
				+ KEY_STUDENTDETAIL_PRESENT_ADDRESS		+ " TEXT,"
				+ KEY_STUDENTDETAIL_PRESENT_CITY	+ " TEXT,"
				+ KEY_STUDENTDETAIL_PRESENT_PIN		+ " TEXT,"
				+ KEY_STUDENTDETAIL_PRESENT_STATE	+ " TEXT,"
				+ KEY_STUDENTDETAIL_PRESENT_COUNTRY + " TEXT,"
				+ KEY_STUDENTDETAIL_PERMANENT_ADDRESS		+ " TEXT,"
				+ KEY_STUDENTDETAIL_PERMANENT_CITY + " TEXT,"
				+ KEY_STUDENTDETAIL_PERMANENT_PIN + " TEXT,"
				+ KEY_STUDENTDETAIL_PERMANENT_STATE		+ " TEXT,"
				+ KEY_STUDENTDETAIL_PERMANENT_COUNTRY	+ " TEXT,"
				+ KEY_STUDENTDETAIL_FATHER_NAME	+ " TEXT,"
				+ KEY_STUDENTDETAIL_FATHER_OCCUPATION 		+ " TEXT,"
				+ KEY_STUDENTDETAIL_FATHER_MOBILE 		+ " TEXT,"
				+ KEY_STUDENTDETAIL_MOTHER_NAME		+ " TEXT,"
				+ KEY_STUDENTDETAIL_MOTHER_OCCUPATION	+ " TEXT,"
				+ KEY_STUDENTDETAIL_MOTHER_MOBILE		+ " TEXT,"
				+ KEY_STUDENTDETAIL_IMAGEPATH	+ " TEXT,"
				+ KEY_STUDENTDETAIL_SCHOOLLOGO + " TEXT,"
				+ KEY_STUDENTDETAIL_CLASSNAME		+ " TEXT,"
				+ KEY_STUDENTDETAIL_DIVISIONNAME	+ " TEXT,"
				+ KEY_YEAR_NAME 		+ " TEXT,"
				+ KEY_ADMISSION_DATE 	+ " TEXT,"
						
				+ KEY_ISACTIVE + " INT,"
				+ KEY_ISDELETED + " INT,"
				+ KEY_IS_ACTIVE_USER + " INT"
				+ ")";
		

		// A second uniqueness guard on id. An insert that repeats a student id is rejected, and
		// insert then returns -1.
		String index = "CREATE UNIQUE INDEX studentid_index ON "
				+ AllStudentsMasterBySchoolIdModelAdmin.KEY_TABLE_STUDENT_MASTER + " ("
				+ KEY_STUDENTDETAIL_ID + ")";

		// The table must exist before the index that refers to it. Neither statement says IF NOT
		// EXISTS, so calling createTable on a database that already has the table throws an
		// SQLException.
		db.execSQL(sqlCreateTable);
		db.execSQL(index);
	}

	
	/**
	 * Adds IsActiveUser to tables built before that column existed. On a table made by the current
	 * createTable the column is already there, so the ALTER fails. The catch turns that failure,
	 * and any other, into a printed stack trace, so the migration can run on either kind of table
	 * without stopping the upgrade.
	 */
	public void upgradeToVersion15(SQLiteDatabase db)
	{
		try{

			db.execSQL("ALTER TABLE " + KEY_TABLE_STUDENT_MASTER + " ADD COLUMN " + KEY_IS_ACTIVE_USER + " INT");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes every bean field except isSelected, the school logo and the login password (left
	 * null, as no reader needs it) as one row. Booleans are stored as 1 or 0, matching the INT
	 * columns. Returns the row id from insert, or -1 when the
	 * insert fails, for example on a duplicate student id; the cast to int keeps that -1
	 * unchanged.
	 */
	public int insertData(AdminDatabaseHelper db, AllStudentsMasterBySchoolIdModelAdmin bean) {

		// Each key is a column name from the fields above. A null String getter result is stored
		// as SQL NULL.
		ContentValues row = new ContentValues();
		row.put(KEY_STUDENTDETAIL_ID, bean.getStudent_Id());
		row.put(KEY_STUDENTDETAIL_SCHOOL_ID, bean.getSchool_Id());
		row.put(KEY_STUDENTDETAIL_DIV_ID, bean.getDiv_id());
		row.put(KEY_STUDENTDETAIL_CLASS_ID, bean.getClass_id());
		row.put(KEY_STUDENTDETAIL_USERNAME, bean.getLogin_Id());
		row.putNull(KEY_STUDENTDETAIL_PASSWORD);
		row.put(KEY_STUDENTDETAIL_STUDENT_NAME, bean.getStudent_Name());
		row.put(KEY_STUDENTDETAIL_FNAME, bean.getFName());
		row.put(KEY_STUDENTDETAIL_MNAME, bean.getMName());
		row.put(KEY_STUDENTDETAIL_LNAME, bean.getLName());
		row.put(KEY_STUDENTDETAIL_GENDER, bean.getGender());
		row.put(KEY_STUDENTDETAIL_DOB, bean.getDob());
		row.put(KEY_STUDENTDETAIL_NATIONALITY, bean.getNationality());
		row.put(KEY_STUDENTDETAIL_PRESENT_ADDRESS, bean.getPresent_Address());
		row.put(KEY_STUDENTDETAIL_PRESENT_CITY, bean.getPresent_City());
		row.put(KEY_STUDENTDETAIL_PRESENT_PIN, bean.getPresent_Pin());
		row.put(KEY_STUDENTDETAIL_PRESENT_STATE, bean.getPresent_State());
		row.put(KEY_STUDENTDETAIL_PRESENT_COUNTRY, bean.getPresent_Country());
		row.put(KEY_STUDENTDETAIL_PERMANENT_ADDRESS, bean.getPermanent_Address());
		row.put(KEY_STUDENTDETAIL_PERMANENT_CITY, bean.getPermanent_City());
		row.put(KEY_STUDENTDETAIL_PERMANENT_PIN, bean.getPermanent_Pin());
		row.put(KEY_STUDENTDETAIL_PERMANENT_STATE, bean.getPermanent_State());
		row.put(KEY_STUDENTDETAIL_PERMANENT_COUNTRY, bean.getPermanent_Country());
		row.put(KEY_STUDENTDETAIL_FATHER_NAME, bean.getFather_Name());
		row.put(KEY_STUDENTDETAIL_FATHER_OCCUPATION, bean.getFather_Occupation());
		row.put(KEY_STUDENTDETAIL_FATHER_MOBILE, bean.getFather_Mobile());
		row.put(KEY_STUDENTDETAIL_MOTHER_NAME, bean.getMother_Name());
		row.put(KEY_STUDENTDETAIL_MOTHER_OCCUPATION, bean.getMother_Occupation());
		row.put(KEY_STUDENTDETAIL_MOTHER_MOBILE, bean.getMother_Mobile());
		row.put(KEY_STUDENTDETAIL_IMAGEPATH, bean.getImagePath());		
		row.put(KEY_YEAR_NAME, bean.getYear_Name());
		row.put(KEY_ADMISSION_DATE, bean.getAdmission_Dt());
		row.put(KEY_STUDENTDETAIL_CLASSNAME, bean.getClass_title());
		row.put(KEY_STUDENTDETAIL_DIVISIONNAME, bean.getDivision());
		// Stored as the raw int, so a bean parsed without this key writes 0.
		row.put(KEY_IS_ACTIVE_USER, bean.getIsActiveUser());
		row.put(KEY_ISACTIVE, bean.isActive() ? 1 : 0);
		row.put(KEY_ISDELETED, bean.isDelete() ? 1 : 0);
		
		// insert returns the SQLite rowid as a long. Because id is not an INTEGER PRIMARY KEY,
		// that rowid is separate from the student id. On an empty table the first insert returns
		// 1, even when getStudent_Id() is 4021.
		int insertId = (int) db.getWritableDatabase()
				.insert(KEY_TABLE_STUDENT_MASTER,
						null, row);
		// Closes the helper after every insert. A later getWritableDatabase call opens it again,
		// so inserting many beans reopens the database once per bean.
		db.close();
		return insertId;

	}
	
	/**
	 * Deletes every row whose school_id matches, and leaves the database open. The school id is
	 * bound as text, and SQLite converts it to a number for the INT column, so "12" matches 12. A
	 * null schoolId binds NULL, and "= NULL" is never true, so nothing is deleted.
	 */
	public void clearData(AdminDatabaseHelper db, String schoolId) {
		String query ="DELETE FROM "+KEY_TABLE_STUDENT_MASTER+" WHERE "+KEY_STUDENTDETAIL_SCHOOL_ID +" = ?";
		db.getWritableDatabase().execSQL(query, new Object[]{schoolId});
	}

	
	
	
	/**
	 * Returns a new list, empty when nothing matches, never null. The student's class is fixed by
	 * classId, and the boolean picks the stored flag value as the existing comment describes.
	 */
	public List<AllStudentsMasterBySchoolIdModelAdmin> getStudentsByClassId(AdminDatabaseHelper db,int classId, boolean isActiveUser) {

		 List<AllStudentsMasterBySchoolIdModelAdmin> studentModelList = new ArrayList<AllStudentsMasterBySchoolIdModelAdmin>();
		 
		 // the stored IsActiveUser flag is the inverse of the isActiveUser argument
		 String selectQuery = "SELECT  * FROM " + KEY_TABLE_STUDENT_MASTER+ " where "+KEY_STUDENTDETAIL_CLASS_ID+" = "+"'"+classId+"'"+" AND "+KEY_IS_ACTIVE_USER+" ='"+ (isActiveUser ==false?1:0)+"'" ; 
		 // The class id is wrapped in quotes, yet it still matches the INT column because SQLite
		 // applies numeric affinity to the literal. For example, classId 5 with isActiveUser true
		 // builds "class_id = '5' AND IsActiveUser ='0'".
		 SQLiteDatabase database = db.getWritableDatabase();
		 Cursor cursor = database.rawQuery(selectQuery, null);

		 // moveToFirst returns false on an empty result, which skips the loop and leaves the list
		 // empty.
		 if (cursor.moveToFirst()) {
		        do {
		        	// Only six fields are read back: school id, name, id, the active-user flag and
		        	// both parents' mobiles. Class, division, address, the booleans and the other
		        	// fields keep their defaults, so callers needing them must read another
		        	// source.
		        	AllStudentsMasterBySchoolIdModelAdmin model = new AllStudentsMasterBySchoolIdModelAdmin();
		        			
		        	model.setSchool_Id(cursor.getInt((cursor.getColumnIndex(KEY_STUDENTDETAIL_SCHOOL_ID))));
		        	model.setStudent_Name(cursor.getString((cursor.getColumnIndex(KEY_STUDENTDETAIL_STUDENT_NAME))));
		        	model.setStudent_Id(cursor.getInt((cursor.getColumnIndex(KEY_STUDENTDETAIL_ID))));
		        	model.setIsActiveUser(cursor.getInt(cursor.getColumnIndex(KEY_IS_ACTIVE_USER)));
		        	model.setFather_Mobile(cursor.getString(cursor.getColumnIndex(KEY_STUDENTDETAIL_FATHER_MOBILE)));
		        	model.setMother_Mobile(cursor.getString(cursor.getColumnIndex(KEY_STUDENTDETAIL_MOTHER_MOBILE)));
		        	studentModelList.add(model);
		        	 
		        	
		        } while (cursor.moveToNext());
		        }
		    return studentModelList;
		    
		}
	


	/**
	 * Same row mapping as the overload above, but without the active-user filter, so it returns
	 * every stored student of the class.
	 */
	public List<AllStudentsMasterBySchoolIdModelAdmin> getStudentsByClassId(AdminDatabaseHelper db,int classId) {

		 List<AllStudentsMasterBySchoolIdModelAdmin> studentModelList = new ArrayList<AllStudentsMasterBySchoolIdModelAdmin>();
		 
		 // For example, classId 7 gives "where class_id = '7'". The quoted literal is converted to
		 // 7 for the INT column.
		 String selectQuery = "SELECT  * FROM " + KEY_TABLE_STUDENT_MASTER+ " where "+KEY_STUDENTDETAIL_CLASS_ID+" = "+"'"+classId+"'" ; 
		 SQLiteDatabase database = db.getWritableDatabase();
		 Cursor cursor = database.rawQuery(selectQuery, null);

		 if (cursor.moveToFirst()) {
		        do {
		        	AllStudentsMasterBySchoolIdModelAdmin model = new AllStudentsMasterBySchoolIdModelAdmin();
		        			
		        	model.setSchool_Id(cursor.getInt((cursor.getColumnIndex(KEY_STUDENTDETAIL_SCHOOL_ID))));
		        	model.setStudent_Name(cursor.getString((cursor.getColumnIndex(KEY_STUDENTDETAIL_STUDENT_NAME))));
		        	model.setStudent_Id(cursor.getInt((cursor.getColumnIndex(KEY_STUDENTDETAIL_ID))));
		        	model.setIsActiveUser(cursor.getInt(cursor.getColumnIndex(KEY_IS_ACTIVE_USER)));
		        	model.setFather_Mobile(cursor.getString(cursor.getColumnIndex(KEY_STUDENTDETAIL_FATHER_MOBILE)));
		        	model.setMother_Mobile(cursor.getString(cursor.getColumnIndex(KEY_STUDENTDETAIL_MOTHER_MOBILE)));
		        	studentModelList.add(model);
		        	 
		        	
		        } while (cursor.moveToNext());
		        }
		    return studentModelList;
		    
		}
	
	/**
	 * Narrows the class lookup to one division, and ignores the active-user flag.
	 */
	public List<AllStudentsMasterBySchoolIdModelAdmin> getStudentsByClassIdDivId(AdminDatabaseHelper db,int classId, int divId) {

		 List<AllStudentsMasterBySchoolIdModelAdmin> studentModelList = new ArrayList<AllStudentsMasterBySchoolIdModelAdmin>();
		 
		 // For example, classId 7 and divId 2 give "class_id = '7' AND div_id = '2'". Both
		 // literals are compared as numbers.
		 String selectQuery = "SELECT  * FROM " + KEY_TABLE_STUDENT_MASTER+ " where "+KEY_STUDENTDETAIL_CLASS_ID+" = "+"'"+classId+"'"+" AND "+KEY_STUDENTDETAIL_DIV_ID+" = "+"'"+divId+"'" ; 
		 SQLiteDatabase database = db.getWritableDatabase();
		 Cursor cursor = database.rawQuery(selectQuery, null);

		 if (cursor.moveToFirst()) {
		        do {
		        	// The same six-field mapping as the other lookups, so the beans carry neither
		        	// class nor division even though both were used to filter.
		        	AllStudentsMasterBySchoolIdModelAdmin model = new AllStudentsMasterBySchoolIdModelAdmin();
		        			
		        	model.setSchool_Id(cursor.getInt((cursor.getColumnIndex(KEY_STUDENTDETAIL_SCHOOL_ID))));
		        	model.setStudent_Name(cursor.getString((cursor.getColumnIndex(KEY_STUDENTDETAIL_STUDENT_NAME))));
		        	model.setStudent_Id(cursor.getInt((cursor.getColumnIndex(KEY_STUDENTDETAIL_ID))));
		        	model.setIsActiveUser(cursor.getInt(cursor.getColumnIndex(KEY_IS_ACTIVE_USER)));
		        	model.setFather_Mobile(cursor.getString(cursor.getColumnIndex(KEY_STUDENTDETAIL_FATHER_MOBILE)));
		        	model.setMother_Mobile(cursor.getString(cursor.getColumnIndex(KEY_STUDENTDETAIL_MOTHER_MOBILE)));
		        	studentModelList.add(model);
		        	 
		        	
		        } while (cursor.moveToNext());
		        }
		    return studentModelList;
		    
		}

	/**
	 * Combines the class, division and flag filters. For example, classId 7, divId 2 and
	 * isActiveUser false match only rows whose stored IsActiveUser is 1.
	 */
	public List<AllStudentsMasterBySchoolIdModelAdmin> getStudentsByClassIdDivId(AdminDatabaseHelper db,int classId, int divId, boolean isActiveUser) {

		 List<AllStudentsMasterBySchoolIdModelAdmin> studentModelList = new ArrayList<AllStudentsMasterBySchoolIdModelAdmin>();
		 
		 // the stored IsActiveUser flag is the inverse of the isActiveUser argument
		 String selectQuery = "SELECT  * FROM " + KEY_TABLE_STUDENT_MASTER+ " where "+KEY_STUDENTDETAIL_CLASS_ID+" = "+"'"+classId+"'"+" AND "+KEY_STUDENTDETAIL_DIV_ID+" = "+"'"+divId+"'"+" AND "+KEY_IS_ACTIVE_USER+" ='"+ (isActiveUser ==false?1:0)+"'"; 
		 // The query, like the other lookups, runs on the handle that getWritableDatabase returns.
		 // A read here needs no write.
		 SQLiteDatabase database = db.getWritableDatabase();
		 Cursor cursor = database.rawQuery(selectQuery, null);

		 // An empty result skips the loop, and the method returns an empty list.
		 if (cursor.moveToFirst()) {
		        do {
		        	AllStudentsMasterBySchoolIdModelAdmin model = new AllStudentsMasterBySchoolIdModelAdmin();
		        			
		        	model.setSchool_Id(cursor.getInt((cursor.getColumnIndex(KEY_STUDENTDETAIL_SCHOOL_ID))));
		        	model.setStudent_Name(cursor.getString((cursor.getColumnIndex(KEY_STUDENTDETAIL_STUDENT_NAME))));
		        	model.setStudent_Id(cursor.getInt((cursor.getColumnIndex(KEY_STUDENTDETAIL_ID))));
		        	model.setIsActiveUser(cursor.getInt(cursor.getColumnIndex(KEY_IS_ACTIVE_USER)));
		        	model.setFather_Mobile(cursor.getString(cursor.getColumnIndex(KEY_STUDENTDETAIL_FATHER_MOBILE)));
		        	model.setMother_Mobile(cursor.getString(cursor.getColumnIndex(KEY_STUDENTDETAIL_MOTHER_MOBILE)));
		        	studentModelList.add(model);
		        	 
		        	
		        } while (cursor.moveToNext());
		        }
		    return studentModelList;
		    
		}

	public int getSchool_Id() {
		return School_Id;
	}

	public void setSchool_Id(int school_Id) {
		School_Id = school_Id;
	}

	public int getStudent_Id() {
		return Student_Id;
	}

	public void setStudent_Id(int student_Id) {
		Student_Id = student_Id;
	}

	public int getDiv_id() {
		return Div_id;
	}

	public void setDiv_id(int div_id) {
		Div_id = div_id;
	}

	public int getClass_id() {
		return Class_id;
	}

	public void setClass_id(int class_id) {
		Class_id = class_id;
	}

	public String getLogin_Id() {
		return Login_Id;
	}

	public void setLogin_Id(String login_Id) {
		Login_Id = login_Id;
	}

	/**
	 * Set only when parsing JSON. insertData stores the password column as NULL and no lookup
	 * reads it back, so beans from the table return null here.
	 */
	public String getLogin_Password() {
		return Login_Password;
	}

	public void setLogin_Password(String login_Password) {
		Login_Password = login_Password;
	}

	public String getStudent_Name() {
		return Student_Name;
	}

	public void setStudent_Name(String student_Name) {
		Student_Name = student_Name;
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

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	/**
	 * Kept as the raw text from the JSON and stored as TEXT; nothing here parses it as a date.
	 */
	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getNationality() {
		return Nationality;
	}

	public void setNationality(String nationality) {
		Nationality = nationality;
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

	public String getPresent_Pin() {
		return Present_Pin;
	}

	public void setPresent_Pin(String present_Pin) {
		Present_Pin = present_Pin;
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

	public String getPermanent_Pin() {
		return Permanent_Pin;
	}

	public void setPermanent_Pin(String permanent_Pin) {
		Permanent_Pin = permanent_Pin;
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

	public String getFather_Name() {
		return Father_Name;
	}

	public void setFather_Name(String father_Name) {
		Father_Name = father_Name;
	}

	public String getFather_Occupation() {
		return Father_Occupation;
	}

	public void setFather_Occupation(String father_Occupation) {
		Father_Occupation = father_Occupation;
	}

	public String getFather_Mobile() {
		return Father_Mobile;
	}

	public void setFather_Mobile(String father_Mobile) {
		Father_Mobile = father_Mobile;
	}

	public String getMother_Name() {
		return Mother_Name;
	}

	public void setMother_Name(String mother_Name) {
		Mother_Name = mother_Name;
	}

	public String getMother_Occupation() {
		return Mother_Occupation;
	}

	public void setMother_Occupation(String mother_Occupation) {
		Mother_Occupation = mother_Occupation;
	}

	public String getMother_Mobile() {
		return Mother_Mobile;
	}

	public void setMother_Mobile(String mother_Mobile) {
		Mother_Mobile = mother_Mobile;
	}

	public  String getImagePath() {
		return ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	/**
	 * Stored as 1 or 0 in the isActive column, but no lookup reads it back, so beans from the
	 * table return false.
	 */
	public boolean isActive() {
		return IsActive;
	}

	public void setIsActive(boolean isActive) {
		IsActive = isActive;
	}

	/**
	 * Stored as 1 or 0 in the isDeleted column. Like isActive, it is never read back by the
	 * lookups.
	 */
	public boolean isDelete() {
		return IsDelete;
	}

	public void setIsDelete(boolean isDelete) {
		IsDelete = isDelete;
	}

	/**
	 * Reflects only what setIsSelected put on this instance. The flag is neither parsed nor
	 * stored.
	 */
	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Holds the value of the JSON key "Class".
	 */
	public String getClass_title() {
		return Class_title;
	}

	public void setClass_title(String class_title) {
		Class_title = class_title;
	}

	public String getDivision() {
		return Division;
	}

	public void setDivision(String division) {
		Division = division;
	}


	/**
	 * Written to the year_name column by insertData, but not read back by the lookups.
	 */
	public String getYear_Name() {
		return Year_Name;
	}


	public void setYear_Name(String year_Name) {
		Year_Name = year_Name;
	}


	public String getAdmission_Dt() {
		return Admission_Dt;
	}


	public void setAdmission_Dt(String admission_Dt) {
		Admission_Dt = admission_Dt;
	}


	/**
	 * One of the six fields the lookups fill, so it holds the stored 0 or 1 on beans that came
	 * from the table.
	 */
	public int getIsActiveUser() {
		return IsActiveUser;
	}


	public void setIsActiveUser(int isActiveUser) {
		IsActiveUser = isActiveUser;
	}
	
}
