/*
 * Keeps school notifications in one SQLite table, reached through AdminDatabaseHelper.
 * createTables defines every column as TEXT and adds a unique index on id. saveNotifications
 * upserts a batch in one transaction and carries over each row's read flag from any stored row
 * with the same send time. getNotifications returns one user's notifications for a class, newest
 * first, and markAsRead sets a single id's read flag. Column names live in public fields, so the
 * create, insert and select statements all read the same names.
 */
package com.qualetro.pathshalaadmin.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshalaadmin.beans.NotificationDetailsAdmin;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class NotificationStore {

    AdminDatabaseHelper dbHelper;
    Context context;

    /**
     * These names are concatenated straight into SQL, so changing a field changes the column name
     * in every statement this class builds.
     */
    public String tableName = "all_school_notifications";

    public String idColumn = "id";
    public String titleColumn = "title";
    public String contentColumn = "content";
    public String userIdColumn = "userid";
    public String msgTypeColumn = "msgType";
    public String readUnreadColumn = "read_unread";
    public String addRemoveColumn = "add_remove";
    public String classColumn = "class";
    public String disciplineColumn = "Discipline";
    public String sendDtColumn = "sendDt";
    public String empNameColumn = "Emp_Name";
    public String newsPathColumn = "NewsPath";
    public String attachedFileColumn = "attachedFile";
    public String newFileNameColumn = "newFileName";
    public String newsPathAltColumn = "News_Path";
    public String newsThumbPathColumn = "News_ThumbPath";
    public String newsFileNamesColumn = "News_FileNames";
    public String schoolIdColumn = "school_id";
    public String schoolSentStatusColumn = "school_sent_status";
    public String msgIdColumn = "msgId";
    public String imageNameColumn = "image_name";
    public String lectureImageNameColumn = "lacture_image_name";
    public String pathColumn = "path";
    public String dateAddedColumn = "date_added";

    public NotificationStore(AdminDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public void createTables(SQLiteDatabase sqLiteDatabase) {

        // Column order here does not matter for reads, which look columns up by name. The insert
        // in saveNotifications lists its own order to match its 24 placeholders.
        String createTableQuery = "CREATE TABLE " + tableName + "(" +
                idColumn + " TEXT," +
                titleColumn + " TEXT," +
                contentColumn + " TEXT," +
                userIdColumn + " TEXT," +
                msgTypeColumn + " TEXT," +
                readUnreadColumn + " TEXT," +
                addRemoveColumn + " TEXT," +
                schoolIdColumn + " TEXT," +
                schoolSentStatusColumn + " TEXT," +
                imageNameColumn + " TEXT," +
                lectureImageNameColumn + " TEXT," +
                pathColumn + " TEXT," +
                msgIdColumn + " TEXT," +
                dateAddedColumn + " TEXT," +
                newsPathColumn + " TEXT," +
                newsThumbPathColumn + " TEXT," +
                newsFileNamesColumn + " TEXT," +
                disciplineColumn + " TEXT," +
                sendDtColumn + " TEXT," +
                empNameColumn + " TEXT," +
                attachedFileColumn + " TEXT," +
                newFileNameColumn + " TEXT," +
                newsPathAltColumn + " TEXT," +
                classColumn + " TEXT )";


        // The unique index on id is what makes INSERT OR REPLACE in saveNotifications replace a
        // row with the same id rather than add a duplicate.
        String createIndexQuery = "CREATE UNIQUE INDEX all_notifications_index ON " + tableName + " (" +
                idColumn + " )";

        // The table must exist before the index is built. Neither statement uses IF NOT EXISTS, so
        // both fail if the table is already there.
        sqLiteDatabase.execSQL(createTableQuery);
        sqLiteDatabase.execSQL(createIndexQuery);
    }

    public List<NotificationDetailsAdmin> getNotifications(int userId, int classId, Context context) {
        List<NotificationDetailsAdmin> notification_list = new ArrayList<>();
        SQLiteDatabase db = null;
        try {
            // userId is compared unquoted and classId quoted. Because both columns have TEXT
            // affinity, SQLite compares them as text, so userId 5 matches a stored '5'. date_added
            // is TEXT, so DESC sorts by string, which puts the newest first only if dates are
            // stored in a sortable form like yyyy-MM-dd.
            String selectQuery = "SELECT  * FROM " + tableName + " where " + userIdColumn + " = " + userId
                    + " AND " + classColumn + " = '" + classId + "'"
                    + " ORDER BY " + dateAddedColumn + " DESC";
            db = AdminDatabaseHelper.getInstance(context).getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            // moveToFirst is false for an empty result, which leaves the list empty.
            if (cursor.moveToFirst()) {
                do {
                    NotificationDetailsAdmin notification = new NotificationDetailsAdmin();
                    notification.setNotification_Id(cursor.getString(cursor.getColumnIndex(idColumn)));
                    notification.setTitle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                    notification.setContent(cursor.getString(cursor.getColumnIndex(contentColumn)));
                    notification.setUserId(cursor.getString(cursor.getColumnIndex(userIdColumn)));
                    notification.setMsgType(cursor.getString(cursor.getColumnIndex(msgTypeColumn)));
                    notification.setRead_unread(cursor.getString(cursor.getColumnIndex(readUnreadColumn)));
                    notification.setAddRemove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                    notification.setSchoolId(cursor.getString(cursor.getColumnIndex(schoolIdColumn)));
                    notification.setSchoolApproveStatus(cursor.getString(cursor.getColumnIndex(schoolSentStatusColumn)));
                    notification.setImageName(cursor.getString(cursor.getColumnIndex(imageNameColumn)));
                    notification.setLectureImageName(cursor.getString(cursor.getColumnIndex(lectureImageNameColumn)));
                    notification.setPath(cursor.getString(cursor.getColumnIndex(pathColumn)));
                    notification.setMsgId(cursor.getString(cursor.getColumnIndex(msgIdColumn)));
                    notification.setDate(cursor.getString(cursor.getColumnIndex(dateAddedColumn)));
                    notification.setNews_Path(cursor.getString(cursor.getColumnIndex(newsPathColumn)));
                    notification.setNews_ThumbPath(cursor.getString(cursor.getColumnIndex(newsThumbPathColumn)));
                    notification.setNews_FileNames(cursor.getString(cursor.getColumnIndex(newsFileNamesColumn)));
                    notification.setDiscipline(cursor.getString(cursor.getColumnIndex(disciplineColumn)));
                    notification.setSendDt(cursor.getString(cursor.getColumnIndex(sendDtColumn)));
                    notification.setEmp_Name(cursor.getString(cursor.getColumnIndex(empNameColumn)));
                    notification.setAttachedFile(cursor.getString(cursor.getColumnIndex(attachedFileColumn)));
                    notification.setNewFileName(cursor.getString(cursor.getColumnIndex(newFileNameColumn)));
                    notification.setNews_Path(cursor.getString(cursor.getColumnIndex(newsPathAltColumn)));
                    notification.setClassId(cursor.getString(cursor.getColumnIndex(classColumn)));
                    notification_list.add(notification);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        // If an exception occurs, the rows read before it are still returned, so the caller gets a
        // partial or empty list, never null.
        return notification_list;
    }

    public void saveNotifications(List<NotificationDetailsAdmin> list) {
        try {
            // The column list and placeholders must stay in the same order: bind index n below
            // fills the nth column named here, 24 in all.
            String saveNotificationsSql = "INSERT OR REPLACE INTO " + tableName + "(" + idColumn + "  ,"
                    + titleColumn + "  ,"
                    + contentColumn + "  ,"
                    + userIdColumn + "  ,"
                    + msgTypeColumn + "  ,"
                    + readUnreadColumn + "  ,"
                    + addRemoveColumn + " ,"
                    + schoolIdColumn + " ,"
                    + schoolSentStatusColumn + " ,"
                    + imageNameColumn + " ,"
                    + lectureImageNameColumn + " ,"
                    + pathColumn + " ,"
                    + msgIdColumn + ","

                    + dateAddedColumn + ","
                    + newsPathColumn + ","
                    + newsThumbPathColumn + ","
                    + newsFileNamesColumn + ","
                    + disciplineColumn + ","
                    + sendDtColumn + ","
                    + empNameColumn + ","
                    + attachedFileColumn + ","
                    + newFileNameColumn + ","
                    + newsPathAltColumn + ", "
                    + classColumn + " )"
                    + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The statement is compiled once and reused for every row. clearBindings resets all 24
            // placeholders before the next row is bound.
            SQLiteStatement statement = db.compileStatement(saveNotificationsSql);
            // The whole batch is one transaction. If any row throws, endTransaction runs without
            // setTransactionSuccessful and every insert in the batch is rolled back, and the outer
            // catch only logs.
            db.beginTransaction();
            try {
            //getting read unread status from local db of notifications
            for (int i = 0; i < list.size(); i++) {
                // Read state is looked up by sendDt, not by id, so an incoming notification takes
                // the flag of a stored row with the same send time. With several matches, the
                // first row returned decides.
                String selectQuery = "SELECT  * FROM " + tableName + " where " + sendDtColumn + " = ?";

                Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(list.get(i).getSendDt())});
                cursor.moveToFirst();
                String read_unread = null;
                if (cursor.getCount() > 0) {
                    read_unread = cursor.getString(cursor.getColumnIndex(readUnreadColumn));
                } else {
                    read_unread = "0";
                }
                cursor.close();

                // No match, a stored null or a stored '0' gives '0'; any other stored value
                // becomes '1'. The incoming object's own flag is overwritten, so callers see these
                // changes in their list.
                if (read_unread == null) {
                    list.get(i).setRead_unread("0");
                } else {
                    if (read_unread.equals("0")) {
                        list.get(i).setRead_unread("0");

                    } else {
                        list.get(i).setRead_unread("1");

                    }
                }
                // bindString rejects null, so a missing message type is stored as an empty string.
                // The caller's object is changed too.
                if (list.get(i).getMsgType() == null) {
                    list.get(i).setMsgType("");
                }

                // Fields bound with no null check (id, title, content, send date, employee name,
                // attached file, new file name) must be non-null. Otherwise bindString throws and
                // the whole batch rolls back.
                statement.bindString(1, list.get(i).getNotification_Id());
                statement.bindString(2, list.get(i).getTitle());
                statement.bindString(3, list.get(i).getContent());
                if (list.get(i).getUserId() == null) {
                    // A missing user id falls back to the FACULTY_USER_ID preference, or 0 when it
                    // is unset. That is the id getNotifications filters on.
                    int userId = PreferenceHelper.readInt(Pathshala.getInstance(), "FACULTY_USER_ID",0);
                    statement.bindString(4, String.valueOf(userId));
                } else {
                    statement.bindString(4, list.get(i).getUserId());
                }
                statement.bindString(5, list.get(i).getMsgType());
                statement.bindString(6, list.get(i).getRead_unread());
                if (list.get(i).getAddRemove() == null) statement.bindString(7, ""); else statement.bindString(7, list.get(i).getAddRemove());
                // A missing school id is filled from AdminHelper.getSchoolId rather than left
                // blank.
                if (list.get(i).getSchoolId() == null) statement.bindString(8, AdminHelper.getSchoolId()); else statement.bindString(8, list.get(i).getSchoolId());
                if (list.get(i).getSchoolApproveStatus() == null) statement.bindString(9, ""); else statement.bindString(9, list.get(i).getSchoolApproveStatus());
                if (list.get(i).getImageName() == null) statement.bindString(10, ""); else statement.bindString(10, list.get(i).getImageName());
                if (list.get(i).getLectureImageName() == null) statement.bindString(11, ""); else statement.bindString(11, list.get(i).getLectureImageName());
                if (list.get(i).getPath() == null) statement.bindString(12, ""); else statement.bindString(12, list.get(i).getPath());
                // a blank is written when there is no message id
                if (list.get(i).getMsgId() == null) {
                    statement.bindString(13, " ");
                } else {
                    statement.bindString(13, list.get(i).getMsgId());
                }
                    if (list.get(i).getDate() == null) statement.bindString(14, ""); else statement.bindString(14, list.get(i).getDate());
                    // Backslashes become forward slashes, so a\b\c.jpg is stored as a/b/c.jpg. The
                    // Java literal "\\\\" is the regex for one literal backslash.
                    statement.bindString(15, list.get(i).getNews_Path() == null ? "" : list.get(i).getNews_Path().replaceAll("\\\\", "/"));
                    statement.bindString(16, list.get(i).getNews_ThumbPath() == null ? "" : list.get(i).getNews_ThumbPath().replaceAll("\\\\", "/"));
                    statement.bindString(17, list.get(i).getNews_FileNames() == null ? "" : list.get(i).getNews_FileNames().replaceAll("\\\\", "/"));
                    if (list.get(i).getDiscipline() == null) {

                        statement.bindString(18, "");
                    } else {
                        statement.bindString(18, list.get(i).getDiscipline());
                    }
                    statement.bindString(19, list.get(i).getSendDt());
                    statement.bindString(20, list.get(i).getEmp_Name());
                    statement.bindString(21, list.get(i).getAttachedFile());
                    statement.bindString(22, list.get(i).getNewFileName());
                    statement.bindString(23, list.get(i).getNews_Path() == null ? "" : list.get(i).getNews_Path());
                    if (list.get(i).getClassId() == null) {
                        statement.bindString(24, "");
                    } else {
                        statement.bindString(24, list.get(i).getClassId());
                    }
                    statement.execute();
                    statement.clearBindings();
            }
            // The batch is marked for commit only after every row has executed without throwing.
            db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void markAsRead(String notificationId) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String save_query = "";
            // The id is bound as a parameter and the flag set to '1'. saveNotifications keeps that
            // value for later rows with a matching sendDt. An id that is not stored changes
            // nothing.
            save_query = "update " + tableName + " set "
                    + readUnreadColumn + "=" + "'1' where id" + " = ?";
            db.execSQL(save_query, new Object[]{notificationId});

            db.endTransaction();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
