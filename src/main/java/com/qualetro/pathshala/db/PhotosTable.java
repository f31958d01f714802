/*
 * Stores single photos in a local SQLite table with a unique index on ID, and reads them back as
 * Photos_Bean lists. createTable builds the table and the index from the column-name fields, and
 * the add...Column methods extend tables built before those columns existed. saveAll writes a
 * batch in one transaction, and getPhotosByEvent reads the photos of one album by Event_PhotoID.
 * updateAddRemove and deleteByAddRemoveAndEvent set the Add_remove value on an album's photos and
 * remove the photos that carry a given value.
 */
package com.qualetro.pathshala.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualetro.pathshala.beanclasses.Photos_Bean;

import java.util.ArrayList;

public class PhotosTable {

    PathshalaDbHelper dbHelper;

    /**
     * Event_PhotoID and event_id are separate columns. The query, update and delete here all
     * filter on Event_PhotoID, while event_id is only stored and read back.
     */
    public String tableName = "faculty_photos";
    public String idColumn = "ID";
    public String eventPhotoIdColumn = "Event_PhotoID";
    public String eventIdColumn = "event_id";
    public String filePathColumn = "FilePath";
    public String fileNameColumn = "FileName";
    public String isDeleteColumn = "IsDelete";
    public String isActiveColumn = "IsActive";
    public String studentIdColumn = "Student_Id";
    public String addRemoveColumn = "Add_remove";
    public String docPathColumn = "DocPath";
    public String originalPathColumn = "originalPath";
    public String likeCountColumn = "nooflikecounts";
    public String isLikeColumn = "IsLike";

    public PhotosTable(PathshalaDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * The unique index on ID makes saveAll's INSERT OR REPLACE overwrite a stored photo with the
     * same ID instead of adding a second row. Both statements throw if the table or index already
     * exists.
     */
    public void createTable(SQLiteDatabase db) {

        String CREATE_TABLE = "CREATE TABLE " + tableName + "("
                + idColumn + " TEXT,"
                + eventPhotoIdColumn + " TEXT,"
                + eventIdColumn + " TEXT,"
                + filePathColumn + " TEXT,"
                + fileNameColumn + " TEXT,"
                + isDeleteColumn + " TEXT,"
                + isActiveColumn + " TEXT,"
                + studentIdColumn + " TEXT,"
                + addRemoveColumn + " TEXT,"
                + docPathColumn + " TEXT,"
                + originalPathColumn + " TEXT, "
                + likeCountColumn + " TEXT,"
                + isLikeColumn + " TEXT"
                + " )";

        String CREATE_INDEX = "CREATE UNIQUE INDEX " + tableName + "_index ON " + tableName + " (" + idColumn + ")";

        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_INDEX);
    }

    /**
     * The eventId argument is compared with Event_PhotoID, not event_id, and only rows that also
     * carry the given Add_remove value are removed.
     */
    public void deleteByAddRemoveAndEvent(String addRemove, String eventId) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String DELETE = "Delete from " + tableName + " where " + addRemoveColumn + " = ? and " + eventPhotoIdColumn + " = ?";
        db.execSQL(DELETE, new Object[]{addRemove, eventId});
    }

    /**
     * Returns the photos whose Event_PhotoID equals the argument, or an empty list. ID is TEXT, so
     * the order is by string comparison: IDs "9", "10" and "100" come back as "9", "100", "10".
     */
    public ArrayList<Photos_Bean> getPhotosByEvent(String eventId) {

        ArrayList<Photos_Bean> beansList = new ArrayList<Photos_Bean>();

        String QUERY = "SELECT  * FROM " + tableName + " Where " + eventPhotoIdColumn + " = ?"
                + " ORDER BY " + idColumn + " DESC";

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(QUERY, new String[]{eventId});

        if (cursor.moveToFirst()) {
            do {
                Photos_Bean bean = new Photos_Bean();
                bean.setID(cursor.getString(cursor.getColumnIndex(idColumn)));
                bean.setEvent_PhotoID(cursor.getString(cursor.getColumnIndex(eventPhotoIdColumn)));
                bean.setFilePath(cursor.getString(cursor.getColumnIndex(filePathColumn)));
                bean.setFileName(cursor.getString(cursor.getColumnIndex(fileNameColumn)));
                bean.setIsDelete(cursor.getString(cursor.getColumnIndex(isDeleteColumn)));
                bean.setIsActive(cursor.getString(cursor.getColumnIndex(isActiveColumn)));
                bean.setStudent_Id(cursor.getString(cursor.getColumnIndex(studentIdColumn)));
                bean.setAdd_remove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                bean.setEvent_id(cursor.getString(cursor.getColumnIndex(eventIdColumn)));
                bean.setDoc_path(cursor.getString(cursor.getColumnIndex(docPathColumn)));
                bean.setOriginalPath(cursor.getString(cursor.getColumnIndex(originalPathColumn)));
                // The like count is read with getInt although the column is TEXT. SQLite converts
                // numeric text such as "12" to the integer 12.
                bean.setNooflikecounts(cursor.getInt(cursor.getColumnIndex(likeCountColumn)));
                bean.setIsLike(cursor.getString(cursor.getColumnIndex(isLikeColumn)));

                beansList.add(bean);
            } while (cursor.moveToNext());
        }


        cursor.close();
        return beansList;
    }

    /**
     * All rows go through one compiled statement inside one transaction. bindString does not
     * accept null, so a null event id, doc path or original path is stored as a single space, and
     * a null IsLike as "0". The other string getters must return non-null values, or that row
     * fails.
     */
    public void saveAll(ArrayList<Photos_Bean> beansList) {

        SQLiteDatabase db = null;

        try {

            // Thirteen columns match thirteen placeholders in this order. event_id is ninth here
            // although it is third in createTable, so the bind indices follow this list and not
            // the table layout.
            String INSERT = "INSERT OR REPLACE INTO " + tableName + "(" +
                    idColumn + "  ,"
                    + eventPhotoIdColumn + "  ,"
                    + filePathColumn + "  ,"
                    + fileNameColumn + "  ,"
                    + isDeleteColumn + "  ,"
                    + isActiveColumn + "  ,"
                    + studentIdColumn + "  ,"
                    + addRemoveColumn + " ,"
                    + eventIdColumn + " ,"
                    + docPathColumn + " ,"
                    + originalPathColumn + " ,"
                    + likeCountColumn + " ,"
                    + isLikeColumn + " "
                    + ")"
                    + "VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?)";


            db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            SQLiteStatement statement = db.compileStatement(INSERT);

            // The first failing row stops the loop; the rows saved so far are still committed.
            for (int index = 0; ; index++) {

                try {
                    // The bound check sits inside the try, so an empty list breaks at once and
                    // commits an empty transaction.
                    if (index >= beansList.size())
                        break;

                    statement.bindString(1, beansList.get(index).getID());
                    statement.bindString(2, beansList.get(index).getEvent_PhotoID());
                    statement.bindString(3, beansList.get(index).getFilePath());
                    statement.bindString(4, beansList.get(index).getFileName());
                    statement.bindString(5, beansList.get(index).getIsDelete());
                    statement.bindString(6, beansList.get(index).getIsActive());
                    statement.bindString(7, beansList.get(index).getStudent_Id());
                    statement.bindString(8, beansList.get(index).getAdd_remove());

                    if (beansList.get(index).getEvent_id() == null)
                        statement.bindString(9, " ");
                    else
                        statement.bindString(9, beansList.get(index).getEvent_id());

                    if (beansList.get(index).getDoc_path() == null)
                        statement.bindString(10, " ");
                    else
                        statement.bindString(10, beansList.get(index).getDoc_path());

                    if (beansList.get(index).getOriginalPath() == null)
                        statement.bindString(11, " ");
                    else
                        statement.bindString(11, beansList.get(index).getOriginalPath());
                    // The count is bound as a long, but the column's TEXT affinity makes SQLite
                    // store it as text.
                    statement.bindLong(12, beansList.get(index).getNooflikecounts());
                    if (beansList.get(index).getIsLike() == null)
                        statement.bindString(13, "0");
                    else
                        statement.bindString(13, beansList.get(index).getIsLike());
                    statement.execute();
                    statement.clearBindings();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    break;
                }

            }

            db.setTransactionSuccessful();
            db.endTransaction();

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Sets Add_remove only on photos whose Event_PhotoID equals albumId; photos of other albums
     * keep their value.
     */
    public void updateAddRemove(String addRemove, String albumId) {

        String UPDATE = "update " + tableName + " set " + addRemoveColumn + "=? where " + eventPhotoIdColumn + " = ?";

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL(UPDATE, new Object[]{addRemove, albumId});
    }

    /**
     * Adds event_id to a table built before the column existed. On a table that already has it,
     * SQLite rejects the ALTER and the error is only printed.
     */
    public void addEventIdColumn(SQLiteDatabase db) {

        String ALTER = "ALTER TABLE " + tableName + " ADD COLUMN " + eventIdColumn + " TEXT";

        try {
            db.execSQL(ALTER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Follows the same pattern for DocPath, so repeated calls are harmless.
     */
    public void addDocPathColumn(SQLiteDatabase db) {

        String ALTER = "ALTER TABLE " + tableName + " ADD COLUMN " + docPathColumn + " TEXT";

        try {
            db.execSQL(ALTER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Follows the same pattern for originalPath.
     */
    public void addOriginalPathColumn(SQLiteDatabase db) {

        String ALTER = "ALTER TABLE " + tableName + " ADD COLUMN " + originalPathColumn + " TEXT";

        try {
            db.execSQL(ALTER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Follows the same pattern for IsLike. Rows that existed before it hold null, and saveAll
     * writes "0" only for beans whose IsLike is null.
     */
    public void addIsLikeColumn(SQLiteDatabase db) {

        String ALTER = "ALTER TABLE " + tableName + " ADD COLUMN " + isLikeColumn + " TEXT";

        try {
            db.execSQL(ALTER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Adds nooflikecounts as TEXT, matching createTable. getPhotosByEvent still reads the column
     * with getInt, and saveAll binds it as a long.
     */
    public void addLikeCountColumn(SQLiteDatabase db) {

        String ALTER = "ALTER TABLE " + tableName + " ADD COLUMN " + likeCountColumn + " TEXT";

        try {
            db.execSQL(ALTER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
