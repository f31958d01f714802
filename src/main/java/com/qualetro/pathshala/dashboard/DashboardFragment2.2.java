package com.qualetro.pathshala.dashboard;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.beanclasses.CalendarEvents;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_ClassMasterBySchoolId;
import com.qualetro.pathshala.wsdl.Webservice_GetStudentAndValidateDetails;
import com.qualetro.pathshala.wsdl.Webservice_GetStudentAppMenuBySchoolId;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Dashboard fragment: loads the stored profile, stores calendar responses,
 * refreshes the dashboard and asks whether to refresh data.
 */
public class DashboardFragment2 extends Fragment implements WSDLEventInterface,
		StatusCallback {

	ListView listView;
	DashboardAdapter gridAdapter;
	View rootView;
	ImageView imageView;
	ImageView iconView;
	String schoolId;
	JSONObject menuJson;
	boolean isFaculty = false;
	ProgressDialog progressDialog;
	FacultyMasterModel facultyModel;


	/**
	 * Dismisses both dialogs because a failed call may come from loadProfile, which uses
	 * loadingDialog, or from refreshDashboard, which uses progressDialog.
	 */
	@Override
	public void WSDLFinishedWithException(Exception e) {
		if(loadingDialog!=null)loadingDialog.dismiss();
		if(progressDialog!=null)progressDialog.dismiss();
	}

	@Override
	public void WSDLNoInternet() {

		// Only loadingDialog is dismissed here, so a progressDialog shown by refreshDashboard
		// stays on screen when there is no connection.
		if(loadingDialog!=null)loadingDialog.dismiss();
	}

	ProgressDialog loadingDialog;

	/**
	 * The login response, password and school code are all read under keys ending in the given
	 * user_id, so each must have been stored under that same id.
	 */
	public void loadProfile(int user_id){

		// The dialog is built and made non-cancelable but not shown in this method; it is only
		// dismissed here on failure or by the callbacks.
		loadingDialog = new ProgressDialog(getActivity());
		loadingDialog.setMessage(Pathshala.getInstance().getString(R.string.loading_please_wait_label));
		loadingDialog.setCancelable(false);
		String email = "";
		String encodedPass = "";
		String decodedPass = "";
		String schoolCode = "";
		try {

			String profileString = (String) ObjectFileStore.readObjectFromFile(
					Pathshala.getInstance(),
					"Login_Response_" + user_id);

			AppLogger.logError("PROFILE",profileString);

			// A response wrapped in a "Table" object is unwrapped first, so the fields below are
			// read from the inner object in either shape.
			JSONObject jsonObject = new JSONObject(profileString);
			if(jsonObject.has("Table"))
				jsonObject = jsonObject.getJSONObject("Table");

			// The email stays empty unless the profile is a Student with a Student_Id, so other
			// user types call the service with an empty email.
			if(jsonObject.has("UserType"))
				if(jsonObject.getString("UserType").equals("Student"))
					if(jsonObject.has("Student_Id"))
						email = jsonObject.getString("UserName");

			encodedPass = (String) ObjectFileStore.readObjectFromFile(
					Pathshala.getInstance(),
					"Password_" + user_id);

			// The decrypt call is passed the same "Password_" key the file was read under, so the
			// stored name and the key it is given must stay in step.
			decodedPass = CryptoUtils.decryptPayload(encodedPass,
					"Password_" + user_id);

			schoolCode = PrefHelper.getString2(Pathshala.getInstance(),
					"School_Code_" + user_id, "");

			Webservice_GetStudentAndValidateDetails service = new Webservice_GetStudentAndValidateDetails(
					DashboardFragment2.this,getActivity());
			service.CallWS(schoolCode, email, decodedPass, 2);

		}catch (final Exception e){
			if(loadingDialog!=null)loadingDialog.dismiss();
			e.printStackTrace();
		}
	}

	/**
	 * Type "S" reads the student-shaped SOAP response; any other value takes the employee-shaped
	 * path. A null type throws and is swallowed by the outer catch.
	 */
	public void handleCalendarResponse(String response, int user_id, String type){
		try {

			if (type.equals("S")) {
				JSONObject calendarJsonObject = new JSONObject(response).getJSONObject("soap:Envelope")
						.getJSONObject("soap:Body")
						.getJSONObject("GetCalendarEventByStudentIdResponse")
						.getJSONObject("GetCalendarEventByStudentIdResult").getJSONObject("diffgr:diffgram");
				if (calendarJsonObject.getJSONObject("NewDataSet") != null) {
					JSONObject newDataSet = calendarJsonObject.getJSONObject("NewDataSet");
					try {
						// The raw dataset is saved under the id stored in preferences, not the
						// user_id argument, so the file and the database rows can be keyed to
						// different users if the two differ.
						int userLoginId = PrefHelper.getInt2(Pathshala.getInstance(),
								"USER_ID", 0);

						ObjectFileStore.writeObjectToFile(Pathshala.getInstance(),
								"Calendar_Response_" +
										userLoginId,
								calendarJsonObject.getJSONObject("NewDataSet").toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					List<CalendarEvents> mCalendarEventsList = new ArrayList<CalendarEvents>();
					// A single event arrives as a JSONObject rather than an array; that case is
					// read and dropped, so it never reaches the database and the updated flag is
					// not set.
					if (newDataSet.get("Table") instanceof JSONObject) {
						newDataSet.getJSONObject("Table");
					} else if (newDataSet.get("Table") instanceof JSONArray) {
						JSONArray table = newDataSet.getJSONArray("Table");
						Type listType = new TypeToken<ArrayList<CalendarEvents>>() {}.getType();
						GsonBuilder builder = new GsonBuilder();
						Gson gson = builder.create();
						mCalendarEventsList = gson.fromJson(table.toString(), listType);


						// Old rows are deleted only when the new list is non-empty, so an empty
						// array keeps the previous events in place.
						if (mCalendarEventsList.size() > 0) {
							PathshalaDbHelper helper = new PathshalaDbHelper(Pathshala
									.getInstance());
							helper.getSettingsTable().deleteCalendarEvents(user_id);
							helper.getSettingsTable().insertCalendarEvents(mCalendarEventsList, user_id);
							helper.onTablesCreated();
						}

						for (CalendarEvents e : mCalendarEventsList) {
							// Each reminder time is start date minus remindbeforedays at 07:00:00,
							// e.g. start 2024-05-10 with 2 days gives 2024-05-08 07:00:00. The
							// result is not used after it is computed, and a start date that does
							// not parse aborts the rest of the handling.
							if (e.isReminder()) {
								Calendar calendar = Calendar.getInstance();
								SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
										Locale.ENGLISH);
								calendar.setTime(format.parse(e
										.getStart_date()));
								calendar.add(Calendar.DATE,
										-e.getRemindbeforedays());
								calendar.set(Calendar.HOUR_OF_DAY, 07);
								calendar.set(Calendar.MINUTE, 00);
								calendar.set(Calendar.SECOND, 00);
							}
						}

						// The flag is set even when the array was empty and nothing was stored.
						PrefHelper.putBoolean2(Pathshala.getInstance(),
								"Is_Calendar_Updated_" + user_id,
								true);
					}
				}
			}else{
				JSONObject calendarJsonObject = new JSONObject(response).getJSONObject("soap:Envelope")
						.getJSONObject("soap:Body")
						.getJSONObject("GetCalendarEventByEmpIdResponse")
						.getJSONObject("GetCalendarEventByEmpIdResult").getJSONObject("diffgr:diffgram");
				if (calendarJsonObject.getJSONObject("NewDataSet") != null) {
					JSONObject newDataSet = calendarJsonObject.getJSONObject("NewDataSet");
					try {
						int userLoginId = PrefHelper.getInt2(Pathshala.getInstance(),
								"USER_ID", 0);

						ObjectFileStore.writeObjectToFile(Pathshala.getInstance(),
								"Calendar_Response_" +
										userLoginId,
								calendarJsonObject.getJSONObject("NewDataSet").toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					List<CalendarEvents> mCalendarEventsList = new ArrayList<CalendarEvents>();
					if (newDataSet.get("Table") instanceof JSONObject) {
						newDataSet.getJSONObject("Table");
					} else if (newDataSet.get("Table") instanceof JSONArray) {
						JSONArray table = newDataSet.getJSONArray("Table");
						Type listType = new TypeToken<ArrayList<CalendarEvents>>() {}.getType();
						GsonBuilder builder = new GsonBuilder();
						Gson gson = builder.create();
						mCalendarEventsList = gson.fromJson(table.toString(), listType);

						if (mCalendarEventsList.size() > 0) {
							PathshalaDbHelper helper = new PathshalaDbHelper(Pathshala
									.getInstance());
							helper.getSettingsTable().deleteCalendarEvents(user_id);
							helper.getSettingsTable().insertCalendarEvents(mCalendarEventsList, user_id);
							helper.onTablesCreated();
						}

						for (CalendarEvents e : mCalendarEventsList) {
							if (e.isReminder()) {
								Calendar calendar = Calendar.getInstance();
								SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
										Locale.ENGLISH);
								calendar.setTime(format.parse(e
										.getStart_date()));
								calendar.add(Calendar.DATE,
										-e.getRemindbeforedays());
								calendar.set(Calendar.HOUR_OF_DAY, 07);
								calendar.set(Calendar.MINUTE, 00);
								calendar.set(Calendar.SECOND, 00);
							}
						}

						PrefHelper.putBoolean2(Pathshala.getInstance(),
								"Is_Calendar_Updated_" + user_id,
								true);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void refreshDashboard(){
		if (new AppHelper(Pathshala.getInstance()).isAnyNetworkConnected()) {

			try {
				// progressDialog must already be built before this call; if it is null, the
				// exception is caught and no request is sent.
				progressDialog.show();
				if(isFaculty){
					Webservice_ClassMasterBySchoolId service;
					service = new Webservice_ClassMasterBySchoolId(
							this,getActivity());
					// Requires facultyModel to be set whenever isFaculty is true.
					service.CallWS(schoolId,facultyModel.getFacultyId());
				}else{
					int userLoginId = PrefHelper.getInt2(Pathshala.getInstance(),
							"USER_ID", 0);

					Webservice_GetStudentAppMenuBySchoolId service = new Webservice_GetStudentAppMenuBySchoolId(
							DashboardFragment2.this,getActivity());
					service.CallWS(Constants.getaschoolid(), "S",
							userLoginId);
				}

			}catch (final Exception e){
				e.printStackTrace();
			}

		}
	}

	public void refreshOnLaunch() {
		// The launch flag is cleared before the question is shown, so a dialog that is dismissed
		// without an answer still counts as handled.
		PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("isAppOpen"
				,false).commit();
		AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
		alert.setTitle(Pathshala.getInstance().getString(R.string.Update_data));
		alert.setMessage(Pathshala.getInstance().getString(R.string.Update_data_message));
		alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if (new AppHelper(Pathshala.getInstance()).isAnyNetworkConnected()) {
					try{
						refreshDashboard();
						// RefreshData is cleared only when a network is present. Without one, YES
						// changes nothing and the flag keeps its earlier value.
						PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("RefreshData",false).commit();
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
		});
		alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("RefreshData",true).commit();
				dialog.cancel();
			}
		});
		alert.show();
	}
}
