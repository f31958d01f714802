/*
 * Serves both as a Gson class record, with the Class key read into Class_title, and as the access
 * code for the local SQLite table class_master. createTable and the upgradeToVersion methods shape
 * the table, insertData writes one object as a row, the getClasses variants read filtered rows
 * into picker lists headed by placeholder entries, getClassDetails reads one class, and
 * clearClasses and deleteData remove an employee's rows. The query methods can run on any
 * instance; only getClassesNew reads the instance's own state, its Emp_Id.
 */
package com.qualetro.pathshalaadmin.beans;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class ClassMasterModelAdmin {


	private static transient String TAG = "ClassMasterModelAdmin";

	/**
	 * Static fields, so Gson ignores these table and column names.
	 */
	public static transient final String KEY_TABLE_CLASS_MASTER = "class_master";
    public static transient final String KEY_ID = "_id";
    public static transient final String KEY_CLASS_ID = "class_id";
	public static transient final String KEY_SCHOOl_ID = "school_id";
    public static transient final String KEY_CLASS_TITLE = "class_title";
	public static transient final String KEY_REMARKS = "remarks";
	public static transient final String KEY_ISACTIVE= "isActive";
	public static transient final String KEY_ISDELETED = "isDeleted";
    public static transient final String KEY_EMP_ID = "Emp_Id";
    /**
     * The discipline id and title columns are spelled dicipline_id and decipline_title; SQL must
     * go through these constants for the names to match the table.
     */
    public static transient final String KEY_DICIPLINE_ID = "dicipline_id";
    public static transient final String KEY_DICIPLINE_TITLE = "decipline_title";

	int Class_Id;

	/**
	 * IsSelected is only a list-selection flag: insertData does not store it, and each reader sets
	 * it itself.
	 */
	boolean IsSelected;
	String Discipline;
	int DisciplineId;

	/**
	 * Gson fills Class_title from the JSON key Class; the other fields need JSON keys equal to
	 * their own names.
	 */
	@SerializedName("Class")
	String Class_title;
	String Remarks;
	int School_Id;
	boolean IsActive;
	boolean IsDelete;
	int Emp_Id;

	/**
	 * Binds both values as parameters. school_id comes in as a String against an INT column;
	 * SQLite applies the column's integer affinity to the text, so "12" matches a stored 12.
	 */
	public void clearClasses(AdminDatabaseHelper databaseHelper, int empId, String school_id){
		String query = "DELETE FROM " + KEY_TABLE_CLASS_MASTER + " WHERE " + KEY_EMP_ID  + " = ? AND " + KEY_SCHOOl_ID + "=?";
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		db.execSQL(query, new Object[]{empId, school_id});

	}

	/**
	 * EmpID is an int joined into the SQL text; any SQLite error is printed and dropped, so the
	 * caller gets no sign of failure.
	 */
	public void deleteData(SQLiteDatabase db,int EmpID){
		String query = "DELETE FROM " + KEY_TABLE_CLASS_MASTER + " WHERE " + KEY_EMP_ID + "=" + EmpID;
		try {
			db.execSQL(query);
		} catch(Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds a picker list for one employee: two placeholders come first, Class_Id -1 "Select
	 * class" and Class_Id 0 "All", the latter marked selected, then each active, undeleted row of
	 * the school and employee. A disciplineId of 0 or less drops the discipline filter. With three
	 * matching rows the list has five entries and the first table row read sits at index 2.
	 */
	public List<ClassMasterModelAdmin> getClasses(SQLiteDatabase db, int schoolId, int EmpID,int disciplineId) {
		List<ClassMasterModelAdmin> classMasterModelList = new ArrayList<ClassMasterModelAdmin>();
		String selectQuery = "SELECT * FROM " + KEY_TABLE_CLASS_MASTER + " WHERE "  + KEY_SCHOOl_ID + " = " + schoolId + " AND " + KEY_ISACTIVE + " = 1 AND " + KEY_ISDELETED + " = 0 AND " + KEY_EMP_ID + " = " + EmpID;
		if (disciplineId > 0) {
			selectQuery = "SELECT * FROM " + KEY_TABLE_CLASS_MASTER + " WHERE "  + KEY_SCHOOl_ID + " = " + schoolId + " AND " + KEY_ISACTIVE + " = 1 AND " + KEY_ISDELETED + " = 0 AND " + KEY_EMP_ID + " = " + EmpID + " AND " + KEY_DICIPLINE_ID + " = " + disciplineId;
		}
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.e(TAG, "" + cursor.getCount());
		ClassMasterModelAdmin classMasterModel = new ClassMasterModelAdmin();
		classMasterModel.setClass_Id(-1);
		classMasterModel.setClass_title("Select class");
		classMasterModel.setIsSelected(false);
		classMasterModelList.add(classMasterModel);

		classMasterModel = new ClassMasterModelAdmin();
		classMasterModel.setClass_Id(0);
		classMasterModel.setClass_title("All");
		classMasterModel.setIsSelected(true);
		classMasterModelList.add(classMasterModel);

		if (cursor.moveToFirst()) {
			do {
				classMasterModel = new ClassMasterModelAdmin();
				classMasterModel.setClass_Id(cursor.getInt(cursor.getColumnIndex(KEY_CLASS_ID)));
				classMasterModel.setClass_title(cursor.getString(cursor.getColumnIndex(KEY_CLASS_TITLE)));
				classMasterModel.setRemarks(cursor.getString(cursor.getColumnIndex(KEY_REMARKS)));
				classMasterModel.setSchool_Id(cursor.getInt(cursor.getColumnIndex(KEY_SCHOOl_ID)));
				classMasterModel.setEmp_Id(cursor.getInt(cursor.getColumnIndex(KEY_EMP_ID)));
                classMasterModel.setDisciplineId(cursor.getInt(cursor.getColumnIndex(KEY_DICIPLINE_ID)));
                classMasterModel.setDiscipline(cursor.getString(cursor.getColumnIndex(KEY_DICIPLINE_TITLE)));

				// Active and not deleted are set directly because the WHERE clause only lets such
				// rows through.
				classMasterModel.setIsActive(true);
                classMasterModel.setIsDelete(false);
				classMasterModel.setIsSelected(false);
				classMasterModelList.add(classMasterModel);
			} while (cursor.moveToNext());
		}

		cursor.close();
		// Closes the database passed in as well as the cursor, so the caller must not reuse that
		// db handle afterwards.
		db.close();
		return classMasterModelList;
	}

	/**
	 * Like getClasses but with no employee filter, so every employee's classes in the school come
	 * back, headed by a single placeholder with Class_Id 0 "Select Class". Only the cursor is
	 * closed; db stays open for the caller.
	 */
	public List<ClassMasterModelAdmin> getClassesForReport(SQLiteDatabase db, int schoolId, int EmpID,int disciplineId) {
		List<ClassMasterModelAdmin> classMasterModelList = new ArrayList<ClassMasterModelAdmin>();
		String selectQuery = "SELECT * FROM " + KEY_TABLE_CLASS_MASTER + " WHERE "  + KEY_SCHOOl_ID + " = " + schoolId + " AND " + KEY_ISACTIVE + " = 1 AND " + KEY_ISDELETED + " = 0 ";
		if (disciplineId > 0) {
			selectQuery = "SELECT * FROM " + KEY_TABLE_CLASS_MASTER + " WHERE "  + KEY_SCHOOl_ID + " = " + schoolId + " AND " + KEY_ISACTIVE + " = 1 AND " + KEY_ISDELETED + " = 0  AND " + KEY_DICIPLINE_ID + " = " + disciplineId;
		}
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.e(TAG, "" + cursor.getCount());
		ClassMasterModelAdmin classMasterModel = new ClassMasterModelAdmin();
		classMasterModel.setClass_Id(0);
		classMasterModel.setClass_title("Select Class");
		classMasterModel.setIsSelected(false);
		classMasterModelList.add(classMasterModel);

		if (cursor.moveToFirst()) {
			do {
				classMasterModel = new ClassMasterModelAdmin();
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

	/**
	 * Without a discipline filter it returns all of the school's active, undeleted classes; with
	 * disciplineId above 0 it also filters on this instance's Emp_Id, which must be set beforehand
	 * or it stays 0. The head placeholder is Class_Id 0 "All Class".
	 */
	public List<ClassMasterModelAdmin> getClassesNew(SQLiteDatabase db, int schoolId, int disciplineId) {
		List<ClassMasterModelAdmin> classMasterModelList = new ArrayList<ClassMasterModelAdmin>();
		String selectQuery = "SELECT * FROM " + KEY_TABLE_CLASS_MASTER + " WHERE "  + KEY_SCHOOl_ID + " = " + schoolId + " AND " + KEY_ISACTIVE + " = 1 AND " + KEY_ISDELETED + " = 0 ";
		if (disciplineId > 0) {
			selectQuery = "SELECT * FROM " + KEY_TABLE_CLASS_MASTER + " WHERE "  + KEY_SCHOOl_ID + " = " + schoolId + " AND " + KEY_ISACTIVE + " = 1 AND " + KEY_ISDELETED + " = 0 AND " + KEY_EMP_ID + " = " + Emp_Id + " AND " + KEY_DICIPLINE_ID + " = " + disciplineId;
		}
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.e(TAG, "" + cursor.getCount());
		ClassMasterModelAdmin classMasterModel = new ClassMasterModelAdmin();
		classMasterModel.setClass_Id(0);
		classMasterModel.setClass_title("All Class");
		classMasterModel.setIsSelected(false);
		classMasterModelList.add(classMasterModel);

		if (cursor.moveToFirst()) {
			do {
				classMasterModel = new ClassMasterModelAdmin();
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

	/**
	 * Each row overwrites classMasterModel, so the last matching row wins; with no match the
	 * result is a fresh object with Class_Id 0 and a null title, never null itself.
	 */
	public ClassMasterModelAdmin getClassDetails(SQLiteDatabase db, int ClassID, int EmpID) {

		String selectQuery = "SELECT * FROM " + KEY_TABLE_CLASS_MASTER + " WHERE "  + KEY_CLASS_ID + " = " + ClassID + " AND " + KEY_ISACTIVE + " = 1 AND " + KEY_ISDELETED + " = 0 AND " + KEY_EMP_ID + " = " + EmpID;
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.e(TAG, "" + cursor.getCount());
		ClassMasterModelAdmin classMasterModel = new ClassMasterModelAdmin();
		if (cursor.moveToFirst()) {
			do {
				classMasterModel = new ClassMasterModelAdmin();
				classMasterModel.setClass_Id(cursor.getInt(cursor.getColumnIndex(KEY_CLASS_ID)));
				classMasterModel.setClass_title(cursor.getString(cursor.getColumnIndex(KEY_CLASS_TITLE)));
				classMasterModel.setRemarks(cursor.getString(cursor.getColumnIndex(KEY_REMARKS)));
				classMasterModel.setSchool_Id(cursor.getInt(cursor.getColumnIndex(KEY_SCHOOl_ID)));
				classMasterModel.setDisciplineId(cursor.getInt(cursor.getColumnIndex(KEY_DICIPLINE_ID)));
				classMasterModel.setDiscipline(cursor.getString(cursor.getColumnIndex(KEY_DICIPLINE_TITLE)));
				classMasterModel.setIsActive(true);
				classMasterModel.setIsDelete(false);
				classMasterModel.setIsSelected(false);
				classMasterModel.setEmp_Id(cursor.getInt(cursor.getColumnIndex(KEY_EMP_ID)));

			} while (cursor.moveToNext());
		}

		cursor.close();

		return classMasterModel;
	}

	/**
	 * replace runs an INSERT OR REPLACE, so a row with the same class_id, the primary key, is
	 * replaced whichever employee owned it. Booleans are stored as 1 and 0 to match the isActive =
	 * 1 and isDeleted = 0 filters of the readers. The result is the row id cast to int, or -1 when
	 * SQLite reports an error.
	 */
	public int insertData(AdminDatabaseHelper databaseManager, ClassMasterModelAdmin classMasterModel){

		int result = 0;
		ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_CLASS_ID, classMasterModel.getClass_Id());
        contentValues.put(KEY_SCHOOl_ID, classMasterModel.getSchool_Id());
		contentValues.put(KEY_CLASS_TITLE,classMasterModel.getClass_title());
		contentValues.put(KEY_REMARKS, classMasterModel.getRemarks());
		contentValues.put(KEY_ISACTIVE, classMasterModel.isActive() ? 1 : 0);
		contentValues.put(KEY_ISDELETED, classMasterModel.isDelete() ? 1 : 0);
		contentValues.put(KEY_EMP_ID, classMasterModel.getEmp_Id());
        contentValues.put(KEY_DICIPLINE_ID, classMasterModel.getDisciplineId());
		contentValues.put(KEY_DICIPLINE_TITLE, classMasterModel.getDiscipline());

		SQLiteDatabase db = databaseManager.getWritableDatabase();
		result = (int) db.replace(KEY_TABLE_CLASS_MASTER, null, contentValues);
		databaseManager.close();
		databaseManager.close();
		return result;
	}

	/**
	 * class_id is the primary key, so each class id holds one row across all employees and
	 * schools. Errors, such as the table already existing, are printed and not rethrown.
	 */
	public void createTable(SQLiteDatabase database) {
		try {
			database.execSQL("CREATE TABLE " + KEY_TABLE_CLASS_MASTER + "("
					+ KEY_ID + " INT AUTOINCREAMENT" + ","
                    + KEY_CLASS_ID + " INT PRIMARY KEY" + ","
					+ KEY_SCHOOl_ID + " INT" + ","
                    + KEY_CLASS_TITLE + " TEXT" + ","
					+ KEY_REMARKS + " TEXT" + ","
					+ KEY_ISACTIVE + " INT" + ","
					+ KEY_ISDELETED + " INT" + ","
					+ KEY_EMP_ID + " INT" + ","
                    + KEY_DICIPLINE_ID + " INT" + ","
					+ KEY_DICIPLINE_TITLE + " TEXT)");
			//Create a unique index on id as well as class id.
			database.execSQL("CREATE UNIQUE INDEX classmaster_index ON " + KEY_TABLE_CLASS_MASTER + " (" + KEY_ID + "," + KEY_CLASS_ID + ")");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each ALTER has its own try, so if one column already exists the other is still added.
	 */
	public void upgradeToVersion7(SQLiteDatabase db) {
		try {
            db.execSQL("ALTER TABLE " + KEY_TABLE_CLASS_MASTER + " ADD COLUMN " + KEY_DICIPLINE_ID + " INT");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			db.execSQL("ALTER TABLE " + KEY_TABLE_CLASS_MASTER + " ADD COLUMN " + KEY_DICIPLINE_TITLE + " TEXT");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rows that exist before this column is added get NULL in Emp_Id, which no Emp_Id = n filter
	 * matches.
	 */
	public void upgradeToVersion26(SQLiteDatabase db) {
		try {
			db.execSQL("ALTER TABLE " + KEY_TABLE_CLASS_MASTER + " ADD COLUMN " + KEY_EMP_ID + " INT");
		} catch (Exception e) {
			e.printStackTrace();
		}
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

	public int getEmp_Id() {
		return Emp_Id;
	}

	public void setEmp_Id(int emp_Id) {
		Emp_Id = emp_Id;
	}

	/**
	 * Read by list code to tell which entry is chosen; getClasses starts with the "All"
	 * placeholder selected and every other entry unselected.
	 */
	public boolean isSelected() {
		return IsSelected;
	}

	public void setIsSelected(boolean isSelected) {
		IsSelected = isSelected;
	}

	public String getDiscipline() {
		return Discipline;
	}

	public void setDiscipline(String discipline) {
		Discipline = discipline;
	}

	public int getDisciplineId() {
		return DisciplineId;
	}

	public void setDisciplineId(int disciplineId) {
		DisciplineId = disciplineId;
	}

}
