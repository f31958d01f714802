/*
 * Holds the column names of the faculty photos table and creates that table, with every column as
 * TEXT, plus a unique index on its ID column.
 */
package com.qualetro.pathshalaadmin.database;

import android.database.sqlite.SQLiteDatabase;

public class FacultyPhotosTable {
    public String tableName = "faculty_photos";
    public String id = "ID";
    public String eventPhotoId = "Event_PhotoID";
    public String filePath = "FilePath";
    public String fileName = "FileName";
    public String isDelete = "IsDelete";
    public String isActive = "IsActive";
    public String studentId = "Student_Id";
    public String addRemove = "Add_remove";

    AdminDatabaseHelper dbHelper;

    public FacultyPhotosTable(AdminDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;

    }

    public void createTable(SQLiteDatabase db) {
        String CREATE_TABLE = "CREATE TABLE " + tableName + "(" + id
                + " TEXT," + eventPhotoId + " TEXT," + filePath + " TEXT,"
                + fileName + " TEXT," + isDelete + " TEXT," + isActive
                + " TEXT," + studentId + " TEXT," + addRemove + " TEXT)";
        // With this index, inserting a second row with the same non-null ID hits the unique
        // constraint, while SQLite still allows several rows whose ID is null.
        String INDEX_CREATE = "CREATE UNIQUE INDEX faculty_photos_index ON " + tableName + " (" + id + ")";
        db.execSQL(CREATE_TABLE);
        db.execSQL(INDEX_CREATE);
    }
}
