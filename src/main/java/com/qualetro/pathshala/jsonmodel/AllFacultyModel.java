/*
 * Holds one faculty member's record and maps it to and from a local SQLite table named
 * all_faculty. createTable builds the table, insertData turns a model's getters into one row and
 * writes it with a replace, and getFacultyList reads rows for one school and department back into
 * new models. The static KEY_ constants are the column names that both the write and read paths
 * use, so the table text, the ContentValues keys and the cursor lookups must stay in step. The
 * remaining members are plain fields with getters and setters, plus a selection flag that is never
 * stored.
 */
package com.qualetro.pathshala.jsonmodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.qualetro.pathshala.db.PathshalaDbHelper;

import java.util.ArrayList;
import java.util.List;

public class AllFacultyModel {
    public static final transient String KEY_TABLE_ALL_FACULTY = "all_faculty";
    public static final transient String KEY_ID = "_id";
    public static final transient String KEY_EMP_ID = "emp_id";
    public static final transient String KEY_EMP_NAME = "empname";
    public static final transient String KEY_DEPT_ID = "Dept_Id";
    public static final transient String KEY_ROLE_ID = "role_id";
    public static final transient String KEY_DISCIPLINE_ID = "discipline_id";
    public static final transient String KEY_DOB = "dob";
    public static final transient String KEY_GENDER = "gender";
    public static final transient String KEY_MARITAL_STATUS = "marital_status";
    public static final transient String KEY_JOINING_DT = "joining_date";
    public static final transient String KEY_PRESENT_ADDRESS = "present_address";
    public static final transient String KEY_PRESENT_CITY = "present_city";
    public static final transient String KEY_PRESENT_STATE = "present_state";
    public static final transient String KEY_PRESENT_COUNTRY = "present_country";
    public static final transient String KEY_PRESENT_PIN = "present_pin";
    public static final transient String KEY_PERMANENT_ADDRESS = "permanent_address";
    public static final transient String KEY_PERMANENT_CITY = "permanent_city";
    public static final transient String KEY_PERMANENT_STATE = "permanent_state";
    public static final transient String KEY_PERMANENT_COUNTRY = "permanent_country";
    public static final transient String KEY_PERMANENT_PIN = "permanent_pin";
    public static final transient String KEY_PRESENT_MOBILE = "present_mobile";
    public static final transient String KEY_PRESENT_TELE = "present_tele";
    public static final transient String KEY_EMAIL = "email";
    public static final transient String KEY_EMAIL_PASSWORD = "email_password";
    public static final transient String KEY_NATIONALITY = "nationality";
    public static final transient String KEY_DESIGNATION = "designation";
    public static final transient String KEY_PAN = "pan";
    public static final transient String KEY_ISFACULTY = "isFaculty";
    public static final transient String KEY_ISACTIVE = "isActive";
    public static final transient String KEY_ISDELETED = "isDeleted";
    public static final transient String KEY_EMAIL_VALUE = "email_value";
    public static final transient String KEY_SCHOOL_ID = "school_id";
    public static final transient String KEY_IS_ACTIVE_USER = "IsActiveUser";
    /**
     * Marked transient so that serialization which honours the modifier skips the helper; set only
     * by the one-argument constructor.
     */
    transient PathshalaDbHelper db;
    int Emp_Id;
    int Dept_Id;
    int Role_Id;
    int DisciplineId;
    int School_Id;
    /**
     * These three flags are stored as 1 or 0 by insertData, although their columns are declared
     * TEXT, so SQLite's text affinity keeps them as the strings "1" and "0".
     */
    boolean IsActive;
    boolean IsDelete;
    boolean IsFaculty;
    long Present_Pin;
    long Permanent_Pin;
    long Present_Mobile;
    long Present_Tel;
    String PAN;
    int IsActiveUser;
    String Emp_Name;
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
    String EmailValue;
    /**
     * Selection state for the current session only; it has no column, is never written by
     * insertData, and starts false on every model built by getFacultyList.
     */
    public transient boolean isSelected;

    /**
     * Keeps the helper in the db field; the row methods below take their database as a parameter
     * instead.
     */
    public AllFacultyModel(PathshalaDbHelper db) {
        this.db = db;
    }

    /**
     * Used by getFacultyList to build one empty model per row; fields not filled there keep Java
     * defaults of 0, false or null.
     */
    public AllFacultyModel() {
    }

    //create all FacultyModel table
    public void createTable(SQLiteDatabase db) {
        // The table has no IF NOT EXISTS clause, so a second run fails, for example when the table
        // already exists; that failure is caught and logged here rather than passed to the caller.
        try {
            db.execSQL
                    ("CREATE TABLE all_faculty" +
                            "(" +
                            "_id INT AUTOINCREAMENT," +
                            "emp_id INT PRIMARY KEY, empname TEXT, Dept_Id INT, role_id INT, discipline_id INT," +
                            " dob TEXT, gender TEXT, marital_status TEXT, joining_date TEXT," +
                            " present_address TEXT, present_city TEXT, present_state TEXT, present_country TEXT, " +
                            "present_pin BIGINT, permanent_address TEXT, permanent_city TEXT, permanent_state TEXT," +
                            " permanent_country TEXT, permanent_pin BIGINT, present_mobile BIGINT," +
                            " present_tele BIGINT, email TEXT, email_password TEXT, " +
                            "nationality TEXT, designation TEXT, " +
                            "pan TEXT, isFaculty TEXT, isActive TEXT, isDeleted TEXT, email_value TEXT, school_id INT," +
                            " IsActiveUser INT" +
                            " )");
        } catch (Exception e) {
            // Only the message is logged and the method returns normally, so a caller cannot tell
            // whether the table was made.
            Log.e("all_faculty_table", e.getMessage());
        }

    }


    //method to insert data into all faculty table, needs faculty model as parameter
    public int insertData(PathshalaDbHelper db, AllFacultyModel faculty) {
        // Each put pairs a KEY_ column name with a getter, so a new column needs a matching line
        // here, in createTable and, if it is read back, in getFacultyList.
        ContentValues values = new ContentValues();
        values.put(KEY_EMP_ID, faculty.getEmp_Id());
        values.put(KEY_EMP_NAME, faculty.getEmp_Name());
        values.put(KEY_DEPT_ID, faculty.getDept_Id());
        values.put(KEY_ROLE_ID, faculty.getRole_Id());
        values.put(KEY_DISCIPLINE_ID, faculty.getDisciplineId());
        values.put(KEY_DOB, faculty.getDob());
        values.put(KEY_GENDER, faculty.getGender());
        values.put(KEY_MARITAL_STATUS, faculty.getMarital_Status());
        values.put(KEY_JOINING_DT, faculty.getJoining_Dt());
        values.put(KEY_PRESENT_ADDRESS, faculty.getPresent_Address());
        values.put(KEY_PRESENT_CITY, faculty.getPresent_City());
        values.put(KEY_PRESENT_STATE, faculty.getPresent_State());
        values.put(KEY_PRESENT_COUNTRY, faculty.getPresent_Country());
        values.put(KEY_PERMANENT_ADDRESS, faculty.getPermanent_Address());
        values.put(KEY_PERMANENT_CITY, faculty.getPermanent_City());
        values.put(KEY_PERMANENT_STATE, faculty.getPermanent_State());
        values.put(KEY_PERMANENT_COUNTRY, faculty.getPermanent_Country());
        values.put(KEY_PERMANENT_PIN, faculty.getPermanent_Pin());
        values.put(KEY_PRESENT_MOBILE, faculty.getPresent_Mobile());
        values.put(KEY_PRESENT_TELE, faculty.getPresent_Tel());
        values.put(KEY_EMAIL, faculty.getEmail());
        // email_password is always written as SQL NULL; the model's EmailPassword value is not
        // stored.
        values.putNull(KEY_EMAIL_PASSWORD);
        values.put(KEY_NATIONALITY, faculty.getNationality());
        values.put(KEY_DESIGNATION, faculty.getDesignation());
        values.put(KEY_PAN, faculty.getPAN());
        // Booleans become 1 or 0, for example an active, non-deleted faculty member gives isActive
        // 1 and isDeleted 0.
        values.put(KEY_ISFACULTY, (faculty.isFaculty()) ? 1 : 0);
        values.put(KEY_ISACTIVE, (faculty.isActive()) ? 1 : 0);
        values.put(KEY_ISDELETED, (faculty.isDelete()) ? 1 : 0);
        values.put(KEY_EMAIL_VALUE, faculty.getEmailValue());
        values.put(KEY_SCHOOL_ID, faculty.getSchool_Id());
        values.put(KEY_IS_ACTIVE_USER, faculty.getIsActiveUser());

        // The database comes from the helper passed in, not from the db field of this object.
        SQLiteDatabase db1 = db.getWritableDatabase();
        // replace inserts the row, or, when a row with the same emp_id primary key already exists,
        // removes that row and inserts this one, so storing the same employee twice leaves one
        // row. The result is the new row ID or -1 on failure, narrowed from long to int.
        return (int) db1.replace(KEY_TABLE_ALL_FACULTY, null, values);
    }

    /**
     * Returns a list that is empty, never null, when no row matches; each element is a fresh
     * model, not this object.
     */
    public List<AllFacultyModel> getFacultyList(SQLiteDatabase db, int schoolId, int departmentId) {

        List<AllFacultyModel> facultyList = new ArrayList<>();
        AllFacultyModel faculty;
        List<String> list = new ArrayList<>();
        String query;

        // Both filters are ints joined into the SQL text; schoolId 3 and departmentId 7 give
        // "SELECT  * FROM all_faculty WHERE school_id=3 AND Dept_Id=7 ORDER BY IsActiveUser DESC",
        // so rows with a higher IsActiveUser, such as 1, come before rows with 0.
        query = "SELECT  * FROM all_faculty WHERE school_id=" + schoolId +
                " AND Dept_Id=" + departmentId +
                " ORDER BY IsActiveUser DESC";

        // A null selection-argument array is passed because the values are already inside the
        // query string.
        Cursor cursor = db.rawQuery(query, null);

        // moveToFirst returns false for an empty result, which skips the loop and returns the
        // empty list.
        if (cursor.moveToFirst()) {
            do {
                // A new object per row is needed because the list keeps references; reusing one
                // object would leave every entry holding the last row's values.
                faculty = new AllFacultyModel();

                // Only seven columns are copied back; every other field, such as the address parts
                // or the flags, stays at its default in the returned models.
                faculty.setSchool_Id(cursor.getInt(cursor.getColumnIndex(KEY_SCHOOL_ID)));
                faculty.setEmp_Name(cursor.getString(cursor.getColumnIndex(KEY_EMP_NAME)));
                faculty.setEmp_Id(cursor.getInt(cursor.getColumnIndex(KEY_EMP_ID)));
                faculty.setIsActiveUser(cursor.getInt(cursor.getColumnIndex(KEY_IS_ACTIVE_USER)));
                // Present mobile is read with getLong to match its BIGINT column and long field,
                // since many phone numbers exceed the int range.
                faculty.setPresent_Mobile(cursor.getLong(cursor.getColumnIndex(KEY_PRESENT_MOBILE)));
                faculty.setDesignation(cursor.getString(cursor.getColumnIndex(KEY_DESIGNATION)));
                faculty.setGender(cursor.getString(cursor.getColumnIndex(KEY_GENDER)));

                facultyList.add(faculty);
            } while (cursor.moveToNext());
        }

        // The cursor is still open at this point; the list holds plain copies of the values, so it
        // does not depend on the cursor.
        return facultyList;
    }

    public int getDept_Id() {
        return Dept_Id;
    }

    public void setDept_Id(int dept_Id) {
        Dept_Id = dept_Id;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public int getDisciplineId() {
        return DisciplineId;
    }

    public void setDisciplineId(int disciplineId) {
        DisciplineId = disciplineId;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    /**
     * insertData does not read this value, so whatever is set here stays only in memory.
     */
    public String getEmailPassword() {
        return EmailPassword;
    }

    public void setEmailPassword(String emailPassword) {
        EmailPassword = emailPassword;
    }

    public String getEmailValue() {
        return EmailValue;
    }

    public void setEmailValue(String emailValue) {
        EmailValue = emailValue;
    }

    public int getEmp_Id() {
        return Emp_Id;
    }

    public void setEmp_Id(int emp_Id) {
        Emp_Id = emp_Id;
    }

    public String getEmp_Name() {
        return Emp_Name;
    }

    public void setEmp_Name(String emp_Name) {
        Emp_Name = emp_Name;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    /**
     * Kept as an int rather than a boolean; getFacultyList sorts on its column in descending
     * order, so larger values list first.
     */
    public int getIsActiveUser() {
        return IsActiveUser;
    }

    public void setIsActiveUser(int isActiveUser) {
        IsActiveUser = isActiveUser;
    }

    /**
     * Not part of the stored row, so it has no counterpart in insertData or getFacultyList.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getJoining_Dt() {
        return Joining_Dt;
    }

    public void setJoining_Dt(String joining_Dt) {
        Joining_Dt = joining_Dt;
    }

    public String getMarital_Status() {
        return Marital_Status;
    }

    public void setMarital_Status(String marital_Status) {
        Marital_Status = marital_Status;
    }

    public String getNationality() {
        return Nationality;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public String getPAN() {
        return PAN;
    }

    public void setPAN(String PAN) {
        this.PAN = PAN;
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

    public String getPermanent_Country() {
        return Permanent_Country;
    }

    public void setPermanent_Country(String permanent_Country) {
        Permanent_Country = permanent_Country;
    }

    /**
     * Written to permanent_pin by insertData as a long into a BIGINT column.
     */
    public long getPermanent_Pin() {
        return Permanent_Pin;
    }

    public void setPermanent_Pin(long permanent_Pin) {
        Permanent_Pin = permanent_Pin;
    }

    public String getPermanent_State() {
        return Permanent_State;
    }

    public void setPermanent_State(String permanent_State) {
        Permanent_State = permanent_State;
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

    public String getPresent_Country() {
        return Present_Country;
    }

    public void setPresent_Country(String present_Country) {
        Present_Country = present_Country;
    }

    /**
     * Written to present_mobile by insertData and read back by getFacultyList.
     */
    public long getPresent_Mobile() {
        return Present_Mobile;
    }

    public void setPresent_Mobile(long present_Mobile) {
        Present_Mobile = present_Mobile;
    }

    public long getPresent_Pin() {
        return Present_Pin;
    }

    public void setPresent_Pin(long present_Pin) {
        Present_Pin = present_Pin;
    }

    public String getPresent_State() {
        return Present_State;
    }

    public void setPresent_State(String present_State) {
        Present_State = present_State;
    }

    /**
     * Written to present_tele by insertData; getFacultyList does not read it back.
     */
    public long getPresent_Tel() {
        return Present_Tel;
    }

    public void setPresent_Tel(long present_Tel) {
        Present_Tel = present_Tel;
    }

    public int getRole_Id() {
        return Role_Id;
    }

    public void setRole_Id(int role_Id) {
        Role_Id = role_Id;
    }

    /**
     * Used as a filter in getFacultyList and written to school_id by insertData.
     */
    public int getSchool_Id() {
        return School_Id;
    }

    public void setSchool_Id(int school_Id) {
        School_Id = school_Id;
    }

    /**
     * insertData stores this flag as 1 for true and 0 for false in the isActive column.
     */
    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    /**
     * insertData stores this flag as 1 or 0 in the isDeleted column.
     */
    public boolean isDelete() {
        return IsDelete;
    }

    public void setDelete(boolean delete) {
        IsDelete = delete;
    }

    /**
     * insertData stores this flag as 1 or 0 in the isFaculty column.
     */
    public boolean isFaculty() {
        return IsFaculty;
    }

    public void setFaculty(boolean faculty) {
        IsFaculty = faculty;
    }
}
