/*
 * Holds one student record parsed from JSON by Gson, and also carries the SQLite code for the
 * student_master table that stores those records. insertData writes a whole model as one row,
 * replacing any row with the same student id. The query methods read rows back, either into new
 * models with only a handful of columns filled or into AttendanceDailyModel objects whose status
 * is merged from the attendance records of the same class, division and school. createTable builds
 * the table on a fresh install and the upgradeToVersionNN methods add later columns to older
 * tables, so one of these paths must run before any insert or query.
 */
package com.qualetro.pathshala.jsonmodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.annotations.SerializedName;
import com.qualetro.pathshala.db.PathshalaDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Several column-name keys are instance fields, so the table methods are called on an instance.
 * They never read that instance's own data fields; they take a model argument or build new models
 * from cursor rows.
 */
public class AllStudentsMasterBySchoolIdModel
{
    private transient static String TAG = "AllStudentsMasterBySchoolIdModel";
    /**
     * Gson skips static and transient fields by default, so none of the KEY_ names is written to
     * or read from JSON. This one is static so other code can name the IsActiveUser column without
     * an instance.
     */
    public transient static final String KEY_IS_ACTIVE_USER = "IsActiveUser";
    /**
     * Column names of student_master, transient so Gson ignores them even though they are instance
     * fields. The id column stores Student_Id, username stores Login_Id, classname stores
     * Class_title and divisionname stores Division.
     */
    public transient String KEY_YEAR_NAME = "year_name", KEY_ADMISSION_DATE = "admission_dt", KEY_STUDENTDETAIL_ID = "id",KEY_STUDENTDETAIL_SCHOOL_ID = "school_id",KEY_STUDENTDETAIL_DIV_ID = "div_id",KEY_STUDENTDETAIL_CLASS_ID = "class_id",KEY_STUDENTDETAIL_USERNAME= "username",KEY_STUDENTDETAIL_PASSWORD = "password", KEY_STUDENTDETAIL_STUDENT_NAME = "student_name",KEY_STUDENTDETAIL_FNAME = "fname",KEY_STUDENTDETAIL_MNAME = "mname",KEY_STUDENTDETAIL_LNAME ="lname";
    public transient String KEY_STUDENTDETAIL_GENDER ="gender",KEY_STUDENTDETAIL_DOB="dob",KEY_STUDENTDETAIL_NATIONALITY ="nationality",KEY_STUDENTDETAIL_PRESENT_ADDRESS ="present_address",KEY_STUDENTDETAIL_PRESENT_CITY  ="present_city";
    public transient String KEY_STUDENTDETAIL_PRESENT_PIN ="present_pin",KEY_STUDENTDETAIL_PRESENT_STATE ="present_state",KEY_STUDENTDETAIL_PRESENT_COUNTRY ="present_country",KEY_STUDENTDETAIL_PERMANENT_ADDRESS ="permanent_address";
    public transient String KEY_STUDENTDETAIL_PERMANENT_CITY ="permanent_city",KEY_STUDENTDETAIL_PERMANENT_PIN ="permanent_pin",KEY_STUDENTDETAIL_PERMANENT_STATE ="permanent_state",KEY_STUDENTDETAIL_PERMANENT_COUNTRY ="permanent_country";
    public transient String KEY_STUDENTDETAIL_FATHER_NAME ="father_name",KEY_STUDENTDETAIL_FATHER_OCCUPATION ="father_occupation",KEY_STUDENTDETAIL_FATHER_MOBILE ="father_mobile",KEY_STUDENTDETAIL_MOTHER_NAME ="mother_name";
    public transient String KEY_STUDENTDETAIL_MOTHER_OCCUPATION ="mother_occupation",KEY_STUDENTDETAIL_MOTHER_MOBILE ="mother_mobile",KEY_STUDENTDETAIL_IMAGEPATH ="imagepath";
    public transient String KEY_STUDENTDETAIL_ISACTIVE ="isactive", KEY_STUDENTDETAIL_ISDELETE ="isdelete", KEY_STUDENTDETAIL_SCHOOLLOGO ="schoollogo", KEY_STUDENTDETAIL_CLASSNAME ="classname", KEY_STUDENTDETAIL_DIVISIONNAME ="divisionname";
    /**
     * Static column names plus the table name. isActive and isDeleted hold the two booleans as 1
     * or 0, VirtualDivisions is the only TEXT column among them, and the rest are INT columns.
     */
    public transient static final String KEY_ROLL_NO = "RollNo", KEY_TABLE_STUDENT_MASTER = "student_master",KEY_ISACTIVE = "isActive", KEY_ISDELETED= "isDeleted", KEY_VIRTUAL_DIVS = "VirtualDivisions", KEY_STUDENTDETAIL_ABSENT_STATUS = "ContiAbsentStatus", KEY_EMP_ID = "emp_id";
    /**
     * Selection flag kept only in memory: Gson skips it because it is transient, and no table
     * column stores or restores it, so models read from the database start with false.
     */
    public transient boolean isSelected;

    int School_Id,Student_Id,RollNo;

    /**
     * Gson accepts either "Class_id" or "Class_Id" when reading and writes "Class_id" when
     * serialising; if both keys appear, the last one in the JSON wins.
     */
    @SerializedName(value = "Class_id", alternate = {"Class_Id"})
    int Class_id;

    /**
     * Same dual-key rule for the division id: "Div_id" or "Div_Id" on input, "Div_id" on output.
     */
    @SerializedName(value = "Div_id", alternate = {"Div_Id"})
    int Div_id;

    /**
     * IsActiveUser is an int rather than a flag. The class-wide queries sort by it descending, so
     * larger values come first.
     */
    int emp_id, ContiAbsentStatus, IsActiveUser;
    String Student_Name;
    String FName,MName,LName,Gender,dob,Nationality,Present_Address,Present_City,Present_Pin,Present_State,Present_Country,Permanent_Address,Permanent_City,Permanent_Pin,Permanent_State,Permanent_Country;
    /**
     * VirtualDivisions is a comma-separated list of division ids; the queries strip spaces before
     * matching, so "3, 7" and "3,7" select the same divisions. Login_Password is parsed from JSON,
     * but insertData writes NULL to the password column and no query reads it back.
     */
    String Father_Name,Father_Occupation,Father_Mobile,Mother_Name,Mother_Occupation,Mother_Mobile,ImagePath, Login_Id,Login_Password,Admission_Dt,Year_Name , VirtualDivisions;
    /**
     * Read from the JSON key "Class" rather than the field name, and stored in the classname
     * column.
     */
    @SerializedName("Class")
    String Class_title;
    String Division;
    /**
     * Stored as 1 or 0 in the isActive and isDeleted columns; the query methods do not read them
     * back.
     */
    boolean IsActive, IsDelete;

    public String getVirtualDivisions() {
        return VirtualDivisions;
    }

    public void setVirtualDivisions(String virtualDivisions) {
        VirtualDivisions = virtualDivisions;
    }

    public int getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(int emp_id) {
        this.emp_id = emp_id;
    }

    public int getContiAbsentStatus() {
        return ContiAbsentStatus;
    }

    public void setContiAbsentStatus(int contiAbsentStatus) {
        ContiAbsentStatus = contiAbsentStatus;
    }

    public int getRollNo() {
        return RollNo;
    }

    public void setRollNo(int rollNo) {
        RollNo = rollNo;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setIsActive(boolean isActive) {
        IsActive = isActive;
    }

    public boolean isDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean isDelete) {
        IsDelete = isDelete;
    }

    public String getAdmission_Dt() {
        return Admission_Dt;
    }

    public void setAdmission_Dt(String admission_Dt) {
        Admission_Dt = admission_Dt;
    }

    public String getYear_Name() {
        return Year_Name;
    }

    public void setYear_Name(String year_Name) {
        Year_Name = year_Name;
    }

    public String getLogin_Id() {
        return Login_Id;
    }

    public void setLogin_Id(String login_Id) {
        Login_Id = login_Id;
    }

    public String getLogin_Password() {
        return Login_Password;
    }

    public void setLogin_Password(String login_Password) {
        Login_Password = login_Password;
    }

    public int getSchool_Id() {
        return School_Id;
    }

    public void setSchool_Id(int school_Id) {
        School_Id = school_Id;
    }

    public int getClass_id() {
        return Class_id;
    }

    public void setClass_id(int class_id) {
        Class_id = class_id;
    }

    public int getDiv_id() {
        return Div_id;
    }

    public void setDiv_id(int div_id) {
        Div_id = div_id;
    }

    public int getStudent_Id() {
        return Student_Id;
    }

    public void setStudent_Id(int student_Id) {
        Student_Id = student_Id;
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

    public void setFName(String FName) {
        this.FName = FName;
    }

    public String getMName() {
        return MName;
    }

    public void setMName(String MName) {
        this.MName = MName;
    }

    public String getLName() {
        return LName;
    }

    public void setLName(String LName) {
        this.LName = LName;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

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

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public int getIsActiveUser() {
        return IsActiveUser;
    }

    public void setIsActiveUser(int isActiveUser) {
        IsActiveUser = isActiveUser;
    }
    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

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
     * Deletes every student row of one school. The schoolId argument is compared against school_id and
     * is bound as a parameter, so its text is never spliced into the SQL.
     */
    public void clearData(PathshalaDbHelper dbHelper,String schoolId) {
        String delQuery = "DELETE FROM " + KEY_TABLE_STUDENT_MASTER +" WHERE " + KEY_STUDENTDETAIL_SCHOOL_ID+" = ?";
        SQLiteDatabase        db       = dbHelper.getWritableDatabase();
        // Because school_id has INT affinity, a text argument such as "12" is converted and
        // matches the stored 12. A school with no rows simply deletes nothing.
        db.execSQL(delQuery, new Object[]{schoolId});
    }

    /**
     * Builds the full current schema for a fresh install. Every column added later by an
     * upgradeToVersionNN method must also appear here, or new installs and upgraded installs end up
     * with different tables.
     */
    public void createTable(SQLiteDatabase db) {
        String createTableQuery;
        // id is declared INT PRIMARY KEY, not INTEGER PRIMARY KEY, so in SQLite it is an ordinary
        // unique column rather than an alias for the rowid. Each row therefore has a rowid and a
        // student id that are separate numbers.
        createTableQuery = "CREATE TABLE " + KEY_TABLE_STUDENT_MASTER+"("
                    + KEY_STUDENTDETAIL_ID  + " INT PRIMARY KEY," + KEY_ROLL_NO+" INT," + KEY_STUDENTDETAIL_SCHOOL_ID + " INT,"
                    + KEY_STUDENTDETAIL_DIV_ID + " INT," + KEY_STUDENTDETAIL_CLASS_ID + " INT,"

                    + KEY_STUDENTDETAIL_USERNAME + " TEXT,"
                    + KEY_STUDENTDETAIL_PASSWORD + " TEXT," + KEY_STUDENTDETAIL_STUDENT_NAME + " TEXT,"
                    + KEY_STUDENTDETAIL_FNAME + " TEXT," + KEY_STUDENTDETAIL_MNAME + " TEXT," + KEY_STUDENTDETAIL_LNAME + " TEXT,"
                    + KEY_STUDENTDETAIL_GENDER + " TEXT,"
                    + KEY_STUDENTDETAIL_DOB + " TEXT," + KEY_STUDENTDETAIL_NATIONALITY + " TEXT," + KEY_STUDENTDETAIL_PRESENT_ADDRESS + " TEXT,"

                    + KEY_STUDENTDETAIL_PRESENT_CITY + " TEXT," + KEY_STUDENTDETAIL_PRESENT_PIN + " TEXT," + KEY_STUDENTDETAIL_PRESENT_STATE + " TEXT,"
                    + KEY_STUDENTDETAIL_PRESENT_COUNTRY + " TEXT," + KEY_STUDENTDETAIL_PERMANENT_ADDRESS + " TEXT," + KEY_STUDENTDETAIL_PERMANENT_CITY + " TEXT,"
                    + KEY_STUDENTDETAIL_PERMANENT_PIN + " TEXT,"

                    + KEY_STUDENTDETAIL_PERMANENT_STATE + " TEXT," + KEY_STUDENTDETAIL_PERMANENT_COUNTRY + " TEXT," + KEY_STUDENTDETAIL_FATHER_NAME + " TEXT,"
                    + KEY_STUDENTDETAIL_FATHER_OCCUPATION + " TEXT," + KEY_STUDENTDETAIL_FATHER_MOBILE + " TEXT," + KEY_STUDENTDETAIL_MOTHER_NAME + " TEXT,"
                    + KEY_STUDENTDETAIL_MOTHER_OCCUPATION + " TEXT," + KEY_STUDENTDETAIL_MOTHER_MOBILE+ " TEXT," + KEY_STUDENTDETAIL_IMAGEPATH + " TEXT,"

                    + KEY_STUDENTDETAIL_SCHOOLLOGO + " TEXT," + KEY_STUDENTDETAIL_CLASSNAME + " TEXT," + KEY_STUDENTDETAIL_DIVISIONNAME  + " TEXT,"
                    + KEY_YEAR_NAME + " TEXT," + KEY_ADMISSION_DATE+ " TEXT, "+KEY_ISACTIVE+" INT, "+KEY_ISDELETED+" INT, "+KEY_IS_ACTIVE_USER+" INT, "+KEY_VIRTUAL_DIVS+" TEXT, "+KEY_STUDENTDETAIL_ABSENT_STATUS+" INT, "+KEY_EMP_ID+" INT)";

            // Unique index on id, the same column the primary key covers. Either constraint makes
            // a second row with an existing id a conflict, which replace in insertData resolves by
            // deleting the old row.
            String indexQuery = "CREATE UNIQUE INDEX studentid_index ON " + KEY_TABLE_STUDENT_MASTER + " (" + KEY_STUDENTDETAIL_ID + ")";
        // The table must exist before the index that names it, so the two statements run in this
        // order. If the table already exists the first call throws and the index is not attempted.
        db.execSQL(createTableQuery);
        db.execSQL(indexQuery);
    }

    /**
     * Saves one student as a row and returns the rowid SQLite assigned, cast to int, or -1 when
     * replace fails or an exception is thrown first. replace removes any row with the same id
     * before inserting, so syncing student 57 twice leaves one row for 57 holding the second
     * copy's data. The returned rowid is not the student id. Only the model argument is read, and
     * the schoollogo column is never set, so it stays NULL.
     */
    public int insertData(PathshalaDbHelper dbHelper,AllStudentsMasterBySchoolIdModel model)
    {
        int returnInsertedId = -1;
        try {
            ContentValues values = new ContentValues();
            values.put(KEY_STUDENTDETAIL_ID, model.getStudent_Id());
            values.put(KEY_STUDENTDETAIL_SCHOOL_ID, model.getSchool_Id());
            values.put(KEY_STUDENTDETAIL_DIV_ID, model.getDiv_id());
            values.put(KEY_STUDENTDETAIL_CLASS_ID, model.getClass_id());

            values.put(KEY_STUDENTDETAIL_USERNAME, model.getLogin_Id());
            // The password column is always written as NULL, whatever Login_Password holds.
            values.putNull(KEY_STUDENTDETAIL_PASSWORD);
            values.put(KEY_STUDENTDETAIL_STUDENT_NAME, model.getStudent_Name());
            values.put(KEY_STUDENTDETAIL_FNAME, model.getFName());
            values.put(KEY_STUDENTDETAIL_MNAME, model.getMName());
            values.put(KEY_STUDENTDETAIL_LNAME, model.getLName());
            values.put(KEY_STUDENTDETAIL_GENDER, model.getGender());

            values.put(KEY_STUDENTDETAIL_DOB, model.getDob());

            values.put(KEY_STUDENTDETAIL_NATIONALITY, model.getNationality());
            values.put(KEY_STUDENTDETAIL_PRESENT_ADDRESS, model.getPresent_Address());
            values.put(KEY_STUDENTDETAIL_PRESENT_CITY, model.getPresent_City());
            values.put(KEY_STUDENTDETAIL_PRESENT_PIN, model.getPresent_Pin());
            values.put(KEY_STUDENTDETAIL_PRESENT_STATE, model.getPresent_State());
            values.put(KEY_STUDENTDETAIL_PRESENT_COUNTRY, model.getPresent_Country());


            values.put(KEY_STUDENTDETAIL_PERMANENT_ADDRESS, model.getPermanent_Address());
            values.put(KEY_STUDENTDETAIL_PERMANENT_CITY, model.getPermanent_City());
            values.put(KEY_STUDENTDETAIL_PERMANENT_PIN, model.getPermanent_Pin());
            values.put(KEY_STUDENTDETAIL_PERMANENT_STATE, model.getPermanent_State());
            values.put(KEY_STUDENTDETAIL_PERMANENT_COUNTRY, model.getPermanent_Country());
            values.put(KEY_STUDENTDETAIL_FATHER_NAME, model.getFather_Name());
            values.put(KEY_STUDENTDETAIL_FATHER_OCCUPATION, model.getFather_Occupation());
            values.put(KEY_STUDENTDETAIL_FATHER_MOBILE, model.getFather_Mobile());
            values.put(KEY_STUDENTDETAIL_MOTHER_NAME, model.getMother_Name());
            values.put(KEY_STUDENTDETAIL_MOTHER_OCCUPATION, model.getMother_Occupation());
            values.put(KEY_STUDENTDETAIL_MOTHER_MOBILE, model.getMother_Mobile());

            values.put(KEY_STUDENTDETAIL_IMAGEPATH, model.getImagePath());
            values.put(KEY_YEAR_NAME, model.getYear_Name());
            values.put(KEY_ADMISSION_DATE, model.getAdmission_Dt());
            values.put(KEY_STUDENTDETAIL_CLASSNAME, model.getClass_title());
            values.put(KEY_STUDENTDETAIL_DIVISIONNAME, model.getDivision());
            values.put(KEY_IS_ACTIVE_USER, model.getIsActiveUser());
            // The two flags are written as explicit 1 or 0 integers to fit the INT columns.
            values.put(KEY_ISACTIVE, model.isActive()?1:0);
            values.put(KEY_ISDELETED, model.isDelete()?1:0);
            values.put(KEY_VIRTUAL_DIVS, model.getVirtualDivisions());
            values.put(KEY_ROLL_NO, model.getRollNo());
            values.put(KEY_EMP_ID, model.getEmp_id());
            values.put(KEY_STUDENTDETAIL_ABSENT_STATUS, model.getContiAbsentStatus());

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // replace itself returns -1 on failure, matching the initial value. The long rowid is
            // narrowed to int, which is exact only while rowids stay within int range.
            returnInsertedId = (int) db.replace(KEY_TABLE_STUDENT_MASTER, null, values);
            // The helper is closed after every insert; the next getWritableDatabase call opens the
            // database again.
            dbHelper.close();
        }
        catch(Exception e)
        {
            // Errors are printed and swallowed, so a failure before replace leaves the caller with
            // -1 and no exception.
            e.printStackTrace();
        }
        return returnInsertedId;
    }

    /**
     * Returns the students with this class and division ids from any school, in no fixed order, or
     * an empty list when none match. Each model gets only school id, name, student id,
     * IsActiveUser, both parents' mobile numbers, roll number and ContiAbsentStatus, and every
     * other field keeps its Java default. The ids are spliced in as quoted text, such as class_id
     * = '5', and SQLite's integer affinity on the INT column turns '5' into 5 before comparing, so
     * the match is numeric.
     */
    public List<AllStudentsMasterBySchoolIdModel> getStudentsByClassIdDivId(PathshalaDbHelper dbHelper,int classId,int divId)
    {
        List<AllStudentsMasterBySchoolIdModel> mList = new ArrayList<AllStudentsMasterBySchoolIdModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + AllStudentsMasterBySchoolIdModel.KEY_TABLE_STUDENT_MASTER+" where " +KEY_STUDENTDETAIL_CLASS_ID+" = '"+classId+"' AND "+KEY_STUDENTDETAIL_DIV_ID+" = '"+divId+"'";

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst is false on an empty result, so the loop body is skipped and the empty list
        // is returned.
        if (cursor.moveToFirst()) {
            do {
                AllStudentsMasterBySchoolIdModel model = new AllStudentsMasterBySchoolIdModel();
                model.setSchool_Id(cursor.getInt(cursor.getColumnIndex(KEY_STUDENTDETAIL_SCHOOL_ID)));
                model.setStudent_Name(cursor.getString(cursor.getColumnIndex(KEY_STUDENTDETAIL_STUDENT_NAME)));
                model.setStudent_Id(cursor.getInt(cursor.getColumnIndex(KEY_STUDENTDETAIL_ID)));
                model.setIsActiveUser(cursor.getInt(cursor.getColumnIndex(AllStudentsMasterBySchoolIdModel.KEY_IS_ACTIVE_USER)));
                model.setFather_Mobile(cursor.getString(cursor.getColumnIndex(KEY_STUDENTDETAIL_FATHER_MOBILE)));
                model.setMother_Mobile(cursor.getString(cursor.getColumnIndex(KEY_STUDENTDETAIL_MOTHER_MOBILE)));
                model.setRollNo(cursor.getInt(cursor.getColumnIndex(AllStudentsMasterBySchoolIdModel.KEY_ROLL_NO)));
                model.setContiAbsentStatus(cursor.getInt(cursor.getColumnIndex(AllStudentsMasterBySchoolIdModel.KEY_STUDENTDETAIL_ABSENT_STATUS)));
                mList.add(model);
            } while (cursor.moveToNext());
        }
        return mList;
    }

    /**
     * Removes every row whose emp_id equals empId, working on the given database handle, so it
     * joins any transaction the caller has open on it. The bound text is converted by the INT
     * affinity of emp_id, so "12" matches 12. No matching rows is not an error; SQL errors are
     * printed and ignored.
     */
    public void deleteFacultyUser(String empId, SQLiteDatabase mydatabase) {
        try
        {
            // The table and column names are written out here instead of using
            // KEY_TABLE_STUDENT_MASTER and KEY_EMP_ID, so renaming those constants must be
            // repeated here.
            String deleteQuery = "Delete from student_master where emp_id = ?";
            mydatabase.execSQL(deleteQuery, new Object[]{empId});
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Schema step that adds emp_id. The exception is swallowed, so running it again, when the
     * column already exists, does not abort the rest of the upgrade. The same pattern holds for
     * every upgradeToVersionNN method below.
     */
    public void upgradeToVersion80(SQLiteDatabase mydatabase) {
        try {
            // ADD COLUMN leaves every existing row with emp_id NULL until insertData rewrites that
            // row.
            String updateTableQuery = "ALTER TABLE " + KEY_TABLE_STUDENT_MASTER + " ADD COLUMN " + KEY_EMP_ID + " INT";
            mydatabase.execSQL(updateTableQuery);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Lists the students of one class, division and school for attendance, sorted by roll number
     * ascending, as AttendanceDailyModel objects holding name, id, roll number, ContiAbsentStatus
     * and a status string. The status is "P" unless a stored Attendance record has the same
     * student id, in which case that record's attendance string is used. The attendance lookup
     * always uses classId, divId and schoolId as given, even in virtual mode, where the student
     * query ignores classId.
     */
    public List<AttendanceDailyModel> getAttendanceStudentsByClassIdDivIdSchoolId(PathshalaDbHelper dbHelper,int classId,int divId,int schoolId,boolean virtualDivision)
    {
        List<AttendanceDailyModel> mList = new ArrayList<AttendanceDailyModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + AllStudentsMasterBySchoolIdModel.KEY_TABLE_STUDENT_MASTER+" where " +KEY_STUDENTDETAIL_CLASS_ID+" = '"+classId+"' AND "+KEY_STUDENTDETAIL_DIV_ID+" = '"+divId+"' AND "+KEY_STUDENTDETAIL_SCHOOL_ID+" ='"+schoolId+"' ORDER BY "+AllStudentsMasterBySchoolIdModel.KEY_ROLL_NO+" ASC";

        // With a virtual division, class and real division are ignored. A student matches when the
        // school matches and their VirtualDivisions text has divId as one of its comma-separated
        // entries.
        String[] selectArgs = null;
        if(virtualDivision)
        {
            selectQuery = "SELECT  * FROM " + AllStudentsMasterBySchoolIdModel.KEY_TABLE_STUDENT_MASTER+" where " + " " +KEY_STUDENTDETAIL_SCHOOL_ID+" = ? AND (',' || REPLACE("+AllStudentsMasterBySchoolIdModel.KEY_VIRTUAL_DIVS+", ' ', '') || ',') like ? ORDER BY "+AllStudentsMasterBySchoolIdModel.KEY_ROLL_NO+" ASC";
            // Example: divId 7 and VirtualDivisions "3, 7,12" give ",3,7,12," after the spaces are
            // stripped and commas added, which matches "%,7,%". A value of "17" gives ",17," and
            // does not match, so the wrapping commas stop partial-number matches. A NULL
            // VirtualDivisions makes the whole expression NULL, so that student is never selected
            // here.
            selectArgs = new String[]{String.valueOf(schoolId), "%," + divId + ",%"};
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // selectArgs stays null in the non-virtual branch because its ids are already spliced into
        // the SQL text.
        Cursor cursor = db.rawQuery(selectQuery, selectArgs);

        if (cursor.moveToFirst()) {
            do {
                String statusString = "P";

                // The records depend only on classId, divId and schoolId, not on the current row,
                // so each iteration fetches the same list; the ids are passed as decimal strings.
                List<Attendance> presentAbsentTimeTable = dbHelper.getAttendanceDao().getAttendance(dbHelper, String.valueOf(classId), String.valueOf(divId), String.valueOf(schoolId));

                AttendanceDailyModel model = new AttendanceDailyModel();
                model.setStudent_Name(cursor.getString(cursor.getColumnIndex(KEY_STUDENTDETAIL_STUDENT_NAME)));
                model.setStudent_Id(cursor.getInt(cursor.getColumnIndex(KEY_STUDENTDETAIL_ID)));
                // The roll number is kept as text in the attendance model, so 12 becomes "12".
                model.setRollNo(""+cursor.getInt(cursor.getColumnIndex(KEY_ROLL_NO)));
                model.setStatus("P");
                model.setContiAbsentStatus(cursor.getInt(cursor.getColumnIndex(KEY_STUDENTDETAIL_ABSENT_STATUS)));
                // The loop does not stop at the first match, so if two records share this
                // student's id the later one's string wins; with no match, statusString stays "P".
                for (int insideIndex = 0; insideIndex < presentAbsentTimeTable.size(); insideIndex++) {
                    if (cursor.getInt(cursor.getColumnIndex(KEY_STUDENTDETAIL_ID)) == presentAbsentTimeTable.get(insideIndex).getStudentID()) {
                        statusString = presentAbsentTimeTable.get(insideIndex).getAttendanceString();
                    }
                }

                model.setStatus(statusString);
                mList.add(model);
            } while (cursor.moveToNext());
        }
        return mList;
    }

    /**
     * Returns every student of the class, in any division, with higher IsActiveUser values first.
     * The virtualDivision flag is not used in the query.
     */
    public List<AllStudentsMasterBySchoolIdModel> getStudentsByClassId(PathshalaDbHelper dbHelper,int classId, boolean virtualDivision )
    {
        List<AllStudentsMasterBySchoolIdModel> mList = new ArrayList<AllStudentsMasterBySchoolIdModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + KEY_TABLE_STUDENT_MASTER+" where " + KEY_STUDENTDETAIL_CLASS_ID+" = '"+classId+"' ORDER BY "+ KEY_IS_ACTIVE_USER +" DESC";

        // No school filter is applied, so rows from every school that uses this class id are
        // returned.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                AllStudentsMasterBySchoolIdModel model = new AllStudentsMasterBySchoolIdModel();
                model.setSchool_Id(cursor.getInt(cursor.getColumnIndex(KEY_STUDENTDETAIL_SCHOOL_ID)));
                model.setStudent_Name(cursor.getString(cursor.getColumnIndex(KEY_STUDENTDETAIL_STUDENT_NAME)));
                model.setStudent_Id(cursor.getInt(cursor.getColumnIndex(KEY_STUDENTDETAIL_ID)));
                model.setIsActiveUser(cursor.getInt(cursor.getColumnIndex(KEY_IS_ACTIVE_USER)));
                model.setFather_Mobile(cursor.getString(cursor.getColumnIndex(KEY_STUDENTDETAIL_FATHER_MOBILE)));
                model.setMother_Mobile(cursor.getString(cursor.getColumnIndex(KEY_STUDENTDETAIL_MOTHER_MOBILE)));
                model.setRollNo(cursor.getInt(cursor.getColumnIndex(KEY_ROLL_NO)));
                model.setContiAbsentStatus(cursor.getInt(cursor.getColumnIndex(KEY_STUDENTDETAIL_ABSENT_STATUS)));
                mList.add(model);
            } while (cursor.moveToNext());
        }
        return mList;
    }

    /**
     * Same class filter and the same eight columns as the overload above, but without ORDER BY, so
     * the row order is not fixed. There is no school or division filter.
     */
    public List<AllStudentsMasterBySchoolIdModel> getStudentsByClassId(PathshalaDbHelper dbHelper,int classId )
    {
        List<AllStudentsMasterBySchoolIdModel> mList = new ArrayList<AllStudentsMasterBySchoolIdModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + KEY_TABLE_STUDENT_MASTER+" where " + KEY_STUDENTDETAIL_CLASS_ID+" = '"+classId+"'";

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                AllStudentsMasterBySchoolIdModel model = new AllStudentsMasterBySchoolIdModel();
                model.setSchool_Id(cursor.getInt(cursor.getColumnIndex(KEY_STUDENTDETAIL_SCHOOL_ID)));
                model.setStudent_Name(cursor.getString(cursor.getColumnIndex(KEY_STUDENTDETAIL_STUDENT_NAME)));
                model.setStudent_Id(cursor.getInt(cursor.getColumnIndex(KEY_STUDENTDETAIL_ID)));
                model.setIsActiveUser(cursor.getInt(cursor.getColumnIndex(KEY_IS_ACTIVE_USER)));
                model.setFather_Mobile(cursor.getString(cursor.getColumnIndex(KEY_STUDENTDETAIL_FATHER_MOBILE)));
                model.setMother_Mobile(cursor.getString(cursor.getColumnIndex(KEY_STUDENTDETAIL_MOTHER_MOBILE)));
                model.setRollNo(cursor.getInt(cursor.getColumnIndex(KEY_ROLL_NO)));
                model.setContiAbsentStatus(cursor.getInt(cursor.getColumnIndex(KEY_STUDENTDETAIL_ABSENT_STATUS)));
                mList.add(model);
            } while (cursor.moveToNext());
        }
        return mList;
    }

        /**
         * Returns students of the class who are either in divId as their real division or have
         * divId as one of the comma-separated entries of their VirtualDivisions text, with active
         * users first. The virtualDiv flag is not used.
         */
        public List<AllStudentsMasterBySchoolIdModel> getStudentsByClassIdDivId(PathshalaDbHelper dbHelper,int classId,int divId, boolean virtualDiv) {
        List<AllStudentsMasterBySchoolIdModel> mList = new ArrayList<AllStudentsMasterBySchoolIdModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + AllStudentsMasterBySchoolIdModel.KEY_TABLE_STUDENT_MASTER + " where " + KEY_STUDENTDETAIL_CLASS_ID + " = ? AND (" + KEY_STUDENTDETAIL_DIV_ID + " = ? OR (',' || REPLACE(" + AllStudentsMasterBySchoolIdModel.KEY_VIRTUAL_DIVS  + ", ' ', '') || ',') like ? ) ORDER BY "+ KEY_IS_ACTIVE_USER +" DESC";

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The three bound values are the class id, the division id and the LIKE pattern, in that
        // order to match the placeholders. Example: a student in real division 4 with
        // VirtualDivisions "9,11" is returned for divId 4 by the first test and for divId 11 by
        // the pattern "%,11,%". With VirtualDivisions NULL, only the real-division test can match.
        // No school filter is applied.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(classId), String.valueOf(divId), "%," + divId + ",%"});

        if (cursor.moveToFirst()) {
            do {
                AllStudentsMasterBySchoolIdModel model = new AllStudentsMasterBySchoolIdModel();
                model.setSchool_Id(cursor.getInt(cursor.getColumnIndex(KEY_STUDENTDETAIL_SCHOOL_ID)));
                model.setStudent_Name(cursor.getString(cursor.getColumnIndex(KEY_STUDENTDETAIL_STUDENT_NAME)));
                model.setStudent_Id(cursor.getInt(cursor.getColumnIndex(KEY_STUDENTDETAIL_ID)));
                model.setIsActiveUser(cursor.getInt(cursor.getColumnIndex(KEY_IS_ACTIVE_USER)));
                model.setFather_Mobile(cursor.getString(cursor.getColumnIndex(KEY_STUDENTDETAIL_FATHER_MOBILE)));
                model.setMother_Mobile(cursor.getString(cursor.getColumnIndex(KEY_STUDENTDETAIL_MOTHER_MOBILE)));
                model.setRollNo(cursor.getInt(cursor.getColumnIndex(KEY_ROLL_NO)));
                model.setContiAbsentStatus(cursor.getInt(cursor.getColumnIndex(KEY_STUDENTDETAIL_ABSENT_STATUS)));
                mList.add(model);
            } while (cursor.moveToNext());
        }
        return mList;
    }

    /**
     * Adds IsActiveUser to older tables, where existing rows hold NULL in it. SQLite sorts NULL
     * below every number, so ORDER BY IsActiveUser DESC lists those rows last.
     */
    public void upgradeToVersion15(SQLiteDatabase db)
    {
        try {
            String updateTableQuery = "ALTER TABLE " + AllStudentsMasterBySchoolIdModel.KEY_TABLE_STUDENT_MASTER + " ADD COLUMN " + AllStudentsMasterBySchoolIdModel.KEY_IS_ACTIVE_USER + " INT";
            db.execSQL(updateTableQuery);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Adds VirtualDivisions. Rows not rewritten since the upgrade hold NULL there, so they are
     * found only by their real division, never by a virtual one.
     */
    public void upgradeToVersion32(SQLiteDatabase db)
    {
        try {
            String updateTableQuery = "ALTER TABLE " + AllStudentsMasterBySchoolIdModel.KEY_TABLE_STUDENT_MASTER + " ADD COLUMN " + AllStudentsMasterBySchoolIdModel.KEY_VIRTUAL_DIVS + " TEXT";
            db.execSQL(updateTableQuery);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Adds RollNo. Existing rows hold NULL, which sorts before every number, so they come first in
     * the roll-number-ascending attendance list.
     */
    public void upgradeToVersion42(SQLiteDatabase db)
    {
        try {
            String updateTableQuery = "ALTER TABLE " + AllStudentsMasterBySchoolIdModel.KEY_TABLE_STUDENT_MASTER + " ADD COLUMN " + AllStudentsMasterBySchoolIdModel.KEY_ROLL_NO + " INT";
            db.execSQL(updateTableQuery);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Adds ContiAbsentStatus. Existing rows hold NULL in it until insertData replaces them.
     */
    public void upgradeToVersion68(SQLiteDatabase db)
    {
        try {
            String alterQuery = "ALTER TABLE "+AllStudentsMasterBySchoolIdModel.KEY_TABLE_STUDENT_MASTER+" ADD COLUMN "+AllStudentsMasterBySchoolIdModel.KEY_STUDENTDETAIL_ABSENT_STATUS+" INT";
            db.execSQL(alterQuery);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
