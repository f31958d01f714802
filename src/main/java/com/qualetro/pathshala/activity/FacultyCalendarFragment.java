/*
 * Shows a faculty member's calendar in a Caldroid month grid, colours event and holiday days, and
 * lists a tapped day's events and weekday lectures in a sliding-up panel. onCreateView builds the
 * views and asks the calendar web service for events keyed by FACULTY_USER_ID. It then colours the
 * grid from the cached response file and paints week-off days, so the grid is filled before the
 * network answers. WSDLFinished receives the SOAP response as JSON text and routes it by method
 * name to a save method, which writes the NewDataSet cache file and the database rows; the
 * matching marking method then repaints from that file. Tapping a date reads the database, not the
 * file, so the panel shows what the last successful save inserted.
 */
package com.qualetro.pathshala.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.adapters.CalendarEventAdapter;
import com.qualetro.pathshala.adapters.EventListAdapter;
import com.qualetro.pathshala.beanclasses.CalendarEvents;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.KeptCaldroidFragment;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_GetCalendarEventByEventCalendarID_Faculty;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacultyCalendarFragment extends Fragment implements WSDLEventInterface {

    /**
     * The month grid that every marking method and listener draws on; it is created in
     * onCreateView, so markCachedEvents and markFacultyEvents may only run after that point.
     */
    private CaldroidFragment caldroidFragment;
    /**
     * Its state is saved in onSaveInstanceState under its own key, and only when the field is not
     * null.
     */
    private CaldroidFragment dialogCaldroidFragment;

    /**
     * Day-month-year format for the date label text; onSelectDate also formats the current time
     * with it before replacing dayName with a weekday.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat(
            "dd-MM-yyyy", Locale.ENGLISH);

    /**
     * Filled from the FACULTY_USER_ID preference in onCreateView, falling back to 0; the
     * web-service request and onChangeMonth's week-off lookup use it.
     */
    int facultyId = 0;
    ListView eventsList;
    ListView lectureEventsList;
    View rootView;
    TextView dateLabel;
    TextView dayLabel;
    TextView lectureHeading;
    TextView eventsHeading;
    String dayName;
    EventListAdapter eventsAdapter;
    CalendarEventAdapter lectureAdapter;
    ProgressDialog progressDialog;
    ImageView expandArrow;
    public SlidingUpPanelLayout slidingLayout;
    Bundle arguments;
    /**
     * Year id from the faculty login model, set in onCreateView. It is appended to the faculty
     * cache file name and to the updated-flag key, and passed to insertEvents, so a different year
     * id reads and writes a different file.
     */
    int sessionId;
    PathshalaDbHelper database=PathshalaDbHelper.getInstance(Pathshala.getInstance());
    /**
     * Set from Constants.isCollege for the faculty id; true makes the discipline row visible in
     * onCreateView.
     */
    boolean isCollege = false;
    View refreshHolder;
    View disciplineHolder;
    Spinner classNames;

    /**
     * Returns every calendar day from startDate to endDate inclusive, both given as yyyy-MM-dd.
     * The parser yields midnight in the default zone, and the loop steps one day at a time. For
     * example, a start on the 10th of a month and an end on the 12th give three Dates. Equal start
     * and end give one Date, and an end before the start gives an empty list.
     */
    private static List<Date> parseDateRange(String startDate, String endDate) {
        List<Date> dateList = new ArrayList<>();

        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date startDate1 = null;
        Date endDate1 = null;
        try {
            startDate1 = formatter.parse(startDate);
            endDate1 = formatter.parse(endDate);

        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        Calendar sDate = Calendar.getInstance();
        sDate.setTime(startDate1);
        Calendar eDate = Calendar.getInstance();
        eDate.setTime(endDate1);

        // Looping while not after the end, rather than while before it, is what puts the end date
        // itself into the list.
        while (!sDate.after(eDate)) {
            dateList.add(sDate.getTime());
            sDate.add(Calendar.DATE, 1);
        }

        return dateList;
    }

    /**
     * Colours the grid from the response that saveStudentCalendar caches under Calendar_Response_
     * plus FACULTY_USER_ID. Each active row paints every day from its StartDate to its EndDate.
     * Holidays default to red and other events to green, and a non-empty colorcode overrides
     * either default. An exception such as a missing file, a missing key or a bad colour jumps to
     * the catch and keeps the days painted so far. Unlike markFacultyEvents it does not call
     * refreshView itself.
     */
    private void markCachedEvents() {
        Calendar cal = Calendar.getInstance();
        // Today gets a 3-pixel blue outline over a fill with alpha 1 of 255. If an event covers
        // today, the event drawable set later for the same date takes its place.
        GradientDrawable todayOutline = new GradientDrawable();
        todayOutline.setStroke(3, Color.BLUE); //border
        todayOutline.setColor(Color.argb(1, 0, 0, 0)); //internal
        caldroidFragment.setBackgroundDrawableForDate(todayOutline, cal.getTime());
        SimpleDateFormat dayMonthYearFormat =new SimpleDateFormat (
                "dd-MM-yyyy", Locale.ENGLISH);
        try {


            // The stored object must be the NewDataSet JSON string; any other type fails the cast
            // with ClassCastException, which lands in the catch below with only today's outline
            // painted.
            Object obj  = ObjectFileStore.readObjectFromFile(Pathshala.getInstance(),"Calendar_Response_"+PrefHelper.getInt2(Pathshala.getInstance(),"FACULTY_USER_ID", 0));
            JSONObject dataSet= new JSONObject((String) obj);
            // get throws JSONException when "Table" is absent, which also ends the method in the
            // catch.
            if(dataSet.get("Table") instanceof JSONObject){
                // a single event object is not marked
            }else if(dataSet.get("Table") instanceof JSONArray){
                for(int i=0;i<dataSet.getJSONArray("Table").length();i++){
                    JSONObject object = dataSet.getJSONArray("Table").getJSONObject(i);
                    SimpleDateFormat dfs = new SimpleDateFormat(
                            "yyyy-MM-dd", Locale.ENGLISH);
                    // getBoolean throws when IsActive is missing or not boolean. Because the catch
                    // is outside the loop, one such row stops the marking of every row after it.
                    boolean isActive = object.getBoolean("IsActive");
                    if(isActive){
                        Date startDate = dfs.parse( object.getString("StartDate"));
                        // The range is expanded once per row and reused by whichever colour branch
                        // below is taken.
                        List<Date> dateList = parseDateRange(object.getString("StartDate"), object.getString("EndDate"));

                        // The holiday flag chooses only the default, red or green; a present,
                        // non-empty colorcode wins in both branches.
                        if(object.getBoolean("IsHoliday")){
                            if(object.has("colorcode")){
                                if(!object.getString("colorcode").equals("")){
                                    String color_code;
                                    // Codes are accepted with or without a leading '#': "FF8800"
                                    // becomes "#FF8800", which Color.parseColor reads as an opaque
                                    // colour. A code it cannot parse throws
                                    // IllegalArgumentException and ends the method in the catch.
                                    if(object.getString("colorcode").startsWith("#")){
                                        color_code = object.getString("colorcode");
                                    }else{
                                        color_code = "#" +object.getString("colorcode");
                                    }
                                    for (Date date : dateList) {
                                        System.out.println(date);
                                        ColorDrawable fill = new ColorDrawable(Color.parseColor(color_code));

                                        // Both sides are compared as yyyy-MM-dd strings, so only
                                        // the day has to match today, not the time of day.
                                        if(dfs.format(date).equals(dfs.format(new Date()))){

                                            // parse the event colour
                                            int mask = Color.parseColor(color_code);

                                            // The border is the RGB complement of the fill so
                                            // today stands out inside its own colour. For
                                            // "#336699": red 255-51=204, green 255-102=153, blue
                                            // 255-153=102, giving a (204,153,102) border. Any
                                            // alpha in the code is dropped by these masks.
                                            Integer invRed = 255 -(mask >> 16 & 0xFF); // inverted red
                                            Integer invGreen = 255 -(mask >> 8 & 0xFF); // inverted green
                                            Integer invBlue = 255 -(mask >> 0 & 0xFF); // inverted blue
                                            GradientDrawable todayCell = new GradientDrawable();
                                            // A 5-pixel stroke, wider than the 3-pixel outline
                                            // used on a today with no event.
                                            todayCell.setStroke(5, Color.argb(255,invRed,invGreen,invBlue)); //border
                                            todayCell.setColor(Color.parseColor(color_code)); //internal
                                            caldroidFragment.setBackgroundDrawableForDate(todayCell,date);
                                        }else{
                                            caldroidFragment.setBackgroundDrawableForDate(fill, date);
                                        }
                                        // Caldroid's setTextColorForDate takes a colour resource
                                        // id, so R.color.white is passed unresolved here.
                                        caldroidFragment.setTextColorForDate(R.color.white, date);
                                    }
                                }else{
                                    // A colorcode key that is present but empty falls back to the
                                    // same red as a missing key.
                                    for (Date date : dateList) {
                                        ColorDrawable fill = new ColorDrawable(Color.RED);
                                        caldroidFragment.setBackgroundDrawableForDate(fill, date);
                                        caldroidFragment.setTextColorForDate(R.color.white, date);
                                    }
                                }
                            }else{
                                for (Date date : dateList) {
                                    ColorDrawable fill = new ColorDrawable(Color.RED);
                                    caldroidFragment.setBackgroundDrawableForDate(fill, date);
                                    caldroidFragment.setTextColorForDate(R.color.white, date);
                                }
                            }
                        }else{
                            // Non-holiday rows mirror the holiday branch; only the fallback
                            // without a usable colorcode differs, green instead of red.
                            if(object.has("colorcode")){
                                if(!object.getString("colorcode").equals("")){
                                    String color_code;
                                    if(object.getString("colorcode").startsWith("#")){
                                        color_code = object.getString("colorcode");
                                    }else{
                                        color_code = "#" +object.getString("colorcode");
                                    }
                                    for (Date date : dateList) {

                                        ColorDrawable fill = new ColorDrawable(Color.parseColor(color_code));

                                        // Same day-only comparison and complement border as in the
                                        // holiday branch.
                                        if(dfs.format(date).equals(dfs.format(new Date()))){

                                            // parse the event colour
                                            int mask = Color.parseColor(color_code);

                                            Integer invRed = 255 -(mask >> 16 & 0xFF); // inverted red
                                            Integer invGreen = 255 -(mask >> 8 & 0xFF); // inverted green
                                            Integer invBlue = 255 -(mask >> 0 & 0xFF); // inverted blue
                                            GradientDrawable todayCell = new GradientDrawable();
                                            todayCell.setStroke(5, Color.argb(255,invRed,invGreen,invBlue)); //border
                                            todayCell.setColor(Color.parseColor(color_code)); //internal
                                            caldroidFragment.setBackgroundDrawableForDate(todayCell,date);
                                        }else{
                                            caldroidFragment.setBackgroundDrawableForDate(fill, date);
                                        }

                                        caldroidFragment.setTextColorForDate(R.color.white, date);
                                    }
                                }else{
                                    // An empty colorcode gives the green default, as a missing key
                                    // does below.
                                    for (Date date : dateList) {
                                        ColorDrawable fill = new ColorDrawable(Color.GREEN);
                                        caldroidFragment.setBackgroundDrawableForDate(fill, date);
                                        caldroidFragment.setTextColorForDate(R.color.white, date);
                                    }
                                }
                            }else{
                                for (Date date : dateList) {
                                    ColorDrawable fill = new ColorDrawable(Color.GREEN);
                                    caldroidFragment.setBackgroundDrawableForDate(fill, date);
                                    caldroidFragment.setTextColorForDate(R.color.white, date);
                                }
                            }

                        }
                    }

                }
            }


        } catch (Exception e) {
            // Errors are only printed; days painted before the failure keep their colours.
            e.printStackTrace();
        }

    }
    /**
     * Applies the same painting rules as markCachedEvents, but reads the file that
     * saveFacultyCalendar writes, whose name adds sessionId after FACULTY_USER_ID. It runs from
     * onCreateView with whatever an earlier run cached, and again from WSDLFinished after a fresh
     * save. The finally block refreshes the grid even when reading or parsing fails, so today's
     * outline and any days painted before the exception still show.
     */
    private void markFacultyEvents() {
        Calendar cal = Calendar.getInstance();
        GradientDrawable todayOutline = new GradientDrawable();
        todayOutline.setStroke(3, Color.BLUE); //border
        todayOutline.setColor(Color.argb(1, 0, 0, 0)); //internal
        caldroidFragment.setBackgroundDrawableForDate(todayOutline, cal.getTime());
        SimpleDateFormat dayMonthYearFormat =new SimpleDateFormat (
                "dd-MM-yyyy", Locale.ENGLISH);
        try {


            // With no file yet for this user and year id, the read or parse fails and only today's
            // outline is drawn.
            Object obj  = ObjectFileStore.readObjectFromFile(Pathshala.getInstance(),"Faculty_Calendar_Response_"+PrefHelper.getInt2(Pathshala.getInstance(),"FACULTY_USER_ID", 0)+sessionId);
            JSONObject dataSet= new JSONObject((String) obj);
            if(dataSet.get("Table") instanceof JSONObject){
                // a single event object is not marked
            }else if(dataSet.get("Table") instanceof JSONArray){
                for(int i=0;i<dataSet.getJSONArray("Table").length();i++){
                    JSONObject object = dataSet.getJSONArray("Table").getJSONObject(i);
                    SimpleDateFormat dfs = new SimpleDateFormat(
                            "yyyy-MM-dd", Locale.ENGLISH);
                    boolean isActive = object.getBoolean("IsActive");
                    if(isActive){
                        Date startDate = dfs.parse( object.getString("StartDate"));
                        List<Date> dateList = parseDateRange(object.getString("StartDate"), object.getString("EndDate"));

                        // Holidays fall back to red; a present, non-empty colorcode replaces the
                        // fallback for holidays and other events alike.
                        if(object.getBoolean("IsHoliday")){
                            if(object.has("colorcode")){
                                if(!object.getString("colorcode").equals("")){
                                    String color_code;
                                    if(object.getString("colorcode").startsWith("#")){
                                        color_code = object.getString("colorcode");
                                    }else{
                                        color_code = "#" +object.getString("colorcode");
                                    }
                                    for (Date date : dateList) {
                                        System.out.println(date);
                                        ColorDrawable fill = new ColorDrawable(Color.parseColor(color_code));

                                        // Today's cell gets the event colour with a complement
                                        // border, and every other day in the range gets a plain
                                        // fill.
                                        if(dfs.format(date).equals(dfs.format(new Date()))){

                                            // parse the event colour
                                            int mask = Color.parseColor(color_code);

                                            // For "#FF0000": red 255-255=0, green 255-0=255, blue
                                            // 255-0=255, so a red today gets a cyan border.
                                            Integer invRed = 255 -(mask >> 16 & 0xFF); // inverted red
                                            Integer invGreen = 255 -(mask >> 8 & 0xFF); // inverted green
                                            Integer invBlue = 255 -(mask >> 0 & 0xFF); // inverted blue
                                            GradientDrawable todayCell = new GradientDrawable();
                                            todayCell.setStroke(5, Color.argb(255,invRed,invGreen,invBlue)); //border
                                            todayCell.setColor(Color.parseColor(color_code)); //internal
                                            caldroidFragment.setBackgroundDrawableForDate(todayCell,date);
                                        }else{
                                            caldroidFragment.setBackgroundDrawableForDate(fill, date);
                                        }
                                        caldroidFragment.setTextColorForDate(R.color.white, date);
                                    }
                                }else{
                                    for (Date date : dateList) {
                                        ColorDrawable fill = new ColorDrawable(Color.RED);
                                        caldroidFragment.setBackgroundDrawableForDate(fill, date);
                                        caldroidFragment.setTextColorForDate(R.color.white, date);
                                    }
                                }
                            }else{
                                for (Date date : dateList) {
                                    ColorDrawable fill = new ColorDrawable(Color.RED);
                                    caldroidFragment.setBackgroundDrawableForDate(fill, date);
                                    caldroidFragment.setTextColorForDate(R.color.white, date);
                                }
                            }
                        }else{
                            // Rows with IsHoliday false fall back to green when there is no usable
                            // colorcode.
                            if(object.has("colorcode")){
                                if(!object.getString("colorcode").equals("")){
                                    String color_code;
                                    if(object.getString("colorcode").startsWith("#")){
                                        color_code = object.getString("colorcode");
                                    }else{
                                        color_code = "#" +object.getString("colorcode");
                                    }
                                    for (Date date : dateList) {

                                        ColorDrawable fill = new ColorDrawable(Color.parseColor(color_code));

                                        if(dfs.format(date).equals(dfs.format(new Date()))){

                                            // parse the event colour
                                            int mask = Color.parseColor(color_code);

                                            Integer invRed = 255 -(mask >> 16 & 0xFF); // inverted red
                                            Integer invGreen = 255 -(mask >> 8 & 0xFF); // inverted green
                                            Integer invBlue = 255 -(mask >> 0 & 0xFF); // inverted blue
                                            GradientDrawable todayCell = new GradientDrawable();
                                            todayCell.setStroke(5, Color.argb(255,invRed,invGreen,invBlue)); //border
                                            todayCell.setColor(Color.parseColor(color_code)); //internal
                                            caldroidFragment.setBackgroundDrawableForDate(todayCell,date);
                                        }else{
                                            caldroidFragment.setBackgroundDrawableForDate(fill, date);
                                        }

                                        // A colour resource id, as in the holiday branch.
                                        caldroidFragment.setTextColorForDate(R.color.white, date);
                                    }
                                }else{
                                    for (Date date : dateList) {
                                        ColorDrawable fill = new ColorDrawable(Color.GREEN);
                                        caldroidFragment.setBackgroundDrawableForDate(fill, date);
                                        caldroidFragment.setTextColorForDate(R.color.white, date);
                                    }
                                }
                            }else{
                                for (Date date : dateList) {
                                    ColorDrawable fill = new ColorDrawable(Color.GREEN);
                                    caldroidFragment.setBackgroundDrawableForDate(fill, date);
                                    caldroidFragment.setTextColorForDate(R.color.white, date);
                                }
                            }

                        }
                    }

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // refreshView redraws the cells with the drawables and text colours set above; it is
            // skipped only when the grid was never created.
            if (caldroidFragment!=null)
                caldroidFragment.refreshView();
        }

    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them. The
     * callback given to the Handler returns true for every message and does nothing else.
     */
    public FacultyCalendarFragment() {
        // creates a handler on the current looper without keeping it
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                return true;
            }
        });
    }
    /**
     * Empty; the progress dialog is shown only by refreshCalendarEvents.
     */
    @Override
    public void WSDLStartedRequest() {

    }

    /**
     * Dispatches on the SOAP method name. Each case saves the response first and then repaints
     * from the file that save wrote, so the order matters. Unknown names save nothing. The dialog
     * is dismissed after every name, known or not.
     */
    @Override
    public void WSDLFinished(String methodName, String Data) {
        switch (methodName) {

            case "GetCalendarEventByStudentId":
                AppLogger.logError("CALENDAR DATA <==> ",Data);
                // FACULTY_USER_ID is passed as facultyUserId, so these rows and the flag key use
                // the faculty's user id.
                saveStudentCalendar(Data,PrefHelper.getInt2(Pathshala.getInstance(),"FACULTY_USER_ID", 0));

                markCachedEvents();
                break;
            case "GetCalendarEventByEmpId":
                AppLogger.logError("FACULTY CALENDAR DATA <==> ",Data);
                saveFacultyCalendar(Data,PrefHelper.getInt2(Pathshala.getInstance(),"FACULTY_USER_ID", 0));

                // Repaints from the faculty file; if saving failed before the write, this draws
                // the previously cached contents.
                markFacultyEvents();
                break;

        }
        if (progressDialog!=null)
            progressDialog.dismiss();
    }
    /**
     * Walks soap:Envelope, soap:Body, the response, its result, diffgr:diffgram and NewDataSet; a
     * missing level throws JSONException into the final catch and leaves file, database and flag
     * untouched. The cache file is written before Table is inspected, so a single-object Table
     * still updates the file while the database stays as it was. Rows go to the database only when
     * Table is an array with at least one element.
     */
    public void saveStudentCalendar(final String ApiData, final int facultyUserId){

        try {
            JSONObject resultJson = new JSONObject(ApiData);
            JSONObject root = resultJson.getJSONObject("soap:Envelope");
            JSONObject mSoapBody= root.getJSONObject("soap:Body");
            JSONObject mGetCalendarEventByStudentIdResponse= mSoapBody.getJSONObject("GetCalendarEventByStudentIdResponse");
            JSONObject mGetCalendarEventByStudentIdResult= mGetCalendarEventByStudentIdResponse.getJSONObject("GetCalendarEventByStudentIdResult");

            JSONObject diffgram = mGetCalendarEventByStudentIdResult.getJSONObject("diffgr:diffgram");
            // has() lets a response without NewDataSet skip all writing instead of throwing.
            if(diffgram.has("NewDataSet")&&diffgram.getJSONObject("NewDataSet")!=null){
                JSONObject dataSet = diffgram.getJSONObject("NewDataSet");
                try {
                    int userId = PrefHelper.getInt2(Pathshala.getInstance(),"FACULTY_USER_ID", 0);
                    // The file name uses FACULTY_USER_ID read here, not the facultyUserId
                    // argument; WSDLFinished passes the same preference, so they match there. A
                    // failed write is only printed, and parsing continues.
                    ObjectFileStore.writeObjectToFile(Pathshala.getInstance(),"Calendar_Response_"+userId,(diffgram.getJSONObject("NewDataSet")).toString());
                } catch(Exception e) {

                    e.printStackTrace();

                }
                List<CalendarEvents> eventList=new ArrayList<CalendarEvents>();
                if(dataSet.get("Table") instanceof JSONObject){
                    // a single event object is not stored
                }else if(dataSet.get("Table") instanceof JSONArray){
                    JSONArray eventTable = dataSet.getJSONArray("Table");
                    Gson gson = new GsonBuilder().create();
                    Type listType = new TypeToken<ArrayList<CalendarEvents>>(){}.getType();
                    // Gson maps each Table row onto a CalendarEvents object by its field naming.
                    eventList = gson.fromJson(eventTable.toString(), listType);
                    // An empty array leaves the stored rows alone, because clearAll runs only when
                    // there is something to insert.
                    if(eventList.size()>0){

                        // A new helper is built here rather than using the shared getInstance one
                        // held in the field.
                        PathshalaDbHelper database = new PathshalaDbHelper(Pathshala.getInstance());
                        database.getFacultyCalendarDao().clearAll();
                        // The events are stored under the facultyUserId argument and the current
                        // sessionId field.
                        database.getFacultyCalendarDao().insertEvents(eventList,facultyUserId,sessionId);
                        database.onTablesCreated();
                    }


                    // For a reminder event starting on the 10th with remindbeforedays 2, cal ends
                    // at the 8th, 07:00:00.
                    for(CalendarEvents calendarEvents:eventList){
                        if (calendarEvents.isReminder()){
                            Calendar cal=Calendar.getInstance();
                            SimpleDateFormat dayFormat = new SimpleDateFormat(
                                    "yyyy-MM-dd", Locale.ENGLISH);
                            // A start_date that is not yyyy-MM-dd throws ParseException after the
                            // rows were inserted; the catch then skips setting the flag.
                            cal.setTime(dayFormat.parse(calendarEvents.getStart_date()));
                            cal.add(Calendar.DATE,-calendarEvents.getRemindbeforedays());
                            cal.set(Calendar.HOUR_OF_DAY, 7);
                            cal.set(Calendar.MINUTE, 0);
                            cal.set(Calendar.SECOND, 0);

                        }
                    }
                    // Set whenever Table is an array, even an empty one, under a key built from
                    // facultyUserId.
                    PrefHelper.putBoolean2(Pathshala.getInstance(),"Is_Calendar_Updated_"+facultyUserId,true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The same pipeline for the GetCalendarEventByEmpId response, except that the file name and
     * flag key also carry sessionId. There is no has() check, so a response without NewDataSet
     * throws at getJSONObject and the final catch leaves file, database and flag untouched.
     */
    public void saveFacultyCalendar(final String ApiData, final int facultyUserId){

        try {
            JSONObject resultJson = new JSONObject(ApiData);
            JSONObject root = resultJson.getJSONObject("soap:Envelope");
            JSONObject mSoapBody= root.getJSONObject("soap:Body");
            JSONObject mGetCalendarEventByEmpIdResponse= mSoapBody.getJSONObject("GetCalendarEventByEmpIdResponse");
            JSONObject mGetCalendarEventByEmpIdResult= mGetCalendarEventByEmpIdResponse.getJSONObject("GetCalendarEventByEmpIdResult");

            JSONObject diffgram = mGetCalendarEventByEmpIdResult.getJSONObject("diffgr:diffgram");
            // org.json's getJSONObject throws when the key is absent or is not an object.
            if(diffgram.getJSONObject("NewDataSet")!=null){
                JSONObject dataSet = diffgram.getJSONObject("NewDataSet");
                try {
                    int userId = PrefHelper.getInt2(Pathshala.getInstance(),"FACULTY_USER_ID", 0);
                    // For user id 12 and year id 7 this writes "Faculty_Calendar_Response_127";
                    // markFacultyEvents builds the same string to read it back.
                    ObjectFileStore.writeObjectToFile(Pathshala.getInstance(),"Faculty_Calendar_Response_"+userId+sessionId,(diffgram.getJSONObject("NewDataSet")).toString());
                } catch(Exception e) {

                    e.printStackTrace();

                }
                List<CalendarEvents> eventList=new ArrayList<CalendarEvents>();
                if(dataSet.get("Table") instanceof JSONObject){
                    // a single event object is not stored
                }else if(dataSet.get("Table") instanceof JSONArray){
                    JSONArray eventTable = dataSet.getJSONArray("Table");
                    Gson gson = new GsonBuilder().create();
                    Type listType = new TypeToken<ArrayList<CalendarEvents>>(){}.getType();
                    eventList = gson.fromJson(eventTable.toString(), listType);
                    // As in saveStudentCalendar, an empty array leaves the stored rows untouched.
                    if(eventList.size()>0){

                        PathshalaDbHelper database = new PathshalaDbHelper(Pathshala.getInstance());
                        database.getFacultyCalendarDao().clearAll();
                        // Rows are tagged with the sessionId this fragment holds when the response
                        // arrives.
                        database.getFacultyCalendarDao().insertEvents(eventList,facultyUserId,sessionId);
                        database.onTablesCreated();
                    }


                    for(CalendarEvents calendarEvents:eventList){
                        if (calendarEvents.isReminder()){
                            Calendar cal=Calendar.getInstance();
                            SimpleDateFormat dayFormat = new SimpleDateFormat(
                                    "yyyy-MM-dd", Locale.ENGLISH);
                            // A bad start_date throws here after insertion, so the flag below is
                            // not set.
                            cal.setTime(dayFormat.parse(calendarEvents.getStart_date()));
                            cal.add(Calendar.DATE,-calendarEvents.getRemindbeforedays());
                            cal.set(Calendar.HOUR_OF_DAY, 7);
                            cal.set(Calendar.MINUTE, 0);
                            cal.set(Calendar.SECOND, 0);

                        }
                    }
                    // The flag key carries sessionId, matching the cache file name.
                    PrefHelper.putBoolean2(Pathshala.getInstance(),"Is_Faculty_Calendar_Updated_"+facultyUserId+sessionId,true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Empty, so a failed request leaves the grid as painted from the cache.
     */
    @Override
    public void WSDLFinishedWithException(Exception ex) {

    }

    @Override
    public void WSDLREFRESHCOLLING(String token_id) {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    /**
     * Empty; showNoInternetMessage reports missing connectivity before the first request instead.
     */
    @Override
    public void WSDLNoInternet() {

    }

    /**
     * Order matters: the ids and the year id are read first, the grid is created, the request is
     * sent, then the cached events are painted. Next the grid is committed and week-off days
     * painted, and finally the listener and labels are set. Painting needs caldroidFragment to
     * exist, and the listener's callbacks use dateLabel and dayLabel, which are assigned below.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_faculty_event_calendar, container, false);
        facultyId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        isCollege = Constants.isCollege(facultyId);
        // The year id is read before any cache access, since markFacultyEvents and both save
        // methods build names and rows from it.
        sessionId = Pathshala.getInstance().getFacultyLoginModel().getYear_Id();
        arguments = getArguments();
        eventsList = (ListView) rootView.findViewById(R.id.events_list);
        expandArrow = (ImageView) rootView.findViewById(R.id.btnup);
        expandArrow.setImageResource(android.R.drawable.arrow_up_float);
        View classHolder = rootView.findViewById(R.id.classholder);
        disciplineHolder = rootView.findViewById(R.id.discipline_holder);
        Spinner disciplineSpinner = (Spinner) rootView.findViewById(R.id.discipline_names);
        classNames = (Spinner) rootView.findViewById(R.id.class_names);
        classNames.setPadding(5, 5, 5, 5);
        lectureHeading = (TextView) rootView.findViewById(R.id.headinglect);
        lectureEventsList = (ListView) rootView.findViewById(R.id.events_listlect);
        eventsHeading = (TextView) rootView.findViewById(R.id.headingevent);

        // The discipline row is only ever shown here; for other institutions the layout's own
        // visibility stays.
        if(isCollege){
            disciplineHolder.setVisibility(View.VISIBLE);
        }
        refreshHolder = rootView.findViewById(R.id.refreshHolder);

        // Created here because refreshCalendarEvents and WSDLFinished both use it.
        progressDialog = new ProgressDialog(getActivity());
        // Only shows a toast; the request below is still made without network.
        showNoInternetMessage();
        // Integer.parseInt throws NumberFormatException when the id is not numeric, which stops
        // view creation.
        int school_id = Integer.parseInt(Constants.getaschoolid());
        // Setup caldroid fragment

        caldroidFragment = new KeptCaldroidFragment();
        slidingLayout = (SlidingUpPanelLayout) rootView.findViewById(R.id.sliding_layout);

        // If activity is recovered from rotation
        if (savedInstanceState != null) {
            // Reads the key that onSaveInstanceState writes, so the shown month survives rotation.
            caldroidFragment.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");

        } else {
            // Setup arguments
            Bundle args = new Bundle();

            Calendar cal = Calendar.getInstance();
            // Caldroid months are 1-based and Calendar.MONTH is 0-based, so January (0) is passed
            // as 1.
            args.putInt("month", cal.get(Calendar.MONTH)+1);
            args.putInt("year", cal.get(Calendar.YEAR));
            args.putBoolean("enableSwipe", true);
            // false lets the grid show only as many week rows as the month needs.
            args.putBoolean("sixWeeksInCalendar", false);
            args.putBoolean("enableClickOnDisabledDates", false);

            caldroidFragment.setArguments(args);
        }
        // The response arrives later through WSDLFinished, which saves and repaints.
        new Webservice_GetCalendarEventByEventCalendarID_Faculty(FacultyCalendarFragment.this,getContext()).CallWS(facultyId);
        int userId=PrefHelper.getInt2(Pathshala.getInstance(),"FACULTY_USER_ID", 0);
        // Opening the calendar resets this user's calendar notification counter to 0.
        PrefHelper.putInt2(Pathshala.getInstance(),"Calendar_Notification_Counter_"+userId, 0);

        // Paints the last cached faculty response at once, before the network reply.
        markFacultyEvents();
        // requireNonNull throws if the fragment is not attached. commit is asynchronous, so the
        // grid's own view is created after this method continues.
        final FragmentTransaction t = Objects.requireNonNull(getActivity()).getSupportFragmentManager()
                .beginTransaction();
        t.replace(R.id.calendar1, caldroidFragment);

        t.commit();

        PathshalaDbHelper database = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        Date date=new Date();
        Calendar calendar = Calendar.getInstance();

        dayName = dateFormat.format(date);
        calendar.setTime(date);
        List<Date> weekOffDates= new ArrayList<Date>();
        // Week-off settings come from the calendar event table for this user id; only the first
        // row's value is consulted.
        List<CalendarEvents> settingList = database.getCalendarEventTable().getEventsByStudentId(userId);
        Calendar cal = Calendar.getInstance();
        // Starts at day 1 of the current month, keeping the current time of day. The loop stops on
        // the first day of the next month, so a 31-day month takes 31 steps.
        cal.set(Calendar.DATE, 1);
        int startMonth = cal.get(Calendar.MONTH);
        // A week-off value of "Saturday" marks both Saturdays and Sundays. Any other non-null
        // value marks nothing, and an empty list or a null value marks Sundays only. The first
        // element of the list is the one read.
        if (settingList.size()>0&&settingList.get(0).getWeekOffs()!=null){
            if (settingList.get(0).getWeekOffs().equals("Saturday")){
                do {
                    int day = cal.get(Calendar.DAY_OF_WEEK);
                    if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
                        weekOffDates.add(cal.getTime());
                    }
                    cal.add(Calendar.DATE, 1);
                } while (cal.get(Calendar.MONTH) == startMonth);
            }
        }else{
            do {
                int day = cal.get(Calendar.DAY_OF_WEEK);
                if (day == Calendar.SUNDAY) {
                    weekOffDates.add(cal.getTime());
                }
                cal.add(Calendar.DATE, 1);
            } while (cal.get(Calendar.MONTH) == startMonth);
        }
        SimpleDateFormat weekdayDateFormat = new SimpleDateFormat("EEE M/d/yyyy");
        SimpleDateFormat dayFormat = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.ENGLISH);
        List<Date> dates=new ArrayList<Date>();
        // Off days are painted after markFacultyEvents, so an event falling on a week-off shows
        // the off-day colour until WSDLFinished repaints the events.
        for (Date offDay : weekOffDates) {
            // ContextCompat.getColor resolves the resource to a colour value for the drawable,
            // whereas setTextColorForDate below takes the resource id.
            ColorDrawable offDayFill = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.off_days));
            caldroidFragment.setBackgroundDrawableForDate(offDayFill, offDay);
            caldroidFragment.setTextColorForDate(R.color.white, offDay);

        }

        // Setup listener
        final CaldroidListener listener = new CaldroidListener() {

            PathshalaDbHelper database = PathshalaDbHelper.getInstance(Pathshala.getInstance());

            // Caldroid passes a 1-based month, hence month - 1 below: month 3 starts at March 1 at
            // midnight and walks 31 days. Week-offs for the new month are chosen by the same rule
            // as in onCreateView, keyed by facultyId. Event colours are not repainted here, so a
            // week-off day inside an event range takes the off-day colour.
            @Override
            public void onChangeMonth(int month, int year) {
                String text = "month: " + month + " year: " + year;
                List<Date> weekOffDates= new ArrayList<Date>();
                List<CalendarEvents> settingList = database.getCalendarEventTable().getEventsByStudentId(facultyId);

                GregorianCalendar gc = new GregorianCalendar(year, month - 1, 1);
                if (settingList.size()>0&&settingList.get(0).getWeekOffs()!=null){
                    if (settingList.get(0).getWeekOffs().equals("Saturday")){
                        do {
                            int day = gc.get(Calendar.DAY_OF_WEEK);
                            if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
                                weekOffDates.add(gc.getTime());
                            }
                            gc.add(Calendar.DAY_OF_YEAR, 1);
                        } while (gc.get(Calendar.MONTH) == month - 1);
                    }
                }else{
                    do {
                        int day = gc.get(Calendar.DAY_OF_WEEK);
                        if (day == Calendar.SUNDAY) {
                            weekOffDates.add(gc.getTime());
                        }
                        gc.add(Calendar.DAY_OF_YEAR, 1);
                    } while (gc.get(Calendar.MONTH) == month - 1);
                }
                for (Date offDay : weekOffDates) {
                    ColorDrawable offDayFill = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.off_days));
                    caldroidFragment.setBackgroundDrawableForDate(offDayFill, offDay);
                    caldroidFragment.setTextColorForDate(R.color.white, offDay);

                }

            }

            // Fills the panel for the tapped date from the database. Dated events come from
            // getEventsForDateAndFaculty and recurring lectures from getEventsByDay. The panel
            // expands when either list has entries; when both are empty the events list is hidden
            // and the lecture list keeps what it showed before.
            @Override
            public void onSelectDate(Date date, View view) {
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyy-MM-dd", Locale.ENGLISH);
                // The yyyy-MM-dd string is the key the dated-event query matches.
                String dateResult = formatter.format(date);

                database.getTeacherTable().getByUserId(PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0)+"");
                List<CalendarEvents> cCalendarEvents = new ArrayList<>();

                // The method fills the passed list rather than returning one.
                database.getFacultyCalendarDao().getEventsForDateAndFaculty(dateResult,PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0),cCalendarEvents);
                Log.e("SIZE",""+cCalendarEvents.size());
                Date now = new Date();
                Calendar c = Calendar.getInstance();
                // DAY_OF_WEEK is always one of the seven values below, so dayName always ends as
                // an English weekday name.
                dayName = dateFormat.format(now);
                c.setTime(date);
                int day = c.get(Calendar.DAY_OF_WEEK);
                if(Calendar.MONDAY == day){
                    dayName="Monday";
                }else if(Calendar.TUESDAY == day){
                    dayName="Tuesday";
                }else if(Calendar.WEDNESDAY == day){
                    dayName="Wednesday";
                }else if(Calendar.THURSDAY == day){
                    dayName="Thursday";
                }else if(Calendar.FRIDAY == day){
                    dayName="Friday";
                }else if(Calendar.SATURDAY == day){
                    dayName="Saturday";
                }else if(Calendar.SUNDAY == day){
                    dayName="Sunday";
                }
                // Queried by the weekday name only: any date that falls on a Tuesday reads the
                // "Tuesday" rows.
                List<CalendarEvents> lectures = database.getFacultyCalendarDao().getEventsByDay(dayName);
                Log.e("lectures",lectures.toString());
                Log.e("SIZE",""+cCalendarEvents.size());

                //-----------------Hide, Show EVENTS heading----------------------
                if(cCalendarEvents.size()>0){
                    // Only the first event row carries the "Events" header.
                    cCalendarEvents.get(0).setHeader("Events");
                    eventsHeading.setVisibility(View.VISIBLE);
                } else {
                    eventsHeading.setVisibility(View.GONE);
                }
                boolean isHD=false;
                if(lectures.size()>0){
                    // Each pass overwrites the heading visibility and isHD, so their final values
                    // follow the last element. For types ["lecture", "other"], element 0 gets the
                    // "Lecture" header, but the heading ends hidden and isHD false.
                    for(int i=0; i<lectures.size(); i++){
                        if(lectures.size()>0){
                            if(lectures.get(i).getType().equals("lecture")){
                                lectures.get(0).setHeader("Lecture");
                                lectureHeading.setVisibility(View.VISIBLE);
                                isHD=true;
                            } else {
                                lectureHeading.setVisibility(View.GONE);
                                isHD=false;
                            }
                        }
                    }
                }


                if(cCalendarEvents.size()>0){

                    // Both labels show the tapped date and its weekday, not today.
                    dateLabel.setText(getResources().getString(R.string.date_label2)+dateFormat.format(date));
                    dayLabel.setVisibility(View.VISIBLE);
                    dayLabel.setText(getResources().getString(R.string.lecture_day)+dayName);
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    eventsAdapter = new EventListAdapter(Pathshala.getInstance(), cCalendarEvents,isHD,true);
                    eventsList.setAdapter( eventsAdapter );
                    eventsList.setVisibility(View.VISIBLE);

                } else {
                    // An empty events list still gets a fresh adapter, so rows from a previously
                    // tapped date are not left behind.
                    eventsAdapter = new EventListAdapter(Pathshala.getInstance(), cCalendarEvents,isHD,true);
                    eventsList.setAdapter( eventsAdapter );
                    eventsList.setVisibility(View.GONE);
                }
                // Lectures alone are enough to expand the panel, even with no dated events.
                if(lectures.size()>0){
                    dateLabel.setText(getResources().getString(R.string.date_label2)+dateFormat.format(date));
                    dayLabel.setVisibility(View.VISIBLE);
                    dayLabel.setText(getResources().getString(R.string.lecture_day)+dayName);
                    // Replaces the heading text from the layout with "lectures".
                    lectureHeading.setText("lectures");
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    lectureAdapter = new CalendarEventAdapter(Pathshala.getInstance(), lectures,isHD,true);
                    lectureEventsList.setAdapter( lectureAdapter );
                    lectureEventsList.setVisibility(View.VISIBLE);

                    if(cCalendarEvents.size()==0){
                        eventsAdapter = new EventListAdapter(Pathshala.getInstance(), cCalendarEvents,isHD,true);
                        eventsList.setAdapter( eventsAdapter );
                        eventsList.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onCaldroidViewCreated() {
                caldroidFragment.getLeftArrowButton();
                return ;
            }

            @Override
            public void onLongClickDate(Date date, View view) {

            }
        };

        // Setup Caldroid
        caldroidFragment.setCaldroidListener(listener);
        // These labels are assigned after the listener is set; onSelectDate runs only on a tap, by
        // which time they exist.
        dateLabel = (TextView) rootView.findViewById(R.id.datelbl);
        dateLabel.setText(getResources().getString(R.string.date_label2)+dateFormat.format(new Date()));
        dayLabel = (TextView) rootView.findViewById(R.id.daylbl);
        dayLabel.setVisibility(View.INVISIBLE);
        // Uses the default locale here, while onSelectDate writes fixed English names.
        dayName=Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK,
                Calendar.LONG, Locale.getDefault());
        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener(){
            @Override
            public void onPanelSlide(View view, float slideOffset) {
                AppLogger.logInfo("TAG", "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                AppLogger.logInfo("TAG", "onPanelStateChanged " + newState);
                // COLLAPSED hides the events list and shows the up arrow. Every other state,
                // including expanded, anchored and dragging, shows the list with the down arrow.
                // The lecture list is not toggled here.
                if(newState.equals(SlidingUpPanelLayout.PanelState.COLLAPSED)){
                    eventsList.setVisibility(View.GONE);
                    expandArrow.setImageResource(android.R.drawable.arrow_up_float);
                } else {
                    eventsList.setVisibility(View.VISIBLE);
                    expandArrow.setImageResource(android.R.drawable.arrow_down_float);
                }
            }
        });
        slidingLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the faded area above the panel collapses it.
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
        refreshHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCalendarEvents();
            }
        });

        return rootView;
    }


    /**
     * The keys match the restore in onCreateView; super runs first so the fragment's own state is
     * saved as well.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (caldroidFragment != null) {
            caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
        }

        if (dialogCaldroidFragment != null) {
            dialogCaldroidFragment.saveStatesToKey(outState,
                    "DIALOG_CALDROID_SAVED_STATE");
        }
    }

    /**
     * Only refreshes when a network is connected. It sends FACULTY_USER_ID, as the first load
     * does, as the request id. The dialog is dismissed right after the request starts, and again in
     * WSDLFinished.
     */
    public void refreshCalendarEvents(){
        // Without network nothing happens, not even a toast.
        if(new AppHelper(Pathshala.getInstance()).isAnyNetworkConnected()){
            progressDialog.setMessage(Pathshala.getInstance().getString(R.string.loading_please_wait_label));
            progressDialog.show();
            int facultyUserId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
            // The result comes back through WSDLFinished, as in onCreateView.
            new Webservice_GetCalendarEventByEventCalendarID_Faculty(FacultyCalendarFragment.this, getActivity()).CallWS(facultyUserId);
            progressDialog.dismiss();
        }
    }
    public void showNoInternetMessage(){
        // Only warns; callers go on to make their request anyway.
        if(!new AppHelper(Pathshala.getInstance()).isAnyNetworkConnected()){
            Toast.makeText(getActivity(), "Please connect to internet connection", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
