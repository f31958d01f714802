/*
 * Runs the admin dashboard fragment. It builds the menu from a cached, encrypted dashboard
 * response, and on request it refreshes that response and the school's master data through a chain
 * of web service calls. Each call reports back to WSDLFinished, where the case for that operation
 * caches the result, stores rows in the local database and then starts the next request. The order
 * is menu, then SMS templates and classes, then divisions, departments, disciplines and subjects.
 * The filled state is static and shared: AdminHelper.urls, titles and selectedItems, plus
 * vendorIds. When offline, cached division and vendor responses are replayed through the same
 * callback.
 */
package com.qualetro.pathshalaadmin.attendance;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.app.utilitiesadmin.PreferenceUtils;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.EntryAdmin;
import com.qualetro.pathshalaadmin.FileObjectStore;
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshalaadmin.activities.SelectUserActivityAdmin;
import com.qualetro.pathshalaadmin.beans.ClassMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.DiciplineMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.DivisionMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.NotificationTemplateModelAdmin;
import com.qualetro.pathshalaadmin.beans.ResponseAdmin;
import com.qualetro.pathshalaadmin.beans.SubjectMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.VendorAdmin;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.crypto.CryptoUtils;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.pathshalaadmin.webservice.AdminAppMenuRequest;
import com.qualetro.pathshalaadmin.webservice.ClassMasterService;
import com.qualetro.pathshalaadmin.webservice.DepartmentMasterService;
import com.qualetro.pathshalaadmin.webservice.DisciplineMasterFetcher;
import com.qualetro.pathshalaadmin.webservice.DivisionMasterRequest;
import com.qualetro.pathshalaadmin.webservice.SmsTemplateFetcher;
import com.qualetro.pathshalaadmin.webservice.SubjectMasterFetcher;
import com.qualetro.pathshalaadmin.webservice.VendorMasterRequest;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own WSDLEventInterface, so every request it starts reports back to WSDLFinished in
 * this fragment.
 */
public class SchoolSelection extends Fragment implements WSDLEventInterface {
    /**
     * This list is static, so every instance of this fragment shares it. It is cleared before each
     * vendor load and filled from the vendor response.
     */
    public static List<Integer> vendorIds = new ArrayList<>();
    GridView gridView;
    ListView listView;
    android.widget.ImageView addAccountButton;
    ImageView settingsButton;
    TextView welcomeText;
    /**
     * Logged-in faculty id, 0 until onCreateView reads FACULTY_USER_ID. It keys the
     * faculty-specific cache files and the class clearing, so it must be read before any handler
     * runs.
     */
    int facultyUserId = 0;
    View rootView;
    /**
     * Picks whether the grid or the list is shown; read from Dashboard_Is_Grid with a default of
     * true.
     */
    boolean isGridMode = true;
    /**
     * Set to this in onCreateView before any request; the offline paths call WSDLFinished through
     * it to replay cached responses as if they had just arrived.
     */
    WSDLEventInterface callbackListener;
    /**
     * Shown non-cancelable while the refresh chain runs. It is closed by the division step when
     * offline, by the subject step at the end, or by WSDLFinishedWithException.
     */
    ProgressDialog progressDialog;
    ImageView languageButton;
    /**
     * Position preselected in the language dialog, 0 to 5 in the order en, mr, hi, gu, ar, kn. It
     * keeps its last value when the stored language is empty or unknown.
     */
    int languageIndex = 0;

    public SchoolSelection() {
        // Required empty public constructor
    }

    /**
     * No-op: start, end, refresh and no-internet events are ignored, since connectivity is checked
     * before each request is sent.
     */
    @Override
    public void WSDLStartedRequest() {

    }

    /**
     * A failed request ends the chain, so the dialog shown by the settings button is closed here;
     * being non-cancelable, it could not be dismissed by the user.
     */
    @Override
    public void WSDLFinishedWithException(Exception e) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String requestFrom) {

    }

    @Override
    public void WSDLNoInternet() {

    }

    /**
     * Routes each finished call by operation name. Most cases cache the response, write rows to
     * the local database and, in finally, start the next request, so the chain goes on even when
     * parsing throws. An operation name with no case falls through and nothing is done.
     */
    @Override
    public void WSDLFinished(String operationName, String responseData) {
        Log.e("RESPONSE", responseData);
        switch (operationName) {
            // Menu step, run only while connected. A successful non-array response is cached
            // encrypted and its flags rebuild AdminHelper.urls. The class master request is sent
            // whatever the response was.
            case "GetAdminAppMenuBySchool_Id":
                if (NetworkUtils.isConnected(getActivity())) {
                    // ResponseAdmin parses the payload, and isArray separates list payloads from a
                    // single object; only the single-object form is read as menu flags.
                    ResponseAdmin response = new ResponseAdmin(operationName, responseData, true);
                    if (response != null && response.isSuccess() && !response.isArray()) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponse());
                            // The dashboard cache key uses the id stored in preferences;
                            // loadMenuItems later reads the same key through facultyUserId, which
                            // onCreateView takes from that preference.
                            int facultyId = PreferenceHelper.readInt(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
                            // Encrypted copy that loadMenuItems decrypts when the menu adapters
                            // are rebuilt in the department step.
                            FileObjectStore.writeToFile(Pathshala.getInstance(), "AdminDashboardData_" + facultyId, CryptoUtils.encryptData(response.getResponse()));
                            // urls is rebuilt from scratch, and each flag equal to 1 appends its
                            // menu key in the order checked. For example, {fees_collection:1,
                            // vendor_payment:0, Lecture_Plan:1} yields fees_collection_admin,
                            // lecture_plan_menu_admin, then logout_admin. Absent keys and values
                            // other than 1 add nothing.
                            if (AdminHelper.urls != null && AdminHelper.urls.size() > 0)
                                AdminHelper.urls.clear();
                            if (jsonObject.has("fees_collection"))
                                if (jsonObject.getInt("fees_collection") == 1)
                                    AdminHelper.urls.add("fees_collection_admin");
                            if (jsonObject.has("vendor_payment"))
                                if (jsonObject.getInt("vendor_payment") == 1)
                                    AdminHelper.urls.add("vendor_payment_admin");
                            if (jsonObject.has("fees_pending"))
                                if (jsonObject.getInt("fees_pending") == 1)
                                    AdminHelper.urls.add("fees_pending_admin");
                            if (jsonObject.has("all_students"))
                                if (jsonObject.getInt("all_students") == 1)
                                    AdminHelper.urls.add("all_students_admin");
                            if (jsonObject.has("student_list"))
                                if (jsonObject.getInt("student_list") == 1)
                                    AdminHelper.urls.add("student_list_admin");
                            if (jsonObject.has("sent_notifications"))
                                if (jsonObject.getInt("sent_notifications") == 1)
                                    AdminHelper.urls.add("sent_notifications_admin");
                            if (jsonObject.has("send_notifications"))
                                if (jsonObject.getInt("send_notifications") == 1)
                                    AdminHelper.urls.add("send_notifications_admin");
                            if (jsonObject.has("staff_attendance"))
                                if (jsonObject.getInt("staff_attendance") == 1)
                                    AdminHelper.urls.add("staff_attendance_admin");
                            if (jsonObject.has("consolidated_student_attendance_report"))
                                if (jsonObject.getInt("consolidated_student_attendance_report") == 1)
                                    AdminHelper.urls.add("student_attendance_admin");
                            if (jsonObject.has("take_staff_attendance"))
                                if (jsonObject.getInt("take_staff_attendance") == 1)
                                    AdminHelper.urls.add("take_staff_attendance_admin");

                            // Absent IsCollege stores false, 1 stores true and any other integer
                            // stores false. A non-integer value throws inside the inner try, which
                            // leaves the stored preference unchanged while parsing goes on.
                            if (!jsonObject.has("IsCollege"))
                                PreferenceHelper.writeBoolean(Pathshala.getInstance(), "IsCollege_" + facultyId, false);
                            else {
                                try {
                                    if (jsonObject.getInt("IsCollege") == 1)
                                        PreferenceHelper.writeBoolean(Pathshala.getInstance(), "IsCollege_" + facultyId, true);
                                    else
                                        PreferenceHelper.writeBoolean(Pathshala.getInstance(), "IsCollege_" + facultyId, false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Same rule for IsShowGroupName, read as a boolean and stored under
                            // IsSchoolGroup followed directly by the faculty id.
                            if (!jsonObject.has("IsShowGroupName"))
                                PreferenceHelper.writeBoolean(Pathshala.getInstance(), "IsSchoolGroup" + facultyId, false);
                            else {
                                try {
                                    if (jsonObject.getBoolean("IsShowGroupName"))
                                        PreferenceHelper.writeBoolean(Pathshala.getInstance(), "IsSchoolGroup" + facultyId, true);
                                    else
                                        PreferenceHelper.writeBoolean(Pathshala.getInstance(), "IsSchoolGroup" + facultyId, false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Section_Id is written only when present, so an absent field keeps
                            // whatever section was stored before.
                            if (jsonObject.has("Section_Id"))
                                PreferenceHelper.writeInt(Pathshala.getInstance(), "Section_Id_" + facultyId, jsonObject.getInt("Section_Id"));

                            if (jsonObject.has("student_attendance_lecturewise"))
                                if (jsonObject.getInt("student_attendance_lecturewise") == 1)
                                    AdminHelper.urls.add("student_attendance_lecturewise_admin");

                            if (jsonObject.has("Faculty_Leaves"))
                                if (jsonObject.getInt("Faculty_Leaves") == 1)
                                    AdminHelper.urls.add("faculty_leaves_admin");

                            if (jsonObject.has("admin_Profile"))
                                if (jsonObject.getInt("admin_Profile") == 1)
                                    AdminHelper.urls.add("admin_profile_admin");

                            if (jsonObject.has("change_password_admin"))
                                if (jsonObject.getInt("change_password_admin") == 1)
                                    AdminHelper.urls.add("change_password_admin");

                            if (jsonObject.has("Lecture_Plan"))
                                if (jsonObject.getInt("Lecture_Plan") == 1)
                                    AdminHelper.urls.add("lecture_plan_menu_admin");
                            // A forced logout applies only when UserType is A, compared ignoring
                            // case. It wipes the stored faculty data, but the remaining menu keys
                            // are still appended.
                            if (jsonObject.has("ForceLogout"))
                                if (jsonObject.getInt("ForceLogout") == 1)
                                    if (jsonObject.has("UserType") && jsonObject.getString("UserType").equalsIgnoreCase("A")) {
                                        clearFacultyData();
                                    }

                            if (jsonObject.has("send_Notification_Student"))
                                if (jsonObject.getInt("send_Notification_Student") == 1)
                                    AdminHelper.urls.add("send_notification_student");

                            // logout_admin is last whenever parsing completes. If any getInt above
                            // throws, the catch skips it and urls stays partial.
                            AdminHelper.urls.add("logout_admin");
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Placed in finally so SMS templates are fetched even when parsing the
                            // menu flags threw.
                            new SmsTemplateFetcher(this, getActivity()).fetchSmsTemplates(AdminHelper.getSchoolId());
                        }
                    }
                    // Starts the class, division, department, discipline and subject chain, each
                    // step starting the next from its own case.
                    new ClassMasterService(this, getActivity()).fetchClassMasters(AdminHelper.getSchoolId(), AdminHelper.getSectionId());
                }
                break;
            // Class step. getJSONObject throws when NewDataSet or Table is missing, which lands in
            // the catch; the finally still moves on to divisions.
            case "GetClassMasterBySchoolId":
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    if (jsonObject.getJSONObject("NewDataSet") != null) {
                        // The raw response is cached per school id as an EntryAdmin.
                        FileObjectStore.writeToFile(Pathshala.getInstance(), "GetClassMasterBySchoolId" + AdminHelper.getSchoolId(), new EntryAdmin(responseData));

                        JSONObject jsonObject1 = jsonObject.getJSONObject("NewDataSet");
                        AdminDatabaseHelper mDb = AdminDatabaseHelper.getInstance(Pathshala.getInstance());
                        // Table may arrive either as an array or as a single object; both shapes
                        // clear the lists and stored classes, then add the rows.
                        if (jsonObject1.get("Table") instanceof JSONArray) {
                            JSONArray jsonArray = jsonObject1.getJSONArray("Table");

                            // The titles and selected items lists are cleared for every class
                            // response. The division handler then appends to them without
                            // clearing.
                            if (AdminHelper.titles != null && AdminHelper.titles.size() > 0)
                                AdminHelper.titles.clear();
                            if (AdminHelper.selectedItems != null)
                                AdminHelper.selectedItems.clear();

                            // Stored classes for this faculty and school are removed before the
                            // rows are inserted again, so classes dropped on the server do not
                            // remain. The single-row branch below clears in the same way.
                            mDb.getClassMaster().clearClasses(mDb, facultyUserId, AdminHelper.getSchoolId());

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                Log.e("TAG", "I am here in JsonArray");
                                // titles and selectedItems stay index-aligned. Rows {Class_Id:"5",
                                // Class:"V"} and {Class_Id:"6", Class:"VI"} give titles [5, 6] and
                                // selectedItems [V, VI].
                                AdminHelper.titles.add(jsonObject2.getString("Class_Id"));
                                AdminHelper.selectedItems.add(jsonObject2.getString("Class"));

                                // Gson fills a ClassMasterModelAdmin from each row's JSON text
                                // before it is inserted.
                                mDb.getClassMaster().insertData(mDb, new GsonBuilder().create().fromJson(jsonObject2.toString(), ClassMasterModelAdmin.class));
                            }

                        } else {
                            JSONObject jsonObject3 = jsonObject1.getJSONObject("Table");
                            if (AdminHelper.titles != null && AdminHelper.titles.size() > 0)
                                AdminHelper.titles.clear();
                            if (AdminHelper.selectedItems != null)
                                AdminHelper.selectedItems.clear();
                            mDb.getClassMaster().clearClasses(mDb, facultyUserId, AdminHelper.getSchoolId());
                            AdminHelper.titles.add(jsonObject3.getString("Class_Id"));
                            AdminHelper.selectedItems.add(jsonObject3.getString("Class"));
                            mDb.getClassMaster().insertData(mDb, new GsonBuilder().create().fromJson(jsonObject3.toString(), ClassMasterModelAdmin.class));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Online, divisions are requested next. Offline, the cached division response
                    // is replayed through callbackListener, so the division case fills the
                    // database from it. If reading the cache throws, the chain stops here.
                    if (new NetworkUtils(Pathshala.getInstance()).hasInternet()) {
                        new DivisionMasterRequest(this, getActivity()).getAllDivisionMasters(AdminHelper.getSchoolId(), AdminHelper.getSectionId());
                    } else {
                        try {
                            EntryAdmin mEntry = (EntryAdmin) FileObjectStore.readFromFile(Pathshala.getInstance(), "GetAllDivisionMasterBySchoolID" + AdminHelper.getSchoolId());
                            Log.e("TAGG", mEntry.getName());
                            callbackListener.WSDLFinished("GetAllDivisionMasterBySchoolID", mEntry.getName());

                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
                break;
            // Division step, cached per school id like classes. Unlike the class step, stored
            // division rows are not removed before the new rows are inserted.
            case "GetAllDivisionMasterBySchoolID":
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    if (jsonObject.getJSONObject("NewDataSet") != null) {
                        FileObjectStore.writeToFile(Pathshala.getInstance(), "GetAllDivisionMasterBySchoolID" + AdminHelper.getSchoolId(), new EntryAdmin(responseData));

                        JSONObject jsonObject1 = jsonObject.getJSONObject("NewDataSet");
                        AdminDatabaseHelper mDb = AdminDatabaseHelper.getInstance(Pathshala.getInstance());
                        if (jsonObject1.get("Table") instanceof JSONArray) {
                            JSONArray jsonArray = jsonObject1.getJSONArray("Table");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                Log.e("TAG", "I am here in JsonArray");
                                AdminHelper.titles.add(jsonObject2.getString("Class_Id"));
                                AdminHelper.selectedItems.add(jsonObject2.getString("Class"));

                                // Gson fills a DivisionMasterModelAdmin from each row before it is
                                // inserted.
                                mDb.getDivisionMaster().insertData(mDb, new GsonBuilder().create().fromJson(jsonObject2.toString(), DivisionMasterModelAdmin.class));
                            }

                        } else {
                            JSONObject jsonObject3 = jsonObject1.getJSONObject("Table");
                            mDb.getDivisionMaster().insertData(mDb, new GsonBuilder().create().fromJson(jsonObject3.toString(), DivisionMasterModelAdmin.class));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Online, departments come next. Offline, the chain ends here and the progress
                    // dialog is closed.
                    if (new NetworkUtils(Pathshala.getInstance()).hasInternet()) {
                        new DepartmentMasterService(this, Pathshala.getInstance()).fetchDepartments(AdminHelper.getSchoolId());
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }
                break;

            // Subject step, the last in the chain. The encrypted response is cached per faculty
            // before success is checked.
            case "GetAllSubjectMasterBySchoolID":
                try {
                    ResponseAdmin response = new ResponseAdmin(operationName, responseData, true);
                    FileObjectStore.writeToFile(Pathshala.getInstance(), "Subject_Data_" + facultyUserId, CryptoUtils.encryptData(response.getResponse()));
                    if (response != null && response.isSuccess()) {
                        if (response.isArray()) {
                            // An array response holds several subjects, and the TypeToken lets
                            // Gson build a typed list from it.
                            Type typeTokenList = new TypeToken<List<SubjectMasterModelAdmin>>() {
                            }.getType();
                            List<SubjectMasterModelAdmin> subjectListAdmin = new GsonBuilder().create().fromJson(response.getResponse(), typeTokenList);
                            for (SubjectMasterModelAdmin subjectMasterModel :
                                    subjectListAdmin) {
                                Log.e("SUBJECTMASTER " + subjectMasterModel.getClass_Id(), subjectMasterModel.getSubject() + " -- " + subjectMasterModel.getDivId());
                                // A fresh helper is opened and closed for each row instead of the
                                // shared getInstance one.
                                AdminDatabaseHelper mDB = new AdminDatabaseHelper(Pathshala.getInstance());
                                mDB.getSubjectMaster().insertData(mDB, subjectMasterModel);
                                mDB.close();
                            }
                        } else {
                            SubjectMasterModelAdmin subjectMasterModelAdmin = new GsonBuilder().create().fromJson(response.getResponse(), SubjectMasterModelAdmin.class);

                            Log.e("SUBJECTMASTER " + subjectMasterModelAdmin.getDivId(), subjectMasterModelAdmin.getSubject() + " -- " + subjectMasterModelAdmin.getClass_Id());
                            AdminDatabaseHelper mDB = new AdminDatabaseHelper(Pathshala.getInstance());
                            mDB.getSubjectMaster().insertData(mDB, subjectMasterModelAdmin);
                            mDB.close();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closes the dialog whatever the outcome, which ends the refresh started by
                    // the settings button.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
                break;

            // Department step. Only the encrypted raw response is cached, keyed by faculty, and no
            // database rows are written.
            case "GetAllDepartmentMasterBySchoolId":

                try {
                    FileObjectStore.writeToFile(Pathshala.getInstance(), "GetAllDepartmentMasterBySchoolId" + facultyUserId, CryptoUtils.encryptData(responseData));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Starts disciplines in finally, so a failed cache write does not stop the
                    // chain.
                    new DisciplineMasterFetcher(this, Pathshala.getInstance()).fetchDisciplineMasterBySchoolId(AdminHelper.getSchoolId(), facultyUserId);
                }

                // After a successful menu step the dashboard cache is fresh, so both adapters are
                // rebuilt from it. gridView is null only before onCreateView has run.
                if (gridView != null) {
                    AdminHelper.gridMenuAdapter = new MenuAdapterAdmin(getActivity(), loadMenuItems(facultyUserId), true);
                    AdminHelper.listMenuAdapter = new MenuAdapterAdmin(getActivity(), loadMenuItems(facultyUserId), false);
                    gridView.setAdapter(AdminHelper.gridMenuAdapter);
                    listView.setAdapter(AdminHelper.listMenuAdapter);
                }

                break;

            // Discipline step. It caches the encrypted response by faculty, inserts each row, then
            // requests subjects in finally.
            case "GetDisciplineMasterBySchoolId":
                try {
                    FileObjectStore.writeToFile(Pathshala.getInstance(), "GetDisciplineMasterBySchoolId" + facultyUserId, CryptoUtils.encryptData(responseData));
                    JSONObject jsonObject = new JSONObject(responseData);
                    if (jsonObject.getJSONObject("NewDataSet") != null) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("NewDataSet");
                        AdminDatabaseHelper mDb = AdminDatabaseHelper.getInstance(Pathshala.getInstance());
                        if (jsonObject1.get("Table") instanceof JSONArray) {
                            JSONArray jsonArray = jsonObject1.getJSONArray("Table");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each array element is turned back into JSON text and mapped by
                                // Gson onto DiciplineMasterModelAdmin.
                                DiciplineMasterModelAdmin disciplineMasterModel = new GsonBuilder().create().fromJson(jsonArray.get(i).toString(), DiciplineMasterModelAdmin.class);
                                Log.e("DICIPLINE " + disciplineMasterModel.getDiscipline_Id(), disciplineMasterModel.getDiscipline());

                                mDb.getDisciplineMaster().insertData(mDb, disciplineMasterModel);
                            }
                        } else {
                            JSONObject jsonObject2 = jsonObject1.getJSONObject("Table");
                            DiciplineMasterModelAdmin disciplineMasterModel = new GsonBuilder().create().fromJson(jsonObject2.toString(), DiciplineMasterModelAdmin.class);
                            Log.e("DICIPLINE " + disciplineMasterModel.getDiscipline_Id(), disciplineMasterModel.getDiscipline());

                            mDb.getDisciplineMaster().insertData(mDb, disciplineMasterModel);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    new SubjectMasterFetcher(this, Pathshala.getInstance()).fetchAllSubjectMastersBySchoolId(AdminHelper.getSchoolId(), AdminHelper.getSectionId());

                }
                break;
            // SMS template step, started beside the class chain, and it starts no further request.
            // Like subjects, it caches before success is checked and opens one helper per row.
            case "GetSMSTemplateMasterBySchoolId":
                try {
                    ResponseAdmin response = new ResponseAdmin(operationName, responseData, true);
                    FileObjectStore.writeToFile(getActivity(), "Notification_Template_Data_" + facultyUserId, CryptoUtils.encryptData(response.getResponse()));
                    if (response.isSuccess()) {
                        if (response.isArray()) {
                            Type typeTokenList = new TypeToken<List<NotificationTemplateModelAdmin>>() {
                            }.getType();
                            List<NotificationTemplateModelAdmin> templateAdminList = new GsonBuilder().create().fromJson(response.getResponse(), typeTokenList);
                            for (NotificationTemplateModelAdmin templateModelAdmin :
                                    templateAdminList) {

                                AppLogger.logError("NOTIFICATOINTEMPLATE" + templateModelAdmin.getTemp_Id(), templateModelAdmin.getSchoolID() + " -- " + templateModelAdmin.getTemplate());

                                AdminDatabaseHelper mDb = new AdminDatabaseHelper(getActivity());
                                mDb.getNotificationTemplate().insertData(mDb, templateModelAdmin);
                                mDb.close();
                            }
                        } else {
                            NotificationTemplateModelAdmin templateModelAdmin = new GsonBuilder().create().fromJson(response.getResponse(), NotificationTemplateModelAdmin.class);

                            AppLogger.logError("NOTIFICATOINTEMPLATE" + templateModelAdmin.getTemp_Id(), templateModelAdmin.getSchoolID() + " -- " + templateModelAdmin.getTemplate());

                            AdminDatabaseHelper mDb = new AdminDatabaseHelper(getActivity());
                            mDb.getNotificationTemplate().insertData(mDb, templateModelAdmin);
                            mDb.close();


                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Vendor step. The raw response is cached per school id as an EntryAdmin, the same
            // entry the offline path in onCreateView replays. Each VendorID is appended to
            // vendorIds, and duplicates are kept.
            case "GetVendorMasterBySchoolId":
                try {
                    VendorAdmin mVendorAdmin = new VendorAdmin();
                    Log.e("TAG", responseData);
                    JSONObject jsonObject = new JSONObject(responseData);
                    if (jsonObject.getJSONObject("NewDataSet") != null) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("NewDataSet");

                        FileObjectStore.writeToFile(getActivity(), "GetVendorMasterBySchoolId" + AdminHelper.getSchoolId(), new EntryAdmin(responseData));

                        // A single-row vendor response adds its one vendor id.
                        if (jsonObject1.get("Table") instanceof JSONObject) {
                            JSONObject childJsonObject = jsonObject1.getJSONObject("Table");
                            Log.e("TAG", "I am in JsonObject");
                            vendorIds.add(childJsonObject.getInt("VendorID"));

                        } else if (jsonObject1.get("Table") instanceof JSONArray) {
                            JSONArray jsonArray;
                            jsonArray = jsonObject1.getJSONArray("Table");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                Log.e("TAG", "I am here in JsonArray");
                                vendorIds.add(jsonObject2.getInt("VendorID"));


                            }
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Shows a single-choice list of languages with the stored one preselected. A tap stores the
     * code, updates languageIndex and asks Pathshala to refresh this fragment in that language.
     */
    public void showLanguageDialog(final FragmentActivity mContext) {
        String lang_english = mContext.getResources().getString(R.string.lang_english);
        String lang_gujarati = mContext.getResources().getString(R.string.lang_gujarati);
        String lang_hindi = mContext.getResources().getString(R.string.lang_hindi);
        String lang_marathi = mContext.getString(R.string.lang_marathi);

        // An empty or unset Current_Language keeps languageIndex as it is, 0 on a new fragment, so
        // English is preselected.
        if (!PrefHelper.getString2(mContext, "Current_Language", "").equalsIgnoreCase("")) {
            String language = PrefHelper.getString2(mContext, "Current_Language", "");
            switch (language) {
                case "en":
                    languageIndex = 0;
                    break;
                case "mr":
                    languageIndex = 1;
                    break;
                case "hi":
                    languageIndex = 2;
                    break;
                case "gu":
                    languageIndex = 3;
                    break;
                case "ar":
                    languageIndex = 4;
                    break;
                case "kn":
                    languageIndex = 5;
                    break;
            }
        }


        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        // Makes the callback fire on each tap, so a choice applies at once without a confirm
        // button.
        builder.alwaysCallSingleChoiceCallback();
        builder.title(mContext.getResources().getString(R.string.lang_choose_label));
        // The switch below reads positions 0 to 5 as en, mr, hi, gu, ar, kn, so R.array.lang_admin
        // must list the languages in that order.
        builder.items(R.array.lang_admin);
        builder.itemsCallbackSingleChoice(languageIndex, new MaterialDialog.ListCallbackSingleChoice() {
            @Override
            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                // Throws NullPointerException if the fragment is no longer attached, before any
                // language is stored.
                Objects.requireNonNull(getActivity()).getSupportFragmentManager();
                SchoolSelection fragmentAdmin = SchoolSelection.this;
                switch (which) {
                    case 0:
                        fragmentAdmin.languageIndex = 0;
                        PrefHelper.putString2(mContext, "Current_Language", "en");
                        Pathshala.getInstance().refreshFragmentInLanguage("en", fragmentAdmin, getActivity());
                        dialog.dismiss();
                        break;
                    // For example, picking position 1 stores mr and sets languageIndex to 1, so
                    // the next dialog preselects it.
                    case 1:
                        fragmentAdmin.languageIndex = 1;
                        PrefHelper.putString2(mContext, "Current_Language", "mr");
                        Pathshala.getInstance().refreshFragmentInLanguage("mr", fragmentAdmin, getActivity());
                        dialog.dismiss();
                        break;
                    case 2:
                        fragmentAdmin.languageIndex = 2;
                        PrefHelper.putString2(mContext, "Current_Language", "hi");
                        Pathshala.getInstance().refreshFragmentInLanguage("hi", fragmentAdmin, getActivity());
                        dialog.dismiss();
                        break;
                    case 3:
                        fragmentAdmin.languageIndex = 3;
                        PrefHelper.putString2(mContext, "Current_Language", "gu");
                        Pathshala.getInstance().refreshFragmentInLanguage("gu", fragmentAdmin, getActivity());
                        dialog.dismiss();
                        break;
                    case 4:
                        fragmentAdmin.languageIndex = 4;
                        PrefHelper.putString2(mContext, "Current_Language", "ar");
                        Pathshala.getInstance().refreshFragmentInLanguage("ar", fragmentAdmin, getActivity());
                        dialog.dismiss();
                        break;
                    case 5:
                        fragmentAdmin.languageIndex = 5;
                        PrefHelper.putString2(mContext, "Current_Language", "kn");
                        Pathshala.getInstance().refreshFragmentInLanguage("kn", fragmentAdmin, getActivity());
                        dialog.dismiss();
                        break;
                }
                // Returning true keeps the tapped item marked as selected.
                return true;
            }
        });
        builder.show();
    }


    /**
     * Rebuilds AdminHelper.urls from the encrypted dashboard cache for the given faculty,
     * rewriting the IsCollege, IsSchoolGroup and Section_Id preferences along the way. It returns
     * the shared list itself, so two calls in a row return the same object, the second clearing
     * and refilling what the first returned.
     */
    public List<String> loadMenuItems(int facultyId) {


        try {
            String key = "AdminDashboardData_" + facultyId;
            // The file key is also passed to decryptData as its second argument. If reading or
            // decrypting throws, that happens before the clear, so the list returned is whatever
            // it held before.
            String response = CryptoUtils.decryptData((String) FileObjectStore.readFromFile(getActivity(), key), key);

            if (AdminHelper.urls != null && AdminHelper.urls.size() > 0)
                AdminHelper.urls.clear();

            JSONObject jsonObject = new JSONObject(response);


            if (jsonObject.has("fees_collection"))
                if (jsonObject.getInt("fees_collection") == 1)
                    AdminHelper.urls.add("fees_collection_admin");
            if (jsonObject.has("vendor_payment"))
                if (jsonObject.getInt("vendor_payment") == 1)
                    AdminHelper.urls.add("vendor_payment_admin");
            if (jsonObject.has("fees_pending"))
                if (jsonObject.getInt("fees_pending") == 1)
                    AdminHelper.urls.add("fees_pending_admin");
            if (jsonObject.has("all_students"))
                if (jsonObject.getInt("all_students") == 1)
                    AdminHelper.urls.add("all_students_admin");
            if (jsonObject.has("student_list"))
                if (jsonObject.getInt("student_list") == 1)
                    AdminHelper.urls.add("student_list_admin");
            if (jsonObject.has("sent_notifications"))
                if (jsonObject.getInt("sent_notifications") == 1)
                    AdminHelper.urls.add("sent_notifications_admin");
            if (jsonObject.has("send_notifications"))
                if (jsonObject.getInt("send_notifications") == 1)
                    AdminHelper.urls.add("send_notifications_admin");
            if (jsonObject.has("staff_attendance"))
                if (jsonObject.getInt("staff_attendance") == 1)
                    AdminHelper.urls.add("staff_attendance_admin");
            if (jsonObject.has("consolidated_student_attendance_report"))
                if (jsonObject.getInt("consolidated_student_attendance_report") == 1)
                    AdminHelper.urls.add("student_attendance_admin");
            if (jsonObject.has("take_staff_attendance"))
                if (jsonObject.getInt("take_staff_attendance") == 1)
                    AdminHelper.urls.add("take_staff_attendance_admin");

            if (!jsonObject.has("IsCollege"))
                PreferenceHelper.writeBoolean(Pathshala.getInstance(), "IsCollege_" + facultyId, false);
            else {
                try {
                    if (jsonObject.getInt("IsCollege") == 1)
                        PreferenceHelper.writeBoolean(Pathshala.getInstance(), "IsCollege_" + facultyId, true);
                    else
                        PreferenceHelper.writeBoolean(Pathshala.getInstance(), "IsCollege_" + facultyId, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!jsonObject.has("IsShowGroupName"))
                PreferenceHelper.writeBoolean(Pathshala.getInstance(), "IsSchoolGroup" + facultyId, false);
            else {
                try {
                    if (jsonObject.getBoolean("IsShowGroupName"))
                        PreferenceHelper.writeBoolean(Pathshala.getInstance(), "IsSchoolGroup" + facultyId, true);
                    else
                        PreferenceHelper.writeBoolean(Pathshala.getInstance(), "IsSchoolGroup" + facultyId, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (jsonObject.has("Section_Id"))
                PreferenceHelper.writeInt(Pathshala.getInstance(), "Section_Id_" + facultyId, jsonObject.getInt("Section_Id"));

            if (jsonObject.has("student_attendance_lecturewise"))
                if (jsonObject.getInt("student_attendance_lecturewise") == 1)
                    AdminHelper.urls.add("student_attendance_lecturewise_admin");
            // Read only here and not in the menu step: a true LecturewiseStudAttendance adds
            // take_student_attendance_admin.
            if (jsonObject.has("LecturewiseStudAttendance") && jsonObject.getBoolean("LecturewiseStudAttendance"))
                AdminHelper.urls.add("take_student_attendance_admin");

            if (jsonObject.has("Faculty_Leaves"))
                if (jsonObject.getInt("Faculty_Leaves") == 1)
                    AdminHelper.urls.add("faculty_leaves_admin");

            if (jsonObject.has("admin_Profile"))
                if (jsonObject.getInt("admin_Profile") == 1)
                    AdminHelper.urls.add("admin_profile_admin");

            if (jsonObject.has("change_password_admin"))
                if (jsonObject.getInt("change_password_admin") == 1)
                    AdminHelper.urls.add("change_password_admin");

            if (jsonObject.has("Lecture_Plan"))
                if (jsonObject.getInt("Lecture_Plan") == 1)
                    AdminHelper.urls.add("lecture_plan_menu_admin");
            if (jsonObject.has("ForceLogout"))
                if (jsonObject.getInt("ForceLogout") == 1)
                    if (jsonObject.has("UserType") && jsonObject.getString("UserType").equalsIgnoreCase("A")) {
                        clearFacultyData();
                    }

            // For example, {send_Notification_Student:0, all_faculties:1} still adds
            // all_faculties, since only the presence of the outer key is required.
            if (jsonObject.has("send_Notification_Student")) {
                if (jsonObject.getInt("send_Notification_Student") == 1)
                    AdminHelper.urls.add("send_notification_student");

                // The "all faculties" menu is only considered when "send_Notification_Student" is present
                if (jsonObject.has("all_faculties")) {
                    if (jsonObject.getInt("all_faculties") == 1)
                        AdminHelper.urls.add("all_faculties");
                }
            }


            // Appended last only when no read above threw; otherwise the catch returns the partial
            // list.
            AdminHelper.urls.add("logout_admin");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AdminHelper.urls;
    }

    /**
     * Removes the current faculty's stored admin, class and division rows and the school's faculty
     * rows. It then resets FACULTY_USER_ID to 0 and ALREADY_LOGGED_IN to false. The id is read
     * through PreferenceUtils before the reset.
     */
    public void clearFacultyData() {
        int faculty_user_id = PreferenceUtils.getIntPref(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        AdminDatabaseHelper mDBHelper = AdminDatabaseHelper.getInstance(Pathshala.getInstance());

        mDBHelper.getAdminMaster().deleteUser(mDBHelper.getWritableDatabase(), faculty_user_id);
        mDBHelper.getClassMaster().deleteData(mDBHelper.getWritableDatabase(), faculty_user_id);
        mDBHelper.getDivisionMaster().deleteData(mDBHelper.getWritableDatabase(), faculty_user_id);
        // Integer.parseInt throws NumberFormatException for a non-numeric school id. The
        // preference resets below then do not run, and both callers catch the exception.
        mDBHelper.getFacultyMaster().deleteData(mDBHelper.getWritableDatabase(), Integer.parseInt(AdminHelper.getSchoolId()));

        PreferenceUtils.putIntPref(Pathshala.getInstance(), "FACULTY_USER_ID", 0);

        PreferenceUtils.putBooleanPref(Pathshala.getInstance(), "ALREADY_LOGGED_IN", false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    /**
     * Builds the dashboard from cached data, loads vendor ids from the server or from the cache,
     * and wires the language, add-account and settings buttons.
     */
    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
                                          android.os.Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_home_admin, container, false);
        welcomeText = rootView.findViewById(R.id.txthomeloc);
        addAccountButton = rootView.findViewById(R.id.add_account);
        settingsButton = rootView.findViewById(R.id.settings_text);
        listView = rootView.findViewById(R.id.listview);
        gridView = rootView.findViewById(R.id.gridView);

        isGridMode = PreferenceHelper.readBoolean(Pathshala.getInstance(), "Dashboard_Is_Grid", true);

        languageButton = rootView.findViewById(R.id.language_button);
        languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLanguageDialog(getActivity());
            }
        });


        progressDialog = new ProgressDialog(getActivity());

        try {
            PreferenceManager.
                    getDefaultSharedPreferences(getActivity().getApplicationContext());
            // A failure while setting the label is caught so view creation goes on.
            welcomeText.setText(getString(R.string.dashboard_label_admin));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must come before loadMenuItems below, which keys the dashboard cache by this id.
        facultyUserId = PreferenceHelper.readInt(Pathshala.getInstance(), "FACULTY_USER_ID", 0);

        // Set before the vendor request and the offline replay, both of which report through it.
        callbackListener = this;

        // Built from the cache alone, so the menu shows without network; the department step
        // replaces these adapters after a refresh.
        AdminHelper.gridMenuAdapter = new MenuAdapterAdmin(getActivity(), loadMenuItems(facultyUserId), true);
        AdminHelper.listMenuAdapter = new MenuAdapterAdmin(getActivity(), loadMenuItems(facultyUserId), false);

        gridView.setAdapter(AdminHelper.gridMenuAdapter);
        listView.setAdapter(AdminHelper.listMenuAdapter);

        // Both views hold adapters, and isGridMode picks which one is visible.
        if (isGridMode) {
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }

        ((BaseActivityAdmin) (getActivity())).onDashboardViewCreated();
        // Online, vendors are requested and the list is cleared. Offline, the list is cleared and
        // the cached vendor response is replayed through WSDLFinished, so the same case fills it.
        // With no cache the catch leaves the list empty.
        if (NetworkUtils.isConnected(getActivity())) {
            new VendorMasterRequest(callbackListener, getActivity()).getVendorMaster(AdminHelper.getSchoolId());
            vendorIds.clear();

        } else {
            try {
                vendorIds.clear();

                EntryAdmin entry = (EntryAdmin) FileObjectStore.readFromFile(getActivity(), "GetVendorMasterBySchoolId" + AdminHelper.getSchoolId());
                Log.e("TAGGG", entry.getName());
                callbackListener.WSDLFinished("GetVendorMasterBySchoolId", entry.getName());


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The stored admin count is only logged; the account picker opens with isAddAccount true
        // whatever the count.
        addAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdminDatabaseHelper mDBHelper = AdminDatabaseHelper.getInstance(Pathshala.getInstance());
                List admins = mDBHelper.getAdminMaster().getAllFacultyDetails(mDBHelper.getReadableDatabase());
                if (admins.size() > 0) {
                    Log.e("HomeFragmentAdmin", admins.size() + "");
                }
                Intent intent = new Intent(getActivity(), SelectUserActivityAdmin.class);
                intent.putExtra("isAddAccount", true);
                startActivity(intent);
            }
        });


        // Starts the refresh chain behind a non-cancelable dialog. Offline, only an error toast is
        // shown and nothing is requested.
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected(getActivity())) {
                    progressDialog.setMessage(getResources().getString(R.string.loading_please_wait_label));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    new AdminAppMenuRequest(callbackListener, getActivity()).getAdminAppMenu(AdminHelper.getSchoolId(), facultyUserId);
                } else {
                    es.dmoral.toasty.Toasty.error(Pathshala.getInstance(), "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                }
            }
        });

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Replaces the welcome text. If it is called before onCreateView has set welcomeText, the
     * NullPointerException is caught and only the log line runs.
     */
    public void onEvent(String msg) {
        try {
            welcomeText.setText(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("RestaurantDetail", msg + "updated");
    }
}
