/*
 * Lets an admin choose a date and, through chained spinners, a discipline (for college users
 * only), a class, a division and, if allowed, a subject, then opens a report fragment for that
 * selection. Each spinner's selection listener reads the next level's rows from the local database
 * through the model classes, swaps the first row for an "All" entry with id 0, and installs a
 * fresh adapter on the next spinner. The chosen ids live in fields that the send button reads. The
 * date picker updates a shared Calendar and the ISO date string. The web-service callbacks parse a
 * classwise attendance report, cache the raw result in a file and wrap the rows in a report
 * adapter.
 */
package com.qualetro.pathshalaadmin.attendance;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.EntryAdmin;
import com.qualetro.pathshalaadmin.FileObjectStore;
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshalaadmin.adapters.ClassMasterAdapter;
import com.qualetro.pathshalaadmin.adapters.DisciplineAdapter;
import com.qualetro.pathshalaadmin.adapters.DivisionAdapter;
import com.qualetro.pathshalaadmin.adapters.StudentAttendanceReportAdapter;
import com.qualetro.pathshalaadmin.adapters.SubjectSpinnerAdapter;
import com.qualetro.pathshalaadmin.beans.AdminMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.ClassMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.DiciplineMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.DivisionMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.StudentAttendanceModelAdmin;
import com.qualetro.pathshalaadmin.beans.SubjectMasterModelAdmin;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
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

public class StudentAttendanceFragment extends Fragment implements
		WSDLEventInterface {

	/**
	 * Used as the log tag when a subject is selected.
	 */
	private static transient String className = StudentAttendanceFragment.class
			.getSimpleName();
	View rootView;
	TextView date;
	Button dateButton;
	Spinner divisionSpinner;
	Spinner classSpinner;
	Spinner subjectSpinner;
	Spinner disciplineSpinner;

	DivisionAdapter divisionAdapter;
	SubjectSpinnerAdapter subjectAdapter;
	DisciplineAdapter disciplineAdapter;
	ClassMasterAdapter classAdapter;
	AdminMasterModelAdmin currentUser;
	public View subjectsHolder;
	public View disciplineHolder;

	/**
	 * Starts at the current date and is shared by three places: the date picker's initial values,
	 * dateSetListener, and the cache-file name built in WSDLFinished.
	 */
	Calendar calendar = Calendar.getInstance();
	/**
	 * Holds the date as yyyy-MM-dd, which is the form handed to the report fragment, unlike the
	 * dd-MM-yyyy text shown on the button.
	 */
	String isoDate;
	private Button sendButton;
	/**
	 * Created empty in onCreateView; WSDLFinished either refills it in place or replaces it with a
	 * list parsed by Gson.
	 */
	List<StudentAttendanceModelAdmin> attendanceList;
	StudentAttendanceReportAdapter attendanceAdapter;
	ProgressDialog progressDialog;

	public static StudentAttendanceFragment newInstance() {
		return new StudentAttendanceFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			String mParam1 = getArguments().getString("param1");
			String mParam2 = getArguments().getString("param2");
		}
	}

	/**
	 * Field initializer, so the helper exists before onCreateView runs any of the spinner queries
	 * below.
	 */
	AdminDatabaseHelper dbHelper = AdminDatabaseHelper.getInstance(Pathshala
			.getInstance());
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.fragment_student_attendance_admin, null);
		attendanceList = new ArrayList<StudentAttendanceModelAdmin>();
		date = ((TextView) rootView.findViewById(R.id.date));
		dateButton = ((Button) rootView.findViewById(R.id.attendance_date));
		// Two formats of the same moment: the ISO one feeds isoDate, and the dd-MM-yyyy one is
		// only for display on the button.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd-MM-yyyy",
				Locale.US);
		isoDate = df.format(calendar.getTime());
		dateButton.setText(displayDateFormat.format(calendar.getTime()));
		dateButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Opens on the calendar's current fields, so after a pick the dialog reopens on
				// that picked day; the month is zero-based, as Calendar stores it.
				new DatePickerDialog(getActivity(), dateSetListener,
						calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		// Defaults to 0 when the preference is missing; this id decides college (discipline) mode
		// and also filters the discipline and subject queries.
		facultyUserId = PreferenceHelper.readInt(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
		isDisciplineUser = AdminHelper.isCollege(facultyUserId);

		// All the discipline realated views.
		disciplineHolder = rootView.findViewById(R.id.discipline_holder);
		disciplineSpinner = (Spinner) rootView.findViewById(R.id.discipline_names);

		// All the class related views
		subjectsHolder = rootView.findViewById(R.id.subjects_holder);
		subjectSpinner = (Spinner) rootView.findViewById(R.id.sub_list); // This is the subject spinner
		divisionSpinner =(Spinner)rootView.findViewById(R.id.div_list); // This is the division spinner.
		classSpinner = (Spinner) rootView.findViewById(R.id.class_list); // This is the class spinner.

		currentUser = Pathshala.getInstance().getAdminLoginModel();
		// Decides both whether the subject row is shown and whether selectedSubjectId is sent when
		// the button is pressed.
		isSubjectAccess = AdminHelper.hasLecturewiseAttendance(currentUser
				.getUserId());
		if (!isSubjectAccess) {
			subjectsHolder.setVisibility(View.GONE);
		} else {
			subjectsHolder.setVisibility(View.VISIBLE);
		}

		if (isDisciplineUser) {
			disciplineHolder.setVisibility(View.VISIBLE);
		}
		// In discipline mode the class spinner stays disabled until a discipline with a positive
		// id is chosen, because the class list depends on that discipline.
		if (isDisciplineUser) {
			disciplineHolder.setVisibility(View.VISIBLE);

			DiciplineMasterModelAdmin discipline = new DiciplineMasterModelAdmin();
			List<DiciplineMasterModelAdmin> disciplines = new ArrayList<>();
			disciplines = discipline.getDisciplines(dbHelper.getReadableDatabase(), Integer.parseInt(AdminHelper.getSchoolId()), facultyUserId);

			disciplineAdapter = new DisciplineAdapter(getActivity(), disciplines);
			disciplineSpinner.setAdapter(disciplineAdapter);
			classSpinner.setEnabled(false);
			disciplineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
					if (adapterView.getItemAtPosition(i) instanceof DiciplineMasterModelAdmin) {
						DiciplineMasterModelAdmin discipline = (DiciplineMasterModelAdmin)adapterView.getItemAtPosition(i);
						// Only a positive id counts as a real discipline; any other row disables
						// class, division and subject, and leaves the previously selected ids as
						// they were.
						if (discipline.getDiscipline_Id() > 0) {
							classSpinner.setEnabled(true);
							Log.e("TAG", "Selected Discipline is " + discipline.getDiscipline_Id());
							selectedDisciplineId = discipline.getDiscipline_Id();
							disciplineName = discipline.getDiscipline();
							ClassMasterModelAdmin classModel = new ClassMasterModelAdmin();
							List<ClassMasterModelAdmin> classModels = new ArrayList<>();
							SQLiteDatabase db = dbHelper.getReadableDatabase();
							// Classes are filtered by school, section and the chosen discipline.
							classModels = classModel.getClasses(db, Integer.parseInt(AdminHelper.getSchoolId()), AdminHelper.getSectionId(), selectedDisciplineId);
							ClassMasterModelAdmin allClasses = new ClassMasterModelAdmin();
							allClasses.setClass_title("All");
							allClasses.setClass_Id(0);
							// Replaces index 0 rather than inserting, so the query result must
							// contain at least one row; that row becomes "All" with class id 0.
							classModels.set(0, allClasses);
							classAdapter = new ClassMasterAdapter(getActivity(), classModels);
							classSpinner.setAdapter(classAdapter);
							// A size of 2 means "All" plus exactly one real class, so that class
							// is selected automatically, which in turn fires the class listener
							// below.
							if (classModels.size() == 2) {
								classSpinner.setSelection(1);
							}
						} else {
							classSpinner.setEnabled(false);
							divisionSpinner.setEnabled(false);
							subjectSpinner.setEnabled(false);
						}
					} else {
						classSpinner.setEnabled(false);
						divisionSpinner.setEnabled(false);
						subjectSpinner.setEnabled(false);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {

				}
			});
		}



		// Outside discipline mode the classes are loaded at once, with discipline id 0, instead of
		// waiting for a discipline choice.
		ClassMasterModelAdmin classModel = new ClassMasterModelAdmin();
		List<ClassMasterModelAdmin> classModels = new ArrayList<>();
		if (!isDisciplineUser) {
			classModels = classModel.getClasses(dbHelper.getReadableDatabase(), Integer.parseInt(AdminHelper.getSchoolId()), AdminHelper.getSectionId(), 0);
		}

		Log.e("TAG", "Start");
		if (!isDisciplineUser) {
			ClassMasterModelAdmin allClasses = new ClassMasterModelAdmin();
			allClasses.setClass_title("All");
			allClasses.setClass_Id(0);
			// Same first-row replacement as in the discipline listener: the list needs at least
			// one row.
			classModels.set(0, allClasses);
			classAdapter = new ClassMasterAdapter(getActivity(), classModels);
			classSpinner.setAdapter(classAdapter);
		}
		Log.e("TAG", "End");
		// Each class choice, including "All" with id 0, stores selectedClassId and reloads the
		// division list for that class id.
		classSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapterView,
											   View view, int i, long l) {
						if (adapterView.getItemAtPosition(i) instanceof ClassMasterModelAdmin) {
							divisionSpinner.setEnabled(true);
						} else {
							divisionSpinner.setEnabled(false);
							subjectSpinner.setEnabled(false);
						}
						ClassMasterModelAdmin model = (ClassMasterModelAdmin) adapterView
								.getItemAtPosition(i);
						selectedClassId = model.getClass_Id();
						Log.e("TAG",
								"Selected Class is " + model.getClass_Id());
						DivisionMasterModelAdmin divisionModel = new DivisionMasterModelAdmin();
						SQLiteDatabase db = dbHelper.getWritableDatabase();
						List<DivisionMasterModelAdmin> models = divisionModel
								.getDivisions(db, model.getClass_Id(), AdminHelper.getSectionId());
						DivisionMasterModelAdmin allDivisions = new DivisionMasterModelAdmin();
						allDivisions.setClass_Id(0);
						allDivisions.setDivision("All");
						// The first division row becomes "All"; only its class id (0) and title
						// are set on it here.
						models.set(0, allDivisions);
						divisionAdapter = new DivisionAdapter(
								Pathshala.getInstance(), models);
						divisionSpinner.setAdapter(divisionAdapter);
						// Auto-selects the only real division, which triggers the division
						// listener and, with subject access, the subject load.
						if (models.size() == 2)
							divisionSpinner.setSelection(1);
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {

					}
				});

		divisionSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapterView,
											   View view, int i, long l) {
						if (adapterView.getItemAtPosition(i) instanceof DivisionMasterModelAdmin) {

							subjectSpinner.setEnabled(true);
						} else
							subjectSpinner.setEnabled(false);
						DivisionMasterModelAdmin model = (DivisionMasterModelAdmin) adapterView
								.getItemAtPosition(i);
						// These stay at the last chosen division until another row is picked, and
						// selectedDivisionId is what the send button passes on.
						selectedDivisionId = model.getDiv_Id();
						divisionName = model.getDivision();
						// Subjects are loaded only for users with lecture-wise access, filtered by
						// the current class, division and faculty user ids, so the class must be
						// chosen before the division.
						if (isSubjectAccess) {
							SubjectMasterModelAdmin subjectModel = new SubjectMasterModelAdmin();
							SQLiteDatabase db = dbHelper.getWritableDatabase();
							List<SubjectMasterModelAdmin> models = subjectModel
									.getSubjects(db,
											selectedClassId,
											selectedDivisionId,
											facultyUserId);
							subjectAdapter = new SubjectSpinnerAdapter(
									Pathshala.getInstance(), models);
							subjectSpinner.setAdapter(subjectAdapter);
							subjectSpinner.setEnabled(true);
							// As with classes and divisions, a two-row list means one real
							// subject, which is then picked automatically.
							if (models.size() == 2)
								subjectSpinner.setSelection(1);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {

					}
				});

		subjectSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapterView,
											   View view, int i, long l) {
						if (adapterView.getItemAtPosition(i) instanceof SubjectMasterModelAdmin) {
							SubjectMasterModelAdmin model = (SubjectMasterModelAdmin) adapterView
									.getItemAtPosition(i);
							// The id is stored even when it is 0, but subjectName is updated only
							// for a non-zero id.
							selectedSubjectId = model.getSubject_Id();
							if (model.getSubject_Id() != 0) {
								AppLogger
										.logError(
												className,
												"Selected Subject is "
														+ model.getClass_Id()
														+ " -- "
														+ model.getDivId()
														+ " -- "
														+ model.getSubject()
														+ " -- "
														+ (model
														.getSubject_Id()));

								subjectName = model.getSubject();
							}
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {

					}
				});

		sendButton = (Button) rootView.findViewById(R.id.btnsend);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without subject access the report is requested with subject id 0, whatever the
				// subject spinner last held.
				if (isSubjectAccess) {

					showFragment(StudentAttendanceReportFragment
							.newInstance(selectedClassId, selectedDivisionId,
									selectedSubjectId, isoDate));
				} else {
					showFragment(StudentAttendanceReportFragment.newInstance(
							selectedClassId, selectedDivisionId, 0, isoDate));
				}

			}
		});

		return rootView;
	}

	/**
	 * Casts the host activity, so this fragment has to be shown inside a BaseActivityAdmin, which
	 * performs the actual fragment switch.
	 */
	public void showFragment(Fragment fragment) {
		BaseActivityAdmin activity = (BaseActivityAdmin) getActivity();
		activity.showFragment(fragment);
	}

	/**
	 * Writes the picked year, month and day into the shared calendar, then derives both the button
	 * text and isoDate from it; no report is requested here.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker arg0, int year, int monthOfYear,
							  int dayOfMonth) {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			SimpleDateFormat displayDateFormat = new SimpleDateFormat(
					"dd-MM-yyyy", Locale.US);
			dateButton.setText(displayDateFormat.format(calendar.getTime()));
			isoDate = df.format(calendar.getTime());
		}
	};

	String disciplineName;
	/**
	 * All ids start at 0, the same value the "All" rows carry, until a spinner selection replaces
	 * them.
	 */
	int selectedDisciplineId = 0;
	String subjectName;
	String divisionName;
	int facultyUserId = 0;
	int selectedClassId = 0;
	int selectedDivisionId = 0;
	int selectedSubjectId = 0;
	public boolean isDisciplineUser = false;
	public boolean isSubjectAccess = false;
	@Override
	public void WSDLStartedRequest() {

	}

	@Override
	public void WSDLNoInternet() {

	}

	@Override
	public void WSDLFinished(String endPoint, String result) {
		// Dispatches on the endpoint name; endpoints other than these two are ignored.
		switch (endPoint) {
			// For this endpoint the result is not read; the dialog is only dismissed.
			case "GetTodayEmpAttendance":
				progressDialog.dismiss();
				break;
			case "GetStudentAttendanceReport_Classwise":
				try {
					Log.e("TAG", result);
					JSONObject resultObject = new JSONObject(result);
					// If NewDataSet or Table is missing, getJSONObject or get throws, and the
					// catch below absorbs it while the finally block still dismisses the dialog.
					if (resultObject.getJSONObject("NewDataSet") != null) {
						JSONObject dataSet = resultObject
								.getJSONObject("NewDataSet");
						// Table comes either as a single JSON object or as a JSON array; both
						// branches cache the raw result first and then build the row list.
						if (dataSet.get("Table") instanceof JSONObject) {
							SimpleDateFormat subFormat = new SimpleDateFormat(
									"yyyy-MM-dd", Locale.US);

							// The file name joins the endpoint, the calendar date as yyyy-MM-dd,
							// the school id, the class id and the division id with no separators;
							// school "12", class 3 and division 4 append "1234" after the date.
							FileObjectStore
									.writeToFile(
											getActivity(),
											"GetStudentAttendanceReport_Classwise"
													+ subFormat
													.format(calendar
															.getTime())
													+ AdminHelper.getSchoolId() + selectedClassId + selectedDivisionId,
											new EntryAdmin(result));

							JSONObject table = dataSet.getJSONObject("Table");
							// A single-object table yields exactly one row, so the old rows are
							// cleared and this one row is added.
							if (attendanceList != null)
								attendanceList.clear();
							Gson gson = new GsonBuilder().create();
							attendanceList.add(gson
									.fromJson(
											table.toString(),
											StudentAttendanceModelAdmin.class));
							// The adapter wraps the list just built.
							attendanceAdapter = new StudentAttendanceReportAdapter(
									Pathshala.getInstance(), attendanceList);
							attendanceAdapter.notifyDataSetChanged();
						} else if (dataSet.get("Table") instanceof JSONArray) {

							SimpleDateFormat subFormat = new SimpleDateFormat(
									"yyyy-MM-dd", Locale.US);

							FileObjectStore
									.writeToFile(
											getActivity(),
											"GetStudentAttendanceReport_Classwise"
													+ subFormat
													.format(calendar
															.getTime())
													+ AdminHelper.getSchoolId()
													+ selectedClassId
													+ selectedDivisionId,
											new EntryAdmin(result));

							JSONArray array = dataSet.getJSONArray("Table");
							Gson gson = new GsonBuilder().create();
							Type listType = new TypeToken<ArrayList<StudentAttendanceModelAdmin>>() {}.getType();
							// Gson needs the TypeToken to keep the element type; without it the
							// array would parse into generic maps rather than
							// StudentAttendanceModelAdmin rows.
							attendanceList = gson.fromJson(array.toString(), listType);
							attendanceAdapter = new StudentAttendanceReportAdapter(
									Pathshala.getInstance(), attendanceList);
							attendanceAdapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					// Any parse or file failure is only printed, so the list and adapter keep
					// whatever state they reached before the error.
					e.printStackTrace();
				} finally {
					progressDialog.dismiss();
				}
				break;
		}
	}

	@Override
	public void WSDLEndedRequest() {

	}

	@Override
	public void WSDLREFRESHCOLLING(String result) {

	}

	@Override
	public void WSDLFinishedWithException(Exception ex) {
		// Checks for null before dismissing, so a failed request with no dialog shown does not
		// throw here.
		if (progressDialog != null)
			progressDialog.dismiss();
	}

}
