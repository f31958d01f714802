/*
 * Serves both as the JSON shape of a lecture plan and as the access layer for the local SQLite
 * table lecture_master. createTable builds the table with every column, while the upgradeToVersion
 * methods add lecture_id, lecture_desc and isCompleted to tables made earlier. insertData copies a
 * model into a row, deleteFacultyUser removes one faculty's rows, and getLecturePlan reads them
 * back as a topic list. The database methods use only their arguments and the static names, so any
 * instance can call them, and most of them print failures instead of throwing.
 */
package com.qualetro.pathshala.jsonmodel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.sums.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * model for lecture plan master
 * 
 *
 */
public class LecturePlanMasterModel 
{
	private static transient  String TAG = "LecturePlanMasterModel";	
	/**
	 * json fields
	 */
	int ClassId,Div_Id,Faculty_Id,Subject_Id,Lecture_Id,IsCompleted;
    String Lecture_Dt,  SubTopics,SubDesc;
    
    /**
     * Kept only in memory: there is no column for it, so insertData never stores it and
     * getLecturePlan always returns it as false.
     */
    transient boolean checked; 
    

	
	/**
	 * Column names shared by the CREATE, ALTER, insert, delete and query statements; renaming one
	 * here changes every statement but not tables already on disk.
	 */
	public static final transient String KEY_TABLE_LECTURE_PLAN_MASTER = "lecture_master";
	public static final transient String KEY_ID = "_id";
	public static final transient String KEY_CLASS_ID = "class_id";
	public static final transient String KEY_DIV_ID = "div_id";
	public static final transient String KEY_SUBJECT_ID = "subject_id";
	public static final transient String KEY_FACULTY_ID = "faculty_id";
	public static final transient String KEY_LECTURE_DATE = "lecture_date"; 
	public static final transient String KEY_SUBTOPICS = "subtopics";
	public static final transient String KEY_LECTURE_ID = "lecture_id";
	public static final transient String KEY_LECTURE_DESC = "lecture_desc";
	public static final transient String KEY_IS_COMPLETED = "isCompleted";
	public static final transient String KEY_ISDELETED = "isDeleted";
	public static final transient String KEY_ISACTIVE = "isActive";
	
	/**
	 * function to create table
	 * @param db
	 */
	public void createTable(SQLiteDatabase db)
	{
		try
		{
		String CREATE_TABLE_LECTUREPLAN_MASTER = "CREATE TABLE " + KEY_TABLE_LECTURE_PLAN_MASTER + "(" + KEY_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_LECTURE_ID +  " INT, " + KEY_CLASS_ID + " INT, " + KEY_DIV_ID + " INT, "
				+ KEY_SUBJECT_ID + " INT, " + KEY_FACULTY_ID + " INT, " + KEY_LECTURE_DATE
				+ " TEXT, " + KEY_SUBTOPICS + " TEXT, " + KEY_LECTURE_DESC + " TEXT ," +
				KEY_IS_COMPLETED + " INT"+" )";

		String LECTUREPLAN_INDEX = "CREATE UNIQUE INDEX lectureplanmaster_index ON lecture_master ("+KEY_ID+")";
		// Creating table
		db.execSQL(CREATE_TABLE_LECTUREPLAN_MASTER);
		// Runs only if the CREATE succeeded; any failure, such as the table already existing,
		// skips the index and is only printed.
		db.execSQL(LECTUREPLAN_INDEX);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * function to check existance of table
	 * @param pathshalaDbHelper
	 * @return
	 */
	public boolean  tableExists(PathshalaDbHelper pathshalaDbHelper)
	{
		SQLiteDatabase db = pathshalaDbHelper.getReadableDatabase();
		boolean tableExists = false;
		// A null or closed database gives false without running a query.
		if(db != null && db.isOpen())
		{
			String MY_DATABASE_TABLE = KEY_TABLE_LECTURE_PLAN_MASTER;
			
			// Counts sqlite_master entries of type table with this name, bound as a parameter; the
			// trailing null is the cancellation signal.
			Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type=? AND name=?",
			        new String[] { "table", MY_DATABASE_TABLE }, null);
			 
			int tableCount = 0;
			 // An empty cursor leaves the count at 0, so the method returns false.
			 if (cursor.moveToFirst()) 
			 {
			        tableCount = cursor.getInt(0);
			    } 
			    cursor.close();
			 
			if (tableCount > 0) 
			{
				tableExists = true;
			}
		}
		
		return tableExists;
	}
	
	/**
	 * function to delete data for user 
	 * @param faculty_id
	 * @param db
	 */
	public void deleteFacultyUser(String faculty_id,SQLiteDatabase db)
	{
		try
		{
			String MY_DATABASE_TABLE = KEY_TABLE_LECTURE_PLAN_MASTER;
			// The id is bound, not concatenated; every row with that faculty id is removed, and no
			// match deletes nothing without error.
			String query = "Delete from "+MY_DATABASE_TABLE+" where "+KEY_FACULTY_ID+ " = ?";
			
			db.execSQL(query, new Object[] { faculty_id });
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * function to insert data 
	 * @param db
	 * @param lecturePlanModel
	 * @return
	 */
	public int insertData(SQLiteDatabase db,LecturePlanMasterModel lecturePlanModel)
	{
		// -1 comes back both when insert reports failure and when an exception is caught.
		int insertedRowId = -1;
		
		try
		{
		// Values come from the lecturePlanModel argument, not this, and _id is left out so SQLite
		// assigns it.
		ContentValues cv = new ContentValues();
		
		cv.put(KEY_CLASS_ID, lecturePlanModel.getClassId());
		cv.put(KEY_DIV_ID, lecturePlanModel.getDiv_Id());
		cv.put(KEY_SUBJECT_ID, lecturePlanModel.getSubject_Id());
		cv.put(KEY_FACULTY_ID, lecturePlanModel.getFaculty_Id());
		cv.put(KEY_LECTURE_DATE, lecturePlanModel.getLecture_Dt());
		cv.put(KEY_SUBTOPICS, lecturePlanModel.getSubTopics());
		cv.put(KEY_LECTURE_ID, lecturePlanModel.getLecture_Id());
		cv.put(KEY_LECTURE_DESC, lecturePlanModel.getSubDesc());
		cv.put(KEY_IS_COMPLETED, lecturePlanModel.getIsCompleted());
		
		// insert returns the new row id as a long, or -1 on failure; the cast keeps the low 32
		// bits.
		insertedRowId = (int) db.insert(KEY_TABLE_LECTURE_PLAN_MASTER,
				null, cv);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return insertedRowId;
	}
	
	
	/**
	 * function to add the lecture id column to lecture plan table
	 * @param db
	 */
	public void  upgradeToVersion4(SQLiteDatabase db)
	{
		try
		{			
			// On a table made by createTable the column already exists, so SQLite rejects this
			// with a duplicate-column error that is printed and ignored; the later upgrades behave
			// the same way.
			db.execSQL("ALTER TABLE lecture_master ADD COLUMN lecture_id INT");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * function to add the lecture description column to lecture plan master
	 * @param db
	 */
	public void  upgradeToVersion46(SQLiteDatabase db)
	{
		try
		{
			
			db.execSQL("ALTER TABLE lecture_master ADD COLUMN "+KEY_LECTURE_DESC+" TEXT");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void upgradeToVersion83(SQLiteDatabase db) {
		try
		{
			
			// Existing rows get NULL in the new column.
			db.execSQL("ALTER TABLE lecture_master ADD COLUMN "+KEY_IS_COMPLETED+" INT");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * getter methods
	 */
	public int getClassId() {
		return ClassId;
	}
	public int getDiv_Id() {
		return Div_Id;
	}
	public int getFaculty_Id() {
		return Faculty_Id;
	}
	public String getSubTopics() {
		return SubTopics;
	}
	public String getSubDesc() {
		return SubDesc;
	}
	public int getIsCompleted() {
		return IsCompleted;
	}
	public int getLecture_Id() {
		return Lecture_Id;
	}
	public String getLecture_Dt() {
		return Lecture_Dt;
	}
	public int getSubject_Id() {
		return Subject_Id;
	}

	
	/**
	 * setter methods
	 */
	
	public void setClassId(int classId) {
		ClassId = classId;
	}
	public void setDiv_Id(int div_Id) {
		Div_Id = div_Id;
	}
	public void setFaculty_Id(int faculty_Id) {
		Faculty_Id = faculty_Id;
	}
	public void setSubTopics(String subTopics) {
		SubTopics = subTopics;
	}
	public void setSubDesc(String subjDesc) {
		SubDesc = subjDesc;
	}
	public void setIsCompleted(int isCompleted)
	{
		IsCompleted = isCompleted;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public void setLecture_Id(int lecture_Id) {
		Lecture_Id = lecture_Id;
	}
	public void setLecture_Dt(String lecture_Dt) {
		Lecture_Dt = lecture_Dt;
	}
	public void setSubject_Id(int subject_Id) {
		Subject_Id = subject_Id;
	}
	
	/**
	 * function to get lecture plan
	 * @param db
	 * @param class_id
	 * @param div_id
	 * @param subject_id
	 * @param Faculty_Id
	 * @param topic
	 * @return
	 */
	public List<LecturePlanMasterModel> getLecturePlan(SQLiteDatabase db,int class_id,int div_id, int subject_id, int Faculty_Id, String topic)
	{
		List<LecturePlanMasterModel> lecturePlans = new ArrayList<LecturePlanMasterModel>();
		
		// The ids are joined into the SQL text. GROUP BY subtopics collapses rows that share a
		// subtopic into one, and the other columns come from one row of that group.
		String selectQuery = "SELECT * FROM "+KEY_TABLE_LECTURE_PLAN_MASTER+
				" WHERE "+ KEY_CLASS_ID+" = "+ class_id+
				" AND "+KEY_DIV_ID+" = "+ div_id + " AND "+KEY_SUBJECT_ID+" = "+subject_id+
				" AND "+KEY_FACULTY_ID+" = "+Faculty_Id+
				" GROUP BY " +KEY_SUBTOPICS;
		

		Cursor cursor = db.rawQuery(selectQuery, null);
		
		// Logs the raw row count, before the placeholder is added.
		AppLogger.logError(TAG, cursor.getCount()+"");
		
		// Placeholder at index 0 with lecture id 0 and the text "Select Topic", so the list is
		// never empty and real topics start at index 1: three distinct subtopics give a list of
		// size 4.
		LecturePlanMasterModel dummy = new LecturePlanMasterModel();
		dummy.setLecture_Id(0);
		dummy.setSubTopics("Select Topic");
		lecturePlans.add(dummy);
		
		// looping through all data
		if (cursor.moveToFirst()) {
			do {
				LecturePlanMasterModel lec_obj = new LecturePlanMasterModel();
				// Lecture_Dt is not read back, so it stays null in the returned models.
				lec_obj.setClassId(cursor.getInt(cursor.getColumnIndex(KEY_CLASS_ID)));
				lec_obj.setDiv_Id(cursor.getInt(cursor.getColumnIndex(KEY_DIV_ID)));
				lec_obj.setSubject_Id(cursor.getInt(cursor.getColumnIndex(KEY_SUBJECT_ID)));
				lec_obj.setFaculty_Id(cursor.getInt(cursor.getColumnIndex(KEY_FACULTY_ID)));
				lec_obj.setSubTopics(cursor.getString(cursor.getColumnIndex(KEY_SUBTOPICS)));
				lec_obj.setLecture_Id(cursor.getInt(cursor.getColumnIndex(KEY_LECTURE_ID)));
				lec_obj.setSubDesc(cursor.getString(cursor.getColumnIndex(KEY_LECTURE_DESC)));
				lec_obj.setIsCompleted(cursor.getInt(cursor.getColumnIndex(KEY_IS_COMPLETED)));
				lecturePlans.add(lec_obj);
				
			} while (cursor.moveToNext());
		}		
		
		// closing
				cursor.close();
				
				return lecturePlans;
	}
}
