/*
 * Shows a month calendar of attendance for the signed-in user. Each day is coloured from a
 * web-service report, and weekly off days are marked. School users get a summary ring and texts,
 * while college users get a subject filter spinner. onCreateView reads the user ids and the
 * college flag from preferences, builds the progress dialog, calendar and listeners, and then
 * requests the current month through fetchMonthAttendance, which starts the matching web-service
 * call or reads the cached report when offline. Replies arrive in WSDLFinished and go to
 * handleAttendanceResponse, which caches the raw JSON under a method_month_year_id key, colours
 * the calendar and fills the spinner or the summary. Picking a spinner entry re-reads the cached
 * college report through applySubjectAttendance, and paging the calendar resets the summary,
 * stores selectedMonth and selectedYear, and fetches that month again.
 */
package com.qualetro.pathshala.attendance;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.adapters.SubjectSpinnerAdapter;
import com.qualetro.pathshala.beanclasses.CalendarEvents;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.KeptCaldroidFragment;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.AttendanceDailyModel;
import com.qualetro.pathshala.jsonmodel.AttendanceDataSubjectWiseModel;
import com.qualetro.pathshala.jsonmodel.AttendanceReportModel;
import com.qualetro.pathshala.jsonmodel.ClassMasterModel;
import com.qualetro.pathshala.jsonmodel.ClassStartModel;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.jsonmodel.StudentAttendance;
import com.qualetro.pathshala.jsonmodel.SubjectMasterModel;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_App_GetClassStartDetailsByStudentId;
import com.qualetro.pathshala.wsdl.Webservice_App_GetStudentAttendanceReportForClassTeacher;
import com.qualetro.pathshala.wsdl.Webservice_GetStudentAttendanceReportSubjectWise;
import com.qualetro.sums.R;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Acts as the callback for every web-service call it starts, so replies and failures come back
 * through the WSDL methods below; those methods use caldroid, progressDialog and the views, which
 * are only assigned in onCreateView, so no request may be started before that method has built
 * them.
 */
public class AttendanceReportFragment extends Fragment implements WSDLEventInterface {
	
	private static transient String TAG = StudentAttendanceFragment.class.getSimpleName();

	Spinner subject_names;
	
	/**
	 * Read from preferences in onCreateView. When true it selects subject-wise reports, the
	 * spinner and userId-based cache keys; when false it selects the class-teacher report, the
	 * summary footer and facultyUserId-based keys.
	 */
	boolean isCollegeStudent = false;
	
	/**
	 * userId keys college requests and caches, facultyUserId keys school ones; both come from
	 * preferences and default to 0 when nothing is stored.
	 */
	int userId=0,facultyUserId=0;

	/**
	 * Built in onCreateView before the first fetch; fetchMonthAttendance calls show() on it
	 * without a null check, so that order must be kept.
	 */
	MaterialDialog progressDialog=null;
	
	/**
	 * The month on screen, 1-based (1 to 12) as Caldroid reports it, with its year; both form part
	 * of every cache key, so the spinner listener always re-reads the report of the month
	 * currently shown.
	 */
	int selectedMonth=0,selectedYear=0;

	/**
	 * Summary ring; handleAttendanceResponse sets its sweep in degrees from the present
	 * percentage, and resetSummary empties it.
	 */
	Circle circleView1;
	View rootView;

	/**
	 * Replaced on every college report so its entries match that reply's subjects; position 0 is
	 * always the 'All Subjects' entry with id 0.
	 */
	SubjectSpinnerAdapter adapter = null;

	/**
	 * Created in onCreateView; the response handlers colour and move it, so replies must not
	 * arrive before it exists.
	 */
	CaldroidFragment caldroid;

	SimpleDateFormat dateFormat = new SimpleDateFormat(
			"dd-MM-yyyy", Locale.ENGLISH);

	/**
	 * WSDL Responses hadnler
	 */
	@Override
	public void WSDLFinished(String MethodNames, String Response) {

		Log.e(TAG, Response);

		// Dispatches on the method name the web-service class passes back; unknown names fall to
		// default and do nothing, and the class-start case does not close the progress dialog.
		switch (MethodNames) {

		case "App_GetStudentAttendanceReport_SubjectWise":
	
			// Parses, caches and draws the college report, then closes the dialog that
			// fetchMonthAttendance opened.
			handleAttendanceResponse(new Response(
					"App_GetStudentAttendanceReport_SubjectWise",
					Response), Response);
			if(progressDialog != null)
				progressDialog.dismiss();
			break;
			
		case "App_GetClassStartDetailsByStudentId":
			Response response_ = new Response(
					"App_GetClassStartDetailsByStudentId",
					Response);
			// A failed reply leaves the stored start date and the calendar position unchanged; an
			// array reply is also skipped because only a single ClassStartModel object is parsed.
			if (!response_.isSuccess())
				break;

			if (!response_.isArray()) {
				Gson gson = new GsonBuilder().create();

				ClassStartModel classStart = gson.fromJson(
						response_.getResponse(),
						ClassStartModel.class);

				if (classStart.getStartDate() != null) {
					// Stored so fetchMonthAttendance and later onCreateView runs can compare
					// months against it; until a start date has been stored, that comparison
					// cannot parse and no month is fetched.
					PrefHelper.putString2(Pathshala.getInstance(),
							"Class_Start_Date", classStart.getStartDate());

					// The pattern must match the service's date text; a mismatch throws inside the
					// try, is logged, and the calendar stays on its current month.
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.ENGLISH);

					try {
						Date date = formatter.parse(classStart.getStartDate());
						caldroid.moveToDate(date);
						caldroid.refreshView();
						
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
			break;
			
		case "App_GetStudentAttendanceReportForClassTeacher":
			
			handleAttendanceResponse(new Response(
					"App_GetStudentAttendanceReportForClassTeacher",
					Response), Response);
			// Shadows the field; re-read from preferences only to look up this user's calendar
			// events for the week-off rule.
			int userId = PrefHelper.getInt2(Pathshala.getInstance(),"USER_ID", 0);
			
			PathshalaDbHelper db = PathshalaDbHelper.getInstance(Pathshala.getInstance());
			Date firstDate = new Date();
			Calendar today = Calendar.getInstance();
			dateFormat.format(firstDate);
			today.setTime(firstDate);
			
			
			Date sunday =null;
			List<Date> listOfsunday = new ArrayList<Date>();
			List<CalendarEvents> calendarEventlist = db.getCalendarEventTable().getEventsByStudentId(userId);
			
			
			
			// The off-day scan starts on the first day of the current system month, not
			// selectedMonth, so after paging it marks the current month's days.
			Calendar mycal = Calendar.getInstance();
		    mycal.set(Calendar.DAY_OF_MONTH, 1);    
		    int month = mycal.get(Calendar.MONTH);
		    
			// Only the second event's weekOffs decides the rule: "Saturday" marks Saturdays and
			// Sundays, any other non-null value marks nothing, and fewer than two events or a null
			// value marks Sundays only.
			if(calendarEventlist.size() > 1 && calendarEventlist.get(1).getWeekOffs() != null){
				
				if(calendarEventlist.get(1).getWeekOffs().equals("Saturday")){
					
					// Advances one day per pass and stops once the month rolls over, so each day
					// of the month is checked exactly once.
					do 
				    {
				        int day = mycal.get(Calendar.DAY_OF_WEEK);
				        if(day == Calendar.SATURDAY || day== Calendar.SUNDAY){ // Saturday or Sunday
				            sunday = mycal.getTime();
				            
				            listOfsunday.add(sunday);
				        }
				        mycal.add(Calendar.DATE, 1);        
				    }
				    while (mycal.get(Calendar.MONTH)==month);
					
				}
				
			}else{
				
				do 
			    {
			        int day = mycal.get(Calendar.DAY_OF_WEEK);
			        if(day == Calendar.SUNDAY){ // Sunday
			            sunday = mycal.getTime();
			            
			            listOfsunday.add(sunday);
			        }
			        mycal.add(Calendar.DATE, 1);        
			    }
			    while (mycal.get(Calendar.MONTH)==month);
			}

		         
		  
		SimpleDateFormat sdf = new SimpleDateFormat("EEE M/d/yyyy");

		SimpleDateFormat simpleDate = new SimpleDateFormat(
				"yyyy-MM-dd", Locale.ENGLISH);
List<Date> listOfBlueDates = new ArrayList<Date>();
		
		FragmentActivity fragmentActivity = getActivity();
		
		for (Date drawableDate : listOfsunday) {

			// getContext needs the fragment attached; with no activity the marking is skipped for
			// every date.
			if (fragmentActivity != null) {
				// TO set the background color
					ColorDrawable blue = new ColorDrawable(
							ContextCompat.getColor(getContext(), R.color.off_days));
					caldroid.setBackgroundDrawableForDate(blue, drawableDate);
					caldroid.setTextColorForDate(R.color.white, drawableDate);
				
			}
		}
		
		
		// Closes the dialog opened by fetchMonthAttendance once drawing is done.
		if(progressDialog != null)
		progressDialog.dismiss();
		
			
			break;	


		default:
			break;
		}

		
	}

	/**
	 *  apply attendance on calendar
	 * @param response
	 * @param gSubjectID
	 */
	public void applySubjectAttendance(Response response,int gSubjectID){

		// Both guards return without touching the calendar; only successful college reports are
		// drawn here.
		if(!response.isSuccess())
		{
			return;
		}
		if(!isCollegeStudent)
		{
			return;
		}
		
		// An array holds one object per subject; any other reply is a single subject object
		// handled in the else branch.
		if (response.isArray()) {
			
			Gson gson = new GsonBuilder().create();
			Type collectionType = new TypeToken<ArrayList<AttendanceDataSubjectWiseModel>>() {
			}.getType();
			List<AttendanceDataSubjectWiseModel> list = gson.fromJson(
					response.getResponse(), collectionType);

			Log.e(TAG, list.size() + "");

			List<AttendanceDailyModel> dailyRecords = new ArrayList<AttendanceDailyModel>();
			/**
			 * Store available calenderEventModel date key wise
			 * 
			 */

			TreeMap<Date, List<AttendanceDailyModel>> treeDates = new TreeMap<Date, List<AttendanceDailyModel>>();

			// Id 0 is the 'All Subjects' spinner entry, so a positive id filters to one subject
			// and 0 merges the days of every subject.
			if (gSubjectID > 0) {
				for (AttendanceDataSubjectWiseModel model : list) {
					// The selected spinner id is compared against getSubjectId of each entry.
					// Only the first match is used, then the loop stops.
					if (model.getSubjectId() == gSubjectID) {
						List<AttendanceDailyModel> sublist = new ArrayList<AttendanceDailyModel>();
						Type dailyListType = new TypeToken<ArrayList<AttendanceDailyModel>>() {
						}.getType();
						// Each subject carries its daily records as a JSON string, which needs
						// this second parse.
						sublist = gson.fromJson(model.getData(),
								dailyListType);
						dailyRecords.addAll(sublist);
						break;
					}
				}
			} else {
				for (AttendanceDataSubjectWiseModel model : list) {
					List<AttendanceDailyModel> sublist = new ArrayList<AttendanceDailyModel>();
					Type dailyListType = new TypeToken<ArrayList<AttendanceDailyModel>>() {
					}.getType();
					sublist = gson.fromJson(model.getData(),
							dailyListType);
					dailyRecords.addAll(sublist);
				}
			}

			/**
			 * * Hold All calender days with ColorDrawable Description
			 */
			Map<Date, Drawable> dateToDescription = new TreeMap<Date, Drawable>();

			for (AttendanceDailyModel entry : dailyRecords) {
				Log.e(TAG, entry.getmDate() + " == " + entry.getStatus());

				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy-MM-dd", Locale.ENGLISH);

				// If the date text does not parse, the record is grouped under the current instant
				// instead of a calendar day.
				Date date = new Date();
				try {
					date = dateFormat.parse(entry.getmDate());
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Groups records by day; the TreeMap keeps the days in date order and creates each
				// list on first sight.
				if (!treeDates.containsKey(date)) {
					treeDates.put(date, new ArrayList<AttendanceDailyModel>());
				}
				treeDates.get(date).add(entry);

			}

			/**
			 * Loop count on same date and same event day
			 */
			for (Map.Entry<Date, List<AttendanceDailyModel>> entry1 : treeDates
					.entrySet()) {

				float p = 0, a = 0;

				// Any status other than P, compared without case, counts as absent.
				for (AttendanceDailyModel model : entry1.getValue()) {
					if (model.getStatus().equalsIgnoreCase("P"))
						p++;
					else
						a++;
				}
				// The divisor is the number of subjects in the whole reply, even when one subject
				// was filtered; e.g. 4 subjects with 3 P and 1 A on a day gives 75, and 1 P with 3
				// A gives 25.
				float t = p / list.size();
				float percent = t * 100;

				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy-MM-dd", Locale.ENGLISH);
				System.out.println(dateFormat.format(entry1.getKey()) + " = "
						+ p + " == " + a + " == " + percent);
				// Branch order matters: a day with no present record is red and one with no
				// absence is green before the percentage is checked; 50 to 99.99 gives yellow,
				// above 0 and below 50 orange, and a day matching none, such as 100 or more with
				// an absence, gets no drawable.
				if (p == 0) {
					ColorDrawable dayColor = new ColorDrawable(Color.RED);
					dateToDescription.put(entry1.getKey(), dayColor);
				} else if (a == 0) {
					ColorDrawable dayColor = new ColorDrawable(Color.GREEN);
					dateToDescription.put(entry1.getKey(), dayColor);
				} else if (percent >= 50 && percent <= 99.99) {
					ColorDrawable dayColor = new ColorDrawable(Color.YELLOW);
					dateToDescription.put(entry1.getKey(), dayColor);
				} else if (percent > 0 && percent < 50) {
					ColorDrawable dayColor = new ColorDrawable(
							Color.parseColor("#FFA500"));
					dateToDescription.put(entry1.getKey(), dayColor);
				}
			}

			Log.e(TAG, treeDates.size() + " -- " + dailyRecords.size());

			/**
			 * Apply calender with days description
			 */
			caldroid.setBackgroundDrawableForDates(dateToDescription);
			// Redraws the calendar so the new day drawables appear.
			caldroid.refreshView();
			
			
			
		} else {
			// A single-object reply holds one subject, so its records are used without filtering
			// by gSubjectID.
			Gson gson = new GsonBuilder().create();

			AttendanceDataSubjectWiseModel model = gson.fromJson(
					response.getResponse(),
					AttendanceDataSubjectWiseModel.class);

			List<AttendanceDailyModel> dailyRecords = new ArrayList<AttendanceDailyModel>();
			/**
			 * Store available calenderEventModel date key wise
			 * 
			 */

			TreeMap<Date, List<AttendanceDailyModel>> treeDates = new TreeMap<Date, List<AttendanceDailyModel>>();

			List<AttendanceDailyModel> sublist = new ArrayList<AttendanceDailyModel>();
			Type dailyListType = new TypeToken<ArrayList<AttendanceDailyModel>>() {
			}.getType();
			sublist = gson.fromJson(model.getData(),
					dailyListType);
			dailyRecords.addAll(sublist);

			/**
			 * * Hold All calender days with ColorDrawable Description
			 */
			Map<Date, Drawable> dateToDescription = new TreeMap<Date, Drawable>();

			for (AttendanceDailyModel entry : dailyRecords) {
				Log.e(TAG, entry.getmDate() + " == " + entry.getStatus());

				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy-MM-dd", Locale.ENGLISH);

				Date date = new Date();
				try {
					date = dateFormat.parse(entry.getmDate());
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (!treeDates.containsKey(date)) {
					treeDates.put(date, new ArrayList<AttendanceDailyModel>());
				}
				treeDates.get(date).add(entry);

			}

			/**
			 * Loop count on same date and same event day
			 */
			for (Map.Entry<Date, List<AttendanceDailyModel>> entry1 : treeDates
					.entrySet()) {

				float p = 0, a = 0;

				for (AttendanceDailyModel record : entry1.getValue()) {
					if (record.getStatus().equalsIgnoreCase("P"))
						p++;
					else
						a++;
				}
				// With one subject the divisor is 1, so a day with 1 P and 1 A gives 100 and
				// matches no colour branch, while a day with one record is simply red or green.
				float t = p / 1;
				float percent = t * 100;

				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy-MM-dd", Locale.ENGLISH);
				System.out.println(dateFormat.format(entry1.getKey()) + " = "
						+ p + " == " + a + " == " + percent);
				if (p == 0) {
					ColorDrawable dayColor = new ColorDrawable(Color.RED);
					dateToDescription.put(entry1.getKey(), dayColor);
				} else if (a == 0) {
					ColorDrawable dayColor = new ColorDrawable(Color.GREEN);
					dateToDescription.put(entry1.getKey(), dayColor);
				} else if (percent >= 50 && percent <= 99.99) {
					ColorDrawable dayColor = new ColorDrawable(Color.YELLOW);
					dateToDescription.put(entry1.getKey(), dayColor);
				} else if (percent > 0 && percent < 50) {
					ColorDrawable dayColor = new ColorDrawable(
							Color.parseColor("#FFA500"));
					dateToDescription.put(entry1.getKey(), dayColor);
				}
			}

			Log.e(TAG, treeDates.size() + " -- " + dailyRecords.size());

			/**
			 * Apply calender with days description
			 */
			caldroid.setBackgroundDrawableForDates(dateToDescription);
			caldroid.refreshView();
			
		}

	}
	
	/**
	 * Read attendance response form web service / offline storage
	 * 
	 * @param response
	 *            WSDL webservice response
	 */
	public void handleAttendanceResponse(Response response,
			String apply_on_date) {

		// A failed reply clears the summary and returns before anything is cached or drawn.
		if (!response.isSuccess()) {
			
			resetSummary();

			return;
		}

		apply_on_date.equalsIgnoreCase("");

		if(isCollegeStudent)
		{
			
			try {

				// Caches the raw reply under
				// App_GetStudentAttendanceReport_SubjectWise_month_year_userId, the key the
				// spinner listener and the offline fetch read back; a write failure is only logged
				// and drawing continues.
				ObjectFileStore.writeObjectToFile(Pathshala.getInstance(),
						"App_GetStudentAttendanceReport_SubjectWise" + "_" + selectedMonth + "_"
								+ selectedYear+ "_" + userId, response.getResponse());

			} catch (Exception e2) {
				e2.printStackTrace();
			}
			if(response.isArray())
			{

				Gson gson = new GsonBuilder().create();
				Type collectionType = new TypeToken<ArrayList<AttendanceDataSubjectWiseModel>>() {
				}.getType();
				List<AttendanceDataSubjectWiseModel> list = gson.fromJson(
						response.getResponse(), collectionType);

				Log.e(TAG, list.size() + "");

				List<AttendanceDailyModel> dailyRecords = new ArrayList<AttendanceDailyModel>();
				/**
				 * Store available calenderEventModel date key wise
				 * 
				 */

				TreeMap<Date, List<AttendanceDailyModel>> treeDates = new TreeMap<Date, List<AttendanceDailyModel>>();		
				// Spinner entries are rebuilt from this reply: 'All Subjects' with id 0 first,
				// then one entry per subject in reply order.
				List<SubjectMasterModel> subjects = new ArrayList<SubjectMasterModel>();

				SubjectMasterModel allSubjectsEntry = new SubjectMasterModel();

					allSubjectsEntry.setSubject_Id(0);
					allSubjectsEntry.setSubject("All Subjects");

				subjects.add(allSubjectsEntry);
				for (AttendanceDataSubjectWiseModel model : list) {
					List<AttendanceDailyModel> sublist = new ArrayList<AttendanceDailyModel>();
					Type dailyListType = new TypeToken<ArrayList<AttendanceDailyModel>>() {
					}.getType();
					sublist = gson.fromJson(model.getData(),
							dailyListType);
					dailyRecords.addAll(sublist);
					
					SubjectMasterModel model2 = new SubjectMasterModel();
					model2.setSubject_Id(model.getSubjectId());
					model2.setSubject(model.getSubject());

					subjects.add(model2);
				}
				adapter = new SubjectSpinnerAdapter(getActivity(),
						subjects);

				subject_names.setAdapter(adapter);

				/**
				 * * Hold All calender days with ColorDrawable Description
				 */
				Map<Date, Drawable> dateToDescription = new TreeMap<Date, Drawable>();

				for (AttendanceDailyModel entry : dailyRecords) {

					Log.e(TAG, entry.getmDate() + " == " + entry.getStatus());

					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy-MM-dd", Locale.ENGLISH);

					Date date = new Date();
					try {
						date = dateFormat.parse(entry.getmDate());
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (!treeDates.containsKey(date)) {
						treeDates.put(date, new ArrayList<AttendanceDailyModel>());
					}
					treeDates.get(date).add(entry);

				}

				/**
				 * Loop count on same date and same event day
				 */
				for (Map.Entry<Date, List<AttendanceDailyModel>> entry1 : treeDates
						.entrySet()) {

					float p = 0, a = 0;

					for (AttendanceDailyModel model : entry1.getValue()) {
						if (model.getStatus().equalsIgnoreCase("P"))
							p++;
						else
							a++;
					}
					// Present counts are divided by the subject count; e.g. 2 subjects with 1 P
					// and 1 A on a day gives 50, which is yellow.
					float t = p / list.size();
					float percent = t * 100;

					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy-MM-dd", Locale.ENGLISH);
					System.out.println(dateFormat.format(entry1.getKey()) + " = "
							+ p + " == " + a + " == " + percent);
					if (p == 0) {
						ColorDrawable dayColor = new ColorDrawable(Color.RED);
						dateToDescription.put(entry1.getKey(), dayColor);
					} else if (a == 0) {
						ColorDrawable dayColor = new ColorDrawable(Color.GREEN);
						dateToDescription.put(entry1.getKey(), dayColor);
					} else if (percent >= 50 && percent <= 99.99) {
						ColorDrawable dayColor = new ColorDrawable(Color.YELLOW);
						dateToDescription.put(entry1.getKey(), dayColor);
					} else if (percent > 0 && percent < 50) {
						ColorDrawable dayColor = new ColorDrawable(
								Color.parseColor("#FFA500"));
						dateToDescription.put(entry1.getKey(), dayColor);
					}
				}

				Log.e(TAG, treeDates.size() + " -- " + dailyRecords.size());

				/**
				 * Apply calender with days description
				 */
				caldroid.setBackgroundDrawableForDates(dateToDescription);
				caldroid.refreshView();
			}else{
				// A single-object reply still gets the 'All Subjects' entry plus its one subject,
				// so the spinner keeps the same layout.
				Gson gson = new GsonBuilder().create();

				AttendanceDataSubjectWiseModel model = gson.fromJson(
						response.getResponse(),
						AttendanceDataSubjectWiseModel.class);

				List<AttendanceDailyModel> dailyRecords = new ArrayList<AttendanceDailyModel>();
				/**
				 * Store available calenderEventModel date key wise
				 * 
				 */

				TreeMap<Date, List<AttendanceDailyModel>> treeDates = new TreeMap<Date, List<AttendanceDailyModel>>();		
				List<SubjectMasterModel> subjects = new ArrayList<SubjectMasterModel>();
				
					SubjectMasterModel allSubjectsEntry = new SubjectMasterModel();
				
					allSubjectsEntry.setSubject_Id(0);
					allSubjectsEntry.setSubject("All Subjects");
				
					subjects.add(allSubjectsEntry);
					List<AttendanceDailyModel> sublist = new ArrayList<AttendanceDailyModel>();
					Type dailyListType = new TypeToken<ArrayList<AttendanceDailyModel>>() {
					}.getType();
					sublist = gson.fromJson(model.getData(),
							dailyListType);
					dailyRecords.addAll(sublist);
					
					SubjectMasterModel model2 = new SubjectMasterModel();
					model2.setSubject_Id(model.getSubjectId());
					model2.setSubject(model.getSubject());

					subjects.add(model2);
				
				adapter = new SubjectSpinnerAdapter(getActivity(),
						subjects);

				subject_names.setAdapter(adapter);

				/**
				 * * Hold All calender days with ColorDrawable Description
				 */
				Map<Date, Drawable> dateToDescription = new TreeMap<Date, Drawable>();

				for (AttendanceDailyModel entry : dailyRecords) {

					Log.e(TAG, entry.getmDate() + " == " + entry.getStatus());

					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy-MM-dd", Locale.ENGLISH);

					Date date = new Date();
					try {
						date = dateFormat.parse(entry.getmDate());
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (!treeDates.containsKey(date)) {
						treeDates.put(date, new ArrayList<AttendanceDailyModel>());
					}
					treeDates.get(date).add(entry);

				}

				/**
				 * Loop count on same date and same event day
				 */
				for (Map.Entry<Date, List<AttendanceDailyModel>> entry1 : treeDates
						.entrySet()) {

					float p = 0, a = 0;

					for (AttendanceDailyModel record : entry1.getValue()) {
						if (record.getStatus().equalsIgnoreCase("P"))
							p++;
						else
							a++;
					}
					// Divisor 1 because the reply holds one subject, so percent is 100 times the
					// present count.
					float t = p / 1;
					float percent = t * 100;

					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy-MM-dd", Locale.ENGLISH);
					System.out.println(dateFormat.format(entry1.getKey()) + " = "
							+ p + " == " + a + " == " + percent);
					if (p == 0) {
						ColorDrawable dayColor = new ColorDrawable(Color.RED);
						dateToDescription.put(entry1.getKey(), dayColor);
					} else if (a == 0) {
						ColorDrawable dayColor = new ColorDrawable(Color.GREEN);
						dateToDescription.put(entry1.getKey(), dayColor);
					} else if (percent >= 50 && percent <= 99.99) {
						ColorDrawable dayColor = new ColorDrawable(Color.YELLOW);
						dateToDescription.put(entry1.getKey(), dayColor);
					} else if (percent > 0 && percent < 50) {
						ColorDrawable dayColor = new ColorDrawable(
								Color.parseColor("#FFA500"));
						dateToDescription.put(entry1.getKey(), dayColor);
					}
				}

				Log.e(TAG, treeDates.size() + " -- " + dailyRecords.size());

				/**
				 * Apply calender with days description
				 */
				caldroid.setBackgroundDrawableForDates(dateToDescription);
				caldroid.refreshView();
			}
			
		}else{
			// School reports are only drawn when the reply is a single object; an array reply
			// leaves the cache, calendar and summary untouched.
			if(!response.isArray())
			{

				try {
					// The key ends in facultyUserId, matching the key fetchMonthAttendance reads
					// when offline.
					ObjectFileStore.writeObjectToFile(Pathshala.getInstance(), ""
							+ "App_GetStudentAttendanceReportForClassTeacher" + "_" + selectedMonth + "_"
									+ selectedYear +"_" + facultyUserId , response.getResponse());

				} catch (Exception e2) {
					e2.printStackTrace();
				}

				List<AttendanceReportModel> list = new ArrayList<AttendanceReportModel>();
				Gson gson = new GsonBuilder().create();

				StudentAttendance model = gson.fromJson(
						response.getResponse(),
						StudentAttendance.class);

				Gson gson1 = new GsonBuilder().create();
				Type type = new TypeToken<ArrayList<AttendanceReportModel>>() {
				}.getType();
				// The attendance list arrives as a JSON string inside the reply and is parsed
				// separately.
				list = gson1.fromJson(model.getAttendance(), type);

				float dayCount = 0;
				float totalPresentDays = 0;
				float totalAbsentDays = 0;

				// A missing list leaves the working-day count at 0 and paints no days.
				if (list != null) {
					dayCount = list.size();
				}

				totalPresentDays = model.getTotalPresentDays();

				totalAbsentDays = model.getTotalAbsentDays();

				Map<Date, Drawable> dateToDescription = new HashMap<Date, Drawable>();

				if (list != null) {

					// Every listed day is painted green whatever its status; a date that does not
					// parse is logged and skipped.
					for (AttendanceReportModel dayLogs : list) {
						Log.e(TAG,
								dayLogs.getDate() + " == " + dayLogs.getStatus());

						SimpleDateFormat dateFormat = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.ENGLISH);

						try {
							Date date = dateFormat.parse(dayLogs
									.getDate());

							ColorDrawable green = new ColorDrawable(Color.GREEN);
							dateToDescription.put(date, green);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				}

				caldroid.setBackgroundDrawableForDates(dateToDescription);
				caldroid.refreshView();

				// The summary takes the totals as the service sends them; the working-day count is
				// the number of listed days.
				workingDaysText.setText("Working\nDays\n" + dayCount);
				daysText.setText("Present Days in % " + totalPresentDays + "\n"
						+ "Absent Days in % " + totalAbsentDays );
				percentText.setText(totalPresentDays + "%");

				// The present value is read as a percentage; e.g. 80 becomes 0.8 and the ring
				// sweeps 288 of 360 degrees, green over a red background.
				float percentage = totalPresentDays / 100;

				circleView1.setPercentage(360 * percentage);
				circleView1.setHighlightColor(Color.GREEN);
				circleView1.setSecondaryColor(Color.RED);
				circleView1.invalidate();
			}
		}

	}

	@Override
	public void WSDLStartedRequest() {

	}

	@Override
	public void WSDLEndedRequest() {

	}

	@Override
	public void WSDLREFRESHCOLLING(String value) {

	}

	/**
	 * Closes the dialog, then tries the cached report stored under
	 * App_GetStudentAttendanceReportForClassTeacher_month_year for the selected month; a missing
	 * file throws and is only logged.
	 */
	@Override
	public void WSDLFinishedWithException(Exception exception) {
		try {
			if (progressDialog != null)
				progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			String res = (String) ObjectFileStore.readObjectFromFile(
					Pathshala.getInstance(),
					"App_GetStudentAttendanceReportForClassTeacher" + "_"
							+  selectedMonth + "_" + selectedYear);

			Response response = new Response(
					"App_GetStudentAttendanceReportForClassTeacher",
					res, true);

			handleAttendanceResponse(response, "");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * No internet handler
	 */
	@Override
	public void WSDLNoInternet() {

		// No request was sent, so only the dialog is closed and the calendar keeps what it shows.
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	/**
	 * Loads the month's attendance from the web service, or from the offline
	 * store when there is no connection. Months before the class start date
	 * are skipped.
	 */
	public void fetchMonthAttendance(int month,int year){
		
		// Stays false when the stored start date is empty or does not parse, so in that case
		// nothing is fetched or read.
		boolean isAllowedMonth = false;
		String dateStart = PrefHelper.getString2(Pathshala.getInstance(), "Class_Start_Date", "");
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.ENGLISH);

		try {
			Date date = formatter.parse(dateStart);
			String yearDateFormat = new SimpleDateFormat("yyyy", Locale.ENGLISH).format(date);
			String monthDateFormat = new SimpleDateFormat("MM", Locale.ENGLISH).format(date);
			int selected_month = month;
			int startMonth = Integer.parseInt(monthDateFormat);
			int selectedYrr = year;
			int startYear = Integer.parseInt(yearDateFormat);
			// Both months are 1-based ("MM" parses to 1 to 12); with start month 6, month 7 of the
			// start year is allowed, month 3 of that year is not, and month 3 of any later year is
			// allowed.
			if (selected_month >= startMonth || selectedYrr > startYear) {

				isAllowedMonth = true;

			} else {
				isAllowedMonth = false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(isAllowedMonth)
		{
			// Online, the reply arrives later through WSDLFinished, which draws it and closes the
			// dialog shown here.
			if (new AppHelper(Pathshala.getInstance()).isInternetAvailable()) {
				progressDialog.show();
				if (isCollegeStudent) {
					new Webservice_GetStudentAttendanceReportSubjectWise(AttendanceReportFragment.this,Pathshala.getInstance()).CallWS(userId,Constants.getaschoolid(), month,year);
				}
				else
					new Webservice_App_GetStudentAttendanceReportForClassTeacher(
							AttendanceReportFragment.this,Pathshala.getInstance()).CallWS(facultyUserId, month,year);
				
			} else {
				// Offline, the cached reply for this month, year and user is handled at once; a
				// missing file throws, is logged, and the summary stays as reset.
				try {
					if(!isCollegeStudent)
					{
						String res = (String) ObjectFileStore.readObjectFromFile(
								Pathshala.getInstance(),
								"App_GetStudentAttendanceReportForClassTeacher"
								+ "_" + month + "_" + year+ "_" + facultyUserId );

						Response response = new Response(
								"App_GetStudentAttendanceReportForClassTeacher",
								res, true);

						handleAttendanceResponse(response, "");
					}else
					{
						String res = (String) ObjectFileStore.readObjectFromFile(
								Pathshala.getInstance(),
								"App_GetStudentAttendanceReport_SubjectWise"
								+ "_" + month + "_" + year+ "_" + userId );

						Response response = new Response(
								"App_GetStudentAttendanceReport_SubjectWise",
								res, true);

						handleAttendanceResponse(response, "");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Summary texts, filled by handleAttendanceResponse for school users and set to N/A by
	 * resetSummary.
	 */
	TextView percentText,daysText,workingDaysText;
	
	/**
	 * circleView2 and circleView3 are only reset to zero in the shown code; circleView3 is also
	 * hidden in onCreateView.
	 */
	Circle circleView2;
	Circle circleView3;
	
	/**
	 * Sets the texts to N/A and empties all three rings on a grey background; it runs before each
	 * month fetch and on a failed reply, so the previous month's figures are cleared.
	 */
	public void resetSummary() {
		workingDaysText.setText("Working\nDays\n" + "N/A");
		percentText.setText("N/A");
		daysText.setText("Present Days-N/A" +"\n"
		+ "Absent Days-N/A");
		circleView1.setPercentage(0f);
		circleView1.setSecondaryColor(Color.parseColor("#76787a"));
		circleView1.invalidate();
		
		circleView2.setPercentage(0f);
		circleView2.setSecondaryColor(Color.parseColor("#76787a"));
		circleView2.invalidate();
		
		circleView3.setPercentage(0f);
		circleView3.setSecondaryColor(Color.parseColor("#76787a"));
		circleView3.invalidate();
		
		PathshalaDbHelper db = PathshalaDbHelper.getInstance(Pathshala.getInstance());
		
	}
	
	TextView classText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		 // Every view lookup below needs this inflated layout, so it comes first.
		 rootView = inflater.inflate(R.layout.fragment_my_class_student_attendance_report, container, false);
		 
		 
		 	circleView1 = (Circle) rootView.findViewById(R.id.circleView1);
			circleView2 = (Circle) rootView.findViewById(R.id.circleView2);
			circleView3 = (Circle) rootView.findViewById(R.id.circleView3);
			
			circleView3.setVisibility(View.INVISIBLE);
				
				
				// The college flag is stored per user, so userId must be read before it.
				userId = PrefHelper.getInt2(Pathshala.getInstance(),
						"USER_ID", 0);

				isCollegeStudent = PrefHelper.getBoolean2(
						Pathshala.getInstance(),"Is_College_Student_"+userId,
						false);
				
				facultyUserId = PrefHelper.getInt2(Pathshala.getInstance(),
						"FACULTY_USER_ID", 0);
				MaterialDialog.Builder dl = new MaterialDialog.Builder(
						getActivity());

				dl.content(Pathshala
						.getInstance()
						.getString(R.string.loading_please_wait_label));
				dl.progress(true, 0);

				dl.cancelable(true);

				progressDialog = dl.build();
				
				percentText = (TextView) rootView.findViewById(R.id.txtabsent_);
				daysText = (TextView) rootView.findViewById(R.id.txtpresent);
				workingDaysText = (TextView) rootView.findViewById(R.id.txttotal);
				classText = (TextView) rootView.findViewById(R.id.txtclass);
				

				PathshalaDbHelper db = PathshalaDbHelper.getInstance(Pathshala.getInstance());
				
				// The class title comes from the faculty record's class id joined with
				// facultyUserId; it fills classText.
				FacultyMasterModel facultyMasterModel = db.getFacultyMasterModel().getFacultyDetails(db.getReadableDatabase(), String.valueOf(facultyUserId));

				ClassMasterModel classMasterModel = db.getClassMasterModel().getClassDetails(db.getReadableDatabase(),
						facultyMasterModel.getClass_Id(), facultyUserId);
				
				db.getDivisionMasterModel().getDivisions(db.getReadableDatabase(),
						facultyMasterModel.getClass_Id(), facultyUserId);
				

				classText.setText(Pathshala.getInstance().getString(R.string.class_label_admin)
						+ " " + classMasterModel.getClass_title());
				
				
				subject_names = (Spinner) rootView.findViewById(R.id.subject_names);
				
				subject_names.setPadding(5,5,5,5);
				
				// College users get the subject spinner with only 'All Subjects' until a report
				// arrives, and the summary footer is hidden; school users get the footer and no
				// spinner.
				if (isCollegeStudent) {
					subject_names.setVisibility(View.VISIBLE);
					
					List<SubjectMasterModel> subjects = new ArrayList<SubjectMasterModel>();
					
						SubjectMasterModel allSubjectsEntry = new SubjectMasterModel();
					
						allSubjectsEntry.setSubject_Id(0);
						allSubjectsEntry.setSubject("All Subjects");
					
						subjects.add(allSubjectsEntry);

					adapter = new SubjectSpinnerAdapter(getActivity(), subjects);

					subject_names.setAdapter(adapter);
					
					rootView.findViewById(R.id.footer)
					.setVisibility(View.GONE);
				} else {
					subject_names.setVisibility(View.GONE);
					rootView.findViewById(R.id.footer)
							.setVisibility(View.VISIBLE);
				}

				  subject_names.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

							// Position 0 is 'All Subjects'; both branches re-read the cached
							// college report for selectedMonth and selectedYear, so a selection
							// never triggers a network call, and a missing cache file is only
							// logged.
							if(position ==0)
							{
								try {
									String res = (String) ObjectFileStore
											.readObjectFromFile(
													Pathshala.getInstance(),
													"App_GetStudentAttendanceReport_SubjectWise"
													+ "_" + selectedMonth
													+ "_" + selectedYear
													+ "_" + userId);

									Response response = new Response(
											"App_GetStudentAttendanceReport_SubjectWise",
											res, true);

									applySubjectAttendance(response,0);
	
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else{
								// Later positions pass the chosen subject's id, which
								// applySubjectAttendance matches against each subject in the
								// cached reply.
								if (parentView.getItemAtPosition(position) instanceof SubjectMasterModel) {
									SubjectMasterModel selectedSubject = (SubjectMasterModel) parentView
											.getItemAtPosition(position);
									
									try {
										String res = (String) ObjectFileStore
												.readObjectFromFile(
														Pathshala.getInstance(),
														"App_GetStudentAttendanceReport_SubjectWise"
														+ "_" + selectedMonth
														+ "_" + selectedYear
														+ "_" + userId);

										Response response = new Response(
												"App_GetStudentAttendanceReport_SubjectWise",
												res, true);

										applySubjectAttendance(response,selectedSubject.getSubject_Id());
		
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parentView) {
						}

					});

				 // Created here so the handlers and listeners below can colour, move and refresh
				 // it.
				 caldroid = new KeptCaldroidFragment();
				 // After a configuration change the calendar restores the state saved in
				 // onSaveInstanceState; otherwise it opens on the current month with swiping on.
				 if (savedInstanceState != null) {
						caldroid.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
				 } else {
						Bundle args = new Bundle();
						Calendar cal = Calendar.getInstance();
						// Calendar.MONTH is 0-based while Caldroid's month argument is 1-based,
						// hence the +1.
						args.putInt("month", cal.get(Calendar.MONTH) + 1);
						args.putInt("year", cal.get(Calendar.YEAR));
						args.putBoolean("enableSwipe", true);
						args.putBoolean("sixWeeksInCalendar", false);
						args.putBoolean("enableClickOnDisabledDates", false);

						caldroid.setArguments(args);
				 }
				 try {

						Date firstDate = new Date();
						Calendar today = Calendar.getInstance();
						dateFormat.format(firstDate);
						today.setTime(firstDate);
						
						
						Date sunday =null;
						List<Date> listOfsunday = new ArrayList<Date>();
						List<CalendarEvents> calendarEventlist = db.getCalendarEventTable().getEventsByStudentId(userId);
						Calendar mycal = Calendar.getInstance();
					    mycal.set(Calendar.DAY_OF_MONTH, 1);    
					    int month = mycal.get(Calendar.MONTH);
					       
					    // Same week-off rule as in WSDLFinished: the second event's weekOffs picks
					    // weekends, nothing, or Sundays only, for the current system month.
					    if(calendarEventlist.size() > 1 && calendarEventlist.get(1).getWeekOffs() != null){
					    
					    if(calendarEventlist.get(1).getWeekOffs().equals("Saturday")){


					    do 
					    {
					        int day = mycal.get(Calendar.DAY_OF_WEEK);
					        if(day == Calendar.SATURDAY || day== Calendar.SUNDAY){ // Saturday or Sunday
					            sunday = mycal.getTime();
					            
					            listOfsunday.add(sunday);
					        }
					        mycal.add(Calendar.DATE, 1);        
					    }
					    while (mycal.get(Calendar.MONTH)==month);
					    }
					    }else{
					    	do 
						    {
						        int day = mycal.get(Calendar.DAY_OF_WEEK);
						        if(day == Calendar.SUNDAY){ // Sunday
						            sunday = mycal.getTime();
						            
						            listOfsunday.add(sunday);
						        }
						        mycal.add(Calendar.DATE, 1);        
						    }
						    while (mycal.get(Calendar.MONTH)==month);
					    }
					         
					    
					SimpleDateFormat sdf = new SimpleDateFormat("EEE M/d/yyyy");

					SimpleDateFormat simpleDate = new SimpleDateFormat(
							"yyyy-MM-dd", Locale.ENGLISH);
		List<Date> listOfBlueDates = new ArrayList<Date>();
					
					// Each off day gets the off_days colour; any failure in the scan is caught
					// below and only logged.
					for (Date drawableDate : listOfsunday) {

							// TO set the background color
								ColorDrawable blue = new ColorDrawable(
										ContextCompat.getColor(getContext(), R.color.off_days));
								caldroid.setBackgroundDrawableForDate(blue, drawableDate);
								caldroid.setTextColorForDate(R.color.white, drawableDate);
					}
					} catch (Exception e) {
						e.printStackTrace();
					}

				FragmentManager manager = getActivity()
						.getSupportFragmentManager();
				int id = PrefHelper.getInt2(Pathshala.getInstance(),"USER_ID", 0);
				 FragmentTransaction ft = manager.beginTransaction();
				 // Places the calendar into the calendar1 container; commit schedules the change
				 // instead of running it at once.
				 ft.replace(R.id.calendar1, caldroid);
				 ft.commit();

				
				try {
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.ENGLISH);
					String dateStart = PrefHelper.getString2(Pathshala.getInstance(), "Class_Start_Date", "");
					// An empty or unparseable start date throws ParseException, so the calendar
					// stays on its initial month.
					Date d = formatter.parse(dateStart);
					
					caldroid.moveToDate(d);
					 Date firstDate = new Date();
						Calendar today = Calendar.getInstance();
						dateFormat.format(firstDate);
						today.setTime(firstDate);
				
					
				} catch (ParseException e) {
					e.printStackTrace();
				}

				caldroid.refreshView();

				// Setup listener
				final CaldroidListener listener = new CaldroidListener() {

					@Override
					public void onLongClickDate(Date date, View view) {
						super.onLongClickDate(date, view);

					}

					@Override
					public void onSelectDate(Date date, View view) {

						SimpleDateFormat dateFormat = new SimpleDateFormat(
								"yyyy-MM-dd");
					}

					// Runs when the user pages the calendar: clears the summary, records the month
					// for cache keys and the spinner, fetches it, then marks that month's off
					// days.
					@Override
					public void onChangeMonth(final int month, final int year) {
						super.onChangeMonth(month, year);
						
						resetSummary();
						selectedMonth = month;
						selectedYear = year;

						fetchMonthAttendance(month, year);
							
							List<Date> listOfsunday = new ArrayList<Date>();
							// Uses the USER_ID captured in onCreateView and the same week-off rule
							// as the startup scan, but here for the paged month.
							List<CalendarEvents> calendarEventlist = db.getCalendarEventTable().getEventsByStudentId(id);
							// month is 1-based here, GregorianCalendar months are 0-based
							GregorianCalendar cal = new GregorianCalendar(year,month - 1, 1);
							if(calendarEventlist.size() > 1 && calendarEventlist.get(1).getWeekOffs() != null){
								
							if(calendarEventlist.get(1).getWeekOffs().equals("Saturday")){
							
							do {
							    if(cal.get(GregorianCalendar.DAY_OF_WEEK) == GregorianCalendar.SUNDAY || 
							    		cal.get(GregorianCalendar.DAY_OF_WEEK) == GregorianCalendar.SATURDAY) {
							    	listOfsunday.add(cal.getTime());

							   }

							    // Steps one day at a time until the month changes, so each day of
							    // the paged month is checked once.
							    cal.add(GregorianCalendar.DAY_OF_YEAR, 1);
							} while(cal.get(GregorianCalendar.MONTH) == month - 1);
							}
							}else{
								
								do {
								    if(cal.get(GregorianCalendar.DAY_OF_WEEK) == GregorianCalendar.SUNDAY) {
								    	listOfsunday.add(cal.getTime());

								   }

								    cal.add(GregorianCalendar.DAY_OF_YEAR, 1);
								} while(cal.get(GregorianCalendar.MONTH) == month - 1);
							}
							
							for (Date drawableDate : listOfsunday) {

									// TO set the background color
										ColorDrawable blue = new ColorDrawable(
												ContextCompat.getColor(getContext(), R.color.off_days));
										caldroid.setBackgroundDrawableForDate(blue, drawableDate);
										caldroid.setTextColorForDate(R.color.white, drawableDate);
							}
					}

					@Override
					public void onCaldroidViewCreated() {
						super.onCaldroidViewCreated();

					}
				};

				// Setup Caldroid
				caldroid.setCaldroidListener(listener);

				
				// Requests the current month at startup, with the same 1-based month the calendar
				// opened on.
				Calendar cal = Calendar.getInstance();
				int month = cal.get(Calendar.MONTH) + 1;
				int year = cal.get(Calendar.YEAR);

				selectedMonth = month;
				selectedYear = year;

				// The summary is cleared before the fetch, so a report read from the cache
				// synchronously stays drawn.
				resetSummary();
				fetchMonthAttendance(month, year);

				// Online, the class start date is requested, and its reply stores the date for
				// month checks and moves the calendar; offline, a cached school report for the
				// current month is tried under a key without a user id.
				if (new AppHelper(Pathshala.getInstance()).isInternetAvailable()) 
					new Webservice_App_GetClassStartDetailsByStudentId(AttendanceReportFragment.this, Pathshala.getInstance()).CallWS(userId);
				
				else 
				{
					try {
						String res = (String) ObjectFileStore.readObjectFromFile(
								Pathshala.getInstance(),
								"App_GetStudentAttendanceReportForClassTeacher"
								+ "_" + selectedMonth + "_"
										+ selectedYear);

						Response response = new Response(
								"App_GetStudentAttendanceReportForClassTeacher",
								res);

						handleAttendanceResponse(response, "");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
		return rootView;
	}

	/**
	 * Saves the calendar's state under the key onCreateView restores from after a configuration
	 * change.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (caldroid != null) {
			caldroid.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
		}
	}

}
