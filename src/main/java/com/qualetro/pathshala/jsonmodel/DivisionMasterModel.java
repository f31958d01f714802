/*
 * Keeps the divisions of each class for each employee in the local SQLite table division_master,
 * and its instances also serve as the rows read from and written to that table. createTable and
 * the upgradeToVersion methods build or extend the table, insertData writes one model as a row,
 * and the two query methods turn matching rows back into models. Each query list starts with a
 * "Select" placeholder entry. The delete methods remove an employee's rows, and
 * updateIsDefaultValue marks one division title as the default.
 */
package com.qualetro.pathshala.jsonmodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DivisionMasterModel implements Serializable {


    /**
     * Column names of division_master, used by the queries and by insertData's ContentValues;
     * createTable spells the same names literally, so renaming one here needs the same change in
     * its schema string.
     */
    public static transient final String KEY_ID = "_id";
    public static transient final String KEY_CLASS_ID = "class_id";
    public static transient final String KEY_DIV_ID = "div_id";
    public static transient final String KEY_DIVISION = "division";
    public static transient final String KEY_ISACTIVE = "isActive";
    public static transient final String KEY_ISDELETED = "isDeleted";
    public static transient final String KEY_IS_VIRTUAL = "isVirtual";

    public static transient final String KEY_EMP_ID = "Emp_Id";
    public static transient final String KEY_TABLE_DIV_MASTER = "division_master";

    private static final transient String TAG = DivisionMasterModel.class.getSimpleName();

    /**
     * Div_Id maps to div_id, the table's primary key, so it decides which existing row insertData
     * replaces.
     */
    int Div_Id;
    String Division;
    int Class_Id;

    /**
     * insertData stores these flags as 1 or 0. Rows read back by the queries always get true and
     * false, because the queries keep only isActive = 1 and isDeleted = 0.
     */
    boolean IsActive, IsDelete;
    int Emp_Id;

    /**
     * Held as an int and written and compared as-is against the isVirtual column, whose default is
     * 0; getDivisionsForAttendance filters on its exact value.
     */
    int isVirtual;

    /**
     * Transient, so Java serialization skips it; after deserialization this field is null, not an
     * empty list, because field initializers don't run then.
     */
    transient List<DivisionMasterModel> divisionList = new ArrayList<>();

    public static transient final String KEY_ISDEFAULTS = "isDefaults";
    public static transient final String KEY_EXTRA = "extra";
    public int _id;
    /**
     * insertData writes IsDefaults and extra, but neither query method copies them back, so the
     * models those methods return hold false and null here.
     */
    boolean IsDefaults;
    String extra;


    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Both statements share one try block, so if CREATE TABLE throws (for example because the
     * table already exists) the index is never created and the exception is only printed. div_id
     * is the primary key, and the unique index covers the (_id, div_id) pair.
     */
    public void createTable(SQLiteDatabase sqLiteDatabase) {
        try {
            String sqlquery = "CREATE TABLE division_master(_id INT AUTOINCREAMENT,class_id INT, div_id INT PRIMARY KEY, division TEXT, isActive INT, isDeleted INT, Emp_Id INT, isDefaults INT, extra INT, isVirtual INT DEFAULT 0)";
            sqLiteDatabase.execSQL(sqlquery);
            String table = "divisionmaster_index";
            String indexQuery = "CREATE UNIQUE INDEX " + table + " ON " + KEY_TABLE_DIV_MASTER + " (" + KEY_ID + "," + KEY_DIV_ID + ")";
            sqLiteDatabase.execSQL(indexQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds a new list, leaving the input untouched and keeping its order. Only exact Class_Id
     * matches pass, so the placeholder from getDivisions (Class_Id 0) survives only when classId
     * is 0. An empty input gives an empty list; a null input throws NullPointerException.
     */
    public List<DivisionMasterModel> filterDivisonByClassId(int classId, List<DivisionMasterModel> divisionMasterModelList) {
        List<DivisionMasterModel> mDivisionMasterList = new ArrayList<>();

        for (DivisionMasterModel divisionMasterModel : divisionMasterModelList) {
            if (divisionMasterModel.getClass_Id() == classId) {
                mDivisionMasterList.add(divisionMasterModel);
            }
        }
        return mDivisionMasterList;
    }

    /**
     * Removes every division row of one employee across all classes; an employee with no rows
     * leaves the table unchanged.
     */
    public void deleteAllDataFromTable(PathshalaDbHelper pathshalaDbHelper, int userId) {
        String deleteSql = "DELETE FROM division_master WHERE Emp_Id = '" + userId + "'";

        SQLiteDatabase db = pathshalaDbHelper.getWritableDatabase();
        db.execSQL(deleteSql);
    }

    /**
     * Runs the same employee-wide delete as deleteAllDataFromTable.
     */
    public void clearDiv(PathshalaDbHelper pathshalaDbHelper, int userId, String classTitle) {

        String deleteSql = "DELETE FROM " + KEY_TABLE_DIV_MASTER + " WHERE Emp_Id = '" + userId + "'";

        SQLiteDatabase db = pathshalaDbHelper.getWritableDatabase();
        db.execSQL(deleteSql);
    }

    public int getIsVirtual() {
        return isVirtual;
    }

    public void setIsVirtual(int isVirtual) {
        this.isVirtual = isVirtual;
    }

    /**
     * Returns the active, non-deleted divisions of one class for one employee, with the
     * placeholder always at index 0. The list size is the row count plus one: three matching rows
     * give four entries, and no rows give one.
     */
    public List<DivisionMasterModel> getDivisions(SQLiteDatabase db, int classId, int userId) {
        List<DivisionMasterModel> itemList = new ArrayList<>();
        String sqlQuery = "SELECT * FROM " + KEY_TABLE_DIV_MASTER + " WHERE class_id = " + classId + " AND isActive = 1 AND isDeleted = 0 AND Emp_Id = " + userId;
        Cursor cursor = db.rawQuery(sqlQuery, null);
        AppLogger.logError(TAG, "" + cursor.getCount());
        // Create and add a "Select Division" placeholder entry
        DivisionMasterModel allDivItem = new DivisionMasterModel();
        allDivItem.setClass_Id((0));
        // The placeholder has only a label and keeps Class_Id and Div_Id at 0; the label is
        // "Select " followed by the text Constants.getStringLabel returns for division_label.
        allDivItem.setDivision("Select " + Constants.getStringLabel("division_label",
                true, Pathshala.getInstance(), R.string.div_label));
        itemList.add(allDivItem);

        // Add Div items based on query results
        if (cursor.moveToFirst()) {
            // When moveToFirst is false there are no rows, so this body never runs and only the
            // placeholder is returned. The loop is a do-while because the cursor already sits on
            // the first row.
            do {
                DivisionMasterModel item = new DivisionMasterModel();
                item.setClass_Id((cursor.getInt(cursor.getColumnIndex(KEY_CLASS_ID))));
                item.setDivision((cursor.getString(cursor.getColumnIndex(KEY_DIVISION))));
                item.setDiv_Id((cursor.getInt(cursor.getColumnIndex(KEY_DIV_ID))));
                item.setEmp_Id((cursor.getInt(cursor.getColumnIndex(KEY_EMP_ID))));
                item.setIsVirtual((cursor.getInt(cursor.getColumnIndex(KEY_IS_VIRTUAL))));
                // Set directly rather than read from the cursor, since the WHERE clause has
                // already limited rows to isActive = 1 and isDeleted = 0.
                item.setIsActive(true);
                item.setIsDelete(false);
                itemList.add(item);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return itemList;
    }

    /**
     * Works like getDivisions with one extra filter, isVirtual equal to virtualFlg: with
     * virtualFlg 1, only rows stored with isVirtual 1 are listed after the placeholder.
     */
    public List<DivisionMasterModel> getDivisionsForAttendance(SQLiteDatabase db, int
            classId, int userId, int virtualFlg) {
        List<DivisionMasterModel> itemList = new ArrayList<>();
        String sqlQuery = "SELECT * FROM " + KEY_TABLE_DIV_MASTER + " WHERE class_id = "
                + classId + " AND isActive = 1 AND isDeleted = 0 AND Emp_Id = " +
                userId + " AND " + KEY_IS_VIRTUAL + " = " + virtualFlg;
        Cursor cursor = db.rawQuery(sqlQuery, null);
        AppLogger.logError(TAG, "" + cursor.getCount());
        // Create and add a "Select Division" placeholder entry
        DivisionMasterModel allDivItem = new DivisionMasterModel();
        allDivItem.setClass_Id((0));
        allDivItem.setDivision("Select " + Constants.getStringLabel("division_label",
                true, Pathshala.getInstance(), R.string.div_label));
        itemList.add(allDivItem);

        // Add Div items based on query results
        if (cursor.moveToFirst()) {
            do {
                DivisionMasterModel item = new DivisionMasterModel();
                item.setClass_Id((cursor.getInt(cursor.getColumnIndex(KEY_CLASS_ID))));
                item.setDivision((cursor.getString(cursor.getColumnIndex(KEY_DIVISION))));
                item.setDiv_Id((cursor.getInt(cursor.getColumnIndex(KEY_DIV_ID))));
                item.setEmp_Id((cursor.getInt(cursor.getColumnIndex(KEY_EMP_ID))));
                item.setIsVirtual((cursor.getInt(cursor.getColumnIndex(KEY_IS_VIRTUAL))));
                item.setIsActive(true);
                item.setIsDelete(false);
                itemList.add(item);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return itemList;
    }


    /**
     * Two updates run in order: first every row in the table, for all employees, is reset, then
     * each row whose division equals divisionTitle is set. Swapping them would clear the new
     * default. Several rows sharing the title all become default, and none do if no row matches.
     * The two statements run outside a transaction, so a failure in the second leaves all rows
     * reset, and the error is only logged.
     */
    public void updateIsDefaultValue(SQLiteDatabase db, String divisionTitle) {
        try {

            String resetQuery = "UPDATE " + KEY_TABLE_DIV_MASTER + " SET isDefaults = 'false'";
            db.execSQL(resetQuery);


            String updateQuery = "UPDATE " + KEY_TABLE_DIV_MASTER + " SET isDefaults = 'true' WHERE " + KEY_DIVISION + " = ?"; // Using placeholder "?" for safety
            db.execSQL(updateQuery, new String[]{divisionTitle}); // Pass divisionTitle as argument


            Log.d(TAG, "Update successful");
        } catch (SQLException e) {
            Log.e(TAG, "Error updating database: " + e.getMessage());
        }
    }

    /**
     * Deletes rows whose Emp_Id equals the bound UserName value. Any exception is printed and
     * swallowed, so the caller gets no sign of failure.
     */
    public void deleteFacultyUser(String UserName, SQLiteDatabase db) {
        // Delete the rows of the given employee, passing the id as a bound argument
        String rawQuery = "Delete from division_master where Emp_Id = ?";

        try {
            // Execute the raw SQL query to delete the rows satisfying the condition
            db.execSQL(rawQuery, new Object[]{UserName});

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Counts sqlite_master entries of type table named division_master. Returns true for any count
     * above zero, and false when the database is null or not open.
     */
    public boolean tableExists(PathshalaDbHelper pathshalaDbHelper) {
        // Use a specific table name in the query
        boolean tableExists = false;
        SQLiteDatabase db = pathshalaDbHelper.getReadableDatabase();
        if (db != null) {
            if (db.isOpen()) {
                // The trailing null is the CancellationSignal argument of this rawQuery overload.
                Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type=? AND name=?",
                                            new String[]{"table", KEY_TABLE_DIV_MASTER},
                                            null);
                int count = 0;
                // Move the cursor to the first row and retrieve the count
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
                cursor.close();
                tableExists = count > 0;
            }
        }
        return tableExists;
    }

    /**
     * Maps each field to its column, booleans as 1 or 0, then calls replace. On a clash with the
     * div_id primary key or the unique index, replace deletes the old row and inserts this one, so
     * storing div_id 5 twice leaves one row with the later values. Returns the new row id cast to
     * int, or -1 if the write failed.
     */
    public int insertData(PathshalaDbHelper pathshalaDbHelper, DivisionMasterModel divisionMasterModel) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_CLASS_ID, divisionMasterModel.getClass_Id());
        cv.put(KEY_DIV_ID, divisionMasterModel.getDiv_Id());
        cv.put(KEY_DIVISION, divisionMasterModel.getDivision());
        cv.put(KEY_ISACTIVE, divisionMasterModel.isActive() ? 1 : 0);
        cv.put(KEY_ISDELETED, divisionMasterModel.isDelete() ? 1 : 0);
        cv.put(KEY_IS_VIRTUAL, divisionMasterModel.getIsVirtual());
        cv.put(KEY_EMP_ID, divisionMasterModel.getEmp_Id());
        cv.put(KEY_ISDEFAULTS, divisionMasterModel.isDefaults() ? 1 : 0);
        cv.put(KEY_EXTRA, divisionMasterModel.getExtra());
        SQLiteDatabase db = pathshalaDbHelper.getWritableDatabase();
        int returnCode = (int) db.replace(KEY_TABLE_DIV_MASTER, null, cv);

        // Every call notifies the helper through onTablesCreated and then calls close on it, so
        // each insert is its own open, write and close round.
        pathshalaDbHelper.onTablesCreated();
        pathshalaDbHelper.close();

        return returnCode;


    }

    /**
     * Each ALTER runs in its own try, so a failure on one, such as SQLite's duplicate-column error
     * when the column already exists, does not stop the other.
     */
    public void upgradeToVersion90(SQLiteDatabase sqLiteDatabase) {

        try {
            sqLiteDatabase.execSQL("ALTER TABLE " + KEY_TABLE_DIV_MASTER + " ADD COLUMN isDefaults INT");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sqLiteDatabase.execSQL("ALTER TABLE " + KEY_TABLE_DIV_MASTER + " ADD COLUMN extra TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows that existed before this column was added get NULL in Emp_Id, so the employee-filtered
     * queries and deletes never match them.
     */
    public void upgradeToVersion26(SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL("ALTER TABLE " + KEY_TABLE_DIV_MASTER + " ADD COLUMN Emp_Id INT");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Existing rows take isVirtual 0 from the DEFAULT, so getDivisionsForAttendance with
     * virtualFlg 0 still lists them.
     */
    public void upgradeToVersion32(SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL("ALTER TABLE " + KEY_TABLE_DIV_MASTER + " ADD COLUMN isVirtual INT DEFAULT 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getDiv_Id() {
        return Div_Id;
    }

    public void setDiv_Id(int div_ID) {
        this.Div_Id = div_ID;
    }

    public String getDivision() {
        return Division;
    }

    public void setDivision(String division) {
        this.Division = division;
    }

    public int getClass_Id() {
        return Class_Id;
    }

    public void setClass_Id(int class_Id) {
        this.Class_Id = class_Id;
    }

    /**
     * Returns the held list itself, not a copy, so a caller's changes show in this model.
     */
    public List<DivisionMasterModel> getDivisionList() {
        return divisionList;
    }

    public void setDivisionList(List<DivisionMasterModel> divisionList) {
        this.divisionList = divisionList;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setIsActive(boolean active) {
        IsActive = active;
    }

    public boolean isDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean delete) {
        IsDelete = delete;
    }

    public int getEmp_Id() {
        return Emp_Id;
    }

    public void setEmp_Id(int emp_Id) {
        this.Emp_Id = emp_Id;
    }

    public boolean isDefaults() {
        return IsDefaults;
    }

    public void setDefaults(boolean aDefaults) {
        IsDefaults = aDefaults;
    }
}
