/*
 * Keeps students' calendar events and timetable slots in one SQLite table and turns its rows into
 * CalendarEvents beans. createTable builds the table, and the two ALTER methods add the later
 * columns to a table that lacks them. saveEvent inserts or updates one event by cal_eventid,
 * insertEvents adds a batch, and the read methods filter by student, date or day. Flags are
 * written with String.valueOf, which gives "true" or "false", and the readers compare the stored
 * text with "true", so both sides must keep that spelling. Apart from deleteByStudentId, every
 * method that touches the database catches and prints its exceptions, so callers get partial or
 * empty results instead of errors.
 */
package com.qualetro.pathshala.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.qualetro.pathshala.beanclasses.CalendarEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * Its only state is the helper; each method asks it for the writable database itself.
 */
public class CalendarEventTable {
	
	
	/**
	 * The table and column names used by every SQL string here; the readers look up cursor columns
	 * by these same names, so a name must match the stored schema.
	 */
	public static String tableName = "calendar_detail";
	
	public static String columnId = "id";
	public static String columnStudentId = "student_id";
	public static String columnCalEventId = "cal_eventid";
	public static String columnEventTitle = "event_title";
	public static String columnEventDesc = "event_desc";
	public static String columnStartDate = "start_date";
	public static String columnEndDate = "end_date";
	public static String columnSchoolId = "School_Id";
	public static String columnIsHoliday = "isholiday";
	public static String columnColor = "color";
	public static String columnIsActive = "IsActive";
	public static String columnIsDelete = "IsDelete";
	public static String columnAddRemove = "add_remove";
	public static String columnDay = "Day";
	public static String columnLectureNo = "lect_no";
	public static String columnFromTime = "fromTime";
	public static String columnToTime = "toTime";
	public static String columnWeekOffs = "weekOffs";
	public static String columnEventType = "eventtype";
	/**
	 * Supplies the database for every method except createTable and the two ALTER methods, which
	 * are handed one.
	 */
	PathshalaDbHelper dbHelper;
	
	public CalendarEventTable(PathshalaDbHelper dbHelper)
	{
		this.dbHelper = dbHelper;
	}
	
	
	/**
	 * Removes every row of the student, timetable rows included. There is no transaction and no
	 * catch, so a failure reaches the caller. The id is written as a quoted literal; SQLite
	 * applies the INT affinity of student_id to the text, so '7' compares equal to 7.
	 */
	public void deleteByStudentId(int studentId)
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// remove all events of this student
		db.execSQL("DELETE FROM " + tableName +" WHERE " + columnStudentId + " = '"
						+ studentId + "'");
	}
	
	/**
	 * Takes the database as a parameter instead of asking the helper for it, so it can run on the
	 * database that is being created. Any failure, such as an existing table or index, is only
	 * printed.
	 */
	public void createTable(SQLiteDatabase db)
	{
		
	
		String query1, query2;
		try {

			// The flag columns are BOOL, but the writers store the text "true" or "false" in them,
			// and the readers test for exactly that text.
			query1 = "CREATE TABLE " + tableName +	 "("
					+ columnId + " INT," + columnStudentId + " INT," + columnCalEventId
					+ " INT," + columnEventTitle + " TEXT," + columnEventDesc
					+ " TEXT," + columnStartDate + " TEXT," + columnEndDate
					+ " TEXT," + columnSchoolId + " INT," + columnIsHoliday
					+ " BOOL," + columnColor + " TEXT," + columnIsActive
					+ " BOOL," + columnIsDelete + " BOOL," + columnAddRemove
					+ " INT," + columnDay + " TEXT, " + columnLectureNo + " TEXT, " + columnFromTime + " TEXT, " + columnToTime + " TEXT, "+columnWeekOffs+" TEXT, "+columnEventType+" TEXT )";

			// No insert here sets id, so it stays NULL. SQLite treats NULLs in a unique index as
			// distinct, so those rows never clash on this index.
			query2 = "CREATE UNIQUE INDEX eventsid_index ON " + tableName
					+  " (" + columnId + ")";

			db.execSQL(query1);
			db.execSQL(query2);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Appends to the list the caller passes in and returns that same list, so reusing a list
	 * across calls piles up the results. Only rows that are active and belong to the student are
	 * added.
	 */
	public List<CalendarEvents> getActiveEventsForDate(String selectedDate, int studentId, List<CalendarEvents> events) 
	{
		try {

			ArrayList<CalendarEvents> arrCalEvents = new ArrayList<CalendarEvents>();

			// Dates are compared as TEXT: selectedDate (yyyy-MM-dd) against the date part of the
			// stored start and end date-times, so an event is found on its first day too. The
			// selected date is bound twice, once per placeholder.
			String sql = "SELECT * FROM " +tableName + " WHERE ? >= substr(" +columnStartDate + ",1,10) AND ? <= substr(" +columnEndDate + ",1,10) AND " +columnIsActive + "='true' AND "
					+columnStudentId + " = '" + studentId + "'";

			SQLiteDatabase db = dbHelper.getWritableDatabase();
			dbHelper.onTablesCreated();
			// The date fills both placeholders. A row matches when the date part of its start is
			// on or before the selected day and the date part of its end is on or after it. A
			// one-day event whose start and end share their first 10 characters matches only that
			// day.
			Cursor cur = db.rawQuery(sql, new String[] { String.valueOf(selectedDate), String.valueOf(selectedDate) });

			// looping through all rows and adding to list

			if (cur.getCount() > 0 && cur.moveToFirst()) {
				do {

					// The SQL already requires IsActive = 'true', so this test passes for every
					// row that reaches it.
					if (cur.getString(cur.getColumnIndex(columnIsActive)).equals(
							"true")) {

						CalendarEvents calendarEvents = new CalendarEvents();
						calendarEvents.setId(cur.getInt(cur
								.getColumnIndex(columnId)));

						calendarEvents.setCal_eventid(cur.getInt(cur
								.getColumnIndex(columnCalEventId)));
						calendarEvents.setAdd_remove(cur.getInt(cur
								.getColumnIndex(columnAddRemove)));
						calendarEvents.setColor(cur.getString(cur
								.getColumnIndex(columnColor)));
						calendarEvents.setEnd_date(cur.getString(cur
								.getColumnIndex(columnEndDate)));
						calendarEvents.setStart_date(cur.getString(cur
								.getColumnIndex(columnStartDate)));
						calendarEvents.setEvent_desc(cur.getString(cur
								.getColumnIndex(columnEventDesc)));
						calendarEvents.setEvent_title(cur.getString(cur
								.getColumnIndex(columnEventTitle)));
						calendarEvents.setStudent_id(cur.getInt(cur
								.getColumnIndex(columnStudentId)));
						calendarEvents.setSchool_Id(cur.getInt(cur
								.getColumnIndex(columnSchoolId)));

						// If a flag column is NULL, getString returns null and equals throws. The
						// catch below then ends the loop, and only the rows added so far are
						// returned.
						if (cur.getString(cur.getColumnIndex(columnIsHoliday))
								.equals("true")) {
							calendarEvents.setIsholiday(true);
						} else {
							calendarEvents.setIsholiday(false);
						}

						if (cur.getString(cur.getColumnIndex(columnIsActive))
								.equals("true")) {
							calendarEvents.setIsActive(true);
						} else {
							calendarEvents.setIsActive(false);
						}

						if (cur.getString(cur.getColumnIndex(columnIsDelete))
								.equals("true")) {
							calendarEvents.setIsDelete(true);
						} else {
							calendarEvents.setIsDelete(false);
						}
						
						// A fixed marker set on every bean this class reads with the timetable
						// columns; the stored eventtype column goes to setType below.
						calendarEvents.setEventType("Calendar");

						// An empty or NULL column leaves the bean's own default in place.
						if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex(columnDay))))
							calendarEvents.setDay(cur.getString(cur
									.getColumnIndex(columnDay)));

						if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex(columnLectureNo))))
							calendarEvents.setLectureNo(cur.getString(cur
									.getColumnIndex(columnLectureNo)));

						if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex(columnFromTime))))
							calendarEvents.setFromTime(cur.getString(cur
									.getColumnIndex(columnFromTime)));

						if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex(columnToTime))))
							calendarEvents.setToTime(cur.getString(cur
									.getColumnIndex(columnToTime)));
						
						if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex(columnWeekOffs))))
							calendarEvents.setWeekOffs(cur.getString(cur
									.getColumnIndex(columnWeekOffs)));
						
						if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex(columnEventType))))
							calendarEvents.setType(cur.getString(cur
									.getColumnIndex(columnEventType)));

						// The caller's list is changed in place; the return value is the same
						// object.
						events.add(calendarEvents);
					}

				} while (cur.moveToNext());
			}

		} catch (Exception e) {
			// The list is returned even after a failure, holding whatever was added before the
			// exception.
			e.printStackTrace();
		}
		return events;
	}

	/**
	 * Returns every row, inactive and deleted ones included. Day, lecture, time, week-off and
	 * eventtype are not read, and setEventType is not called, so those bean fields keep the bean's
	 * defaults. Unlike the other readers, it does not call onTablesCreated.
	 */
	public List<CalendarEvents> getAllEvents() {
		List<CalendarEvents> arrCalendarEvents = new ArrayList<>();
		ArrayList<CalendarEvents> events = new ArrayList<CalendarEvents>();
		try {
			// Select All Query
			String selectQuery = "SELECT  * FROM " + tableName;

			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Selects without filter or order, so rows come in whatever order SQLite returns them.
			Cursor cursor = db.rawQuery(selectQuery, null);
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {

					CalendarEvents calendarEvents = new CalendarEvents();
					calendarEvents.setId(cursor.getInt(cursor
							.getColumnIndex(columnId)));

					calendarEvents.setCal_eventid(cursor.getInt(cursor
							.getColumnIndex(columnCalEventId)));
					calendarEvents.setAdd_remove(cursor.getInt(cursor
							.getColumnIndex(columnAddRemove)));
					calendarEvents.setColor(cursor.getString(cursor
							.getColumnIndex(columnColor)));
					calendarEvents.setEnd_date(cursor.getString(cursor
							.getColumnIndex(columnEndDate)));
					calendarEvents.setStart_date(cursor.getString(cursor
							.getColumnIndex(columnStartDate)));
					calendarEvents.setEvent_desc(cursor.getString(cursor
							.getColumnIndex(columnEventDesc)));
					calendarEvents.setEvent_title(cursor.getString(cursor
							.getColumnIndex(columnEventTitle)));
					calendarEvents.setStudent_id(cursor.getInt(cursor
							.getColumnIndex(columnStudentId)));
					calendarEvents.setSchool_Id(cursor.getInt(cursor
							.getColumnIndex(columnSchoolId)));

					// A NULL here throws, as in getActiveEventsForDate, and the rows read so far
					// are returned.
					if (cursor.getString(cursor.getColumnIndex(columnIsHoliday))
							.equals("true")) {
						calendarEvents.setIsholiday(true);
					} else {
						calendarEvents.setIsholiday(false);
					}

					if (cursor.getString(cursor.getColumnIndex(columnIsActive))
							.equals("true")) {
						calendarEvents.setIsActive(true);
					} else {
						calendarEvents.setIsActive(false);
					}

					if (cursor.getString(cursor.getColumnIndex(columnIsDelete))
							.equals("true")) {
						calendarEvents.setIsDelete(true);
					} else {
						calendarEvents.setIsDelete(false);
					}
					arrCalendarEvents.add(calendarEvents);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrCalendarEvents;
	}

	/**
	 * Maps rows in the same way as getActiveEventsForDate, but with no date filter and into a new
	 * list, which is created before any database call, so the result is never null.
	 */
	public List<CalendarEvents> getEventsByStudentId(int studentId) {
		List<CalendarEvents> calendarEvents = null;
		try {

			calendarEvents = new ArrayList<CalendarEvents>();

			String sql = "SELECT * FROM " +tableName + " WHERE "
					+ columnStudentId + " = '" + studentId + "'";

			SQLiteDatabase db = dbHelper.getWritableDatabase();
			dbHelper.onTablesCreated();
			// Unlike the date query, nothing here filters on IsActive, so the test inside the loop
			// is what drops inactive rows.
			Cursor cur = db.rawQuery(sql, null);

			// looping through all rows and adding to list

			if (cur.getCount() > 0 && cur.moveToFirst()) {
				do {

					// This is the only activity filter in this method.
					if (cur.getString(cur.getColumnIndex(columnIsActive)).equals(
							"true")) {

						CalendarEvents calendarEvents2 = new CalendarEvents();
						calendarEvents2.setId(cur.getInt(cur
								.getColumnIndex(columnId)));

						calendarEvents2.setCal_eventid(cur.getInt(cur
								.getColumnIndex(columnCalEventId)));
						calendarEvents2.setAdd_remove(cur.getInt(cur
								.getColumnIndex(columnAddRemove)));
						calendarEvents2.setColor(cur.getString(cur
								.getColumnIndex(columnColor)));
						calendarEvents2.setEnd_date(cur.getString(cur
								.getColumnIndex(columnEndDate)));
						calendarEvents2.setStart_date(cur.getString(cur
								.getColumnIndex(columnStartDate)));
						calendarEvents2.setEvent_desc(cur.getString(cur
								.getColumnIndex(columnEventDesc)));
						calendarEvents2.setEvent_title(cur.getString(cur
								.getColumnIndex(columnEventTitle)));
						calendarEvents2.setStudent_id(cur.getInt(cur
								.getColumnIndex(columnStudentId)));
						calendarEvents2.setSchool_Id(cur.getInt(cur
								.getColumnIndex(columnSchoolId)));

						if (cur.getString(cur.getColumnIndex(columnIsHoliday))
								.equals("true")) {
							calendarEvents2.setIsholiday(true);
						} else {
							calendarEvents2.setIsholiday(false);
						}

						if (cur.getString(cur.getColumnIndex(columnIsActive))
								.equals("true")) {
							calendarEvents2.setIsActive(true);
						} else {
							calendarEvents2.setIsActive(false);
						}

						if (cur.getString(cur.getColumnIndex(columnIsDelete))
								.equals("true")) {
							calendarEvents2.setIsDelete(true);
						} else {
							calendarEvents2.setIsDelete(false);
						}
						
						// Same fixed marker as in getActiveEventsForDate; eventtype goes to
						// setType.
						calendarEvents2.setEventType("Calendar");

						if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex(columnDay))))
							calendarEvents2.setDay(cur.getString(cur
									.getColumnIndex(columnDay)));

						if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex(columnLectureNo))))
							calendarEvents2.setLectureNo(cur.getString(cur
									.getColumnIndex(columnLectureNo)));

						if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex(columnFromTime))))
							calendarEvents2.setFromTime(cur.getString(cur
									.getColumnIndex(columnFromTime)));

						if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex(columnToTime))))
							calendarEvents2.setToTime(cur.getString(cur
									.getColumnIndex(columnToTime)));
						
						if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex(columnWeekOffs))))
							calendarEvents2.setWeekOffs(cur.getString(cur
									.getColumnIndex(columnWeekOffs)));
						
						if (!TextUtils.isEmpty(cur.getString(cur.getColumnIndex(columnEventType))))
							calendarEvents2.setType(cur.getString(cur
									.getColumnIndex(columnEventType)));

						calendarEvents.add(calendarEvents2);

					}

				} while (cur.moveToNext());
			}

		} catch (Exception e) {
			// On failure the list holds the rows mapped before the exception.
			e.printStackTrace();
		}
		return calendarEvents;
	}


	// getting session day wise//
	public ArrayList<CalendarEvents> getEventsByDay(
			String day) {

		// Rows of every student are returned; only Day and IsActive narrow them.
		ArrayList<CalendarEvents> events = new ArrayList<CalendarEvents>();
		try {
			// lect_no is TEXT, so ORDER BY sorts it as strings: "10" comes before "2". Numbers
			// padded to equal width sort in numeric order.
			String selectQuery = "SELECT  * FROM " + tableName + " WHERE "
					+ columnDay + "= ? ORDER BY "
					+ columnLectureNo + " ASC";

			SQLiteDatabase db = dbHelper.getWritableDatabase();
			dbHelper.onTablesCreated();
			// The bound value is compared to Day as text, so the caller must use exactly the
			// spelling the writers stored.
			Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(day) });

			// looping through all rows and adding to list

			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				do {

					// Inactive rows are filtered here in Java, not in the SQL.
					if (cursor.getString(cursor.getColumnIndex(columnIsActive))
							.equals("true")) {
						CalendarEvents calendarEvents = new CalendarEvents();
						calendarEvents.setId(cursor.getInt(cursor
								.getColumnIndex(columnId)));

						calendarEvents.setCal_eventid(cursor.getInt(cursor
								.getColumnIndex(columnCalEventId)));
						calendarEvents.setAdd_remove(cursor.getInt(cursor
								.getColumnIndex(columnAddRemove)));
						calendarEvents.setColor(cursor.getString(cursor
								.getColumnIndex(columnColor)));
						calendarEvents.setEnd_date(cursor.getString(cursor
								.getColumnIndex(columnEndDate)));
						calendarEvents.setStart_date(cursor.getString(cursor
								.getColumnIndex(columnStartDate)));
						calendarEvents.setEvent_desc(cursor.getString(cursor
								.getColumnIndex(columnEventDesc)));
						calendarEvents.setEvent_title(cursor.getString(cursor
								.getColumnIndex(columnEventTitle)));
						calendarEvents.setStudent_id(cursor.getInt(cursor
								.getColumnIndex(columnStudentId)));
						calendarEvents.setSchool_Id(cursor.getInt(cursor
								.getColumnIndex(columnSchoolId)));

						if (cursor.getString(cursor.getColumnIndex(columnIsHoliday))
								.equals("true")) {
							calendarEvents.setIsholiday(true);
						} else {
							calendarEvents.setIsholiday(false);
						}

						if (cursor.getString(cursor.getColumnIndex(columnIsActive))
								.equals("true")) {
							calendarEvents.setIsActive(true);
						} else {
							calendarEvents.setIsActive(false);
						}

						if (cursor.getString(cursor.getColumnIndex(columnIsDelete))
								.equals("true")) {
							calendarEvents.setIsDelete(true);
						} else {
							calendarEvents.setIsDelete(false);
						}
						
						calendarEvents.setEventType("Calendar");

						if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(columnDay))))
							calendarEvents.setDay(cursor.getString(cursor
									.getColumnIndex(columnDay)));

						if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(columnLectureNo))))
							calendarEvents.setLectureNo(cursor.getString(cursor
									.getColumnIndex(columnLectureNo)));

						if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(columnFromTime))))
							calendarEvents.setFromTime(cursor.getString(cursor
									.getColumnIndex(columnFromTime)));

						if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(columnToTime))))
							calendarEvents.setToTime(cursor.getString(cursor
									.getColumnIndex(columnToTime)));
						
						// weekOffs is not read by this method, so that bean field keeps its
						// default.
						if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(columnEventType))))
							calendarEvents.setType(cursor.getString(cursor
									.getColumnIndex(columnEventType)));

						events.add(calendarEvents);
					}

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return events;
	}

	/**
	 * Only the first element of the list is saved; an empty list throws at get(0), the transaction
	 * rolls back in the finally, and the outer catch prints the error. One read and one write
	 * share the transaction, so the check and the write happen together.
	 */
	public void saveEvent(ArrayList<CalendarEvents> calendarEvents) {
		try {

			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();

			new CalendarEvents();

			Cursor cursor = null;
			try {
			// cal_eventid is spliced in unquoted as a number, and a match decides between update
			// and insert.
			cursor = db.rawQuery("SELECT * FROM " + tableName + " WHERE "
					+columnCalEventId + " = "
					+ calendarEvents.get(0).getCal_eventid(), null);
			// Any existing row means update. The WHERE clause matches every row with this
			// cal_eventid, so if the same event was stored more than once, all of its copies get
			// the same values.
			if (cursor.getCount() > 0) {

				// values are bound as text, as the quoted literals were
				db.execSQL("UPDATE " +tableName + " SET " +columnCalEventId
						+ " = ?," +columnEventTitle + " = ? ,"
						+columnEventDesc + " = ? ,"
						+columnStartDate + " = ? ,"
						+columnEndDate + " = ? ,"
						+columnSchoolId + " = ? ,"
						+columnIsHoliday + " = ? ,"
						+columnColor + " = ?,"
						+columnIsActive + " = ?  ,"
						+columnIsDelete + " = ?,"
						+columnStudentId + " = ?,"
						+columnAddRemove + " = ?," 
						+columnDay+" = ?," 
						+columnLectureNo+" = ?,"
						+columnFromTime+" = ?," 
						+columnToTime+" = ?," 
						+columnWeekOffs+" = ?,"
						+columnEventType+" = ?  WHERE "
						+columnCalEventId + " = ?",
						new Object[] {
								String.valueOf(calendarEvents.get(0).getCal_eventid()),
								String.valueOf(calendarEvents.get(0).getEvent_title()),
								String.valueOf(calendarEvents.get(0).getEvent_desc()),
								String.valueOf(calendarEvents.get(0).getStart_date()),
								String.valueOf(calendarEvents.get(0).getEnd_date()),
								String.valueOf(calendarEvents.get(0).getSchool_Id()),
								String.valueOf(calendarEvents.get(0).isholiday()),
								String.valueOf(calendarEvents.get(0).getColor()),
								String.valueOf(calendarEvents.get(0).isActive()),
								String.valueOf(calendarEvents.get(0).isDelete()),
								String.valueOf(calendarEvents.get(0).getStudent_id()),
								String.valueOf(calendarEvents.get(0).getAdd_remove()),
								String.valueOf(calendarEvents.get(0).getDay()),
								String.valueOf(calendarEvents.get(0).getLectureNo()),
								String.valueOf(calendarEvents.get(0).getFromTime()),
								String.valueOf(calendarEvents.get(0).getToTime()),
								String.valueOf(calendarEvents.get(0).getWeekOffs()),
								String.valueOf(calendarEvents.get(0).getType()),
								String.valueOf(calendarEvents.get(0).getCal_eventid()) });

			} else {
				// No match, so a new row is added; id is not in the column list and stays NULL.
				db.execSQL("INSERT INTO " + tableName + " (" +columnCalEventId
						+ " ," +columnEventTitle
						+ " ," +columnEventDesc + " ," +columnStartDate
						+ " ," +columnEndDate + " ," +columnSchoolId
						+ " ," +columnIsHoliday + " ," +columnColor
						+ " ," +columnIsActive + " ," +columnIsDelete
						+ " ," +columnStudentId + " ," +columnAddRemove
						+ " ," +columnDay
						+ " ," +columnLectureNo
						+ " ," +columnFromTime
						+ " ," +columnToTime
						+ " ," +columnWeekOffs
						+ " ," +columnEventType
						+ " )" + "VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] {
								calendarEvents.get(0).getCal_eventid(),
								String.valueOf(calendarEvents.get(0).getEvent_title()),
								String.valueOf(calendarEvents.get(0).getEvent_desc()),
								String.valueOf(calendarEvents.get(0).getStart_date()),
								String.valueOf(calendarEvents.get(0).getEnd_date()),
								calendarEvents.get(0).getSchool_Id(),
								String.valueOf(calendarEvents.get(0).isholiday()),
								String.valueOf(calendarEvents.get(0).getColor()),
								String.valueOf(calendarEvents.get(0).isActive()),
								String.valueOf(calendarEvents.get(0).isDelete()),
								calendarEvents.get(0).getStudent_id(),
								calendarEvents.get(0).getAdd_remove(),
								String.valueOf(calendarEvents.get(0).getDay()),
								String.valueOf(calendarEvents.get(0).getLectureNo()),
								String.valueOf(calendarEvents.get(0).getFromTime()),
								String.valueOf(calendarEvents.get(0).getToTime()),
								String.valueOf(calendarEvents.get(0).getWeekOffs()),
								String.valueOf(calendarEvents.get(0).getType()) });
			}

			// Closed here on success; the finally block closes it if an exception came first.
			cursor.close();

			// Marking the transaction successful before endTransaction commits it. An exception
			// thrown before this point skips it, so endTransaction below rolls back instead.
			db.setTransactionSuccessful();
			} finally {
				if (cursor != null && !cursor.isClosed())
					cursor.close();
				// Commits only if setTransactionSuccessful ran; otherwise the insert or update is
				// rolled back.
				db.endTransaction();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds every event in one transaction, with no lookup by cal_eventid as saveEvent does, so
	 * inserting the same list twice stores each event twice.
	 */
	public void insertEvents(List<CalendarEvents> calenderEvents, int studentId) {
		try {

			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();

			new CalendarEvents();

			
			for (int i = 0; i < calenderEvents.size(); i++) {

				// events without a student get the given one
				if (calenderEvents.get(i).getStudent_id() == 0) {
					// This changes the caller's beans, not just the stored rows: after the call
					// their student id is the given one.
					calenderEvents.get(i).setStudent_id(studentId);
				}

				// add_remove is written as the literal 0, not taken from the bean, so there are 17
				// placeholders for 18 columns. The values below line up with the columns after
				// skipping add_remove. student_id is bound as text, and INT affinity stores it as
				// a number.
				db.execSQL("INSERT INTO " + tableName + " (" +columnCalEventId
						+ " ," +columnEventTitle
						+ " ," +columnEventDesc + " ," +columnStartDate
						+ " ," +columnEndDate + " ," +columnSchoolId
						+ " ," +columnIsHoliday + " ," +columnColor
						+ " ," +columnIsActive + " ," +columnIsDelete
						+ " ," +columnStudentId + " ," +columnAddRemove 
						+ " ," +columnDay
						+ " ," +columnLectureNo
						+ " ," +columnFromTime
						+ " ," +columnToTime 
						+ " ," +columnWeekOffs 
						+ " ," +columnEventType 
						+ " )" + "VALUES ( ?,?,?,?,?,?,?,?,?,?,?,0,?,?,?,?,?,?)",
						new Object[] {
								calenderEvents.get(i).getCal_eventid(),
								String.valueOf(calenderEvents.get(i).getEvent_title()),
								String.valueOf(calenderEvents.get(i).getEvent_desc()),
								String.valueOf(calenderEvents.get(i).getStart_date()),
								String.valueOf(calenderEvents.get(i).getEnd_date()),
								calenderEvents.get(i).getSchool_Id(),
								String.valueOf(calenderEvents.get(i).isholiday()),
								String.valueOf(calenderEvents.get(i).getColor()),
								String.valueOf(calenderEvents.get(i).isActive()),
								String.valueOf(calenderEvents.get(i).isDelete()),
								String.valueOf(calenderEvents.get(i).getStudent_id()),
								String.valueOf(calenderEvents.get(i).getDay()),
								String.valueOf(calenderEvents.get(i).getLectureNo()),
								String.valueOf(calenderEvents.get(i).getFromTime()),
								String.valueOf(calenderEvents.get(i).getToTime()),
								String.valueOf(calenderEvents.get(i).getWeekOffs()),
								String.valueOf(calenderEvents.get(i).getType()) });

			}

			// Commits every insert of the loop at once. A throw inside the loop goes to the catch
			// before these lines run.
			db.setTransactionSuccessful();
			db.endTransaction();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
/**
 * Adds the timetable columns to a table that lacks them. They run in one try block, so the first
 * failure, for example a column that createTable already made, skips all the ALTERs after it.
 */
public void addTimetableColumns(SQLiteDatabase db)
{
	try {

		
			db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN "+columnDay+" TEXT");
			db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN "+columnLectureNo+" TEXT");
			db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN "+columnFromTime+" TEXT");
			db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN "+columnToTime+" TEXT");
			db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN "+columnWeekOffs+" TEXT");
	
	}  catch (Exception e) {
		e.printStackTrace();
	}
}
/**
 * Adds eventtype to a table that lacks it; if the column already exists, ALTER fails and the error
 * is only printed.
 */
public void addEventTypeColumn(SQLiteDatabase db)
{
	try {
		db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN "+columnEventType+" TEXT");
	
	}  catch (Exception e) {
		e.printStackTrace();
	}
}

	
	
}
