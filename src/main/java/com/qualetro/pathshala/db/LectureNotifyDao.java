/*
 * Keeps lecture and homework notifications for each user in a local SQLite table and reads them
 * back as Notify_Bean lists, unread counts and calendar date maps. createTable,
 * createNotifyReadStatusTable and migrate work on a database handle passed in by the caller, while
 * every other method opens the database through the shared PathshalaDbHelper. saveNotifications
 * upserts a batch and carries over the read flag and received time of rows already stored;
 * markAsRead sets the is_read flag. The query methods filter by user id, subject id, title, type
 * pattern or a date prefix of the time text. Because time is matched as text, the date filters
 * depend on stored times starting with a yyyy-MM-dd date.
 */
package com.qualetro.pathshala.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.qualetro.pathshala.beanclasses.Notify_Bean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Table and column names are public, non-final fields that every SQL string below is built from,
 * so changing one changes schema creation and all queries together.
 */
public class LectureNotifyDao {

    /**
     * Source of the database for all query and write methods; the schema methods and migrate take
     * their SQLiteDatabase as a parameter and do not touch this field.
     */
    PathshalaDbHelper dbHelper;

    public String tableName = "lecture_details";

    public String idColumn = "id";

    public String titleColumn = "title";

    public String contentColumn = "content";

    public String useridColumn = "userid";

    public String typeColumn = "type";

    public String timeColumn = "time";

    public String readUnreadColumn = "read_unread";

    public String addRemoveColumn = "add_remove";

    public String serverStatusColumn = "server_status";

    public String docPathColumn = "doc_path";

    public String receivedOnColumn = "received_on";

    public String subjectIdColumn = "subject_id";

    public String subjectColumn = "subject";

    public String sentByColumn = "sent_by";

    /**
     * Integer flag that defaults to 0; markAsRead sets it to 1, and saveNotifications writes the
     * same value into it that it writes into read_unread.
     */
    public String isReadColumn = "is_read";

    /**
     * Second table with one row per notification id and user pair; createNotifyReadStatusTable
     * creates it and migrate empties it, while the other methods here only touch tableName.
     */
    public String notifyReadStatusTable = "lecture_notify_read_status";

    public String notifyIdColumn = "notify_id";

    /**
     * Same column name as useridColumn, which is why getReadCount can use this field in a WHERE
     * clause on tableName.
     */
    public String notifyUseridColumn="userid";

    public LectureNotifyDao(PathshalaDbHelper dbHelper) {

        this.dbHelper = dbHelper;
    }

    /**
     * Creates the notification table with every column as TEXT except is_read, then a unique index
     * on (id, userid). That index is what turns the INSERT OR REPLACE in saveNotifications into an
     * update of the existing row for the same id and user rather than a second copy. The same id
     * may still appear once for each user.
     */
    public void createTable(SQLiteDatabase db) {

        String sql = "CREATE TABLE " + tableName + "(" + idColumn + " TEXT," + titleColumn + " TEXT," +
                contentColumn + " TEXT," + useridColumn + " TEXT," + typeColumn + " TEXT," + timeColumn + " TEXT," +
                readUnreadColumn + " TEXT," + addRemoveColumn + " TEXT," + serverStatusColumn + " TEXT," +
                docPathColumn + " TEXT," + receivedOnColumn + " TEXT," + subjectIdColumn + " TEXT," +
                subjectColumn + " TEXT," + sentByColumn + " TEXT," + isReadColumn + " INT DEFAULT 0)";


        String sql1 = "CREATE UNIQUE INDEX lectures_index ON " + tableName + " (" + idColumn + "," + useridColumn + ")";

        // The table must exist before the index statement runs, since the index refers to it;
        // reversing the two calls would make the index creation fail.
        db.execSQL(sql);
        db.execSQL(sql1);
    }

    /**
     * Creates the read-status table with two TEXT columns and a unique index on the pair, so a
     * repeated (notify_id, userid) pair cannot be stored twice.
     */
    public void createNotifyReadStatusTable(SQLiteDatabase db)
    {
        String sql = "CREATE TABLE " + notifyReadStatusTable + "(" + notifyIdColumn+ " TEXT," + notifyUseridColumn+ " TEXT)";

        String sql1 = "CREATE UNIQUE INDEX lecturenotifyreadStatus_index ON " + notifyReadStatusTable + " (" + notifyIdColumn + "," + notifyUseridColumn + ")";

        db.execSQL(sql);
        db.execSQL(sql1);
    }

    /**
     * Deletes all of the user's rows in one bound statement. Any SQL error is printed and
     * swallowed, so the caller cannot tell whether the delete happened.
     */
    public void deleteByUserid(String userid, SQLiteDatabase db) {

        try {
            String deleteQuery = "Delete from " + tableName + " where " + useridColumn + " = ?";
            db.execSQL(deleteQuery, new Object[]{userid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one bean per distinct non-empty subject name for the user; NULL subjects drop out as
     * well, because NULL <> '' is not true in SQL. GROUP BY subject makes SQLite return one row
     * per name, and that row's subject_id drives the two counts below. The title becomes markup
     * holding the unread count: a subject with 5 rows of which 2 have is_read = 1 gives the
     * subject name followed by <font color="red">(3)</font>.
     */
    public List<Notify_Bean> getSubjectList(String userid) {

        List<Notify_Bean> list = new ArrayList<>();

        String sql = "SELECT  * FROM " + tableName + " where " + useridColumn
                + " = ?  AND " + subjectColumn + " <> '' " +
                "GROUP BY " + subjectColumn;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{userid});

        if (cursor.moveToFirst()) {

            do {

                Notify_Bean notify_bean = new Notify_Bean();
                notify_bean.setSubject_id(cursor.getString(cursor.getColumnIndex(subjectIdColumn)));
                notify_bean.setSubject(cursor.getString(cursor.getColumnIndex(subjectColumn)));
                // sql1 counts every row of the subject for this user and sql2 only those with
                // is_read = 1; their difference is the unread figure put into the title.
                String sql1 = "select count(*) from lecture_details where subject_id=? and userid=?";
                String sql2 = "select count(*) from " + tableName + " where subject_id=? and userid=? AND " + isReadColumn + "=1";
                String[] countArgs = new String[]{notify_bean.getSubject_id(), userid};
                Cursor countCursor = db.rawQuery(sql1, countArgs);
                int totalNotifyRowCount = 0;
                // COUNT(*) returns exactly one row, even when the count is 0, so this loop runs
                // once and keeps that single value.
                if (countCursor.moveToFirst()) {
                    do {
                        totalNotifyRowCount = countCursor.getInt(0);
                    } while (countCursor.moveToNext());
                }
                int readNotifyRowCount = 0;
                countCursor = db.rawQuery(sql2, countArgs);
                if (countCursor.moveToFirst()) {
                    do {
                        readNotifyRowCount = countCursor.getInt(0);
                    } while (countCursor.moveToNext());
                }
                notify_bean.setTItle(notify_bean.getSubject() + " <font color=\"red\">(" + (totalNotifyRowCount - readNotifyRowCount) + ")</font>");
                list.add(notify_bean);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Returns the dates in the month of the given date on which the user has rows titled exactly
     * 'Lecture Details' or starting with 'Homework' for the subject. Each date is mapped to the
     * same blue ColorDrawable. The month filter is the date formatted as yyyy-MM with % appended
     * and used as a LIKE prefix on the time text.
     */
    public Map<Date, Drawable> getLectureDateMap(String userid, String subjectId, Date date) {

        Map<Date, Drawable> map = new HashMap<Date, Drawable>();
        List<Date> calendarDates = new ArrayList<>();

        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(3, Color.BLUE);
        drawable.setColor(Color.argb(1, 0, 0, 0));
        // One drawable instance is shared by every map entry.
        Drawable blueDrawable = new ColorDrawable(Color.parseColor("#4fa5d5"));

        DateFormat targetFormat = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);

        // Parses stored time text of the form date, 'T', time. Parsing reads from the start of the
        // string and ignores anything after the seconds. A row whose time does not fit this shape
        // raises ParseException, which is printed, and that row is left out of the map.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.ENGLISH);
        String formattedDate = targetFormat.format(date);

        // GROUP BY time yields one row per distinct time string, so several notifications at the
        // same moment become one map entry. The DESC ordering is lost once the dates go into the
        // HashMap.
        String sql = "SELECT  * FROM " + tableName + " where " + useridColumn + " = ? AND ("
                + titleColumn + " = 'Lecture Details' OR " + titleColumn + " like 'Homework%') AND " + subjectIdColumn
                + " = ? AND " + timeColumn + " LIKE ? GROUP BY " + timeColumn
                + " ORDER BY " + timeColumn + " DESC";

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{userid, subjectId, formattedDate + "%"});

        if (cursor.moveToFirst()) {
            do {

                try {
                    String time = cursor.getString(cursor.getColumnIndex(timeColumn));
                    Date date1 = format.parse(time);
                    map.put(date1, blueDrawable);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } while (cursor.moveToNext());
        }

        return map;
    }

    /**
     * Returns the user's rows titled exactly 'Lecture Details', one per distinct type value,
     * newest time first. The dates argument plays no part in the query, and is_read is not copied
     * into the beans.
     */
    public List<Notify_Bean> getLectureDetails(String userid, String dates) {

        List<Notify_Bean> list = new ArrayList<>();

        String sql = "SELECT  * FROM " + tableName + " where " + useridColumn + " = ? AND " + titleColumn + " = 'Lecture Details' GROUP BY " + typeColumn + " ORDER BY " + timeColumn + " DESC";

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{userid});

        if (cursor.moveToFirst()) {

            do {

                Notify_Bean notify_bean = new Notify_Bean();
                notify_bean.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
                notify_bean.setTItle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                notify_bean.setContent(cursor.getString(cursor.getColumnIndex(contentColumn)));
                notify_bean.setUserid(cursor.getString(cursor.getColumnIndex(useridColumn)));
                notify_bean.setType(cursor.getString(cursor.getColumnIndex(typeColumn)));
                notify_bean.setTime(cursor.getString(cursor.getColumnIndex(timeColumn)));
                notify_bean.setRead_unread(cursor.getString(cursor.getColumnIndex(readUnreadColumn)));
                notify_bean.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                notify_bean.setServer_status(cursor.getString(cursor.getColumnIndex(serverStatusColumn)));
                notify_bean.setDoc_path(cursor.getString(cursor.getColumnIndex(docPathColumn)));
                notify_bean.setReceived_on(cursor.getString(cursor.getColumnIndex(receivedOnColumn)));
                notify_bean.setSubject_id(cursor.getString(cursor.getColumnIndex(subjectIdColumn)));
                notify_bean.setSubject(cursor.getString(cursor.getColumnIndex(subjectColumn)));
                notify_bean.setSent_By(cursor.getString(cursor.getColumnIndex(sentByColumn)));

                list.add(notify_bean);

            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Applies the same user, subject and title filters as getLectureDateMap but narrows them to
     * one day: the date formatted as yyyy-MM-dd plus % must prefix the time text. GROUP BY type
     * keeps at most one row per type. Unlike getLectureDetails, the beans also carry is_read.
     */
    public List<Notify_Bean> getNotificationsByDate(String userID, String subjectId, Date date) {
        DateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        DateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        String formattedDate = targetFormat.format(date);
        List<Notify_Bean> list = new ArrayList<>();
        String sql = "SELECT  * FROM " + tableName + " where " + useridColumn
                + " = ? AND (" + titleColumn + " = 'Lecture Details' OR " + titleColumn + " like 'Homework%') " +
                "AND " + subjectIdColumn + " = ? AND " + timeColumn + " LIKE ? " +
                "GROUP BY " + typeColumn + " ORDER BY " + timeColumn + " DESC";

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{userID, subjectId, formattedDate + "%"});

        if (cursor.moveToFirst()) {
            do {
                Notify_Bean notify_bean = new Notify_Bean();
                notify_bean.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
                notify_bean.setTItle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                notify_bean.setContent(cursor.getString(cursor.getColumnIndex(contentColumn)));
                notify_bean.setUserid(cursor.getString(cursor.getColumnIndex(useridColumn)));
                notify_bean.setType(cursor.getString(cursor.getColumnIndex(typeColumn)));
                notify_bean.setTime(cursor.getString(cursor.getColumnIndex(timeColumn)));
                notify_bean.setRead_unread(cursor.getString(cursor.getColumnIndex(readUnreadColumn)));
                notify_bean.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                notify_bean.setServer_status(cursor.getString(cursor.getColumnIndex(serverStatusColumn)));
                notify_bean.setDoc_path(cursor.getString(cursor.getColumnIndex(docPathColumn)));
                notify_bean.setReceived_on(cursor.getString(cursor.getColumnIndex(receivedOnColumn)));
                notify_bean.setSubject_id(cursor.getString(cursor.getColumnIndex(subjectIdColumn)));
                notify_bean.setSubject(cursor.getString(cursor.getColumnIndex(subjectColumn)));
                notify_bean.setSent_By(cursor.getString(cursor.getColumnIndex(sentByColumn)));
                notify_bean.setIsRead(cursor.getInt(cursor.getColumnIndex(isReadColumn)));

                list.add(notify_bean);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Runs the one-day query once for each date in the list, without GROUP BY, so every matching
     * row is kept. Each list is keyed by the date written as dd-MM-yyyy. A day with no rows still
     * gets a key with an empty list. Two input dates on the same calendar day share a key, and the
     * later one replaces the earlier one with the same contents.
     */
    public Map<String, List<Notify_Bean>> getNotificationsGroupedByDate(String userID, String subjectId, List<Date> datesList) {
        Map<String, List<Notify_Bean>> notificationsByDate = new HashMap<>();
        for (Date date : datesList) {
            List<Notify_Bean> list = new ArrayList<>();
            DateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            DateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            String formattedDate = targetFormat.format(date);
            String sql = "SELECT  * FROM " + tableName + " where " + useridColumn
                    + " = ? AND (" + titleColumn + " = 'Lecture Details' OR " + titleColumn + " like 'Homework%') " +
                    "AND " + subjectIdColumn + " = ? AND " + timeColumn + " LIKE ? " +
                    "ORDER BY " + timeColumn + " DESC";

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{userID, subjectId, formattedDate + "%"});

            if (cursor.moveToFirst()) {
                do {
                    Notify_Bean notify_bean = new Notify_Bean();
                    notify_bean.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
                    notify_bean.setTItle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                    notify_bean.setContent(cursor.getString(cursor.getColumnIndex(contentColumn)));
                    notify_bean.setUserid(cursor.getString(cursor.getColumnIndex(useridColumn)));
                    notify_bean.setType(cursor.getString(cursor.getColumnIndex(typeColumn)));
                    notify_bean.setTime(cursor.getString(cursor.getColumnIndex(timeColumn)));
                    notify_bean.setRead_unread(cursor.getString(cursor.getColumnIndex(readUnreadColumn)));
                    notify_bean.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                    notify_bean.setServer_status(cursor.getString(cursor.getColumnIndex(serverStatusColumn)));
                    notify_bean.setDoc_path(cursor.getString(cursor.getColumnIndex(docPathColumn)));
                    notify_bean.setReceived_on(cursor.getString(cursor.getColumnIndex(receivedOnColumn)));
                    notify_bean.setSubject_id(cursor.getString(cursor.getColumnIndex(subjectIdColumn)));
                    notify_bean.setSubject(cursor.getString(cursor.getColumnIndex(subjectColumn)));
                    notify_bean.setSent_By(cursor.getString(cursor.getColumnIndex(sentByColumn)));
                    notify_bean.setIsRead(cursor.getInt(cursor.getColumnIndex(isReadColumn)));
                    list.add(notify_bean);
                } while (cursor.moveToNext());
            }
            // The key uses dd-MM-yyyy, while the query matched yyyy-MM-dd against the stored text;
            // callers look up entries by the first form.
            String formattedDateKey = format.format(date);
            notificationsByDate.put(formattedDateKey, list);
        }

        return notificationsByDate;
    }

    /**
     * Flattens the same per-day queries into a single list. Collections.reverse reverses the
     * caller's own list in place, so the caller sees it reversed after this returns. The output
     * runs over the days in reversed input order, and within each day the newest time comes first.
     * For example, input [d1, d2, d3] yields d3's rows, then d2's, then d1's.
     */
    public List<Notify_Bean> getNotificationsForDates(String userID, String subjectId, List<Date> datesList) {
        List<Notify_Bean> list = new ArrayList<>();
        Collections.reverse(datesList);

        for (Date date : datesList) {
            DateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            DateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            String formattedDate = targetFormat.format(date);

            String sql = "SELECT  * FROM " + tableName + " where " + useridColumn
                    + " = ? AND (" + titleColumn + " = 'Lecture Details' OR " + titleColumn + " like 'Homework%') " +
                    "AND " + subjectIdColumn + " = ? AND " + timeColumn + " LIKE ? " +
                    "ORDER BY " + timeColumn + " DESC";

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{userID, subjectId, formattedDate + "%"});

            if (cursor.moveToFirst()) {
                do {
                    Notify_Bean notify_bean = new Notify_Bean();
                    notify_bean.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
                    notify_bean.setTItle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                    notify_bean.setContent(cursor.getString(cursor.getColumnIndex(contentColumn)));
                    notify_bean.setUserid(cursor.getString(cursor.getColumnIndex(useridColumn)));
                    notify_bean.setType(cursor.getString(cursor.getColumnIndex(typeColumn)));
                    notify_bean.setTime(cursor.getString(cursor.getColumnIndex(timeColumn)));
                    notify_bean.setRead_unread(cursor.getString(cursor.getColumnIndex(readUnreadColumn)));
                    notify_bean.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                    notify_bean.setServer_status(cursor.getString(cursor.getColumnIndex(serverStatusColumn)));
                    notify_bean.setDoc_path(cursor.getString(cursor.getColumnIndex(docPathColumn)));
                    notify_bean.setReceived_on(cursor.getString(cursor.getColumnIndex(receivedOnColumn)));
                    notify_bean.setSubject_id(cursor.getString(cursor.getColumnIndex(subjectIdColumn)));
                    notify_bean.setSubject(cursor.getString(cursor.getColumnIndex(subjectColumn)));
                    notify_bean.setSent_By(cursor.getString(cursor.getColumnIndex(sentByColumn)));
                    notify_bean.setIsRead(cursor.getInt(cursor.getColumnIndex(isReadColumn)));
                    list.add(notify_bean);
                } while (cursor.moveToNext());
            }
            // Each per-day cursor is closed before the next query is opened.
            cursor.close();
        }
        return list;
    }

    /**
     * Filters on id alone, newest time first. The unique index allows the same id under different
     * users, so this can return one row for each user holding that id.
     */
    public List<Notify_Bean> getNotificationsById(String userid, String id) {

        List<Notify_Bean> list = new ArrayList<>();

        String sql = "SELECT  * FROM " + tableName + " where " + idColumn + " = ? ORDER BY " + timeColumn + " DESC";

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{id});

        if (cursor.moveToFirst()) {

            do {

                Notify_Bean notify_bean = new Notify_Bean();
                notify_bean.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
                notify_bean.setTItle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                notify_bean.setContent(cursor.getString(cursor.getColumnIndex(contentColumn)));
                notify_bean.setUserid(cursor.getString(cursor.getColumnIndex(useridColumn)));
                notify_bean.setType(cursor.getString(cursor.getColumnIndex(typeColumn)));
                notify_bean.setTime(cursor.getString(cursor.getColumnIndex(timeColumn)));
                notify_bean.setRead_unread(cursor.getString(cursor.getColumnIndex(readUnreadColumn)));
                notify_bean.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                notify_bean.setServer_status(cursor.getString(cursor.getColumnIndex(serverStatusColumn)));
                notify_bean.setDoc_path(cursor.getString(cursor.getColumnIndex(docPathColumn)));
                notify_bean.setReceived_on(cursor.getString(cursor.getColumnIndex(receivedOnColumn)));
                notify_bean.setSubject_id(cursor.getString(cursor.getColumnIndex(subjectIdColumn)));
                notify_bean.setSubject(cursor.getString(cursor.getColumnIndex(subjectColumn)));
                notify_bean.setSent_By(cursor.getString(cursor.getColumnIndex(sentByColumn)));

                list.add(notify_bean);

            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Matches types containing a vertical bar followed by typep, across all users. For typep 12,
     * types containing |12 and |123 both match. A % or _ inside typep acts as a LIKE wildcard.
     */
    public List<Notify_Bean> getNotificationsByType(String typep) {

        List<Notify_Bean> list = new ArrayList<>();

        String sql = "SELECT  * FROM " + tableName + " where " + typeColumn + " like ? ORDER BY " + timeColumn + " DESC";

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{"%|" + typep + "%"});

        if (cursor.moveToFirst()) {

            do {

                Notify_Bean notify_bean = new Notify_Bean();
                notify_bean.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
                notify_bean.setTItle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                notify_bean.setContent(cursor.getString(cursor.getColumnIndex(contentColumn)));
                notify_bean.setUserid(cursor.getString(cursor.getColumnIndex(useridColumn)));
                notify_bean.setType(cursor.getString(cursor.getColumnIndex(typeColumn)));
                notify_bean.setTime(cursor.getString(cursor.getColumnIndex(timeColumn)));
                notify_bean.setRead_unread(cursor.getString(cursor.getColumnIndex(readUnreadColumn)));
                notify_bean.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                notify_bean.setServer_status(cursor.getString(cursor.getColumnIndex(serverStatusColumn)));
                notify_bean.setDoc_path(cursor.getString(cursor.getColumnIndex(docPathColumn)));
                notify_bean.setReceived_on(cursor.getString(cursor.getColumnIndex(receivedOnColumn)));
                notify_bean.setSubject_id(cursor.getString(cursor.getColumnIndex(subjectIdColumn)));
                notify_bean.setSubject(cursor.getString(cursor.getColumnIndex(subjectColumn)));
                notify_bean.setSent_By(cursor.getString(cursor.getColumnIndex(sentByColumn)));

                list.add(notify_bean);

            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Runs the same id-only query as getNotificationsById and fills the beans the same way,
     * without is_read.
     */
    public List<Notify_Bean> getNotificationsForId(String userid, String id) {

        List<Notify_Bean> list = new ArrayList<>();

        String sql = "SELECT  * FROM " + tableName + " where " + idColumn + " = ? ORDER BY " + timeColumn + " DESC";

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{id});

        if (cursor.moveToFirst()) {

            do {

                Notify_Bean notify_bean = new Notify_Bean();
                notify_bean.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
                notify_bean.setTItle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                notify_bean.setContent(cursor.getString(cursor.getColumnIndex(contentColumn)));
                notify_bean.setUserid(cursor.getString(cursor.getColumnIndex(useridColumn)));
                notify_bean.setType(cursor.getString(cursor.getColumnIndex(typeColumn)));
                notify_bean.setTime(cursor.getString(cursor.getColumnIndex(timeColumn)));
                notify_bean.setRead_unread(cursor.getString(cursor.getColumnIndex(readUnreadColumn)));
                notify_bean.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                notify_bean.setServer_status(cursor.getString(cursor.getColumnIndex(serverStatusColumn)));
                notify_bean.setDoc_path(cursor.getString(cursor.getColumnIndex(docPathColumn)));
                notify_bean.setReceived_on(cursor.getString(cursor.getColumnIndex(receivedOnColumn)));
                notify_bean.setSubject_id(cursor.getString(cursor.getColumnIndex(subjectIdColumn)));
                notify_bean.setSubject(cursor.getString(cursor.getColumnIndex(subjectColumn)));
                notify_bean.setSent_By(cursor.getString(cursor.getColumnIndex(sentByColumn)));

                list.add(notify_bean);

            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Returns the smallest time string for the user and subject, or an empty string when there is
     * no row. The ordering is by text, so it matches chronological order only while all stored
     * times share one zero-padded format. The cursor is closed in finally even if reading fails.
     */
    public String getEarliestTime(String userId, String sub_id) {

        String sql = "SELECT " + timeColumn + " FROM " + tableName + " where " + useridColumn + " = ? AND " + subjectIdColumn + " = ?  ORDER BY " + timeColumn + " ASC LIMIT 1";

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{userId, sub_id});
        String time = "";
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                time = cursor.getString(cursor.getColumnIndex(timeColumn));
            }
        } finally {
            cursor.close();
        }
        return time;
    }

    /**
     * Restricted to one user, and typep may appear anywhere in type, with no vertical bar
     * required. This makes it broader than getNotificationsByType. GROUP BY type returns one row
     * per distinct matching type.
     */
    public List<Notify_Bean> getNotificationsByTypeForUser(String typep, String userID) {

        List<Notify_Bean> list = new ArrayList<>();

        String sql = "SELECT  * FROM " + tableName + " where " + useridColumn
                + " = ? AND " + typeColumn + " like ?  GROUP BY " + typeColumn +
                " ORDER BY " + timeColumn + " DESC";

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{userID, "%" + typep + "%"});

        if (cursor.moveToFirst()) {

            do {

                Notify_Bean notify_bean = new Notify_Bean();
                notify_bean.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
                notify_bean.setTItle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                notify_bean.setContent(cursor.getString(cursor.getColumnIndex(contentColumn)));
                notify_bean.setUserid(cursor.getString(cursor.getColumnIndex(useridColumn)));
                notify_bean.setType(cursor.getString(cursor.getColumnIndex(typeColumn)));
                notify_bean.setTime(cursor.getString(cursor.getColumnIndex(timeColumn)));
                notify_bean.setRead_unread(cursor.getString(cursor.getColumnIndex(readUnreadColumn)));
                notify_bean.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                notify_bean.setServer_status(cursor.getString(cursor.getColumnIndex(serverStatusColumn)));
                notify_bean.setDoc_path(cursor.getString(cursor.getColumnIndex(docPathColumn)));
                notify_bean.setReceived_on(cursor.getString(cursor.getColumnIndex(receivedOnColumn)));
                notify_bean.setSubject_id(cursor.getString(cursor.getColumnIndex(subjectIdColumn)));
                notify_bean.setSubject(cursor.getString(cursor.getColumnIndex(subjectColumn)));
                notify_bean.setSent_By(cursor.getString(cursor.getColumnIndex(sentByColumn)));

                list.add(notify_bean);

            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Counts the user's rows whose type does not start with Doc_Added; is_read and read_unread
     * play no part in the count. In SQLite LIKE the underscore matches any single character and
     * ASCII letters match without regard to case.
     */
    public int getUnreadCount(String userId) {

        String sql = "SELECT  COUNT(*) AS rowcount FROM " + tableName + " where " + useridColumn
                + " = ? AND " + typeColumn + " not like 'Doc_Added%'";

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{userId});

        // An aggregate with no GROUP BY always yields exactly one row, so getInt(0) has a value to
        // read.
        cursor.moveToFirst();

        int count = cursor.getInt(0);

        cursor.close();

        return count;
    }

    /**
     * Counts the user's rows with is_read = 1. Any exception is printed and the method returns 0.
     */
    public int getReadCount(String user_id) {
        int read_count = 0;
        try {
            String sql = "SELECT  COUNT(*) AS rowcount FROM " + tableName + " where " + notifyUseridColumn + " = ? AND " + isReadColumn + " = 1";
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, new String[]{user_id});
            cursor.moveToFirst();
            read_count = cursor.getInt(0);
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return read_count;
    }
    /**
     * Sets is_read = 1 on every row whose id equals the notify_id of the first list element, for
     * all users. Later elements in the list are not read.
     */
    public void markAsRead(ArrayList<Notify_Bean> notify_bean)
    {
        String insertQuery = "INSERT OR REPLACE INTO " + tableName + "(" + notifyIdColumn + "  ," + notifyUseridColumn + ")VALUES ( ?,?)";
        String updateQuery="UPDATE " + tableName + " SET " + isReadColumn + "=1 WHERE " + idColumn + " = ?";
        SQLiteDatabase db=dbHelper.getWritableDatabase();
        db.beginTransaction();
        db.execSQL(updateQuery, new Object[]{notify_bean.get(0).getNotify_id()});
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Upserts a batch inside one transaction. For each bean it looks up the stored row with the
     * same id and user and carries over that row's read flag and received time. It then replaces
     * null optional fields with defaults and binds all 15 columns to a single compiled statement.
     * Beans are changed in place. Any exception stops the loop: endTransaction then rolls back
     * every row of the batch, and the error is printed.
     */
    public void saveNotifications(ArrayList<Notify_Bean> notify_beans) {

        try {
            String query = "INSERT OR REPLACE INTO " + tableName + "(" + idColumn + "  ," + titleColumn + "  ,"
                    + contentColumn + "  ," + useridColumn + "  ," + typeColumn + "  ," + timeColumn + "  ,"
                    + readUnreadColumn + "  ," + addRemoveColumn + " ," + serverStatusColumn + " ," + docPathColumn + " ," +
                    receivedOnColumn + " ," + subjectIdColumn + " ," + subjectColumn + " ," + sentByColumn + " ," +
                    isReadColumn + " " + ")" +
                    "VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            // endTransaction in finally: a row that throws must not leave the exclusive
            // transaction open, which would lock the database for every other connection.
            try {
            SQLiteStatement statement = db.compileStatement(query);

            for (int i = 0; i < notify_beans.size(); i++) {

                String date = notify_beans.get(i).getTime();

                if (date.contains("+")) {
                    date = date.substring(0, notify_beans.get(i).getTime().indexOf("+"));
                } else if (date.contains(" ")) {
                    date = date.substring(0, notify_beans.get(i).getTime().indexOf(" "));
                }

                String sql = "SELECT  * FROM " + tableName + " where " + typeColumn + " = ? " +
                        " AND " + useridColumn + " = ?";

                String sql1 = "SELECT  * FROM " + tableName + " where " + idColumn + " = ? " +
                        " AND " + useridColumn + " = ?";

                String read_unread = null, received_on = "";

                // Keep the read state and received time of an already stored row
                try {
                    Cursor cursor = db.rawQuery(sql1, new String[]{notify_beans.get(i).getId(), notify_beans.get(i).getUserid()});
                    cursor.moveToFirst();

                    if (cursor.getCount() > 0) {

                        // The read flag is taken from is_read as text, so a stored 1 comes back as
                        // "1". If this lookup throws, it is printed and the bean is saved as
                        // unread with no received time.
                        read_unread = cursor.getString(cursor.getColumnIndex(isReadColumn));
                        received_on = cursor.getString(cursor.getColumnIndex(receivedOnColumn));
                    }
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Missing row or stored "0" gives "0"; any other stored value, such as "1", gives
                // "1". A notification already read stays read when the server sends it again.
                if (read_unread == null) {
                    notify_beans.get(i).setRead_unread("0");
                } else if (read_unread.equals("0")) {
                    notify_beans.get(i).setRead_unread("0");
                } else {
                    notify_beans.get(i).setRead_unread("1");
                }

                // Stored NULL gives ""; a stored empty value keeps the incoming value, or "" if
                // that is null; a stored non-empty value overrides whatever the incoming bean
                // holds.
                if (received_on == null) {
                    notify_beans.get(i).setReceived_on("");
                } else if (received_on.equals("")) {

                    if (notify_beans.get(i).getReceived_on() != null) {
                        if (notify_beans.get(i).getReceived_on().length() == 0) {
                            notify_beans.get(i).setReceived_on("");
                        }
                    } else {
                        notify_beans.get(i).setReceived_on("");
                    }
                } else {
                    notify_beans.get(i).setReceived_on(received_on);
                }

                if (notify_beans.get(i).getSent_By() == null) {
                    notify_beans.get(i).setSent_By("");
                }

                // bindString throws IllegalArgumentException on null. Id, title, content, userid,
                // type, time and addremove get no default, so a null in any of them aborts and
                // rolls back the whole batch.
                statement.bindString(1, notify_beans.get(i).getId());
                statement.bindString(2, notify_beans.get(i).getTItle());
                statement.bindString(3, notify_beans.get(i).getContent());
                statement.bindString(4, notify_beans.get(i).getUserid());
                statement.bindString(5, notify_beans.get(i).getType());
                statement.bindString(6, notify_beans.get(i).getTime());
                statement.bindString(7, notify_beans.get(i).getRead_unread());
                statement.bindString(8, notify_beans.get(i).getAddremove());
                // A missing server status is stored as "0", and a missing doc path, subject id or
                // subject as "", so those columns never receive a null bind.
                if (notify_beans.get(i).getServer_status() == null) {
                    notify_beans.get(i).setServer_status("0");
                }
                statement.bindString(9, notify_beans.get(i).getServer_status());
                if (notify_beans.get(i).getDoc_path() == null) {
                    notify_beans.get(i).setDoc_path("");
                }
                statement.bindString(10, notify_beans.get(i).getDoc_path());
                statement.bindString(11, notify_beans.get(i).getReceived_on());
                if (notify_beans.get(i).getSubject_id() == null) {
                    notify_beans.get(i).setSubject_id("");
                }
                statement.bindString(12, notify_beans.get(i).getSubject_id());
                if (notify_beans.get(i).getSubject() == null) {
                    notify_beans.get(i).setSubject("");
                }
                statement.bindString(13, notify_beans.get(i).getSubject());
                statement.bindString(14, notify_beans.get(i).getSent_By());
                // is_read receives the same "0" or "1" string as read_unread; the INT column
                // affinity stores it as an integer, so the is_read = 1 comparisons elsewhere match
                // it.
                statement.bindString(15, notify_beans.get(i).getRead_unread());
                statement.execute();
                // Clearing the bindings lets the compiled statement be reused for the next bean.
                statement.clearBindings();
            }

            // Marked successful only after every bean is written; endTransaction then commits, and
            // otherwise it rolls back.
            db.setTransactionSuccessful();
            } finally {
            db.endTransaction();
            }
        } catch (Exception e) {
            // Errors are printed and not rethrown, so a failed or rolled-back save returns
            // normally.
            e.printStackTrace();
        }

    }

    /**
     * For every row of any user whose type contains a vertical bar followed by typep, replaces
     * content and subject id and name and sets read_unread to '0'. is_read is left unchanged.
     * dbHelper.onTablesCreated() is then called after the update.
     */
    public void updateByType(String typep, String contentp, String subject_id, String subject_name) {

        String updateQuery = "update " + tableName + " set " + contentColumn + "=?," + readUnreadColumn + "='0' , " + subjectIdColumn + "=?, " + subjectColumn + "=? where " + typeColumn + " like ?";

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL(updateQuery, new Object[]{contentp, subject_id, subject_name, "%|" + typep + "%"});
        dbHelper.onTablesCreated();
    }

    /**
     * Adds is_read with default 0 to existing rows, then empties the read-status table. Each
     * statement has its own try, so a failure of the first does not skip the second. A second run
     * fails on the ALTER because the column already exists; that failure is printed and the delete
     * still runs.
     */
    public void migrate(SQLiteDatabase db)
    {
        String query = "ALTER TABLE " + tableName + " ADD COLUMN " + isReadColumn + " INT DEFAULT 0";

        try {
            db.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String query1= "DELETE FROM "+notifyReadStatusTable;

        try
        {
            db.execSQL(query1);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
