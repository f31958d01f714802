/*
 * Stores school notifications per user in an SQLite "notify" table, with a side table
 * "notify_read_status" of (notify id, user id) pairs, all through connections from the shared
 * PathshalaDbHelper. The helper calls createTable, createReadStatusTable and the add…Column
 * methods with its own database handle while it builds or upgrades the schema. Every other method
 * opens the database itself. saveNotifications upserts batches keyed on the unique (id, userid)
 * index and carries over the stored read flag and received date. The read, count, update and
 * delete methods then select rows by user, id or a LIKE pattern on the type column.
 * deleteNotifications also prunes read-status pairs whose notification id no longer exists.
 */
package com.qualetro.pathshala.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualetro.pathshala.beanclasses.Notify_Bean;
import com.qualetro.pathshala.jsonmodel.NewsDataModel;

import java.util.ArrayList;
import java.util.List;

public class NotifyDao2 {

    /**
     * Source of every readable and writable connection used outside the schema methods, which take
     * the database as a parameter.
     */
    PathshalaDbHelper dbHelper;

    public String notifyTable = "notify";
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
     * Has the same text as readStatusNotifyIdColumn, and getNotifyReadStatus uses it to filter the
     * read-status table. It is not one of the columns createTable declares for the notify table.
     */
    public String notifyIdColumn = "notify_id";
    public String newsPathColumn = "news_path";
    public String thumbPathColumn = "thumb_path";
    public String filesNameColumn = "files_name";

    /**
     * Holds one row per (notification id, user id) pair, made unique by notifyreadStatus_index.
     */
    public String notifyReadStatusTable = "notify_read_status";
    public String readStatusNotifyIdColumn = "notify_id";
    public String readStatusUseridColumn = "userid";


    public NotifyDao2(PathshalaDbHelper dbHelper){
        this.dbHelper = dbHelper;
    }

    /**
     * Declares every column as TEXT, so the ORDER BY on time in the readers sorts text, not
     * numbers. The unique index on (id, userid) lets one id appear once per user. That index is
     * what makes INSERT OR REPLACE in saveNotifications replace an old row instead of adding a
     * second one.
     */
    public void createTable(SQLiteDatabase db){
        String sql = "CREATE TABLE "+notifyTable +"("+idColumn+" TEXT,"+titleColumn+" TEXT,"+contentColumn+" TEXT,"+useridColumn+" TEXT,"+typeColumn+" TEXT,"+
                timeColumn+" TEXT,"+readUnreadColumn+" TEXT,"+addRemoveColumn+" TEXT,"+serverStatusColumn+" TEXT,"+docPathColumn+" TEXT,"+receivedOnColumn+" TEXT,"+
                subjectIdColumn+" TEXT,"+subjectColumn+" TEXT,"+sentByColumn+" TEXT,"+newsPathColumn+" TEXT,"+thumbPathColumn+" TEXT,"+
                filesNameColumn+" TEXT)";
        String sql1 = "CREATE UNIQUE INDEX notify_index ON "+notifyTable+" ("+idColumn+","+useridColumn+")";
        db.execSQL(sql);
        db.execSQL(sql1);
    }

    /**
     * Creates the read-status table and its unique index on the pair, so a duplicate pair replaces
     * the existing row when insertReadStatus uses INSERT OR REPLACE.
     */
    public void createReadStatusTable(SQLiteDatabase db){
        String sql = "CREATE TABLE "+notifyReadStatusTable +"("+readStatusNotifyIdColumn+" TEXT,"+readStatusUseridColumn+" TEXT)";
        String sql1 = "CREATE UNIQUE INDEX notifyreadStatus_index ON "+notifyReadStatusTable+" ("+readStatusNotifyIdColumn+","+readStatusUseridColumn+")";
        db.execSQL(sql);
        db.execSQL(sql1);
    }

    /**
     * Removes one user's notifications that have the given add_remove value, then drops every
     * read-status pair whose notification id is no longer in the notify table. That cleanup looks
     * at rows of all users, not only userId.
     */
    public void deleteNotifications(String addRemove, String userId){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "Delete from "+notifyTable+" where "+addRemoveColumn+" = ? and "+useridColumn+" = ?";
        db.execSQL(sql, new Object[]{addRemove, userId});
        // Runs after the delete so that the ids just removed no longer appear in the subquery.
        String deleteReadStatus = "Delete from "+notifyReadStatusTable+" where "+readStatusNotifyIdColumn+" not in (SELECT "+idColumn+" FROM "+notifyTable+")";
        db.execSQL(deleteReadStatus);
    }

    /**
     * Removes notifications of all users whose type ends with "|" followed by the given type.
     */
    public void deleteByType(String type){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "Delete from "+notifyTable+" where "+typeColumn+" like ?";
        // With type "12", "News|12" matches but "News|123" does not, because the pattern has no
        // trailing %.
        db.execSQL(sql, new Object[]{"%|"+type});
    }

    /**
     * Returns an empty bean, with its fields left as the bean sets them, when no pair matches.
     * Otherwise the bean carries the stored notify id and user id.
     */
    public Notify_Bean getNotifyReadStatus(String notifyId, String userId){
        Notify_Bean notify = new Notify_Bean();
        String selectQuery = "SELECT  * FROM " + notifyReadStatusTable+" WHERE "+notifyIdColumn+" = ? AND "+useridColumn+" = ?";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(notifyId), String.valueOf(userId)});

        // The unique index allows at most one matching row, so the loop sets the fields at most
        // once.
        if (cursor.moveToFirst()) {
            do {
                notify.setNotify_id(cursor.getString(cursor.getColumnIndex(readStatusNotifyIdColumn)));
                notify.setUseridr(cursor.getString(cursor.getColumnIndex(readStatusUseridColumn)));
            } while (cursor.moveToNext());
        }
        return notify;
    }

    /**
     * Maps every column of the user's rows into beans, newest first by text comparison of time. An
     * unknown user yields an empty list.
     */
    public List<Notify_Bean> getNotificationsByUser(String userId) {
        List<Notify_Bean> notifyBeanList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + notifyTable+" where "+useridColumn+" = ? ORDER BY "+timeColumn+" DESC";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId)});

        if (cursor.moveToFirst()) {
            do {
                Notify_Bean notify = new Notify_Bean();
                notify.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
                notify.setTItle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                notify.setContent(cursor.getString(cursor.getColumnIndex(contentColumn)));
                notify.setUserid(cursor.getString(cursor.getColumnIndex(useridColumn)));
                notify.setType(cursor.getString(cursor.getColumnIndex(typeColumn)));
                notify.setTime(cursor.getString(cursor.getColumnIndex(timeColumn)));
                notify.setRead_unread(cursor.getString(cursor.getColumnIndex(readUnreadColumn)));
                notify.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                notify.setServer_status(cursor.getString(cursor.getColumnIndex(serverStatusColumn)));
                notify.setDoc_path(cursor.getString(cursor.getColumnIndex(docPathColumn)));
                notify.setReceived_on(cursor.getString(cursor.getColumnIndex(receivedOnColumn)));
                notify.setSubject_id(cursor.getString(cursor.getColumnIndex(subjectIdColumn)));
                notify.setSubject(cursor.getString(cursor.getColumnIndex(subjectColumn)));
                notify.setSent_By(cursor.getString(cursor.getColumnIndex(sentByColumn)));
                notify.setNews_path(cursor.getString(cursor.getColumnIndex(newsPathColumn)));
                notify.setNews_ThumbPath(cursor.getString(cursor.getColumnIndex(thumbPathColumn)));
                notify.setNews_FileNames(cursor.getString(cursor.getColumnIndex(filesNameColumn)));
                notifyBeanList.add(notify);
            } while (cursor.moveToNext());
        }
        return notifyBeanList;
    }

    public List<Notify_Bean> getNotificationsById(String userId, String id) {
        List<Notify_Bean> notifyBeanList = new ArrayList<>();
        // A null userId, as passed when the user is not yet known, matches the id of any user.
        String selectQuery = "SELECT  * FROM " + notifyTable + " where " + idColumn + " =?" + (userId != null ? " AND " + useridColumn + " =?" : "") + " ORDER BY " + timeColumn + " DESC";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The argument array must have one entry per "?" in the query, so it takes the same userId
        // null check as the SQL string.
        Cursor cursor = db.rawQuery(selectQuery, userId != null ? new String[]{String.valueOf(id), userId} : new String[]{String.valueOf(id)});

        if (cursor.moveToFirst()) {
            do {
                Notify_Bean notify = new Notify_Bean();
                notify.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
                notify.setTItle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                notify.setContent(cursor.getString(cursor.getColumnIndex(contentColumn)));
                notify.setUserid(cursor.getString(cursor.getColumnIndex(useridColumn)));
                notify.setType(cursor.getString(cursor.getColumnIndex(typeColumn)));
                notify.setTime(cursor.getString(cursor.getColumnIndex(timeColumn)));
                notify.setRead_unread(cursor.getString(cursor.getColumnIndex(readUnreadColumn)));
                notify.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                notify.setServer_status(cursor.getString(cursor.getColumnIndex(serverStatusColumn)));
                notify.setDoc_path(cursor.getString(cursor.getColumnIndex(docPathColumn)));
                notify.setReceived_on(cursor.getString(cursor.getColumnIndex(receivedOnColumn)));
                notify.setSubject_id(cursor.getString(cursor.getColumnIndex(subjectIdColumn)));
                notify.setSubject(cursor.getString(cursor.getColumnIndex(subjectColumn)));
                notify.setSent_By(cursor.getString(cursor.getColumnIndex(sentByColumn)));
                notify.setNews_path(cursor.getString(cursor.getColumnIndex(newsPathColumn)));
                notify.setNews_ThumbPath(cursor.getString(cursor.getColumnIndex(thumbPathColumn)));
                notify.setNews_FileNames(cursor.getString(cursor.getColumnIndex(filesNameColumn)));
                notifyBeanList.add(notify);
            } while (cursor.moveToNext());
        }
        return notifyBeanList;
    }

    /**
     * Matches rows of every user, not one user, and returns them newest first.
     */
    public List<Notify_Bean> getNotificationsByType(String type) {
        List<Notify_Bean> notifyBeanList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + notifyTable + " where " + typeColumn + " like ? ORDER BY " + timeColumn + " DESC";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Unlike deleteByType, this pattern has a trailing %, so type "12" matches "News|12" and
        // also "News|123".
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%|" + type + "%"});

        if (cursor.moveToFirst()) {
            do {
                Notify_Bean notify = new Notify_Bean();
                notify.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
                notify.setTItle(cursor.getString(cursor.getColumnIndex(titleColumn)));
                notify.setContent(cursor.getString(cursor.getColumnIndex(contentColumn)));
                notify.setUserid(cursor.getString(cursor.getColumnIndex(useridColumn)));
                notify.setType(cursor.getString(cursor.getColumnIndex(typeColumn)));
                notify.setTime(cursor.getString(cursor.getColumnIndex(timeColumn)));
                notify.setRead_unread(cursor.getString(cursor.getColumnIndex(readUnreadColumn)));
                notify.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                notify.setServer_status(cursor.getString(cursor.getColumnIndex(serverStatusColumn)));
                notify.setDoc_path(cursor.getString(cursor.getColumnIndex(docPathColumn)));
                notify.setReceived_on(cursor.getString(cursor.getColumnIndex(receivedOnColumn)));
                notify.setSubject_id(cursor.getString(cursor.getColumnIndex(subjectIdColumn)));
                notify.setSubject(cursor.getString(cursor.getColumnIndex(subjectColumn)));
                notify.setSent_By(cursor.getString(cursor.getColumnIndex(sentByColumn)));
                notify.setNews_path(cursor.getString(cursor.getColumnIndex(newsPathColumn)));
                notify.setNews_ThumbPath(cursor.getString(cursor.getColumnIndex(thumbPathColumn)));
                notify.setNews_FileNames(cursor.getString(cursor.getColumnIndex(filesNameColumn)));
                notifyBeanList.add(notify);
            } while (cursor.moveToNext());
        }
        return notifyBeanList;
    }

    /**
     * Counts the user's notifications whose type does not begin with "Doc_Added" (LIKE ignores
     * ASCII case in SQLite). Any exception is printed and the method returns 0.
     */
    public int countNotifications(String userId){
        int count=0;
        try {
            String countQuery = "SELECT  COUNT(*) AS rowcount FROM " + notifyTable+" where "+useridColumn+" = ? AND "+typeColumn +" not like 'Doc_Added%'";
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(userId)});
            cursor.moveToFirst();
            count= cursor.getInt(0);
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Counts the read-status pairs stored for the user, and returns 0 if the query throws.
     */
    public int countReadStatus(String userId){
        int count=0;
        try {
            String countQuery = "SELECT  COUNT(*) AS rowcount FROM " + notifyReadStatusTable+" where "+readStatusUseridColumn+" = ?";
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(userId)});
            cursor.moveToFirst();
            count= cursor.getInt(0);
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Writes the whole list inside one transaction, reusing one compiled statement. clearBindings
     * resets it between rows.
     */
    public void insertReadStatus(ArrayList<Notify_Bean> list) {

        String sql = "INSERT OR REPLACE INTO "+notifyReadStatusTable+"("+ readStatusNotifyIdColumn +"  ," +readStatusUseridColumn+")" +
                "VALUES ( ?,?)";

        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        sqLiteDatabase.beginTransaction();

        SQLiteStatement statement = sqLiteDatabase.compileStatement(sql);
        for (int i = 0; i < list.size(); i++) {

            // Android's bindString throws on a null value, so each bean needs a non-null notify id
            // and user id here.
            statement.bindString(1, list.get(i).getNotify_id());
            statement.bindString(2, list.get(i).getUseridr());

            statement.execute();
            statement.clearBindings();
        }
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    /**
     * Upserts the batch keyed on (id, userid). A lookup first pulls the stored read flag and
     * received date for the same id and user, so a re-sent notification does not lose those
     * values when its row is replaced.
     */
    public void saveNotifications(ArrayList<Notify_Bean> list){
        try{
            // The 17 placeholders follow the column order above, and bind indices 1 to 17 in the
            // loop rely on that exact order.
            String sql = "INSERT OR REPLACE INTO "+notifyTable+"("+ idColumn +"  ," +titleColumn+"  ,"+contentColumn+
                    "  ," +useridColumn+"  ,"+typeColumn+"  ,"+timeColumn+"  ,"+ readUnreadColumn +"  ,"+ addRemoveColumn +" ,"+ serverStatusColumn +" ," +
                    docPathColumn+" ,"+receivedOnColumn+" ,"+subjectIdColumn+" ,"+subjectColumn+" ,"+sentByColumn+" ,"+newsPathColumn+" ,"+thumbPathColumn+" ,"+
                    filesNameColumn+" )" +
                    "VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";


            String time;
            SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
            sqLiteDatabase.beginTransaction();
            // endTransaction in finally: a row that throws must not leave the exclusive
            // transaction open, which would lock the database for every other connection.
            try {

            SQLiteStatement statement = sqLiteDatabase.compileStatement(sql);
            for (int i = 0; i < list.size(); i++) {
                time = list.get(i).getTime();
                int endIdx = 0;
                if(time.contains("+")){
                    endIdx = list.get(i).getTime().indexOf("+");
                }else{
                    endIdx = list.get(i).getTime().indexOf(" ");
                }
                time = time.substring(0, endIdx < 0 ? time.length() : endIdx);

                // keep the read status and received date of an already stored notification
                String selectQuery = "SELECT  * FROM " + notifyTable+ " where "+idColumn+" = ?  AND "+useridColumn+" =?";
                // These defaults apply when no row is stored yet for this id and user: unread, and
                // no received date.
                String readUnread = "0";
                String receivedOn = "";
                try{
                    // The lookup runs inside the open transaction, so a second bean with the same
                    // id and user in one batch sees the values written for the first one.
                    Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(list.get(i).getId()), String.valueOf(list.get(i).getUserid())});
                    cursor.moveToFirst();
                    // Checked before reading, because moveToFirst on an empty cursor leaves no row
                    // to read from.
                    if(cursor.getCount() > 0){
                        readUnread = cursor.getString(cursor.getColumnIndex(readUnreadColumn));
                        receivedOn = cursor.getString(cursor.getColumnIndex(receivedOnColumn));
                    }
                    cursor.close();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The stored flag overrides whatever the incoming bean carries: stored null or "0"
                // gives "0", and any other stored value gives "1". A notification that was read
                // and then re-sent stays read.
                if(readUnread == null){
                    list.get(i).setRead_unread("0");
                }else if(readUnread.equals("0")){
                    list.get(i).setRead_unread("0");
                }else{
                    list.get(i).setRead_unread("1");
                }

                // A non-empty stored date replaces the bean's date. An empty stored date keeps the
                // bean's own value, or "" if that is null. A stored null sets "".
                if(receivedOn == null){
                    list.get(i).setReceived_on("");
                }else if (receivedOn.equals("")) {
                    if (list.get(i).getReceived_on() != null) {
                        if(list.get(i).getReceived_on().length() == 0){
                            list.get(i).setReceived_on("");
                        }
                    } else {
                        list.get(i).setReceived_on("");
                    }
                }else{
                    list.get(i).setReceived_on(receivedOn);
                }

                // The nullable fields below are given defaults because bindString throws on null,
                // which would abort the whole batch.
                if(list.get(i).getSent_By() == null){
                    list.get(i).setSent_By("");
                }

                statement.bindString(1, list.get(i).getId());
                statement.bindString(2, list.get(i).getTItle());
                statement.bindString(3, list.get(i).getContent());
                statement.bindString(4, list.get(i).getUserid());
                statement.bindString(5, list.get(i).getType());
                statement.bindString(6, list.get(i).getTime());
                statement.bindString(7, list.get(i).getRead_unread());
                statement.bindString(8, list.get(i).getAddremove());

                // A missing server status is saved as "0". The bean itself is changed, so callers
                // see the default afterwards.
                if (list.get(i).getServer_status()==null) {
                    list.get(i).setServer_status("0");
                }
                statement.bindString(9, list.get(i).getServer_status());

                if (list.get(i).getDoc_path()==null) {
                    list.get(i).setDoc_path("");
                }
                statement.bindString(10, list.get(i).getDoc_path());

                statement.bindString(11, list.get(i).getReceived_on());

                if (list.get(i).getSubject_id()==null) {
                    list.get(i).setSubject_id("");
                }
                statement.bindString(12, list.get(i).getSubject_id());

                if (list.get(i).getSubject()==null) {
                    list.get(i).setSubject("");
                }
                statement.bindString(13, list.get(i).getSubject());

                statement.bindString(14, list.get(i).getSent_By());

                // The three news columns take "" for null inline, without writing the default back
                // into the bean.
                statement.bindString(15, list.get(i).getNews_path()==null?"":list.get(i).getNews_path());
                statement.bindString(16, list.get(i).getNews_ThumbPath()==null?"":list.get(i).getNews_ThumbPath());
                statement.bindString(17, list.get(i).getNews_FileNames()==null?"":list.get(i).getNews_FileNames());

                statement.execute();
                statement.clearBindings();
            }
            // Reached only after every row has executed. Any exception skips it, so the whole
            // batch is rolled back and the outer catch prints the error, leaving no row of the
            // list saved.
            sqLiteDatabase.setTransactionSuccessful();
            } finally {
            sqLiteDatabase.endTransaction();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Changes the content of every row of every user whose type contains the given text anywhere,
     * and marks those rows unread. With type "12" this also hits "News|123".
     */
    public void updateContent(String type, String content){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "update "+notifyTable+" set "+contentColumn+"=?,"+readUnreadColumn+"='0' where "+ typeColumn +" like ?";
        db.execSQL(sql, new Object[]{content, "%"+type+"%"});
        dbHelper.onTablesCreated();

    }

    /**
     * Narrows the type match by id as well, and still covers every user holding that id.
     */
    public void updateTitle(String type, String title, String id){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "update "+notifyTable+" set "+titleColumn+" =?,"+readUnreadColumn+"='0' where "+ typeColumn +" like ? AND "+idColumn+" =?";
        db.execSQL(sql, new Object[]{title, "%"+type+"%", id});
        dbHelper.onTablesCreated();

    }

    /**
     * Writes title into the content column, not the title column, and marks matching rows unread.
     * When news is null, only content and doc_path change. Otherwise the three news columns are
     * set from the model too. Each SQL variant has an argument array whose order matches its
     * placeholders.
     */
    public void updateNewsDetails(String newsId, String title, String docPath, NewsDataModel news){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "update "+notifyTable+" set "+ contentColumn +"=?,"+readUnreadColumn+"='0', "+
                docPathColumn +" = ? where "+ typeColumn +" like ?";
        Object[] args = new Object[]{title, docPath, "%|"+newsId+"%"};

        if(news!=null){
            sql = "update "+notifyTable+" set "+ contentColumn +"=?,"+readUnreadColumn+"='0', "+
                    docPathColumn +" = ?, "+newsPathColumn +" = ?, "+
                    thumbPathColumn +" = ?, "+filesNameColumn +" = ?  where "+ typeColumn +" like ?";
            args = new Object[]{title, docPath, news.getNews_Path(), news.getNews_ThumbPath(), news.getNews_FileNames(), "%|"+newsId+"%"};

        }
        db.execSQL(sql, args);
        dbHelper.onTablesCreated();

    }

    /**
     * Has no WHERE clause, so it sets add_remove on every row of every user.
     */
    public void updateAddRemove(String addRemove){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "update "+notifyTable+" set "+ addRemoveColumn +"= ?";
        db.execSQL(sql, new Object[]{addRemove});

    }

    /**
     * Matches on id only, so the notification is marked read for every user whose row has that id.
     */
    public void markAsRead(String notifyId){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "update "+notifyTable+" set "+ readUnreadColumn +"='1' where id = ?";
        db.execSQL(sql, new Object[]{notifyId});

    }

    /**
     * Like markAsRead, this updates the rows of all users that share the id.
     */
    public void updateServerStatus(String notifyId, String serverStatus ){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String  sql = "update "+notifyTable+" set "+serverStatusColumn+"=? where "+ idColumn +" = ?";
        db.execSQL(sql, new Object[]{serverStatus, notifyId});

    }

    /**
     * Schema-upgrade step. SQLite rejects ADD COLUMN for a column that already exists, and that
     * error is printed and swallowed, so a repeated call leaves the table unchanged.
     */
    public void addServerStatusColumn(SQLiteDatabase db){
        String sql = "ALTER TABLE "+notifyTable+" ADD COLUMN "+serverStatusColumn+" TEXT";
        try{
            db.execSQL(sql);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void addDocPathColumn(SQLiteDatabase db){
        String sql = "ALTER TABLE "+notifyTable+" ADD COLUMN "+docPathColumn+" TEXT";
        try{
            db.execSQL(sql);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void addSentByColumn(SQLiteDatabase db){
        String sql = "ALTER TABLE "+notifyTable+" ADD COLUMN "+sentByColumn+" TEXT";
        try{
            db.execSQL(sql);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each column has its own try, so if one column already exists the remaining ones are still
     * added.
     */
    public void addNewsColumns(SQLiteDatabase db){
        String sql = "ALTER TABLE "+notifyTable+" ADD COLUMN "+newsPathColumn+" TEXT";
        try{
            db.execSQL(sql);
        }catch (Exception e){
            e.printStackTrace();
        }

        String sql2 = "ALTER TABLE "+notifyTable+" ADD COLUMN "+thumbPathColumn+" TEXT";
        try{
            db.execSQL(sql2);
        }catch (Exception e){
            e.printStackTrace();
        }

        String sql3 = "ALTER TABLE "+notifyTable+" ADD COLUMN "+filesNameColumn+" TEXT";
        try{
            db.execSQL(sql3);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void addReceivedOnColumn(SQLiteDatabase db){
        String sql = "ALTER TABLE "+notifyTable+" ADD COLUMN "+receivedOnColumn+" TEXT";
        try{
            db.execSQL(sql);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds both subject columns, each in its own try for the same reason as addNewsColumns.
     */
    public void addSubjectColumns(SQLiteDatabase db){
        String sql = "ALTER TABLE "+notifyTable+" ADD COLUMN "+subjectIdColumn+" TEXT";
        try{
            db.execSQL(sql);
        }catch (Exception e){
            e.printStackTrace();
        }

        String sql2 = "ALTER TABLE "+notifyTable+" ADD COLUMN "+subjectColumn+" TEXT";
        try{
            db.execSQL(sql2);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
