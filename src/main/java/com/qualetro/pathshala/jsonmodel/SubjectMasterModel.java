/*
 * Maps subject rows between the SQLite table subject_master and plain objects, and holds the
 * schema steps for that table. createTable builds the current layout on a fresh database, while
 * the upgradeToVersion methods alter an existing one step by step; these schema methods print and
 * swallow their exceptions, so a failing step does not stop the caller. insertData writes one
 * object's fields as a row, and the three query methods read matching rows back into new objects,
 * each list headed by a placeholder entry. updateIsDefaultValue, the two delete methods and
 * tableExists act on the table as a whole.
 */
package com.qualetro.pathshala.jsonmodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.db.TestMasterDetailsTable;
import com.qualetro.sums.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class SubjectMasterModel {

    /**
     * Table name shared by every statement in this class, including the raw SQL strings in
     * upgradeToVersion31 and deleteFacultyUser, which spell it out instead of using this constant.
     */
    final public static transient String KEY_TABLE_SUBJECT_MASTER = "subject_master";

    final public static transient String KEY_ID = "_id";
    final public static transient String KEY_CLASS_ID = "class_id";
    final public static transient String KEY_DIV_ID = "div_id";
    final public static transient String KEY_SCHOOl_ID = "school_id";
    final public static transient String KEY_SUBJECT_ID = "subject_id";
    final public static transient String KEY_YEAR_ID = "year_id";
    final public static transient String KEY_OPTIONAL_SUBJECT = "optional_subject";
    final public static transient String KEY_SUBJECT = "subject";
    final public static transient String KEY_ISACTIVE = "isActive";
    final public static transient String KEY_ISDELETED = "isDeleted";
    final public static transient String KEY_ISDEFAULTS = "isDefaults";
    final public static transient String KEY_EXTRA = "extra";
    final public static transient String KEY_EMP_ID = "Emp_Id";
    final public static transient String KEY_LECTURE_NOS_DATA = "LectureNosData";

    /**
     * EnteredMarks has no column in subject_master: the two test queries fill it from the test
     * details table, and insertData does not write it. school_ID and Year_Id are written by
     * insertData but never read back by the queries here, so returned models keep 0 in them.
     */
    int Class_Id, EnteredMarks, DivId, school_ID, Subject_Id, Year_Id, Emp_Id;
    String Subject;

    private static transient String TAG = SubjectMasterModel.class.getSimpleName();
    /**
     * insertData stores these as 1 or 0. The queries read only OptionalSubject back from the row
     * and set IsActive true and IsDelete false directly, because their WHERE clauses already keep
     * only rows with isActive = 1 and isDeleted = 0.
     */
    boolean OptionalSubject, IsActive, IsDelete, IsDefaults;
    String LectureNosData;
    String extra;

    /**
     * Creates the table in its full current form, including the columns that the upgrade methods
     * add, so a fresh install needs no upgrade calls. The unique index on (class_id, div_id,
     * subject_id) is what makes insertData's replace overwrite an existing row for the same class,
     * division and subject instead of adding a second one. If the table already exists, the CREATE
     * throws, the catch only prints the trace, and the index statement is skipped as well.
     */
    public void createTable(SQLiteDatabase db) {
        try {
            String CREATE_TABLE = "CREATE TABLE "
                    + KEY_TABLE_SUBJECT_MASTER + "("
                    + KEY_ID + " INT AUTOINCREAMENT,"
                    + KEY_CLASS_ID + " INT, "
                    + KEY_DIV_ID + " INT, "
                    + KEY_SCHOOl_ID + " INT, "
                    + KEY_SUBJECT_ID + " INT, "
                    + KEY_YEAR_ID + " INT, "
                    + KEY_SUBJECT + " TEXT, "
                    + KEY_OPTIONAL_SUBJECT + " INT, "
                    + KEY_ISACTIVE + " INT, "
                    + KEY_ISDELETED + " INT, "
                    + KEY_ISDEFAULTS + " INT, "
                    + KEY_EXTRA + " INT, "
                    + KEY_EMP_ID + " INT,"
                    + KEY_LECTURE_NOS_DATA + " TEXT)";
            db.execSQL(CREATE_TABLE);
            String CREATE_INDEX2 = "CREATE UNIQUE INDEX subjectmaster_index2 ON "
                    + KEY_TABLE_SUBJECT_MASTER + " (" + KEY_CLASS_ID + "," + KEY_DIV_ID + "," + KEY_SUBJECT_ID + ")";
            db.execSQL(CREATE_INDEX2);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds Emp_Id to a table built before that column existed; on a table that already has it, the
     * ALTER fails and the error is only printed.
     */
    public void upgradeToVersion26(SQLiteDatabase db) {
        try {
            db.execSQL(	// Add new column to subject_master table
                    "ALTER TABLE " + KEY_TABLE_SUBJECT_MASTER +
                            " ADD COLUMN " + KEY_EMP_ID + " INT");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the table so that _id becomes a rowid alias. The new table has the eleven columns
     * named in the CREATE, the rows are copied column by column, and only then is the old table
     * dropped and the copy renamed into its place.
     */
    public void upgradeToVersion31(SQLiteDatabase db){
        try {
            //Changed data type of _id field from INT to INTEGER PRIMARY KEY AUTOINCREMENT
            db.execSQL("CREATE TABLE subject_master2 (_id INTEGER PRIMARY KEY AUTOINCREMENT,class_id INT, div_id INT, school_id INT, subject_id INT, year_id INT, subject TEXT, optional_subject INT, isActive INT, isDeleted INT, Emp_Id INT)");
            // Rows keep their old _id values. The copy has to run before the DROP, and the RENAME
            // after it, because the name subject_master is still taken until the old table is
            // gone.
            db.execSQL("INSERT INTO subject_master2(_id ,class_id , div_id , school_id , subject_id , year_id , subject , optional_subject , isActive , isDeleted , Emp_Id) select _id ,class_id , div_id , school_id , subject_id , year_id , subject , optional_subject , isActive , isDeleted , Emp_Id FROM subject_master");
            db.execSQL("DROP TABLE subject_master");
            db.execSQL("ALTER TABLE subject_master2 RENAME TO subject_master");
            // Rebuilt here because dropping the old table removed the index that was on it.
            db.execSQL("CREATE UNIQUE INDEX subjectmaster_index2 ON subject_master (class_id,div_id,subject_id)");
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds the LectureNosData text column that the query methods read back.
     */
    public void upgradeToVersion41(SQLiteDatabase db) {
        try {
            db.execSQL(
                    "ALTER TABLE " + KEY_TABLE_SUBJECT_MASTER +
                            " ADD COLUMN " + KEY_LECTURE_NOS_DATA + " TEXT");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds isDefaults and extra in separate try blocks, so a failure on the first column, for
     * example because it already exists, does not stop the second from being added.
     */
    public void upgradeToVersion90(SQLiteDatabase db) {
        try {
            db.execSQL(
                    "ALTER TABLE " + KEY_TABLE_SUBJECT_MASTER +
                            " ADD COLUMN " + KEY_ISDEFAULTS + " INT");
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            db.execSQL(
                    "ALTER TABLE " + KEY_TABLE_SUBJECT_MASTER +
                            " ADD COLUMN " + KEY_EXTRA + " TEXT");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the rows whose subject equals subjectTitle the default ones: every row is cleared
     * first, then matching rows are marked. Several rows with the same title are all marked, and
     * if none match, no row is left marked. The title is bound as a parameter. Only SQLException
     * is caught and logged. These statements write the text values 'false' and 'true', while
     * insertData stores 1 and 0 in the same column.
     */
    public void updateIsDefaultValue(SQLiteDatabase db, String subjectTitle) {
        try {
            // Step 1: Reset isDefaults to "false" for all rows
            db.execSQL("UPDATE " + KEY_TABLE_SUBJECT_MASTER + " SET " + KEY_ISDEFAULTS + " = 'false'");

            // Step 2: Set the isDefault value for the specified subject to "true"
            db.execSQL("UPDATE " + KEY_TABLE_SUBJECT_MASTER + " SET " + KEY_ISDEFAULTS + " = 'true' WHERE " + KEY_SUBJECT + " = ?", new String[]{subjectTitle});

            // Successfully updated the database
            Log.d(TAG, "Update successful");
        } catch (SQLException e) {
            // Handle the exception (e.g., table not found, syntax error)
            Log.e(TAG, "Error updating database: " + e.getMessage());
        }
    }

    /**
     * Removes the rows of one employee in one school, with both values bound as arguments. Nothing
     * is caught here, so a failure reaches the caller.
     */
    public void deleteAllDataFromTable(PathshalaDbHelper db, int Emp_ID,String school_id) {
        String query = "DELETE FROM " + KEY_TABLE_SUBJECT_MASTER + " WHERE Emp_Id = ? AND "+ KEY_SCHOOl_ID + "=?";
        db.getWritableDatabase().execSQL(query, new Object[]{Emp_ID, school_id});
    }

    /**
     * Writes the given model, not this instance, as one row; the booleans become 1 or 0, and _id
     * is left to the database. replace relies on the unique index over class, division and
     * subject: an existing row with the same three values is removed and the new one is inserted.
     * The returned row id is narrowed from long to int and is -1 when the write fails. The
     * helper's database is closed before returning.
     */
    public int insertData(PathshalaDbHelper db, SubjectMasterModel syllabusMasterModel) {
        ContentValues values = new ContentValues();
        values.put(KEY_CLASS_ID, syllabusMasterModel.getClass_Id());
        values.put(KEY_DIV_ID, syllabusMasterModel.getDivId());
        values.put(KEY_SCHOOl_ID, syllabusMasterModel.getSchool_ID());
        values.put(KEY_SUBJECT_ID, syllabusMasterModel.getSubject_Id());
        values.put(KEY_YEAR_ID, syllabusMasterModel.getYear_Id());
        values.put(KEY_SUBJECT, syllabusMasterModel.getSubject());
        values.put(KEY_OPTIONAL_SUBJECT, syllabusMasterModel.isOptionalSubject()?1:0);
        values.put(KEY_ISACTIVE, syllabusMasterModel.isActive()?1:0);
        values.put(KEY_ISDELETED, syllabusMasterModel.isDelete()?1:0);
        values.put(KEY_EMP_ID,syllabusMasterModel.getEmp_Id());
        values.put(KEY_LECTURE_NOS_DATA,syllabusMasterModel.getLectureNosData());
        values.put(KEY_ISDEFAULTS, syllabusMasterModel.isDefaults()?1:0);
        values.put(KEY_EXTRA,syllabusMasterModel.getExtra());

        int result = (int)db.getWritableDatabase().replace(KEY_TABLE_SUBJECT_MASTER , null, values);
        db.onTablesCreated();
        db.close();

        return result;
    }

    /**
     * Returns the active, non-deleted subjects of one employee for a class and division. The ids
     * are concatenated into the SQL as integers. A divID of 0 drops the division filter, so every
     * division of the class is searched. GROUP BY subject_id then keeps one row per subject; for
     * example, subject 7 taught in divisions 1 and 2 of class 5 appears once when divID is 0.
     */
    public List<SubjectMasterModel> getSubjects(SQLiteDatabase db, int classID, int divID, int EmpID)
    {
        List<SubjectMasterModel> list = new ArrayList<SubjectMasterModel>();
        String selectQuery = "SELECT * FROM " + KEY_TABLE_SUBJECT_MASTER + " WHERE " + KEY_CLASS_ID + " = "+classID + " AND " + KEY_DIV_ID + " = "+divID + " AND " + KEY_ISACTIVE + " = 1 AND " + KEY_ISDELETED + " = 0 AND "+ KEY_EMP_ID + " = " +EmpID + " GROUP BY "+KEY_SUBJECT_ID;
        if(divID == 0) {
            selectQuery = "SELECT * FROM " + KEY_TABLE_SUBJECT_MASTER + " WHERE " + KEY_CLASS_ID + " = "+classID  + " AND " + KEY_ISACTIVE + " = 1 AND " + KEY_ISDELETED + " = 0 AND "+ KEY_EMP_ID + " = " +EmpID + " GROUP BY "+KEY_SUBJECT_ID;
        }
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Only the cursor's row count is passed to the logger, as a string.
        AppLogger.logError(TAG,cursor.getCount()+"");

        //insert Select option
        SubjectMasterModel row = new SubjectMasterModel();
        // Index 0 is always a placeholder with subject id 0 and class id 0, so the list is never
        // empty and real subjects start at index 1. A caller that finds no subjects gets a list of
        // size 1.
        row.setSubject_Id(0);
        row.setClass_Id(0);
        row.setSubject("Select Subject");
        list.add(row);

        if (cursor.moveToFirst()) {
            do {
                row = new SubjectMasterModel();
                row.setClass_Id(cursor.getInt(cursor.getColumnIndex(KEY_CLASS_ID)));
                row.setDivId(cursor.getInt(cursor.getColumnIndex(KEY_DIV_ID)));
                row.setSubject(cursor.getString(cursor.getColumnIndex(KEY_SUBJECT)));
                row.setSubject_Id(cursor.getInt(cursor.getColumnIndex(KEY_SUBJECT_ID)));
                row.setOptionalSubject(cursor.getInt(cursor.getColumnIndex(KEY_OPTIONAL_SUBJECT)) == 1?true:false);
                // Set directly rather than read, since the WHERE clause already limits rows to
                // isActive = 1 and isDeleted = 0.
                row.setIsActive(true);
                row.setIsDelete(false);
                row.setEmp_Id(cursor.getInt(cursor.getColumnIndex(KEY_EMP_ID)));
                row.setLectureNosData(cursor.getString(cursor.getColumnIndex(KEY_LECTURE_NOS_DATA)));

                list.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return  list;
    }

    /**
     * Like getSubjects, but it filters by class only and has no division filter. The sub-select
     * keeps only subject ids that have a row for UnitTestID in the test details table, and each
     * returned subject also gets its entered marks from that table.
     */
    public List<SubjectMasterModel> getSubjectsForTestId(SQLiteDatabase db, int classID,int UnitTestID,int EmpID)
    {
        List<SubjectMasterModel> list = new ArrayList<SubjectMasterModel>();
        String selectQuery = "SELECT * FROM " + KEY_TABLE_SUBJECT_MASTER + " WHERE " + KEY_SUBJECT_ID + " IN ( SELECT " + KEY_SUBJECT_ID +" from " + TestMasterDetailsTable.tableName + " where " +TestMasterDetailsTable.unitTestIdColumn +" = "+UnitTestID +") AND " + KEY_CLASS_ID + " = "+classID  + " AND " + KEY_ISACTIVE + " = 1 AND " + KEY_ISDELETED + " = 0  AND "+ KEY_EMP_ID + " = " +EmpID + " GROUP BY "+KEY_SUBJECT_ID;
        Cursor cursor = db.rawQuery(selectQuery, null);

        AppLogger.logError(TAG,cursor.getCount()+"");

        //insert Select option
        SubjectMasterModel row = new SubjectMasterModel();
        row.setSubject_Id(0);
        row.setClass_Id(0);
        row.setSubject("Select Subject");
        list.add(row);

        if (cursor.moveToFirst()) {
            do {
                row = new SubjectMasterModel();
                row.setClass_Id(cursor.getInt(cursor.getColumnIndex(KEY_CLASS_ID)));
                row.setDivId(cursor.getInt(cursor.getColumnIndex(KEY_DIV_ID)));
                row.setSubject(cursor.getString(cursor.getColumnIndex(KEY_SUBJECT)));
                row.setSubject_Id(cursor.getInt(cursor.getColumnIndex(KEY_SUBJECT_ID)));
                row.setOptionalSubject(cursor.getInt(cursor.getColumnIndex(KEY_OPTIONAL_SUBJECT)) == 1?true:false);
                row.setIsActive(true);
                row.setIsDelete(false);
                row.setEmp_Id(cursor.getInt(cursor.getColumnIndex(KEY_EMP_ID)));
                row.setLectureNosData(cursor.getString(cursor.getColumnIndex(KEY_LECTURE_NOS_DATA)));
                // get enterred marks for subject
                String marksQuery = "SELECT  * FROM " +
                        TestMasterDetailsTable.tableName +
                        " WHERE UnitTestID = " + UnitTestID +
                        " AND " +  KEY_SUBJECT_ID+
                        "=" + row.getSubject_Id() + " limit 1";
                // One extra query runs for each subject. Because of LIMIT 1 the loop body runs at
                // most once, and if the test has no row for the subject, EnteredMarks keeps its
                // default of 0.
                Cursor cursorEnteredMarks = db.rawQuery(marksQuery, null);
                if (cursorEnteredMarks.moveToFirst())
                { do
                {
                    row.setEnteredMarks(cursorEnteredMarks.getInt(cursorEnteredMarks.getColumnIndex(TestMasterDetailsTable.enteredMarksColumn)));

                }while (cursorEnteredMarks.moveToNext()); }
                // Closed inside the outer loop, so each per-subject cursor is released before the
                // next one opens.
                cursorEnteredMarks.close();



                list.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return  list;
    }

    /**
     * Builds the same kind of list as getSubjectsForTestId, but filters by division instead of
     * class. The subjects are not limited to those of the test, so a subject with no row for
     * UnitTestID is still listed, with EnteredMarks 0.
     */
    public List<SubjectMasterModel> getSubjectsForTestIdDivId(SQLiteDatabase db, int divID, int UnitTestID, int empID) {
        List<SubjectMasterModel> subjectList = new ArrayList<>();

        // Build the subject query for the division
        String selectQuery = "SELECT * FROM " + KEY_TABLE_SUBJECT_MASTER +
                " WHERE " + KEY_DIV_ID + " = " + divID +
                " AND " + KEY_ISACTIVE + " = 1 AND " + KEY_ISDELETED + " = 0 " +
                " AND " + KEY_EMP_ID + " = " + empID +
                " GROUP BY " + KEY_SUBJECT_ID;

        Cursor cursor = db.rawQuery(selectQuery, null);

        AppLogger.logError(TAG, cursor.getCount() + "");

        // Add "Select Subject" option
        SubjectMasterModel selectOption = new SubjectMasterModel();
        selectOption.setSubject_Id(0);
        selectOption.setClass_Id(0);
        selectOption.setSubject("Select Subject");
        subjectList.add(selectOption);

        if (cursor.moveToFirst()) {
            do {
                // Create a new SubjectMasterModel object for each subject
                SubjectMasterModel subject = new SubjectMasterModel();
                subject.setClass_Id(cursor.getInt(cursor.getColumnIndex(KEY_CLASS_ID)));
                subject.setDivId(cursor.getInt(cursor.getColumnIndex(KEY_DIV_ID)));
                subject.setSubject(cursor.getString(cursor.getColumnIndex(KEY_SUBJECT)));
                subject.setSubject_Id(cursor.getInt(cursor.getColumnIndex(KEY_SUBJECT_ID)));
                subject.setOptionalSubject(cursor.getInt(cursor.getColumnIndex(KEY_OPTIONAL_SUBJECT)) == 1 ? true : false);
                subject.setIsActive(true);
                subject.setIsDelete(false);
                subject.setEmp_Id(cursor.getInt(cursor.getColumnIndex(KEY_EMP_ID)));
                subject.setLectureNosData(cursor.getString(cursor.getColumnIndex(KEY_LECTURE_NOS_DATA)));

                // Query to get the entered marks for this subject
                String marksQuery = "SELECT  * FROM " +
                        TestMasterDetailsTable.tableName +
                        " WHERE UnitTestID = " + UnitTestID +
                        " AND " + KEY_SUBJECT_ID + "=" + subject.getSubject_Id() +
                        " limit 1";

                // Same one-row lookup as in getSubjectsForTestId, run once for each subject in the
                // division.
                Cursor cursorEnteredMarks = db.rawQuery(marksQuery, null);
                if (cursorEnteredMarks.moveToFirst()) {
                    do {
                        // Set entered marks for this subject
                        subject.setEnteredMarks(cursorEnteredMarks.getInt(cursorEnteredMarks.getColumnIndex(TestMasterDetailsTable.enteredMarksColumn)));
                    } while (cursorEnteredMarks.moveToNext());
                }
                cursorEnteredMarks.close();

                // Add subject to the list
                subjectList.add(subject);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return subjectList;
    }

    /**
     * Deletes every row of one employee in all schools, unlike deleteAllDataFromTable, which also
     * matches the school. Errors are printed and not rethrown.
     */
    public void deleteFacultyUser(String empId, SQLiteDatabase db) {
        try {
            db.execSQL("Delete from subject_master where Emp_Id = ?", new Object[]{empId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks sqlite_master whether a table named subject_master exists, with the type and name bound
     * as arguments. If the database is null or not open, false is returned without a query.
     */
    public boolean tableExists(PathshalaDbHelper db) {
        boolean isExist = false;

        SQLiteDatabase database = db.getReadableDatabase();

        if (database != null && database.isOpen()) {
            String query = "SELECT COUNT(*) FROM sqlite_master WHERE type=? AND name=?";
            String[] args = {"table", KEY_TABLE_SUBJECT_MASTER};
            Cursor cursor = database.rawQuery(query, args, null);

            int count = 0;
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();

            // Any positive count means a matching table entry was found.
            isExist = count > 0;
        }
        return isExist;
    }

    public boolean isOptionalSubject() {
        return OptionalSubject;
    }

    public void setOptionalSubject(boolean optionalSubject) {
        OptionalSubject = optionalSubject;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setIsActive(boolean active) {
        IsActive = active;
    }

    public boolean isDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean delete) {
        IsDelete = delete;
    }

    /**
     * insertData writes this as 1 or 0, but the query methods never set it, so the models they
     * return keep false.
     */
    public boolean isDefaults(){
        return IsDefaults;
    }

    public void setDefaults(boolean value){
        IsDefaults = value;
    }

    public int getClass_Id() {
        return Class_Id;
    }

    public void setClass_Id(int class_Id) {
        Class_Id = class_Id;
    }

    public int getDivId() {
        return DivId;
    }

    public void setDivId(int divId) {
        DivId = divId;
    }

    public int getYear_Id() {
        return Year_Id;
    }

    public void setYear_Id(int year_Id) {
        Year_Id = year_Id;
    }

    public int getEmp_Id() {
        return Emp_Id;
    }

    public void setEmp_Id(int Emp_Id) {
        this.Emp_Id = Emp_Id;
    }

    public String getLectureNosData() {
        return LectureNosData;
    }

    public void setLectureNosData(String lectureNosData) {
        LectureNosData = lectureNosData;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public int getSchool_ID() {
        return school_ID;
    }

    public void setSchool_ID(int school_ID) {
        this.school_ID = school_ID;
    }

    public int getSubject_Id() {
        return Subject_Id;
    }

    public void setSubject_Id(int subject_Id) {
        Subject_Id = subject_Id;
    }

    public int getEnteredMarks() {
        return EnteredMarks;
    }

    public void setEnteredMarks(int enteredMarks) {
        this.EnteredMarks = enteredMarks;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
