/*
 * Keeps a local log of upload jobs in upload_jobs, one row per job identified by a text upload_id.
 * Each row also holds the job data, a status, an added timestamp, faculty and school ids, a
 * notification id and a job type. Rows are inserted whole from an UploadLog_Bean. They are later
 * updated in place to set the notification id or to mark the job complete with status 1, and read
 * back into a bean by id. The two add-column methods bring tables made with the older schema up to
 * the current columns.
 */
package com.qualetro.pathshala.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualetro.pathshala.beanclasses.UploadLog_Bean;

public class UploadJobDao
{
    PathshalaDbHelper dbHelper;
    public String tableName = "upload_jobs", idColumn = "upload_id", dataColumn = "upload_data", statusColumn = "upload_status", addedColumn = "upload_added", facultyIdColumn = "faculty_id", schoolIdColumn = "school_id", notificationIdColumn = "upload_notification_id", jobTypeColumn = "upload_job_type";

    public UploadJobDao(PathshalaDbHelper dbHelper)
    {
        this.dbHelper = dbHelper;
    }

    //Create a Table|
    public void createTable(SQLiteDatabase db)
    {
        // upload_id is NOT NULL but has no uniqueness constraint here, so two inserts with the
        // same id create two rows.
        String createTable = "CREATE TABLE " + tableName + "(" + idColumn + " TEXT NOT NULL," + dataColumn + " TEXT," + statusColumn + " INT," + addedColumn + " LONG," + facultyIdColumn + " TEXT," + schoolIdColumn + " TEXT," + notificationIdColumn + " INT DEFAULT 0 NOT NULL," + jobTypeColumn + " TEXT)";
        // The index statement is built but not executed.
        String createIndex = "CREATE UNIQUE INDEX upload_jobs_index ON " + tableName + " (" + idColumn + ")";
        db.execSQL(createTable);
    }

    public UploadLog_Bean getUploadLog(String upload_id)
    {
        // When no row matches, this empty bean is returned rather than null.
        UploadLog_Bean log = new UploadLog_Bean();
        // Excecute the query.
        String selectQuery = "SELECT  * FROM " + tableName + "  where " + idColumn + " = ?";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(upload_id)});
        // looping through all matching upload jobs
        if (c.moveToFirst())
        {
            // Each matching row overwrites the same bean, so when several rows share an id, the
            // last row the cursor returns wins.
            do
            {
                log.setUpload_id(c.getString(c.getColumnIndex(idColumn)));
                log.setUpload_data(c.getString(c.getColumnIndex(dataColumn)));
                log.setUpload_status(c.getInt(c.getColumnIndex(statusColumn)));
                log.setUpload_added(c.getLong(c.getColumnIndex(addedColumn)));
                log.setFaculty_id(c.getString(c.getColumnIndex(facultyIdColumn)));
                log.setSchool_id(c.getString(c.getColumnIndex(schoolIdColumn)));
                log.setUpload_notification_id(c.getInt(c.getColumnIndex(notificationIdColumn)));
                log.setUpload_job_type(c.getString(c.getColumnIndex(jobTypeColumn)));
            } while (c.moveToNext());
        }
        return log;
    }

    //Insert into Table|
    public int insertUploadLog(UploadLog_Bean uploadLog_bean)
    {
        // Returns SQLite's row id cast to int. SQLiteDatabase.insert reports a failed insert as -1
        // instead of throwing, so callers see -1 on failure.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(idColumn, uploadLog_bean.getUpload_id());
        values.put(dataColumn, uploadLog_bean.getUpload_data());
        values.put(this.statusColumn, uploadLog_bean.getUpload_status());
        values.put(this.addedColumn, uploadLog_bean.getUpload_added());
        values.put(this.facultyIdColumn, uploadLog_bean.getFaculty_id());
        values.put(this.schoolIdColumn, uploadLog_bean.getSchool_id());
        values.put(this.notificationIdColumn, uploadLog_bean.getUpload_notification_id());
        values.put(this.jobTypeColumn, uploadLog_bean.getUpload_job_type());
        // Inserting Row
        return (int) db.insert(tableName, null, values);
    }

    public void updateNotificationId(String upload_id, int notification_id)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The notification id is an int concatenated into the SQL, while upload_id is bound. Every
        // row with that id is updated, and an unknown id changes nothing.
        db.execSQL("update " + tableName + " set " + notificationIdColumn + "=" + notification_id + " where " + idColumn + " = ?", new Object[]{String.valueOf(upload_id)});
    }


    public void markUploadComplete(String upload_id)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Status 1 means complete. A fresh row keeps whatever status the bean held at insert time
        // until this runs.
        db.execSQL("update " + tableName + " set " + statusColumn + "=1 where " + idColumn + " = ?", new Object[]{String.valueOf(upload_id)});
    }

    //ALTER table for Database Add column
    public void addNotificationIdColumn(SQLiteDatabase db)
    {
        // SQLite only allows adding a NOT NULL column when it has a non-null default. The default
        // 0 here matches createTable, so upgraded and fresh tables agree, and existing rows read
        // 0.
        String addcolumn = "ALTER TABLE " + tableName + " ADD COLUMN " + notificationIdColumn + " INT DEFAULT 0 NOT NULL";
        try {
            // On a table that already has the column, SQLite throws a duplicate-column error. It
            // is printed and ignored, so the call has no further effect.
            db.execSQL(addcolumn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addJobTypeColumn(SQLiteDatabase db)
    {
        // Added as nullable text, so rows that existed before the upgrade read NULL for the job
        // type.
        String addcolumn = "ALTER TABLE " + tableName + " ADD COLUMN " + jobTypeColumn + " TEXT";
        try {
            db.execSQL(addcolumn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
