/*
 * Holds the column names of the faculty photo album table and creates that table with every column
 * stored as TEXT. Only createTable touches the database, and it works on the connection it is
 * given rather than on the stored helper.
 */
package com.qualetro.pathshalaadmin.database;

import android.database.sqlite.SQLiteDatabase;

public class FacultyPhotoAlbumTable {
    public String tableName = "faculty_photo_album";
    public String photoId = "Event_Photo_ID";
    public String eventId = "Event_Id";
    public String schoolId = "School_Id";
    public String eventTitle = "Event_Title";
    public String dateAdded = "Date_Added";
    public String eventDate = "EventDate";
    public String classId = "Class_ID";
    public String divId = "Div_ID";
    public String yearId = "Year_ID";
    public String isActive = "IsActive";
    public String isDelete = "IsDelete";
    public String eventName = "Event_Name";
    public String className = "Class";
    public String division = "Division";
    public String studentId = "Student_Id";
    public String addRemove = "Add_remove";

    AdminDatabaseHelper dbHelper;

    public FacultyPhotoAlbumTable(AdminDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;

    }

    /**
     * Plain CREATE TABLE throws if the table already exists; this is called from onCreate and the
     * version-2 upgrade step, each of which runs once per database.
     */
    public void createTable(SQLiteDatabase db) {
        String CREATE_TABLE = "CREATE TABLE " + tableName + "(" + photoId
                + " TEXT," + eventId + " TEXT," + schoolId + " TEXT,"
                + eventTitle + " TEXT," + dateAdded + " TEXT," + eventDate
                + " TEXT," + classId + " TEXT," + divId + " TEXT," + yearId + " TEXT,"
                + isActive + " TEXT," + isDelete + " TEXT," + eventName + " TEXT,"
                + className + " TEXT," + division + " TEXT," + studentId + " TEXT,"
                + addRemove + " TEXT)";

        String INDEX_CREATE = "CREATE UNIQUE INDEX faculty_photo_album_index ON " + tableName + " (" + photoId + "," + studentId + ")";
        db.execSQL(CREATE_TABLE);


    }
}
