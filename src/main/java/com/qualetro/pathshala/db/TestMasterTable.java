/*
 * Stores unit tests per school and class and lists them for selection, with a placeholder first
 * entry and a marks-entered count for each test. For each unit test,
 * getTestMastersBySchoolAndClass looks up one matching row in TestMasterDetailsTable and takes its
 * EnteredMarks, falling back to this table's own MarksEntered column. saveTestMaster and
 * updateMarksEntered write through the helper passed as an argument. The add-column methods
 * upgrade older tables one column at a time.
 */
package com.qualetro.pathshala.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualetro.pathshala.jsonmodel.TestMasterModel;

import java.util.ArrayList;
import java.util.List;

public class TestMasterTable {
    public String tableName = "test_master";

    /**
     * Static, so the name is available without an instance. A value of 1 marks a regular exam, and
     * any other value reads as not regular.
     */
    public static String isRegularExamColumn = "isRegularExam";

    PathshalaDbHelper databaseHelper;

    public TestMasterTable(PathshalaDbHelper db) {
        this.databaseHelper = db;
    }

    public void deleteByUnitTestId(PathshalaDbHelper db, int unitTestId) {
        String query = "DELETE FROM " + tableName + " WHERE UnitTestID = " + unitTestId;
        db.getWritableDatabase().execSQL(query);
    }

    public void createTable(SQLiteDatabase db) {
        // isRegularExam has no default here, unlike the upgrade path, but saveTestMaster always
        // writes it.
        db.execSQL("CREATE TABLE " + tableName + "(UnitTestID INT,UnitTestName TEXT,ClassID INT,SchoolId INT,MarksEntered INT DEFAULT 0," + isRegularExamColumn + " INT" + " )");
    }

    public List<TestMasterModel> getTestMastersBySchoolAndClass(int schoolId, int classId) {
        List<TestMasterModel> testMasterList = new ArrayList<>();
        // School and class ids are embedded as numbers. Rows whose SchoolId is NULL, such as those
        // present before addSchoolIdColumn ran, never match.
        String query = "SELECT  * FROM " + tableName + " WHERE SchoolId = " + schoolId + " AND ClassID = " + classId;
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // Placeholder entry listed first
        TestMasterModel dummy = new TestMasterModel();
        // The -1 ids and marks count set this entry apart from stored tests. With no stored tests,
        // the list holds only this entry.
        dummy.setUnitTestID(-1);
        dummy.setClassId(-1);
        dummy.setSchoolId(schoolId);
        dummy.setUnitTestName("Select Exam");
        dummy.setMarksEntered(-1);
        testMasterList.add(dummy);

        if (cursor.moveToFirst()) {
            do {
                TestMasterModel testMasterModel = new TestMasterModel();
                testMasterModel.setClassId(cursor.getInt(cursor.getColumnIndex("ClassID")));
                testMasterModel.setUnitTestName(cursor.getString(cursor.getColumnIndex("UnitTestName")));
                testMasterModel.setSchoolId(cursor.getInt(cursor.getColumnIndex("SchoolId")));
                testMasterModel.setUnitTestID(cursor.getInt(cursor.getColumnIndex("UnitTestID")));
                int isRegularExam = cursor.getInt(cursor.getColumnIndex(isRegularExamColumn));
                // Any value but 1, including the default 0 given to older rows by
                // addIsRegularExamColumn, makes the test not regular.
                testMasterModel.setRegularTest(isRegularExam == 1);

                // Looks up one details row for the same unit test and class. Because of limit 1,
                // that row's EnteredMarks stands for the whole unit test, and updateEnteredMarks
                // keeps this value equal across the unit test's rows.
                String testMasterDetailsQuery = "SELECT  * FROM " + TestMasterDetailsTable.tableName + " WHERE UnitTestID = " + testMasterModel.getUnitTestID() + " AND ClassID = " + classId + " limit 1";
                Cursor testMasterDetailsCursor = db.rawQuery(testMasterDetailsQuery, null);

                if (testMasterDetailsCursor.moveToFirst()) {
                    do {
                        testMasterModel.setMarksEntered(testMasterDetailsCursor.getInt(testMasterDetailsCursor.getColumnIndex(TestMasterDetailsTable.enteredMarksColumn)));
                    } while (testMasterDetailsCursor.moveToNext());
                    testMasterDetailsCursor.close();
                } else {
                    // Without any details row, the count comes from this table. For example, unit
                    // test 4 with no subjects stored shows its own MarksEntered, which defaults to
                    // 0.
                    testMasterModel.setMarksEntered(cursor.getInt(cursor.getColumnIndex("MarksEntered")));
                }
                testMasterList.add(testMasterModel);
            } while (cursor.moveToNext());
        }
        return testMasterList;
    }

    public void saveTestMaster(PathshalaDbHelper db, TestMasterModel testMasterModel) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("UnitTestID", testMasterModel.getUnitTestID());
        contentValues.put("UnitTestName", testMasterModel.getUnitTestName());
        contentValues.put("ClassID", testMasterModel.getClassId());
        contentValues.put("SchoolId", testMasterModel.getSchoolId());
        contentValues.put("MarksEntered", testMasterModel.getMarksEntered());
        // Stored as 1 or 0 so the list query can map it back by comparing with 1.
        contentValues.put(isRegularExamColumn, testMasterModel.isRegularTest() ? 1 : 0);
        db.getWritableDatabase().replace(tableName, null, contentValues);
    }

    public void updateMarksEntered(PathshalaDbHelper db, int unitTestId, int marksCount) {
        // Updates only this table's count. The list prefers EnteredMarks from the details table
        // whenever a details row exists, so this value shows only for unit tests without one.
        String query = "UPDATE " + tableName + " SET MarksEntered = " + marksCount + " WHERE UnitTestID = " + unitTestId;
        db.getWritableDatabase().execSQL(query);
    }

    public void addSchoolIdColumn(SQLiteDatabase db) {
        // No default is given, so rows already present get a NULL SchoolId and drop out of the
        // school filter in getTestMastersBySchoolAndClass.
        String query = "ALTER TABLE " + tableName + " ADD COLUMN SchoolId INT";
        try {
            db.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addMarksEnteredColumn(SQLiteDatabase db) {
        String query = "ALTER TABLE " + tableName + " ADD COLUMN MarksEntered INT DEFAULT 0";
        try {
            db.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addIsRegularExamColumn(SQLiteDatabase db) {
        // The default 0 marks every existing test as not regular after the upgrade. A repeated
        // call fails and the error is only printed.
        String query = "ALTER TABLE " + tableName + " ADD COLUMN " + isRegularExamColumn + " INT DEFAULT 0";
        try {
            db.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
