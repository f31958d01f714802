/*
 * Stores photo and video records in a local SQLite table and reads them back as Photos_Bean lists
 * for one event. createTable builds the full schema on a new database, with a unique index on ID.
 * The add...Column methods extend an older table one column at a time, and each one prints and
 * swallows the error when its column is already there. savePhotos writes a whole batch in one
 * transaction with INSERT OR REPLACE. The getters query by event id, either filtering by file
 * extension or joining with Photo_album for a student and year, and every method other than
 * createTable and the add-column methods opens the database through the helper given to the
 * constructor.
 */
package com.qualetro.pathshala.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.qualetro.pathshala.beanclasses.Photos_Bean;

import java.util.ArrayList;

public class PhotosTable2 {
    /**
     * Every SQL string in this class is built from these fields. Changing a value renames the
     * column only in tables created afterwards, and queries against existing tables would then
     * name a column those tables lack.
     */
    public String tableName = "photos";
    public String idColumn = "ID";
    public String eventPhotoIdColumn = "Event_PhotoID";
    public String filePathColumn = "FilePath";
    public String fileNameColumn = "FileName";
    public String isDeleteColumn = "IsDelete";
    public String isActiveColumn = "IsActive";
    public String studentIdColumn = "Student_Id";
    public String addRemoveColumn = "Add_remove";
    public String docPathColumn = "DocPath";
    public String originalPathColumn = "originalPath";
    public String noOfLikeCountsColumn = "nooflikecounts";
    public String isLikeColumn = "IsLike";

    String logTag = "Photos_Table";
    PathshalaDbHelper databaseHelper;

    public PhotosTable2(PathshalaDbHelper db) {
        this.databaseHelper = db;
    }

    public void createTable(SQLiteDatabase db) {
        // Every column is TEXT except nooflikecounts, so ids and flags such as IsDelete are stored
        // and compared as strings.
        String createSql = "CREATE TABLE " + tableName + "(" + idColumn + " TEXT," + eventPhotoIdColumn + " TEXT," + filePathColumn + " TEXT," + fileNameColumn + " TEXT,"
                + isDeleteColumn + " TEXT," + isActiveColumn + " TEXT," + studentIdColumn + " TEXT," + addRemoveColumn + " TEXT," + docPathColumn + " TEXT," + originalPathColumn + " TEXT, " + noOfLikeCountsColumn + " INTEGER," + isLikeColumn + " TEXT )";
        // The unique index on ID is what makes INSERT OR REPLACE in savePhotos overwrite an
        // existing photo with the same ID instead of adding a second row.
        String indexSql = "CREATE UNIQUE INDEX photos_index ON " + tableName + " (" + idColumn + ")";
        db.execSQL(createSql);
        db.execSQL(indexSql);
    }


    public void deleteEventPhoto(String addRemove, String eventPhotoId) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Only rows matching both values are removed. For example, Add_remove '1' for event '12'
        // leaves event 12's rows with any other Add_remove value in place.
        db.execSQL("Delete from " + tableName + " where " + addRemoveColumn + " = ? and " + eventPhotoIdColumn + " = ?", new Object[]{addRemove, eventPhotoId});
    }

    public ArrayList<Photos_Bean> getPhotoByEvent(String student_Id, String year_Id) {
        ArrayList<Photos_Bean> list = new ArrayList<>();
        // Joins photos to Photo_album on the event id, keeps one student's albums for one year and
        // orders them by descending album event id. One bean is produced per joined photo row.
        String query = "select photo_album.[Event_Photo_ID],Event_Title,photos.[DocPath],photos.[originalPath],photos.[FileName] from Photo_album inner join photos on photos.[Event_PhotoID] = photo_album.[Event_Photo_ID] where Photo_album.[Student_Id] = ?"
                + " and Photo_album.[Year_ID] = ? order by photo_album.[Event_Photo_ID] desc";
        Log.e(logTag, "getPhotoByEvent ---> Query : " + query);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{student_Id, year_Id});

        if (cursor.moveToFirst()) {
            do {
                Photos_Bean photoBean = new Photos_Bean();
                // Although five columns are selected, only originalPath and Event_Title are copied
                // into each bean.
                photoBean.setOriginalPath(cursor.getString(cursor.getColumnIndex(originalPathColumn)));
                photoBean.setEvent_Title(cursor.getString(cursor.getColumnIndex("Event_Title")));
                list.add(photoBean);
            } while (cursor.moveToNext());
        }

        return list;
    }


    public ArrayList<Photos_Bean> getPhotosByEventPhotoId(String event_PhotoID) {
        ArrayList<Photos_Bean> photos_beans = new ArrayList<>();
        // Returns every row for the event regardless of IsDelete, IsActive or file type. Unlike
        // getMediaByEvent, it does not read the like columns into the beans.
        String query = "SELECT  * FROM " + tableName + " Where " + eventPhotoIdColumn + " = ?";
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{event_PhotoID});
        if (cursor.moveToFirst()) {
            do {
                Photos_Bean photos_bean = new Photos_Bean();
                photos_bean.setID(cursor.getString(cursor.getColumnIndex(idColumn)));
                photos_bean.setEvent_PhotoID(cursor.getString(cursor.getColumnIndex(eventPhotoIdColumn)));
                photos_bean.setFilePath(cursor.getString(cursor.getColumnIndex(filePathColumn)));
                photos_bean.setFileName(cursor.getString(cursor.getColumnIndex(fileNameColumn)));
                photos_bean.setIsDelete(cursor.getString(cursor.getColumnIndex(isDeleteColumn)));
                photos_bean.setIsActive(cursor.getString(cursor.getColumnIndex(isActiveColumn)));
                photos_bean.setStudent_Id(cursor.getString(cursor.getColumnIndex(studentIdColumn)));
                photos_bean.setAdd_remove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                photos_bean.setDoc_path(cursor.getString(cursor.getColumnIndex(docPathColumn)));
                photos_bean.setOriginalPath(cursor.getString(cursor.getColumnIndex(originalPathColumn)));
                photos_beans.add(photos_bean);
            } while (cursor.moveToNext());
        }
        return photos_beans;
    }

    public ArrayList<Photos_Bean> getMediaByEvent(String event_PhotoID, boolean isImage) {
        ArrayList<Photos_Bean> photos_beans = new ArrayList<>();
        // Matching is only on the end of FileName. For example, 'trip.mp4' lands in the video
        // list, 'scan.pdf' in neither, and a name with no extension is never returned.
        String query = "SELECT  * FROM " + tableName + " Where " + eventPhotoIdColumn + " = ?";
        // Filter by file extension: images or videos
        if (isImage)
            query += " AND (" + fileNameColumn + " like '%.jpg' OR " + fileNameColumn + " like '%.jpeg' OR " + fileNameColumn + " like '%.JPG' OR " + fileNameColumn + " like '%.JPEG' OR " + fileNameColumn + " like '%.png' OR " + fileNameColumn + " like '%.PNG')";
        else
            query += " AND (" + fileNameColumn + " like '%.mp4' OR " + fileNameColumn + " like '%.mpeg' OR " + fileNameColumn + " like '%.mkv' OR " + fileNameColumn + " like '%.3gp')";

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{event_PhotoID});
        if (cursor.moveToFirst()) {
            do {
                Photos_Bean photos_bean = new Photos_Bean();
                photos_bean.setID(cursor.getString(cursor.getColumnIndex(idColumn)));
                photos_bean.setEvent_PhotoID(cursor.getString(cursor.getColumnIndex(eventPhotoIdColumn)));
                photos_bean.setFilePath(cursor.getString(cursor.getColumnIndex(filePathColumn)));
                photos_bean.setFileName(cursor.getString(cursor.getColumnIndex(fileNameColumn)));
                photos_bean.setIsDelete(cursor.getString(cursor.getColumnIndex(isDeleteColumn)));
                photos_bean.setIsActive(cursor.getString(cursor.getColumnIndex(isActiveColumn)));
                photos_bean.setStudent_Id(cursor.getString(cursor.getColumnIndex(studentIdColumn)));
                photos_bean.setAdd_remove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                photos_bean.setDoc_path(cursor.getString(cursor.getColumnIndex(docPathColumn)));
                photos_bean.setOriginalPath(cursor.getString(cursor.getColumnIndex(originalPathColumn)));
                photos_bean.setNooflikecounts(cursor.getInt(cursor.getColumnIndex(noOfLikeCountsColumn)));
                photos_bean.setIsLike(cursor.getString(cursor.getColumnIndex(isLikeColumn)));
                photos_beans.add(photos_bean);
            } while (cursor.moveToNext());
        }
        return photos_beans;
    }

    /**
     * Binds each bean to one precompiled statement, executes it and clears the bindings before the
     * next. bindString throws on a null value, so a bean with a null FilePath ends the loop. The
     * exception is printed, setTransactionSuccessful is skipped and the whole batch rolls back: a
     * three-bean list whose second bean is bad saves none.
     */
    public void savePhotos(ArrayList<Photos_Bean> photos_beans) {
        SQLiteDatabase db = null;
        try {
            String query = "INSERT OR REPLACE INTO " + tableName + "(" + idColumn + "  ," + eventPhotoIdColumn + "  ," + filePathColumn + "  ," + fileNameColumn + "  ," + isDeleteColumn + "  ," + isActiveColumn + "  ," + studentIdColumn + "  ," + this.addRemoveColumn + " ," + docPathColumn + " ," + originalPathColumn + " ," + noOfLikeCountsColumn + " ," + isLikeColumn + " )VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?)";
            db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            SQLiteStatement statement = db.compileStatement(query);

            for (int i = 0; i < photos_beans.size(); i++) {
                statement.bindString(1, photos_beans.get(i).getID());
                statement.bindString(2, photos_beans.get(i).getEvent_PhotoID());
                statement.bindString(3, photos_beans.get(i).getFilePath());
                statement.bindString(4, photos_beans.get(i).getFileName());
                statement.bindString(5, photos_beans.get(i).getIsDelete());
                statement.bindString(6, photos_beans.get(i).getIsActive());
                statement.bindString(7, photos_beans.get(i).getStudent_Id());
                statement.bindString(8, photos_beans.get(i).getAdd_remove());
                statement.bindString(9, photos_beans.get(i).getDoc_path());
                statement.bindString(10, photos_beans.get(i).getOriginalPath());
                // Under INSERT OR REPLACE, a bean whose ID is already stored replaces the whole
                // row, including its like count.
                statement.bindLong(11, photos_beans.get(i).getNooflikecounts());
                // IsLike is the only field with a null fallback. It is stored as '0' so beans
                // without a like state do not end the batch.
                if (photos_beans.get(i).getIsLike() == null) {
                    statement.bindString(12, "0");
                } else {
                    statement.bindString(12, photos_beans.get(i).getIsLike());
                }
                statement.execute();
                statement.clearBindings();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction commits when setTransactionSuccessful was reached and rolls back
            // otherwise.
            if (db.inTransaction()) {
                db.endTransaction();
            }
            db.close();
        }
    }

    public void updateAddRemove(String addRemove, String eventPhotoId) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Sets Add_remove on every row of the event, whatever its current value.
        db.execSQL("update " + tableName + " set " + addRemoveColumn + "=? where " + eventPhotoIdColumn + " = ?", new Object[]{addRemove, eventPhotoId});
    }

    /**
     * Runs on an existing table. If the column already exists, execSQL throws, the error is
     * printed and the table stays as it was.
     */
    public void addDocPathColumn(SQLiteDatabase db) {
        String query = "ALTER TABLE " + tableName + " ADD COLUMN " + docPathColumn + " TEXT";
        try {
            db.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as addDocPathColumn, for originalPath.
     */
    public void addOriginalPathColumn(SQLiteDatabase db) {
        String query = "ALTER TABLE " + tableName + " ADD COLUMN " + originalPathColumn + " TEXT";
        try {
            db.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addIsLikeColumn(SQLiteDatabase db) {
        // SQLite adds only one column per ALTER TABLE statement
        String query = "ALTER TABLE " + tableName + " ADD COLUMN " + isLikeColumn + " TEXT";
        String likeCountQuery = "ALTER TABLE " + tableName + " ADD COLUMN " + noOfLikeCountsColumn + " TEXT";
        try {
            // If this first statement fails, for example because IsLike exists, the count column
            // is not tried. When it is added here, the count column gets TEXT affinity, unlike the
            // INTEGER one from createTable, so counts are stored as text and getInt converts them
            // back.
            db.execSQL(query);
            db.execSQL(likeCountQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds only the count column. On a table where addIsLikeColumn already added it, the statement
     * fails and the error is swallowed.
     */
    public void addLikeCountColumn(SQLiteDatabase db) {
        String query = "ALTER TABLE " + tableName + " ADD COLUMN " + noOfLikeCountsColumn + " TEXT";
        try {
            db.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
