/*
 * Keeps calendar and timetable events for faculty members in a SQLite table and turns its rows
 * into CalendarEvents beans. insertEvents writes a list in one transaction, deleteByFacultyId and
 * clearAll remove rows, and the two readers select either by date range and faculty or by day,
 * keeping only rows whose IsActive is the text 'true'. Boolean flags are written through
 * String.valueOf as 'true' or 'false', and both readers compare against that text. createTable
 * makes the full schema for a new database, while addTimetableColumns and addEventTypeColumn add
 * the later columns to older tables.
 */
package com.qualetro.pathshala.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualetro.pathshala.beanclasses.CalendarEvents;

import java.util.ArrayList;
import java.util.List;

public class FacultyCalendarDao {
    PathshalaDbHelper databaseHelper;
    /**
     * Table and column names are static, so the SQL here and any other code can use them without
     * an instance.
     */
    public static String tableName="faculty_calendar_detail";
    public static String idColumn="id";
    public static String facultyIdColumn="faculty_id";
    public static String calEventIdColumn="cal_eventid";
    public static String eventTitleColumn="event_title";
    public static String eventDescColumn="event_desc";
    public static String startDateColumn="start_date";
    public static String endDateColumn="end_date";
    public static String schoolIdColumn="School_Id";
    public static String isHolidayColumn="isholiday";
    public static String colorColumn="color";
    public static String isActiveColumn="IsActive";
    public static String isDeleteColumn="IsDelete";
    public static String addRemoveColumn="add_remove";
    public static String classIdColumn="class_id";
    public static String dayColumn="Day";
    public static String lectureNoColumn="lect_no";
    public static String fromTimeColumn="fromTime";
    public static String toTimeColumn="toTime";
    public static String weekOffsColumn="weekOffs";
    public static String divisionColumn="division";
    public static String eventTypeColumn="eventtype";

    public FacultyCalendarDao(PathshalaDbHelper databaseHelper) {
        this.databaseHelper=databaseHelper;
    }

    /**
     * Deletes every row for every faculty member.
     */
    public void clearAll() {
        databaseHelper.getWritableDatabase().execSQL("DELETE FROM "+tableName);
    }

    /**
     * The table has no key or index, so inserting the same event twice stores two rows. The BOOL
     * columns get numeric affinity, but text such as 'true' cannot be converted to a number and
     * stays text, which is the form the readers compare.
     */
    public void createTable(SQLiteDatabase db) {
        String table_CALENDAR_EVENTS = "CREATE TABLE " + tableName
                + "(" + idColumn + " INT,"
                + facultyIdColumn + " INT,"
                + calEventIdColumn + " INT,"
                + eventTitleColumn + " TEXT,"
                + eventDescColumn + " TEXT,"
                + startDateColumn + " TEXT,"
                + endDateColumn + " TEXT,"
                + schoolIdColumn + " INT,"
                + isHolidayColumn + " BOOL,"
                + colorColumn + " TEXT,"
                + isActiveColumn + " BOOL,"
                + isDeleteColumn + " BOOL,"
                + addRemoveColumn + " INT,"
                + classIdColumn + " INT,"
                + dayColumn + " TEXT, "
                + lectureNoColumn + " TEXT, "
                +fromTimeColumn+" TEXT, "
                +toTimeColumn+" TEXT, "
                +weekOffsColumn+" TEXT, "
                +divisionColumn+" TEXT, "
                +eventTypeColumn+" TEXT"
                +" )";

        db.execSQL(table_CALENDAR_EVENTS);
    }

    /**
     * Uses the database passed in, so it runs inside any transaction the caller has open. A
     * failure is printed rather than thrown, and the caller cannot tell it happened.
     */
    public void deleteByFacultyId(String faculty_id,SQLiteDatabase db) {
        try {
            String DELETE_CE = "Delete from " + tableName + " where " + facultyIdColumn + " = ?";
            db.execSQL(DELETE_CE, new Object[]{String.valueOf(faculty_id)});
        }catch (Exception e){
            e.printStackTrace();
        }
    }

   /**
    * Appends the active events of one faculty member that cover the given date to the caller's
    * event_list and returns that same list. faculty_id is bound as text, and the INT affinity of
    * faculty_id converts it to a number for the comparison, so "7" matches the stored 7.
    */
   public List<CalendarEvents> getEventsForDateAndFaculty(String date, int faculty_id, List<CalendarEvents> event_list) {
        List<CalendarEvents> contactList=new ArrayList<>();
        // The date (yyyy-MM-dd) is bound twice and checked as TEXT against the date part of the
        // stored start and end date-times, so an event is found on its first day too.
        String selectQuery = "SELECT * FROM " + tableName + " WHERE ? >= substr(" + startDateColumn + ",1,10) AND ? <= substr(" + endDateColumn + ",1,10) AND " + isActiveColumn + "='true' AND " + facultyIdColumn + " = ?";
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        databaseHelper.onTablesCreated();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(date), String.valueOf(date), String.valueOf(faculty_id)});
        if (cursor.getCount() > 0) {
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    // The query already filters on IsActive = 'true', so this test repeats it;
                    // both have to change together if the stored flag format changes.
                    if (cursor.getString(cursor.getColumnIndex(isActiveColumn)).equals("true")) {
                        CalendarEvents event = new CalendarEvents();
                        event.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                        event.setCal_eventid(cursor.getInt(cursor.getColumnIndex(calEventIdColumn)));
                        // insertEvents always writes 0 into add_remove and never writes id, so for
                        // rows it stored, id is NULL in the table.
                        event.setAdd_remove(cursor.getInt(cursor.getColumnIndex(addRemoveColumn)));
                        event.setColor(cursor.getString(cursor.getColumnIndex(colorColumn)));
                        // Start and end are read into their own setters.
                        event.setEnd_date(cursor.getString(cursor.getColumnIndex(endDateColumn)));
                        event.setStart_date(cursor.getString(cursor.getColumnIndex(startDateColumn)));
                        event.setEvent_desc(cursor.getString(cursor.getColumnIndex(eventDescColumn)));
                        event.setEvent_title(cursor.getString(cursor.getColumnIndex(eventTitleColumn)));
                        // The faculty ID goes into the bean's student ID field, which is the same
                        // field insertEvents reads when it writes the faculty column.
                        event.setStudent_id(cursor.getInt(cursor.getColumnIndex(facultyIdColumn)));
                        event.setSchool_Id(cursor.getInt(cursor.getColumnIndex(schoolIdColumn)));
                        // getString returns null for a null column, and calling equals on it then
                        // throws; this applies to each flag read below.
                        if (cursor.getString(cursor.getColumnIndex(isHolidayColumn)).equals("true"))
                            event.setIsholiday(true);
                        else
                            event.setIsholiday(false);

                        if (cursor.getString(cursor.getColumnIndex(isActiveColumn)).equals("true"))
                            event.setIsActive(true);
                        else
                            event.setIsActive(false);

                        if (cursor.getString(cursor.getColumnIndex(isDeleteColumn)).equals("true"))
                            event.setIsDelete(true);
                        else
                            event.setIsDelete(false);
                        // The bean's event type is always "Calendar", while the stored eventtype
                        // column goes into the separate type field below.
                        event.setEventType("Calendar");
                        // Each optional timetable column is copied only when it is neither NULL
                        // nor empty, so older rows keep the bean's defaults. A null field written
                        // by insertEvents is stored as the text "null", which passes this test.
                        if (!cursor.isNull(cursor.getColumnIndex(dayColumn)) && !cursor.getString(cursor.getColumnIndex(dayColumn)).equals("")) {
                            event.setDay(cursor.getString(cursor.getColumnIndex(dayColumn)));

                        }
                        if (!cursor.isNull(cursor.getColumnIndex(lectureNoColumn)) && !cursor.getString(cursor.getColumnIndex(lectureNoColumn)).equals("")) {
                            event.setLectureNo(cursor.getString(cursor.getColumnIndex(lectureNoColumn)));

                        }
                        if (!cursor.isNull(cursor.getColumnIndex(fromTimeColumn)) && !cursor.getString(cursor.getColumnIndex(fromTimeColumn)).equals("")) {
                            event.setFromTime(cursor.getString(cursor.getColumnIndex(fromTimeColumn)));

                        }
                        if (!cursor.isNull(cursor.getColumnIndex(toTimeColumn)) && !cursor.getString(cursor.getColumnIndex(toTimeColumn)).equals("")) {
                            event.setToTime(cursor.getString(cursor.getColumnIndex(toTimeColumn)));

                        }
                        if (!cursor.isNull(cursor.getColumnIndex(weekOffsColumn)) && !cursor.getString(cursor.getColumnIndex(weekOffsColumn)).equals("")) {
                            event.setWeekOffs(cursor.getString(cursor.getColumnIndex(weekOffsColumn)));

                        }
                        if (!cursor.isNull(cursor.getColumnIndex(divisionColumn)) && !cursor.getString(cursor.getColumnIndex(divisionColumn)).equals("")) {
                            event.setDivision(cursor.getString(cursor.getColumnIndex(divisionColumn)));

                        }
                        if (!cursor.getString(cursor.getColumnIndex(classIdColumn)).equals("")) {
                            event.setClass_id(cursor.getString(cursor.getColumnIndex(classIdColumn)));

                        }
                        if (!cursor.isNull(cursor.getColumnIndex(eventTypeColumn)) && !cursor.getString(cursor.getColumnIndex(eventTypeColumn)).equals("")) {
                            event.setType(cursor.getString(cursor.getColumnIndex(eventTypeColumn)));


                        }
                        event_list.add(event);

                    }
                } while (cursor.moveToNext());
            }
        }

        return event_list;
    }

    /**
     * Returns the active events for a day name, for every faculty member and date, in lect_no
     * order. lect_no is TEXT, so the order is by text, and '10' comes before '2'. An exception is
     * printed, and the events gathered before it are still returned.
     */
    public ArrayList<CalendarEvents> getEventsByDay(String day) {
        ArrayList<CalendarEvents> event_list=new ArrayList<>();
        try{
         String selectQuery = "SELECT  * FROM " + tableName + " WHERE " + dayColumn + "= ? ORDER BY " + lectureNoColumn + " ASC";
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            databaseHelper.onTablesCreated();

            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(day)});
            if (cursor.getCount() > 0) {
                // looping through all rows and adding to list
                if (cursor.moveToFirst()) {
                    do {
                        // Here the IsActive filter is applied in Java rather than in the SQL.
                        if (cursor.getString(cursor.getColumnIndex(isActiveColumn)).equals("true")) {
                            CalendarEvents event = new CalendarEvents();
                            event.setId(cursor.getInt(cursor.getColumnIndex(idColumn)));
                            event.setCal_eventid(cursor.getInt(cursor.getColumnIndex(calEventIdColumn)));
                            event.setAdd_remove(cursor.getInt(cursor.getColumnIndex(addRemoveColumn)));
                            event.setColor(cursor.getString(cursor.getColumnIndex(colorColumn)));
                            event.setEnd_date(cursor.getString(cursor.getColumnIndex(endDateColumn)));
                            event.setStart_date(cursor.getString(cursor.getColumnIndex(startDateColumn)));
                            event.setEvent_desc(cursor.getString(cursor.getColumnIndex(eventDescColumn)));
                            event.setEvent_title(cursor.getString(cursor.getColumnIndex(eventTitleColumn)));
                            event.setStudent_id(cursor.getInt(cursor.getColumnIndex(facultyIdColumn)));
                            event.setSchool_Id(cursor.getInt(cursor.getColumnIndex(schoolIdColumn)));
                            if (cursor.getString(cursor.getColumnIndex(isHolidayColumn)).equals("true"))
                                event.setIsholiday(true);
                            else
                                event.setIsholiday(false);

                            if (cursor.getString(cursor.getColumnIndex(isActiveColumn)).equals("true"))
                                event.setIsActive(true);
                            else
                                event.setIsActive(false);

                            if (cursor.getString(cursor.getColumnIndex(isDeleteColumn)).equals("true"))
                                event.setIsDelete(true);
                            else
                                event.setIsDelete(false);
                            // Each optional column below is copied only when it is not empty.
                            event.setEventType("Calendar");
                            if (!cursor.getString(cursor.getColumnIndex(classIdColumn)).equals("")) {
                                event.setClass_id(cursor.getString(cursor.getColumnIndex(classIdColumn)));

                            }
                            if (!cursor.getString(cursor.getColumnIndex(dayColumn)).equals("")) {
                                event.setDay(cursor.getString(cursor.getColumnIndex(dayColumn)));

                            }
                            if (!cursor.getString(cursor.getColumnIndex(lectureNoColumn)).equals("")) {
                                event.setLectureNo(cursor.getString(cursor.getColumnIndex(lectureNoColumn)));

                            }
                            if (!cursor.getString(cursor.getColumnIndex(fromTimeColumn)).equals("")) {
                                event.setFromTime(cursor.getString(cursor.getColumnIndex(fromTimeColumn)));

                            }
                            if (!cursor.getString(cursor.getColumnIndex(toTimeColumn)).equals("")) {
                                event.setToTime(cursor.getString(cursor.getColumnIndex(toTimeColumn)));

                            }
                            if (!cursor.getString(cursor.getColumnIndex(weekOffsColumn)).equals("")) {
                                event.setWeekOffs(cursor.getString(cursor.getColumnIndex(weekOffsColumn)));

                            }
                            if (!cursor.getString(cursor.getColumnIndex(divisionColumn)).equals("")) {
                                event.setDivision(cursor.getString(cursor.getColumnIndex(divisionColumn)));

                            }
                            if (!cursor.getString(cursor.getColumnIndex(eventTypeColumn)).equals("")) {
                                event.setType(cursor.getString(cursor.getColumnIndex(eventTypeColumn)));


                            }



                            event_list.add(event);

                        }
                    } while (cursor.moveToNext());
                }
            }


       } catch (Exception e) {
           e.printStackTrace();
       }
        return event_list;
    }

    /**
     * Adds every event as a new row in one transaction without replacing anything. To refresh a
     * faculty member's events without duplicates, their rows must be removed first, for example
     * with deleteByFacultyId.
     */
    public void insertEvents(List<CalendarEvents> calendarEventsList, int faculty_id, int school_id) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        db.beginTransaction();

        CalendarEvents event = new CalendarEvents();
        for (int i = 0; i < calendarEventsList.size(); i++) {
            // A student ID of 0 means the bean has none, so it is replaced with faculty_id; this
            // changes the caller's bean.
            if (calendarEventsList.get(i).getStudent_id() == 0) {
                calendarEventsList.get(i).setStudent_id(faculty_id);
            }
            // Booleans are bound as 'true' or 'false' through String.valueOf, null strings become
            // the text "null", and add_remove is the literal 0.
            db.execSQL("INSERT INTO "+tableName+" (" +
                    calEventIdColumn + " ," +
                    eventTitleColumn + " ," +
                    eventDescColumn + " ," +
                    startDateColumn + " ," +
                    endDateColumn + " ," +
                    schoolIdColumn + " ," +
                    isHolidayColumn + " ," +
                    colorColumn + " ," +
                    isActiveColumn + " ," +
                    isDeleteColumn + " ," +
                    facultyIdColumn + " ," +
                    addRemoveColumn + ", " +
                    classIdColumn + ", " +
                    dayColumn + " ," +
                    lectureNoColumn + " ," +
                    fromTimeColumn +   " ," +
                    toTimeColumn+      " ," +
                    weekOffsColumn+    " ," +
                    divisionColumn+    " ," +
                    eventTypeColumn+ " )" +

                    "VALUES ( ?,?,?,?,?,?,?,?,?,?,?,0,?,?,?,?,?,?,?,?)",
                    new Object[]{
                    calendarEventsList.get(i).getCal_eventid(),
                    String.valueOf(calendarEventsList.get(i).getEvent_title()),
                    String.valueOf(calendarEventsList.get(i).getEvent_desc()),
                    String.valueOf(calendarEventsList.get(i).getStart_date()),
                    String.valueOf(calendarEventsList.get(i).getEnd_date()),
                    calendarEventsList.get(i).getSchool_Id(),
                    String.valueOf(calendarEventsList.get(i).isholiday()),
                    String.valueOf(calendarEventsList.get(i).getColor()),
                    String.valueOf(calendarEventsList.get(i).isActive()),
                    String.valueOf(calendarEventsList.get(i).isDelete()),
                    calendarEventsList.get(i).getStudent_id(),
                    String.valueOf(calendarEventsList.get(i).getClass_id()),
                    String.valueOf(calendarEventsList.get(i).getDay()),
                    String.valueOf(calendarEventsList.get(i).getLectureNo()),
                    String.valueOf(calendarEventsList.get(i).getFromTime()),
                    String.valueOf(calendarEventsList.get(i).getToTime()),
                    String.valueOf(calendarEventsList.get(i).getWeekOffs()),
                    String.valueOf(calendarEventsList.get(i).getDivision()),
                    String.valueOf(calendarEventsList.get(i).getType())});
        }
        // Marking the transaction successful before it ends commits all rows together.
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    /**
     * Adds the six timetable columns in order inside one try. The first failing statement skips
     * the rest; for example, if Day already exists, none of the five later columns are added by
     * this call.
     */
    public void addTimetableColumns(SQLiteDatabase db){
        try{

            db.execSQL("ALTER TABLE "+tableName+" ADD COLUMN "+dayColumn+" TEXT");
            db.execSQL("ALTER TABLE "+tableName+" ADD COLUMN "+lectureNoColumn+" TEXT");
            db.execSQL("ALTER TABLE "+tableName+" ADD COLUMN "+fromTimeColumn+" TEXT");
            db.execSQL("ALTER TABLE "+tableName+" ADD COLUMN "+toTimeColumn+" TEXT");
            String WEEKOFFS_COLUMN="ALTER TABLE "+tableName+" ADD COLUMN "+weekOffsColumn+" TEXT";
            db.execSQL(WEEKOFFS_COLUMN);
            db.execSQL("ALTER TABLE "+tableName+" ADD COLUMN "+divisionColumn+" TEXT");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Adds eventtype to older tables. On a table that already has it, the duplicate-column error
     * is caught and only printed.
     */
    public void addEventTypeColumn(SQLiteDatabase db){
        try{

            db.execSQL("ALTER TABLE "+tableName+" ADD COLUMN "+eventTypeColumn+" TEXT");


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
