/*
 * Shows the pending fees of the logged-in admin's school, class by class, with an extra discipline
 * picker for college accounts. onCreateView fills the spinners from the local database, then asks
 * the web service for class-wise fee details. When offline it replays the last cached reply from
 * file instead, so both paths end in WSDLFinished. That callback parses the NewDataSet/Table JSON
 * into pendingFees, caches good replies, and refreshes the list and the total. The class spinner
 * listener and the parser share pendingFees and totalPendingFees: a class pick sends a new request
 * and also filters whatever rows are already held.
 */
package com.qualetro.pathshalaadmin.attendance;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.EntryAdmin;
import com.qualetro.pathshalaadmin.FileObjectStore;
import com.qualetro.pathshalaadmin.adapters.ClassMasterAdapter;
import com.qualetro.pathshalaadmin.adapters.DisciplineAdapter;
import com.qualetro.pathshalaadmin.adapters.PendingFeesAdapter;
import com.qualetro.pathshalaadmin.beans.AdminMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.ClassMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.DiciplineMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.PendingFessAdmin;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.pathshalaadmin.webservice.FeesPayDetailsService;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own web-service callback: onCreateView sets callback to this and hands it to
 * every FeesPayDetailsService it creates.
 */
public class FeesCollectionFragment2 extends Fragment implements
        WSDLEventInterface {

    /**
     * Parallel id and name lists appended by the GetDivisionMasterByClassId and
     * GetClassMasterBySchoolId branches of WSDLFinished; index j in each comes from the same Table
     * row.
     */
    List<String> classNames, divisionNames, classIds, divisionIds;
    CircularProgressView progressView;
    PendingFeesAdapter feesAdapter;
    TextView noDataText;
    Spinner classSpinner, divSpinner, disciplineSpinner;
    WSDLEventInterface callback;
    View rootView;
    ProgressDialog progressDialog;
    /**
     * Rows from the latest parsed GetFeesPayDetailsClasswise reply. Both Table branches clear it
     * before adding, so rows from two replies are not mixed.
     */
    List<PendingFessAdmin> pendingFees;
    ListView listFees;
    TextView totalText;
    /**
     * Passed as the category filter to the discipline and class lookups in the college branch.
     */
    int categoryId;
    LinearLayout disciplineLayout;
    ClassMasterAdapter classAdapter;
    AdminMasterModelAdmin adminModel;
    /**
     * Amount shown in totalText through AdminHelper.formatCurrency. Each refresh resets it or
     * overwrites it with one row's TotalPendingfees; rows are not added together.
     */
    long totalPendingFees;
    AdminDatabaseHelper dbHelper;
    /**
     * Class id sent to fetchFeesPayDetails. It is 0 until a class is picked, so the first request
     * in onCreateView goes out with 0.
     */
    private int classId =0;
    /**
     * Set from the chosen discipline. It is 0 when none is chosen, and 0 is what the default class
     * query in onCreateView passes.
     */
    private int disciplineId = 0;
    DisciplineAdapter disciplineAdapter;
    String disciplineName;

    public static FeesCollectionFragment2 newInstance() {
        return new FeesCollectionFragment2();
    }

    /**
     * Fragments need a public no-argument constructor so the system can re-create them. The
     * database helper is taken from the application instance, so it does not need an attached
     * activity.
     */
    public FeesCollectionFragment2() {
        totalPendingFees = 0L;
        dbHelper = AdminDatabaseHelper.getInstance(Pathshala.getInstance());
    }
/**
 * Read per user in onCreateView. When true, the discipline row is shown and the class spinner
 * stays disabled until a discipline is chosen.
 */
boolean isCollege = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance sets no arguments, so for fragments it creates getArguments() is null and
        // this block is skipped.
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes on the layout's root are not applied from
        // container.
        rootView = inflater.inflate(R.layout.fragment_fees_collection_admin, null);
        callback = this;
        pendingFees = new ArrayList<PendingFessAdmin>();
        listFees = (ListView) rootView.findViewById(R.id.list_fees);
        noDataText = (TextView) rootView.findViewById(R.id.nodata_text);
        progressView = (CircularProgressView) rootView.findViewById(R.id.progress_view);
        progressView.setIndeterminate(true);
        progressView.startAnimation();
        // The dialog is cancelable so back can close it if no reply arrives. Otherwise the
        // fee-details branch of WSDLFinished or WSDLFinishedWithException dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog
                .setMessage(Pathshala.getInstance().getString(R.string.loading_please_wait_label_admin));
        progressDialog.setCancelable(true);
        adminModel = Pathshala.getInstance().getAdminLoginModel();
        // The preference key includes the user id, so each admin login keeps its own college flag.
        // It is false when no value is stored.
        isCollege = PreferenceHelper.readBoolean(Pathshala.getInstance(),
                "IsCollege_" + adminModel.getUserId(), false);
        disciplineSpinner = (Spinner) rootView.findViewById(R.id.discipline_spinner);
        disciplineLayout = (LinearLayout) rootView.findViewById(R.id.Lin_discipline);
        if (isCollege) {
            disciplineLayout.setVisibility(View.VISIBLE);
        } else {
            disciplineLayout.setVisibility(View.GONE);
        }
        totalText = (TextView) rootView.findViewById(R.id.total);
        classSpinner = (Spinner) rootView.findViewById(R.id.class_list);
        classSpinner.setPadding(10, 10, 10, 10);
        divSpinner = (Spinner) rootView.findViewById(R.id.div_list);
        // Division is not offered on this screen; the spinner stays hidden.
        divSpinner.setVisibility(View.GONE);
        TextView txtheader = (TextView) rootView.findViewById(R.id.txtheader);
        txtheader.setText(getString(R.string.pending_fees_label_admin));
        TextView lblpendingfees = (TextView) rootView.findViewById(R.id.lblpendingfees);
        lblpendingfees.setText(getString(R.string.pending_fees_label_admin));
        // For colleges, disciplineSpinner is filled with the school's disciplines for categoryId.
        // The class spinner stays disabled until a discipline with a positive id is picked, and
        // the class list is then rebuilt for that discipline.
        if (isCollege) {

            DiciplineMasterModelAdmin diciplineMasterModel = new DiciplineMasterModelAdmin();
            List<DiciplineMasterModelAdmin> disciplineList = new ArrayList<>();
            List<DiciplineMasterModelAdmin> diciplineMasterModels = diciplineMasterModel
                    .getDisciplines(
                            dbHelper.getReadableDatabase(),
                            adminModel.getSchool_Id(),
                            categoryId);
            disciplineAdapter = new DisciplineAdapter(getActivity(), diciplineMasterModels);
            disciplineSpinner.setAdapter(disciplineAdapter);
            classSpinner.setEnabled(false);

            disciplineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The instanceof guard prevents a bad cast. Any other kind of item disables
                    // both the class and the division spinners.
                    if (parent.getItemAtPosition(position) instanceof DiciplineMasterModelAdmin) {
                        DiciplineMasterModelAdmin mastermodel = (DiciplineMasterModelAdmin) parent
                                .getItemAtPosition(position);
                        // A discipline id of 0 or less loads no classes and disables the class and
                        // division spinners.
                        if (mastermodel.getDiscipline_Id() > 0) {
                            classSpinner.setEnabled(true);
                            disciplineId = mastermodel.getDiscipline_Id();
                            disciplineName = mastermodel.getDiscipline();
                            ClassMasterModelAdmin classModel = new ClassMasterModelAdmin();
                            List<ClassMasterModelAdmin> classMasterModels = new ArrayList<>();
                            classMasterModels = classModel
                                    .getClassesForReport(
                                            dbHelper.getReadableDatabase(),
                                            adminModel.getSchool_Id(),
                                            categoryId,
                                            disciplineId);
                            classAdapter = new ClassMasterAdapter(getActivity(),
                                    classMasterModels);
                            classSpinner.setAdapter(classAdapter);
                            // When the list holds exactly two entries, index 1 is selected
                            // automatically. For example, [first row, Class 1] selects Class 1,
                            // which runs the class listener below and loads that class's fees
                            // without a user tap.
                            if (classMasterModels.size() == 2) {
                                classSpinner.setSelection(1);
                            }
                        } else {
                            classSpinner.setEnabled(false);
                            divSpinner.setEnabled(false);
                        }
                    } else {
                        classSpinner.setEnabled(false);
                        divSpinner.setEnabled(false);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        // This default class list is built for every account, college ones included; disciplineId
        // is still 0 here. For colleges, the discipline listener later replaces this adapter.
        ClassMasterModelAdmin classModel =  dbHelper.getClassMaster();
        List<ClassMasterModelAdmin> masterModels = classModel.getClasses(dbHelper.getReadableDatabase(),
                Integer.parseInt(AdminHelper.getSchoolId()), AdminHelper.getSectionId(),
                disciplineId);
        ClassMasterModelAdmin classMasterModel;
        classMasterModel = new ClassMasterModelAdmin();
        classMasterModel.setClass_title("Select Class");
        classMasterModel.setClass_Id(0);
        // Index 0 is overwritten, not inserted, with a "Select Class" row whose id is 0.
        // masterModels must therefore hold at least one entry, or set throws
        // IndexOutOfBoundsException. The listener below treats position 0 as "all classes".
        masterModels.set(0, classMasterModel);
        classSpinner.setAdapter(new ClassMasterAdapter(getActivity(), masterModels));

        // Android calls onItemSelected once after layout for the initial selection, as well as on
        // each user pick, so this runs at least once at startup.
        classSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @SuppressWarnings("unused")
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               final int position, long id) {
                        // on selecting a spinner item
                        ClassMasterModelAdmin classMasterModelAdmin = (ClassMasterModelAdmin) parent.getItemAtPosition(position);

                        // When online, each selection requests fresh details for classId. The
                        // reply arrives later in WSDLFinished, while the filtering below uses the
                        // rows pendingFees already holds.
                        classId = classMasterModelAdmin.getClass_Id();
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressDialog.show();
                            new FeesPayDetailsService(callback, getActivity()).fetchFeesPayDetails(classId, AdminHelper.getSchoolId());
                        }


                        // Position 0 is the "Select Class" row and shows every row. Any other
                        // position filters the rows by class name.
                        if (position != 0) {
                            int x = 0;
                            List<String> listFileNames = new ArrayList<>();
                            // x is the index shared by AdminHelper.messages and AdminHelper.tags.
                            // A tag is collected wherever the messages entry equals titles at this
                            // position, so tags must have at least as many entries as messages.
                            for (String title : AdminHelper.messages) {
                                if (title.equals(AdminHelper.titles.get(position))) {
                                    listFileNames.add(AdminHelper.tags.get(x));
                                }
                                x++;
                            }
                            String[] divisionFileNames = listFileNames.toArray(new String[listFileNames
                                    .size()]);
                            ArrayAdapter<String> divAdapter = new ArrayAdapter<String>(
                                    getActivity(), android.R.layout.simple_spinner_item,
                                    divisionFileNames);

                            totalPendingFees = 0;

                            // A row matches when its Class_name equals the selected item's
                            // toString(), so that text must match the class names the service
                            // returns. The total takes the TotalPendingfees of the last matching
                            // row: rows A(500) then B(300) give 300, and with no match it stays 0.
                            List<PendingFessAdmin> listPending = new ArrayList<>();
                            for (PendingFessAdmin feesAdmin : pendingFees) {
                                if (feesAdmin.getClass_name().equals(classSpinner.getSelectedItem().toString())) {
                                    listPending.add(feesAdmin);
                                    totalPendingFees = feesAdmin.getTotalPendingfees();
                                }
                            }
                            feesAdapter = new PendingFeesAdapter(listPending, getActivity());
                            listFees.setAdapter(feesAdapter);
                            feesAdapter.notifyDataSetChanged();
                            totalText.setText(AdminHelper.formatCurrency(totalPendingFees));
                        } else {
                            // With no class chosen, the full list is shown. The loop leaves the
                            // total at the last row's TotalPendingfees, or at 0 when pendingFees
                            // is empty.
                            totalPendingFees = 0;
                            feesAdapter = new PendingFeesAdapter(pendingFees, getActivity());
                            listFees.setAdapter(feesAdapter);
                            feesAdapter.notifyDataSetChanged();
                            for(PendingFessAdmin feesAdmin:pendingFees) {
                                totalPendingFees = feesAdmin.getTotalPendingfees();
                            }
                            totalText.setText(AdminHelper.formatCurrency(totalPendingFees));
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

        // The initial request carries classId 0. Offline, the raw reply cached by WSDLFinished
        // under the method name plus school id is fed back through the same callback, so all
        // parsing happens in one place.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressDialog.show();
            new FeesPayDetailsService(callback, getActivity()).fetchFeesPayDetails(classId,
                    AdminHelper.getSchoolId());
        } else {
            // If nothing was cached, reading the file or calling getName throws. The exception is
            // only printed and the screen gets no rows.
            try {
                EntryAdmin entry = (EntryAdmin) FileObjectStore.readFromFile(getActivity(),
                        "GetFeesPayDetailsClasswise" + AdminHelper.getSchoolId());
                Log.e("TAGGG", entry.getName());
                callback.WSDLFinished("GetFeesPayDetailsClasswise", entry.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rootView;
    }

    /**
     * Dispatches on the web method name. Only GetFeesPayDetailsClasswise updates the list and
     * total and dismisses the progress dialog.
     */
    @Override
    public void WSDLFinished(String method_name, String result) {
        switch (method_name) {
            case "GetFeesCollectionDetails":
                break;

            case "GetFeesPayDetailsClasswise":
                try {
                    Log.e("TAG", result);
                    JSONObject obj = new JSONObject(result);
                    // A reply without NewDataSet counts as no data: the empty-state text replaces
                    // the list.
                    if (obj.has("NewDataSet")) {
                        noDataText.setVisibility(View.GONE);
                        listFees.setVisibility(View.VISIBLE);
                        // org.json's getJSONObject throws JSONException instead of returning null
                        // when the key is missing or is not an object, so that case ends in the
                        // catch below.
                        if (obj.getJSONObject("NewDataSet") != null) {
                            JSONObject jsonObject = obj.getJSONObject("NewDataSet");
                            // The Table value arrives either as a single object or as an array,
                            // and both shapes are handled. Only replies that reach these branches
                            // are written to the cache, keyed by school id, and the write happens
                            // before parsing.
                            if (jsonObject.has("Table") && jsonObject.get("Table") instanceof JSONObject) {
                                FileObjectStore.writeToFile(getActivity(),
                                        "GetFeesPayDetailsClasswise" + AdminHelper.getSchoolId(),
                                        new EntryAdmin(result));
                                pendingFees.clear();
                                jsonObject = jsonObject.getJSONObject("Table");
                                Log.e("TAG", "I am in JsonObject");
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                Gson gson = gsonBuilder.create();
                                // Gson maps the row's JSON field names onto the PendingFessAdmin
                                // fields.
                                PendingFessAdmin pendingFeesModel = gson.fromJson(jsonObject.toString(), PendingFessAdmin.class);

                                pendingFees.add(pendingFeesModel);
                                totalPendingFees = pendingFeesModel.getTotalPendingfees();
                                feesAdapter = new PendingFeesAdapter(pendingFees, getActivity());
                                listFees.setAdapter(feesAdapter);
                                feesAdapter.notifyDataSetChanged();
                            } else if (jsonObject.get("Table") instanceof JSONArray) {
                                pendingFees.clear();
                                FileObjectStore.writeToFile(getActivity(),
                                        "GetFeesPayDetailsClasswise" + AdminHelper.getSchoolId(),
                                        new EntryAdmin(result));
                                JSONArray jsonArray = jsonObject.getJSONArray("Table");
                                // The total is reset and then overwritten per row, so it ends at
                                // the last row's value: rows of 100, 250 and 400 show 400.
                                totalPendingFees = 0;
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    jsonObject = jsonArray.getJSONObject(j);
                                    Log.e("TAG", "I am here in JsonArray");
                                    GsonBuilder gsonBuilder = new GsonBuilder();
                                    Gson gson = gsonBuilder.create();
                                    PendingFessAdmin pendingFessModel = gson.fromJson(jsonObject.toString(), PendingFessAdmin.class);
                                    pendingFees.add(pendingFessModel);
                                    totalPendingFees = pendingFessModel.getTotalPendingfees();
                                }
                                feesAdapter = new PendingFeesAdapter(pendingFees, getActivity());
                                listFees.setAdapter(feesAdapter);
                                feesAdapter.notifyDataSetChanged();
                            }
                            totalText.setText(AdminHelper.formatCurrency(totalPendingFees));
                        }
                    } else {
                        noDataText.setVisibility(View.VISIBLE);
                        listFees.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs after the try/catch, so the dialog closes even when parsing fails; the
                // progress animation's indeterminate mode is also turned off here.
                progressDialog.dismiss();
                progressView.setIndeterminate(false);

                break;

            // Appends division ids and names only when Table is an array. A single-object Table is
            // read but nothing is taken from it.
            case "GetDivisionMasterByClassId":
                try {
                    Log.e("TAG", result);
                    JSONObject obj = new JSONObject(result);
                    if (obj.getJSONObject("NewDataSet") != null) {
                        JSONObject jsonObject = obj.getJSONObject("NewDataSet");
                        if (jsonObject.get("Table") instanceof JSONObject) {
                            jsonObject = jsonObject.getJSONObject("Table");
                            Log.e("TAG", "I am in JsonObject");
                        } else if (jsonObject.get("Table") instanceof JSONArray) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Table");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                jsonObject = jsonArray.getJSONObject(j);
                                Log.e("TAG", "I am here in JsonArray");
                                divisionIds.add(jsonObject.getString("Div_Id"));
                                divisionNames.add(jsonObject.getString("Division"));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Same shape handling as the division branch, collecting Class_Id and Class from an
            // array-shaped Table only.
            case "GetClassMasterBySchoolId":
                try {
                    Log.e("TAG", result);
                    JSONObject obj = new JSONObject(result);
                    if (obj.getJSONObject("NewDataSet") != null) {
                        JSONObject jsonObject = obj.getJSONObject("NewDataSet");
                        if (jsonObject.get("Table") instanceof JSONObject) {
                            jsonObject = jsonObject.getJSONObject("Table");
                            Log.e("TAG", "I am in JsonObject");
                        } else if (jsonObject.get("Table") instanceof JSONArray) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Table");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                jsonObject = jsonArray.getJSONObject(j);
                                Log.e("TAG", "I am here in JsonArray");
                                classIds.add(jsonObject.getString("Class_Id"));
                                classNames.add(jsonObject.getString("Class"));
                            }
                        }
                        for (String classIdValue : classIds) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Request start and end events are ignored; the dialog is shown just before each request and
     * hidden in the result handlers.
     */
    @Override
    public void WSDLStartedRequest() {
    }

    @Override
    public void WSDLEndedRequest() {
    }

    @Override
    public void WSDLNoInternet() {
    }

    @Override
    public void WSDLREFRESHCOLLING(String rowData) {
    }

    /**
     * On failure only the dialog is closed; the list, the total and progressView keep their
     * current state. The null check covers a failure reported before onCreateView creates the
     * dialog.
     */
    @Override
    public void WSDLFinishedWithException(Exception e) {
        if (progressDialog != null)
            progressDialog.dismiss();
    }
}
