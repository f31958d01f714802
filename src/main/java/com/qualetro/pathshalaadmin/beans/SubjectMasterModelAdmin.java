/*
 * Bean for one subject taught in a class division, together with the SQLite code that keeps the
 * subject_master table for it. createTable builds the table plus a unique index on class_id,
 * div_id and subject_id, and the upgradeToVersion methods reshape that table for older schemas.
 * insertData writes a bean with replace, so because of that index a second row for the same class,
 * division and subject overwrites the first instead of failing. getSubjects reads the active rows
 * of one class and division back into beans, behind a placeholder entry. Booleans are stored as
 * INT 1 or 0 and read back by comparing with 1.
 */
package com.qualetro.pathshalaadmin.beans;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class SubjectMasterModelAdmin {
	/**
	 * Log tag used by getSubjects for its row-count message.
	 */
	private static transient String TAG="SubjectMasterModelAdmin";

	int Class_Id;
	int DivId;
	int school_ID;
	int Subject_Id;
	int Year_Id;
	String Subject;
	boolean OptionalSubject;
    int Emp_Id;
    boolean IsActive;
	boolean IsDelete;
    String LectureNosData;	
    /**
     * These column names double as ContentValues keys in insertData, so they must match the names
     * spelled out in the CREATE and ALTER statements.
     */
    public static final transient String KEY_EMP_ID= "Emp_Id";
    public static final transient String KEY_LECTURE_NOS_DATA= "LectureNosData";

	
	/**
	 * Only upgradeToVersion31, insertData and getSubjects build SQL from this constant;
	 * createTable and the ALTER statements spell subject_master out literally, so renaming the
	 * table means editing both.
	 */
	public static final transient String KEY_TABLE_SUBJECT_MASTER="subject_master";
	public static final transient String KEY_ID="_id";
	public static final transient String KEY_CLASS_ID="class_id";
	public static final transient String KEY_DIV_ID="div_id";
	public static final transient String KEY_SCHOOl_ID="school_id";
	public static final transient String KEY_SUBJECT_ID="subject_id";
	public static final transient String KEY_YEAR_ID="year_id";
	public static final transient String KEY_SUBJECT="subject";
	public static final transient String KEY_OPTIONAL_SUBJECT="optional_subject";
	public static final transient String KEY_ISACTIVE="isActive";
	public static final transient String KEY_ISDELETED="isDeleted";

	
	
	public SubjectMasterModelAdmin()
	{
	}
	
	/**
	 * To create the table
	 * @param db
	 */
	public void createTable(SQLiteDatabase db){

		// Any SQL error, such as the table already existing, is caught and printed, so the index
		// step is skipped but the caller sees no exception.
		try
		{
			String query="CREATE TABLE subject_master" +
					"(" +
					 KEY_ID + "INT AUTOINCREAMENT," +
					KEY_CLASS_ID + " INT, " +
					KEY_DIV_ID + " INT, " +
					KEY_SCHOOl_ID + " INT, " +
					KEY_SUBJECT_ID + " INT, " +
					KEY_YEAR_ID + " INT, " +
					KEY_SUBJECT + " TEXT, " +
					KEY_OPTIONAL_SUBJECT + " INT, " +
					KEY_ISACTIVE + " INT, " +
					KEY_ISDELETED + " INT, " +
                            "Emp_Id INT," +
                    "LectureNosData TEXT" +
					")";
			db.execSQL(query);
			// The unique index makes class_id, div_id and subject_id a key, and insertData's
			// replace relies on it to overwrite rather than duplicate a subject for the same
			// division.
			String qry="CREATE UNIQUE INDEX subjectmaster_index2 ON subject_master " +
					"(" +
					KEY_CLASS_ID + "," +
					KEY_DIV_ID + "," +
					KEY_SUBJECT_ID +
					")";
			db.execSQL(qry);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}



    public int getClass_Id() {
        return Class_Id;
    }

    public int getDivId() {
        return DivId;
    }

    public int getEmp_Id() {
        return Emp_Id;
    }

    public String getLectureNosData() {
        return LectureNosData;
    }

    public int getSchool_ID() {
        return school_ID;
    }

    public String getSubject() {
        return Subject;
    }

    public int getSubject_Id() {
        return Subject_Id;
    }

    public int getYear_Id() {
        return Year_Id;
    }

    public boolean isActive() {
        return IsActive;
    }

    public boolean isDelete() {
        return IsDelete;
    }

    public boolean isOptionalSubject() {
        return OptionalSubject;
    }

    public void setClass_Id(int class_Id) {
        Class_Id = class_Id;
    }

    public void setDivId(int divId) {
        DivId = divId;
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

    public void setLectureNosData(String lectureNosData) {
        LectureNosData = lectureNosData;
    }

    public void setOptionalSubject(boolean optionalSubject) {
        OptionalSubject = optionalSubject;
    }

    public void setSchool_ID(int school_ID) {
        this.school_ID = school_ID;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public void setSubject_Id(int subject_Id) {
        Subject_Id = subject_Id;
    }

    public void setYear_Id(int year_Id) {
        Year_Id = year_Id;
    }

    /**
	 * Adds the Emp_Id column to the table
	 * @param db
	 */
	public void upgradeToVersion26(SQLiteDatabase db)
	{
		try {
            // Fails and is only printed if Emp_Id already exists, as on a table built by the
            // current createTable.
            db.execSQL("ALTER TABLE subject_master ADD COLUMN Emp_Id INT");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds LectureNosData to a table built without it; as in upgradeToVersion26, a
	 * duplicate-column error is caught and printed.
	 */
	public void upgradeToVersion8(SQLiteDatabase db)
	{
		try {
            db.execSQL("ALTER TABLE subject_master ADD COLUMN LectureNosData TEXT");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}



    /**
     * Rebuilds subject_master without the LectureNosData column by copying the other eleven
     * columns into subject_master2, dropping the old table, renaming the copy and recreating the
     * index, so any LectureNosData values are lost.
     */
    public void upgradeToVersion31(SQLiteDatabase db)
    {
        try
        {
            String query="CREATE TABLE subject_master2 " +
                    "(" +
                    KEY_ID + "INT AUTOINCREAMENT," +
                    KEY_CLASS_ID + " INT, " +
                    KEY_DIV_ID + " INT, " +
                    KEY_SCHOOl_ID + " INT, " +
                    KEY_SUBJECT_ID + " INT, " +
                    KEY_YEAR_ID + " INT, " +
                    KEY_SUBJECT + " TEXT, " +
                    KEY_OPTIONAL_SUBJECT + " INT, " +
                    KEY_ISACTIVE + " INT, " +
                    KEY_ISDELETED + " INT, " +
                    "Emp_Id INT" +
                    ")";
            db.execSQL(query);

            String query2= "INSERT INTO subject_master2"+"(" +
                    KEY_ID + " ," +
                    KEY_CLASS_ID + " , " +
                    KEY_DIV_ID + " , " +
                    KEY_SCHOOl_ID + " , " +
                    KEY_SUBJECT_ID + " , " +
                    KEY_YEAR_ID + " , " +
                    KEY_SUBJECT + " , " +
                    KEY_OPTIONAL_SUBJECT + " , " +
                    KEY_ISACTIVE + " , " +
                    KEY_ISDELETED + " , " +
                    "Emp_Id" +
                    ")" +" select "+ KEY_ID + " ," +
                    KEY_CLASS_ID + " , " +
                    KEY_DIV_ID + " , " +
                    KEY_SCHOOl_ID + " , " +
                    KEY_SUBJECT_ID + " , " +
                    KEY_YEAR_ID + " , " +
                    KEY_SUBJECT + " , " +
                    KEY_OPTIONAL_SUBJECT + " , " +
                    KEY_ISACTIVE + " , " +
                    KEY_ISDELETED + " , " +
                    "Emp_Id" +
                    " FROM "+KEY_TABLE_SUBJECT_MASTER;
            db.execSQL(query2);

            // Dropping the table also drops subjectmaster_index2, which is why the index is
            // created again after the rename.
            String query3= "DROP TABLE "+KEY_TABLE_SUBJECT_MASTER;
            db.execSQL(query3);

            String query4= "ALTER TABLE subject_master2 RENAME TO "+KEY_TABLE_SUBJECT_MASTER;
            db.execSQL(query4);

            String qry="CREATE UNIQUE INDEX subjectmaster_index2 ON subject_master " +
                    "(" +
                    KEY_CLASS_ID + "," +
                    KEY_DIV_ID + "," +
                    KEY_SUBJECT_ID +
                    ")";
            db.execSQL(qry);

        }catch (Exception e) {
            // An error at any step skips the remaining steps and is only printed; this method
            // opens no transaction, so steps already run stay applied.
            e.printStackTrace();
        }
    }
	
	/**
	 * Uses only the passed bean, not this instance's fields, and returns the row id from replace
	 * cast to int, or -1 if the replace failed.
	 */
	public int insertData(AdminDatabaseHelper admindbHelper, SubjectMasterModelAdmin subjectAdmin){
		
		ContentValues values = new ContentValues();
		
		values.put(KEY_CLASS_ID, subjectAdmin.getClass_Id());
		values.put(KEY_DIV_ID, subjectAdmin.getDivId());
		values.put(KEY_SCHOOl_ID, subjectAdmin.getSchool_ID());
		values.put(KEY_SUBJECT_ID, subjectAdmin.getSubject_Id());
		values.put(KEY_YEAR_ID, subjectAdmin.getYear_Id());
		values.put(KEY_SUBJECT, subjectAdmin.getSubject());
		// Booleans go in as 1 or 0 to match the INT columns and the ==1 check in getSubjects.
		values.put(KEY_OPTIONAL_SUBJECT, subjectAdmin.isOptionalSubject()?1:0);
        values.put(KEY_ISACTIVE, subjectAdmin.isActive() ? 1 : 0);
		values.put(KEY_ISDELETED, subjectAdmin.isDelete()?1:0);
        values.put(KEY_EMP_ID, subjectAdmin.getEmp_Id());
        values.put(KEY_LECTURE_NOS_DATA, subjectAdmin.getLectureNosData());


		SQLiteDatabase db = admindbHelper.getWritableDatabase();
		// replace deletes any existing row with the same class_id, div_id and subject_id before
		// inserting, so saving a subject again updates it.
		int id= (int) db.replace(KEY_TABLE_SUBJECT_MASTER, null, values);
		
		admindbHelper.afterWrite();
		admindbHelper.close();
		return id;
	}
	
	
	/**
	 * facultyId is accepted but not used in the filter. Only active, non-deleted rows match, and
	 * each returned bean is flagged active and not deleted to agree with that filter.
	 */
	public List<SubjectMasterModelAdmin> getSubjects(SQLiteDatabase db,int ClassId,int DivisionId,int facultyId){

		List<SubjectMasterModelAdmin> subList=new ArrayList<SubjectMasterModelAdmin>();
        // ClassId and DivisionId are ints concatenated straight into the SQL, so no quoting or
        // argument binding is involved.
        String selectQuery="SELECT * FROM "+KEY_TABLE_SUBJECT_MASTER +" WHERE class_id = "+ClassId+ " AND div_id = "+DivisionId+" AND isActive = 1 AND isDeleted = 0 ";

		Cursor cursor=db.rawQuery(selectQuery, null);
		// Logs the matching row count at error level; the count excludes the placeholder added
		// next.
		Log.e(TAG, cursor.getCount()+"");

        // Placeholder first entry with ids 0 and the text "Select Subject", so the list is never
        // empty: three matching rows give a list of four, none give a list of one, and real
        // subjects start at index 1.
        SubjectMasterModelAdmin subjectAdmin1 = new SubjectMasterModelAdmin();
        subjectAdmin1.setSubject_Id(0);
        subjectAdmin1.setClass_Id(0);
        subjectAdmin1.setSubject("Select Subject");
        subList.add(subjectAdmin1);

		if (cursor.moveToFirst()) {
			do {
				// school_id and year_id are not read, so those fields stay 0 on returned beans.
				SubjectMasterModelAdmin subjectAdmin=new SubjectMasterModelAdmin();
				subjectAdmin.setClass_Id(cursor.getInt(cursor.getColumnIndex("class_id")));
				subjectAdmin.setDivId(cursor.getInt(cursor.getColumnIndex("div_id")));
				subjectAdmin.setSubject( cursor.getString(cursor.getColumnIndex("subject")));
				subjectAdmin.setSubject_Id(cursor.getInt(cursor.getColumnIndex("subject_id")));
				// Any stored value other than 1 reads as false.
				subjectAdmin.setOptionalSubject(cursor.getInt( cursor.getColumnIndex("optional_subject"))==1);
				subjectAdmin.setIsActive(true);
				subjectAdmin.setIsDelete(false);
                subjectAdmin.setEmp_Id(cursor.getInt(cursor.getColumnIndex("Emp_Id")));
                subjectAdmin.setLectureNosData(cursor.getString(cursor.getColumnIndex("LectureNosData")));
				subList.add(subjectAdmin);
			} while (cursor.moveToNext());
		}
		// Only the cursor is closed; the database passed in stays with the caller.
		cursor.close();
		return subList;
		
	}
	
}
