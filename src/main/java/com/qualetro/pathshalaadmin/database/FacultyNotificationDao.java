/*
 * Reads and updates faculty notification rows, and keeps a separate read-status table that pairs a
 * notification id with a user id. getFacultyNotifications lists rows from the main table and
 * markAsRead flags one there as read. saveReadStatus and getNotifyByUser write and look up pairs
 * in the read-status table. Every method opens its connection through the shared helper.
 */
package com.qualetro.pathshalaadmin.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualetro.pathshalaadmin.beans.Notify_BeanAdmin;

import java.util.ArrayList;
import java.util.List;

public class FacultyNotificationDao {
    /**
     * readStatusNotifyId and readStatusUserId have the same spellings as notifyId and userId, so
     * queries on the read-status table work with either pair of fields.
     */
    public String
            tableName = "faculty_notifications",
            id = "id",
            title = "title",
            content = "content",
            userId = "userid",
            type = "type",
            time = "time",
            readUnread = "read_unread",
            addRemove = "add_remove",
            serverStatus = "server_status",
            docPath = "doc_path",
            notifyId = "notify_id",
            readStatusTable = "faculty_notify_read_status",
            readStatusNotifyId = "notify_id",
            readStatusUserId = "userid";

    AdminDatabaseHelper dbHelper;

    public FacultyNotificationDao(AdminDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * When the pair exists in the read-status table, returns a bean with its notify id and user id
     * set; when it does not, the bean has neither set, and null is never returned. If several rows
     * matched, the last one read would fill the bean.
     */
    public Notify_BeanAdmin getNotifyByUser(String notifyIdValue, String userIdValue) {
        Notify_BeanAdmin notify = new Notify_BeanAdmin();
        String selectQuery = "SELECT  * FROM " + readStatusTable + " WHERE " + notifyId + " = ? AND " + userId + " = ?";

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(notifyIdValue), String.valueOf(userIdValue)});
        if (cursor.moveToFirst()) {
            do {
                notify.setNotify_id(cursor.getString(cursor
                        .getColumnIndex(readStatusNotifyId)));
                notify.setUseridr(cursor.getString(cursor
                        .getColumnIndex(readStatusUserId)));
            } while (cursor.moveToNext());
        }
        return notify;
    }

    /**
     * Matches rows whose id column equals the given value and orders them by the time column,
     * descending. Each row gets its own bean, and no match gives an empty list.
     */
    public List<Notify_BeanAdmin> getFacultyNotifications(String userIdValue) {
        List<Notify_BeanAdmin> notifications = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + tableName + " where " + id + " = ? ORDER BY " + time + " DESC";

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userIdValue)});
        if (cursor.moveToFirst()) {
            do {
                Notify_BeanAdmin notify = new Notify_BeanAdmin();
                notify.setId(cursor.getString(cursor
                        .getColumnIndex(id)));
                notify.setTItle(cursor.getString(cursor
                        .getColumnIndex(title)));
                notify.setContent(cursor.getString(cursor
                        .getColumnIndex(content)));
                notify.setUserid(cursor.getString(cursor
                        .getColumnIndex(userId)));
                notify.setType(cursor.getString(cursor
                        .getColumnIndex(type)));
                notify.setTime(cursor.getString(cursor
                        .getColumnIndex(time)));
                notify.setRead_unread(cursor.getString(cursor
                        .getColumnIndex(readUnread)));
                notify.setAddremove(cursor.getString(cursor
                        .getColumnIndex(addRemove)));
                notify.setServer_status(cursor.getString(cursor
                        .getColumnIndex(serverStatus)));
                notify.setDoc_path(cursor.getString(cursor
                        .getColumnIndex(docPath)));
                // Adding notification to list
                notifications.add(notify);
            } while (cursor.moveToNext());
        }
        return notifications;
    }

    /**
     * bindString rejects null, so every bean needs both a notify id and a user id. INSERT OR
     * REPLACE swaps out an existing row only when a unique or primary key constraint on the
     * read-status table is hit; otherwise each call adds new rows.
     */
    public void saveReadStatus(ArrayList<Notify_BeanAdmin> notifyList) {
        SQLiteDatabase db;
        String sql = "INSERT OR REPLACE INTO " + readStatusTable + "(" + readStatusNotifyId + "  ,"
                + readStatusUserId + ")" + "VALUES ( ?,?)";

        db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement(sql);

        for (int i = 0; i < notifyList.size(); i++) {
            stmt.bindString(1, notifyList.get(i).getNotify_id());
            stmt.bindString(2, notifyList.get(i).getUseridr());

            stmt.execute();
            stmt.clearBindings();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Sets read_unread to the text '1' on the row with this id; if no row matches, nothing changes
     * and no error is raised.
     */
    public void markAsRead(String notifyIdValue) {
        String markread = "update " + tableName + " set " + readUnread
                + "='1' where id = ?";
        SQLiteDatabase db;
        db = dbHelper.getWritableDatabase();
        db.execSQL(markread, new Object[]{String.valueOf(notifyIdValue)});
    }
}
