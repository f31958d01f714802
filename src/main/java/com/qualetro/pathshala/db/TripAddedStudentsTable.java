/*
 * Stores per-trip student records in the SQLite table trip_added_students_table, using databases
 * from PathshalaDbHelper. createTable builds the schema from the static column names, and every
 * query here uses the same names, so renaming one changes both the schema and the queries. Rows
 * enter through insertStudent with an added status taken from the record. getUnaddedStudents reads
 * back the rows with status 0, and markStudentAdded flips a student's pending rows to 1.
 * isStudentAdded checks for any row of a student, whatever its status.
 */
package com.qualetro.pathshala.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualetro.pathshala.driver.StudentTripRecord;

import java.util.ArrayList;
import java.util.List;

public class TripAddedStudentsTable {

	public static String studentIdColumn = "student_id";
	public static String schoolIdColumn = "school_id";
	public static String latitudeColumn = "latitude";
	public static String longitudeColumn = "longitude";
	public static String dateAddedColumn = "date_added";
	public static String addedStatusColumn = "Added_status";
	public static String tripIdColumn = "tripId";
	public static String unixTsColumn = "unixTS";

	/**
	 * Supplies a database on each call; getUnaddedStudents, insertStudent and isStudentAdded close
	 * it before returning.
	 */
	PathshalaDbHelper dbHelper;

	public TripAddedStudentsTable(PathshalaDbHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	/**
	 * Uses the database passed in rather than the helper. It is a plain CREATE TABLE without IF
	 * NOT EXISTS, so SQLite rejects it if the table already exists.
	 */
	public void createTable(SQLiteDatabase db) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("CREATE TABLE ");
		stringBuilder.append("trip_added_students_table");

		stringBuilder.append("(");
		stringBuilder.append(studentIdColumn);
		stringBuilder.append(" INT,");

		stringBuilder.append(schoolIdColumn);
		stringBuilder.append(" INT,");

		stringBuilder.append(latitudeColumn);
		stringBuilder.append(" TEXT,");

		stringBuilder.append(longitudeColumn);
		stringBuilder.append(" TEXT,");

		stringBuilder.append(dateAddedColumn);
		stringBuilder.append(" TEXT,");

		stringBuilder.append(addedStatusColumn);
		stringBuilder.append(" INT,");

		stringBuilder.append(tripIdColumn);
		stringBuilder.append(" INT,");

		stringBuilder.append(unixTsColumn);
		stringBuilder.append(" TEXT");

		stringBuilder.append(")");
		db.execSQL(stringBuilder.toString());
	}

	public void clearTable() {
		SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
		writableDatabase.execSQL("delete from " + "trip_added_students_table");
	}

	/**
	 * Fields map back onto StudentTripRecord the same way insertStudent stored them: school_id to
	 * stopId, student_id to parentName, latitude to pickupTime, longitude to dropTime, date_added
	 * to studentName, tripId to classId and unixTS to photoPath. An empty table or no pending rows
	 * gives an empty list.
	 */
	public List<StudentTripRecord> getUnaddedStudents() {

		List<StudentTripRecord> stopsList = new ArrayList<StudentTripRecord>();

		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		// SQLite matches column names case-insensitively, so ADDED_STATUS here refers to the
		// Added_status column.
		Cursor cursor = db
				.rawQuery(
						"SELECT * FROM " + "trip_added_students_table"
								+ " where " + "ADDED_STATUS=0", null);

		if (cursor.moveToFirst()) {
			do {

				StudentTripRecord stopData = new StudentTripRecord();

				stopData.setStopId(cursor.getInt(cursor
						.getColumnIndex(schoolIdColumn)));
				stopData.setParentName(cursor.getString(cursor
						.getColumnIndex(studentIdColumn)));
				stopData.setPhotoPath(cursor.getString(cursor
						.getColumnIndex(unixTsColumn)));
				stopData.setClassId(cursor.getInt(cursor
						.getColumnIndex(tripIdColumn)));
				stopData.setPickupTime(cursor.getString(cursor
						.getColumnIndex(latitudeColumn)));
				stopData.setDropTime(cursor.getString(cursor
						.getColumnIndex(longitudeColumn)));
				stopData.setStudentName(cursor.getString(cursor
						.getColumnIndex(dateAddedColumn)));
				stopsList.add(stopData);

			} while (cursor.moveToNext());
		}

		db.close();
		return stopsList;

	}

	public void insertStudent(StudentTripRecord stop) {
		SQLiteDatabase writeableDatabase = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();

		// With a null record the values stay empty and the insert still runs.
		if (stop != null) {
			values.put(studentIdColumn, stop.getParentName());
			values.put(schoolIdColumn, stop.getStopId());

			values.put(latitudeColumn, stop.getPickupTime());

			values.put(longitudeColumn, stop.getDropTime());

			values.put(dateAddedColumn, stop.getStudentName());

			// The record's studentId becomes the added status; only rows stored with 0 here are
			// returned by getUnaddedStudents.
			values.put(addedStatusColumn, stop.getStudentId());

			values.put(tripIdColumn, stop.getClassId());

			values.put(unixTsColumn, stop.getPhotoPath());

		}

		try {
			writeableDatabase.insert("trip_added_students_table", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			writeableDatabase.close();
		}
	}

	/**
	 * True when at least one row has this student id, pending or added. A null id is bound as the
	 * text "null" by String.valueOf.
	 */
	public boolean isStudentAdded(String studentId) {

		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		String sqlQuery = "SELECT * FROM trip_added_students_table WHERE "
				+ studentIdColumn + " = ?";
		Cursor cursor = db.rawQuery(sqlQuery, new String[] { String.valueOf(studentId) });

		boolean isAdded = cursor.getCount() > 0;

		cursor.close();
		db.close();

		return isAdded;
	}

	public void markStudentAdded(String studentId) {

		SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
		// The status=0 condition makes repeated calls harmless: rows already at 1 are not touched,
		// and a student with no pending rows changes nothing.
		String sqlQuery = "update trip_added_students_table set "
				+ addedStatusColumn + " = 1 where " + studentIdColumn + "="
				+ "?" + " and " + addedStatusColumn + "=0";

		// Prints the statement with its ? placeholder, not the bound id.
		System.out.println(sqlQuery);
		writableDatabase.execSQL(sqlQuery, new Object[] { studentId });
	}

}
