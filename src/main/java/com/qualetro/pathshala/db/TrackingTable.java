/*
 * Queues location fixes per user in an SQLite table with a delivery flag, where 0 means pending
 * and 1 means delivered. insertLocation stores a fix as pending and returns its row id, and
 * markFixDelivered flags that one row. getDistinctUserIds and getPendingLocations find users with
 * pending fixes and their coordinates, and markDelivered flags all of a user's pending rows at
 * once. Every read and write goes through the helper given to the constructor.
 */
package com.qualetro.pathshala.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.jsonmodel.StudentLocationModel;
import com.qualetro.pathshala.wsdl.Constants;

import java.util.ArrayList;
import java.util.List;

public class TrackingTable {
    public static String userIdColumn = "user_id";
    public static String latitudeColumn = "latitude";
    public static String longitudeColumn = "longitude";
    public static String timeAddedColumn = "time_added";
    public static String deliveryStatusColumn = "delivery_status";
    public static String imeiColumn = "imei";

    PathshalaDbHelper databaseHelper;

    public TrackingTable(PathshalaDbHelper db) {
        this.databaseHelper = db;
    }

    public void createTable(SQLiteDatabase db) {
        // LONG gives the coordinate columns numeric affinity, so the doubles from insertLocation
        // are kept as numbers and read back with getDouble. time_added is TEXT, so the timestamp
        // is stored as text and getLong converts it back.
        db.execSQL("CREATE TABLE tracking_details_table(" + userIdColumn + " INT," + latitudeColumn + " LONG," + longitudeColumn + " LONG," + timeAddedColumn
                + " TEXT," + deliveryStatusColumn + " INT," + imeiColumn + " TEXT" + ")");
    }

    public List<StudentLocationModel> getPendingLocations(int userId) {
        List<StudentLocationModel> details = new ArrayList<>();
        // SQLite column names ignore case, so DELIVERY_STATUS matches delivery_status. The model
        // gets only coordinates and time, not the user, flag or imei.
        String query = "SELECT * FROM tracking_details_table where " + userIdColumn + "=" + userId + " and DELIVERY_STATUS=0";
        SQLiteDatabase dataBase = databaseHelper.getWritableDatabase();
        Cursor cursor = dataBase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                StudentLocationModel data = new StudentLocationModel();
                data.setLat(cursor.getDouble(cursor.getColumnIndex(latitudeColumn)));
                data.setLng(cursor.getDouble(cursor.getColumnIndex(longitudeColumn)));
                data.setUnixTS(cursor.getLong(cursor.getColumnIndex(timeAddedColumn)));
                details.add(data);
            } while (cursor.moveToNext());
        }
        // The database is the helper's shared one, so only the cursor is closed.
        cursor.close();
        return details;
    }

    public List<Integer> getDistinctUserIds() {
        List<Integer> userIds = new ArrayList<Integer>();
        // Lists each user with at least one pending fix once. For example, pending rows for users
        // 7, 7 and 9 give [7, 9].
        String query = "SELECT distinct(" + userIdColumn + ") FROM tracking_details_table where " + deliveryStatusColumn + "=0";
        SQLiteDatabase dataBase = databaseHelper.getWritableDatabase();
        Cursor cursor = dataBase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                userIds.add(cursor.getInt(cursor.getColumnIndex(userIdColumn)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return userIds;
    }

    /**
     * Inserts one fix as pending and returns its row id (-1 when the insert fails); a fix sent at
     * once is flagged delivered by markFixDelivered when the school has it.
     */
    public long insertLocation(StudentLocationModel data, String userId) {
        SQLiteDatabase dataBase = databaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // With null data the values stay empty and the insert writes nothing useful.
        if (data != null) {
            int delivered = 0;
            // userId arrives as a string, but the INT column's integer affinity stores numeric
            // text such as '42' as the number 42. That is why getPendingLocations matches it with
            // a numeric comparison.
            contentValues.put(userIdColumn, userId);
            contentValues.put(latitudeColumn, data.getLat());
            contentValues.put(longitudeColumn, data.getLng());
            contentValues.put(timeAddedColumn, data.getUnixTS());
            contentValues.put(deliveryStatusColumn, delivered);

            // The value from Constants.getIMEI is stored with each fix, but none of the queries
            // here read it.
            contentValues.put(imeiColumn, Constants.getIMEI(Pathshala.getInstance()));
        }
        try {
            // insert itself returns -1 when the row cannot be added. Exceptions from the call lead
            // to the same -1 below.
            return dataBase.insert("tracking_details_table", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void markFixDelivered(long rowId) {
        SQLiteDatabase dataBase = databaseHelper.getWritableDatabase();
        // rowid is SQLite's implicit row key, the value insertLocation returned, so at most one
        // fix is flagged.
        dataBase.execSQL("update tracking_details_table set " + deliveryStatusColumn + " = 1 where rowid=?", new Object[]{rowId});
    }

    public void markDelivered(int userId) {
        SQLiteDatabase dataBase = databaseHelper.getWritableDatabase();
        // Only the user's rows still at 0 change. The query text is printed to standard output
        // before it runs.
        String query = "update tracking_details_table set " + deliveryStatusColumn + " = 1 where " + userIdColumn + "=" + userId + " and " + deliveryStatusColumn + "=0";
        System.out.println(query);
        dataBase.execSQL(query);
    }

}
