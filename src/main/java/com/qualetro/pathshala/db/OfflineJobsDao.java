/*
 * Keeps a queue of offline jobs in an SQLite table. insertJob records a job as pending ("0"),
 * getPendingJobs hands back the most recently updated pending job, and markJobDone flags a job "1"
 * so the next getPendingJobs call skips it. Connections come from the shared PathshalaDbHelper,
 * except in createTable, which receives the database being built.
 */
package com.qualetro.pathshala.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualetro.pathshala.beanclasses.OfflineJobs_Bean;

import java.util.LinkedList;
import java.util.Queue;

public class OfflineJobsDao {

    PathshalaDbHelper dbHelper;

    public String offlineJobsTable = "offline_jobs";
    public String jobIdColumn = "job_id";
    public String jobTypeColumn = "job_type";
    public String jobParamsColumn = "job_params";
    public String jobStatusColumn = "job_status";
    public String jobAddedColumn = "job_added";
    public String jobUpdatedColumn = "job_updated";
    public String facultyIdColumn = "faculty_id";
    public String schoolIdColumn = "school_id";

    public OfflineJobsDao(PathshalaDbHelper dbHelper){
        this.dbHelper = dbHelper;
    }

    /**
     * job_id is an autoincrementing primary key, so insertJob leaves it out and SQLite assigns it.
     * The LONG columns get numeric affinity in SQLite and store the long values unchanged.
     */
    public void createTable(SQLiteDatabase db){
        String sql = "CREATE TABLE "+offlineJobsTable +"("+jobIdColumn+" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"+jobTypeColumn+" TEXT,"+
                jobParamsColumn+" TEXT,"+jobAddedColumn+" LONG,"+jobUpdatedColumn+" LONG,"+facultyIdColumn+" TEXT,"+
                schoolIdColumn+" TEXT,"+jobStatusColumn+" TEXT)";
        String sql1 = "CREATE UNIQUE INDEX offline_jobs_index ON "+offlineJobsTable+" ("+jobIdColumn+")";
        db.execSQL(sql);
    }

    /**
     * Despite the queue type, the LIMIT 1 returns at most one job: the pending one with the
     * largest job_updated. When nothing is pending, the queue is empty.
     */
    public Queue<OfflineJobs_Bean> getPendingJobs() {

        Queue<OfflineJobs_Bean> offlineJobsList = new LinkedList<>();
        String selectQuery = "SELECT  * FROM " + offlineJobsTable +"  where "+ jobStatusColumn +" ='0' ORDER BY "+jobUpdatedColumn+" DESC LIMIT 1";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                OfflineJobs_Bean offlineJobs = new OfflineJobs_Bean();
                offlineJobs.setJob_id(cursor.getInt(cursor.getColumnIndex(jobIdColumn)));
                offlineJobs.setJob_type(cursor.getString(cursor.getColumnIndex(jobTypeColumn)));
                offlineJobs.setJob_params(cursor.getString(cursor.getColumnIndex(jobParamsColumn)));
                offlineJobs.setJob_added(cursor.getLong(cursor.getColumnIndex(jobAddedColumn)));
                offlineJobs.setJob_updated(cursor.getLong(cursor.getColumnIndex(jobUpdatedColumn)));
                offlineJobs.setFaculty_id(cursor.getString(cursor.getColumnIndex(facultyIdColumn)));
                offlineJobs.setSchool_id(cursor.getString(cursor.getColumnIndex(schoolIdColumn)));
                offlineJobs.setJob_status(cursor.getString(cursor.getColumnIndex(jobStatusColumn)));

                offlineJobsList.add(offlineJobs);
            } while (cursor.moveToNext());
        }
        if(cursor!=null){
            cursor.close();
        }
        return offlineJobsList;
    }

    /**
     * Always stores the job as pending, whatever status the bean holds. It returns the new row id
     * cast to int, which is -1 when SQLiteDatabase.insert fails.
     */
    public int insertJob(OfflineJobs_Bean offlineJobs) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(jobTypeColumn, offlineJobs.getJob_type());
        values.put(jobParamsColumn, offlineJobs.getJob_params());
        values.put(jobAddedColumn, offlineJobs.getJob_added());
        values.put(jobUpdatedColumn, offlineJobs.getJob_updated());
        values.put(facultyIdColumn, offlineJobs.getFaculty_id());
        values.put(schoolIdColumn, offlineJobs.getSchool_id());
        values.put(jobStatusColumn, "0");
        return (int) db.insert(offlineJobsTable, null, values);
    }

    /**
     * Setting status "1" takes the job out of getPendingJobs. An id with no matching row changes
     * nothing.
     */
    public void markJobDone(int jobId){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "update "+offlineJobsTable+" set "+ jobStatusColumn +"='1' where "+ jobIdColumn +" = "+jobId;
        db.execSQL(sql);
    }

}
