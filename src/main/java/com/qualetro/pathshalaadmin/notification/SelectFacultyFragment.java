/*
 * Lets an administrator pick which staff members receive a notification or SMS, then hands that
 * choice to SendNotificationFragment through the hosting BaseActivityAdmin. onCreateView reads the
 * department title, department id and SMS flag from the fragment arguments, wires the All/Selected
 * radio buttons and the search button, and, when a network is available, requests the school's
 * faculty masters. WSDLFinished stores each web-service response encrypted in a file and inserts
 * the parsed records into the local admin database on background threads. Choosing "Selected"
 * reads that local faculty table back into the list, so the list shows whatever rows are already
 * stored.
 */
package com.qualetro.pathshalaadmin.notification;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.FileObjectStore;
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshalaadmin.adapters.FacultyListAdapter2;
import com.qualetro.pathshalaadmin.beans.AdminMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.AllStudentsMasterBySchoolIdModelAdmin;
import com.qualetro.pathshalaadmin.beans.FacultyMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.ResponseAdmin;
import com.qualetro.pathshalaadmin.beans.SendNotificationsModelAdmin;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.pathshalaadmin.crypto.CryptoUtils;
import com.qualetro.pathshalaadmin.webservice.FacultyMasterRequest;
import com.qualetro.sums.R;
import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Receives web-service callbacks through WSDLEventInterface; only WSDLFinished does any work, and
 * the other callbacks are left empty.
 */
public class SelectFacultyFragment extends Fragment implements WSDLEventInterface {
	private static transient String TAG = SelectFacultyFragment.class
			.getSimpleName();

	Button searchButton;
	TextView notificationData, noDataText;
	AwesomeValidation validation;
	FacultyListAdapter2 adapter;
	EditText messageField;
	MaterialDialog progressDialog;
	AdminMasterModelAdmin adminMaster;
	public View rootView;
	RadioButton allRadio, selectedRadio;
	private RecyclerView recyclerView;
	private RelativeLayout selectionLayout;

	int selectedDept, selectedDivision;
	List<FacultyMasterModelAdmin> facultyList = new ArrayList<>();

	/**
	 * selectedStudents holds either "All" or "Selected", and the search button compares it exactly
	 * with "All" to decide whether selected ids are passed on.
	 */
	String studentJson = "0", deptTitle = "Teachers", divTitle = "N/A",
			selectedStudents = "All";
	/**
	 * deptId and divisionId are copied from selectedDept and selectedDivision in onCreateView;
	 * deptId filters the local faculty query and also names the student cache file.
	 */
	int deptId = 0, divisionId = 0;
	boolean smsEnabled = false;

	/**
	 * Stores the arguments under the same keys onCreateView reads back; divTitle,
	 * selectedDivision, selectedStudents, allStudents and studentList are also read there but
	 * never set here, so their defaults apply.
	 */
	public static SelectFacultyFragment newInstance(String deptTitle,
			int selectedDept, boolean isSMS) {
		SelectFacultyFragment fragment = new SelectFacultyFragment();
		Bundle bundle = new Bundle();
		bundle.putString("deptTitle", deptTitle);
		bundle.putInt("selectedDept", selectedDept);
		bundle.putBoolean("isSMS", isSMS);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.activity_select_students_admin, container,
				false);

		notificationData = rootView.findViewById(R.id.notification_data);
		searchButton = rootView.findViewById(R.id.btnsearch);
		allRadio = rootView.findViewById(R.id.radioall);
		selectedRadio = rootView.findViewById(R.id.radioselected);
		recyclerView = rootView.findViewById(R.id.student_list);
		selectionLayout = rootView.findViewById(R.id.relativeLayout1);
		noDataText = rootView.findViewById(R.id.TxtNoData);

		LinearLayoutManager mLayoutManager = new LinearLayoutManager(
				Pathshala.getInstance());
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		searchButton.setEnabled(true);

		validation = new AwesomeValidation(ValidationStyle.COLORATION);
		// Any text containing at least one non-whitespace character matches, because the leading
		// \s* may also cross newlines; empty or whitespace-only text fails.
		validation.addValidation(messageField, "(?m)^\\s*\\S+[\\s\\S]*$",
				getString(R.string.pls_type_message_label_admin));

		smsEnabled = getArguments().getBoolean("isSMS", false);

		if (getArguments().getString("deptTitle", null) != null) {
			deptTitle = getArguments().getString("deptTitle");
			notificationData.setText(getResources().getString(
					R.string.dept_label_admin)
					+ " :- " + deptTitle);
		}

		if (getArguments().getString("divTitle", null) != null) {
			divTitle = getArguments().getString("divTitle");
		}

		if (getArguments().getString("selectedStudents", null) != null) {
			selectedStudents = getArguments().getString("selectedStudents");
		}

		selectedDept = getArguments().getInt("selectedDept", 0);
		deptId = selectedDept;
		// A department id of zero or less, which is also the default when the argument is missing,
		// locks both radios with "All" checked, so the whole staff is targeted.
		if (selectedDept <= 0) {
			allRadio.setEnabled(false);
			selectedRadio.setEnabled(false);
			allRadio.setChecked(true);
		}

		selectedDivision = getArguments().getInt("selectedDivision", 0);
		divisionId = selectedDivision;

		// An allStudents value of 0 (the default) yields a fixed placeholder JSON; otherwise each
		// id in studentList becomes one SendNotificationsModelAdmin, for example ids {4, 9} give a
		// two-element JSON array serialised by Gson.
		if (getArguments().getInt("allStudents", 0) == 0) {
			Log.e(TAG, "" + getArguments().getInt("allStudents", 0));
			studentJson = "0";
			studentJson = "[{StudentId:0}]";
			if (studentJson.equals("0")) {

			}
		} else {
			if (getArguments().getIntArray("studentList") != null) {
				Log.e(TAG, ""
						+ getArguments().getIntArray("studentList").length);

				int[] studentArray = getArguments().getIntArray("studentList");

				List<SendNotificationsModelAdmin> stList = new ArrayList<>();
				for (int i = 0; i < studentArray.length; i++) {
					SendNotificationsModelAdmin st = new SendNotificationsModelAdmin();
					st.setStudentId(studentArray[i]);
					stList.add(st);
				}

				Type stListType = new com.google.common.reflect.TypeToken<List<SendNotificationsModelAdmin>>() {
				}.getType();
				studentJson = new GsonBuilder().create().toJson(stList,
						stListType);

				Log.e(TAG, studentJson);
			}
		}
		// If the login model or its active year cannot be read, the exception is printed and the
		// header keeps its layout text rather than ending view creation.
		try {
			adminMaster = Pathshala.getInstance().getAdminLoginModel();
			((TextView) rootView.findViewById(R.id.current_year))
					.setText(getResources().getString(
							R.string.send_Employee_notification_admin)
							+ " [ "
							+ adminMaster.getActive_Year()
							+ " ]");
			;
		} catch (Exception e) {
			e.printStackTrace();
		}

		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// count 0 means all staff and 1 means an explicit selection; the arrays start as
				// single zero entries so the all-staff path still passes non-empty arrays.
				int count = 0;
				int[] studentList = { 0 };
				long[] guardianMobile = { 0 };
				long[] motherMobile = { 0 };
				Intent intent = new Intent(getActivity(),
						SendNotificationFragment.class);
				intent.putExtra("deptTitle", deptTitle);
				intent.putExtra("divTitle", divTitle);
				intent.putExtra("selectedDept", selectedDept);
				intent.putExtra("selectedDivision", selectedDivision);
				intent.putExtra("selectedStudents", selectedStudents);
				intent.putExtra("isSMS", smsEnabled);
				if (selectedStudents.equals("All")) {
					intent.putExtra("allStudents", 0);
					count = 0;
				} else {

					// Copies the adapter's selected ids in the order its collection iterates them,
					// for example a selection of {12, 7} could give studentList [12, 7].
					studentList = new int[adapter.getSelectedIds().size()];
					Iterator iterator = adapter.getSelectedIds().iterator();
					for (int i = 0; i < studentList.length; i++) {
						studentList[i] = (Integer) iterator.next();
					}

					List<FacultyMasterModelAdmin> list = adapter.getSelectedFaculty();
					guardianMobile = new long[list.size()];
					motherMobile = new long[list.size()];
					// Each selected staff member's present mobile goes into the same index as that
					// member in getSelectedFaculty; a zero mobile stays zero, and motherMobile
					// remains all zeros of the same length.
					for (int i = 0; i < list.size(); i++) {
						if (!(list.get(i).getPresent_Mobile() == 0)) {
							guardianMobile[i] = list.get(i).getPresent_Mobile();
						} else {
							guardianMobile[i] = 0;
						}
					}
					Log.e(TAG, "" + studentList);
					intent.putExtra("studentList", studentList);
					intent.putExtra("FatherMobile", guardianMobile);
					intent.putExtra("MotherMobile", (boolean) false);
					count = 1;
				}
				// With an explicit selection, an empty id array shows a toast and does not
				// navigate; the all-staff path always navigates.
				if (count > 0) {
					if (studentList.length > 0) {
						showFragment(SendNotificationFragment.newInstance(
								deptTitle, divTitle, deptId,
								divisionId, selectedStudents,
								smsEnabled, count, studentList, guardianMobile,
								motherMobile, false, false));
					} else {
						Toast.makeText(Pathshala.getInstance(),
								"Please Choose at least 1 Staff from List",
								Toast.LENGTH_LONG).show();
					}
				} else {
					showFragment(SendNotificationFragment.newInstance(
							deptTitle, divTitle, deptId,
							divisionId, selectedStudents,
							smsEnabled, count, studentList, guardianMobile,
							motherMobile, false, false));
				}
			}
		});

		// Choosing "All" only hides the selection list; the adapter is not cleared, and choosing
		// "Selected" later builds a new one.
		allRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isChecked = ((RadioButton) v).isChecked();
				if (isChecked) {
					selectedStudents = "All";
					selectionLayout.setVisibility(View.GONE);
				}
			}
		});

		// Each time "Selected" is chosen, the adapter is rebuilt from the local faculty table
		// filtered by school id and deptId, so any earlier ticks are lost.
		selectedRadio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isChecked = ((RadioButton) v).isChecked();
				if (isChecked) {

					selectionLayout.setVisibility(View.VISIBLE);
					selectedStudents = "Selected";

					AdminDatabaseHelper dbHelper = new AdminDatabaseHelper(
							Pathshala.getInstance());
					int staffstatus = divisionId;
					facultyList = dbHelper.getFacultyMaster().getFacultyList(dbHelper.getWritableDatabase(), adminMaster.getSchool_Id(), deptId);
					if (facultyList.size() == 0) {
						noDataText.setVisibility(View.VISIBLE);
					} else {
						noDataText.setVisibility(View.GONE);
					}
					adapter = new FacultyListAdapter2(getContext(), facultyList,
							smsEnabled);
					LinearLayoutManager mLayoutManager = new LinearLayoutManager(
							Pathshala.getInstance());
					recyclerView.setLayoutManager(mLayoutManager);
					recyclerView
							.setItemAnimator(new DefaultItemAnimator());
					recyclerView.setAdapter(adapter);
				}
			}
		});

		// The progress dialog is built here, and the callbacks dismiss it when a response
		// finishes, is unsuccessful, or throws.
		MaterialDialog.Builder builder = new MaterialDialog.Builder(
				getActivity());
		builder.content(
				getResources().getString(
						R.string.loading_please_wait_label_admin)).progress(true,
				0);

		progressDialog = builder.build();

		NetworkUtils connectionUtils = new NetworkUtils(getActivity());
		// Without a network no request is sent, and the "Selected" list depends only on faculty
		// rows stored during earlier runs.
		if (connectionUtils.isNetworkAvailable()) {
			new FacultyMasterRequest(this, Pathshala.getInstance())
					.getAllFacultyMasters(adminMaster.getSchool_Id(), AdminHelper.getSectionId());
		}

		return rootView;
	}

	/**
	 * These ids match the case labels in WSDLFinished and are also passed to ResponseAdmin to
	 * identify the response.
	 */
	private static transient String allStudentResponseId = "GetAllStudentMasterByClassId";
	private static transient String allFacultiesResponseId = "GetAllFacultyMasterBySchoolId";

	@Override
	public void WSDLStartedRequest() {

	}

	@Override
	public void WSDLFinished(String METHOD, String response) {
		// Dispatches on the web-service method name; a name matching neither case is ignored.
		switch (METHOD) {
		case "GetAllStudentMasterByClassId":
			Log.e("TAG", response);
			try {
				final ResponseAdmin result = new ResponseAdmin(
						allStudentResponseId, response);
				// The raw student response is written encrypted to a file named after deptId
				// before success is checked, so an unsuccessful response is stored as well.
				FileObjectStore.writeToFile(Pathshala.getInstance(), ""
						+ (deptId), CryptoUtils.encryptData((result
						.getResponse())));

				if (result.isSuccess()) {
					// An array response is parsed into a list and each record is inserted through
					// its own helper, which is closed after that one insert; a single-object
					// response goes through the same steps once.
					if (result.isArray()) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								Type studentListType = new TypeToken<List<AllStudentsMasterBySchoolIdModelAdmin>>() {
								}.getType();
								List<AllStudentsMasterBySchoolIdModelAdmin> studentData = new GsonBuilder()
										.create().fromJson(
												result.getResponse(),
														studentListType);
								for (AllStudentsMasterBySchoolIdModelAdmin studentDetails : studentData) {
									Log.e(TAG + studentDetails.getStudent_Id(),
											studentDetails
													.getStudent_Name()
													+ " -- "
													+ studentDetails
															.getClass_id());
									AdminDatabaseHelper databaseHelper = new AdminDatabaseHelper(
											Pathshala.getInstance());
									databaseHelper.getAllStudents()
											.insertData(
													databaseHelper,
													studentDetails);
									databaseHelper.close();
								}

								if (progressDialog != null) {
									progressDialog.dismiss();
								}
							}
						}).start();
					} else {
						new Thread(new Runnable() {
							@Override
							public void run() {
								AllStudentsMasterBySchoolIdModelAdmin studentDetails = new GsonBuilder()
										.create().fromJson(
												result.getResponse(),
														AllStudentsMasterBySchoolIdModelAdmin.class);
								Log.e(TAG + studentDetails.getStudent_Id(),
										studentDetails
												.getStudent_Name()
												+ " -- "
												+ studentDetails
														.getClass_id());
								AdminDatabaseHelper databaseHelper = new AdminDatabaseHelper(
										Pathshala.getInstance());
								databaseHelper.getAllStudents()
										.insertData(
												databaseHelper,
												studentDetails);
								databaseHelper.close();

								if (progressDialog != null) {
									progressDialog.dismiss();
								}
							}
						}).start();

					}
				} else {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();

				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
			break;
		case "GetAllFacultyMasterBySchoolId":
			try {
				final ResponseAdmin result = new ResponseAdmin(
						allFacultiesResponseId, response, true);
				// The faculty response is cached under the method id joined with the admin's user
				// id, so a user id of 15 gives the file name "GetAllFacultyMasterBySchoolId15".
				FileObjectStore.writeToFile(Pathshala.getInstance(),
						allFacultiesResponseId + adminMaster.getUserId(),
						CryptoUtils.encryptData((result.getResponse())));

				if (result.isSuccess()) {
					if (result.isArray()) {
						// In this array branch, parse or insert errors are caught inside the
						// thread and printed, and the thread then ends.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Type facultyListType = new TypeToken<List<FacultyMasterModelAdmin>>() {
									}.getType();
									List<FacultyMasterModelAdmin> facultyData = new GsonBuilder()
											.create().fromJson(
													result.getResponse(),
															facultyListType);
									for (FacultyMasterModelAdmin facultyDetails : facultyData) {
										Log.e(TAG + facultyDetails.getUserId(),
												facultyDetails.getEmp_Name() + " -- "
														+ facultyDetails.getDesignation());
										AdminDatabaseHelper databaseHelper = new AdminDatabaseHelper(
												Pathshala.getInstance());
										databaseHelper.getFacultyMaster()
												.insertData(
														databaseHelper,
														facultyDetails);
										databaseHelper.close();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).start();
					} else {
						new Thread(new Runnable() {
							@Override
							public void run() {
								FacultyMasterModelAdmin facultyDetails = new GsonBuilder()
										.create().fromJson(
												result.getResponse(),
														FacultyMasterModelAdmin.class);
								Log.e(TAG + facultyDetails.getUserId(),
										facultyDetails.getEmp_Name() + " -- "
												+ facultyDetails.getDesignation());
								AdminDatabaseHelper databaseHelper = new AdminDatabaseHelper(
										Pathshala.getInstance());
								databaseHelper
										.getFacultyMaster()
										.insertData(databaseHelper,
														facultyDetails);
								databaseHelper.close();

								if (progressDialog != null) {
									progressDialog.dismiss();
								}
							}
						}).start();

					}
				} else {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();

				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
			break;
		}
	}

	@Override
	public void WSDLFinishedWithException(Exception ex) {

	}

	@Override
	public void WSDLEndedRequest() {

	}

	@Override
	public void WSDLREFRESHCOLLING(String log) {

	}

	@Override
	public void WSDLNoInternet() {

	}

	/**
	 * The host activity is cast to BaseActivityAdmin, so this fragment must be attached to that
	 * activity type or the cast throws ClassCastException.
	 */
	public void showFragment(Fragment fragment) {
		((BaseActivityAdmin) getActivity()).showFragment(fragment);
	}
}
