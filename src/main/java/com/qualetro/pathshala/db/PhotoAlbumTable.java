/*
 * Stores photo albums in a local SQLite table whose rows carry a student id, and reads them back
 * as Photo_Album_Bean lists. Every statement is built from the column-name fields. createTable
 * builds the full table, and the add...Column methods add later columns to a table built before
 * them. saveAll writes a batch in one transaction, and the two get methods keep only active rows
 * and collapse duplicates with GROUP BY. The delete and update methods change rows by the
 * Add_remove value and the student. createTable, deleteByStudentId and the ALTER methods use the
 * database they are given, and the rest open one through the shared PathshalaDbHelper.
 */
package com.qualetro.pathshala.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualetro.pathshala.beanclasses.Photo_Album_Bean;

import java.util.ArrayList;

public class PhotoAlbumTable {

    /**
     * Database source for the methods that are not handed a database; set once by the constructor.
     */
    PathshalaDbHelper dbHelper;

    /**
     * Table and column names are public and are joined into every statement here, so renaming one
     * changes the table layout, the queries and the inserts together.
     */
    public String tableName = "faculty_photo_album";
    public String eventPhotoIdColumn = "Event_Photo_ID";
    public String eventIdColumn = "Event_Id";
    public String schoolIdColumn = "School_Id";
    public String eventTitleColumn = "Event_Title";
    public String dateAddedColumn = "Date_Added";
    public String eventDateColumn = "EventDate";
    public String classIdColumn = "Class_ID";
    public String divIdColumn = "Div_ID";
    public String yearIdColumn = "Year_ID";
    public String isActiveColumn = "IsActive";
    public String isDeleteColumn = "IsDelete";
    public String eventNameColumn = "Event_Name";
    public String classColumn = "Class";
    public String divisionColumn = "Division";
    public String studentIdColumn = "Student_Id";
    public String classesColumn = "Classes";
    public String addRemoveColumn = "Add_remove";
    public String thumbUrlColumn = "thumb_url";
    public String photosCountColumn = "photos_count";
    public String monthNameColumn = "month_name";

    public PhotoAlbumTable(PathshalaDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Every column is TEXT, so ids, flags, dates and counts are all stored and read back as
     * strings. Without IF NOT EXISTS the statement throws if the table already exists.
     */
    public void createTable(SQLiteDatabase db) {

        String CREATE_TABLE = "CREATE TABLE " + tableName + "("
                + eventPhotoIdColumn + " TEXT,"
                + eventIdColumn + " TEXT,"
                + schoolIdColumn + " TEXT,"
                + eventTitleColumn + " TEXT,"
                + dateAddedColumn + " TEXT,"
                + eventDateColumn + " TEXT,"
                + classIdColumn + " TEXT,"
                + divIdColumn + " TEXT,"
                + yearIdColumn + " TEXT,"
                + isActiveColumn + " TEXT,"
                + isDeleteColumn + " TEXT,"
                + eventNameColumn + " TEXT,"
                + classColumn + " TEXT,"
                + divisionColumn + " TEXT,"
                + studentIdColumn + " TEXT,"
                + classesColumn + " TEXT,"
                + addRemoveColumn + " TEXT,"
                + thumbUrlColumn + " TEXT,"
                + photosCountColumn + " TEXT,"
                + monthNameColumn + " TEXT" +
                ")";

        String CREATE_INDEX = "CREATE UNIQUE INDEX " + tableName + "_index ON " + tableName + " (" + eventPhotoIdColumn
                + "," + studentIdColumn + ")";


        db.execSQL(CREATE_TABLE);

    }

    /**
     * Removes all rows of one student through the caller's database, so it can run inside the
     * caller's transaction. Any SQL error is printed and swallowed, and the table is left
     * unchanged.
     */
    public void deleteByStudentId(String studentId, SQLiteDatabase db) {

        try {
            String DELETE = "Delete from " + tableName + " where " + studentIdColumn + " = ?";
            db.execSQL(DELETE, new Object[]{studentId});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deletes only rows whose Add_remove and student id both match. Unlike deleteByStudentId, it
     * opens its own writable database and lets SQL errors propagate.
     */
    public void deleteByAddRemoveAndStudent(String addRemove, String studentId) {

        String DELETE = "Delete from " + tableName + " where " + addRemoveColumn + " = ? and " + studentIdColumn + " = ?";
        
        dbHelper.getWritableDatabase().execSQL(DELETE, new Object[]{addRemove, studentId});

    }

    /**
     * Returns one album per event for the given year, or an empty list. A row counts only when its
     * IsActive text is exactly 'true'. The query selects * while grouping by Event_Id, so SQLite
     * fills the other columns from one row of each group. For example, rows for event E1 from
     * students S1 and S2 give a single bean whose Student_Id is one of the two.
     */
    public ArrayList<Photo_Album_Bean> getAlbumsByYear(String yearId) {

        ArrayList<Photo_Album_Bean> beansList = new ArrayList<Photo_Album_Bean>();

        // Date_Added is TEXT, so DESC sorts by string comparison. The newest album comes first
        // only if the dates are stored in a sortable text form.
        String QUERY = "SELECT  * FROM " + tableName + " where " + yearIdColumn + " = ? AND " + isActiveColumn + " ='true' GROUP BY " + eventIdColumn + " "
                + " ORDER BY " + dateAddedColumn + " DESC";

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // String.valueOf turns a null yearId into the text "null", so a null argument matches no
        // year instead of failing the bind.
        Cursor cursor = db.rawQuery(QUERY, new String[]{String.valueOf(yearId)});

        // moveToFirst is false on an empty result, so the loop is skipped and the empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                Photo_Album_Bean bean = new Photo_Album_Bean();
                // Each column is looked up by name, so the mapping does not depend on the column
                // order that SELECT * returns.
                bean.setEvent_Photo_ID(cursor.getString(cursor.getColumnIndex(eventPhotoIdColumn)));
                bean.setEvent_Id(cursor.getString(cursor.getColumnIndex(eventIdColumn)));
                bean.setSchool_Id(cursor.getString(cursor.getColumnIndex(schoolIdColumn)));
                bean.setEvent_Title(cursor.getString(cursor.getColumnIndex(eventTitleColumn)));
                bean.setDate_Added(cursor.getString(cursor.getColumnIndex(dateAddedColumn)));
                bean.setEventDate(cursor.getString(cursor.getColumnIndex(eventDateColumn)));
                bean.setClass_ID(cursor.getString(cursor.getColumnIndex(classIdColumn)));
                bean.setDiv_ID(cursor.getString(cursor.getColumnIndex(divIdColumn)));
                bean.setYear_ID(cursor.getString(cursor.getColumnIndex(yearIdColumn)));
                bean.setIsActive(cursor.getString(cursor.getColumnIndex(isActiveColumn)));
                bean.setIsDelete(cursor.getString(cursor.getColumnIndex(isDeleteColumn)));
                bean.setEvent_Name(cursor.getString(cursor.getColumnIndex(eventNameColumn)));
                bean.setClass(cursor.getString(cursor.getColumnIndex(classColumn)));
                bean.setDivision(cursor.getString(cursor.getColumnIndex(divisionColumn)));
                bean.setStudent_Id(cursor.getString(cursor.getColumnIndex(studentIdColumn)));
                bean.setClasses(cursor.getString(cursor.getColumnIndex(classesColumn)));
                bean.setAdd_remove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                bean.setThumb_url(cursor.getString(cursor.getColumnIndex(thumbUrlColumn)));
                bean.setPhotos_count(cursor.getString(cursor.getColumnIndex(photosCountColumn)));
                bean.setMonth_name(cursor.getString(cursor.getColumnIndex(monthNameColumn)));

                beansList.add(bean);
            } while (cursor.moveToNext());
        }


        cursor.close();
        return beansList;
    }

    /**
     * Works like getAlbumsByYear but filters on one event and groups by Event_Photo_ID. The same
     * album stored for several students therefore comes back once, with its other columns taken
     * from one of those rows.
     */
    public ArrayList<Photo_Album_Bean> getAlbumsByEvent(String eventId) {

        ArrayList<Photo_Album_Bean> beansList = new ArrayList<>();

        String QUERY = "SELECT  * FROM " + tableName + " where " + eventIdColumn + " = ? "
                + "AND " + isActiveColumn + " ='true' GROUP BY " + eventPhotoIdColumn + " "
                + "ORDER BY " + dateAddedColumn + " DESC";

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(QUERY, new String[]{String.valueOf(eventId)});

        if (cursor.moveToFirst()) {
            do {
                Photo_Album_Bean bean = new Photo_Album_Bean();
                bean.setEvent_Photo_ID(cursor.getString(cursor.getColumnIndex(eventPhotoIdColumn)));
                bean.setEvent_Id(cursor.getString(cursor.getColumnIndex(eventIdColumn)));
                bean.setSchool_Id(cursor.getString(cursor.getColumnIndex(schoolIdColumn)));
                bean.setEvent_Title(cursor.getString(cursor.getColumnIndex(eventTitleColumn)));
                bean.setDate_Added(cursor.getString(cursor.getColumnIndex(dateAddedColumn)));
                bean.setEventDate(cursor.getString(cursor.getColumnIndex(eventDateColumn)));
                bean.setClass_ID(cursor.getString(cursor.getColumnIndex(classIdColumn)));
                bean.setDiv_ID(cursor.getString(cursor.getColumnIndex(divIdColumn)));
                bean.setYear_ID(cursor.getString(cursor.getColumnIndex(yearIdColumn)));
                bean.setIsActive(cursor.getString(cursor.getColumnIndex(isActiveColumn)));
                bean.setIsDelete(cursor.getString(cursor.getColumnIndex(isDeleteColumn)));
                bean.setEvent_Name(cursor.getString(cursor.getColumnIndex(eventNameColumn)));
                bean.setClass(cursor.getString(cursor.getColumnIndex(classColumn)));
                bean.setDivision(cursor.getString(cursor.getColumnIndex(divisionColumn)));
                bean.setStudent_Id(cursor.getString(cursor.getColumnIndex(studentIdColumn)));
                bean.setClasses(cursor.getString(cursor.getColumnIndex(classesColumn)));
                bean.setAdd_remove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                bean.setThumb_url(cursor.getString(cursor.getColumnIndex(thumbUrlColumn)));
                bean.setPhotos_count(cursor.getString(cursor.getColumnIndex(photosCountColumn)));
                bean.setMonth_name(cursor.getString(cursor.getColumnIndex(monthNameColumn)));

                beansList.add(bean);
            } while (cursor.moveToNext());
        }


        cursor.close();
        return beansList;
    }

    /**
     * The batch runs in one transaction, and setTransactionSuccessful is reached only after the
     * last row. Any exception, such as bindString rejecting a null value from a getter, ends the
     * transaction unmarked, and none of the batch is kept. An empty list commits an empty
     * transaction.
     */
    public void saveAll(ArrayList<Photo_Album_Bean> beansList) {

        // Twenty columns match twenty placeholders, and the bind indices below follow this order,
        // so a new column needs the list, the placeholder count and the indices changed together.
        // OR REPLACE replaces a row only when a unique constraint conflicts.
        String INSERT = "INSERT OR REPLACE INTO " + tableName + "(" +
                eventPhotoIdColumn + "  ,"
                + eventIdColumn + "  ,"
                + schoolIdColumn + "  ,"
                + eventTitleColumn + "  ,"
                + dateAddedColumn + "  ,"
                + eventDateColumn + "  ,"
                + classIdColumn + "  ,"
                + divIdColumn + "  ,"
                + yearIdColumn + "  ,"
                + isActiveColumn + "  ,"
                + isDeleteColumn + "  ,"
                + eventNameColumn + "  ,"
                + classColumn + "  ,"
                + divisionColumn + "  ,"
                + studentIdColumn + "  ,"
                + classesColumn + " ,"
                + addRemoveColumn + " ,"
                + thumbUrlColumn + " ,"
                + photosCountColumn + " ,"
                + monthNameColumn +
                ")"
                + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";


        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        SQLiteStatement statement = null;
        try {
        // The statement is compiled once and reused for every bean. clearBindings after each
        // execute resets all twenty parameters before the next row is bound.
        statement = db.compileStatement(INSERT);

        for (int index = 0; index < beansList.size(); index++) {
            statement.bindString(1, beansList.get(index).getEvent_Photo_ID());
            statement.bindString(2, beansList.get(index).getEvent_Id());
            statement.bindString(3, beansList.get(index).getSchool_Id());
            statement.bindString(4, beansList.get(index).getEvent_Title());
            statement.bindString(5, beansList.get(index).getDate_Added());
            statement.bindString(6, beansList.get(index).getEventDate());
            statement.bindString(7, beansList.get(index).getClass_ID());
            statement.bindString(8, beansList.get(index).getDiv_ID());
            statement.bindString(9, beansList.get(index).getYear_ID());
            statement.bindString(10, beansList.get(index).getIsActive());
            statement.bindString(11, beansList.get(index).getIsDelete());
            statement.bindString(12, beansList.get(index).getEvent_Name());
            statement.bindString(13, beansList.get(index).getClasss());
            statement.bindString(14, beansList.get(index).getDivision());
            statement.bindString(15, beansList.get(index).getStudent_Id());
            statement.bindString(16, beansList.get(index).getClasses());
            statement.bindString(17, beansList.get(index).getAdd_remove());
            statement.bindString(18, beansList.get(index).getThumb_url());
            statement.bindString(19, beansList.get(index).getPhotos_count());
            statement.bindString(20, beansList.get(index).getMonth_name());
            statement.execute();
            statement.clearBindings();
        }

        db.setTransactionSuccessful();
        } finally {
            // The statement is released before endTransaction. endTransaction commits when the
            // transaction was marked successful and rolls back otherwise.
            if (statement != null) {
                statement.close();
            }
            db.endTransaction();
        }
    }

    /**
     * There is no WHERE clause, so every row of the table gets this Add_remove value. A later
     * deleteByAddRemoveAndStudent with the same value then matches every row of that student.
     */
    public void updateAddRemove(String addRemove) {

        String UPDATE = "update " + tableName + " set " + addRemoveColumn + "=?";

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL(UPDATE, new Object[]{addRemove});
    }

    /**
     * Adds Classes to a table built before the column existed. If the column is already present,
     * SQLite rejects the ALTER and the error is only printed. Calling this again, or on a table
     * made by createTable, leaves the table unchanged.
     */
    public void addClassesColumn(SQLiteDatabase db) {

        String ALTER = "ALTER TABLE " + tableName + " ADD COLUMN " + classesColumn + " TEXT ";

        try {
            db.execSQL(ALTER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each ALTER has its own try, so a failure adding thumb_url, for instance because the column
     * already exists, still lets photos_count be added.
     */
    public void addThumbAndCountColumns(SQLiteDatabase db) {
        String ALTER1 = "ALTER TABLE " + tableName + " ADD COLUMN " + thumbUrlColumn + " TEXT ";
        try {
            db.execSQL(ALTER1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String ALTER2 = "ALTER TABLE " + tableName + " ADD COLUMN " + photosCountColumn + " TEXT ";
        try {
            db.execSQL(ALTER2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Follows the same pattern for month_name: an error from a column that already exists is
     * printed and ignored.
     */
    public void addMonthNameColumn(SQLiteDatabase db) {
        String ALTER = "ALTER TABLE " + tableName + " ADD COLUMN " + monthNameColumn + " TEXT ";
        try {
            db.execSQL(ALTER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
