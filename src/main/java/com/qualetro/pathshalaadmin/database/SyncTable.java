/*
 * Keeps school notifications per user in an SQLite table where each (id, userid) pair is unique,
 * plus a second table of notification/user read marks, and reads them back as Notify_BeanAdmin
 * beans. createTable has to run on a database before the other methods can work; every other
 * method gets its database from the helper passed to the constructor. saveNotifications upserts a
 * batch in one transaction and carries the read flag and received date over from rows already
 * stored. The query methods filter by user, type, id, subject or a date prefix of the time text,
 * and five of them copy all fourteen columns into beans. markAsRead and updateServerStatus change
 * one column in place, matched by id.
 */
package com.qualetro.pathshalaadmin.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.qualetro.pathshalaadmin.beans.Notify_BeanAdmin;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SyncTable {

    /**
     * Table and column names are public, non-final instance fields. Every SQL string is built from
     * them when a method is called, so changing one after createTable makes later statements name
     * a table or column that was never created.
     */
    public String tableName = "notify";
    public String idColumn = "id";
    public String titleColumn = "title";
    public String contentColumn = "content";
    public String userIdColumn = "userid";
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
     * Holds the same text as readstatusnotifyIdColumn. getReadStatus puts this field and
     * userIdColumn into its WHERE clause over notify_read_status, so both pairs must keep equal
     * values.
     */
    public String notifyIdColumn = "notify_id";
    public String notifyReadTable = "notify_read_status";
    public String readstatusnotifyIdColumn = "notify_id";
    public String readstatususerIdColumn = "userid";

    /**
     * Set only by the constructor. Every method asks it for the writable database rather than
     * keeping a database of its own.
     */
    AdminDatabaseHelper databaseHelper;

    public SyncTable(AdminDatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    /**
     * Runs three statements, in order, on the database passed in. The index has to come after the
     * table it names. All columns are TEXT, so times, flags and ids compare and sort as strings.
     */
    public void createTable(SQLiteDatabase db) {
        String createTableQuery = "CREATE TABLE " + tableName + "(" +
                idColumn + " TEXT," +
                titleColumn + " TEXT," +
                contentColumn + " TEXT," +
                userIdColumn + " TEXT," +
                typeColumn + " TEXT," +
                timeColumn + " TEXT," +
                readUnreadColumn + " TEXT," +
                addRemoveColumn + " TEXT," +
                serverStatusColumn + " TEXT," +
                docPathColumn + " TEXT," +
                receivedOnColumn + " TEXT," +
                subjectIdColumn + " TEXT," +
                subjectColumn + " TEXT," +
                sentByColumn + " TEXT" + ")";

        // This unique (id, userid) index is what lets INSERT OR REPLACE in saveNotifications
        // overwrite the stored row for the same notification and user instead of adding a second
        // one. One id can still appear once for each user.
        String notificationQuery = "CREATE UNIQUE INDEX notify_index ON " + tableName + " (" + idColumn + "," + userIdColumn + ")";
        db.execSQL(createTableQuery);
        db.execSQL(notificationQuery);
        // the read marks that getReadStatus and saveReadStatus use
        db.execSQL("CREATE TABLE " + notifyReadTable + "(" + readstatusnotifyIdColumn + " TEXT," + readstatususerIdColumn + " TEXT, UNIQUE(" + readstatusnotifyIdColumn + "," + readstatususerIdColumn + "))");
    }


    /**
     * Always returns a bean, never null. When no mark matches, the bean's notify id and user
     * fields keep whatever the bean starts with. The table's UNIQUE pair allows at most one match,
     * so the loop copies a single row.
     */
    public Notify_BeanAdmin getReadStatus(String id, String userId){
        Notify_BeanAdmin notification = new Notify_BeanAdmin();
        String selectQuery = "SELECT  * FROM " + notifyReadTable + " WHERE " + notifyIdColumn + " = ? AND " + userIdColumn + " = ?";
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // String.valueOf on a null String gives the text "null", so a null id or user searches for
        // that literal text rather than for SQL NULL.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id), String.valueOf(userId)});
        if (cursor.moveToFirst()) {
            do {
                notification.setNotify_id(cursor.getString(cursor.getColumnIndex(readstatusnotifyIdColumn)));
                notification.setUseridr(cursor.getString(cursor.getColumnIndex(readstatususerIdColumn)));
            } while (cursor.moveToNext());
        }

        return notification;
    }

    /**
     * Returns every stored notification of the user, newest first by the time text. Because the
     * column is TEXT, the order is chronological only while all times share one fixed-width,
     * year-first format. Returns an empty list when the user has none.
     */
    public List<Notify_BeanAdmin> getNotificationsForUser(String userId) {
        List<Notify_BeanAdmin> notifications = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + tableName + " where " + userIdColumn + " = ? ORDER BY " + timeColumn + " DESC";
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId)});
        if (cursor.moveToFirst()) {
            do {
                Notify_BeanAdmin notification = new Notify_BeanAdmin();
                notification.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
                notification.setTItle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                notification.setContent(cursor.getString(cursor.getColumnIndex(contentColumn)));
                notification.setUserid(cursor.getString(cursor.getColumnIndex(userIdColumn)));
                notification.setType(cursor.getString(cursor.getColumnIndex(typeColumn)));
                notification.setTime(cursor.getString(cursor.getColumnIndex(timeColumn)));
                notification.setRead_unread(cursor.getString(cursor.getColumnIndex(readUnreadColumn)));
                notification.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                notification.setServer_status(cursor.getString(cursor.getColumnIndex(serverStatusColumn)));
                notification.setDoc_path(cursor.getString(cursor.getColumnIndex(docPathColumn)));
                notification.setReceived_on(cursor.getString(cursor.getColumnIndex(receivedOnColumn)));
                notification.setSubject_id(cursor.getString(cursor.getColumnIndex(subjectIdColumn)));
                notification.setSubject(cursor.getString(cursor.getColumnIndex(subjectColumn)));
                notification.setSent_By(cursor.getString(cursor.getColumnIndex(sentByColumn)));
                notifications.add(notification);
            } while (cursor.moveToNext());
        }

        return notifications;
    }

    public List<Notify_BeanAdmin> getSubjectsForUser(String userId) {
        List<Notify_BeanAdmin> notifications = new ArrayList<>();
        // Only the subject and subject id are copied out. GROUP BY subject gives one row per
        // distinct subject, and SQLite takes subject_id from one of the rows in each group. A NULL
        // subject fails the <> '' test as well, so rows with no subject never appear.
        String selectQuery = "SELECT  * FROM " + tableName + " where " + userIdColumn + " = ?  AND "+subjectColumn+" <> '' GROUP BY "+subjectColumn;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId)});
        if (cursor.moveToFirst()) {
            do {
                Notify_BeanAdmin notification = new Notify_BeanAdmin();
                notification.setSubject_id(cursor.getString(cursor.getColumnIndex(subjectIdColumn)));
                notification.setSubject(cursor.getString(cursor.getColumnIndex(subjectColumn)));
                notifications.add(notification);
            } while (cursor.moveToNext());
        }

        return notifications;
    }

    /**
     * Builds the set of days to mark on a calendar for one user, subject and month. The month is
     * cut to its yyyy-MM text, and rows whose time text starts with it are kept. Of those, only
     * the title 'Lecture Details' or titles starting with 'Homework' count; SQLite LIKE ignores
     * ASCII case. Each distinct time becomes a Date key, and all keys map to the one shared
     * markedDayDrawable.
     */
    public Map<Date, Drawable> getCalendarDates(String userId, String subjectId, Date month) {
        Map<Date, Drawable> calendarDates = new HashMap<>();
        List<Notify_BeanAdmin> notifications = new ArrayList<>();
        GradientDrawable d = new GradientDrawable();
        d.setStroke(3, Color.BLUE);
        d.setColor(Color.argb(1, 0, 0, 0));
        Drawable markedDayDrawable = new ColorDrawable(Color.parseColor("#4fa5d5"));
        DateFormat format = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
        // The pattern expects a literal T between date and time. DateFormat.parse reads from the
        // start of the text and ignores anything after the seconds, so a trailing offset does not
        // stop the parse.
        DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.ENGLISH);
        String date = format.format(month);
        // GROUP BY time drops repeated identical time texts. Two entries on the same day at
        // different times still give two separate keys, because each key keeps its time of day.
        String selectQuery = "SELECT  * FROM " + tableName + " where " + userIdColumn + " = ? AND (" + titleColumn + " = 'Lecture Details' OR " + titleColumn + " like 'Homework%') AND " + subjectIdColumn + " =? AND " + timeColumn + " LIKE '" + date + "%' GROUP BY " + timeColumn + " ORDER BY " + timeColumn + " DESC";
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId), String.valueOf(subjectId)});
        if (cursor.moveToFirst()) {
            do {
                try {
                    calendarDates.put(format1.parse(cursor.getString(cursor.getColumnIndex(timeColumn))), markedDayDrawable);
                } catch (ParseException e) {
                    // A time that does not match format1 is printed and skipped, so that row adds
                    // no mark and the rest of the month still loads.
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }

        return calendarDates;
    }

    /**
     * Uses the same filter as getCalendarDates but with a full yyyy-MM-dd prefix and no grouping.
     * Every matching lecture or homework row of that day comes back with all columns, newest
     * first, and several rows sharing one time all appear.
     */
    public List<Notify_BeanAdmin> getLecturesForDate(String userId, String subjectId, Date date) {
        List<Notify_BeanAdmin> notifications = new ArrayList<>();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        DateFormat format1 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        String day = format.format(date);
        String selectQuery = "SELECT  * FROM " + tableName + " where " + userIdColumn + " = ? AND (" + titleColumn + " = 'Lecture Details' OR " + titleColumn + " like 'Homework%') AND " + subjectIdColumn + " =? AND " + timeColumn + " LIKE '" + day + "%' ORDER BY " + timeColumn + " DESC";
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId), String.valueOf(subjectId)});
        if (cursor.moveToFirst()) {
            do {
                Notify_BeanAdmin notification = new Notify_BeanAdmin();
                notification.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
                notification.setTItle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                notification.setContent(cursor.getString(cursor.getColumnIndex(contentColumn)));
                notification.setUserid(cursor.getString(cursor.getColumnIndex(userIdColumn)));
                notification.setType(cursor.getString(cursor.getColumnIndex(typeColumn)));
                notification.setTime(cursor.getString(cursor.getColumnIndex(timeColumn)));
                notification.setRead_unread(cursor.getString(cursor.getColumnIndex(readUnreadColumn)));
                notification.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                notification.setServer_status(cursor.getString(cursor.getColumnIndex(serverStatusColumn)));
                notification.setDoc_path(cursor.getString(cursor.getColumnIndex(docPathColumn)));
                notification.setReceived_on(cursor.getString(cursor.getColumnIndex(receivedOnColumn)));
                notification.setSubject_id(cursor.getString(cursor.getColumnIndex(subjectIdColumn)));
                notification.setSubject(cursor.getString(cursor.getColumnIndex(subjectColumn)));
                notification.setSent_By(cursor.getString(cursor.getColumnIndex(sentByColumn)));
                notifications.add(notification);
            } while (cursor.moveToNext());
        }

        return notifications;
    }

    /**
     * Runs one query per date, using the same filter as getLecturesForDate. Each date gets an
     * entry, with an empty list when nothing matches, and an empty dates list gives an empty map.
     * Two dates on the same day produce the same key, so the later one replaces the earlier with
     * the same rows.
     */
    public Map<String, List<Notify_BeanAdmin>> getLecturesForDates(String userId, String subjectId, List<Date> dates) {
        Map<String, List<Notify_BeanAdmin>> lecturesForDates = new HashMap<>();
        for(Date date: dates){
            List<Notify_BeanAdmin> notifications = new ArrayList<>();
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            DateFormat format1 = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
            String day = format.format(date);
            // The query prefix is yyyy-MM-dd, because that is how stored times begin.
            String selectQuery = "SELECT  * FROM " + tableName + " where " + userIdColumn + " = ? AND (" + titleColumn + " = 'Lecture Details' OR " + titleColumn + " like 'Homework%') AND " + subjectIdColumn + " =? AND " + timeColumn + " LIKE '" + day + "%' ORDER BY " + timeColumn + " DESC";
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId), String.valueOf(subjectId)});
            if (cursor.moveToFirst()) {
                do {
                    Notify_BeanAdmin notification = new Notify_BeanAdmin();
                    notification.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
                    notification.setTItle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                    notification.setContent(cursor.getString(cursor.getColumnIndex(contentColumn)));
                    notification.setUserid(cursor.getString(cursor.getColumnIndex(userIdColumn)));
                    notification.setType(cursor.getString(cursor.getColumnIndex(typeColumn)));
                    notification.setTime(cursor.getString(cursor.getColumnIndex(timeColumn)));
                    notification.setRead_unread(cursor.getString(cursor.getColumnIndex(readUnreadColumn)));
                    notification.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                    notification.setServer_status(cursor.getString(cursor.getColumnIndex(serverStatusColumn)));
                    notification.setDoc_path(cursor.getString(cursor.getColumnIndex(docPathColumn)));
                    notification.setReceived_on(cursor.getString(cursor.getColumnIndex(receivedOnColumn)));
                    notification.setSubject_id(cursor.getString(cursor.getColumnIndex(subjectIdColumn)));
                    notification.setSubject(cursor.getString(cursor.getColumnIndex(subjectColumn)));
                    notification.setSent_By(cursor.getString(cursor.getColumnIndex(sentByColumn)));
                    notifications.add(notification);
                } while (cursor.moveToNext());
            }

            // The key uses the other order, dd-MM-yyyy, so callers must look up entries in that
            // form and not in the form used by the query.
            lecturesForDates.put(format1.format(date), notifications);
        }

        return lecturesForDates;
    }

    public List<Notify_BeanAdmin> getNotificationsById(String userId, String id) {
        List<Notify_BeanAdmin> notifications = new ArrayList<>();
        // Matches on id alone. With the (id, userid) index, this gives one bean for each user that
        // holds the id, ordered by time text.
        String selectQuery = "SELECT  * FROM " + tableName + " where " + idColumn + " =? ORDER BY " + timeColumn + " DESC";
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            do {
                Notify_BeanAdmin notification = new Notify_BeanAdmin();
                notification.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
                notification.setTItle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                notification.setContent(cursor.getString(cursor.getColumnIndex(contentColumn)));
                notification.setUserid(cursor.getString(cursor.getColumnIndex(userIdColumn)));
                notification.setType(cursor.getString(cursor.getColumnIndex(typeColumn)));
                notification.setTime(cursor.getString(cursor.getColumnIndex(timeColumn)));
                notification.setRead_unread(cursor.getString(cursor.getColumnIndex(readUnreadColumn)));
                notification.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                notification.setServer_status(cursor.getString(cursor.getColumnIndex(serverStatusColumn)));
                notification.setDoc_path(cursor.getString(cursor.getColumnIndex(docPathColumn)));
                notification.setReceived_on(cursor.getString(cursor.getColumnIndex(receivedOnColumn)));
                notification.setSubject_id(cursor.getString(cursor.getColumnIndex(subjectIdColumn)));
                notification.setSubject(cursor.getString(cursor.getColumnIndex(subjectColumn)));
                notification.setSent_By(cursor.getString(cursor.getColumnIndex(sentByColumn)));
                notifications.add(notification);
            } while (cursor.moveToNext());
        }

        return notifications;
    }

    /**
     * The type is wrapped in % so that it matches anywhere in the stored type, ignoring ASCII
     * case. A % or _ inside type also acts as a wildcard. A null type becomes the pattern
     * "%null%".
     */
    public List<Notify_BeanAdmin> getNotificationsByType(String type, String userId) {
        List<Notify_BeanAdmin> notifications = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + tableName + " where " + userIdColumn + " = ? AND " + typeColumn + " like ?  ORDER BY " + timeColumn + " DESC";
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId), "%" + type + "%"});
        if (cursor.moveToFirst()) {
            do {
                Notify_BeanAdmin notification = new Notify_BeanAdmin();
                notification.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
                notification.setTItle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                notification.setContent(cursor.getString(cursor.getColumnIndex(contentColumn)));
                notification.setUserid(cursor.getString(cursor.getColumnIndex(userIdColumn)));
                notification.setType(cursor.getString(cursor.getColumnIndex(typeColumn)));
                notification.setTime(cursor.getString(cursor.getColumnIndex(timeColumn)));
                notification.setRead_unread(cursor.getString(cursor.getColumnIndex(readUnreadColumn)));
                notification.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                notification.setServer_status(cursor.getString(cursor.getColumnIndex(serverStatusColumn)));
                notification.setDoc_path(cursor.getString(cursor.getColumnIndex(docPathColumn)));
                notification.setReceived_on(cursor.getString(cursor.getColumnIndex(receivedOnColumn)));
                notification.setSubject_id(cursor.getString(cursor.getColumnIndex(subjectIdColumn)));
                notification.setSubject(cursor.getString(cursor.getColumnIndex(subjectColumn)));
                notification.setSent_By(cursor.getString(cursor.getColumnIndex(sentByColumn)));
                notifications.add(notification);
            } while (cursor.moveToNext());
        }

        return notifications;
    }

    /**
     * Stores read marks in one transaction. The UNIQUE pair in the table makes a repeated
     * notification/user mark replace the stored one instead of adding a row. Each bean must carry
     * a non-null notify id and user id, because SQLiteStatement.bindString rejects null. An empty
     * list commits an empty transaction.
     */
    public void saveReadStatus(ArrayList<Notify_BeanAdmin> get_readstatus){
        String sql = "INSERT OR REPLACE INTO " + notifyReadTable + "(" + readstatusnotifyIdColumn + "  ," + readstatususerIdColumn + ")" + "VALUES ( ?,?)";
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.beginTransaction();
        // The statement is compiled once and reused for every bean. clearBindings after each
        // execute keeps one row's values from carrying over to the next.
        SQLiteStatement stmt = db.compileStatement(sql);
        for (int i = 0; i < get_readstatus.size(); i++) {
            stmt.bindString(1, get_readstatus.get(i).getNotify_id());
            stmt.bindString(2, get_readstatus.get(i).getUseridr());
            stmt.execute();
            stmt.clearBindings();
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Upserts the batch in one transaction and changes the beans passed in: their read flag,
     * received date and null fields are overwritten with the values that get stored. Any
     * exception, including a null in a field that has no default, rolls back the whole batch. The
     * exception is printed and not rethrown, so the caller cannot tell that nothing was saved.
     */
    public void saveNotifications(List<Notify_BeanAdmin> get_notifications) {
        try {
            String sql = "INSERT OR REPLACE INTO " + tableName + "(" + idColumn + "  ," + titleColumn +
                    "  ," + contentColumn + "  ," + userIdColumn + "  ," + typeColumn + "  ," + timeColumn + "  " +
                    "," + readUnreadColumn + "  ," + addRemoveColumn + " ," + serverStatusColumn + " ," + docPathColumn +
                    " ," + receivedOnColumn + " ," + subjectIdColumn + " ," + subjectColumn + " ," + sentByColumn + " )"
                    + "VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            try {
            SQLiteStatement stmt = db.compileStatement(sql);
            for (int i = 0; i < get_notifications.size(); i++) {
                String timeString = get_notifications.get(i).getTime();
                // The time string is cut at the first "+" (an offset suffix) or, failing that, the
                // first space, and is left whole when it has neither; the trimmed value is never
                // written back, only the original getTime()
                // is bound below.
                if(timeString.contains("+")){
                    timeString = timeString.substring(0, get_notifications.get(i).getTime().indexOf("+"));
                }else if(timeString.contains(" ")){
                    timeString = timeString.substring(0, get_notifications.get(i).getTime().indexOf(" "));
                }
                // An already stored notification of the same id and user keeps its read state and received date
                String storedRowQuery = "SELECT  * FROM " + tableName + " where " + idColumn + " = ?  AND " + userIdColumn + " =?";
                // This lookup runs inside the open transaction, so it also sees rows written
                // earlier in this batch. When the list holds the same id and user twice, the
                // second copy finds the first copy's row, whose read flag is "0".
                Cursor cursor = db.rawQuery(storedRowQuery, new String[]{String.valueOf(get_notifications.get(i).getId()), String.valueOf(get_notifications.get(i).getUserid())});
                String read_unread = null;
                String recieved = "";
                // The moveToFirst result is ignored. The getCount check below is what stops the
                // reads on an empty cursor.
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    read_unread = cursor.getString(cursor.getColumnIndex(readUnreadColumn));
                    recieved = cursor.getString(cursor.getColumnIndex(receivedOnColumn));
                }
                cursor.close();
                
                // The incoming read flag is never kept. No stored row, or a stored NULL, gives
                // "0"; a stored "0" stays "0"; any other stored text, for example "2", becomes
                // "1".
                if(read_unread == null){
                    get_notifications.get(i).setRead_unread("0");
                }else if(read_unread.equals("0")){
                    get_notifications.get(i).setRead_unread("0");
                }else{
                    get_notifications.get(i).setRead_unread("1");
                }
                
                // When the stored date is non-empty, it wins over the incoming one. When it is ""
                // (which is also the case when no row exists), the incoming date is kept unless it
                // is null, and then it becomes "". A stored NULL clears the incoming date to "".
                if(recieved == null){
                    get_notifications.get(i).setReceived_on("");
                }else if(recieved.equals("")){
                    if(get_notifications.get(i).getReceived_on() != null){
                    if(get_notifications.get(i).getReceived_on().length() == 0){
                        get_notifications.get(i).setReceived_on("");
                    }
                    }else{
                        get_notifications.get(i).setReceived_on("");
                    }
                }else{
                    get_notifications.get(i).setReceived_on(recieved);
                }

                // Null sent_by, server status, doc path, subject id and subject get defaults
                // before binding, so this method never writes NULL to those columns. A
                // notification with no subject is stored as "" and is left out by
                // getSubjectsForUser.
                if(get_notifications.get(i).getSent_By() == null){
                    get_notifications.get(i).setSent_By("");
                }

                // Id, title, content, user id, type, time and add/remove get no default and must
                // be non-null, or the bind throws and the whole batch is rolled back.
                stmt.bindString(1, get_notifications.get(i).getId());
                stmt.bindString(2, get_notifications.get(i).getTItle());
                stmt.bindString(3, get_notifications.get(i).getContent());
                stmt.bindString(4, get_notifications.get(i).getUserid());
                stmt.bindString(5, get_notifications.get(i).getType());
                stmt.bindString(6, get_notifications.get(i).getTime());
                stmt.bindString(7, get_notifications.get(i).getRead_unread());
                stmt.bindString(8, get_notifications.get(i).getAddremove());
                if(get_notifications.get(i).getServer_status() == null){
                    get_notifications.get(i).setServer_status("0");
                }
                stmt.bindString(9, get_notifications.get(i).getServer_status());
                if(get_notifications.get(i).getDoc_path() == null){
                    get_notifications.get(i).setDoc_path("");
                }
                stmt.bindString(10, get_notifications.get(i).getDoc_path());
                stmt.bindString(11, get_notifications.get(i).getReceived_on());
                if(get_notifications.get(i).getSubject_id() == null){
                    get_notifications.get(i).setSubject_id("");
                }
                stmt.bindString(12, get_notifications.get(i).getSubject_id());
                if(get_notifications.get(i).getSubject() == null){
                    get_notifications.get(i).setSubject("");
                }
                stmt.bindString(13, get_notifications.get(i).getSubject());
                stmt.bindString(14, get_notifications.get(i).getSent_By());

                // INSERT OR REPLACE removes the stored (id, userid) row and inserts the new one.
                // Every column therefore comes from the bean, which is why the read flag and
                // received date were copied into it first.
                stmt.execute();
                stmt.clearBindings();
            }

            db.setTransactionSuccessful();
            } finally {
                // endTransaction commits only if setTransactionSuccessful was reached, and rolls
                // back otherwise. Because it sits in finally, an exception thrown partway through
                // the loop still closes the transaction.
                db.endTransaction();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Sets the flag to '1' on every row with this id, whatever its user, and does nothing when no
     * row matches. The WHERE clause names the column as the literal id, not through idColumn.
     */
    public void markAsRead(String id) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.execSQL("update " + tableName + " set " + readUnreadColumn + "='1' where id = ?", new Object[]{String.valueOf(id)});
    }

    /**
     * Has the same scope as markAsRead: every row with the id, for every user. A null serverStatus
     * is stored as the text "null", because of String.valueOf.
     */
    public void updateServerStatus(String id, String serverStatus) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.execSQL("update " + tableName + " set " + serverStatusColumn + "=? where id = ?", new Object[]{String.valueOf(serverStatus), String.valueOf(id)});
    }
}
