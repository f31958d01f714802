/*
 * Stores disciplines in a local SQLite table and also serves as the bean for one row, carrying its
 * id, title, school, employee and flags. createTable builds the table, and upgradeToVersion30 adds
 * the employee column to tables made before it existed. insertData writes one bean with replace.
 * The three query methods read only active, non-deleted rows back into fresh beans and never use
 * the calling instance's fields, so any instance can act as the accessor. The two list queries put
 * a placeholder with id 0 and a "Select …" title first, so a picker starts with no real choice.
 */
package com.qualetro.pathshalaadmin.beans;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.List;

public class DiciplineMasterModelAdmin {

    
    // List Keys
    public static final transient String KEY_TABLE_DICIPLINE_MASTER = "dicipline_master";
    /**
     * Column names are shared by createTable, every query and insertData, so renaming one changes
     * all of that SQL and no longer matches tables already on the device.
     */
    public static final transient String KEY_EMP_ID = "Emp_Id";
    public static final transient String KEY_ID = "_id";
    public static final transient String KEY_DICIPLINE_ID = "dicipline_id";
    public static final transient String KEY_SCHOOl_ID = "school_id";
    public static final transient String KEY_DICIPLINE_TITLE = "dicipline_title";
    public static final transient String KEY_ISACTIVE = "isActive";
    public static final transient String KEY_ISDELETED = "isDeleted";
    /**
     * Tag for the row-count log lines the queries write.
     */
    private transient static String TAG = "DiciplineMasterModelAdmin";
    /**
     * Per-row state. IsSelected has no column, and every bean the queries build sets it to false.
     */
    boolean IsActive;
    boolean IsDelete;
    boolean IsSelected;
    String Discipline;
    int Discipline_Id;
    int Emp_Id;
    int SchoolID;

    /**
     * dicipline_id is the primary key, so the replace in insertData overwrites any row with the
     * same discipline id, whatever its school or employee. Both statements share one try, so if
     * CREATE TABLE throws (for example because the table already exists), the index is not created
     * and the error is only printed.
     */
    public void createTable(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE " + KEY_TABLE_DICIPLINE_MASTER + "(" + 
                    KEY_ID + " INT AUTOINCREAMENT," + 
                    KEY_DICIPLINE_ID + " INT PRIMARY KEY, "
                    + KEY_SCHOOl_ID + " INT, " + KEY_DICIPLINE_TITLE
                    + " TEXT, " + KEY_ISACTIVE + " INT, " + KEY_ISDELETED
                    + " INT, " + KEY_EMP_ID + " INT" + ")");

            db.execSQL("CREATE UNIQUE INDEX classmaster_index ON "
                    + KEY_TABLE_DICIPLINE_MASTER + " (" + KEY_ID + ","
                    + KEY_DICIPLINE_ID + ")");
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    public String getDiscipline() {
        return Discipline;
    }

    public int getDiscipline_Id() {
        return Discipline_Id;
    }

    /**
     * Builds the SQL by concatenating the int arguments. For schoolId 5 and empId 12 the clause is
     * school_id = 5 AND isActive = 1 AND isDeleted = 0 AND Emp_Id = 12. The returned list always
     * holds at least the placeholder.
     */
    public List<DiciplineMasterModelAdmin> getDisciplines(SQLiteDatabase db, int schoolId, int empId) {
        List<DiciplineMasterModelAdmin> list = new ArrayList<DiciplineMasterModelAdmin>();
        String sql = "SELECT * FROM " + KEY_TABLE_DICIPLINE_MASTER + " WHERE "
                + KEY_SCHOOl_ID + " = " + schoolId + " AND " + KEY_ISACTIVE
                + " = 1 AND " + KEY_ISDELETED + " = 0 AND " + KEY_EMP_ID + " = " + empId;

        // Without a section id, disciplines are not filtered by employee
        if (AdminHelper.getSectionId() == 0) {
            sql = "SELECT * FROM " + KEY_TABLE_DICIPLINE_MASTER + " WHERE "
                    + KEY_SCHOOl_ID + " = " + schoolId + " AND " + KEY_ISACTIVE
                    + " = 1 AND " + KEY_ISDELETED + " = 0";
        }
        // getCount makes the cursor run the query, and the count is logged at error level.
        Cursor cursor = db.rawQuery(sql, null);
        Log.e(TAG, cursor.getCount() + "");
        // The placeholder has id 0 and the title "Select " followed by the label
        // Constants.getStringLabel returns for "discipline_label". Callers can test for id 0 to
        // see that nothing was chosen.
        DiciplineMasterModelAdmin disciplineMaster = new DiciplineMasterModelAdmin();
        disciplineMaster.setDiscipline_Id(0);
        disciplineMaster.setDiscipline("Select "+Constants.getStringLabel("discipline_label", true, Pathshala.getInstance(), R.string.select_discipline_label));
        disciplineMaster.setIsSelected(false);
        list.add(disciplineMaster);
        // On an empty result moveToFirst returns false, so only the placeholder is returned.
        if (cursor.moveToFirst()) {
            do {
                disciplineMaster = new DiciplineMasterModelAdmin();
                disciplineMaster.setDiscipline_Id(cursor.getInt(cursor
                        .getColumnIndex(KEY_DICIPLINE_ID)));
                disciplineMaster.setDiscipline(cursor.getString(cursor
                        .getColumnIndex(KEY_DICIPLINE_TITLE)));
                disciplineMaster.setSchool_Id(cursor.getInt(cursor
                        .getColumnIndex(KEY_SCHOOl_ID)));
                disciplineMaster.setEmp_Id(cursor.getInt(cursor.getColumnIndex(KEY_EMP_ID)));
                // The flags come from the WHERE clause, which already requires isActive = 1 and
                // isDeleted = 0, so they are not read from the columns.
                disciplineMaster.setIsActive(true);
                disciplineMaster.setIsDelete(false);
                disciplineMaster.setIsSelected(false);
                list.add(disciplineMaster);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return list;
    }

    /**
     * Returns a bean even when no row matches: a fresh one with id 0, school 0 and a null title,
     * so callers must check the id rather than test for null. Because dicipline_id is the primary
     * key in the table createTable makes, at most one row can match. The loop would keep the last
     * one.
     */
    public DiciplineMasterModelAdmin getDisciplinesDetails(SQLiteDatabase db, int did, int empId) {
        DiciplineMasterModelAdmin disciplineMaster = new DiciplineMasterModelAdmin();
        String sql = "SELECT * FROM " + KEY_TABLE_DICIPLINE_MASTER + " WHERE "
                + KEY_DICIPLINE_ID + " = " + did + " AND " + KEY_ISACTIVE
                + " = 1 AND " + KEY_ISDELETED + " = 0 AND " + KEY_EMP_ID + " = " + empId;
        Cursor cursor = db.rawQuery(sql, null);
        Log.e(TAG, cursor.getCount() + "");
        if (cursor.moveToFirst()) {
            do {
                disciplineMaster = new DiciplineMasterModelAdmin();
                disciplineMaster.setDiscipline_Id(cursor.getInt(cursor
                        .getColumnIndex(KEY_DICIPLINE_ID)));
                disciplineMaster.setDiscipline(cursor.getString(cursor
                        .getColumnIndex(KEY_DICIPLINE_TITLE)));
                disciplineMaster.setSchool_Id(cursor.getInt(cursor
                        .getColumnIndex(KEY_SCHOOl_ID)));
                disciplineMaster.setIsActive(true);
                disciplineMaster.setIsDelete(false);
                disciplineMaster.setIsSelected(false);
                disciplineMaster.setEmp_Id(cursor.getInt(cursor.getColumnIndex(KEY_EMP_ID)));
                
            } while (cursor.moveToNext());
        }

        cursor.close();
        return disciplineMaster;
    }
    
    /**
     * Same result shape as getDisciplines, but the employee filter is applied whatever the section
     * id is.
     */
    public List<DiciplineMasterModelAdmin> getDisciplinesList(SQLiteDatabase db, int schoolId, int empId) {
        List<DiciplineMasterModelAdmin> list = new ArrayList<DiciplineMasterModelAdmin>();
        String sql = "SELECT * FROM " + KEY_TABLE_DICIPLINE_MASTER + " WHERE "
                + KEY_SCHOOl_ID + " = " + schoolId + " AND " + KEY_ISACTIVE
                + " = 1 AND " + KEY_ISDELETED + " = 0 AND " + KEY_EMP_ID + " = " + empId;
        Cursor cursor = db.rawQuery(sql, null);
        Log.e(TAG, cursor.getCount() + "");
        DiciplineMasterModelAdmin disciplineMaster = new DiciplineMasterModelAdmin();
        disciplineMaster.setDiscipline_Id(0);
        disciplineMaster.setDiscipline("Select "+Constants.getStringLabel("discipline_label", true, Pathshala.getInstance(), R.string.select_discipline_label));
        disciplineMaster.setIsSelected(false);
        list.add(disciplineMaster);
        if (cursor.moveToFirst()) {
            do {
                disciplineMaster = new DiciplineMasterModelAdmin();
                disciplineMaster.setDiscipline_Id(cursor.getInt(cursor
                        .getColumnIndex(KEY_DICIPLINE_ID)));
                disciplineMaster.setDiscipline(cursor.getString(cursor
                        .getColumnIndex(KEY_DICIPLINE_TITLE)));
                disciplineMaster.setSchool_Id(cursor.getInt(cursor
                        .getColumnIndex(KEY_SCHOOl_ID)));
                disciplineMaster.setEmp_Id(cursor.getInt(cursor.getColumnIndex(KEY_EMP_ID)));
                disciplineMaster.setIsActive(true);
                disciplineMaster.setIsDelete(false);
                disciplineMaster.setIsSelected(false);
                list.add(disciplineMaster);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return list;
    }

    public int getEmp_Id() {
        return Emp_Id;
    }

    /**
     * getSchoolID and getSchool_Id both read the same SchoolID field.
     */
    public int getSchoolID() {
        return SchoolID;
    }

    public int getSchool_Id() {
        return SchoolID;
    }

    /**
     * replace deletes any row that conflicts on dicipline_id and then inserts. It returns the new
     * row id, or -1 on failure, cast to int. The helper is closed after the write, so a database
     * the caller got earlier from the same helper should not be used afterwards.
     */
    public int insertData(AdminDatabaseHelper databaseHelper,
                          DiciplineMasterModelAdmin diciplineModel) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_DICIPLINE_ID, diciplineModel.getDiscipline_Id());
        cv.put(KEY_SCHOOl_ID, diciplineModel.getSchool_Id());
        cv.put(KEY_DICIPLINE_TITLE, diciplineModel.getDiscipline());
        // Booleans are stored as 1/0 to match the isActive = 1 and isDeleted = 0 filters in the
        // queries.
        cv.put(KEY_ISACTIVE, diciplineModel.isActive() ? 1 : 0);
        cv.put(KEY_ISDELETED, diciplineModel.isDelete() ? 1 : 0);
        cv.put(KEY_EMP_ID, diciplineModel.getEmp_Id());
        int id = (int) databaseHelper.getWritableDatabase().replace(
                KEY_TABLE_DICIPLINE_MASTER, null, cv);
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

    public boolean isSelected() {
        return IsSelected;
    }

    /**
     * setActive and setIsActive write the same field. So do setDelete and setIsDelete, and
     * setSchoolID and setSchool_Id.
     */
    public void setActive(boolean isActive) {
        IsActive = isActive;
    }

    public void setDelete(boolean isDelete) {
        IsDelete = isDelete;
    }

    public void setDiscipline(String discipline) {
        Discipline = discipline;
    }

    public void setDiscipline_Id(int discipline_Id) {
        Discipline_Id = discipline_Id;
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

    public void setIsSelected(boolean isSelected) {
        IsSelected = isSelected;
    }

    public void setSchoolID(int schoolID) {
        SchoolID = schoolID;
    }

    public void setSchool_Id(int school_Id) {
        SchoolID = school_Id;
    }

    /**
     * Adds the Emp_Id column to an existing table. Any error, such as the column already existing,
     * is printed and ignored. Rows already present get NULL in Emp_Id, and NULL never equals a
     * value, so no Emp_Id = empId filter matches them.
     */
    public void upgradeToVersion30(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE " + KEY_TABLE_DICIPLINE_MASTER + " ADD COLUMN "
                    + KEY_EMP_ID + " INT");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
