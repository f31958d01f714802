/*
 * Holds one discipline record (id, title, school, employee, flags and an extra text) and also
 * carries the SQL that creates, migrates, fills, reads and clears the dicipline_master SQLite
 * table. insertData maps a given model's getters onto columns. getDisciplines and
 * getDisciplinesDetails map cursor rows back onto new instances. Fresh databases use createTable,
 * and existing ones use upgradeToVersion30, 72 and 90; version 72's rebuild leaves out isDefaults
 * and extra, so 90 has to follow it to add them back. The database methods never read the calling
 * instance's own fields, so any instance can serve as the caller.
 */
package com.qualetro.pathshala.jsonmodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.List;

public class DiciplineMasterModel
{


    /**
     * Log tag for the row counts that both query methods log.
     */
    private static transient String TAG="DiciplineMasterModel";
    /**
     * Record fields filled from columns with the same meaning but different names, for example
     * Discipline_Id from dicipline_id; IsSelected has no column and loaded rows always get false.
     */
    int Discipline_Id;
    String Discipline;
    boolean IsDelete;
    boolean IsSelected;
    boolean IsActive;
    /**
     * The live table name, and the temporary name used while version 72 rebuilds the table.
     */
    public static final transient String KEY_TABLE_DICIPLINE_MASTER="dicipline_master";
    public static final transient String KEY_TABLE_DICIPLINE_MASTER2="dicipline_master2";

    /**
     * _id is the autoincrement key; no method here supplies it, so SQLite assigns one on every
     * insert.
     */
    public static final transient String KEY_ID="_id";
    public static final transient String KEY_DICIPLINE_ID="dicipline_id";
    public static final transient String KEY_DICIPLINE_TITLE="dicipline_title";
    public static final transient String KEY_SCHOOl_ID="school_id";

    public static final transient String KEY_EMP_ID="Emp_Id";
    public static final transient String KEY_ISDELETED="isDeleted";
    public static final transient String KEY_ISACTIVE="isActive";
    public static final transient String KEY_ISDEFAULTS="isDefaults";
    public static final transient String KEY_EXTRA="extra";


    /**
     * insertData writes all four of these, while the query methods fill only SchoolID and Emp_Id,
     * leaving IsDefaults false and extra null.
     */
    int SchoolID;
    int Emp_Id;
    boolean IsDefaults;
    String extra;

    public String getDiscipline() {
        return Discipline;
    }

    public int getDiscipline_Id() {
        return Discipline_Id;
    }

    public boolean isDelete() {
        return IsDelete;
    }

    public void setDiscipline(String discipline) {
        Discipline = discipline;
    }

    public void setDiscipline_Id(int discipline_Id) {
        Discipline_Id = discipline_Id;
    }

    public void setDelete(boolean delete) {
        IsDelete = delete;
    }

    /**
     * Same effect as setDelete; both names write IsDelete.
     */
    public void setIsDelete(boolean isDelete) {
        IsDelete = isDelete;
    }

    public boolean isSelected() {
        return IsSelected;
    }

    public void setIsSelected(final boolean IsSelected) {
        this.IsSelected = IsSelected;
    }


    /**
     * setSchool_Id/getSchool_Id and setSchoolID/getSchoolID share the one SchoolID field.
     */
    public void setSchool_Id(final int schoolID) {
        this.SchoolID = schoolID;
    }



    public int getSchool_Id() {
        return SchoolID;
    }

    public int getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(final int schoolID) {
        this.SchoolID = schoolID;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(final boolean active) {
        IsActive = active;
    }

    /**
     * Same effect as setActive; both names write IsActive.
     */
    public void setIsActive(final boolean isActive) {
        IsActive = isActive;
    }

    public int getEmp_Id() {
        return Emp_Id;
    }

    public void setEmp_Id(int emp_Id) {
        Emp_Id = emp_Id;
    }


    public boolean isDefaults() {
        return IsDefaults;
    }

    public void setDefaults(boolean defaults) {
        IsDefaults = defaults;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }



    /**
     * If Emp_Id already exists SQLite rejects the ALTER, and the catch logs that and lets the
     * upgrade go on.
     */
    public void upgradeToVersion30(SQLiteDatabase db) {
        try {
            db.execSQL("ALTER TABLE "+KEY_TABLE_DICIPLINE_MASTER+" ADD COLUMN "+KEY_EMP_ID+" INT");
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the table through a copy: create dicipline_master2, copy rows, drop the old table,
     * rename the copy. Each step has its own try; if the copy fails, the method returns before the
     * drop, so the original table and its rows are kept.
     */
    public void upgradeToVersion72(SQLiteDatabase db) {
        try
        {
            // If a leftover dicipline_master2 exists this CREATE fails, but the copy below still
            // runs into that table.
            db.execSQL("CREATE TABLE "+KEY_TABLE_DICIPLINE_MASTER2+"("

                    + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + KEY_DICIPLINE_ID + " INT, "
                    + KEY_SCHOOl_ID + " INT, "
                    + KEY_DICIPLINE_TITLE + " TEXT, "
                    + KEY_ISACTIVE + " INT, "

                    +KEY_ISDELETED + " INT, "
                    +KEY_EMP_ID + " INT"


                    +")");
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            // _id is not copied, so the new table numbers rows afresh, and any isDefaults or extra
            // values in the old table are not carried over.
            db.execSQL("INSERT INTO "+KEY_TABLE_DICIPLINE_MASTER2+"("
                    + KEY_DICIPLINE_ID + ","
                    +KEY_SCHOOl_ID + ","
                    + KEY_DICIPLINE_TITLE + ","
                    + KEY_ISACTIVE + ","

                    + KEY_ISDELETED + ","
                    + KEY_EMP_ID
                    +") SELECT "
                    + KEY_DICIPLINE_ID + ","
                    +KEY_SCHOOl_ID + ","
                    + KEY_DICIPLINE_TITLE + ","
                    + KEY_ISACTIVE + ","

                    + KEY_ISDELETED + ","
                    + KEY_EMP_ID + " FROM "+KEY_TABLE_DICIPLINE_MASTER);
        }catch (Exception e)
        {
            e.printStackTrace();
            return;
        }
        try
        {
            // The old table has to be gone before the rename, because SQLite will not rename onto
            // an existing table name.
            db.execSQL("DROP TABLE "+KEY_TABLE_DICIPLINE_MASTER);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            db.execSQL("ALTER TABLE "+KEY_TABLE_DICIPLINE_MASTER2+" RENAME TO "+KEY_TABLE_DICIPLINE_MASTER+";");
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Each ALTER has its own try, so a column that already exists does not stop the other from
     * being added.
     */
    public void upgradeToVersion90(SQLiteDatabase db) {
        try
        {
            db.execSQL("ALTER TABLE "+KEY_TABLE_DICIPLINE_MASTER+" ADD COLUMN "+KEY_ISDEFAULTS+" INT");

        }catch (Exception e)
        {

            e.printStackTrace();

        }

        try
        {
            db.execSQL("ALTER TABLE "+KEY_TABLE_DICIPLINE_MASTER+" ADD COLUMN "+KEY_EXTRA+" TEXT");
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the placeholder followed by every active, not-deleted row for one school and
     * employee, in cursor order; two matching rows give a list of three, and no match still gives
     * a list holding only the placeholder.
     */
    public List<DiciplineMasterModel> getDisciplines(SQLiteDatabase database, int school_id,int emp_id) {
        final List<DiciplineMasterModel> models = new ArrayList<DiciplineMasterModel>();

        // school_id and emp_id are ints, so only numeric text is concatenated into the statement.
        String sql = "SELECT * FROM " + DiciplineMasterModel.KEY_TABLE_DICIPLINE_MASTER + " WHERE "+DiciplineMasterModel.KEY_SCHOOl_ID+" = " + school_id +" AND " + DiciplineMasterModel.KEY_ISACTIVE +" = 1 AND "+DiciplineMasterModel.KEY_ISDELETED + " = 0" +" AND "+DiciplineMasterModel.KEY_EMP_ID+" = "+emp_id;


        Cursor cursor = database.rawQuery(sql, null);
        // Only the row count is logged, at error level.
        AppLogger.logError(TAG, "" + cursor.getCount());



        // first entry is the "Select ..." prompt
        DiciplineMasterModel model=new DiciplineMasterModel();
        model.setDiscipline_Id(0);
        model.setDiscipline("Select "+ Constants.getStringLabel("discipline_label", true, Pathshala.getInstance(), R.string.discipline_label));
        model.setIsSelected(false);
        models.add(model);

        if (cursor.moveToFirst()) {
            do {
                DiciplineMasterModel model2 = new DiciplineMasterModel();
                model2.setDiscipline_Id(cursor.getInt(cursor.getColumnIndex(DiciplineMasterModel.KEY_DICIPLINE_ID)));
                model2.setDiscipline(cursor.getString(cursor.getColumnIndex(DiciplineMasterModel.KEY_DICIPLINE_TITLE)));
                model2.setSchool_Id(cursor.getInt(cursor.getColumnIndex(DiciplineMasterModel.KEY_SCHOOl_ID)));
                model2.setEmp_Id(cursor.getInt(cursor.getColumnIndex(DiciplineMasterModel.KEY_EMP_ID)));
                // These flags are set as constants rather than read, which holds because the WHERE
                // clause admits only isActive = 1 and isDeleted = 0; isDefaults and extra are not
                // read.
                model2.setIsActive(true);
                model2.setIsDelete(false);
                model2.setIsSelected(false);
                models.add(model2);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return models;
    }

    /**
     * Writes one row from the given model and returns its row id cast to int;
     * SQLiteDatabase.replace returns -1 when the write fails.
     */
    public int insertData(PathshalaDbHelper dbHelper, DiciplineMasterModel model) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(DiciplineMasterModel.KEY_DICIPLINE_ID, model.getDiscipline_Id());
        values.put(DiciplineMasterModel.KEY_SCHOOl_ID, model.getSchool_Id());
        values.put(DiciplineMasterModel.KEY_DICIPLINE_TITLE, model.getDiscipline());
        // Booleans are stored as 1 or 0.
        values.put(DiciplineMasterModel.KEY_ISACTIVE, model.isActive()?1:0);
        values.put(DiciplineMasterModel.KEY_ISDELETED, model.isDelete()?1:0);
        values.put(DiciplineMasterModel.KEY_EMP_ID, model.getEmp_Id());
        values.put(DiciplineMasterModel.KEY_ISDEFAULTS, model.isDefaults()?1:0);
        values.put(DiciplineMasterModel.KEY_EXTRA, model.getExtra());

        // replace is INSERT OR REPLACE keyed on _id; since _id is not supplied and the table
        // declares no other unique column, each call adds a new row even for a discipline_id
        // already stored, leaving removal of older copies to deleteAllDataFromTable or
        // clearDiscipline.
        int id = (int) db.replace(DiciplineMasterModel.KEY_TABLE_DICIPLINE_MASTER, null, values);

        // The helper is closed after each single insert, so the db reference taken at the start is
        // not used past this point.
        dbHelper.onTablesCreated();

        dbHelper.close();
        return id;
    }

    /**
     * Builds the full column set for a fresh database. Reads look columns up by name, so this
     * order need not match the version 72 rebuild. If the table already exists the CREATE fails
     * and the catch ignores it.
     */
    public void createTable(SQLiteDatabase database) {
        try
        {
            database.execSQL("CREATE TABLE "+ DiciplineMasterModel.KEY_TABLE_DICIPLINE_MASTER+"("

                    + DiciplineMasterModel.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + DiciplineMasterModel.KEY_DICIPLINE_ID + " INT ,"
                    + DiciplineMasterModel.KEY_SCHOOl_ID  + " INT, "
                    + DiciplineMasterModel.KEY_DICIPLINE_TITLE+ " TEXT, "
                    + DiciplineMasterModel.KEY_ISACTIVE + " INT, "
                    +DiciplineMasterModel.KEY_ISDELETED  + " INT, "
                    +DiciplineMasterModel.KEY_ISDEFAULTS  + " INT, "
                    +DiciplineMasterModel.KEY_EXTRA  + " INT, "
                    +DiciplineMasterModel.KEY_EMP_ID+" INT"
                    +")");
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Counts sqlite_master entries of type table with this name; returns false when the database
     * is null, not open, or the count is 0.
     */
    public boolean tableExists(PathshalaDbHelper dbHelper) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        boolean isExists = false;

        if (db!= null && db.isOpen()) {
            String sql = "SELECT COUNT(*) FROM sqlite_master WHERE type=? AND name=?";
            // The third argument is the CancellationSignal, passed as null.
            Cursor cursor = db.rawQuery(sql, new String[]{"table", DiciplineMasterModel.KEY_TABLE_DICIPLINE_MASTER}, null);
            int count = 0;

            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }

            cursor.close();

            if (count > 0) isExists = true;
        }
        return isExists;
    }

    /**
     * Deletes one employee's rows for one school. schoolId is bound as text, and because school_id
     * has INT affinity SQLite converts a numeric string such as "12" before comparing, so it
     * matches a stored 12.
     */
    public void deleteAllDataFromTable(PathshalaDbHelper dbHelper, int empId, String schoolId) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();

        String sql = "DELETE FROM " + DiciplineMasterModel.KEY_TABLE_DICIPLINE_MASTER + " WHERE " + DiciplineMasterModel.KEY_EMP_ID + " = " + empId + " AND " + DiciplineMasterModel.KEY_SCHOOl_ID+"=?";

        db.execSQL(sql, new Object[]{schoolId});
    }

    /**
     * Like deleteAllDataFromTable but also limited to one discipline_id, so only that discipline's
     * rows for the employee and school are removed.
     */
    public void clearDiscipline(PathshalaDbHelper dbHelper, int empId, String schoolId, int discipline_id) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();

        String sql = "DELETE FROM " + DiciplineMasterModel.KEY_TABLE_DICIPLINE_MASTER + " WHERE " + DiciplineMasterModel.KEY_EMP_ID + " = " + empId + " AND " + DiciplineMasterModel.KEY_SCHOOl_ID+"=?" +" AND "+DiciplineMasterModel.KEY_DICIPLINE_ID+"="+discipline_id;
        db.execSQL(sql, new Object[]{schoolId});
    }

    /**
     * Matches by discipline id and employee but not by school. Each pass replaces model, so the
     * last matching row wins. With no match it returns a blank instance with id 0 and a null title
     * rather than null.
     */
    public DiciplineMasterModel getDisciplinesDetails(SQLiteDatabase database,int discipline_id,int emp_id) {
        String sql = "SELECT * FROM " + DiciplineMasterModel.KEY_TABLE_DICIPLINE_MASTER + " WHERE "+DiciplineMasterModel.KEY_DICIPLINE_ID+" = " + discipline_id +" AND " + DiciplineMasterModel.KEY_ISACTIVE +" = 1 AND "+DiciplineMasterModel.KEY_ISDELETED + " = 0" +" AND "+DiciplineMasterModel.KEY_EMP_ID+" = "+emp_id;


        Cursor cursor = database.rawQuery(sql, null);
        AppLogger.logError(TAG, "" + cursor.getCount());

        DiciplineMasterModel model=new DiciplineMasterModel();

        if (cursor.moveToFirst()) {
            do {
                model=new DiciplineMasterModel();
                model.setDiscipline_Id(cursor.getInt(cursor.getColumnIndex(DiciplineMasterModel.KEY_DICIPLINE_ID)));
                model.setDiscipline(cursor.getString(cursor.getColumnIndex(DiciplineMasterModel.KEY_DICIPLINE_TITLE)));
                model.setSchool_Id(cursor.getInt(cursor.getColumnIndex(DiciplineMasterModel.KEY_SCHOOl_ID)));
                model.setIsActive(true);
                model.setIsDelete(false);
                model.setIsSelected(false);
                model.setEmp_Id(cursor.getInt(cursor.getColumnIndex(DiciplineMasterModel.KEY_EMP_ID)));

            } while (cursor.moveToNext());
        }

        cursor.close();

        return model;
    }
    /**
     * Removes the given employee's rows across all schools; the id is bound as a string and
     * compared under the column's INT affinity, and a failure is only logged.
     */
    public void deleteFacultyUser(String faculyId, SQLiteDatabase database) {
        try
        {
            database.execSQL("Delete from " + KEY_TABLE_DICIPLINE_MASTER+ " where "+ KEY_EMP_ID + " = ?", new Object[]{faculyId});
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
