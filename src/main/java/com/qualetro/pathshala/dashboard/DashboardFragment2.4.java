package com.qualetro.pathshala.dashboard;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualetro.htmlView.MainActitivity_html;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.beanclasses.Dashboard_Bean;
import com.qualetro.pathshala.beanclasses.StudentDetail_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.jsonmodel.UserTypeMasterModel;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardFragment2 extends Fragment implements WSDLEventInterface, StatusCallback {

	boolean isFaculty = false;
	DashboardAdapter gridAdapter;
	DashboardAdapter listAdapter;
	GridViewWithHeaderAndFooter gridView;
	ListView listView;
	ArrayList<Dashboard_Bean> dashboardItems = new ArrayList<>();
	JSONObject menuJson;
	TextView headerText,addAccountText;
	ImageView menuIconTwo;
	ImageView headerImage,htmlViewButton;

	FacultyMasterModel facultyModel;
	View rootView;
	boolean firstRun = true;
	boolean appOpened = false;
	boolean refreshOnStart = false;
	String schoolId;

	/**
	 * This builds the student dashboard from stored menu flags. It reads gridView and listView, so
	 * it must run after onCreateView has found them.
	 */
	public void loadDashboardItems(){
		// The list is cleared first so a repeated call rebuilds the menu instead of appending
		// duplicates.
		dashboardItems.clear();
		Bitmap schoolCalendar_icon = BitmapFactory.decodeResource(getResources(), R.drawable.school_calendar);
		Bitmap attendance_icon = BitmapFactory.decodeResource(getResources(), R.drawable.attendance_report);
		Bitmap school_work_icon = BitmapFactory.decodeResource(getResources(), R.drawable.lecture_logo);
		Bitmap Notification_icon = BitmapFactory.decodeResource(getResources(), R.drawable.notification_new_icon);
		Bitmap Documents_icon = BitmapFactory.decodeResource(getResources(), R.drawable.documents_new_icon);
		Bitmap Student_Tracking_icon = BitmapFactory.decodeResource(getResources(), R.drawable.student_tracking_new_icon);
		Bitmap circuler_icon = BitmapFactory.decodeResource(getResources(), R.drawable.lecture_attendance_new_icon);
		Bitmap Results_icon = BitmapFactory.decodeResource(getResources(), R.drawable.marks_entry_new_icon);
		Bitmap myLeave_icon = BitmapFactory.decodeResource(getResources(), R.drawable.leave_application_new_icon);
		Bitmap myProfile_icon = BitmapFactory.decodeResource(getResources(), R.drawable.my_profile_new_icon);
		Bitmap Gallery_icon = BitmapFactory.decodeResource(getResources(), R.drawable.gallery_new_icon);
		Bitmap Discussion_icon = BitmapFactory.decodeResource(getResources(), R.drawable.discussion_new_icon);
		Bitmap Student_Leave_icon = BitmapFactory.decodeResource(getResources(), R.drawable.leave_application_new_icon);
		Bitmap Bus_location_icon = BitmapFactory.decodeResource(getResources(), R.drawable.bus_new_icon);
		Bitmap fees_icon = BitmapFactory.decodeResource(getResources(), R.drawable.fees_pending_admin);
		Bitmap complain_icon = BitmapFactory.decodeResource(getResources(), R.drawable.complain);
        Bitmap live_icon = BitmapFactory.decodeResource(getResources(), R.drawable.live_streaming_new);
		Bitmap live_webCam_icon = BitmapFactory.decodeResource(getResources(), R.drawable.live_streaming_new);
		Bitmap all_students_icon = BitmapFactory.decodeResource(getResources(), R.drawable.my_profile_new_icon);

		try {
		    int menuUserId = PrefHelper.getInt2(getActivity(),"USER_ID",0);
			AppLogger.logError("USERID", "Login_Response_"+menuUserId);
			AppLogger.logError("SCHOOL ID", Constants.getaschoolid());
			// Menu flags: cached student menu, then school menu, then the login response
			try {
			    // The per-student file is tried first, then the per-school file. Any read or parse
			    // failure falls through to the next source, and leaving menuJson null here is what
			    // triggers the login-response fallback.
			    menuJson = new JSONObject((String) ObjectFileStore.readObjectFromFile(getActivity(), "Student_Dashboard_Menu_" + Constants.getCurrentStudentId()));
			} catch (Exception e){
				e.printStackTrace();
				menuJson = null;
				try {
					menuJson = new JSONObject((String) ObjectFileStore.readObjectFromFile(getActivity(),
							"Student_Dashboard_Menu_" + Constants.getaschoolid()));
				} catch (Exception ex){
					ex.printStackTrace();
					menuJson = null;
				}
			}

			if (menuJson == null) {
                // Unlike the two files above, this read is not wrapped separately. If it fails,
                // the outer catch leaves the dashboard with no items.
                menuJson = new JSONObject(ObjectFileStore.readObjectFromFile(getActivity(), "Login_Response_" + menuUserId).toString());
            }

			// Some sources wrap the flags in a "Table" object and others hold them at the top
			// level, so later lookups use whichever object is left here.
			if(menuJson.has("Table")){
			    menuJson = menuJson.getJSONObject("Table");
			} else if (menuJson.has("UserId")){

			}

			// This stores the flag that onCreateView reads back as "is_new_version" plus the user
			// id to decide whether the HTML view button is shown.
			if(menuJson.has("NewVersion")){
                int userId = PrefHelper.getInt2(Pathshala.getInstance(),"USER_ID",0);
			    PrefHelper.putBoolean2(Pathshala.getInstance(),"is_new_version"+userId,menuJson.getBoolean("NewVersion"));
            }

			// Rule for calendar, attendance_report and school_work: an absent key shows the item,
			// and a present key shows it only when its value is 1.
			if(menuJson.has("calendar")){
				if(menuJson.getInt("calendar")==1){
					Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_calendar_label),schoolCalendar_icon, "calender");
					dashboardItems.add(dashboardItem);
				}
			} else {
				Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_calendar_label),schoolCalendar_icon, "calender");
				dashboardItems.add(dashboardItem);
			}
			if (menuJson.has("attendance_report")) {
				if(menuJson.getInt("attendance_report")==1){
					Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_attendance_report),attendance_icon, "Student_Attendance");
					dashboardItems.add(dashboardItem);
				}
			} else {
				Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_attendance_report),attendance_icon, "Student_Attendance");
				dashboardItems.add(dashboardItem);
			}
			// The keys "doc", "notification", "profile", "gallery", "result" and "discussion" are
			// read without has(), so getInt throws if one is missing. The outer catch then ends
			// item building, and the adapters still get whatever items were added before that key.
			if(menuJson.getInt("doc")==1){
				Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_documents_label),Documents_icon, "documents");
				dashboardItems.add(dashboardItem);
			}
			AppLogger.logError("SCHOOLID", Constants.getaschoolid());


            String schoolId = Constants.getaschoolid();
            // This item depends only on the school id, not on any menu flag.
            if(schoolId.equals("32")) {
                Dashboard_Bean dashboardItem = new Dashboard_Bean("CIRCULARS", circuler_icon, "circulars");
                dashboardItems.add(dashboardItem);
            }
			if(menuJson.getInt("notification")==1){
				Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_notification_label),Notification_icon, "notification");
				dashboardItems.add(dashboardItem);
			}

			if(menuJson.getInt("profile")==1){
				Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_my_profile_label),myProfile_icon, "myprofile");
				dashboardItems.add(dashboardItem);
			}

			if(menuJson.getInt("gallery")==1){
				Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_gallery_label),Gallery_icon, "gallery");
				dashboardItems.add(dashboardItem);
			}
			if (menuJson.has("school_work")) {
				if(menuJson.getInt("school_work")==1){
					Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_school_work_label),school_work_icon, "student_lecture");
					dashboardItems.add(dashboardItem);
				}
			} else {
				Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_school_work_label),school_work_icon, "student_lecture");
				dashboardItems.add(dashboardItem);
			}
			if(menuJson.getInt("result")==1){
				Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_result_label),Results_icon, "result");
				dashboardItems.add(dashboardItem);
			}

			int userId = PrefHelper.getInt2(Pathshala.getInstance(),"USER_ID",0);

			// The preference key is suffixed with the user id, so each logged-in account keeps its
			// own tracking switch.
			if(PrefHelper.getBoolean2(Pathshala.getInstance(),"Student_Tracking_Enabled"+userId,false)){
				// Tracking is shown only when the user's identity type is not "Student"
				boolean isStudent = true;
				try {
					Map<String, Integer> users = new HashMap();
					String userTypeString = (String) ObjectFileStore.readObjectFromFile(getActivity(),"User_Master_" + PrefHelper.getInt2(getActivity(),"USER_ID",0));
					Response response = new Response("GetUserIdentityTypeMasterBySchoolId",userTypeString);
					if(response.isSuccess()){

						if(response.isArray()){
							Type listType = new com.google.common.reflect.TypeToken<ArrayList<UserTypeMasterModel>>() {}.getType();
							List<UserTypeMasterModel> userTypeMasterList = new GsonBuilder().create().fromJson(response.getResponse(), listType);

							for (UserTypeMasterModel user : userTypeMasterList){
								Log.e("USER Type", user.getIdentityOfUser());
								users.put(user.getIdentityOfUser(),user.getId());
							}
						} else {
							UserTypeMasterModel userTypeMasterModel = new GsonBuilder().create().fromJson(response.getResponse(),UserTypeMasterModel.class);

							Log.e("USER Type", userTypeMasterModel.getIdentityOfUser());
						}

					}

					// Comparing the boxed map value with an int unboxes it, so a missing "Student"
					// entry throws and the catch below hides tracking. This happens whenever the
					// response was a single object, because only the array branch fills the map.
					// Tracking is added only when the user's stored identity id differs from the
					// "Student" id.
					if(users.get("Student") != PrefHelper.getInt2(getActivity(),"IdentityId"+userId,0)){
						isStudent = true;
					} else {
						isStudent = false;
					}

				} catch (Exception e){
					e.printStackTrace();
					// Any failure while reading the user-type master hides tracking rather than
					// showing it.
					isStudent = false;
				}
				if(isStudent) {
					Dashboard_Bean dashboardItem = new Dashboard_Bean("Student\nTracking", Student_Tracking_icon, "StudTracking");
					dashboardItems.add(dashboardItem);
				}

			}


			if(menuJson.getInt("discussion")==1){
				Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.discussion),Discussion_icon,"discussion");
				dashboardItems.add(dashboardItem);
			}
			if(menuJson.has("feedback_form")){
				if(menuJson.getInt("feedback_form")==1) {
					// The form data is a JSON array encoded as a string, not a nested array. Each
					// element adds one item with its own Title and Url, all sharing the documents
					// icon.
					String formDataArray = menuJson.getString("FeedBackFormData");
					JSONArray jsonArray = new JSONArray(formDataArray);

					for (int count = 0; count<jsonArray.length();count++){
						JSONObject jsonObject = jsonArray.getJSONObject(count);
						Dashboard_Bean dashboardItem = new Dashboard_Bean(jsonObject.getString("Title"), Documents_icon,"feedback_activity", jsonObject.getString("Url"));
						dashboardItems.add(dashboardItem);
					}
				}
			}
			// From here on an absent key hides the item, the opposite of the calendar-style
			// entries above.
			if (menuJson.has("student_leave")) {
				if(menuJson.getInt("student_leave")==1){
					Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.student_leave),Student_Leave_icon,"student_leave");
					dashboardItems.add(dashboardItem);
				}
			}
			if (menuJson.has("bus_tracking")) {
				if(menuJson.getInt("bus_tracking")==1){
					Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.bus_location_live),Bus_location_icon,"student_bus_tracking");
					dashboardItems.add(dashboardItem);
				}
			}
			if (menuJson.has("Fees_Details")) {
				if(menuJson.getInt("Fees_Details")==1){
					Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.fees_menu),fees_icon, "fees");
					dashboardItems.add(dashboardItem);
				}
			}

			if (menuJson.has("Complain")) {
				if(menuJson.getInt("Complain")==1){
					Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.complain),complain_icon, "Complain");
					dashboardItems.add(dashboardItem);
				}
			}

			if (menuJson.has("AboutSchool")) {
				if(menuJson.getInt("AboutSchool")==1){
					Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.about_institute),complain_icon, "AboutSchool");
					dashboardItems.add(dashboardItem);
				}
			}

            if (menuJson.has("AboutSociety")) {
                if(menuJson.getInt("AboutSociety")==1){
                    Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.about_society),complain_icon, "AboutSociety");
                    dashboardItems.add(dashboardItem);
                }
            }

			if (menuJson.has("all_students")) {
				if(menuJson.getInt("all_students")==1){
					Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.all_students),all_students_icon, "all_students");
					dashboardItems.add(dashboardItem);
				}
			}

            if (menuJson.has("live_streaming_student")) {
                if(menuJson.getInt("live_streaming_student")==1){
                    Dashboard_Bean dashboardItem = new Dashboard_Bean("live_streaming_student",live_icon,"live_streaming_student");
                    dashboardItems.add(dashboardItem);
                }
            }

			if (menuJson.has("LiveWebCam")) {
				if(menuJson.getInt("LiveWebCam")==1){
					Dashboard_Bean dashboardItem = new Dashboard_Bean(Pathshala.getInstance().getString(R.string.menu_LiveWebCam),live_webCam_icon,"LiveWebCam");
					dashboardItems.add(dashboardItem);
				}
			}
			if(menuJson.has("IpWebCamUrl")){
			    // The webcam URL is saved per user id for later screens, and only when the menu
			    // carries it.
			    PrefHelper.putString2(Pathshala.getInstance(),"webcam_url"+userId,menuJson.getString("IpWebCamUrl"));
            }
		} catch (Exception e) {
			e.printStackTrace();
		}


		// Both adapters share one list, so the grid and the list view always show the same items;
		// only the boolean differs between them.
		gridAdapter = new DashboardAdapter(getActivity(), dashboardItems,true);
		listAdapter = new DashboardAdapter(getActivity(), dashboardItems,false);

		gridView.setAdapter(gridAdapter);
		listView.setAdapter(listAdapter);
	}

	ImageView avatarImage;
	ProgressDialog progressDialog;
	String imageUrl;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(Pathshala.getInstance().getResources().getString(R.string.syncing_data_label));
		progressDialog.setCancelable(false);

		rootView = inflater.inflate(R.layout.dashboard_grid_fragment, container, false);
		gridView = (GridViewWithHeaderAndFooter)rootView.findViewById(R.id.gridView1);
		listView = (ListView)rootView.findViewById(R.id.listview);
		addAccountText = (TextView)rootView.findViewById(R.id.add_account);
		// The saved layout defaults to grid. The same preference is toggled by the header image
		// listener below.
		firstRun = PrefHelper.getBoolean2(Pathshala.getInstance(),"Dashboard_Is_Grid",true);

		// The faculty user id takes precedence over the student user id. This id chooses the
		// new-version flag and the promotion checks below.
		int userId = PrefHelper.getInt2(Pathshala.getInstance(),"FACULTY_USER_ID",0);
		if(userId==0){
			userId = PrefHelper.getInt2(Pathshala.getInstance(),"USER_ID",0);
		}
		Boolean isNewVersion = PrefHelper.getBoolean2(Pathshala.getInstance(),"is_new_version"+userId,false);

		htmlViewButton = (ImageView) rootView.findViewById(R.id.html_view);
		if(isNewVersion){
		    htmlViewButton.setVisibility(View.VISIBLE);
        } else {
		    htmlViewButton.setVisibility(View.GONE);
        }

		if(firstRun){
			listView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			addAccountText.setText("{md-view-list}");
		} else {
			listView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			addAccountText.setText("{md-view-comfy}");
		}

		appOpened = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("isAppOpen", false);
		refreshOnStart = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("RefreshData", false);

		// Fragment arguments win over the activity intent. When neither has the flag, the user is
		// treated as non-faculty.
		if(getArguments()!=null){
			isFaculty = getArguments().getBoolean("isFaculty");
		} else if(getActivity().getIntent().hasExtra("isFaculty")) {
			isFaculty = getActivity().getIntent().getBooleanExtra("isFaculty",false);
		}

		htmlViewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The HTML view opens only with a network connection and is passed the same
				// faculty flag.
				if(AppHelper.isNetworkConnected(Pathshala.getInstance())) {
					Intent intent = new Intent(getContext(), MainActitivity_html.class);
					intent.putExtra("isFaculty", isFaculty);
					startActivity(intent);
				} else {
					Toast.makeText(getContext(), "No Internet available.", Toast.LENGTH_SHORT).show();
				}
			}
		});

		List<StudentDetail_Bean> studentData = PathshalaDbHelper.getInstance(getActivity()).getTeacherTable().getStudentDetails(String.valueOf(Constants.getCurrentStudentId()));

		if(isFaculty){
			int loginUserId = PrefHelper.getInt2(getActivity(), "FACULTY_USER_ID", 0);
			imageUrl = "";
			try {
				final String key = "Faculty_Login_Response_" + PrefHelper.getInt2(getActivity(), "FACULTY_USER_ID", 0);
				// The stored faculty login response is decrypted with its own file key as the
				// second argument. A failure leaves imageUrl empty.
				final String userData = CryptoUtils.decryptPayload((String) ObjectFileStore.readObjectFromFile(getActivity(), key), key);
				Gson gson = new GsonBuilder().create();
				FacultyMasterModel facultyData = gson.fromJson(userData,FacultyMasterModel.class);

				// A logo value that is not already a valid URL is treated as a path relative to
				// the server URL.
				if(AppHelper.isValidUrl(facultyData.getSchoolLogo())){
					imageUrl = facultyData.getSchoolLogo();
				} else {
					imageUrl = Constants.SERVER_URL_PATH + "/" + facultyData.getSchoolLogo();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			LayoutInflater.from(getActivity());

			avatarImage = (ImageView) rootView.findViewById(R.id.school_banner);

			c.b.a.c_2 bannerRequest = c.b.a.g_2.v(Pathshala.getInstance()).u(imageUrl);
			bannerRequest.H();
			bannerRequest.N(R.drawable.hrizontalschollgo);
			bannerRequest.o(avatarImage);

			buildMenu();
		} else {
			if(studentData.size()>0){
				if(AppHelper.isValidUrl(studentData.get(0).getSchoollogo())){
					imageUrl = studentData.get(0).getSchoollogo();
				} else {
					imageUrl = Constants.SERVER_URL_PATH + "/" + studentData.get(0).getSchoollogo();
				}
			} else {
				// With no stored student row, the banner falls back to the server image path.
				imageUrl = Constants.SERVER_URL_PATH + "/image/";
			}

			LayoutInflater.from(getActivity());

			avatarImage = (ImageView) rootView.findViewById(R.id.school_banner);

			c.b.a.c_2 bannerRequest = c.b.a.g_2.v(Pathshala.getInstance()).u(imageUrl);
			bannerRequest.H();
			bannerRequest.N(R.drawable.hrizontalschollgo);
			bannerRequest.o(avatarImage);
			loadDashboardItems();
			// A promoted student reloads the profile when any network is up.
			if (PrefHelper.getBoolean2(Pathshala.getInstance(), "Student_Promoted_" + userId, false)) {
				if (new AppHelper(Pathshala.getInstance()).isAnyNetworkConnected()) {
					loadProfile(userId);
				}
			}
			// Unless the force-promote flag is set, the profile is also reloaded whenever a
			// network is up. Both checks can call loadProfile in the same pass.
			if (!PrefHelper.getBoolean2(Pathshala.getInstance(), "Force_Promote_" + userId, false)) {
				if (new AppHelper(Pathshala.getInstance()).isAnyNetworkConnected()) {
					loadProfile(userId);
				}
			}
		}

		headerText = (TextView) rootView.findViewById(R.id.settings_text);
		headerImage = (ImageView) rootView.findViewById(R.id.view_switch);
		menuIconTwo = (ImageView) rootView.findViewById(R.id.refresh_btn);

		if(isFaculty){
			try {
				final String key = "Faculty_Login_Response_" +PrefHelper.getInt2(getActivity(), "FACULTY_USER_ID", 0);

				final String facultyResponse = CryptoUtils.decryptPayload((String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(),key), key);
				Gson gson = new GsonBuilder().create();
				facultyModel = gson.fromJson(facultyResponse, FacultyMasterModel.class);
			} catch (Exception e){
				e.printStackTrace();
			}
			headerText.setVisibility(View.GONE);
			menuIconTwo.setVisibility(View.VISIBLE);
		}

		// Data is refreshed at launch only when both the app-open and refresh-data preferences are
		// true.
		if(appOpened){
			if(refreshOnStart){
				refreshOnLaunch();
			}
		}

		schoolId = Constants.getaschoolid();


		headerImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The default here is false while onCreateView defaults to true. With no saved
				// value the screen starts in grid mode, yet the first tap also switches to grid.
				if(PrefHelper.getBoolean2(Pathshala.getInstance(), "Dashboard_Is_Grid", false)){
					addAccountText.setText("{md-view-comfy}");
					PrefHelper.putBoolean2(Pathshala.getInstance(), "Dashboard_Is_Grid", false);
					listView.setVisibility(View.VISIBLE);
					gridView.setVisibility(View.GONE);
				} else {
					addAccountText.setText("{md-view-list}");
					PrefHelper.putBoolean2(Pathshala.getInstance(), "Dashboard_Is_Grid", true);
					listView.setVisibility(View.GONE);
					gridView.setVisibility(View.VISIBLE);
				}

			}
		});

		menuIconTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				refreshDashboard();
			}
		});


		Constants.showAd();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		gridView = null;
		// A fresh empty list replaces the old one, so a later rebuild never sees the destroyed
		// items.
		dashboardItems = new ArrayList<>();
		gridAdapter = null;
		listAdapter = null;
	}

		@Override
	public void WSDLStartedRequest() {

	}

	@Override
	public void WSDLEndedRequest() {

	}
	private BroadcastReceiver pushReceiver;
	@Override
	public void onPause() {
		super.onPause();
		try {
			// Exceptions are caught here because the receiver may never have been registered.
			b.p.a.a_2.b(getContext()).e(pushReceiver);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Drawer and receiver work happens only once the grid adapter exists, which means after
		// the dashboard has been built.
		if(gridView!=null && gridAdapter!=null){
			gridAdapter.notifyDataSetChanged();
			try {
			    // The drawer is refreshed with a true argument only when the stored Current_Login
			    // value is 2.
			    if (getActivity() instanceof Dashboard_Activity2){
			        ((Dashboard_Activity2) getActivity()).updateDrawerItems(((Dashboard_Activity2) getActivity()).drawer,

                            PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0) == 2);
                }
				b.p.a.a_2.b((Dashboard_Activity2)getActivity()).c(pushReceiver, new IntentFilter("myFunction"));
			} catch (Exception e){
				e.printStackTrace();
			}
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

	@Override
	public void onStatus(String message) {

	}



	@Override
	public void WSDLREFRESHCOLLING(String resultParamater) {

	}
}
