/*
 * Keeps the per-subject tests of each unit test in an SQLite table whose columns are named by
 * public static fields, with marks range, exam type, school and a count of entered marks.
 * saveTestMaster writes one model per row through ContentValues, and getTestMasters reads them
 * back for a year, class and subject. The delete and update methods act on every row of a school
 * or a unit test. TestMasterTable reads this table's name and EnteredMarks column directly to show
 * marks progress per unit test, so these static names are shared with it.
 */
package com.qualetro.pathshala.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualetro.pathshala.jsonmodel.TestMasterDetailsModel;

import java.util.ArrayList;
import java.util.List;

public class TestMasterDetailsTable {

    /**
     * Static, so TestMasterTable can build queries against this table without an instance.
     */
    public static String tableName = "test_master_details";
    public static String unitTestIdColumn = "UnitTestID";
    public static String testIdColumn = "Test_Id";
    public static String yearIdColumn = "YearID";
    public static String classIdColumn = "ClassID";
    public static String subjectIdColumn = "Subject_Id";
    public static String testDateColumn = "Test_Dt";
    public static String minMarksColumn = "Min_Marks";
    public static String maxMarksColumn = "Max_Marks";
    public static String examTypeColumn = "ExamType";
    public static String schoolIdColumn = "SchoolID";
    public static String isActiveColumn = "IsActive";
    public static String isDeleteColumn = "IsDelete";
    public static String enteredMarksColumn = "EnteredMarks";

    PathshalaDbHelper databaseHelper;

    public TestMasterDetailsTable(PathshalaDbHelper db) {
        this.databaseHelper = db;
    }

    /**
     * Removes every row of the school in one statement, for example WHERE SchoolID = 3 for
     * schoolId 3. It uses the helper passed in, not the one given to the constructor.
     */
    public void deleteBySchoolId(PathshalaDbHelper db, int schoolId) {
        String query = "DELETE FROM " + tableName + " WHERE " + schoolIdColumn + " = " + schoolId;
        db.getWritableDatabase().execSQL(query);
    }

    public void createTable(SQLiteDatabase db) {
        // EnteredMarks defaults to 0, so rows written without it start with no marks counted.
        // saveTestMaster stores the IsActive and IsDelete flags as 1 or 0.
        db.execSQL("CREATE TABLE " + tableName + "(" + unitTestIdColumn + " INT," + testIdColumn + " INT," + yearIdColumn + " INT," + classIdColumn + " INT,"
                + subjectIdColumn + " INT," + testDateColumn + " TEXT," + minMarksColumn + " INT," + maxMarksColumn + " INT," + examTypeColumn + " TEXT,"
                + schoolIdColumn + " INT," + isActiveColumn + " INT," + isDeleteColumn + " INT," + enteredMarksColumn + " INT DEFAULT 0" + ")");
    }

    /**
     * With isRegularTest set, the unit test filter and the grouping by test are both dropped, so
     * every test for the year, class and subject is returned.
     */
    public List<TestMasterDetailsModel> getTestMasters(int unitTestId, int yearId, int classId, int subjectId, boolean isRegularTest) {
        List<TestMasterDetailsModel> testMasterDetailsList = new ArrayList<>();
        // GROUP BY Test_Id returns one row per test, and SQLite takes the other columns from one
        // of the grouped rows. For example, stored rows with Test_Id 5, 5 and 7 give two models.
        String query = "SELECT  * FROM " + tableName + " WHERE " + unitTestIdColumn + " = " + unitTestId + " AND " + yearIdColumn + " = " + yearId + " AND " + classIdColumn + " = " + classId + " AND " + subjectIdColumn + " = " + subjectId + " GROUP BY " + testIdColumn;
        if(isRegularTest)
            query = "SELECT  * FROM " + tableName + " WHERE "  + yearIdColumn + " = " + yearId + " AND " + classIdColumn + " = " + classId + " AND " + subjectIdColumn + " = " + subjectId ;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                TestMasterDetailsModel testMasterDetailsModel = new TestMasterDetailsModel();
                // IsActive and IsDelete are not read back, so those model fields are not set from
                // the table.
                testMasterDetailsModel.setUnitTestID(cursor.getInt(cursor.getColumnIndex(unitTestIdColumn)));
                testMasterDetailsModel.setClassID(cursor.getInt(cursor.getColumnIndex(classIdColumn)));
                testMasterDetailsModel.setSubject_Id(cursor.getInt(cursor.getColumnIndex(subjectIdColumn)));
                testMasterDetailsModel.setTest_Id(cursor.getInt(cursor.getColumnIndex(testIdColumn)));
                testMasterDetailsModel.setTest_Dt(cursor.getString(cursor.getColumnIndex(testDateColumn)));
                testMasterDetailsModel.setYearID(cursor.getInt(cursor.getColumnIndex(yearIdColumn)));
                testMasterDetailsModel.setMax_Marks(cursor.getInt(cursor.getColumnIndex(maxMarksColumn)));
                testMasterDetailsModel.setMin_Marks(cursor.getInt(cursor.getColumnIndex(minMarksColumn)));
                testMasterDetailsModel.setSchoolID(cursor.getInt(cursor.getColumnIndex(schoolIdColumn)));
                testMasterDetailsModel.setEnteredMarks(cursor.getInt(cursor.getColumnIndex(enteredMarksColumn)));
                testMasterDetailsModel.setExamType(cursor.getString(cursor.getColumnIndex(examTypeColumn)));
                testMasterDetailsList.add(testMasterDetailsModel);
            } while (cursor.moveToNext());
        }
        return testMasterDetailsList;
    }

    public void saveTestMaster(PathshalaDbHelper db, TestMasterDetailsModel testMasterDetailsModel) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(unitTestIdColumn, testMasterDetailsModel.getUnitTestID());
        contentValues.put(testIdColumn, testMasterDetailsModel.getTest_Id());
        contentValues.put(yearIdColumn, testMasterDetailsModel.getYearID());
        contentValues.put(classIdColumn, testMasterDetailsModel.getClassID());
        contentValues.put(subjectIdColumn, testMasterDetailsModel.getSubject_Id());
        contentValues.put(testDateColumn, testMasterDetailsModel.getTest_Dt());
        contentValues.put(minMarksColumn, testMasterDetailsModel.getMin_Marks());
        contentValues.put(maxMarksColumn, testMasterDetailsModel.getMax_Marks());
        contentValues.put(examTypeColumn, testMasterDetailsModel.getExamType());
        contentValues.put(schoolIdColumn, testMasterDetailsModel.getSchoolID());
        // Booleans become 1 or 0, the same encoding the INT flag columns are declared for.
        contentValues.put(isActiveColumn, testMasterDetailsModel.isActive() ? 1 : 0);
        contentValues.put(isDeleteColumn, testMasterDetailsModel.isDelete() ? 1 : 0);
        contentValues.put(enteredMarksColumn, testMasterDetailsModel.getEnteredMarks());
        db.getWritableDatabase().replace(tableName, null, contentValues);
    }

    public void updateEnteredMarks(PathshalaDbHelper db, int unitTestId, int marksCount) {
        // Only UnitTestID is matched, so the count is set on every row of the unit test across all
        // its subjects and tests. TestMasterTable reads one of these rows back as the unit test's
        // marks count.
        String query = "UPDATE " + tableName + " SET " + enteredMarksColumn + " = " + marksCount + " WHERE " + unitTestIdColumn + " = " + unitTestId;
        db.getWritableDatabase().execSQL(query);
    }

    public void addEnteredMarksColumn(SQLiteDatabase db) {
        // The default of 0 fills the column in rows that existed before the upgrade. If the column
        // is already there, the error is printed and ignored.
        String query = "ALTER TABLE " + tableName + " ADD COLUMN " + enteredMarksColumn + " INT DEFAULT 0";
        try {
            db.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
