/*
 * Holds one faculty member's record and maps it to the SQLite table faculty_master, which this
 * class also creates, extends and clears. createTable builds the table for a new database, and
 * upgradeTov4 adds the IsActiveUser column to an older one; both print and swallow SQL errors.
 * insertData copies a filled model into a row through a helper's writable database. The read
 * methods run raw queries on a SQLiteDatabase the caller passes in and return new instances that
 * hold only a subset of the columns. Each instance is both a row value and the data-access object,
 * so any instance, even one made with the no-argument constructor, can run the queries.
 */
package com.qualetro.pathshalaadmin.beans;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class FacultyMasterModelAdmin {
    /**
     * Table name. The KEY_ constants below are the column names that createTable, insertData and
     * every query share. Renaming one changes which column the code reads or writes, and existing
     * tables would no longer match.
     */
    public static final transient String KEY_TABLE_FACULTY_MASTER = "faculty_master";
    public static final transient String KEY_ID = "_id";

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
    public static final transient String KEY_FACULTY_ID = "faculty_id";

    public static final transient String KEY_USER_ID = "user_id";
    /**
     * This exact string is the column that createTable creates and insertData fills. Reads and
     * writes only match existing tables while it stays the same.
     */
    public static final transient String KEY_ROLE_ID = "rolde_id";
    public static final transient String KEY_MODULETYPE = "module_type";
    public static final transient String KEY_SCHOOL_ID = "school_id";
    public static final transient String KEY_DEPT_ID = "Dept_Id";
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
    /**
     * upgradeTov4 adds this column after the others. On a table upgraded that way, rows written
     * before the upgrade hold NULL here until they are written again.
     */
    public static final transient String KEY_IS_ACTIVE_USER = "IsActiveUser";
    /**
     * Excluded from Java serialization. The query and insert methods work on the database or
     * helper passed to them as a parameter, not on this field.
     */
    transient AdminDatabaseHelper db;
    /**
     * Each instance field mirrors a column of the same meaning, but it only gets a value when a
     * setter or a query copies one in. A model returned by a query leaves every column it did not
     * read at the Java default of 0, false or null.
     */
    int UserId;
    String UserName;
    String Password;
    String Emp_Type;
    String FName;
    String MName;
    String LName;
    String Emp_Name;
    String Gender;
    String Website;
    String dob;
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
    int Emp_Id;
    int FacultyId;
    int Role_Id;
    int ModuleType;
    int Dept_Id;
    int Present_Pin;
    int Permanent_Pin;
    String PAN;
    int Class_Id;
    int Div_id;
    String SchoolLogo;
    String ImagePath;
    String School_Name;
    String Role_Name;
    String UserType;
    long Present_Mobile;
    long Present_Tel;
    int School_Id;
    /**
     * No column in the table holds this value. insertData never writes it and no query fills it,
     * so it lives only in memory.
     */
    int Year_Id;
    boolean IsFaculty;
    boolean IsActive;
    boolean IsDelete;
    /**
     * Kept as the raw int from the column rather than a boolean. The filtered query treats 1 as
     * active and 0 as inactive, and the sorted queries order on this number.
     */
    int IsActiveUser;
    /**
     * This flag has no column. insertData does not store it and the queries never set it, so a
     * freshly read model always starts with false.
     */
    public transient boolean isSelected;
    private static transient String TAG = FacultyMasterModelAdmin.class.getSimpleName();

    /**
     * Stores the helper given. Reading and writing still need a database or helper passed to the
     * methods themselves.
     */
    public FacultyMasterModelAdmin(AdminDatabaseHelper db) {
        this.db = db;
    }

    /**
     * Creates the table and its index in one try block. A failure is printed, not thrown, so a
     * caller cannot tell from the return whether the table exists.
     */
    public void createTable(SQLiteDatabase sqLiteDatabase) {
        try {
            // faculty_id is the primary key, so inserting a second row with the same faculty_id
            // fails. _id is an ordinary INT column and is not the key.
            sqLiteDatabase.execSQL("CREATE TABLE " + KEY_TABLE_FACULTY_MASTER + "(" + KEY_ID + " INT AUTOINCREAMENT, "
                    + KEY_USER_TYPE + " TEXT, "
                    + KEY_ROLE_NAME + " TEXT, "
                    + KEY_SCHOOL_NAME + " TEXT, "
                    + KEY_WEBSITE + " TEXT, "
                    + KEY_SCHOOL_LOGO + " TEXT, "
                    + KEY_IMAGE_PATH + " TEXT, "
                    + KEY_USER_NAME + " TEXT, "
                    + KEY_PASSWORD + " TEXT, "
                    + KEY_EMP_NAME + " TEXT, "
                    + KEY_FNAME + " TEXT, "
                    + KEY_MNAME + " TEXT, "
                    + KEY_LNAME + " TEXT, "
                    + KEY_DOB + " TEXT, "
                    + KEY_GENDER + " TEXT, "
                    + KEY_MARITIAL_STATUS + " TEXT, "
                    + KEY_JOINING_DT + " TEXT, "
                    + KEY_PRESENT_ADDRESS + " TEXT, "
                    + KEY_PRESENT_CITY + " TEXT, "
                    + KEY_PRESENT_STATE + " TEXT, "
                    + KEY_PRESENT_COUNTRY + " TEXT, "
                    + KEY_PERMANENT_ADDRESS + " TEXT, "
                    + KEY_PERMANENT_CITY + " TEXT, "
                    + KEY_PERMANENT_STATE + " TEXT, "
                    + KEY_PERMANENT_COUNTRY + " TEXT, "
                    + KEY_EMAIL + " TEXT, "
                    + KEY_EMAIL_PASSWORD + " TEXT, "
                    + KEY_NATIONALITY + " TEXT, "
                    + KEY_DESIGNATION + " TEXT, "
                    + KEY_ACTIVE_YEAR + " TEXT, "
                    + KEY_FACULTY_ID + " INT PRIMARY KEY, "
                    + KEY_USER_ID + " INT, "
                    + KEY_ROLE_ID + " INT, "
                    + KEY_MODULETYPE + " INT, "
                    + KEY_SCHOOL_ID + " INT, "
                    + KEY_DEPT_ID + " INT, "
                    + KEY_PRESENT_PIN + " INT, "
                    + KEY_PERMANENT_PIN + " INT, "
                    + KEY_PAN + " TEXT, "
                    + KEY_CLASS_ID + " INT, "
                    + KEY_DIV_ID + " INT, "
                    + KEY_PRESENT_MOBILE + " BIGINT, "
                    + KEY_PRESENT_TELE + " BIGINT, "
                    + KEY_ISFACULTY + " INT, "
                    + KEY_ISACTIVE + " INT, "
                    + KEY_ISDELETED + " INT,"
                    + KEY_IS_ACTIVE_USER + " INT )");
            // Runs only if CREATE TABLE succeeded, because an exception there jumps straight to
            // the catch. The index makes each (_id, faculty_id) pair unique.
            sqLiteDatabase.execSQL("CREATE UNIQUE INDEX facultymaster_index ON " + KEY_TABLE_FACULTY_MASTER + " "
                    + "(" + KEY_ID + "," + KEY_FACULTY_ID + ")");
        } catch (Exception e) {
            // Both failures land here, including the case where the table already exists.
            // Execution then simply returns.
            e.printStackTrace();
        }

    }

    /**
     * Removes every faculty row whose school_id matches. For example, SchoolId 5 gives "DELETE
     * FROM faculty_master WHERE school_id=5". If no row matches, nothing changes, and SQL errors
     * are only printed.
     */
    public void deleteData(SQLiteDatabase sqLiteDatabase, int SchoolId) {

        String FACULTY_DELETE_TABLE = "DELETE FROM " + KEY_TABLE_FACULTY_MASTER + " WHERE " + KEY_SCHOOL_ID + "=" + SchoolId;
        try {

            sqLiteDatabase.execSQL(FACULTY_DELETE_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getActive_Year() {
        return Active_Year;
    }

    /**
     * Returns one new model per row of the given school, never null. If no rows match, the list is
     * empty. The order puts IsActiveUser 1 before 0, and because SQLite sorts NULL lowest, rows
     * with no value come last in this descending order.
     */
    public List<FacultyMasterModelAdmin> getAllFacultyDetails(SQLiteDatabase db, int schoolId) {
        List<FacultyMasterModelAdmin> facultyMasterModels = new ArrayList<>();
        List<String> facultyId = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + KEY_TABLE_FACULTY_MASTER +
                " WHERE " + KEY_SCHOOL_ID + "=" + schoolId + " ORDER BY " + KEY_IS_ACTIVE_USER + " DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst returns false on an empty result, so the do-while body never runs and the
        // empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                // A fresh model per row, made without a helper, because it only carries the row's
                // values.
                FacultyMasterModelAdmin item = new FacultyMasterModelAdmin();
                item.setSchool_Id(cursor.getInt(cursor.getColumnIndex(KEY_SCHOOL_ID)));
                item.setEmp_Name(cursor.getString(cursor.getColumnIndex(KEY_EMP_NAME)));
                item.setFName(cursor.getString(cursor.getColumnIndex(KEY_FNAME)));
                item.setMName(cursor.getString(cursor.getColumnIndex(KEY_MNAME)));
                item.setLName(cursor.getString(cursor.getColumnIndex(KEY_LNAME)));
                item.setImagePath(cursor.getString(cursor.getColumnIndex(KEY_IMAGE_PATH)));
                item.setUserId(cursor.getInt(cursor.getColumnIndex(KEY_USER_ID)));
                // Emp_Id is read from the user_id column. insertData writes the employee id into
                // both user_id and faculty_id, so this returns the value that was inserted.
                item.setEmp_Id(cursor.getInt(cursor.getColumnIndex(KEY_USER_ID)));
                item.setIsActiveUser(cursor.getInt(cursor.getColumnIndex(KEY_IS_ACTIVE_USER)));
                item.setPresent_Mobile(cursor.getLong(cursor.getColumnIndex(KEY_PRESENT_MOBILE)));
                item.setDesignation(cursor.getString(cursor.getColumnIndex(KEY_DESIGNATION)));
                item.setGender(cursor.getString(cursor.getColumnIndex(KEY_GENDER)));
                facultyMasterModels.add(item);
            } while (cursor.moveToNext());
        }

        // The cursor is closed only after all rows have been copied into the models. The returned
        // list does not depend on the cursor.
        cursor.close();
        return facultyMasterModels;
    }
    /**
     * Filters on IsActiveUser instead of sorting by it. Unlike the other overload, it does not
     * read designation or gender, so those stay null on the results. A row whose IsActiveUser is
     * NULL matches neither true nor false, so it is never returned by this method.
     */
    public List<FacultyMasterModelAdmin> getAllFacultyDetails(SQLiteDatabase db, boolean isActiveUser, int schoolId) {
        List<FacultyMasterModelAdmin> facultyMasterModels = new ArrayList<>();
        List<String> facultyId = new ArrayList<>();
        // Passing true selects rows whose IsActiveUser is 1, and false selects rows where it
        // is 0. The value is quoted, but SQLite's INT column
        // affinity turns '0' or '1' into an integer before comparing, so it still matches.
        String selectQuery = "SELECT  * FROM " + KEY_TABLE_FACULTY_MASTER + " WHERE " + KEY_IS_ACTIVE_USER + " ='" +
                (isActiveUser ? 1 : 0) + "' AND " + KEY_SCHOOL_ID + "=" + schoolId;

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                FacultyMasterModelAdmin item = new FacultyMasterModelAdmin();
                item.setSchool_Id(cursor.getInt(cursor.getColumnIndex(KEY_SCHOOL_ID)));
                item.setEmp_Name(cursor.getString(cursor.getColumnIndex(KEY_EMP_NAME)));
                item.setFName(cursor.getString(cursor.getColumnIndex(KEY_FNAME)));
                item.setMName(cursor.getString(cursor.getColumnIndex(KEY_MNAME)));
                item.setLName(cursor.getString(cursor.getColumnIndex(KEY_LNAME)));
                item.setImagePath(cursor.getString(cursor.getColumnIndex(KEY_IMAGE_PATH)));
                item.setUserId(cursor.getInt(cursor.getColumnIndex(KEY_USER_ID)));
                item.setEmp_Id(cursor.getInt(cursor.getColumnIndex(KEY_USER_ID)));
                // Here IsActiveUser always equals the value that was filtered on: 1 when
                // isActiveUser is true, 0 when it is false.
                item.setIsActiveUser(cursor.getInt(cursor.getColumnIndex(KEY_IS_ACTIVE_USER)));
                item.setPresent_Mobile(cursor.getLong(cursor.getColumnIndex(KEY_PRESENT_MOBILE)));
                facultyMasterModels.add(item);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return facultyMasterModels;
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

    public int getEmp_Id() {
        return Emp_Id;
    }

    public String getEmp_Name() {
        return Emp_Name;
    }

    public String getEmp_Type() {
        return Emp_Type;
    }

    public String getFName() {
        return FName;
    }

    /**
     * Looks up rows by faculty_id and returns the last row the cursor visits. Because faculty_id
     * is the primary key, at most one row can match. With no match, it returns the blank instance
     * made on the first line, not null, with every field at its default. Unlike the list queries,
     * it does not set Emp_Id, so getEmp_Id() on the result is 0.
     */
    public FacultyMasterModelAdmin getFacultyDetails(SQLiteDatabase db, String facultyId) {
        FacultyMasterModelAdmin item = new FacultyMasterModelAdmin();
        String selectQuery = "SELECT  * FROM " + KEY_TABLE_FACULTY_MASTER +
                " WHERE " + KEY_FACULTY_ID + " = ?";

        // facultyId is sent as a bound argument, not pasted into the SQL. The INT affinity of
        // faculty_id turns numeric text such as "12" into 12 before comparing.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(facultyId)});
        if (cursor.moveToFirst()) {
            do {
                // A new instance replaces the previous one on each pass, so only the final row's
                // values survive.
                item = new FacultyMasterModelAdmin();
                item.setSchool_Id(cursor.getInt(cursor.getColumnIndex(KEY_SCHOOL_ID)));
                item.setEmp_Name(cursor.getString(cursor.getColumnIndex(KEY_EMP_NAME)));
                item.setFName(cursor.getString(cursor.getColumnIndex(KEY_FNAME)));
                item.setMName(cursor.getString(cursor.getColumnIndex(KEY_MNAME)));
                item.setLName(cursor.getString(cursor.getColumnIndex(KEY_LNAME)));
                item.setImagePath(cursor.getString(cursor.getColumnIndex(KEY_IMAGE_PATH)));
                item.setUserId(cursor.getInt(cursor.getColumnIndex(KEY_USER_ID)));
                item.setIsActiveUser(cursor.getInt(cursor.getColumnIndex(KEY_IS_ACTIVE_USER)));
                item.setPresent_Mobile(cursor.getLong(cursor.getColumnIndex(KEY_PRESENT_MOBILE)));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return item;
    }

    public int getFacultyId() {
        return FacultyId;
    }

    /**
     * Works like the single-school list, but adds a Dept_Id filter. For example, schoolId 3 and
     * deptId 7 return only rows with school_id 3 and Dept_Id 7, ordered with IsActiveUser 1 first,
     * then 0, then NULL.
     */
    public List<FacultyMasterModelAdmin> getFacultyList(SQLiteDatabase db, int schoolId, int deptId) {
        List<FacultyMasterModelAdmin> facultyMasterModels = new ArrayList<>();
        List<String> facultyId = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + KEY_TABLE_FACULTY_MASTER +
                " WHERE " + KEY_SCHOOL_ID + "=" + schoolId + " AND " + KEY_DEPT_ID + "=" + deptId + " ORDER BY " + KEY_IS_ACTIVE_USER + " DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                FacultyMasterModelAdmin item = new FacultyMasterModelAdmin();
                item.setSchool_Id(cursor.getInt(cursor.getColumnIndex(KEY_SCHOOL_ID)));
                item.setEmp_Name(cursor.getString(cursor.getColumnIndex(KEY_EMP_NAME)));
                item.setFName(cursor.getString(cursor.getColumnIndex(KEY_FNAME)));
                item.setMName(cursor.getString(cursor.getColumnIndex(KEY_MNAME)));
                item.setLName(cursor.getString(cursor.getColumnIndex(KEY_LNAME)));
                item.setImagePath(cursor.getString(cursor.getColumnIndex(KEY_IMAGE_PATH)));
                item.setUserId(cursor.getInt(cursor.getColumnIndex(KEY_USER_ID)));
                // Same mapping as the other list queries: Emp_Id comes from user_id.
                item.setEmp_Id(cursor.getInt(cursor.getColumnIndex(KEY_USER_ID)));
                item.setIsActiveUser(cursor.getInt(cursor.getColumnIndex(KEY_IS_ACTIVE_USER)));
                item.setPresent_Mobile(cursor.getLong(cursor.getColumnIndex(KEY_PRESENT_MOBILE)));
                item.setDesignation(cursor.getString(cursor.getColumnIndex(KEY_DESIGNATION)));
                item.setGender(cursor.getString(cursor.getColumnIndex(KEY_GENDER)));
                facultyMasterModels.add(item);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return facultyMasterModels;
    }

    public String getGender() {
        return Gender;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public int getIsActiveUser() {
        return IsActiveUser;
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

    public int getYear_Id() {
        return Year_Id;
    }

    /**
     * Reports whether any row has the given user_id. COUNT(*) always yields exactly one row, even
     * when nothing matches, so moveToFirst succeeds and getInt(0) reads 0 in that case. Any count
     * of 1 or more returns true.
     */
    public boolean hasUser(String userId, SQLiteDatabase db) {
        String query = "SELECT  COUNT(*) " + "AS rowcount FROM " + KEY_TABLE_FACULTY_MASTER + " where " + KEY_USER_ID + " = ?";

        // userId is bound as text. The INT affinity of user_id converts numeric text before
        // comparing, so "8" matches a stored 8.
        Cursor cursor1 = db.rawQuery(query, new String[]{String.valueOf(userId)});
        cursor1.moveToFirst();
        int rowcount = cursor1.getInt(0);
        cursor1.close();
        if (rowcount > 0) return true;
        else return false;
    }

    /**
     * All values come from the given model, not from this instance. Any instance can insert any
     * model. The two passwords, which no reader needs, are left null.
     */
    public int insertData(AdminDatabaseHelper db, FacultyMasterModelAdmin model) {
        // ContentValues maps each column name to the value taken from the model. Any column left
        // out here would get its default, which is NULL since no column in createTable has a
        // DEFAULT.
        ContentValues value = new ContentValues();
        // Null strings from the model's getters are stored as SQL NULL.
        value.put(KEY_USER_TYPE, model.getUserType());
        value.put(KEY_ROLE_NAME, model.getRole_Name());
        value.put(KEY_SCHOOL_NAME, model.getSchool_Name());
        value.put(KEY_WEBSITE, model.getWebsite());
        value.put(KEY_SCHOOL_LOGO, model.getSchoolLogo());
        value.put(KEY_IMAGE_PATH, model.getImagePath());
        value.put(KEY_USER_NAME, model.getUserName());
        value.putNull(KEY_PASSWORD);
        value.put(KEY_EMP_NAME, model.getEmp_Name());
        value.put(KEY_FNAME, model.getFName());
        value.put(KEY_MNAME, model.getMName());
        value.put(KEY_LNAME, model.getLName());
        value.put(KEY_DOB, model.getDob());
        value.put(KEY_GENDER, model.getGender());
        value.put(KEY_MARITIAL_STATUS, model.getMarital_Status());
        value.put(KEY_JOINING_DT, model.getJoining_Dt());
        value.put(KEY_PRESENT_ADDRESS, model.getPresent_Address());
        value.put(KEY_PRESENT_CITY, model.getPresent_City());
        value.put(KEY_PRESENT_STATE, model.getPresent_State());
        value.put(KEY_PRESENT_COUNTRY, model.getPresent_Country());
        value.put(KEY_PERMANENT_ADDRESS, model.getPermanent_Address());
        value.put(KEY_PERMANENT_CITY, model.getPermanent_City());
        value.put(KEY_PERMANENT_STATE, model.getPermanent_State());
        value.put(KEY_PERMANENT_COUNTRY, model.getPermanent_Country());
        value.put(KEY_EMAIL, model.getEmail());
        value.putNull(KEY_EMAIL_PASSWORD);
        value.put(KEY_NATIONALITY, model.getNationality());
        value.put(KEY_DESIGNATION, model.getDesignation());
        value.put(KEY_ACTIVE_YEAR, model.getActive_Year());
        value.put(KEY_FACULTY_ID, model.getEmp_Id()); // id = same as emp id
        value.put(KEY_USER_ID, model.getEmp_Id()); // user id = same as emp id
        // For the numeric columns, unset ints in the model are stored as 0, not NULL, because the
        // fields are primitives.
        value.put(KEY_ROLE_ID, model.getRole_Id());
        value.put(KEY_MODULETYPE, model.getModuleType());
        value.put(KEY_SCHOOL_ID, model.getSchool_Id());
        value.put(KEY_DEPT_ID, model.getDept_Id());
        value.put(KEY_PRESENT_PIN, model.getPresent_Pin());
        value.put(KEY_PERMANENT_PIN, model.getPermanent_Pin());
        value.put(KEY_PAN, model.getPAN());
        value.put(KEY_CLASS_ID, model.getClass_Id());
        value.put(KEY_DIV_ID, model.getDiv_id());
        value.put(KEY_PRESENT_MOBILE, model.getPresent_Mobile());
        value.put(KEY_PRESENT_TELE, model.getPresent_Tel());
        // Booleans are stored as 1 or 0 to fit the INT columns. For example, an isFaculty value of
        // true becomes 1.
        value.put(KEY_ISFACULTY, (model.isFaculty()) ? 1 : 0);
        value.put(KEY_ISACTIVE, (model.isActive()) ? 1 : 0);
        value.put(KEY_ISDELETED, (model.isDelete()) ? 1 : 0);
        // Stored as the raw int, so it should be 1 or 0 for the active/inactive query to find this
        // row.
        value.put(KEY_IS_ACTIVE_USER, (model.getIsActiveUser()));

        // Uses the helper passed in, not the helper stored on this instance.
        SQLiteDatabase mDb = db.getWritableDatabase();
        // insert returns the new row id, or -1 if the insert fails, for example when faculty_id
        // repeats an existing primary key. The long is narrowed to int for the return value.
        int code = (int) mDb.insert(KEY_TABLE_FACULTY_MASTER, null, value);
        // Closes the helper's database after the insert. Any SQLiteDatabase obtained earlier from
        // this helper is then closed as well, and must be fetched again from the helper before the
        // next query.
        db.close();
        return code;
    }

    public boolean isActive() {
        return IsActive;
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

    /**
     * setActive and setIsActive write the same field. Either one decides the isActive value that
     * insertData stores.
     */
    public void setActive(boolean active) {
        IsActive = active;
    }

    public void setActive_Year(String active_Year) {
        Active_Year = active_Year;
    }

    public void setClass_Id(int class_Id) {
        Class_Id = class_Id;
    }

    /**
     * setDelete and setIsDelete both set IsDelete, which insertData stores as 1 or 0 in isDeleted.
     */
    public void setDelete(boolean delete) {
        IsDelete = delete;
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

    /**
     * insertData writes Emp_Id into both faculty_id and user_id. If it is left at 0, the row gets
     * faculty_id 0, and a second such insert fails on the primary key.
     */
    public void setEmp_Id(int emp_Id) {
        Emp_Id = emp_Id;
    }

    public void setEmp_Name(String emp_Name) {
        Emp_Name = emp_Name;
    }

    public void setEmp_Type(String emp_Type) {
        Emp_Type = emp_Type;
    }

    public void setFName(String FName) {
        this.FName = FName;
    }

    /**
     * setFaculty and setIsFaculty both set IsFaculty, so calling both leaves whichever value came
     * last.
     */
    public void setFaculty(boolean faculty) {
        IsFaculty = faculty;
    }

    /**
     * insertData takes faculty_id from Emp_Id, not from this field, and no query fills this field.
     */
    public void setFacultyId(int facultyId) {
        FacultyId = facultyId;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setImagePath(String imagepath) {
        this.ImagePath = imagepath;
    }

    public void setIsActive(boolean isActive) {
        IsActive = isActive;
    }

    /**
     * Should be 1 or 0. The filtered query matches exactly those two values, and the sorted
     * queries place 1 first.
     */
    public void setIsActiveUser(int isActiveUser) {
        IsActiveUser = isActiveUser;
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

    public void setLName(String LName) {
        this.LName = LName;
    }

    public void setMName(String MName) {
        this.MName = MName;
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

    /**
     * Numbers are kept as long because an int cannot hold more than ten digits. The column is
     * BIGINT to match.
     */
    public void setPresent_Mobile(long present_Mobile) {
        Present_Mobile = present_Mobile;
    }

    public void setPresent_Pin(int present_Pin) {
        Present_Pin = present_Pin;
    }

    public void setPresent_State(String present_State) {
        Present_State = present_State;
    }

    public void setPresent_Tel(long present_Tel) {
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

    /**
     * Every list query and deleteData selects rows by this value. A model inserted with the
     * default 0 is only found with schoolId 0.
     */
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
     * Adds the IsActiveUser column to a table created before it existed. Existing rows get NULL in
     * the new column. If the column is already there, as it is on a table made by the current
     * createTable, SQLite raises an error, which is printed and ignored.
     */
    public void upgradeTov4(SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL("ALTER TABLE "
                    + KEY_TABLE_FACULTY_MASTER + " ADD COLUMN "
                    + KEY_IS_ACTIVE_USER + " INT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This int overload widens the value to long, so it stores the same number as the long setter.
     * A call with an int argument picks this overload.
     */
    public void setPresent_Mobile(int Present_Mobile) {
        this.Present_Mobile = Present_Mobile;
    }

    /**
     * Same widening as the mobile overload: an int telephone number is stored unchanged in the
     * long field.
     */
    public void setPresent_Tel(int Present_Tel) {
        this.Present_Tel = Present_Tel;
    }

    /**
     * The helper field stays null. This is enough for building query results and for calling the
     * query methods, because each of them takes its database or helper as a parameter.
     */
    public FacultyMasterModelAdmin() {
    }
}
