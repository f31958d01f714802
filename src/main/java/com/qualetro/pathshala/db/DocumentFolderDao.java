/*
 * Stores a per-user tree of document folders in a local SQLite table and reads it back as
 * DocumentFolder_Bean lists. Each row points to its parent through parent_id, and "0" marks a
 * top-level folder, so callers fetch the roots first and then fetch each level's children by
 * folder id. saveFolders upserts a batch keyed by the unique (id, userid) index. The addremove
 * column can be set on every row and then used as a filter when deleting one user's rows.
 * createTable, addNewColumns and deleteByUserid take the caller's database, so they can run while
 * the helper builds or upgrades the schema.
 */
package com.qualetro.pathshala.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualetro.pathshala.beanclasses.DocumentFolder_Bean;

import java.util.ArrayList;
import java.util.List;

public class DocumentFolderDao {
    /**
     * Both the CREATE statement and every query build their SQL from these public fields. A change
     * here therefore reaches the schema and all queries at once, but a database that already
     * exists keeps its old column names.
     */
    public String tableName = "faculty_documents_folder";
    public String idColumn = "id";
    public String categoryColumn = "category";
    public String parentIdColumn = "parent_id";
    public String isActiveColumn = "isactive";
    public String isDeleteColumn = "isdelete";
    public String useridColumn = "userid";
    public String addRemoveColumn = "addremove";
    public String dateAddedColumn = "date_added";
    public String newDateColumn = "NewDate";
    public String unixTsColumn = "UnixTS";
    PathshalaDbHelper dbHelper;

    public DocumentFolderDao(PathshalaDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public void createTable(SQLiteDatabase db) {

        // UnixTS is declared LONG, which SQLite gives NUMERIC affinity. The values written with
        // bindLong therefore compare as numbers when getRootFolders sorts by this column. CREATE
        // TABLE has no IF NOT EXISTS, so running this again on the same database throws.
        String TABLE_CREATE = "CREATE TABLE "
                + tableName + "(" + idColumn + " TEXT" + "," + categoryColumn + " TEXT" + "," + parentIdColumn + " TEXT" + "," + isActiveColumn + " TEXT" + "," + isDeleteColumn + " TEXT" + "," + useridColumn + " TEXT" + "," + dateAddedColumn + " TEXT" + "," + addRemoveColumn + " TEXT" + "," + newDateColumn + " TEXT" + "," + unixTsColumn + " LONG" + ")";

        // The unique (id, userid) index lets INSERT OR REPLACE in saveFolders overwrite a folder
        // already saved for that user instead of adding a copy. Saving id "7" for user "u1" twice
        // leaves one row holding the second values. The same folder id can still exist once per
        // user.
        String TABLE_INDEX_CREATE = "CREATE UNIQUE INDEX faculty_document_folder_index ON "
                + tableName + " (" + idColumn + "," + useridColumn + ")";


        db.execSQL(TABLE_CREATE);
        db.execSQL(TABLE_INDEX_CREATE);

    }

    /**
     * Removes only this user's rows whose addremove equals rem. String.valueOf turns a null
     * argument into the text "null", which is then matched literally.
     */
    public void deleteByUseridAndAddRemove(String rem, String userid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String deleteQuery = "Delete from " + tableName + " where " + addRemoveColumn + " = ? and " + useridColumn + " = ?";
        db.execSQL(deleteQuery, new Object[]{String.valueOf(rem), String.valueOf(userid)});
    }

    /**
     * Runs on the database the caller passes, so it takes part in any transaction the caller has
     * open. An SQL error is printed and not rethrown, so the caller gets no sign that the delete
     * failed.
     */
    public void deleteByUserid(String userid, SQLiteDatabase db) {
        try {

            String query = "Delete from " + tableName + " where " + useridColumn + " = ?";
            db.execSQL(query, new Object[]{String.valueOf(userid)});
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * COUNT(*) always yields exactly one row, so moveToFirst and getInt(0) are valid even when
     * nothing matches. The count covers every user's folders, not only one user's.
     */
    public boolean hasChildren(String parent) {
        String countQuery = "SELECT  COUNT(*) AS rowcount FROM " + tableName + " where " + parentIdColumn + " = ?";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(parent)});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();

        return count > 0;
    }

    public ArrayList<DocumentFolder_Bean> getRootFolders(String userid) {
        ArrayList<DocumentFolder_Bean> list = new ArrayList<>();
        // Roots are the rows whose parent_id is the text '0'. The row with the newest UnixTS comes
        // first. When nothing matches, the method returns an empty list rather than null.
        String selectQuery = "SELECT  * FROM " + tableName + " where " + parentIdColumn + " = '0' and " + useridColumn + " = ? ORDER BY " + unixTsColumn + " DESC";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userid)});
        if (cursor.moveToFirst()) {
            do {
                DocumentFolder_Bean row = new DocumentFolder_Bean();
                row.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
                row.setCategory(cursor.getString(cursor.getColumnIndex(categoryColumn)));
                row.setParent_id(cursor.getString(cursor.getColumnIndex(parentIdColumn)));
                row.setIsactive(cursor.getString(cursor.getColumnIndex(isActiveColumn)));
                row.setIsdelete(cursor.getString(cursor.getColumnIndex(isDeleteColumn)));
                row.setUserid(cursor.getString(cursor.getColumnIndex(useridColumn)));
                row.setDate_added(cursor.getString(cursor.getColumnIndex(dateAddedColumn)));
                row.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                row.setNewDate(cursor.getString(cursor.getColumnIndex(newDateColumn)));
                row.setUnixTS(cursor.getLong(cursor.getColumnIndex(unixTsColumn)));
                list.add(row);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Returns a single level of the tree, so reading deeper levels takes one call per child id.
     * There is no ORDER BY, so rows come back in whatever order SQLite returns them.
     */
    public List<DocumentFolder_Bean> getChildFolders(String parentid, String userid) {
        List<DocumentFolder_Bean> list = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + tableName + " where " + parentIdColumn + " = ? and " + useridColumn + " = ?";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(parentid), String.valueOf(userid)});
        if (cursor.moveToFirst()) {
            do {
                DocumentFolder_Bean row = new DocumentFolder_Bean();
                row.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
                row.setCategory(cursor.getString(cursor.getColumnIndex(categoryColumn)));
                row.setParent_id(cursor.getString(cursor.getColumnIndex(parentIdColumn)));
                row.setIsactive(cursor.getString(cursor.getColumnIndex(isActiveColumn)));
                row.setIsdelete(cursor.getString(cursor.getColumnIndex(isDeleteColumn)));
                row.setUserid(cursor.getString(cursor.getColumnIndex(useridColumn)));
                row.setDate_added(cursor.getString(cursor.getColumnIndex(dateAddedColumn)));
                row.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
                row.setNewDate(cursor.getString(cursor.getColumnIndex(newDateColumn)));
                row.setUnixTS(cursor.getLong(cursor.getColumnIndex(unixTsColumn)));
                list.add(row);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * All rows are written in one transaction so a sync lands whole or not at all. bindString
     * throws on null, so every String field of each bean must be non-null; an exception then skips
     * setTransactionSuccessful, so the transaction is rolled back.
     */
    public void saveFolders(ArrayList<DocumentFolder_Bean> list) {

        String INSERT_Query = "INSERT OR REPLACE INTO "
                + tableName + "(" + idColumn + "  ," + categoryColumn + "  ," + parentIdColumn + "  ," + isActiveColumn + "  ," + isDeleteColumn + "  ," + useridColumn + "  ," + dateAddedColumn + "  ," + addRemoveColumn + " ," + newDateColumn + " ," + unixTsColumn + ")VALUES ( ?,?,?,?,?,?,?,?,?,?)";

        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        // The statement is compiled once and rebound for each row. clearBindings after each
        // execute stops one row's values from carrying over into the next.
        SQLiteStatement sqLiteStatement = database.compileStatement(INSERT_Query);
        try {
            for (int i = 0; i < list.size(); i++) {
                sqLiteStatement.bindString(1, list.get(i).getId());
                sqLiteStatement.bindString(2, list.get(i).getCategory());
                sqLiteStatement.bindString(3, list.get(i).getParent_id());
                sqLiteStatement.bindString(4, list.get(i).getIsactive());
                sqLiteStatement.bindString(5, list.get(i).getIsdelete());
                sqLiteStatement.bindString(6, list.get(i).getUserid());
                sqLiteStatement.bindString(7, list.get(i).getDate_added());
                sqLiteStatement.bindString(8, list.get(i).getAddremove());
                sqLiteStatement.bindString(9, list.get(i).getNewDate());
                sqLiteStatement.bindLong(10, list.get(i).getUnixTS());
                sqLiteStatement.execute();
                sqLiteStatement.clearBindings();
            }
            database.setTransactionSuccessful();
        } finally {
            // The statement is closed before endTransaction, whether the loop finished or threw
            // partway through.
            sqLiteStatement.close();
            database.endTransaction();
        }
    }

    /**
     * There is no WHERE clause, so every row in the table gets the new addremove value, whatever
     * its userid.
     */
    public void setAddRemoveForUser(String value) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("update " + tableName + " set " + addRemoveColumn + "=?", new Object[]{String.valueOf(value)});

    }

    /**
     * ADD COLUMN throws when the column already exists, as it does in tables built by createTable.
     * Each statement has its own catch, so the second column is still attempted when the first one
     * fails.
     */
    public void addNewColumns(SQLiteDatabase database) {
        String addcolumn = "ALTER TABLE " + tableName + " ADD COLUMN " + newDateColumn + " TEXT";
        try {
            database.execSQL(addcolumn);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        addcolumn = "ALTER TABLE " + tableName + " ADD COLUMN " + unixTsColumn + " LONG";
        try {
            database.execSQL(addcolumn);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
