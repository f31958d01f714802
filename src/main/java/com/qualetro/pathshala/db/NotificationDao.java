/*
 * Keeps notifications and their read state in two local SQLite tables and maps their rows to
 * Notify_Bean objects. The notifications table is keyed by a unique (id, userid) index.
 * saveNotifications upserts a synced batch into it and carries over each row's stored read flag,
 * and markAsRead sets that flag by id. A second table holds (notify_id, userid) pairs written by
 * saveReadStatus, which can be read back one pair at a time or counted per user. Type lookups and
 * news updates match a '|' followed by the given type anywhere in the stored type string.
 */
package com.qualetro.pathshala.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualetro.pathshala.beanclasses.Notify_Bean;
import com.qualetro.pathshala.jsonmodel.NewsDataModel;

import java.util.ArrayList;
import java.util.List;

public class NotificationDao {
    /**
     * Both the CREATE statements and every query read these public name fields, so the schema and
     * the queries follow any change to them together.
     */
    public String tableName = "faculty_notifications";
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
    public String notifyIdColumn = "notify_id";
    public String sentByColumn = "Sent_By";
    public String newsPathColumn = "news_path";
    public String thumbPathColumn = "thumb_path";
    public String filesNameColumn = "files_name";

    /**
     * The read-status table is separate from faculty_notifications and holds only pairs of
     * notify_id and userid. These are the same strings held by notifyIdColumn and useridColumn.
     */
    public String readStatusTable = "faculty_notify_read_status";
    public String readStatusNotifyIdColumn = "notify_id";
    public String readStatusUseridColumn = "userid";
    PathshalaDbHelper dbHelper;

    public NotificationDao(PathshalaDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Takes the caller's database so it can run while the helper creates the schema. CREATE TABLE
     * has no IF NOT EXISTS, so a second run on the same database throws.
     */
    public void createNotificationsTable(SQLiteDatabase db) {
        String TABLE_CREATE = "CREATE TABLE "
                + tableName + "(" + idColumn + " TEXT" + "," + titleColumn + " TEXT" + ","
                + contentColumn + " TEXT" + "," + useridColumn + " TEXT" + "," + typeColumn
                + " TEXT" + "," + timeColumn + " TEXT" + "," + readUnreadColumn + " TEXT" + ","
                + addRemoveColumn + " TEXT" + "," + serverStatusColumn + " TEXT" + "," + docPathColumn + " TEXT" + "," + sentByColumn + " TEXT" + "," + newsPathColumn + " TEXT" + "," + thumbPathColumn + " TEXT" + "," + filesNameColumn + " TEXT" + ")";

        // With the unique (id, userid) index, INSERT OR REPLACE in saveNotifications replaces a
        // user's existing copy of a notification instead of adding another. The same id can exist
        // once for each user.
        String TABLE_INDEX_CREATE = "CREATE UNIQUE INDEX faculty_notiffications_index ON "
                + tableName + " (" + idColumn + "," + useridColumn + ")";

        db.execSQL(TABLE_CREATE);
        db.execSQL(TABLE_INDEX_CREATE);
    }

    public void createReadStatusTable(SQLiteDatabase db) {
        String TABLE_CREATE = "CREATE TABLE "
                + readStatusTable + "(" + readStatusNotifyIdColumn + " TEXT" + "," + readStatusUseridColumn + " TEXT" + ")";

        // Because (notify_id, userid) is unique, saving the same pair twice leaves a single row.
        // countReadStatus therefore counts distinct notifications per user.
        String TABLE_INDEX_CREATE = "CREATE UNIQUE INDEX faculty_notifyreadStatus_index ON "
                + readStatusTable + " (" + readStatusNotifyIdColumn + "," + readStatusUseridColumn + ")";

        db.execSQL(TABLE_CREATE);
        db.execSQL(TABLE_INDEX_CREATE);
    }

    /**
     * Deletes only this user's rows whose add_remove equals rem. String.valueOf turns a null
     * argument into the text "null", and that text is what gets matched.
     */
    public void deleteByAddRemoveAndUserid(String rem, String userid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String deleteQuery = "Delete from " + tableName + " where " + addRemoveColumn + " = ? and " + useridColumn + " = ?";
        db.execSQL(deleteQuery, new Object[]{String.valueOf(rem), String.valueOf(userid)});
    }

    /**
     * Always returns a bean. When no pair is stored, the bean comes back without either setter
     * having been called, so callers must inspect its fields rather than test for null. The unique
     * index allows at most one matching row.
     */
    public Notify_Bean getReadStatus(String notifyid, String userid) {
        Notify_Bean row = new Notify_Bean();
        String selectQuery = "SELECT  * FROM " + readStatusTable + " WHERE " + notifyIdColumn + " = ? AND " + useridColumn + " = ?";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(notifyid), String.valueOf(userid)});
        if (cursor.moveToFirst()) {
            do {
                row.setNotify_id(cursor.getString(cursor.getColumnIndex(readStatusNotifyIdColumn)));
                row.setUseridr(cursor.getString(cursor.getColumnIndex(readStatusUseridColumn)));
            } while (cursor.moveToNext());
        }
        return row;
    }

    /**
     * time is a TEXT column, so ORDER BY time DESC compares strings; for example, "9" sorts ahead
     * of "10". An exception is printed, and the rows read before it are returned. A failure
     * therefore shows up as a short or empty list, never as an exception.
     */
    public List<Notify_Bean> getNotificationsByUserid(String userid) {
        List<Notify_Bean> list = null;
        try {
            list = new ArrayList<>();
            String selectQuery = "SELECT  * FROM " + tableName + " where " + useridColumn + " = ? ORDER BY " + timeColumn + " DESC";
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userid)});
            if (cursor.moveToFirst()) {
                do {
                    Notify_Bean row = new Notify_Bean();
                    row.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
                    row.setTItle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                    row.setContent(cursor.getString(cursor.getColumnIndex(contentColumn)));
                    row.setUserid(cursor.getString(cursor.getColumnIndex(useridColumn)));
                    row.setType(cursor.getString(cursor.getColumnIndex(typeColumn)));
                    row.setTime(cursor.getString(cursor.getColumnIndex(timeColumn)));
                    row.setRead_unread(cursor.getString(cursor.getColumnIndex(readUnreadColumn)));
                    row.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                    row.setServer_status(cursor.getString(cursor.getColumnIndex(serverStatusColumn)));
                    row.setDoc_path(cursor.getString(cursor.getColumnIndex(docPathColumn)));
                    row.setSent_By(cursor.getString(cursor.getColumnIndex(sentByColumn)));
                    row.setNews_path(cursor.getString(cursor.getColumnIndex(newsPathColumn)));
                    row.setNews_ThumbPath(cursor.getString(cursor.getColumnIndex(thumbPathColumn)));
                    row.setNews_FileNames(cursor.getString(cursor.getColumnIndex(filesNameColumn)));
                    list.add(row);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return list;
    }

    /**
     * Because (id, userid) is unique, this list holds either no notification or exactly one.
     */
    public List<Notify_Bean> getNotificationsByUseridAndId(String userid, String id) {
        List<Notify_Bean> list = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + tableName + " where " + useridColumn + " = ? AND " + idColumn + "=? ORDER BY " + timeColumn + " DESC";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userid), String.valueOf(id)});
        if (cursor.moveToFirst()) {
            do {
                Notify_Bean row = new Notify_Bean();
                row.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
                row.setTItle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                row.setContent(cursor.getString(cursor.getColumnIndex(contentColumn)));
                row.setUserid(cursor.getString(cursor.getColumnIndex(useridColumn)));
                row.setType(cursor.getString(cursor.getColumnIndex(typeColumn)));
                row.setTime(cursor.getString(cursor.getColumnIndex(timeColumn)));
                row.setRead_unread(cursor.getString(cursor.getColumnIndex(readUnreadColumn)));
                row.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                row.setServer_status(cursor.getString(cursor.getColumnIndex(serverStatusColumn)));
                row.setDoc_path(cursor.getString(cursor.getColumnIndex(docPathColumn)));
                row.setSent_By(cursor.getString(cursor.getColumnIndex(sentByColumn)));
                row.setNews_path(cursor.getString(cursor.getColumnIndex(newsPathColumn)));
                row.setNews_ThumbPath(cursor.getString(cursor.getColumnIndex(thumbPathColumn)));
                row.setNews_FileNames(cursor.getString(cursor.getColumnIndex(filesNameColumn)));
                list.add(row);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Matches the id across all users, so a notification stored for several users comes back once
     * per user, newest time first.
     */
    public List<Notify_Bean> getNotificationsById(String id) {
        List<Notify_Bean> list = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + tableName + " where " + idColumn + " =? ORDER BY " + timeColumn + " DESC";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            do {
                Notify_Bean row = new Notify_Bean();
                row.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
                row.setTItle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                row.setContent(cursor.getString(cursor.getColumnIndex(contentColumn)));
                row.setUserid(cursor.getString(cursor.getColumnIndex(useridColumn)));
                row.setType(cursor.getString(cursor.getColumnIndex(typeColumn)));
                row.setTime(cursor.getString(cursor.getColumnIndex(timeColumn)));
                row.setRead_unread(cursor.getString(cursor.getColumnIndex(readUnreadColumn)));
                row.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                row.setServer_status(cursor.getString(cursor.getColumnIndex(serverStatusColumn)));
                row.setDoc_path(cursor.getString(cursor.getColumnIndex(docPathColumn)));
                row.setSent_By(cursor.getString(cursor.getColumnIndex(sentByColumn)));
                row.setNews_path(cursor.getString(cursor.getColumnIndex(newsPathColumn)));
                row.setNews_ThumbPath(cursor.getString(cursor.getColumnIndex(thumbPathColumn)));
                row.setNews_FileNames(cursor.getString(cursor.getColumnIndex(filesNameColumn)));
                list.add(row);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * The pattern '%|' + type + '%' matches any stored type that contains '|' followed by the
     * argument. For example, "news" matches "a|news" and also "a|newsletter". SQLite's LIKE
     * ignores ASCII case, and any % or _ inside type acts as a wildcard.
     */
    public List<Notify_Bean> getNotificationsByType(String type) {
        List<Notify_Bean> list = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + tableName + " where " + typeColumn + " like ? ORDER BY " + timeColumn + " DESC";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%|" + type + "%"});
        if (cursor.moveToFirst()) {
            do {
                Notify_Bean row = new Notify_Bean();
                row.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
                row.setTItle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                row.setContent(cursor.getString(cursor.getColumnIndex(contentColumn)));
                row.setUserid(cursor.getString(cursor.getColumnIndex(useridColumn)));
                row.setType(cursor.getString(cursor.getColumnIndex(typeColumn)));
                row.setTime(cursor.getString(cursor.getColumnIndex(timeColumn)));
                row.setRead_unread(cursor.getString(cursor.getColumnIndex(readUnreadColumn)));
                row.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                row.setServer_status(cursor.getString(cursor.getColumnIndex(serverStatusColumn)));
                row.setDoc_path(cursor.getString(cursor.getColumnIndex(docPathColumn)));
                row.setSent_By(cursor.getString(cursor.getColumnIndex(sentByColumn)));
                row.setNews_path(cursor.getString(cursor.getColumnIndex(newsPathColumn)));
                row.setNews_ThumbPath(cursor.getString(cursor.getColumnIndex(thumbPathColumn)));
                row.setNews_FileNames(cursor.getString(cursor.getColumnIndex(filesNameColumn)));
                list.add(row);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * COUNT(*) returns a single row even when nothing matches, so reading column 0 after
     * moveToFirst is valid and an unknown user gives 0.
     */
    public int countByUserid(String userid) {
        String countQuery = "SELECT  COUNT(*) AS rowcount FROM " + tableName + " where " + useridColumn + " = ?";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(userid)});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /**
     * Counts the user's pairs in the read-status table. This is a separate figure from the number
     * of notifications whose read_unread is "1", because the two are stored in different tables.
     */
    public int countReadStatus(String userid) {
        String countQuery = "SELECT  COUNT(*) AS rowcount FROM " + readStatusTable + " where " + readStatusUseridColumn + " = ?";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(userid)});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /**
     * One transaction for the whole list; a null notify id or user id makes bindString throw, and
     * the transaction is then rolled back.
     */
    public void saveReadStatus(ArrayList<Notify_Bean> list) {
        // INSERT OR REPLACE on the unique pair index leaves one row per pair, so saving a pair
        // that is already recorded changes nothing visible.
        String INSERT_Query = "INSERT OR REPLACE INTO "
                + readStatusTable + "(" + readStatusNotifyIdColumn + "  ," + readStatusUseridColumn + ")VALUES ( ?,?)";
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            // The statement is compiled inside the transaction and reused for each pair;
            // clearBindings resets both parameters before the next pair is bound.
            SQLiteStatement sqLiteStatement = database.compileStatement(INSERT_Query);
            for (int i = 0; i < list.size(); i++) {
                sqLiteStatement.bindString(1, list.get(i).getNotify_id());
                sqLiteStatement.bindString(2, list.get(i).getUseridr());
                sqLiteStatement.execute();
                sqLiteStatement.clearBindings();
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void saveNotifications(ArrayList<Notify_Bean> list) {
        try {
            String INSERT_Query = "INSERT OR REPLACE INTO "
                    + tableName + "(" + idColumn + "  ," + titleColumn + "  ," + contentColumn + "  ," + useridColumn + "  ," + typeColumn + "  ," + timeColumn + "  ," + readUnreadColumn + "  "

                    + "," + addRemoveColumn + " ," + serverStatusColumn + " ," + docPathColumn + " ," + sentByColumn + " ," + newsPathColumn + " ," + thumbPathColumn + " ," + filesNameColumn + ")VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

            SQLiteDatabase database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            try {
            SQLiteStatement sqLiteStatement = database.compileStatement(INSERT_Query);
            // Each bean is changed in place: read_unread and the null defaults below are set on
            // the caller's own objects before they are bound.
            for (int i = 0; i < list.size(); i++) {
                //Read unread check
                String read_unread = "0";
                // The existing row is looked up by id and user, the table's key. Any stored value
                // other than null or "0" becomes "1".
                String checkQuery = "SELECT  * FROM " + tableName + " where " + idColumn + " = ? AND " + useridColumn + " = ?";
                Cursor cursor = database.rawQuery(checkQuery, new String[]{String.valueOf(list.get(i).getId()), String.valueOf(list.get(i).getUserid())});
                cursor.moveToFirst();
                // The lookup runs on the same database inside the open transaction. An id and user
                // pair that appears earlier in the same list is therefore found, and its read flag
                // carries over.
                if (cursor.getCount() > 0)
                    read_unread = cursor.getString(cursor.getColumnIndex(readUnreadColumn));
                cursor.close();

                // The incoming bean's own read_unread is always overwritten. A stored "1" stays
                // "1" even if the bean says "0", and a notification with no stored row is saved as
                // "0". A re-sync therefore never turns a read notification back into an unread
                // one.
                if (read_unread == null)
                    list.get(i).setRead_unread("0");
                else if (read_unread.equals("0")) {
                    list.get(i).setRead_unread("0");
                } else {
                    list.get(i).setRead_unread("1");
                }

                // Title, content, user id, type, time and add_remove are bound without a null
                // check. A null in any of them throws, which rolls back the whole batch; the outer
                // catch then swallows the exception.
                sqLiteStatement.bindString(1, list.get(i).getId());
                sqLiteStatement.bindString(2, list.get(i).getTItle());
                sqLiteStatement.bindString(3, list.get(i).getContent());
                sqLiteStatement.bindString(4, list.get(i).getUserid());
                sqLiteStatement.bindString(5, list.get(i).getType());
                sqLiteStatement.bindString(6, list.get(i).getTime());
                sqLiteStatement.bindString(7, list.get(i).getRead_unread());
                sqLiteStatement.bindString(8, list.get(i).getAddremove());
                // Null defaults are written back into the bean because bindString rejects null.
                // The news fields get no default; a null there is left unbound and stored as NULL.
                if (list.get(i).getServer_status() == null)
                    list.get(i).setServer_status("0");
                sqLiteStatement.bindString(9, list.get(i).getServer_status());

                if (list.get(i).getDoc_path() == null)
                    list.get(i).setDoc_path("");
                sqLiteStatement.bindString(10, list.get(i).getDoc_path());
                if (list.get(i).getSent_By() == null)
                    list.get(i).setSent_By("");
                sqLiteStatement.bindString(11, list.get(i).getSent_By());
                if (list.get(i).getNews_path() != null)
                    sqLiteStatement.bindString(12, list.get(i).getNews_path());
                if (list.get(i).getNews_ThumbPath() != null)
                    sqLiteStatement.bindString(13, list.get(i).getNews_ThumbPath());
                if (list.get(i).getNews_FileNames() != null)
                    sqLiteStatement.bindString(14, list.get(i).getNews_FileNames());
                sqLiteStatement.execute();
                // This reset matters for positions 12 to 14, which are bound only when the value
                // is non-null. Without it, a null news field would take the previous row's value.
                sqLiteStatement.clearBindings();
            }
            database.setTransactionSuccessful();
            } finally {
            // Always ends the transaction; on failure it is rolled back and the catch prints.
            database.endTransaction();
            }
        } catch (Exception ex) {
            // Nothing is returned or rethrown, so callers cannot tell a failed save from a
            // successful one.
            ex.printStackTrace();
        }
    }


    /**
     * Updates every notification whose type matches, for all users, and resets read_unread to "0"
     * so those notifications show as unread again. Without a model, the news path, thumb path and
     * file-name columns are left as they are; with one, all three are overwritten. String.valueOf
     * stores a null argument or null getter result as the text "null".
     */
    public void updateNewsByType(String type, String content, String docPath, NewsDataModel model) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String query = "update " + tableName + " set " + contentColumn + "=?," + readUnreadColumn + "='0', " + docPathColumn + " = ? where " + typeColumn + " like ?";
        Object[] args = new Object[]{String.valueOf(content), String.valueOf(docPath), "%|" + type + "%"};

        if (model != null) {
            query = "update " + tableName + " set " + contentColumn + "=?," + readUnreadColumn + "='0', " + docPathColumn + " = ?, " + newsPathColumn + " = ?, " + thumbPathColumn + " = ?, " + filesNameColumn + " = ?  where " + typeColumn + " like ?";
            args = new Object[]{String.valueOf(content), String.valueOf(docPath), String.valueOf(model.getNews_Path()), String.valueOf(model.getNews_ThumbPath()), String.valueOf(model.getNews_FileNames()), "%|" + type + "%"};
        }

        db.execSQL(query, args);
        dbHelper.onTablesCreated();
    }

    /**
     * There is no WHERE clause, so add_remove is set on every row in the table, for all users.
     */
    public void setAddRemoveForAll(String addRemove) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("update " + tableName + " set " + addRemoveColumn + "= ?", new Object[]{String.valueOf(addRemove)});

    }

    /**
     * Matches on id alone, so every user's row with this id is marked read. An id that is not
     * stored changes nothing.
     */
    public void markAsRead(String id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("update " + tableName + " set " + readUnreadColumn + "='1' where id = ?", new Object[]{String.valueOf(id)});
    }

    /**
     * ADD COLUMN throws if Sent_By already exists, as it does in tables built by
     * createNotificationsTable. The catch lets this method run against either schema without
     * failing.
     */
    public void addSentByColumn(SQLiteDatabase db) {
        String addcolumn = "ALTER TABLE " + tableName + " ADD COLUMN " + sentByColumn + " TEXT";
        try {
            db.execSQL(addcolumn);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each of the three columns is added in its own try, so a column that already exists does not
     * stop the remaining ones from being added.
     */
    public void addNewsColumns(SQLiteDatabase db) {
        String addcolumnNewsPath = "ALTER TABLE " + tableName + " ADD COLUMN " + newsPathColumn + " TEXT";
        try {
            db.execSQL(addcolumnNewsPath);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String addcolumnThumbPath = "ALTER TABLE " + tableName + " ADD COLUMN " + thumbPathColumn + " TEXT";
        try {
            db.execSQL(addcolumnThumbPath);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String addcolumnFileNames = "ALTER TABLE " + tableName + " ADD COLUMN " + filesNameColumn + " TEXT";
        try {
            db.execSQL(addcolumnFileNames);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
