/*
 * Builds the table from the bean's key list, adds columns in later schema versions, and moves
 * beans in and out by column position only. insertStudentDetails binds the bean's value list in
 * key order, and query reads every column of a row back into a list for the bean's list
 * constructor. Lookups by student id, single-column reads, deletes and profile updates each get
 * the database from the helper on every call and run as single statements. The many same-result
 * methods forward to getStudentDetails, getDivisionId, getClassId or deleteStudent.
 */
package com.qualetro.pathshala.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualetro.pathshala.beanclasses.StudentDetail_Bean;

import java.util.ArrayList;

/**
 * Data access for the studentdetail table: one row per student account stored on this device,
 * written from the login reply. The columns are the 41 keys of StudentDetail_Bean.serJesonFealds,
 * in that order, so a row read back by position builds the bean with its list constructor.
 */
public class TeacherTable {
    /**
     * Supplies the database on every call; no handle or cursor is kept open between calls.
     */
    PathshalaDbHelper dbHelper;
    /**
     * These names are placed into SQL text unquoted, so each must be a plain identifier of a
     * column that exists in the table.
     */
    public String tableName = "studentdetail", idColumn = "Student_Id", schoolIdColumn = "School_Id",
            divIdColumn = "Div_Id", classIdColumn = "Class_Id", genderColumn = "Gender", dobColumn = "dob",
            presentAddressColumn = "Present_Address", presentCityColumn = "Present_City", presentPinColumn = "Present_Pin",
            presentStateColumn = "Present_State", imagePathColumn = "ImagePath", gcmUpdatedColumn = "gcmUpdated",
            contact1Column = "ContactNo1", contact2Column = "ContactNo2", udisedNoColumn = "UDISED_NO";

    public TeacherTable(PathshalaDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    // Every column is TEXT, like the login reply's values once stored as strings.
    public void createTable(SQLiteDatabase db) {
        // Builds one TEXT column per bean key, comma-separated: keys a and b give CREATE TABLE
        // studentdetail(a TEXT,b TEXT).
        StringBuilder sql = new StringBuilder("CREATE TABLE " + tableName + "(");
        ArrayList<String> columns = new StudentDetail_Bean().serJesonFealds;
        for (int i = 0; i < columns.size(); i++) {
            sql.append(i == 0 ? "" : ",").append(columns.get(i)).append(" TEXT");
        }
        db.execSQL(sql.append(")").toString());
        // The unique index on the student id lets a second login of the same student replace its row.
        db.execSQL("CREATE UNIQUE INDEX studentdetail_index ON " + tableName + " (" + idColumn + ")");
    }

    // The columns below were added after the first schema; ALTER TABLE appends them, so the
    // column order stays the bean's order.
    public void upgradeToVersion35(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + gcmUpdatedColumn + " TEXT");
    }

    public void upgradeToVersion43(SQLiteDatabase db) {
        // Each ADD COLUMN is its own statement because SQLite's ALTER TABLE adds one column at a
        // time; rows already stored get null in the new columns.
        db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + contact1Column + " TEXT");
        db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + contact2Column + " TEXT");
        db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + udisedNoColumn + " TEXT");
    }

    /** Stores beans built with the list constructor (the login parser's), replacing rows of the same student. */
    public void insertStudentDetails(ArrayList<StudentDetail_Bean> students) {
        // INSERT without a column list binds by position, so the bean's value list must hold
        // exactly the table's column count in table order, or execSQL throws.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ArrayList<String> columns = new StudentDetail_Bean().serJesonFealds;
        // With the unique index on Student_Id, INSERT OR REPLACE deletes an existing row of the
        // same student before inserting, so a repeated login leaves one row.
        StringBuilder sql = new StringBuilder("INSERT OR REPLACE INTO " + tableName + " VALUES (");
        for (int i = 0; i < columns.size(); i++) {
            // One placeholder per key, so 41 keys give 41 marks; the SQL text is built once and
            // reused for every student.
            sql.append(i == 0 ? "?" : ",?");
        }
        sql.append(")");
        for (StudentDetail_Bean student : students) {
            Object[] values = new Object[columns.size()];
            for (int i = 0; i < values.length; i++) {
                // Value i comes from the same position as key i; null is stored as an empty
                // string, so columns written here never read back as null.
                String value = student.getSerJesonFealdsValue().get(i);
                values[i] = value == null ? "" : value;
            }
            // Each student is a separate statement with no surrounding transaction, so a failure
            // part-way leaves the earlier students stored.
            db.execSQL(sql.toString(), values);
        }
    }

    /**
     * where is appended directly after the table name, so it must be empty or begin with a space,
     * and args fills its ? marks.
     */
    ArrayList<StudentDetail_Bean> query(String where, String[] args) {
        ArrayList<StudentDetail_Bean> students = new ArrayList<StudentDetail_Bean>();
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT * FROM " + tableName + where, args);
        // When moveToFirst is false there are no rows, and the result is an empty list rather than
        // null.
        if (cursor.moveToFirst()) {
            do {
                ArrayList<String> values = new ArrayList<String>();
                // Reads every column by index in table order, so the list constructor gets values
                // in the order insertStudentDetails wrote them; columns added by ALTER come last.
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    values.add(cursor.getString(i));
                }
                students.add(new StudentDetail_Bean(values));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return students;
    }

    /** Every stored student, in insertion order. */
    public ArrayList<StudentDetail_Bean> getStudentDetails() {
        // The empty where string leaves a plain SELECT with no filter and no ORDER BY.
        return query("", null);
    }

    public ArrayList<StudentDetail_Bean> getAll() {
        return getStudentDetails();
    }

    public ArrayList<StudentDetail_Bean> getAllStudents() {
        return getStudentDetails();
    }

    public ArrayList<StudentDetail_Bean> getAllUsers() {
        return getStudentDetails();
    }

    /** The rows (zero or one) of the student with this id; the app's USER_ID of a student is its Student_Id. */
    public ArrayList<StudentDetail_Bean> getStudentDetails(String studentId) {
        // The id is bound as a parameter and compared as TEXT, so "007" does not match a stored
        // "7".
        return query(" WHERE " + idColumn + " = ?", new String[]{studentId});
    }

    public ArrayList<StudentDetail_Bean> getStudentsById(String studentId) {
        return getStudentDetails(studentId);
    }

    public ArrayList<StudentDetail_Bean> getByUserId(String studentId) {
        return getStudentDetails(studentId);
    }

    public ArrayList<StudentDetail_Bean> getDetailsByUserId(String studentId) {
        return getStudentDetails(studentId);
    }

    public ArrayList<StudentDetail_Bean> findById(String studentId) {
        return getStudentDetails(studentId);
    }

    public ArrayList<StudentDetail_Bean> findByUserId(String studentId) {
        return getStudentDetails(studentId);
    }

    public ArrayList<StudentDetail_Bean> getTeacherById(String studentId) {
        return getStudentDetails(studentId);
    }

    public ArrayList<StudentDetail_Bean> loadStudentDetails(String studentId) {
        return getStudentDetails(studentId);
    }

    public boolean hasRecords() {
        // COUNT(*) always yields exactly one row, so moveToFirst needs no check here.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + tableName, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count > 0;
    }

    /** One column of the student's row, or null when the student is not stored. */
    String getColumn(String column, String studentId) {
        // column is placed into the SQL text; the callers in this class pass only its column-name
        // fields.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT " + column + " FROM " + tableName
                + " WHERE " + idColumn + " = ?", new String[]{studentId});
        // Only the first row is read; the unique index on Student_Id keeps the match to at most
        // one row.
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }

    public String getSchoolCode(String studentId) {
        return getColumn(schoolIdColumn, studentId);
    }

    public String getClassId(String studentId) {
        return getColumn(classIdColumn, studentId);
    }

    // The callers below send this value as the request's division id (DivisionId / Div_Id).
    public String getDivisionId(String studentId) {
        return getColumn(divIdColumn, studentId);
    }

    public String getEmpIdByUserId(String studentId) {
        return getDivisionId(studentId);
    }

    public String getTeacherId(String studentId) {
        return getDivisionId(studentId);
    }

    public String getYearId(String studentId) {
        return getDivisionId(studentId);
    }

    public String getEmail(String studentId) {
        return getDivisionId(studentId);
    }

    // Sent as the request's ClassID.
    public String getKey(String studentId) {
        return getClassId(studentId);
    }

    public void deleteStudent(String studentId) {
        // An id with no row is not an error; the statement simply deletes nothing.
        dbHelper.getWritableDatabase().execSQL("DELETE FROM " + tableName + " WHERE " + idColumn + " = ?",
                new Object[]{studentId});
    }

    public void deleteById(String studentId) {
        deleteStudent(studentId);
    }

    public void deleteUser(String studentId) {
        deleteStudent(studentId);
    }

    public void updateStudentProfile(String dob, String gender, String address, String city, String state,
                                     String pin, String studentId, String contact1, String contact2) {
        // Bind order must follow the SET order, with the id last for WHERE: studentId is the
        // seventh parameter but is bound ninth, after contact1 and contact2.
        dbHelper.getWritableDatabase().execSQL("UPDATE " + tableName + " SET " + dobColumn + " = ?, "
                + genderColumn + " = ?, " + presentAddressColumn + " = ?, " + presentCityColumn + " = ?, "
                + presentStateColumn + " = ?, " + presentPinColumn + " = ?, " + contact1Column + " = ?, "
                + contact2Column + " = ? WHERE " + idColumn + " = ?",
                new Object[]{dob, gender, address, city, state, pin, contact1, contact2, studentId});
    }

    public void updateProfileImage(String imagePath, int studentId) {
        // String.valueOf turns the int id into text, so 12 matches a stored "12" in the TEXT
        // column.
        dbHelper.getWritableDatabase().execSQL("UPDATE " + tableName + " SET " + imagePathColumn + " = ? WHERE "
                + idColumn + " = ?", new Object[]{imagePath, String.valueOf(studentId)});
    }
}
