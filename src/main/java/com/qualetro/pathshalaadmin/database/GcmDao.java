/*
 * Stores one push registration record per user: user id, push token, app version, device id and an
 * add/remove flag. createTable sets up the table and its unique user index. saveGcmList writes
 * batches that replace rows by user through that index, and the read methods list all rows or
 * count them, either in total or for one user.
 */
package com.qualetro.pathshalaadmin.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualetro.pathshalaadmin.beans.Gcm_BeanAdmin;

import java.util.ArrayList;
import java.util.List;

public class GcmDao {
    public String tableName = "gcm";
    public String userId = "userid";
    public String gcmId = "gcmid";
    public String appVersion = "appversion";
    public String imei = "imei";
    public String addRemove = "addremove";

    AdminDatabaseHelper dbHelper;

    public GcmDao(AdminDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;

    }

    public void createTable(SQLiteDatabase db) {
        String CREATE_TABLE = "CREATE TABLE " + tableName + "(" + userId
                + " TEXT," + gcmId + " TEXT," + appVersion + " TEXT,"
                + imei + " TEXT," + addRemove + " TEXT)";
        // This index makes INSERT OR REPLACE in saveGcmList overwrite an existing user's row
        // instead of adding a second one.
        String INDEX_CREATE = "CREATE UNIQUE INDEX gcm_index ON " + tableName + " (" + userId + ")";
        db.execSQL(CREATE_TABLE);
        db.execSQL(INDEX_CREATE);
    }

    /**
     * Builds a new bean for each row, so callers can keep or change entries independently, and an
     * empty table gives an empty list.
     */
    public List<Gcm_BeanAdmin> getAllGcm() {
        List<Gcm_BeanAdmin> gcmList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + tableName;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Gcm_BeanAdmin gcm = new Gcm_BeanAdmin();
                gcm.setUserid(cursor.getString(cursor.getColumnIndex(userId)));
                gcm.setGcmid(cursor.getString(cursor.getColumnIndex(gcmId)));
                gcm.setAppversion(cursor.getString(cursor.getColumnIndex(appVersion)));
                gcm.setImei(cursor.getString(cursor.getColumnIndex(imei)));
                gcm.setAddremove(cursor.getString(cursor.getColumnIndex(addRemove)));
                gcmList.add(gcm);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return gcmList;
    }

    /**
     * COUNT(*) always returns exactly one row, even on an empty table, so moveToFirst and
     * getInt(0) need no further check.
     */
    public boolean hasRows() {
        String selectQuery = "SELECT  COUNT(*) AS rowcount FROM " + tableName;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count > 0;
    }

    /**
     * Because of the unique index, the count is 0 or 1 for any non-null user id.
     */
    public boolean existsForUser(String userid) {
        String selectQuery = "SELECT  COUNT(*) AS rowcount FROM " + tableName + " where " + GcmDao.this.userId + " = ?";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userid)});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count > 0;
    }

    /**
     * Writes every entry in one transaction; with the unique userid index the last entry for a
     * user wins. A field not known yet (no push token or device id issued) is stored as null.
     */
    public void saveGcmList(List<Gcm_BeanAdmin> gcmList) {
        SQLiteDatabase db;
        String sql = "INSERT OR REPLACE INTO " + tableName + "(" + userId + "  ,"
                + gcmId + "  ," + appVersion + "  ," + imei + "  ," + addRemove + ")"
                + "VALUES ( ?,?,?,?,?)";

        db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
        SQLiteStatement stmt = db.compileStatement(sql);

        for (int i = 0; i < gcmList.size(); i++) {
            // bindString throws on null, so user id, app version and the add/remove flag must be
            // set on every entry, while bindObjectToProgram at parameters 2 and 4 binds a null as
            // SQL NULL.
            stmt.bindString(1, gcmList.get(i).getUserid());
            DatabaseUtils.bindObjectToProgram(stmt, 2, gcmList.get(i).getGcmid());
            stmt.bindString(3, gcmList.get(i).getAppversion());
            DatabaseUtils.bindObjectToProgram(stmt, 4, gcmList.get(i).getImei());
            stmt.bindString(5, gcmList.get(i).getAddremove());

            stmt.execute();
            stmt.clearBindings();
        }
        db.setTransactionSuccessful();
        } finally {
            // ended also when a bind throws, so the database is not left locked for other connections
            db.endTransaction();
        }
        // Reached only after every entry was bound and executed without throwing and the
        // transaction has been ended.
        dbHelper.afterWrite();
    }
}
