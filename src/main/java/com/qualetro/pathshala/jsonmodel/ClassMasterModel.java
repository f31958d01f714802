/*
 * Stores one school class both as a JSON object and as a row in the local SQLite table
 * class_master, and holds the SQL that creates, fills, reads and migrates that table. The KEY_
 * constants name the table and its columns and are shared by every statement, so they must match
 * what is already on disk. Readers build a new model per cursor row and set the active, deleted
 * and selected flags in code, since their WHERE clauses already fix the first two. The two list
 * readers put a placeholder with Class_Id 0 first. The upgradeToVersion methods depend on numeric
 * order: 70 leaves the rows in class_master2 and 71 renames it back to class_master.
 */
package com.qualetro.pathshala.jsonmodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.sums.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class ClassMasterModel {
    /**
     * These strings are the on-disk table and column names; changing one makes later queries miss
     * columns already created under the old name.
     */
    public transient static final String KEY_CLASS_ID = "class_id";
    public transient static final String KEY_ID = "_id";
    public transient static final String KEY_ISACTIVE = "isActive";
    public transient static final String KEY_ISDELETED = "isDeleted";
    public transient static final String KEY_CLASS_TITLE = "class_title";
    public transient static final String KEY_REMARKS = "remarks";
    public transient static final String KEY_EMP_ID = "Emp_Id";
    public transient static final String KEY_SCHOOl_ID = "school_id";
    public transient static final String KEY_DICIPLINE_ID = "dicipline_id";
    /**
     * The stored column text is decipline_title, spelled unlike the constant; existing tables use
     * this exact string.
     */
    public transient static final String KEY_DICIPLINE_TITLE = "decipline_title";
    public transient static final String KEY_ISDEFAULTS = "isDefaults";
    public transient static final String KEY_EXTRA = "extra";
    public transient static final String KEY_TABLE_CLASS_MASTER = "class_master";
    /**
     * Name of the temporary rebuild table, used only by upgradeToVersion70 and upgradeToVersion71.
     */
    public transient static final String KEY_TABLE_CLASS_MASTER2 = "class_master2";
    private static transient String TAG = "ClassMasterModel";
    int Class_Id;
    int School_Id;
    /**
     * Gson fills this from the JSON key "Class"; in the database it is the class_title column.
     */
    @SerializedName("Class")
    String Class_title;
    String Remarks;
    boolean IsActive;
    boolean IsDelete;
    /**
     * Not a column: insertData never writes it, and the readers set it in memory for list
     * selection.
     */
    boolean IsSelected;
    int Emp_Id;
    int DisciplineId;
    String Discipline;
    boolean IsDefaults;
    /**
     * Written to the extra column by insertData but not read back by any reader in this class.
     */
    String extra;

    /**
     * Deletes every class row for this employee in this school. empID is spliced into the SQL as
     * an integer while schoolID is bound as an argument. Any SQL error reaches the caller, unlike
     * in the migration methods.
     */
    public void clearClasses(PathshalaDbHelper db, int empID, String schoolID) {
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();

        String query = "DELETE FROM " + KEY_TABLE_CLASS_MASTER + " WHERE " + KEY_EMP_ID + " = " + empID + " AND " + KEY_SCHOOl_ID + "=?";

        sqLiteDatabase.execSQL(query, new Object[]{schoolID});
    }

    /**
     * Builds the full current schema in one step. _id is a local autoincrement key; class_id has
     * no unique constraint, so the same class can be stored once per employee or school. If the
     * table already exists the CREATE fails, the error is printed and swallowed, and the existing
     * table is left as it is.
     */
    public void createTable(SQLiteDatabase sqLiteDatabase) {
        try {
            String query = "CREATE TABLE "
                    + KEY_TABLE_CLASS_MASTER
                    + "("
                    + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + KEY_CLASS_ID + " INT, "
                    + KEY_SCHOOl_ID + " INT, "
                    + KEY_CLASS_TITLE + " TEXT, "
                    + KEY_REMARKS + " TEXT, "
                    + KEY_ISACTIVE + " INT, "
                    + KEY_ISDELETED + " INT, "
                    + KEY_EMP_ID + " INT, "
                    + KEY_DICIPLINE_ID + " INT, "
                    + KEY_ISDEFAULTS + " INT, "
                    + KEY_EXTRA + " INT, "
                    + KEY_DICIPLINE_TITLE + " TEXT"
                    + ")";
            sqLiteDatabase.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same delete as clearClasses(db, empID, schoolID): it removes only rows matching
     * both the employee and the school, not the whole table.
     */
    public void deleteAllDataFromTable(PathshalaDbHelper db, int empID, String schoolID) {
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();

        String query = "DELETE FROM " + KEY_TABLE_CLASS_MASTER + " WHERE " + KEY_EMP_ID + " = " + empID + " AND " + KEY_SCHOOl_ID + "=?";

        sqLiteDatabase.execSQL(query, new Object[]{schoolID});
    }

    /**
     * Removes an employee's class rows across every school. Errors are printed and swallowed, so a
     * failed delete looks the same as success to the caller.
     */
    public void deleteFacultyUser(String facultyID, SQLiteDatabase sqLiteDatabase) {
        try {
            String query = "Delete from "
                    + KEY_TABLE_CLASS_MASTER
                    + " where "
                    + KEY_EMP_ID
                    + " = ?";
            sqLiteDatabase.execSQL(query, new Object[]{facultyID});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the last row that matches the class id and employee and is active and not deleted.
     * When no row matches it still returns a new empty model, with Class_Id 0 and a null title,
     * rather than null, so a miss shows up as Class_Id 0.
     */
    public ClassMasterModel getClassDetails(SQLiteDatabase sqLiteDatabase, int classId, int empId) {
        ClassMasterModel classMasterModel = null;

        String selectQuery = "SELECT * FROM " + KEY_TABLE_CLASS_MASTER + " WHERE " + KEY_CLASS_ID + " = " + classId + " AND " + KEY_ISACTIVE + " = 1 AND " + KEY_ISDELETED + " = 0 AND " + KEY_EMP_ID + " = " + empId;

        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        AppLogger.logError(TAG, cursor.getCount() + "");

        classMasterModel = new ClassMasterModel();

        // Each row replaces the previous model, so if duplicates match, only the last one is
        // returned. IsDefaults is not read here and stays false.
        if (cursor.moveToFirst()) {
            do {

                classMasterModel = new ClassMasterModel();
                classMasterModel.setClass_Id(cursor.getInt(cursor.getColumnIndex(KEY_CLASS_ID)));
                classMasterModel.setClass_title(cursor.getString(cursor.getColumnIndex(KEY_CLASS_TITLE)));
                classMasterModel.setRemarks(cursor.getString(cursor.getColumnIndex(KEY_REMARKS)));
                classMasterModel.setSchool_Id(cursor.getInt(cursor.getColumnIndex(KEY_SCHOOl_ID)));
                classMasterModel.setDisciplineId(cursor.getInt(cursor.getColumnIndex(KEY_DICIPLINE_ID)));
                classMasterModel.setDiscipline(cursor.getString(cursor.getColumnIndex(KEY_DICIPLINE_TITLE)));

                // Set without reading the columns because the WHERE clause already required
                // isActive = 1 and isDeleted = 0.
                classMasterModel.setIsActive(true);
                classMasterModel.setIsDelete(false);
                classMasterModel.setIsSelected(false);

                classMasterModel.setEmp_Id(cursor.getInt(cursor.getColumnIndex(KEY_EMP_ID)));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return classMasterModel;
    }

    public int getClass_Id() {
        return Class_Id;
    }

    public void setClass_Id(int class_Id) {
        Class_Id = class_Id;
    }

    public String getClass_title() {
        return Class_title;
    }

    public void setClass_title(String class_title) {
        Class_title = class_title;
    }

    /**
     * Returns the classes for one school and employee that are active and not deleted. A
     * DisciplineId above 0 adds a discipline filter; 0 or a negative value means all disciplines.
     * For schoolId 3, empId 7 and DisciplineId 0 the filter is school_id = 3 AND isActive = 1 AND
     * isDeleted = 0 AND Emp_Id = 7.
     */
    public List<ClassMasterModel> getClasses(SQLiteDatabase sqLiteDatabase, int schoolId, int empId, int DisciplineId) {

        List<ClassMasterModel> classMasterModelList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + KEY_TABLE_CLASS_MASTER + " WHERE " + KEY_SCHOOl_ID + " = " + schoolId + " AND " + KEY_ISACTIVE + " = 1 AND " + KEY_ISDELETED + " = 0 AND " + KEY_EMP_ID + " = " + empId;
        if (DisciplineId > 0) {
            selectQuery = "SELECT * FROM " + KEY_TABLE_CLASS_MASTER + " WHERE " + KEY_SCHOOl_ID + " = " + schoolId + " AND " + KEY_ISACTIVE + " = 1 AND " + KEY_ISDELETED + " = 0 AND " + KEY_EMP_ID + " = " + empId + " AND " + KEY_DICIPLINE_ID + " = " + DisciplineId;
        }
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        AppLogger.logError(TAG, cursor.getCount() + "");

        // A placeholder titled "Select Class" with Class_Id 0 goes first, so the list holds the
        // matched rows plus one, and an empty result still gives a one-item list.
        ClassMasterModel classMasterModel = new ClassMasterModel();
        classMasterModel.setClass_Id(0);
        classMasterModel.setClass_title("Select Class");
        classMasterModel.setIsSelected(false);
        classMasterModelList.add(classMasterModel);

        if (cursor.moveToFirst()) {
            do {

                classMasterModel = new ClassMasterModel();
                classMasterModel.setClass_Id(cursor.getInt(cursor.getColumnIndex(KEY_CLASS_ID)));
                classMasterModel.setClass_title(cursor.getString(cursor.getColumnIndex(KEY_CLASS_TITLE)));
                classMasterModel.setRemarks(cursor.getString(cursor.getColumnIndex(KEY_REMARKS)));
                classMasterModel.setSchool_Id(cursor.getInt(cursor.getColumnIndex(KEY_SCHOOl_ID)));
                classMasterModel.setEmp_Id(cursor.getInt(cursor.getColumnIndex(KEY_EMP_ID)));
                classMasterModel.setDisciplineId(cursor.getInt(cursor.getColumnIndex(KEY_DICIPLINE_ID)));
                classMasterModel.setDiscipline(cursor.getString(cursor.getColumnIndex(KEY_DICIPLINE_TITLE)));
                // Every loaded row is marked as a default here; the stored isDefaults column is
                // not read.
                classMasterModel.setDefaults(true);
                classMasterModel.setIsActive(true);
                classMasterModel.setIsDelete(false);
                classMasterModel.setIsSelected(false);

                classMasterModelList.add(classMasterModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return classMasterModelList;
    }

    /**
     * Uses the same filters as getClasses, but the first entry is an "All" item with Class_Id 0
     * that starts selected, and loaded rows keep IsDefaults false.
     */
    public List<ClassMasterModel> getClasseswithAllLabel(SQLiteDatabase sqLiteDatabase, int schoolId, int empId, int DisciplineId) {

        List<ClassMasterModel> classMasterModelList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + KEY_TABLE_CLASS_MASTER + " WHERE " + KEY_SCHOOl_ID + " = " + schoolId + " AND " + KEY_ISACTIVE + " = 1 AND " + KEY_ISDELETED + " = 0 AND " + KEY_EMP_ID + " = " + empId;
        if (DisciplineId > 0) {
            selectQuery = "SELECT * FROM " + KEY_TABLE_CLASS_MASTER + " WHERE " + KEY_SCHOOl_ID + " = " + schoolId + " AND " + KEY_ISACTIVE + " = 1 AND " + KEY_ISDELETED + " = 0 AND " + KEY_EMP_ID + " = " + empId + " AND " + KEY_DICIPLINE_ID + " = " + DisciplineId;
        }
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        AppLogger.logError(TAG, cursor.getCount() + "");

        ClassMasterModel classMasterModel = new ClassMasterModel();

        classMasterModel = new ClassMasterModel();
        classMasterModel.setClass_Id(0);
        classMasterModel.setClass_title("All");
        classMasterModel.setIsSelected(true);
        classMasterModelList.add(classMasterModel);

        if (cursor.moveToFirst()) {
            do {

                classMasterModel = new ClassMasterModel();
                classMasterModel.setClass_Id(cursor.getInt(cursor.getColumnIndex(KEY_CLASS_ID)));
                classMasterModel.setClass_title(cursor.getString(cursor.getColumnIndex(KEY_CLASS_TITLE)));
                classMasterModel.setRemarks(cursor.getString(cursor.getColumnIndex(KEY_REMARKS)));
                classMasterModel.setSchool_Id(cursor.getInt(cursor.getColumnIndex(KEY_SCHOOl_ID)));
                classMasterModel.setEmp_Id(cursor.getInt(cursor.getColumnIndex(KEY_EMP_ID)));
                classMasterModel.setDisciplineId(cursor.getInt(cursor.getColumnIndex(KEY_DICIPLINE_ID)));
                classMasterModel.setDiscipline(cursor.getString(cursor.getColumnIndex(KEY_DICIPLINE_TITLE)));
                classMasterModel.setIsActive(true);
                classMasterModel.setIsDelete(false);
                classMasterModel.setIsSelected(false);

                classMasterModelList.add(classMasterModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return classMasterModelList;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public int getSchool_Id() {
        return School_Id;
    }

    public void setSchool_Id(int school_Id) {
        School_Id = school_Id;
    }

    /**
     * Writes one row from the model passed in, not from this instance, storing booleans as 1 or 0,
     * and returns the new _id cast to int; SQLiteDatabase.insert gives -1 when the insert fails.
     */
    public int insertData(PathshalaDbHelper db, ClassMasterModel classMasterModel) {
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_CLASS_ID, classMasterModel.getClass_Id());
        contentValues.put(KEY_SCHOOl_ID, classMasterModel.getSchool_Id());
        contentValues.put(KEY_CLASS_TITLE, classMasterModel.getClass_title());
        contentValues.put(KEY_REMARKS, classMasterModel.getRemarks());
        contentValues.put(KEY_ISACTIVE, classMasterModel.isActive() ? 1 : 0);
        contentValues.put(KEY_ISDELETED, classMasterModel.isDelete() ? 1 : 0);
        contentValues.put(KEY_EMP_ID, classMasterModel.getEmp_Id());
        contentValues.put(KEY_DICIPLINE_ID, classMasterModel.getDisciplineId());
        contentValues.put(KEY_DICIPLINE_TITLE, classMasterModel.getDiscipline());
        contentValues.put(KEY_ISDEFAULTS, classMasterModel.isDefaults() ? 1 : 0);
        contentValues.put(KEY_EXTRA, classMasterModel.getExtra());

        int insertId = (int) sqLiteDatabase.insert(KEY_TABLE_CLASS_MASTER, null, contentValues);
        // After the insert it calls onTablesCreated and closes db, so each call opens and closes
        // the database once.
        db.onTablesCreated();
        db.close();

        return insertId;
    }

    public int getEmp_Id() {
        return Emp_Id;
    }

    public void setEmp_Id(int emp_Id) {
        Emp_Id = emp_Id;
    }

    public int getDisciplineId() {
        return DisciplineId;
    }

    public void setDisciplineId(int disciplineId) {
        DisciplineId = disciplineId;
    }

    /**
     * A null discipline becomes "" and is stored back, so insertData writes an empty string rather
     * than NULL for decipline_title.
     */
    public String getDiscipline() {
        if (Discipline == null) Discipline = "";
        return Discipline;
    }

    public void setDiscipline(String discipline) {
        Discipline = discipline;
    }

    public boolean isDefaults() {
        return IsDefaults;
    }

    public void setDefaults(boolean defaults) {
        IsDefaults = defaults;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setIsActive(boolean isActive) {
        IsActive = isActive;
    }

    public boolean isDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean isDelete) {
        IsDelete = isDelete;
    }

    public boolean isSelected() {
        return IsSelected;
    }

    public void setIsSelected(boolean selected) {
        IsSelected = selected;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Checks sqlite_master for a table named class_master, and returns false when the database is
     * null or not open. After a successful upgradeToVersion70 and before upgradeToVersion71 this
     * returns false, because the rows then live in class_master2.
     */
    public boolean tableExists(PathshalaDbHelper db) {
        SQLiteDatabase sqLiteDatabase = db.getReadableDatabase();

        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            // Query to check if the table exists in the SQLite database
            String query = "SELECT COUNT(*) FROM sqlite_master WHERE type=? AND name=?";

            // Using rawQuery to execute the query with the arguments
            Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{"table", KEY_TABLE_CLASS_MASTER}, null);

            int count = 0;
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();

            return count > 0; // Return true if count is greater than 0
        } else {
            return false; // If the SQLiteDatabase object is null or not open, return false
        }
    }

    /**
     * Makes className the single default title: it first sets isDefaults to 0 on every row of
     * every employee and school, then sets 1 on rows whose class_title equals className exactly.
     * Rows sharing that title all become 1, and if none match every row ends at 0. The two updates
     * are not in a transaction, so if the second fails the reset stays. SQLException is logged and
     * not rethrown.
     */
    public void updateIsDefaultValue(SQLiteDatabase db, String className) {
        try {
            // First, reset all isDefault values to false
            String resetQuery = "UPDATE " + KEY_TABLE_CLASS_MASTER + " SET " + KEY_ISDEFAULTS + " = 0";
            db.execSQL(resetQuery);

            // Then, update the specified class title's isDefault to true
            String updateQuery = "UPDATE " + KEY_TABLE_CLASS_MASTER + " SET " + KEY_ISDEFAULTS + " = 1 WHERE "
                    + KEY_CLASS_TITLE + " = ?";
            db.execSQL(updateQuery, new String[]{className});

            Log.d(TAG, "Update successful");
        } catch (SQLException e) {
            Log.e(TAG, "Error updating database: " + e.getMessage());
        }
    }

    /**
     * Adds the Emp_Id column; existing rows get NULL there and so match no Emp_Id filter until
     * rewritten. If the column already exists, the error is printed and ignored.
     */
    public void upgradeToVersion26(SQLiteDatabase sqLiteDatabase) {
        try {
            String query = "ALTER TABLE " + KEY_TABLE_CLASS_MASTER + " ADD COLUMN " + KEY_EMP_ID + " INT";
            sqLiteDatabase.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The two columns are added in separate try blocks, so a failure on one, such as the column
     * already existing, does not stop the other.
     */
    public void upgradeToVersion29(SQLiteDatabase sqLiteDatabase) {
        try {
            String query = "ALTER TABLE " + KEY_TABLE_CLASS_MASTER + " ADD COLUMN " + KEY_DICIPLINE_ID + " INT";
            sqLiteDatabase.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String query = "ALTER TABLE " + KEY_TABLE_CLASS_MASTER + " ADD COLUMN " + KEY_DICIPLINE_TITLE + " TEXT";
            sqLiteDatabase.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the table in three steps: create class_master2, copy the shared columns across,
     * then drop class_master. The copy has no isDefaults or extra columns. Each step swallows its
     * own error; if the copy fails, the method returns before the drop, so the original table and
     * its rows are kept. Otherwise, from here until upgradeToVersion71 runs, no class_master table
     * exists.
     */
    public void upgradeToVersion70(SQLiteDatabase sqLiteDatabase) {

        try {
            String query = "CREATE TABLE "
                    + KEY_TABLE_CLASS_MASTER2
                    + "("
                    + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + KEY_CLASS_ID + " INT, "
                    + KEY_SCHOOl_ID + " INT, "
                    + KEY_CLASS_TITLE + " TEXT, "
                    + KEY_REMARKS + " TEXT, "
                    + KEY_ISACTIVE + " INT, "
                    + KEY_ISDELETED + " INT, "
                    + KEY_EMP_ID + " INT, "
                    + KEY_DICIPLINE_ID + " INT, "
                    + KEY_DICIPLINE_TITLE + " TEXT"
                    + ")";
            sqLiteDatabase.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // _id is not in the column list, so class_master2 assigns fresh _id values; rows keep
        // their class_id and every other listed column.
        try {
            String query = "INSERT INTO "
                    + KEY_TABLE_CLASS_MASTER2
                    + "("
                    + KEY_CLASS_ID
                    + ","
                    + KEY_SCHOOl_ID
                    + ","
                    + KEY_CLASS_TITLE
                    + ","
                    + KEY_REMARKS
                    + ","
                    + KEY_ISACTIVE
                    + ","
                    + KEY_ISDELETED
                    + ","
                    + KEY_EMP_ID
                    + ","
                    + KEY_DICIPLINE_ID
                    + ","
                    + KEY_DICIPLINE_TITLE
                    + ")"
                    + " " + " SELECT "
                    + KEY_CLASS_ID
                    + ","
                    + KEY_SCHOOl_ID
                    + ","
                    + KEY_CLASS_TITLE
                    + ","
                    + KEY_REMARKS
                    + ","
                    + KEY_ISACTIVE
                    + ","
                    + KEY_ISDELETED
                    + ","
                    + KEY_EMP_ID
                    + ","
                    + KEY_DICIPLINE_ID
                    + ","
                    + KEY_DICIPLINE_TITLE
                    + " FROM " + KEY_TABLE_CLASS_MASTER;
            sqLiteDatabase.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            String query = "DROP TABLE " + KEY_TABLE_CLASS_MASTER;
            sqLiteDatabase.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renames class_master2 to class_master. If upgradeToVersion70 returned early and class_master
     * still exists, the rename fails, the error is swallowed, and both tables remain.
     */
    public void upgradeToVersion71(SQLiteDatabase sqLiteDatabase) {
        try {
            String query = "ALTER TABLE " + KEY_TABLE_CLASS_MASTER2 + " RENAME TO " + KEY_TABLE_CLASS_MASTER + ";";
            sqLiteDatabase.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the isDefaults and extra columns that the rebuild in upgradeToVersion70 left out, each
     * in its own try so one failure does not block the other. Existing rows get NULL in both.
     */
    public void upgradeToVersion90(SQLiteDatabase sqLiteDatabase) {
        try {
            String query = "ALTER TABLE " + KEY_TABLE_CLASS_MASTER + " ADD COLUMN " + KEY_ISDEFAULTS + " INT";
            sqLiteDatabase.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String query = "ALTER TABLE " + KEY_TABLE_CLASS_MASTER + " ADD COLUMN " + KEY_EXTRA + " TEXT";
            sqLiteDatabase.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Narrows clearClasses to one class: rows must match the employee, the school and class_id.
     * empID and classID are spliced in as integers, and schoolID is bound.
     */
    public void clearClasses(PathshalaDbHelper db, int empID, String schoolID, int classID) {
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();

        String query = "DELETE FROM " + KEY_TABLE_CLASS_MASTER + " WHERE " + KEY_EMP_ID + " = " + empID + " AND " + KEY_SCHOOl_ID + "=? AND " + KEY_CLASS_ID + "=" + classID;

        sqLiteDatabase.execSQL(query, new Object[]{schoolID});
    }
}
