/*
 * Stores notifications in one SQLite table where each id may appear once per user.
 * saveNotifications upserts a batch in one transaction and keeps each stored row's read flag and
 * received date on its replacement, while markAsRead sets the flag by id. getCalendarMarkers and
 * getNotificationsForDay pick a user's rows titled 'Lecture Details' or starting with 'Homework'
 * by matching the time text against a month or day prefix. The first returns a map from parsed
 * time to a drawable, and the second returns the full rows. getNotificationsById fetches rows by
 * id alone.
 */
package com.qualetro.pathshala.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.qualetro.pathshala.beanclasses.Notify_Bean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NotifyDao {

	public String tableName = "faculty_school_work";
	public String idColumn = "id";
	public String titleColumn = "title";
	public String contentColumn = "content";
	public String userIdColumn = "userid";
	public String typeColumn = "type";
	public String timeColumn = "time";
	public String readUnreadColumn = "read_unread";
	public String addRemoveColumn = "add_remove";
	public String serverStatusColumn = "server_status";
	public String docPathColumn = "doc_path";
	public String receivedOnColumn = "received_on";
	public String subjectIdColumn = "subject_id";
	public String subjectColumn = "subject";
	public String sentByColumn = "sent_by";
	public String dataColumn = "data";

	PathshalaDbHelper dbHelper;

	public NotifyDao(PathshalaDbHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	public void createTable(SQLiteDatabase db) {
		String createTableSQL = "CREATE TABLE " + tableName + "(" + idColumn + " TEXT,"+
		titleColumn + " TEXT," + contentColumn + " TEXT," +
		userIdColumn + " TEXT," + typeColumn + " TEXT," +
		timeColumn + " TEXT," + readUnreadColumn + " TEXT," +
		addRemoveColumn + " TEXT," + serverStatusColumn + " TEXT," +
		docPathColumn + " TEXT," + receivedOnColumn + " TEXT," +
		subjectIdColumn + " TEXT," + subjectColumn + " TEXT," +
		sentByColumn + " TEXT," + dataColumn + " TEXT)";

		// With the key on id plus userid, the same notification id can be stored once for each
		// user, and INSERT OR REPLACE replaces only that user's copy.
		String uniqueIndex = "CREATE UNIQUE INDEX faculty_schoolwork_notify_index ON " + tableName +
		" (" + idColumn + "," + userIdColumn + ")";

		db.execSQL(createTableSQL);
		db.execSQL(uniqueIndex);
	}

	/**
	 * The date is formatted as yyyy-MM and matched with LIKE as a prefix, so only time strings
	 * that begin with that year and month are returned. An empty map means no match.
	 */
	public Map<Date, Drawable> getCalendarMarkers(String userId, Date calendarDate) {
		Map<Date, Drawable> tempData = new HashMap<Date, Drawable>();
		List<Notify_Bean> notifyListAll = new ArrayList<>();
		android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
		drawable.setStroke(3, Color.BLUE);
		drawable.setColor(Color.argb(1, 0, 0, 0));
		ColorDrawable color=new ColorDrawable(Color.parseColor("#4fa5d5"));

		DateFormat calendarSource = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
		DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.ENGLISH);

		String monthYear = calendarSource.format(calendarDate);

		// GROUP BY time and type returns one row per distinct pair, and rows with the same time
		// still collapse into one map key because keys are the parsed Dates.
		String selectQ="SELECT  * FROM " + tableName + " where "+ userIdColumn + " = ? AND ("+
		titleColumn + " = 'Lecture Details' OR "+ titleColumn + " like 'Homework%') AND "+timeColumn + " LIKE ? GROUP BY "+timeColumn+","+typeColumn+" ORDER BY " + timeColumn + " DESC ";
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery(selectQ, new String[]{String.valueOf(userId), monthYear + "%"});

		if (cursor.moveToFirst()) {
			do {
				try {
					// DateFormat.parse does not need to consume the whole string, so trailing text
					// after the seconds is ignored. A time that cannot be parsed is printed and
					// skipped rather than ending the loop.
					tempData.put(df2.parse(cursor.getString(cursor.getColumnIndex(timeColumn))), color) ;
				} catch (ParseException e) {
					e.printStackTrace();
				}

			} while (cursor.moveToNext());
		}
		cursor.close();
		return tempData;
	}

	public List<Notify_Bean> getNotificationsForDay(String userId, Date clickedDate) {
		List<Notify_Bean> notifyListAll = new ArrayList<>();
		DateFormat calendarSource = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		DateFormat allDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
		String dayNotifications = calendarSource.format(clickedDate);

		// GROUP BY time alone collapses rows that share one time string, and SQLite fills the
		// other columns from a single row of that group. Two entries stamped with the same time
		// therefore come back as one bean.
		String selectQ="SELECT  * FROM " + tableName + " where "+ userIdColumn + " = ? AND ("+
		titleColumn + " = 'Lecture Details' OR "+ titleColumn + " like 'Homework%') AND "+
		timeColumn + " LIKE ? GROUP BY "+timeColumn+" ORDER BY " + timeColumn + " DESC";
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// The day is formatted as yyyy-MM-dd and matched as a LIKE prefix, so whatever follows the
		// date in the stored time does not affect the match.
		Cursor cursor = db.rawQuery(selectQ, new String[]{String.valueOf(userId), dayNotifications + "%"});

		if (cursor.moveToFirst()) {
			do {
				Notify_Bean n = new Notify_Bean();
				n.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
				n.setTItle(cursor.getString(cursor.getColumnIndex(titleColumn)));
				n.setContent(cursor.getString(cursor.getColumnIndex(contentColumn)));
				n.setUserid(cursor.getString(cursor.getColumnIndex(userIdColumn)));
				n.setType(cursor.getString(cursor.getColumnIndex(typeColumn)));
				n.setTime(cursor.getString(cursor.getColumnIndex(timeColumn)));
				n.setRead_unread(cursor.getString(cursor.getColumnIndex(readUnreadColumn)));
				n.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
				n.setServer_status(cursor.getString(cursor.getColumnIndex(serverStatusColumn)));
				n.setDoc_path(cursor.getString(cursor.getColumnIndex(docPathColumn)));
				n.setReceived_on(cursor.getString(cursor.getColumnIndex(receivedOnColumn)));
				n.setSubject_id(cursor.getString(cursor.getColumnIndex(subjectIdColumn)));
				n.setSubject(cursor.getString(cursor.getColumnIndex(subjectColumn)));
				n.setSent_By(cursor.getString(cursor.getColumnIndex(sentByColumn)));
				n.setData(cursor.getString(cursor.getColumnIndex(dataColumn)));
				notifyListAll.add(n);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return notifyListAll;
	}

	/**
	 * Matches the id column against id for every user, newest first. An empty list means no row
	 * has that id.
	 */
	public List<Notify_Bean> getNotificationsById(String userId, String id) {
		List<Notify_Bean> notificationsList = new ArrayList<>();
		String selectQ ="SELECT  * FROM " + tableName + " where " +
		idColumn + " = ? ORDER BY " + timeColumn + " DESC";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Only id is bound and userId plays no part in the query, so the list holds up to one bean
		// per user that has this id.
		Cursor cursor = db.rawQuery(selectQ, new String[]{String.valueOf(id)});

		if (cursor.moveToFirst()) {
			do {
				Notify_Bean n = new Notify_Bean();
				n.setId(cursor.getString(cursor.getColumnIndex(idColumn)));
				n.setTItle(cursor.getString(cursor.getColumnIndex(titleColumn)));
				n.setContent(cursor.getString(cursor.getColumnIndex(contentColumn)));
				n.setUserid(cursor.getString(cursor.getColumnIndex(userIdColumn)));
				n.setType(cursor.getString(cursor.getColumnIndex(typeColumn)));
				n.setTime(cursor.getString(cursor.getColumnIndex(timeColumn)));
				n.setRead_unread(cursor.getString(cursor.getColumnIndex(readUnreadColumn)));
				n.setAddremove(cursor.getString(cursor.getColumnIndex(addRemoveColumn)));
				n.setServer_status(cursor.getString(cursor.getColumnIndex(serverStatusColumn)));
				n.setDoc_path(cursor.getString(cursor.getColumnIndex(docPathColumn)));
				n.setReceived_on(cursor.getString(cursor.getColumnIndex(receivedOnColumn)));
				n.setSubject_id(cursor.getString(cursor.getColumnIndex(subjectIdColumn)));
				n.setSubject(cursor.getString(cursor.getColumnIndex(subjectColumn)));
				n.setSent_By(cursor.getString(cursor.getColumnIndex(sentByColumn)));
				n.setData(cursor.getString(cursor.getColumnIndex(dataColumn)));
				notificationsList.add(n);

			} while (cursor.moveToNext());
		}
		cursor.close();

		return notificationsList;
	}

	/*This method is used to insert notification details; returns false when the batch could not be stored */
	public boolean saveNotifications(ArrayList<Notify_Bean> notifications) {
		// Any exception, including bindString rejecting a null, lands here after the inner finally
		// has ended the transaction without setTransactionSuccessful. That rolls back every row of
		// the batch, not just the failing one.
		try {
			String insertQuery = "INSERT OR REPLACE INTO " + tableName + "(" +
			idColumn + "  ," + titleColumn + "  ," + contentColumn + "  ," +
			userIdColumn + "  ," + typeColumn + "  ," + timeColumn + "  ," +
			readUnreadColumn + "  ," + addRemoveColumn + " ," + serverStatusColumn + " ," +
			docPathColumn + " ," + receivedOnColumn + " ," + subjectIdColumn + " ," + subjectColumn + " ," +
			sentByColumn + " ," + dataColumn + " )VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			SQLiteDatabase db = dbHelper.getWritableDatabase();

			db.beginTransaction();
			// endTransaction in finally: a row that throws must not leave the exclusive
			// transaction open, which would lock the database for every other connection.
			try {
			String before = "";
			SQLiteStatement cQuery = db.compileStatement(insertQuery);

			for (int i = 0; i < notifications.size(); i++) {
				// A bean with a null time throws on the contains call below, which fails the whole
				// batch.
				before = notifications.get(i).getTime();
				if (before.contains("+")) {
					before.substring(0,
					notifications.get(i).getTime().indexOf("+"));
				} else if (before.contains(" ")) {
					before.substring(0,
					notifications.get(i).getTime().indexOf(" "));
				}

				// existing row with the same id for this user, to carry over its read state and received date
				String father = "SELECT  * FROM " + tableName + " where " +
				idColumn + " = ? " +
				" AND " + userIdColumn + " = ?";

				// The lookup runs inside the same transaction, so it sees rows written earlier in
				// this batch. When a batch holds the same id and user twice, the second copy
				// inherits the state the first one just wrote.
				Cursor cursor = db.rawQuery(father, new String[]{
						String.valueOf(notifications.get(i).getId()),
						String.valueOf(notifications.get(i).getUserid())});
				// The unique index on id and user allows at most one stored row.
				cursor.moveToFirst();

				String isReadFather = null;// 0-unread,1-read
				String receivedOnFather = "";
				if (cursor.getCount() > 0) {
					isReadFather = cursor.getString(cursor.getColumnIndex(readUnreadColumn));
					receivedOnFather = cursor.getString(cursor.getColumnIndex(receivedOnColumn));
				} else {
					receivedOnFather = "";
				}
				cursor.close();

				// The incoming bean's own flag is ignored. If no row is stored or the stored flag
				// is "0", the result is "0", and any other stored value gives "1", so a
				// notification once read stays read across later saves.
				if (isReadFather == null) {
					notifications.get(i).setRead_unread("0");
				} else if (isReadFather.equals("0")) {
					notifications.get(i).setRead_unread("0");
				} else {
					notifications.get(i).setRead_unread("1");
				}
				// A non-empty stored date always wins. If the stored date is empty or no row
				// exists, the incoming date is kept, or set to "" when it is null. A stored null
				// gives "". For example, a first save with an empty stored value keeps the
				// server's date, and every later save then keeps that date over newer incoming
				// ones.
				if (receivedOnFather == null) {
					notifications.get(i).setReceived_on("");
				} else if (receivedOnFather.equals("")) {
					if (notifications.get(i).getReceived_on() != null) {
						if (notifications.get(i).getReceived_on().length() == 0) {
							notifications.get(i).setReceived_on("");
						} else {
							// same old date taken from server
						}
					} else {
						notifications.get(i).setReceived_on("");
					}
				} else {
					notifications.get(i).setReceived_on(receivedOnFather);
				}
				// This default and the ones below, for server_status ("0"), doc_path, subject_id
				// and subject, prevent bindString from throwing on null. They are written into the
				// caller's beans, as are the read flag and received date. A null id, title,
				// content, userid, type, time, add_remove or data is not defaulted and fails the
				// batch.
				if (notifications.get(i).getSent_By() == null) {
					notifications.get(i).setSent_By("");
				}
				// Bind positions follow the column order of insertQuery, one to fifteen, so adding
				// a column means updating both the column list and these indexes.
				cQuery.bindString(1, notifications.get(i).getId());
				cQuery.bindString(2, notifications.get(i).getTItle());
				cQuery.bindString(3, notifications.get(i).getContent());
				cQuery.bindString(4, notifications.get(i).getUserid());
				cQuery.bindString(5, notifications.get(i).getType());
				cQuery.bindString(6, notifications.get(i).getTime());
				cQuery.bindString(7, notifications.get(i).getRead_unread());
				cQuery.bindString(8, notifications.get(i).getAddremove());

				if (notifications.get(i).getServer_status() == null) {
					notifications.get(i).setServer_status("0");
				}
				cQuery.bindString(9, notifications.get(i).getServer_status());

				if (notifications.get(i).getDoc_path() == null) {
					notifications.get(i).setDoc_path("");
				}
				cQuery.bindString(10, notifications.get(i).getDoc_path());
				cQuery.bindString(11, notifications.get(i).getReceived_on());

				if (notifications.get(i).getSubject_id() == null) {
					notifications.get(i).setSubject_id("");
				}
				cQuery.bindString(12, notifications.get(i).getSubject_id());
				if (notifications.get(i).getSubject() == null) {
					notifications.get(i).setSubject("");
				}
				cQuery.bindString(13, notifications.get(i).getSubject());
				cQuery.bindString(14, notifications.get(i).getSent_By());
				cQuery.bindString(15, notifications.get(i).getData());
				cQuery.execute();
				cQuery.clearBindings();
			}
			db.setTransactionSuccessful();
			} finally {
			db.endTransaction();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/*This method is used to mark notification as read */
	public void markAsRead(String id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The filter is on id only, so every user's row with this id is marked read.
		// String.valueOf turns a null id into the text "null".
		db.execSQL("update " + tableName + " set " + readUnreadColumn + "='1' where id = ?", new Object[]{String.valueOf(id)});
	}

	public void addDataColumn(SQLiteDatabase db) {
		String q = "ALTER TABLE " + tableName + " ADD COLUMN " + dataColumn + " TEXT ";
		// Errors, such as the column already existing, are printed and swallowed, so calling this
		// again does not throw.
		try{
			db.execSQL(q);	
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

}
