/*
 * Maps one notification template row between SQLite and a plain object, and supplies the table's
 * schema steps. createTable builds the table with a unique index, and upgradeToVersion65 adds the
 * school_id column to a table made without it. insertData writes a model through replace.
 * getAllNotificationTemplates reads a school's templates behind a fixed placeholder entry, and
 * getNotificationTemplateById reads one template by template_id. Column names come from the shared
 * KEY_ constants, so reads, writes and the schema use the same names.
 */
package com.qualetro.pathshala.jsonmodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualetro.pathshala.db.PathshalaDbHelper;

import java.util.ArrayList;
import java.util.List;

public class NotificationTemplateModel {

    private static transient String TAG = NotificationTemplateModel.class
            .getSimpleName();

    /**
     * Table name used by every query, insert and schema statement in this class.
     */
    public static final transient String KEY_TABLE_NOTIFICATON_TEMPLATE_MASTER = "notification_template_master";

    public static final transient String KEY_ID = "_id";
    /**
     * Declared as the primary key in createTable, so replace in insertData overwrites an existing
     * row with the same template_id.
     */
    public static final transient String KEY_TEMPLATE_ID = "template_id";

    public static final transient String KEY_NAME = "_name";
    public static final transient String KEY_TEMPLATE = "template";
    public static final transient String KEY_ISACTIVE = "isActive";
    public static final transient String KEY_ISDELETED = "isDeleted";
    public static final transient String KEY_SCHOOL_ID = "school_id";

    String name;

    String template;

    /**
     * Stored as 1 or 0 by insertData; neither read method fills it, so the models they return keep
     * false.
     */
    boolean IsActive;

    boolean IsDelete;

    int Temp_Id;

    int SchoolID;

    /**
     * Any failure, such as the table already existing, is caught and printed rather than thrown,
     * so the caller gets no signal that creation failed.
     */
    public void createTable(SQLiteDatabase db) {

        try {

            db.execSQL("CREATE TABLE "
                    + KEY_TABLE_NOTIFICATON_TEMPLATE_MASTER + "(" + KEY_ID
                    + " INT AUTOINCREAMENT," + KEY_TEMPLATE_ID
                    + " INT PRIMARY KEY, " + KEY_NAME + " TEXT, "
                    + KEY_TEMPLATE + " TEXT, " + KEY_ISACTIVE + " INT, "
                    + KEY_ISDELETED + " INT," + KEY_SCHOOL_ID + " INT)");

            // The index covers the pair of _id and template_id, and this statement runs only if
            // the table statement above did not throw.
            db.execSQL("CREATE UNIQUE INDEX notificationtemplatemaster_index ON "
                    + KEY_TABLE_NOTIFICATON_TEMPLATE_MASTER
                    + " ("
                    + KEY_ID
                    + "," + KEY_TEMPLATE_ID + ")");

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Returns one more entry than there are matching rows, because index 0 is always the
     * placeholder: a school with no templates yields a list of size 1, and one with 3 rows yields
     * 4.
     */
    public List<NotificationTemplateModel> getAllNotificationTemplates(
            PathshalaDbHelper db, String SchoolID) {

        List<NotificationTemplateModel> list = new ArrayList<NotificationTemplateModel>();

        String selectquery = "SELECT  * FROM "
                + KEY_TABLE_NOTIFICATON_TEMPLATE_MASTER + " WHERE "
                + KEY_SCHOOL_ID + "=?";

        SQLiteDatabase mSqLiteDatabase = db.getWritableDatabase();
        // The school id is bound as a query argument rather than joined into the SQL text.
        Cursor cursor = mSqLiteDatabase.rawQuery(selectquery,
                new String[]{String.valueOf(SchoolID)});

        // Placeholder entry shown first in the selection list
        NotificationTemplateModel obj = new NotificationTemplateModel();

        // Id 0 and an empty template mark the placeholder, so a selection at index 0 can be told
        // apart from a real template.
        obj.setTemp_Id(0);
        obj.setTemplate("");
        obj.setName("-- Select One --");

        list.add(obj);

        if (cursor.moveToFirst()) {
            do {
                NotificationTemplateModel model = new NotificationTemplateModel();

                // Columns are looked up by name through getColumnIndex, so the column order in the
                // table does not matter.
                model.setName(cursor.getString(cursor
                        .getColumnIndex(KEY_NAME)));
                model.setTemplate(cursor.getString(cursor
                        .getColumnIndex(KEY_TEMPLATE)));
                model.setTemp_Id(cursor.getInt(cursor
                        .getColumnIndex(KEY_TEMPLATE_ID)));
                model.setSchoolID(cursor.getInt(cursor
                        .getColumnIndex(KEY_SCHOOL_ID)));

                list.add(model);

            } while (cursor.moveToNext());
        }
        // The cursor is closed before returning, while the database handle is left open.
        cursor.close();
        return list;
    }

    public String getName() {
        return name;
    }

    /**
     * Keeps the last row the loop reads. With no match it returns a fresh model rather than null,
     * whose name and template are null and whose Temp_Id is 0. School id and the flags are never
     * filled here.
     */
    public NotificationTemplateModel getNotificationTemplateById(
            PathshalaDbHelper db, int _id) {

        NotificationTemplateModel templatemodel = new NotificationTemplateModel();
        String selectquery = "SELECT  * FROM "
                + KEY_TABLE_NOTIFICATON_TEMPLATE_MASTER + " where "
                + KEY_TEMPLATE_ID + " = '" + _id + "'";

        SQLiteDatabase mSqLiteDatabase = db.getWritableDatabase();
        Cursor cursor = mSqLiteDatabase.rawQuery(selectquery, null);

        if (cursor.moveToFirst()) {
            do {

                templatemodel = new NotificationTemplateModel();

                templatemodel.setName(cursor.getString(cursor
                        .getColumnIndex(KEY_NAME)));
                templatemodel.setTemplate(cursor.getString(cursor
                        .getColumnIndex(KEY_TEMPLATE)));
                templatemodel.setTemp_Id(cursor.getInt(cursor
                        .getColumnIndex(KEY_TEMPLATE_ID)));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return templatemodel;
    }

    public int getSchoolID() {
        return SchoolID;
    }

    public int getTemp_Id() {
        return Temp_Id;
    }

    public String getTemplate() {
        return template;
    }

    public int insertData(PathshalaDbHelper db, NotificationTemplateModel model) {

        int therowinserted = 0;
        ContentValues mContentValues = new ContentValues();
        mContentValues.put(KEY_TEMPLATE_ID, model.getTemp_Id());
        mContentValues.put(KEY_NAME, model.getName());
        mContentValues.put(KEY_TEMPLATE, model.getTemplate());
        // Booleans are stored as integers: isActive true becomes 1 and false becomes 0.
        mContentValues.put(KEY_ISACTIVE, (model.isActive() ? 1 : 0));
        mContentValues.put(KEY_ISDELETED, (model.isDelete() ? 1 : 0));
        mContentValues.put(KEY_SCHOOL_ID, model.getSchoolID());

        SQLiteDatabase mSqLiteDatabase = db.getWritableDatabase();
        // Inserting or replacing row; 2nd argument is the nullColumnHack
        therowinserted = (int) mSqLiteDatabase.replace(
                KEY_TABLE_NOTIFICATON_TEMPLATE_MASTER, null, mContentValues);
        db.onTablesCreated();
        // closing connection
        db.close();

        // Returns the row id from replace, cast to int; SQLiteDatabase.replace returns -1 when the
        // write fails.
        return therowinserted;
    }

    public boolean isActive() {
        return IsActive;
    }

    public boolean isDelete() {
        return IsDelete;
    }

    public void setIsActive(boolean isActive) {
        IsActive = isActive;
    }

    public void setIsDelete(boolean isDelete) {
        IsDelete = isDelete;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSchoolID(int schoolID) {
        SchoolID = schoolID;
    }

    public void setTemp_Id(int temp_Id) {
        Temp_Id = temp_Id;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    /**
     * Catches and prints any failure, for example when the column already exists, so a second call
     * does not throw.
     */
    public void upgradeToVersion65(SQLiteDatabase db) {

        try {

            db.execSQL("ALTER TABLE "
                    + KEY_TABLE_NOTIFICATON_TEMPLATE_MASTER + " ADD COLUMN "
                    + KEY_SCHOOL_ID + " INT");

        } catch (Exception e) {

            e.printStackTrace();
        }

    }
}
