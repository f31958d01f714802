/*
 * Shows the notifications an admin has sent for a chosen class, with a discipline filter first for
 * college accounts. Choosing a class either starts a SentNotificationDetailsRequest, whose reply
 * comes back through WSDLFinished, or falls back to loadCachedNotifications when offline or when
 * that class was already fetched. WSDLFinished caches the raw reply for each class and saves each
 * row to the notification store. Both paths then read the class's rows back from that store, sort
 * them, and rebuild the RecyclerView, its scroll bar and the empty-state text. The spinner
 * listeners and both loaders share classId, lastLoadedClassId, notifications and the progress
 * views.
 */
package com.qualetro.pathshalaadmin.attendance;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.GsonBuilder;
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.EntryAdmin;
import com.qualetro.pathshalaadmin.FileObjectStore;
import com.qualetro.pathshalaadmin.adapters.ClassMasterAdapter;
import com.qualetro.pathshalaadmin.adapters.DisciplineAdapter;
import com.qualetro.pathshalaadmin.adapters.NotificationDetailAdapter;
import com.qualetro.pathshalaadmin.beans.AdminMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.ClassMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.DiciplineMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.NotificationDetailsAdmin;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.pathshalaadmin.webservice.SentNotificationDetailsRequest;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.turingtechnologies.materialscrollbar.DragScrollBar;
import com.turingtechnologies.materialscrollbar.AlphabetIndicator;

/**
 * Receives web-service results through WSDLEventInterface. Only WSDLFinished and
 * WSDLFinishedWithException act on them.
 */
public class AllNotificationsFragment extends Fragment implements WSDLEventInterface {
    /**
     * Log tag used by the row-parsing log in WSDLFinished. Other logs use the literal "TAG".
     */
    private static transient String TAG = AllNotificationsFragment.class.getSimpleName();


    String className;
    String disciplineName;


    TextView totalText;
    /**
     * Holds the label text as first inflated, so each load appends its count to the original label
     * rather than to an earlier count.
     */
    CharSequence totalLabel;

    LinearLayout disciplineLayout;

    DisciplineAdapter disciplineAdapter;
    Spinner disciplineSpinner;
    ClassMasterAdapter classAdapter;


    AdminMasterModelAdmin adminUser;

    Spinner classSpinner;

    NotificationDetailAdapter adapter;
    CircularProgressView progressView;


    /**
     * Built from the application instance at construction, so it is available before any view
     * exists. WSDLFinished uses a separate, activity-based lookup for saving.
     */
    AdminDatabaseHelper database = AdminDatabaseHelper.getInstance(Pathshala.getInstance());

    /**
     * Set by the class spinner listener before any load. It selects both the cache file name and
     * the store query, so it must hold the intended class when a load runs.
     */
    int classId = 0;

    int disciplineId = 0;

    ProgressDialog progressDialog;

    RecyclerView recyclerView;
    List<NotificationDetailsAdmin> notifications;

    DragScrollBar fastScroller;
    View rootView;

    /**
     * Starts at -1 so that the first valid class chosen while online always triggers a network
     * fetch.
     */
    int lastLoadedClassId = -1;


    TextView noDataText;


    public AllNotificationsFragment() {
        // Required empty public constructor
    }


    /**
     * Passes no arguments, so getArguments() returns null in onCreate for instances made here.
     */
    public static AllNotificationsFragment newInstance() {
        return new AllNotificationsFragment();
    }

    /**
     * Request lifecycle events are ignored here. Progress is shown by the dialog and cleared in
     * WSDLFinished or WSDLFinishedWithException.
     */
    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLNoInternet() {

    }

    /**
     * Read from preferences in onCreateView, defaulting to 0. It narrows the notification store
     * query together with classId.
     */
    int facultyUserId = 0;
    boolean isCollege = false;

    @Override
    public void WSDLFinished(String methodName, String response) {
        // The circular progress view is hidden as soon as any result arrives, before the method
        // name is checked.
        progressView.setVisibility(View.GONE);
        switch (methodName) {
            case "App_GetSentNotificationDetailsBySchoolIdClassIdDivId":

                try {

                    Log.e("TAG", response);
                    JSONObject obj = new JSONObject(response);
                    // org.json's getJSONObject throws when "NewDataSet" is missing, so a reply
                    // without it goes to the catch block and shows the empty-state text.
                    if (obj.getJSONObject("NewDataSet") != null) {


                        JSONObject jsonObject = obj.getJSONObject("NewDataSet");
                        // A single-row result arrives as an object rather than an array; it is
                        // listed as an array of one.
                        if (jsonObject.get("Table") instanceof JSONObject) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("Table");
                            jsonObject.put("Table", new JSONArray().put(jsonObject1));

                        }
                        // If Table is neither an object nor an array, nothing is cached or
                        // redrawn, and only the progress indicators are cleared below.
                        if (jsonObject.get("Table") instanceof org.json.JSONArray) {


                            // The raw response is stored under the method name plus classId, e.g.
                            // class 5 gives the method name followed by "5".
                            // loadCachedNotifications reads that same key.
                            FileObjectStore.writeToFile(getActivity(), methodName + classId, new EntryAdmin(response));

                            // The old rows are removed before refilling, so switching classes
                            // never mixes two classes' notifications.
                            if (notifications != null) {
                                notifications.clear();
                            }

                            JSONArray jsonArray = jsonObject.getJSONArray("Table");
                            int rowCount = jsonArray.length();
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jItem = jsonArray.getJSONObject(i);
                                List<NotificationDetailsAdmin> itemList = new ArrayList<>();

                                NotificationDetailsAdmin item = new NotificationDetailsAdmin();
                                // Gson maps the row's JSON fields onto a NotificationDetailsAdmin.
                                item = new GsonBuilder().create().fromJson(jItem.toString(), NotificationDetailsAdmin.class);


                                Log.e(TAG, item.getContent() + " --> " + item.getSendDt());
                                AdminDatabaseHelper database = AdminDatabaseHelper.getInstance(getActivity());
                                // Stamps the row with the selected class, because the store query
                                // below filters by classId.
                                item.setClassId(String.valueOf(classId));
                                itemList.add(item);
                                // Each row is saved as its own single-item list, one store call
                                // per row.
                                database.getNotificationStore().saveNotifications(itemList);
                            }

                            // The displayed list is read back from the store, not taken directly
                            // from the response. This count can therefore differ from rowCount.
                            List<NotificationDetailsAdmin> itemList = database.getNotificationStore().getNotifications(facultyUserId, classId, getActivity());

                            notifications.addAll(itemList);

                            // The count follows the original label, so each successful load
                            // replaces the earlier count; rowCount is the count of rows in the
                            // response, e.g. 12 rows gives " :- 12".
                            totalText.setText(totalLabel + " :- " + rowCount);
                            // Ordering comes from NotificationDetailsAdmin's own compareTo.
                            Collections.sort(notifications);
                            // A fresh adapter and layout manager are set on every load, replacing
                            // whatever the RecyclerView showed before.
                            adapter = new NotificationDetailAdapter(getActivity(),notifications);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(adapter);

                            // A new drag scroll bar is attached to the RecyclerView on each load.
                            fastScroller = new DragScrollBar(getActivity(), recyclerView, true);
                            fastScroller.setIndicator(new AlphabetIndicator(getActivity()), true);
                            // With no rows, the list and scroll bar are hidden and the no-data
                            // text is shown instead.
                            if (notifications.size() > 0) {
                                noDataText.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                fastScroller.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                fastScroller.setVisibility(View.GONE);
                                noDataText.setVisibility(View.VISIBLE);

                            }

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Either view may still be null if the failure happened before it was used,
                    // hence the checks. noDataText is set in onCreateView.
                    if (fastScroller != null)
                        fastScroller.setVisibility(View.GONE);
                    if (recyclerView != null)
                        recyclerView.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                }
                // Runs after both success and a parse failure, so the dialog opened by the class
                // listener is always closed for this method name.
                progressDialog.dismiss();
                progressView.setIndeterminate(false);
                break;
        }
    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {

        // Only the dialog is closed. The list, scroll bar and empty-state views keep their current
        // state.
        if (progressDialog != null)
            progressDialog.dismiss();

    }

    @Override
    public void WSDLREFRESHCOLLING(String methodName) {

    }

    /**
     * Used when offline or when the class chosen equals lastLoadedClassId. It needs notifications,
     * recyclerView and noDataText from onCreateView, plus classId already set.
     */
    public void loadCachedNotifications() {
        try {
            // cached data
            EntryAdmin cachedEntry;

            try {
                // The key matches the one written in WSDLFinished. If reading fails, for example
                // when this class was never fetched, the method returns early and the finally
                // block still clears the progress indicators.
                cachedEntry = (EntryAdmin) FileObjectStore.readFromFile(getActivity(), "App_GetSentNotificationDetailsBySchoolIdClassIdDivId" + classId);
            } catch (Exception e) {
                e.printStackTrace();
                if (progressDialog != null)
                    progressDialog.dismiss();
                return;
            }

            Log.e("TAG", cachedEntry.getName());
            JSONObject obj = new JSONObject(cachedEntry.getName());
            if (obj.getJSONObject("NewDataSet") != null) {


                JSONObject jsonObject = obj.getJSONObject("NewDataSet");
                // Same single-row normalisation as in WSDLFinished, applied to the cached text.
                if (jsonObject.get("Table") instanceof JSONObject) {
                    JSONObject jsonObject1 = jsonObject.getJSONObject("Table");
                    Log.e("TAG", "I am in JsonObject");
                    jsonObject.put("Table", new JSONArray().put(jsonObject1));
                }
                if (jsonObject.get("Table") instanceof org.json.JSONArray) {

                    if (notifications != null) {
                        notifications.clear();
                    }

                    JSONArray jsonArray = jsonObject.getJSONArray("Table");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jItem = jsonArray.getJSONObject(i);
                        Log.e("TAG", "I am here in JsonArray");
                        NotificationDetailsAdmin item = new NotificationDetailsAdmin();
                        item = new GsonBuilder().create().fromJson(jItem.toString(), NotificationDetailsAdmin.class);

                    }

                    // As in WSDLFinished, the rows shown come from the notification store for
                    // facultyUserId and classId, so they reflect what earlier fetches saved.
                    List<NotificationDetailsAdmin> itemList = database.getNotificationStore().getNotifications(facultyUserId, classId, getActivity());

                    notifications.addAll(itemList);
                    Collections.sort(notifications);
                    // adapter is null until a load has built one, so its count is only read when
                    // one exists.
                    if (adapter != null)
                        adapter.getItemCount();
                    notifications.size();

                    adapter = new NotificationDetailAdapter(getActivity(), notifications);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(adapter);

                    fastScroller = new DragScrollBar(getActivity(), recyclerView, true);
                    fastScroller.setIndicator(new AlphabetIndicator(getActivity()), true);
                    // Same visibility rule as the network path: rows show the list and scroll bar,
                    // an empty store shows the no-data text.
                    if (notifications.size() > 0) {
                        noDataText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        fastScroller.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        fastScroller.setVisibility(View.GONE);
                        noDataText.setVisibility(View.VISIBLE);

                    }

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        finally
        {
            // Runs on every path, including the early return when reading the cache fails and any
            // JSON error, so the spinner never stays indeterminate after a cache load.
            if (progressDialog != null)
                progressDialog.dismiss();
            progressView.setIndeterminate(false);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_all_notifications_admin, null);

        // Created here, before any spinner callback can fire, because both loaders call clear and
        // addAll on it.
        notifications = new ArrayList<>();
        ListView studentsList = (ListView) rootView.findViewById(R.id.list_fees);
        noDataText = (TextView) rootView.findViewById(R.id.nodata);
        totalText = (TextView) rootView.findViewById(R.id.txttotalAdmissions);
        totalLabel = totalText.getText();
        // The dialog starts non-cancelable. The class listener makes it cancelable before showing
        // it for a fetch.
        progressDialog = new ProgressDialog(getActivity());
        progressView = (CircularProgressView) rootView.findViewById(R.id.progress_view);
        progressView.setIndeterminate(true);

        facultyUserId =  PreferenceHelper.readInt(Pathshala.getInstance(), "FACULTY_USER_ID", 0);


        adminUser = Pathshala.getInstance().getAdminLoginModel();

        // The college flag is stored per admin user id, e.g. key "IsCollege_" followed by the user
        // id, and defaults to false.
        isCollege = PreferenceHelper.readBoolean(Pathshala.getInstance(), "IsCollege_"+adminUser.getUserId(), false);

        disciplineSpinner = (Spinner) rootView.findViewById(R.id.discipline_spinner);

        disciplineLayout = (LinearLayout) rootView.findViewById(R.id.Lin_discipline);

        // Only college accounts see the discipline row. For schools, the class spinner works
        // directly with the list loaded below.
        if (isCollege) {
            disciplineLayout.setVisibility(View.VISIBLE);
        } else {
            disciplineLayout.setVisibility(View.GONE);
        }
        progressDialog.setMessage(Pathshala.getInstance().getString(R.string.r_please_wait));
        progressDialog.setCancelable(false);
        recyclerView = rootView.findViewById(R.id.students_list);


        classSpinner = (Spinner) rootView.findViewById(R.id.class_list);

        classSpinner.setPadding(10, 10, 10, 10);

        if (isCollege) {
            DiciplineMasterModelAdmin diciplineMasterModel;
            List<DiciplineMasterModelAdmin> disciplineList = new ArrayList<>();
            diciplineMasterModel = new DiciplineMasterModelAdmin();

            disciplineList = diciplineMasterModel.getDisciplinesList(database.getReadableDatabase(), adminUser.getSchool_Id(), adminUser.getUserId());


            disciplineAdapter = new DisciplineAdapter(getActivity(), disciplineList);
            disciplineSpinner.setAdapter(disciplineAdapter);

            // For colleges the class spinner stays disabled until a discipline with a positive id
            // is picked.
            classSpinner.setEnabled(false);



            disciplineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    if (parent.getItemAtPosition(position) instanceof DiciplineMasterModelAdmin) {

                        DiciplineMasterModelAdmin diciplineMasterModel = (DiciplineMasterModelAdmin) parent.getItemAtPosition(position);

                        // A discipline id of 0 or less disables the class spinner and leaves the
                        // current class list in place.
                        if (diciplineMasterModel.getDiscipline_Id() > 0) {
                            classSpinner.setEnabled(true);
                            disciplineId = diciplineMasterModel.getDiscipline_Id();
                            disciplineName = diciplineMasterModel.getDiscipline();


                            ClassMasterModelAdmin classMasterModel;
                            List<ClassMasterModelAdmin> classList = new ArrayList<>();
                            classMasterModel = new ClassMasterModelAdmin();
                            // Replaces the class spinner's adapter with classes for the chosen
                            // discipline, which also replaces the general list set further down.
                            classList = classMasterModel.getClassesForReport(database.getReadableDatabase(), adminUser.getSchool_Id(), adminUser.getUserId(), disciplineId);
                            classAdapter = new ClassMasterAdapter(getActivity(), classList);
                            classSpinner.setAdapter(classAdapter);

                            // With exactly two entries, index 1 is selected automatically, so the
                            // class listener can start a load without a manual pick.
                            if (classList.size() == 2) {
                                classSpinner.setSelection(1);
                            }
                        } else {
                            classSpinner.setEnabled(false);

                        }

                    } else {
                        classSpinner.setEnabled(false);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }


        ClassMasterModelAdmin classMasterModel;
        List<ClassMasterModelAdmin> classList = new ArrayList<>();
        classMasterModel = database.getClassMaster();

        // Loads the class list for the admin's school and section. This adapter is what
        // non-college accounts use.
        classList = classMasterModel.getClasses(database.getReadableDatabase(), Integer.parseInt(AdminHelper.getSchoolId()), AdminHelper.getSectionId(), 0);

        classSpinner.setAdapter(new ClassMasterAdapter(getActivity(), classList));
        classSpinner.setSelection(0);
        classSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {

                        ClassMasterModelAdmin classMasterModel = (ClassMasterModelAdmin) parent
                                .getItemAtPosition(position);
                        // classId and className are updated before the load decision, so both
                        // loaders work with the newly chosen class.
                        classId = classMasterModel.getClass_Id();
                        className = classMasterModel.getClass_title();

                        try {

                            // A class id of -1 never fetches. Picking the class that was fetched
                            // last reads the cache instead. E.g. online picks of 5, then 5, then 7
                            // fetch, read the cache, then fetch.
                            if (classId != -1 && lastLoadedClassId != classId) {
                                NetworkUtils netUtil = new NetworkUtils(
                                        Pathshala.getInstance());
                                if (netUtil.isConnected()) {
                                    // Recorded before the request is sent, so picking the same
                                    // class again while the reply is pending goes to the cache
                                    // rather than sending a second request.
                                    lastLoadedClassId = classId;
                                    progressDialog.setMessage(Pathshala.getInstance().getString(R.string.r_please_wait));
                                    progressDialog.setCancelable(true);
                                    progressDialog.show();
                                    SentNotificationDetailsRequest request = new SentNotificationDetailsRequest(AllNotificationsFragment.this, getActivity());
                                    // The result arrives in WSDLFinished under the method name
                                    // handled there, which closes this dialog.
                                    request.getSentNotificationDetails(AdminHelper.getSchoolId(), classId, 0,AdminHelper.getSectionId());
                                } else {
                                    loadCachedNotifications();
                                }
                            } else {
                                loadCachedNotifications();

                            }
                        } catch (Exception e) {
                            // Any failure while starting the request only closes the dialog. The
                            // lists keep their previous contents.
                            e.printStackTrace();
                            if (progressDialog != null)
                                progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {


                    }
                });


        NetworkUtils.isNetworkAvailable(getActivity());

        return rootView;
    }




}
