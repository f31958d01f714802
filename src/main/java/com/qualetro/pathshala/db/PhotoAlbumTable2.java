/*
 * Stores a student's photo and video album rows in the SQLite table "photo_album" and reads them
 * back as Photo_Album_Bean lists. createTable builds the full schema for a new database, and the
 * add...Column methods apply the same columns to an older table one ALTER at a time. saveAlbums
 * writes a batch of beans in one transaction, keyed by the unique (Event_Photo_ID, Student_Id)
 * index, and the get... methods filter one student's active rows by year, month or event. Every
 * method except the schema ones opens its own connection through the shared PathshalaDbHelper, and
 * the public column-name fields are the single source of every SQL string built here.
 */
package com.qualetro.pathshala.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.qualetro.pathshala.beanclasses.Photo_Album_Bean;

import java.util.ArrayList;

public class PhotoAlbumTable2 {
	/**
	 * Source of the connection for every read and write; the schema methods use the SQLiteDatabase
	 * passed to them instead.
	 */
	PathshalaDbHelper databaseHelper;
	// table name
	public String tableName = "photo_album";
	// Columns names
	public String eventPhotoId = "Event_Photo_ID";
	public String eventId = "Event_Id";
	public String schoolId = "School_Id";
	public String eventTitle = "Event_Title";
	public String dateAdded = "Date_Added";
	public String eventDate = "EventDate";
	public String classId = "Class_ID";
	public String divId = "Div_ID";
	public String yearId = "Year_ID";
	public String isActive = "IsActive";
	public String isDelete = "IsDelete";
	public String eventName = "Event_Name";
	public String className = "Class";
	public String division = "Division";
	public String studentId = "Student_Id";
	public String addRemove = "Add_remove";
	public String thumbUrl = "thumb_url";
	public String photosCount = "photos_count";
	public String videosCount = "Videos_count";
	public String videoName = "VideoName";
	public String videoPath = "VideoPath";
	public String hasPhoto = "has_photo";
	public String hasVideo = "has_video";
	public String monthName = "month_name";
	/**
	 * Created by createTable and addStreamingColumns, but no write or read in this class lists
	 * this column or fullPathStreaming.
	 */
	public String isLiveStreamingVideo = "is_liveStreamingVideo";
	public String fullPathStreaming = "full_path_streaming";

	public PhotoAlbumTable2(PathshalaDbHelper databaseHelper) {
		this.databaseHelper = databaseHelper;
	}

	/**
	 * Every column is TEXT except Videos_count, has_photo and has_video, which are INT; the get...
	 * methods read those three with getInt and the rest with getString.
	 */
	public void createTable(SQLiteDatabase db) {
		String CREATE_PHOTO_ALBUM_TABLE = "CREATE TABLE " + tableName + "("
				+ eventPhotoId + " TEXT," + eventId + " TEXT," + schoolId
				+ " TEXT," + eventTitle + " TEXT," + dateAdded + " TEXT,"
				+ eventDate + " TEXT," + classId + " TEXT," + divId + " TEXT,"
				+ yearId + " TEXT," + isActive + " TEXT," + isDelete + " TEXT,"
				+ eventName + " TEXT," + className + " TEXT," + division
				+ " TEXT," + studentId + " TEXT," + addRemove + " TEXT,"
				+ thumbUrl + " TEXT," + photosCount + " TEXT,"
				+ videosCount + " INT," + videoName + " TEXT,"
				+ videoPath + " TEXT," + hasPhoto + " INT,"
				+ hasVideo + " INT," + monthName + " TEXT,"
				+ isLiveStreamingVideo + " TEXT," + fullPathStreaming + " TEXT)";
		// Makes each (Event_Photo_ID, Student_Id) pair unique, which is what lets saveAlbums'
		// INSERT OR REPLACE overwrite a row instead of adding a duplicate. The same photo ID can
		// still appear once per student.
		String CREATE_INDEX = "CREATE UNIQUE INDEX photo_album_index ON "
				+ tableName + " (" + eventPhotoId + "," + studentId + ")";
		// The table must exist before the index on it can be created, so these two statements run
		// in this order.
		db.execSQL(CREATE_PHOTO_ALBUM_TABLE);
		db.execSQL(CREATE_INDEX);

	}

	/**
	 * Removes only the rows where both the Add_remove marker and the student match. Both values
	 * are bound as parameters rather than joined into the SQL.
	 */
	public void deleteAlbum(String add_remove, String studentID) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		db.execSQL("Delete from " + tableName + " where " + addRemove + " = ?"
				+ " and " + studentId + " = ?", new Object[] { add_remove, studentID });

	}
	
	/** Albums of a student and year, one per month */
	public ArrayList<Photo_Album_Bean> getPhotoAlbums(String studentID, String yearid, boolean isPhotos){
		// Unlike getYearAlbums, a failure here is not caught: the exception reaches the caller and
		// no list is returned.
		ArrayList<Photo_Album_Bean> albumDetails = new ArrayList<Photo_Album_Bean>();
		// The photo/video filter is built from the flag. With isPhotos true it is "has_photo = 1
		// OR has_video = 0", and with false it is "has_photo = 0 OR has_video = 1". A row with
		// has_photo 1 and has_video 0 matches only the photo mode, a row with 0 and 1 only the
		// video mode, and rows with both flags equal match both. Because SELECT * is grouped by
		// month_name, SQLite returns one row per month, with its other columns taken from one row
		// of that group.
		String selectQuery = "SELECT  * FROM " + tableName + " where "
				+ studentId + " = ? AND "
				+ yearId + " = ? AND "
				+ isActive + " ='true' AND ("
				+ hasPhoto + " = " + (isPhotos?1:0) + " OR " 
				+ hasVideo + " = " + (isPhotos?0:1) + ") GROUP BY " 
				+ monthName + " ORDER BY " + dateAdded + " DESC";
		
		// String.valueOf on a null ID gives the text "null", so a null argument matches rows
		// holding that text rather than failing at bind time.
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] {
				String.valueOf(studentID), String.valueOf(yearid) });
		// The finally block closes the cursor even if a getter below throws, so no cursor is left
		// open on the shared database.
		try {
		if (cursor.moveToFirst()) {
			do {
				Photo_Album_Bean bean = new Photo_Album_Bean();
				// getColumnIndex returns -1 for a column the table lacks, and reading index -1
				// throws. Every column read here must already exist, which on an upgraded database
				// depends on the add...Column methods having run.
				bean.setEvent_Photo_ID(cursor.getString(cursor
						.getColumnIndex(eventPhotoId)));
				bean.setEvent_Id(cursor.getString(cursor
						.getColumnIndex(eventId)));
				bean.setSchool_Id(cursor.getString(cursor
						.getColumnIndex(schoolId)));
				bean.setEvent_Title(cursor.getString(cursor
						.getColumnIndex(eventTitle)));
				bean.setDate_Added(cursor.getString(cursor
						.getColumnIndex(dateAdded)));
				bean.setEventDate(cursor.getString(cursor
						.getColumnIndex(eventDate)));
				bean.setClass_ID(cursor.getString(cursor
						.getColumnIndex(classId)));
				bean.setDiv_ID(cursor.getString(cursor
						.getColumnIndex(divId)));
				bean.setYear_ID(cursor.getString(cursor
						.getColumnIndex(yearId)));
				bean.setIsActive(cursor.getString(cursor
						.getColumnIndex(isActive)));
				bean.setIsDelete(cursor.getString(cursor
						.getColumnIndex(isDelete)));
				bean.setEvent_Name(cursor.getString(cursor
						.getColumnIndex(eventName)));
				bean.setClass(cursor.getString(cursor
						.getColumnIndex(className)));
				bean.setDivision(cursor.getString(cursor
						.getColumnIndex(division)));
				bean.setStudent_Id(cursor.getString(cursor
						.getColumnIndex(studentId)));
				bean.setAdd_remove(cursor.getString(cursor
						.getColumnIndex(addRemove)));
				bean.setThumb_url(cursor.getString(cursor
						.getColumnIndex(thumbUrl)));
				bean.setPhotos_count(cursor.getString(cursor
						.getColumnIndex(photosCount)));
				bean.setVideos_count(cursor.getInt(cursor
						.getColumnIndex(videosCount)));
				bean.setVideoName(cursor.getString(cursor
						.getColumnIndex(videoName)));
				bean.setVideoPath(cursor.getString(cursor
						.getColumnIndex(videoPath)));
				bean.setHas_photo(cursor.getInt(cursor
						.getColumnIndex(hasPhoto)));
				bean.setHas_video(cursor.getInt(cursor
						.getColumnIndex(hasVideo)));
				// The two streaming columns are not copied into the bean, so those bean fields
				// stay at whatever Photo_Album_Bean sets by default.
				bean.setMonth_name(cursor.getString(cursor
						.getColumnIndex(monthName)));
				albumDetails.add(bean);
			} while (cursor.moveToNext());
		}
		} finally {
			cursor.close();
		}
		return albumDetails;
	}

	/**
	 * Returns one row per Year_ID for the student's active albums, highest Year_ID first. Because
	 * Year_ID is TEXT, the DESC order is by text, so "9" sorts above "10".
	 */
	public ArrayList<Photo_Album_Bean> getYearAlbums(String student_id) {
		ArrayList<Photo_Album_Bean> photoDetails = null;
		Photo_Album_Bean bean;
		try {
			photoDetails = new ArrayList<Photo_Album_Bean>();
			// The other columns of each returned row come from one row of that year's group, not
			// from a combined value.
			String selectQuery = "SELECT  * FROM " + tableName + " where "
					+ studentId + " = ?  AND "
					+ isActive + " = 'true' group by " + yearId + " ORDER By " + yearId
					+ " DESC";
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(student_id) });
			try {
			if (cursor.moveToFirst()) {
				do {
					bean = new Photo_Album_Bean();
					bean.setEvent_Photo_ID(cursor.getString(cursor
							.getColumnIndex(eventPhotoId)));
					bean.setEvent_Id(cursor.getString(cursor
							.getColumnIndex(eventId)));
					bean.setSchool_Id(cursor.getString(cursor
							.getColumnIndex(schoolId)));
					bean.setEvent_Title(cursor.getString(cursor
							.getColumnIndex(eventTitle)));
					bean.setDate_Added(cursor.getString(cursor
							.getColumnIndex(dateAdded)));
					bean.setEventDate(cursor.getString(cursor
							.getColumnIndex(eventDate)));
					bean.setClass_ID(cursor.getString(cursor
							.getColumnIndex(classId)));
					bean.setDiv_ID(cursor.getString(cursor
							.getColumnIndex(divId)));
					bean.setYear_ID(cursor.getString(cursor
							.getColumnIndex(yearId)));
					bean.setIsActive(cursor.getString(cursor
							.getColumnIndex(isActive)));
					bean.setIsDelete(cursor.getString(cursor
							.getColumnIndex(isDelete)));
					bean.setEvent_Name(cursor.getString(cursor
							.getColumnIndex(eventName)));
					bean.setClass(cursor.getString(cursor
							.getColumnIndex(className)));
					bean.setDivision(cursor.getString(cursor
							.getColumnIndex(division)));
					bean.setStudent_Id(cursor.getString(cursor
							.getColumnIndex(studentId)));
					bean.setAdd_remove(cursor.getString(cursor
							.getColumnIndex(addRemove)));
					bean.setThumb_url(cursor.getString(cursor
							.getColumnIndex(thumbUrl)));
					bean.setPhotos_count(cursor.getString(cursor
							.getColumnIndex(photosCount)));
					bean.setVideos_count(cursor.getInt(cursor
							.getColumnIndex(videosCount)));
					bean.setVideoName(cursor.getString(cursor
							.getColumnIndex(videoName)));
					bean.setVideoPath(cursor.getString(cursor
							.getColumnIndex(videoPath)));
					bean.setHas_photo(cursor.getInt(cursor
							.getColumnIndex(hasPhoto)));
					bean.setHas_video(cursor.getInt(cursor
							.getColumnIndex(hasVideo)));
					bean.setMonth_name(cursor.getString(cursor
							.getColumnIndex(monthName)));
					photoDetails.add(bean);
				} while (cursor.moveToNext());
			}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return photoDetails;
	}

	/**
	 * Same filter and bind order as getPhotoAlbums, but grouped by Event_Id, so the caller gets
	 * one representative row per event instead of per month.
	 */
	public ArrayList<Photo_Album_Bean> getEventAlbums(String studentID, String yearid, boolean isPhotos) {
		ArrayList<Photo_Album_Bean> albumDetails = new ArrayList<Photo_Album_Bean>();
		// ORDER BY applies after grouping, so the events are ordered by the Date_Added of the row
		// SQLite kept for each group. Date_Added is TEXT, so the order is by text.
		String selectQuery = "SELECT  * FROM " + tableName + " where "
				+ studentId + " = ? AND "
				+ yearId + " = ? AND "
				+ isActive + " ='true' AND ("
				+ hasPhoto + " = " + (isPhotos?1:0) + " OR " 
				+ hasVideo + " = " + (isPhotos?0:1) + ") GROUP BY " 
				+ eventId + " ORDER BY " + dateAdded + " DESC";
		
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] {
				String.valueOf(studentID), String.valueOf(yearid) });
		try {
		if (cursor.moveToFirst()) {
			do {
				Photo_Album_Bean bean = new Photo_Album_Bean();
				bean.setEvent_Photo_ID(cursor.getString(cursor
						.getColumnIndex(eventPhotoId)));
				bean.setEvent_Id(cursor.getString(cursor
						.getColumnIndex(eventId)));
				bean.setSchool_Id(cursor.getString(cursor
						.getColumnIndex(schoolId)));
				bean.setEvent_Title(cursor.getString(cursor
						.getColumnIndex(eventTitle)));
				bean.setDate_Added(cursor.getString(cursor
						.getColumnIndex(dateAdded)));
				bean.setEventDate(cursor.getString(cursor
						.getColumnIndex(eventDate)));
				bean.setClass_ID(cursor.getString(cursor
						.getColumnIndex(classId)));
				bean.setDiv_ID(cursor.getString(cursor
						.getColumnIndex(divId)));
				bean.setYear_ID(cursor.getString(cursor
						.getColumnIndex(yearId)));
				bean.setIsActive(cursor.getString(cursor
						.getColumnIndex(isActive)));
				bean.setIsDelete(cursor.getString(cursor
						.getColumnIndex(isDelete)));
				bean.setEvent_Name(cursor.getString(cursor
						.getColumnIndex(eventName)));
				bean.setClass(cursor.getString(cursor
						.getColumnIndex(className)));
				bean.setDivision(cursor.getString(cursor
						.getColumnIndex(division)));
				bean.setStudent_Id(cursor.getString(cursor
						.getColumnIndex(studentId)));
				bean.setAdd_remove(cursor.getString(cursor
						.getColumnIndex(addRemove)));
				bean.setThumb_url(cursor.getString(cursor
						.getColumnIndex(thumbUrl)));
				bean.setPhotos_count(cursor.getString(cursor
						.getColumnIndex(photosCount)));
				bean.setVideos_count(cursor.getInt(cursor
						.getColumnIndex(videosCount)));
				bean.setVideoName(cursor.getString(cursor
						.getColumnIndex(videoName)));
				bean.setVideoPath(cursor.getString(cursor
						.getColumnIndex(videoPath)));
				bean.setHas_photo(cursor.getInt(cursor
						.getColumnIndex(hasPhoto)));
				bean.setHas_video(cursor.getInt(cursor
						.getColumnIndex(hasVideo)));
				bean.setMonth_name(cursor.getString(cursor
						.getColumnIndex(monthName)));
				albumDetails.add(bean);
			} while (cursor.moveToNext());
		}
		} finally {
			cursor.close();
		}
		return albumDetails;
	}
		
	/** Albums of a student for one month of a year */
	public ArrayList<Photo_Album_Bean> getFilteredAlbums(String studentID,
			boolean isPhotos, String yearID, String monthname) {
		// Ungrouped, so every matching row of the month is returned, newest Date_Added text first.
		// As in getYearAlbums, an exception yields the partial list rather than an error.
		ArrayList<Photo_Album_Bean> photoDetails = null;
		Photo_Album_Bean bean;
		try {
		photoDetails = new ArrayList<Photo_Album_Bean>();
		// The placeholders appear in the order student, month, year, with the year last in the
		// SQL. The bind array below must keep that same order, or the month and year values would
		// be swapped.
		String selectQuery = "SELECT  * FROM " + tableName + " where "
				+ studentId + " = ? AND "
				+ monthName + " = ? AND (" 
				+ hasPhoto + " = " + (isPhotos?1:0) + " OR " 
				+ hasVideo + " = " + (isPhotos?0:1) + ") AND "
				+ isActive  +  " ='true' AND " 
				+ yearId + " =? ORDER BY " + dateAdded + " DESC"; 
				
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] {
				String.valueOf(studentID), String.valueOf(monthname), String.valueOf(yearID) });
		try {
		if (cursor.moveToFirst()) {
			do {
				bean = new Photo_Album_Bean();
				bean.setEvent_Photo_ID(cursor.getString(cursor
						.getColumnIndex(eventPhotoId)));
				bean.setEvent_Id(cursor.getString(cursor
						.getColumnIndex(eventId)));
				bean.setSchool_Id(cursor.getString(cursor
						.getColumnIndex(schoolId)));
				bean.setEvent_Title(cursor.getString(cursor
						.getColumnIndex(eventTitle)));
				bean.setDate_Added(cursor.getString(cursor
						.getColumnIndex(dateAdded)));
				bean.setEventDate(cursor.getString(cursor
						.getColumnIndex(eventDate)));
				bean.setClass_ID(cursor.getString(cursor
						.getColumnIndex(classId)));
				bean.setDiv_ID(cursor.getString(cursor
						.getColumnIndex(divId)));
				bean.setYear_ID(cursor.getString(cursor
						.getColumnIndex(yearId)));
				bean.setIsActive(cursor.getString(cursor
						.getColumnIndex(isActive)));
				bean.setIsDelete(cursor.getString(cursor
						.getColumnIndex(isDelete)));
				bean.setEvent_Name(cursor.getString(cursor
						.getColumnIndex(eventName)));
				bean.setClass(cursor.getString(cursor
						.getColumnIndex(className)));
				bean.setDivision(cursor.getString(cursor
						.getColumnIndex(division)));
				bean.setStudent_Id(cursor.getString(cursor
						.getColumnIndex(studentId)));
				bean.setAdd_remove(cursor.getString(cursor
						.getColumnIndex(addRemove)));
				bean.setThumb_url(cursor.getString(cursor
						.getColumnIndex(thumbUrl)));
				bean.setPhotos_count(cursor.getString(cursor
						.getColumnIndex(photosCount)));
				bean.setVideos_count(cursor.getInt(cursor
						.getColumnIndex(videosCount)));
				bean.setVideoName(cursor.getString(cursor
						.getColumnIndex(videoName)));
				bean.setVideoPath(cursor.getString(cursor
						.getColumnIndex(videoPath)));
				bean.setHas_photo(cursor.getInt(cursor
						.getColumnIndex(hasPhoto)));
				bean.setHas_video(cursor.getInt(cursor
						.getColumnIndex(hasVideo)));
				bean.setMonth_name(cursor.getString(cursor
						.getColumnIndex(monthName)));
				photoDetails.add(bean);
			} while (cursor.moveToNext());
		}
		} finally {
			cursor.close();
		}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return photoDetails;
	}
	
/**
 * Writes the whole list in one transaction and reports the outcome as a boolean instead of
 * throwing. An empty list commits nothing and still returns true.
 */
public boolean saveAlbums(ArrayList<Photo_Album_Bean> listOfAlbums) {
		
		try {
			
		// There are 24 columns and 24 placeholders. INSERT OR REPLACE deletes a row that clashes
		// on the unique index and inserts the new one, so any column not listed here, such as the
		// two streaming columns, is NULL in the replacing row.
		String INSERT_QUERY = "INSERT OR REPLACE INTO " + tableName + "("
							+ eventPhotoId + "  ," + eventId + "  ," + schoolId
							+ "  ," + eventTitle + "  ," + dateAdded + "  ,"
							+ eventDate + "  ," + classId + "  ," + divId + "  ,"
							+ yearId + "  ," + isActive + "  ," + isDelete + "  ,"
							+ eventName + "  ," + className + "  ," + division
							+ "  ," + studentId + "  ," + addRemove + " ,"
							+ thumbUrl + " ," + photosCount + " ,"
							+ videosCount + " ," + videoName + " ,"
							+ videoPath + " ," + hasPhoto + " ,"
							+ hasVideo + " ," + monthName + " )" 
							+ "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		// If any bean fails, endTransaction runs without setTransactionSuccessful, so the rows
		// already executed in this call are rolled back and none of the batch is kept.
		db.beginTransaction();
		try {
		// Compiled once and reused for every bean, with only the bound values changing per row.
		SQLiteStatement stmt = db.compileStatement(INSERT_QUERY);

		for(int i=0 ; i<listOfAlbums.size();i++){
			// Android's bindString throws on a null value, so one null string field in any bean
			// rolls back the whole batch and makes the method return false.
			stmt.bindString(1, listOfAlbums.get(i).getEvent_Photo_ID());
			stmt.bindString(2, listOfAlbums.get(i).getEvent_Id());
			stmt.bindString(3, listOfAlbums.get(i).getSchool_Id());
			stmt.bindString(4, listOfAlbums.get(i).getEvent_Title());
			stmt.bindString(5, listOfAlbums.get(i).getDate_Added());
			stmt.bindString(6, listOfAlbums.get(i).getEventDate());
			stmt.bindString(7, listOfAlbums.get(i).getClass_ID());
			stmt.bindString(8, listOfAlbums.get(i).getDiv_ID());
			stmt.bindString(9, listOfAlbums.get(i).getYear_ID());
			stmt.bindString(10, listOfAlbums.get(i).getIsActive());
			stmt.bindString(11, listOfAlbums.get(i).getIsDelete());
			stmt.bindString(12, listOfAlbums.get(i).getEvent_Name());
			// The bean's getter for the Class column is getClasss, which pairs with setClass on
			// the read side.
			stmt.bindString(13, listOfAlbums.get(i).getClasss());
			stmt.bindString(14, listOfAlbums.get(i).getDivision());
			stmt.bindString(15, listOfAlbums.get(i).getStudent_Id());
			stmt.bindString(16, listOfAlbums.get(i).getAdd_remove());
			stmt.bindString(17, listOfAlbums.get(i).getThumb_url());
			stmt.bindString(18, listOfAlbums.get(i).getPhotos_count());
			// Videos_count, has_photo and has_video are bound as longs from the bean's int
			// getters, matching their INT columns.
			stmt.bindLong(19, listOfAlbums.get(i).getVideos_count());
			stmt.bindString(20, listOfAlbums.get(i).getVideoName());
			stmt.bindString(21, listOfAlbums.get(i).getVideoPath());
			stmt.bindLong(22, listOfAlbums.get(i).getHas_photo());
			stmt.bindLong(23, listOfAlbums.get(i).getHas_video());
			stmt.bindString(24, listOfAlbums.get(i).getMonth_name());
			stmt.execute();
			// Clears the values before the next bean is bound, so no value from one row can carry
			// into the next.
			stmt.clearBindings();
		}

		
		// Marks the work for commit. The commit itself happens in endTransaction in the finally
		// block.
		db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return true;
		
		} catch (Exception e) {
			e.printStackTrace();
			// Reached on any exception from binding, executing or opening the database, after the
			// transaction has already been rolled back.
			return false;
		}
	
	}
	
	/**
	 * The statement has no WHERE clause, so every row of every student gets this Add_remove value.
	 * deleteAlbum later selects rows by this same column.
	 */
	public void updateAddRemove(String add_remove){
		String UPDATE_QUERY = "update " + tableName + " set " + addRemove + "=?";
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		db.execSQL(UPDATE_QUERY, new Object[] { String.valueOf(add_remove) });
	}
	
	/**
	 * Thumb url, photos count
	 */
	public void addThumbAndPhotoColumns(SQLiteDatabase db) {
		// Adds thumb_url and photos_count to a table created before they existed. A table built by
		// the current createTable already has both.
		String ADD_COLUMN = "ALTER TABLE "
				+ tableName + " ADD COLUMN " 
				+ thumbUrl + " TEXT ";
		// Each ALTER has its own try, so if one column already exists its error is printed and the
		// next ALTER still runs.
		try {
			db.execSQL(ADD_COLUMN);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ADD_COLUMN = "ALTER TABLE "
				+ tableName + " ADD COLUMN " 
				+ photosCount + " TEXT ";
		try {
			db.execSQL(ADD_COLUMN);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds the five video-related columns one at a time. A failure on any one, such as a duplicate
	 * column name, does not stop the rest.
	 */
	public void addVideoColumns(SQLiteDatabase db) {
		String ADD_COLUMN = "ALTER TABLE "
				+ tableName + " ADD COLUMN " 
				+ videosCount + " INT ";
		try {
			db.execSQL(ADD_COLUMN);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ADD_COLUMN = "ALTER TABLE "
				+ tableName + " ADD COLUMN " 
				+ videoName + " TEXT ";
		try {
			db.execSQL(ADD_COLUMN);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ADD_COLUMN = "ALTER TABLE "
				+ tableName + " ADD COLUMN " 
				+ videoPath + " TEXT ";
		try {
			db.execSQL(ADD_COLUMN);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ADD_COLUMN = "ALTER TABLE "
				+ tableName + " ADD COLUMN " 
				+ hasPhoto + " INT ";
		try {
			db.execSQL(ADD_COLUMN);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ADD_COLUMN = "ALTER TABLE "
				+ tableName + " ADD COLUMN " 
				+ hasVideo + " INT ";
		try {
			db.execSQL(ADD_COLUMN);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds month_name. getPhotoAlbums groups on this column and getFilteredAlbums filters on it,
	 * so their reads depend on it being present.
	 */
	public void addMonthNameColumn(SQLiteDatabase db) {
		String ADD_COLUMN = "ALTER TABLE "
				+ tableName + " ADD COLUMN " 
				+ monthName + " TEXT ";
		try {
			db.execSQL(ADD_COLUMN);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds the two streaming columns. A failure on either is printed and ignored, the same as in
	 * the other upgrade methods.
	 */
	public void addStreamingColumns(SQLiteDatabase db) {
		String ADD_COLUMN = "ALTER TABLE "
				+ tableName + " ADD COLUMN " 
				+ isLiveStreamingVideo + " TEXT ";
		try {
			db.execSQL(ADD_COLUMN);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ADD_COLUMN = "ALTER TABLE "
				+ tableName + " ADD COLUMN " 
				+ fullPathStreaming + " TEXT ";
		try {
			db.execSQL(ADD_COLUMN);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
