/*
 * Stores one attendance string per student in attendance_table, keyed by StudentID. createTable
 * builds the table and a unique index on StudentID. saveAttendance writes a whole batch in one
 * transaction with INSERT OR REPLACE, so a later save for the same student overwrites the earlier
 * row. getAttendance reads back the rows for one class, division and school. On save, the school
 * id written to every row comes from Constants, not from the Attendance objects.
 */
package com.qualetro.pathshala.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualetro.pathshala.jsonmodel.Attendance;
import com.qualetro.pathshala.wsdl.Constants;

import java.util.ArrayList;
import java.util.List;

public class AttendanceDao {

    PathshalaDbHelper dbHelper;
    /**
     * These names are used both to build the SQL and to look up cursor columns, so changing one
     * changes the schema that new installs get.
     */
    public String tableName = "attendance_table", attendanceStringColumn = "AttendanceString",
            idColumn = "_Id", studentIdColumn = "StudentID", schoolIdColumn = "school_id",
            classIdColumn = "class_id", divColumn = "div";

    public AttendanceDao(PathshalaDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    //Create Table
    public void createTable(SQLiteDatabase db) {
        // CREATE TABLE has no IF NOT EXISTS, so running this on an existing table throws. The
        // exception is printed and dropped, and the index statement after it is then skipped.
        try {
            String createTable = "CREATE TABLE " + tableName + "(" + attendanceStringColumn + " TEXT," + idColumn + " INT," + studentIdColumn + " INT PRIMARY KEY," + schoolIdColumn + " TEXT," + classIdColumn + " TEXT," + divColumn + " TEXT )";
            String createIndex = "CREATE UNIQUE INDEX student_index ON " + tableName + " (" + studentIdColumn + ")";
            db.execSQL(createTable);
            db.execSQL(createIndex);
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    //get Attendance

    public List<Attendance> getAttendance(PathshalaDbHelper dbHelper, String class_id, String div, String school_id) {
        List<Attendance> attendance_list = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + tableName + " where " + classIdColumn + " = ? AND " + divColumn + " = ? AND " + schoolIdColumn + " = ?";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Values are bound as selection arguments. String.valueOf turns a null argument into the
        // text "null", so a null class_id matches only rows whose class_id holds that text.
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(class_id), String.valueOf(div), String.valueOf(school_id)});

        // With no matching rows, the loop never runs and an empty list is returned, never null.
        if (c.moveToFirst()) {
            do {
                Attendance attendance = new Attendance();

                attendance.setId(c.getInt(c.getColumnIndex(idColumn)));

                attendance.setAttendanceString(c.getString(c.getColumnIndex(attendanceStringColumn)));

                attendance.setStudentID(c.getInt(c.getColumnIndex(studentIdColumn)));

                attendance.setSchool_code(c.getString(c.getColumnIndex(schoolIdColumn)));

                attendance.setClass_id(c.getString(c.getColumnIndex(classIdColumn)));

                attendance.setDiv(c.getString(c.getColumnIndex(divColumn)));

                attendance_list.add(attendance);

            } while (c.moveToNext());

        }
        c.close();
        return attendance_list;
    }

    //   Save Attendance; returns false when the batch could not be stored
    public boolean saveAttendance(List<Attendance> data) {
        try {
            // Replacement relies on the StudentID primary key: saving student 42 twice leaves one
            // row holding the second save's values.
            String addUpdateStudents = "INSERT OR REPLACE INTO " + tableName + "(" + attendanceStringColumn + " "
                    + " ," + idColumn + " "
                    + " ," + studentIdColumn + " "
                    + " ," + schoolIdColumn + " "
                    + " ," + classIdColumn
                    + " ," + divColumn
                    + " )VALUES ( ?,?,?,?,?,?)";
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The batch is all or nothing. If any row throws, setTransactionSuccessful is never
            // reached, endTransaction rolls back every row, and the outer catch returns false.
            db.beginTransaction();
            try {
            SQLiteStatement stmt = db.compileStatement(addUpdateStudents);
            // The school id is read once per batch and bound into every row, whatever school code
            // each Attendance object carries.
            String schoolId = Constants.getaschoolid();
            for (int i = 0; i < data.size(); i++) {
                String studentsCheck = "SELECT  * FROM " + tableName + " where " + studentIdColumn + "" + " ='" + data.get(i).getStudentID() + "'";
                // SQLiteStatement.bindString rejects null, so a null attendance string, class id
                // or division aborts and rolls back the whole batch.
                stmt.bindString(1, data.get(i).getAttendanceString());
                stmt.bindLong(2, data.get(i).getId());
                stmt.bindLong(3, data.get(i).getStudentID());
                stmt.bindString(4, schoolId);
                stmt.bindString(5, data.get(i).getClass_id());
                stmt.bindString(6, data.get(i).getDiv());
                stmt.execute();
                // The compiled statement is reused for each row, so its bindings are cleared
                // before the next student's values are bound.
                stmt.clearBindings();
            }
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            // An empty list commits an empty transaction and still returns true.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
