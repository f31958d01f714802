/*
 * Stores divisions of classes in a local SQLite table and also serves as the bean for one row,
 * keyed by division id and linked to a class and an employee. createTable and upgradeToVersion26
 * set up the schema, insertData writes one bean with replace, and deleteData removes every row of
 * one employee. getDivisions returns active, non-deleted divisions of a class for one employee,
 * and getDivisionsForReport returns them for all employees. Each list starts with a "Select
 * Division" placeholder. filterDivisonByClassId narrows a list already in memory without touching
 * the database.
 */
package com.qualetro.pathshalaadmin.beans;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class DivisionMasterModelAdmin {

    
    /**
     * Column names are shared by createTable, the queries, deleteData and insertData.
     */
    public static final transient String KEY_TABLE_DIV_MASTER = "division_master";
    public static final transient String KEY_IS_VIRTUAL = "isVirtual";
    public static final transient String KEY_EMP_ID = "Emp_Id";
    public static final transient String KEY_ID = "_id";
    public static final transient String KEY_CLASS_ID = "class_id";
    public static final transient String KEY_DIV_ID = "div_id";
    public static final transient String KEY_DIVISION = "division";
    public static final transient String KEY_ISACTIVE = "isActive";
    public static final transient String KEY_ISDELETED = "isDeleted";

    private transient static String TAG = "DivisionMasterModelAdmin";
    int Class_Id;
    int Div_Id;
    String Division;
    boolean IsActive;
    boolean IsDelete;
    /**
     * isVirtual and divisionList live only in memory: createTable, insertData and the queries
     * never read or write them.
     */
    int isVirtual;
    int Emp_Id;

    /**
     * div_id is the primary key, so replace in insertData overwrites a division with the same id
     * even when its class or employee differs. If CREATE TABLE throws, the index is skipped and
     * the error is only printed.
     */
    public void createTable(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE " + KEY_TABLE_DIV_MASTER + "(" + KEY_ID
                    + " INT AUTOINCREAMENT," + KEY_CLASS_ID + " INT, "
                    + KEY_DIV_ID + " INT PRIMARY KEY, " + KEY_DIVISION
                    + " TEXT, " + KEY_ISACTIVE + " INT, " + KEY_ISDELETED
                    + " INT, " + KEY_EMP_ID + " INT" + ")");

            db.execSQL("CREATE UNIQUE INDEX divisionmaster_index ON "
                    + KEY_TABLE_DIV_MASTER + " (" + KEY_ID + "," + KEY_DIV_ID
                    + ")");
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * For empId 7 the statement is DELETE FROM division_master WHERE Emp_Id=7. Any error is
     * printed and not passed to the caller.
     */
    public void deleteData(SQLiteDatabase db, int empId){
        String sql = "DELETE FROM " + KEY_TABLE_DIV_MASTER + " WHERE " + KEY_EMP_ID + "=" + empId;
        try{
            db.execSQL(sql);
        }
        catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Linear scan that keeps the input order. The getDivisions placeholder has class id -1, so it
     * drops out for any non-negative classid. The getDivisionsForReport placeholder has class id
     * 0, so it is kept when classid is 0. A null list throws NullPointerException.
     */
    public List<DivisionMasterModelAdmin> filterDivisonByClassId(int classid,List<DivisionMasterModelAdmin> divisons)
    {
        List<DivisionMasterModelAdmin> list = new ArrayList<DivisionMasterModelAdmin>();

        for (DivisionMasterModelAdmin divisionMasterModel : divisons) {
            if (divisionMasterModel.getClass_Id() == classid) {
                list.add(divisionMasterModel);
            }
        }
        return list;
    }


    public int getClass_Id() {
        return Class_Id;
    }

    public int getDiv_Id() {
        return Div_Id;
    }

    public String getDivision() {
        return Division;
    }

    /**
     * transient, so Java serialization skips it. It starts empty for each instance, and
     * setDivisionList swaps the reference rather than copying the list.
     */
    transient List<DivisionMasterModelAdmin> divisionList = new ArrayList<>();

    public List<DivisionMasterModelAdmin> getDivisionList() {
        return divisionList;
    }
    
    /**
     * The result always starts with the placeholder, then any matching rows in cursor order. For
     * cid 3 and empId 9 the filter is class_id = 3 AND isActive = 1 AND isDeleted = 0 AND Emp_Id =
     * 9.
     */
    public List<DivisionMasterModelAdmin> getDivisions(SQLiteDatabase db, int cid, int empId) {
        List<DivisionMasterModelAdmin> list = new ArrayList<DivisionMasterModelAdmin>();
        String sql = "SELECT * FROM " + KEY_TABLE_DIV_MASTER + " WHERE "
                + KEY_CLASS_ID + " = " + cid + " AND " + KEY_ISACTIVE
                + " = 1 AND " + KEY_ISDELETED + " = 0 AND " + KEY_EMP_ID + " = " + empId;
        Cursor cursor = db.rawQuery(sql, null);
        Log.e(TAG, cursor.getCount() + "");
        DivisionMasterModelAdmin divMaster = new DivisionMasterModelAdmin();
        // Both placeholder ids are -1, so they match no real row and are skipped by a class filter
        // on a valid class.
        divMaster.setClass_Id(-1);
        divMaster.setDiv_Id(-1);
        divMaster.setDivision("Select Division");
        list.add(divMaster);
        if (cursor.moveToFirst()) {
            do {
                divMaster = new DivisionMasterModelAdmin();
                divMaster.setClass_Id(cursor.getInt(cursor
                        .getColumnIndex(KEY_CLASS_ID)));
                divMaster.setDivision(cursor.getString(cursor
                        .getColumnIndex(KEY_DIVISION)));
                divMaster.setDiv_Id(cursor.getInt(cursor
                        .getColumnIndex(KEY_DIV_ID)));
                divMaster.setEmp_Id(cursor.getInt(cursor.getColumnIndex(KEY_EMP_ID)));
                divMaster.setIsActive(true);
                divMaster.setIsDelete(false);
                list.add(divMaster);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return list;
    }
    
    /**
     * The WHERE clause tests only class and flags, so divisions of every employee are returned.
     * The placeholder gets class id 0 and keeps the default Div_Id of 0, unlike the -1 placeholder
     * in getDivisions.
     */
    public List<DivisionMasterModelAdmin> getDivisionsForReport(SQLiteDatabase db, int cid, int empId) {
        List<DivisionMasterModelAdmin> list = new ArrayList<DivisionMasterModelAdmin>();
        String sql = "SELECT * FROM " + KEY_TABLE_DIV_MASTER + " WHERE "
                + KEY_CLASS_ID + " = " + cid + " AND " + KEY_ISACTIVE
                + " = 1 AND " + KEY_ISDELETED + " = 0 ";
        Cursor cursor = db.rawQuery(sql, null);
        Log.e(TAG, cursor.getCount() + "");
        DivisionMasterModelAdmin divMaster = new DivisionMasterModelAdmin();
        divMaster.setClass_Id(0);
        divMaster.setDivision("Select Division");
        list.add(divMaster);
        if (cursor.moveToFirst()) {
            do {
                divMaster = new DivisionMasterModelAdmin();
                divMaster.setClass_Id(cursor.getInt(cursor
                        .getColumnIndex(KEY_CLASS_ID)));
                divMaster.setDivision(cursor.getString(cursor
                        .getColumnIndex(KEY_DIVISION)));
                divMaster.setDiv_Id(cursor.getInt(cursor
                        .getColumnIndex(KEY_DIV_ID)));
                divMaster.setEmp_Id(cursor.getInt(cursor.getColumnIndex(KEY_EMP_ID)));
                divMaster.setIsActive(true);
                divMaster.setIsDelete(false);
                list.add(divMaster);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return list;
    }

    public int getEmp_Id() {
        return Emp_Id;
    }

    public int getIsVirtual() {
        return isVirtual;
    }

    /**
     * Returns the row id from replace, or -1 on failure. The helper is closed after the write, so
     * a database taken earlier from it should not be reused.
     */
    public int insertData(AdminDatabaseHelper databaseHelper, DivisionMasterModelAdmin divisionMasterModel) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_CLASS_ID, divisionMasterModel.getClass_Id());
        cv.put(KEY_DIV_ID, divisionMasterModel.getDiv_Id());
        cv.put(KEY_DIVISION, divisionMasterModel.getDivision());
        // Stored as 1/0 so the isActive = 1 and isDeleted = 0 filters in the queries match.
        cv.put(KEY_ISACTIVE, divisionMasterModel.isActive() ? 1 : 0);
        cv.put(KEY_ISDELETED, divisionMasterModel.isDelete() ? 1 : 0);
        cv.put(KEY_EMP_ID, divisionMasterModel.getEmp_Id());
        int id = (int) databaseHelper.getWritableDatabase().replace(
                KEY_TABLE_DIV_MASTER, null, cv);
        databaseHelper.close();
        databaseHelper.close();
        return id;
    }

    public boolean isActive() {
        return IsActive;
    }

    public boolean isDelete() {
        return IsDelete;
    }

    public void setClass_Id(int class_Id) {
        Class_Id = class_Id;
    }

    public void setDiv_Id(int div_Id) {
        Div_Id = div_Id;
    }

    public void setDivision(String division) {
        Division = division;
    }

    public void setDivisionList(List<DivisionMasterModelAdmin> divisionList) {
        this.divisionList = divisionList;
    }

    public void setEmp_Id(int emp_Id) {
        Emp_Id = emp_Id;
    }

    public void setIsActive(boolean isActive) {
        IsActive = isActive;
    }

    public void setIsDelete(boolean isDelete) {
        IsDelete = isDelete;
    }
    
    public void setIsVirtual(int isVirtual) {
        this.isVirtual = isVirtual;
    }

    /**
     * Adds Emp_Id to an existing table and only prints any error, such as a duplicate column.
     * Existing rows get NULL there, which no Emp_Id filter in getDivisions or deleteData matches.
     */
    public void upgradeToVersion26(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE " + KEY_TABLE_DIV_MASTER + " ADD COLUMN "
                    + KEY_EMP_ID + " INT");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
}
