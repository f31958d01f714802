/*
 * Keeps a local SQLite table of faculty notifications, one row per (id, userid) pair, with every
 * column stored as TEXT. createTable builds the table and its unique index, and the add*Column
 * methods extend an existing table with ALTER TABLE. Writes go mainly through
 * insertOrReplaceNotifications, which carries each stored row's read flag over to the new copy.
 * The three readers map each cursor row into a Faculty_Notify_Bean. Instance methods take their
 * database handle from the shared PathshalaDbHelper, while createTable, deleteByUserId and the
 * add*Column methods work on a handle passed in by the caller.
 */
package com.qualetro.pathshala.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualetro.pathshala.beanclasses.Faculty_Notify_Bean;

import java.util.ArrayList;
import java.util.List;

public class FacultyNotifyDao {

    public String tableName = "faculty_notify";

    // Column names.........

    public String idColumn = "id";
    public String titleColumn = "title";
    public String contentColumn = "content";
    public String useridColumn = "userid";
    public String typeColumn = "type";
    public String timeColumn = "time";
    public String readUnreadColumn = "read_unread";
    public String addRemoveColumn = "add_remove";
    public String subjectIdColumn = "subject_id";
    public String subjectTitleColumn = "subject_title";
    public String classIdColumn = "class_id";
    public String divIdColumn = "div_id";
    public String imagesColumn = "images";
    public String schoolIdColumn = "school_id";
    public String schoolSentStatusColumn = "school_sent_status";
    public String msgTypeColumn = "msgtype";
    public String msgIdColumn = "msgId";
    public String imageNameColumn = "image_name";
    public String lectureImageNameColumn = "lacture_image_name";
    public String pathColumn = "path";
    public String dateAddedColumn = "date_added";
    public String newsPathColumn = "news_path";
    public String thumbPathColumn = "thumb_path";
    public String filesNameColumn = "files_name";
    public String deptIdColumn = "dept_id";
    public String sentTeacherIdColumn = "sent_teacher_id";
    /**
     * A second table with its own notify_id and userid columns; insertOrReplaceNotifyReads writes
     * to it through these names, separately from faculty_notify.
     */
    public String notifyReadStatusTable = "notify_read_status";
    public String notifyIdColumn = "notify_id";
    /**
     * Has the same text as useridColumn but names the column in notify_read_status, not in
     * faculty_notify.
     */
    public String notifyUseridColumn = "userid";
    /**
     * Used for every call below that does not receive a database handle as a parameter.
     */
    PathshalaDbHelper databaseHelper;

    public FacultyNotifyDao(PathshalaDbHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    /**
     * Declares no primary key, so row identity comes only from the unique index on (id, userid).
     * The order of columns here does not matter to the insert, which names its columns explicitly.
     */
    public void createTable(SQLiteDatabase db) {
        String CREATE_NOTIFICATIONS_TABLE = "CREATE TABLE " + tableName
                + "("
                + idColumn + " TEXT,"
                + titleColumn + " TEXT,"
                + contentColumn + " TEXT,"
                + useridColumn + " TEXT,"
                + typeColumn + " TEXT,"
                + timeColumn + " TEXT,"
                + readUnreadColumn + " TEXT,"
                + addRemoveColumn + " TEXT,"
                + subjectIdColumn + " TEXT,"
                + subjectTitleColumn + " TEXT,"
                + classIdColumn + " TEXT,"
                + divIdColumn + " TEXT,"
                + imagesColumn + " TEXT,"
                + schoolIdColumn + " TEXT,"
                + schoolSentStatusColumn + " TEXT,"
                + msgTypeColumn + " TEXT,"
                + imageNameColumn + " TEXT,"
                + lectureImageNameColumn + " TEXT,"
                + pathColumn + " TEXT,"
                + msgIdColumn + " TEXT,"
                + dateAddedColumn + " TEXT,"
                + newsPathColumn + " TEXT,"
                + thumbPathColumn + " TEXT,"
                + filesNameColumn + " TEXT,"
                + deptIdColumn + " TEXT,"
                + sentTeacherIdColumn + " TEXT"
                + " )";


        // This index is the conflict target for the INSERT OR REPLACE in
        // insertOrReplaceNotifications. One notification id can therefore be stored once for each
        // user.
        String SQL_CREATE_INDEX = "CREATE UNIQUE INDEX faculty_notify_index "
                + "ON " + tableName
                + " (" + idColumn
                + "," + useridColumn
                + ")";

        // The table has to exist before the index on it can be created.
        db.execSQL(CREATE_NOTIFICATIONS_TABLE);
        db.execSQL(SQL_CREATE_INDEX);

    }

    /**
     * Runs on the caller's handle, so it can take part in a transaction the caller already holds,
     * and any SQL error is only printed. String.valueOf on a null userid gives the text "null",
     * which then matches only rows whose userid is that literal text.
     */
    public void deleteByUserId(String userid, SQLiteDatabase db) {
        try {
            db.execSQL("Delete from "
                    + tableName + " where " + useridColumn + " = ?", new Object[]{String.valueOf(userid)});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /*
  deleting all notifications which were of the given user id
   */

    public void clearByUserId(String userid) {

        // Same delete as deleteByUserId, but it opens the helper's writable database and lets
        // exceptions propagate to the caller.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.execSQL("Delete from "
                + tableName + " where " + useridColumn + " = ?", new Object[]{String.valueOf(userid)});
    }

    /*
    deleting notification by notification id
     */
    public void deleteById(String id) {

        // The id alone is not unique, so this removes the notification for every user who has a
        // copy of it.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.execSQL("DELETE FROM "
                + tableName + " WHERE " + idColumn + " = ?", new Object[]{String.valueOf(id)});

    }


    /**
     * Returns only rows whose dept_id is the text '0', newest date_added first. The insert stores
     * "0" whenever a bean has no dept_id, so those rows appear here. Rows left NULL by
     * addDeptIdColumn do not match, because NULL = '0' is never true.
     */
    public List<Faculty_Notify_Bean> getNotificationsByUserId(String userid) {

        List<Faculty_Notify_Bean> listNotify = new ArrayList<Faculty_Notify_Bean>();

        try {
            // date_added is TEXT, so the sort compares strings, not numbers. For example, "9"
            // sorts ahead of "10" in this descending order.
            String selectQuery = "SELECT  * FROM " + tableName + " where " + useridColumn + " = ?"
                    + " AND " + deptIdColumn + " = '" + "0" + "'" + " order by " + dateAddedColumn + " desc";

            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(userid)});
            // moveToFirst returns false for an empty result, and the method then returns the empty
            // list.
            if (c.moveToFirst()) {
                do {
                    Faculty_Notify_Bean notify = new Faculty_Notify_Bean();

                    // Columns are looked up by name because SELECT * gives no fixed position for
                    // columns added later by ALTER TABLE.
                    notify.setId(c.getString(c
                            .getColumnIndex(idColumn)));
                    notify.setTitle(c.getString(c
                            .getColumnIndex(titleColumn)));
                    notify.setContent(c.getString(c
                            .getColumnIndex(contentColumn)));
                    notify.setUserid(c.getString(c
                            .getColumnIndex(useridColumn)));
                    notify.setType(c.getString(c
                            .getColumnIndex(typeColumn)));
                    notify.setTime(c.getString(c
                            .getColumnIndex(timeColumn)));
                    notify.setRead_unread(c.getString(c
                            .getColumnIndex(readUnreadColumn)));
                    notify.setAddremove(c.getString(c
                            .getColumnIndex(addRemoveColumn)));
                    notify.setImages(c.getString(c
                            .getColumnIndex(imagesColumn)));
                    notify.setSchool_id(c.getString(c
                            .getColumnIndex(schoolIdColumn)));
                    notify.setSchool_approve_status(c.getString(c
                            .getColumnIndex(schoolSentStatusColumn)));
                    notify.setSubject_id(c.getString(c
                            .getColumnIndex(subjectIdColumn)));
                    notify.setSubject_title(c.getString(c
                            .getColumnIndex(subjectTitleColumn)));
                    notify.setClass_id(c.getString(c
                            .getColumnIndex(classIdColumn)));
                    notify.setDiv_id(c.getString(c
                            .getColumnIndex(divIdColumn)));
                    notify.setMsgType(c.getString(c
                            .getColumnIndex(msgTypeColumn)));
                    notify.setLectureImageName(c.getString(c.getColumnIndex(lectureImageNameColumn)));

                    notify.setImageName(c.getString(c.getColumnIndex(imageNameColumn)));
                    notify.setPath(c.getString(c.getColumnIndex(pathColumn)));
                    notify.setMsgId(c.getString(c.getColumnIndex(msgIdColumn)));
                    notify.setDate_added(c.getString(c.getColumnIndex(dateAddedColumn)));
                    notify.setNews_path(c.getString(c.getColumnIndex(newsPathColumn)));
                    notify.setNews_ThumbPath(c.getString(c.getColumnIndex(thumbPathColumn)));
                    // dept_id and sent_teacher_id are not copied into the bean here. Every row
                    // this query matches has dept_id '0' anyway.
                    notify.setNews_FileNames(c.getString(c.getColumnIndex(filesNameColumn)));

                    listNotify.add(notify);


                } while (c.moveToNext());
            }
        } catch (Exception e) {
            // On any failure the rows already added are kept, so the caller can get a partial list
            // with no sign of the error.
            e.printStackTrace();
        }

        return listNotify;
    }


    /**
     * The unique index on (id, userid) allows at most one matching row, so the list has zero or
     * one element. Unlike getNotificationsByUserId, there is no try block, and a database error
     * reaches the caller.
     */
    public List<Faculty_Notify_Bean> getNotificationsByUserIdAndId(String userid, String id) {

        List<Faculty_Notify_Bean> listNotify = new ArrayList<Faculty_Notify_Bean>();
        String selectQuery = "SELECT  * FROM " + tableName + " where " + useridColumn + " = ?"
                + " AND " + idColumn + " =?";
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(userid), String.valueOf(id)});
        if (c.moveToFirst()) {
            do {
                Faculty_Notify_Bean notify = new Faculty_Notify_Bean();

                notify.setId(c.getString(c
                        .getColumnIndex(idColumn)));
                notify.setTitle(c.getString(c
                        .getColumnIndex(titleColumn)));
                notify.setContent(c.getString(c
                        .getColumnIndex(contentColumn)));
                notify.setUserid(c.getString(c
                        .getColumnIndex(useridColumn)));
                notify.setType(c.getString(c
                        .getColumnIndex(typeColumn)));
                notify.setTime(c.getString(c
                        .getColumnIndex(timeColumn)));
                notify.setRead_unread(c.getString(c
                        .getColumnIndex(readUnreadColumn)));
                notify.setAddremove(c.getString(c
                        .getColumnIndex(addRemoveColumn)));
                notify.setImages(c.getString(c
                        .getColumnIndex(imagesColumn)));
                notify.setSchool_id(c.getString(c
                        .getColumnIndex(schoolIdColumn)));
                notify.setSchool_approve_status(c.getString(c
                        .getColumnIndex(schoolSentStatusColumn)));
                notify.setSubject_id(c.getString(c
                        .getColumnIndex(subjectIdColumn)));
                notify.setSubject_title(c.getString(c
                        .getColumnIndex(subjectTitleColumn)));
                notify.setClass_id(c.getString(c
                        .getColumnIndex(classIdColumn)));
                notify.setDiv_id(c.getString(c
                        .getColumnIndex(divIdColumn)));
                // image_name, lecture_image_name, dept_id and sent_teacher_id are not mapped by
                // this reader.
                notify.setMsgType(c.getString(c.getColumnIndex(msgTypeColumn)));
                notify.setMsgId(c.getString(c.getColumnIndex(msgIdColumn)));
                notify.setDate_added(c.getString(c.getColumnIndex(dateAddedColumn)));
                notify.setPath(c.getString(c.getColumnIndex(pathColumn)));
                notify.setNews_path(c.getString(c.getColumnIndex(newsPathColumn)));
                notify.setNews_ThumbPath(c.getString(c.getColumnIndex(thumbPathColumn)));
                notify.setNews_FileNames(c.getString(c.getColumnIndex(filesNameColumn)));
                listNotify.add(notify);


            } while (c.moveToNext());
        }
        return listNotify;
    }

    /*
       Notifications of the given user filtered by department id, newest first.
     */
    public List<Faculty_Notify_Bean> getNotificationsByUserIdAndDeptId(String userid, String deptId) {

        List<Faculty_Notify_Bean> listNotify = new ArrayList<Faculty_Notify_Bean>();
        String selectQuery = "SELECT  * FROM " + tableName + " where " + useridColumn + " = ?"
                + " AND " + deptIdColumn + " =? " + " order by " + dateAddedColumn + " desc";
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(userid), String.valueOf(deptId)});
        if (c.moveToFirst()) {
            do {
                Faculty_Notify_Bean notify = new Faculty_Notify_Bean();

                notify.setId(c.getString(c
                        .getColumnIndex(idColumn)));
                notify.setTitle(c.getString(c
                        .getColumnIndex(titleColumn)));
                notify.setContent(c.getString(c
                        .getColumnIndex(contentColumn)));
                notify.setUserid(c.getString(c
                        .getColumnIndex(useridColumn)));
                notify.setType(c.getString(c
                        .getColumnIndex(typeColumn)));
                notify.setTime(c.getString(c
                        .getColumnIndex(timeColumn)));
                notify.setRead_unread(c.getString(c
                        .getColumnIndex(readUnreadColumn)));
                notify.setAddremove(c.getString(c
                        .getColumnIndex(addRemoveColumn)));
                notify.setImages(c.getString(c
                        .getColumnIndex(imagesColumn)));
                notify.setSchool_id(c.getString(c
                        .getColumnIndex(schoolIdColumn)));
                notify.setSchool_approve_status(c.getString(c
                        .getColumnIndex(schoolSentStatusColumn)));
                notify.setSubject_id(c.getString(c
                        .getColumnIndex(subjectIdColumn)));
                notify.setSubject_title(c.getString(c
                        .getColumnIndex(subjectTitleColumn)));
                notify.setClass_id(c.getString(c
                        .getColumnIndex(classIdColumn)));
                notify.setDiv_id(c.getString(c
                        .getColumnIndex(divIdColumn)));
                notify.setMsgType(c.getString(c.getColumnIndex(msgTypeColumn)));
                notify.setLectureImageName(c.getString(c.getColumnIndex(lectureImageNameColumn)));
                notify.setImageName(c.getString(c.getColumnIndex(imageNameColumn)));
                notify.setPath(c.getString(c.getColumnIndex(pathColumn)));
                notify.setMsgId(c.getString(c.getColumnIndex(msgIdColumn)));
                notify.setDate_added(c.getString(c.getColumnIndex(dateAddedColumn)));

                notify.setNews_path(c.getString(c.getColumnIndex(newsPathColumn)));
                notify.setNews_ThumbPath(c.getString(c.getColumnIndex(thumbPathColumn)));
                notify.setNews_FileNames(c.getString(c.getColumnIndex(filesNameColumn)));
                notify.setDept_id(c.getString(c.getColumnIndex(deptIdColumn)));
                // The sent_teacher_id column is what lands in the bean's sentToDeptId field.
                notify.setSentToDeptId(c.getString(c.getColumnIndex(sentTeacherIdColumn)));

                listNotify.add(notify);


            } while (c.moveToNext());
        }
        return listNotify;
    }
    /**
     * Writes each bean's notify id and user id into notify_read_status in one transaction, reusing
     * a single compiled statement. bindString rejects a null value with IllegalArgumentException,
     * so a bean with a null id or user id ends the method with that exception. An empty list
     * commits an empty transaction.
     */
    public void insertOrReplaceNotifyReads(ArrayList<Faculty_Notify_Bean> items) {
        String sql = "INSERT OR REPLACE INTO " + notifyReadStatusTable + "(" +

                notifyIdColumn + "  ," +
                        notifyUseridColumn + ")" +
                        "VALUES ( ?,?)";
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        database.beginTransaction();
        SQLiteStatement stmt = database.compileStatement(sql);

        for (int i = 0; i < items.size(); i++) {
            stmt.bindString(1, items.get(i).getNotify_id());
            stmt.bindString(2, items.get(i).getUseridr());
            stmt.execute();
            // Clears the values bound for this bean before the next one is bound.
            stmt.clearBindings();

        }

        // Marking the transaction successful before endTransaction is what commits the rows.
        // Without it, endTransaction rolls them back.
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Stores the whole list in one transaction. For each bean it looks up the stored read flag,
     * sets defaults for fields that may be null, binds the 26 values and runs the insert. The
     * beans are changed in place, since read_unread and msgType are overwritten on the caller's
     * objects. Any exception rolls back the entire batch, and the finally block closes the
     * database handle.
     */
    public void insertOrReplaceNotifications(ArrayList<Faculty_Notify_Bean> notifications) {
        // The bind index of each value follows this column list, not the table's column order. For
        // example, subject_title is parameter 12 and subject_id is 13 here, the reverse of their
        // order in createTable.
        String sql = "INSERT OR REPLACE INTO " + tableName + "(" +
                idColumn + "  ," +
                titleColumn + "  ," +
                contentColumn + "  ," +
                useridColumn + "  ," +
                typeColumn + "  ," +
                timeColumn + "  ," +
                readUnreadColumn + "  ," +
                addRemoveColumn + " ," +
                imagesColumn + " ," +
                schoolIdColumn + " ," +
                schoolSentStatusColumn + " ," +
                subjectTitleColumn + "," +
                subjectIdColumn + " ," +
                classIdColumn + " ," +
                divIdColumn + " ," +
                msgTypeColumn + " ," +
                imageNameColumn + " ," +
                lectureImageNameColumn + " ," +
                pathColumn + " ," +
                msgIdColumn + "," +
                dateAddedColumn + "," +
                newsPathColumn + "," +
                thumbPathColumn + "," +
                filesNameColumn + "," +
                deptIdColumn + "," +
                sentTeacherIdColumn + " )" +

                "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";


        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        // The read-state lookups below use the same connection inside this transaction. If the
        // list holds the same (id, userid) twice, the second lookup sees the row just written for
        // the first.
        database.beginTransaction();

        try {
            SQLiteStatement stmt = database.compileStatement(sql);


            for (int i = 0; i < notifications.size(); i++) {

                // keep the read state of an already stored notification with the same id and user
                String old_status = "0";
                Cursor c = null;

                try {
                    // The earlier read state is looked up by (id, userid), the table's unique key.
                    String selectQuery = "SELECT  * FROM " + tableName + " where " + idColumn + " = ? AND " + useridColumn + " = ?";
                    // getId or getUserid being null makes the argument binding fail. That is
                    // caught below and the row is treated as unread.
                    c = database.rawQuery(selectQuery, new String[]{notifications.get(i).getId(), notifications.get(i).getUserid()});
                    c.moveToFirst();
                    // When none match, old_status stays "0".
                    if (c.getCount() > 0) {
                        old_status = c.getString(c.getColumnIndex(readUnreadColumn));
                    }
                    c.close();
                } catch (Exception e) {
                    // A failed lookup leaves old_status at "0", so the row is stored as unread.
                    e.printStackTrace();
                }


                // The bean's incoming read_unread is always replaced. A null or "0" stored value
                // gives "0", and any other stored value gives "1". For example, a stored "1" stays
                // "1", and a stored empty string also becomes "1".
                if (old_status == null) {
                    notifications.get(i).setRead_unread("0");
                } else {
                    if (old_status.equals("0")) {
                        notifications.get(i).setRead_unread("0");
                    } else {
                        notifications.get(i).setRead_unread("1");
                    }
                }

                // bindString rejects null, so a missing message type is stored as an empty string.
                if (notifications.get(i).getMsgType() == null) {
                    notifications.get(i).setMsgType("");
                }


                // These values are bound without any null check. A null in any of them throws, and
                // the outer catch then rolls back every row of the batch.
                stmt.bindString(1, notifications.get(i).getId());
                stmt.bindString(2, notifications.get(i).getTitle());
                stmt.bindString(3, notifications.get(i).getContent());
                stmt.bindString(4, notifications.get(i).getUserid());
                stmt.bindString(5, notifications.get(i).getType());
                stmt.bindString(6, notifications.get(i).getTime());
                stmt.bindString(7, notifications.get(i).getRead_unread());
                stmt.bindString(8, notifications.get(i).getAddremove());
                stmt.bindString(9, notifications.get(i).getImages());
                stmt.bindString(10, notifications.get(i).getSchool_id());
                stmt.bindString(11, notifications.get(i).getSchool_approve_status());
                stmt.bindString(12, notifications.get(i).getSubject_title());
                stmt.bindString(13, notifications.get(i).getSubject_id());
                // A missing class or division is stored as "0". updateNotificationId later has to
                // match on that stored value.
                if (notifications.get(i).getClass_id() == null) {
                    stmt.bindString(14, "0");
                } else {
                    stmt.bindString(14, notifications.get(i).getClass_id());
                }
                if (notifications.get(i).getDiv_id() == null) {
                    stmt.bindString(15, "0");
                } else {
                    stmt.bindString(15, notifications.get(i).getDiv_id());
                }
                stmt.bindString(16, notifications.get(i).getMsgType());
                // A missing image name, lecture image name or path is stored as an empty string,
                // not NULL.
                if (notifications.get(i).getImageName() == null) {
                    stmt.bindString(17, "");
                } else {
                    stmt.bindString(17, notifications.get(i).getImageName());
                }
                if (notifications.get(i).getLectureImageName() == null) {
                    stmt.bindString(18, "");
                } else {
                    stmt.bindString(18, notifications.get(i).getLectureImageName());
                }
                if (notifications.get(i).getPath() == null) {
                    stmt.bindString(19, "");
                } else {
                    stmt.bindString(19, notifications.get(i).getPath());
                }

                // msgId and date_added also have no default. A null there throws and aborts the
                // batch like the fields above.
                stmt.bindString(20, notifications.get(i).getMsgId());
                stmt.bindString(21, notifications.get(i).getDate_added());
                // The regex "\\\\" matches one backslash, and each one becomes a forward slash.
                // For example, news\a.jpg is stored as news/a.jpg. A null path is stored as an
                // empty string.
                stmt.bindString(22, notifications.get(i).getNews_path() == null ? "" : notifications.get(i).getNews_path().replaceAll("\\\\", "/"));
                stmt.bindString(23, notifications.get(i).getNews_ThumbPath() == null ? "" : notifications.get(i).getNews_ThumbPath().replaceAll("\\\\", "/"));
                stmt.bindString(24, notifications.get(i).getNews_FileNames() == null ? "" : notifications.get(i).getNews_FileNames().replaceAll("\\\\", "/"));
                // A null dept_id becomes "0", the value getNotificationsByUserId filters on.
                stmt.bindString(25, notifications.get(i).getDept_id() == null ? "0" : notifications.get(i).getDept_id());
                stmt.bindString(26, notifications.get(i).getSentToDeptId() == null ? "0" : notifications.get(i).getSentToDeptId());


                // Under OR REPLACE, an existing row with the same (id, userid) is deleted and the
                // new row takes its place. The read flag survives only because it was copied into
                // the bean above.
                stmt.execute();
                stmt.clearBindings();

            }


            // This is reached only when every bean was written without an exception.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction commits if the transaction was marked successful and rolls back
            // otherwise. The handle is then closed whether or not the write succeeded.
            database.endTransaction();
            database.close();
        }
    }

    /**
     * Sets msgId on every user's copy of the notification and marks those copies unread again. The
     * helper's onTablesCreated is called only after the update has run.
     */
    public void updateMsgId(String id, String msgId) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.execSQL("update " + tableName + " set " + msgIdColumn + "=?," +
                readUnreadColumn + "=" + "'" + "0" + "'" + " where " +
                idColumn + " = ?", new Object[]{String.valueOf(msgId), String.valueOf(id)});

        databaseHelper.onTablesCreated();
    }


    public void markAsRead(String id) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Marks the notification read for every user that has a copy of it. A later
        // insertOrReplaceNotifications keeps this "1" because it copies the stored flag.
        db.execSQL("update " + tableName + " set " + readUnreadColumn + "=" + "'1' where id = ?", new Object[]{String.valueOf(id)});
    }


    /**
     * Gives a new id to rows matched by class, user, division and time, so the subject id passed
     * in does not affect which rows change. Rows saved with no class or division hold "0", so a
     * null classId, which String.valueOf turns into "null", matches none of them. If the user
     * already has a row with notificationID, the unique index rejects the update with an
     * exception.
     */
    public void updateNotificationId(String notificationID, String userId, String classId,
                                     String divId, String subjectId, String time) {

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.execSQL("update " + tableName + " set " + idColumn + "=? where " +
                classIdColumn + " = ? AND " + useridColumn + " =? "
                + " AND " + divIdColumn + " =? "
                + " AND " + timeColumn + " =?",
                new Object[]{String.valueOf(notificationID), String.valueOf(classId), String.valueOf(userId),
                        String.valueOf(divId), String.valueOf(time)});
    }

    /**
     * Sets the school sent status on every user's copy of the notification with this id.
     */
    public void updateSchoolSentStatus(String notificationId, String status) {

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.execSQL("update " + tableName + " set " + schoolSentStatusColumn + "=? where " +
                idColumn + " = ?", new Object[]{String.valueOf(status), String.valueOf(notificationId)});

    }

    /**
     * Existing rows get NULL in the new column. If the column is already there, ALTER TABLE fails,
     * and the failure is only printed, so calling this again does no harm.
     */
    public void addMsgTypeColumn(SQLiteDatabase db) {

        String SQL_ALTER_NOTIFICATION_TABLE = "ALTER TABLE " + tableName
                + " ADD COLUMN " + msgTypeColumn + " TEXT";

        try {
            db.execSQL(SQL_ALTER_NOTIFICATION_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each column is added in its own try block, so if one column already exists the other two are
     * still attempted.
     */
    public void addImageColumns(SQLiteDatabase db) {
        String SQL_ALTER_NOTIFICATION_TABLE = "ALTER TABLE " + tableName
                + " ADD COLUMN " + imageNameColumn + " TEXT";
        try {
            db.execSQL(SQL_ALTER_NOTIFICATION_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SQL_ALTER_NOTIFICATION_TABLE = "ALTER TABLE " + tableName
                + " ADD COLUMN " + lectureImageNameColumn + " TEXT";
        try {
            db.execSQL(SQL_ALTER_NOTIFICATION_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SQL_ALTER_NOTIFICATION_TABLE = "ALTER TABLE " + tableName
                + " ADD COLUMN " + pathColumn + " TEXT";
        try {
            db.execSQL(SQL_ALTER_NOTIFICATION_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
       Adding new column msgId to faculty notification table
     */
    public void addMsgIdColumn(SQLiteDatabase db) {
        // Rows that existed before this column was added hold NULL msgId until updateMsgId or a
        // new insert sets it.
        String SQL_ALTER_NOTIFICATION_TABLE = "ALTER TABLE " + tableName
                + " ADD COLUMN " + msgIdColumn + " TEXT";

        try {
            db.execSQL(SQL_ALTER_NOTIFICATION_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
       Adding the date_added column by which notifications are ordered.
     */

    public void addDateAddedColumn(SQLiteDatabase db) {
        // Older rows get NULL here. SQLite sorts NULL below every value, so in the descending
        // reads these rows come last.
        String SQL_ALTER_NOTIFICATION_TABLE = "ALTER TABLE " + tableName
                + " ADD COLUMN " + dateAddedColumn + " TEXT";

        try {
            db.execSQL(SQL_ALTER_NOTIFICATION_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
       Adding the news_path column.
     */

    public void addNewsPathColumn(SQLiteDatabase db) {
        // Older rows keep NULL news_path. The insert always stores "" or a path with forward
        // slashes.
        String SQL_ALTER_NOTIFICATION_TABLE = "ALTER TABLE " + tableName
                + " ADD COLUMN " + newsPathColumn + " TEXT";

        try {
            db.execSQL(SQL_ALTER_NOTIFICATION_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
        Adding the news thumb_path and files_name columns.
     */
    public void addThumbPathAndFilesColumns(SQLiteDatabase db) {

        // As in addImageColumns, each column has its own try block, so one failure does not stop
        // the other.
        String SQL_ALTER_NOTIFICATION_TABLE = "ALTER TABLE " + tableName
                + " ADD COLUMN " + thumbPathColumn + " TEXT";

        try {
            db.execSQL(SQL_ALTER_NOTIFICATION_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SQL_ALTER_NOTIFICATION_TABLE = "ALTER TABLE " + tableName
                + " ADD COLUMN " + filesNameColumn + " TEXT";
        try {
            db.execSQL(SQL_ALTER_NOTIFICATION_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
        Adding the dept_id column used to filter notifications by department.
     */

    public void addDeptIdColumn(SQLiteDatabase db) {
        // Rows that existed before this column hold NULL dept_id, so neither the '0' filter in
        // getNotificationsByUserId nor any deptId passed to getNotificationsByUserIdAndDeptId can
        // match them.
        String SQL_ALTER_NOTIFICATION_TABLE = "ALTER TABLE " + tableName
                + " ADD COLUMN " + deptIdColumn + " TEXT";

        try {
            db.execSQL(SQL_ALTER_NOTIFICATION_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Older rows get NULL in sent_teacher_id. getNotificationsByUserIdAndDeptId is the only reader
     * that maps this column into a bean, as sentToDeptId.
     */
    public void addSentTeacherIdColumn(SQLiteDatabase db) {
        String SQL_ALTER_NOTIFICATION_TABLE = "ALTER TABLE " + tableName
                + " ADD COLUMN " + sentTeacherIdColumn + " TEXT ";
        try {
            db.execSQL(SQL_ALTER_NOTIFICATION_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
