/*
 * Serves both as a result record read from JSON through Gson and as the data access for the local
 * result table. Gson fills ResultId, year_name, Title, ResultPath, Print_Date and mClass (from
 * "Class"); transient fields are skipped, so student_id must be set by the caller before saving.
 * createTable builds the table and index, insertResultsData replaces a student's rows in one
 * transaction, and the two getAllResults methods read rows back into new instances. Instances from
 * the no-argument constructor have no database handle and serve only as records.
 */
package com.qualetro.pathshala.result;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.annotations.SerializedName;
import com.qualetro.pathshala.db.PathshalaDbHelper;

import java.util.ArrayList;

public class ResultData {
	
	public String getPrint_Date()
	{
		return Print_Date;
	}
	
	public int getResultId()
	{
		return ResultId;
	}
	
	public String getResultPath()
	{
		return ResultPath;
	}
	
	public int getStudent_id()
	{
		return student_id;
	}
	
	public String getTitle()
	{
		return Title;
	}
	
	public String getYear_name()
	{
		return year_name;
	}
	
	public int get_id()
	{
		return _id;
	}
	
	public String getmClass()
	{
		return mClass;
	}
	
	public void setPrint_Date(String print_Date)
	{
		Print_Date = print_Date;
	}
	
	public void setResultId(int resultId)
	{
		ResultId = resultId;
	}
	
	public void setResultPath(String resultPath)
	{
		ResultPath = resultPath;
	}
	
	public void setStudent_id(int student_id)
	{
		this.student_id = student_id;
	}
	
	public void setTitle(String title)
	{
		Title = title;
	}
	
	public void setYear_name(String year_name)
	{
		this.year_name = year_name;
	}
	
	public void set_id(int _id)
	{
		this._id = _id;
	}
	
	public void setmClass(String mClass)
	{
		this.mClass = mClass;
	}
	
	@SerializedName("Class")
	String mClass;
	
	/**
	 * Gson skips transient and static fields, so these names and the fields marked transient never
	 * come from or go to JSON.
	 */
	private static transient String TAG = "ResultData";
	public transient static final String KEY_TABLE_RESULT_MASTER = "reslult_master";
	public static final transient String KEY_ID = "_id";
	public static final transient String KEY_RESULT_ID = "result_id";
	public static final transient String KEY_STUDENT_ID = "student_id";
	public static final transient String KEY_YEAR_NAME = "year_name";
	public static final transient String KEY_CLASS_NAME = "calss_title";
	public static final transient String KEY_PRINT_DATE = "print_date";
	public static final transient String KEY_TITLE = "title";
	public static final transient String KEY_RESULT_PATH = "result_path";
	
	/**
	 * Not filled by Gson; insertResultsData reads the first entry's value to choose which rows to
	 * delete and binds each entry's value as a column.
	 */
	public transient int student_id;
	int ResultId;
	public transient int _id;
	
	String year_name;
	
	String Title;
	
	String ResultPath;
	
	String Print_Date;
	
	/**
	 * Null for instances from the no-argument constructor; insertResultsData and getAllResults
	 * dereference it and would throw NullPointerException.
	 */
	transient PathshalaDbHelper databaseHandler;
	
	public ResultData(PathshalaDbHelper databaseHandler)
	{
		this.databaseHandler = databaseHandler;
	}
	
	public ResultData()
	{
		
	}
	
	/**
	 * Has no IF NOT EXISTS, so a second call fails on the existing table; the exception is caught
	 * and only printed.
	 */
	public void createTable(SQLiteDatabase sql)
	{
		try
		{
			StringBuilder masterTable = new StringBuilder();
			masterTable.append(
			   "CREATE TABLE " + ResultData.KEY_TABLE_RESULT_MASTER + "(");
			masterTable.append(ResultData.KEY_ID + " INT AUTOINCREAMENT,");
			// result_id is the primary key, so INSERT OR REPLACE with a known result_id overwrites
			// that row instead of adding one.
			masterTable.append(ResultData.KEY_RESULT_ID + " INT PRIMARY KEY, ");
			masterTable.append(ResultData.KEY_STUDENT_ID + " INT, ");
			masterTable.append(ResultData.KEY_YEAR_NAME + " TEXT, ");
			masterTable.append(ResultData.KEY_CLASS_NAME + " TEXT, ");
			masterTable.append(ResultData.KEY_TITLE + " TEXT, ");
			masterTable.append(ResultData.KEY_PRINT_DATE + " TEXT, ");
			masterTable.append(ResultData.KEY_RESULT_PATH + " TEXT)");
			sql.execSQL(masterTable.toString());
			masterTable.setLength(0);
			
			StringBuilder indexBuilder = new StringBuilder();
			indexBuilder.append(
			   "CREATE UNIQUE INDEX " + "resultmaster_index" + " ON ");
			indexBuilder.append(ResultData.KEY_TABLE_RESULT_MASTER + " (");
			indexBuilder.append(ResultData.KEY_ID + ",");
			indexBuilder.append(ResultData.KEY_RESULT_ID + ")");
			sql.execSQL(indexBuilder.toString());
			indexBuilder.setLength(0);
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void insertData(ArrayList<ResultData> resultList) {

	}

	/**
	 * Android's bindString rejects null, so a null text is bound as SQL NULL instead.
	 */
	private static void bindText(SQLiteStatement stmt, int index, String value)
	{
		if (value == null)
		{
			stmt.bindNull(index);
		}
		else
		{
			stmt.bindString(index, value);
		}
	}

	/**
	 * Replace the stored results of the first entry's student with the given results in one batch
	 * 
	 * @param resultDataArrayData
	 *            Details of result data
	 */
	public void insertResultsData(ArrayList<ResultData> resultDataArrayData)
	{
		
		SQLiteDatabase db = databaseHandler.getWritableDatabase();
		db.beginTransaction();
		
		try
		{
			// The delete runs inside the transaction, so a failure during the inserts keeps that
			// student's old rows.
			if (resultDataArrayData.size() > 0)
			{
				// Only the first entry's student is cleared; with an empty list nothing is deleted
				// or inserted and the empty transaction still commits.
				db.execSQL("DELETE FROM " + KEY_TABLE_RESULT_MASTER
				   + " WHERE " + KEY_STUDENT_ID + " = "
				   + resultDataArrayData.get(0).getStudent_id());
			}
			// Placeholder order is result_id, year_name, student_id, title, calss_title,
			// print_date, result_path, and the bind indexes below follow it; _id is not listed, so
			// it takes the column default.
			String insertExamGroupQuery = "INSERT OR REPLACE INTO "
			   + KEY_TABLE_RESULT_MASTER + "(" + KEY_RESULT_ID + " "
			   + " ," + KEY_YEAR_NAME + " " + " ," + KEY_STUDENT_ID
			   + " " + " ," + KEY_TITLE + " " + " ," + KEY_CLASS_NAME
			   + " " + " ," + KEY_PRINT_DATE + " " + " ," + KEY_RESULT_PATH
			   + " " + ")VALUES ( ?,?,?,?,?,?,?)";
			
			SQLiteStatement stmtInsertGroupDetails = db
			   .compileStatement(insertExamGroupQuery);
			
			// Both ids are bound as text; the INT columns' integer affinity stores a value such as
			// "12" as the integer 12.
			for (int i = 0; i < resultDataArrayData.size(); i++)
			{
				// A null text field is stored as NULL.
				stmtInsertGroupDetails.bindString(1, String.valueOf(resultDataArrayData
				   .get(i).getResultId()));
				
				bindText(stmtInsertGroupDetails, 2, resultDataArrayData.get(i)
				   .getYear_name());
				
				stmtInsertGroupDetails.bindString(3, String.valueOf(resultDataArrayData
				   .get(i).getStudent_id()));
				
				bindText(stmtInsertGroupDetails, 4, resultDataArrayData.get(i)
				   .getTitle());
				
				bindText(stmtInsertGroupDetails, 5, resultDataArrayData.get(i)
				   .getmClass());
				
				bindText(stmtInsertGroupDetails, 6, resultDataArrayData.get(i)
				   .getPrint_Date());
				
				bindText(stmtInsertGroupDetails, 7, resultDataArrayData.get(i)
				   .getResultPath());
				
				stmtInsertGroupDetails.execute();
				// Every index is rebound on each row, so clearing guards against a stale value
				// carrying over if a bind is ever skipped.
				stmtInsertGroupDetails.clearBindings();
			}
			// Reached only if all rows went in; an exception skips it, so endTransaction rolls
			// back both the delete and the inserts, and the caller is not told.
			db.setTransactionSuccessful();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			db.endTransaction();
		}
	}
	
	/**
	 * Get all results
	 * 
	 * @param studentId
	 *            ID of student
	 * @param yearName
	 *            year whose results are returned
	 */
	public ArrayList<ResultData> getAllResults(String studentId,
	   String yearName)
	{
		ArrayList<ResultData> resultDataList = new ArrayList<ResultData>();
		
		// Returns one student's rows for a single year; since every matched row shares year_name,
		// the DESC sort leaves their order to SQLite.
		String selectQuery = "SELECT  * FROM " + KEY_TABLE_RESULT_MASTER
		   + " where " + KEY_STUDENT_ID + " = ? AND "
		   + KEY_YEAR_NAME + " = ? ORDER By "
		   + KEY_YEAR_NAME + " DESC";
		
		SQLiteDatabase db = this.databaseHandler.getWritableDatabase();
		// Both values are bound as strings; compared with the INT student_id column, SQLite
		// converts "12" to an integer before matching.
		Cursor cursor = db.rawQuery(selectQuery, new String[] {
		   String.valueOf(studentId), String.valueOf(yearName) });
		
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
		{
			// Each row becomes a new handle-less ResultData; columns are found by name, so the
			// column order of SELECT * does not matter.
			do
			{
				ResultData resultData = new ResultData();
				resultData.set_id(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
				resultData.setResultId(cursor.getInt(cursor
				   .getColumnIndex(KEY_RESULT_ID)));
				resultData.setTitle(cursor.getString(cursor
				   .getColumnIndex(KEY_TITLE)));
				resultData.setStudent_id(cursor.getInt(cursor
				   .getColumnIndex(KEY_STUDENT_ID)));
				resultData
				   .setmClass(cursor.getString(cursor
				      .getColumnIndex(KEY_CLASS_NAME)));
				resultData.setPrint_Date(cursor.getString(cursor
				   .getColumnIndex(KEY_PRINT_DATE)));
				resultData.setResultPath(cursor.getString(cursor
				   .getColumnIndex(KEY_RESULT_PATH)));
				resultData.setYear_name(cursor.getString(cursor
				   .getColumnIndex(KEY_YEAR_NAME)));
				
				// Adding result to list
				resultDataList.add(resultData);
			}
			while (cursor.moveToNext());
		}
		cursor.close();
		return resultDataList;
	}
	
	/**
	 * Get all result details with sudent id, one row per year
	 * 
	 * @param studentId
	 *            ID of student
	 */
	public ArrayList<ResultData> getAllResults(String studentId)
	{
		ArrayList<ResultData> resultDataList = new ArrayList<ResultData>();

		// GROUP BY year_name yields one row per year, and the other columns come from an arbitrary
		// row of that group, so only year_name and student_id are fixed per entry: rows for 2019,
		// 2019 and 2020 give two entries, sorted ascending.
		String selectQuery = "SELECT  * FROM " + KEY_TABLE_RESULT_MASTER
		   + " where " + KEY_STUDENT_ID + " = ?  group by "
		   + KEY_YEAR_NAME+ " ORDER By "
		   + KEY_YEAR_NAME + " ASC";
		
		SQLiteDatabase db = this.databaseHandler.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] {
		   String.valueOf(studentId) });
		
		// looping through all rows and adding to list
		if (cursor.moveToFirst())
		{
			do
			{
				ResultData resultData = new ResultData();
				resultData.set_id(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
				resultData.setResultId(cursor.getInt(cursor
				   .getColumnIndex(KEY_RESULT_ID)));
				resultData.setTitle(cursor.getString(cursor
				   .getColumnIndex(KEY_TITLE)));
				resultData.setStudent_id(cursor.getInt(cursor
				   .getColumnIndex(KEY_STUDENT_ID)));
				resultData
				   .setmClass(cursor.getString(cursor
				      .getColumnIndex(KEY_CLASS_NAME)));
				resultData.setPrint_Date(cursor.getString(cursor
				   .getColumnIndex(KEY_PRINT_DATE)));
				resultData.setResultPath(cursor.getString(cursor
				                                  .getColumnIndex(KEY_RESULT_PATH)));
				resultData.setYear_name(cursor.getString(cursor
				   .getColumnIndex(KEY_YEAR_NAME)));
				
				// Adding result to list
				resultDataList.add(resultData);
			}
			while (cursor.moveToNext());
		}
		cursor.close();
		return resultDataList;
	}
}
