/*
 * Shows an admin's fees-collection report. It builds a class spinner from the local SQLite helper,
 * plus a discipline spinner for college accounts, requests the report through
 * FeesCollectionReportService, and lists the returned rows with a formatted total. The fragment
 * passes itself as the WSDLEventInterface callback, so every response, whether fresh or replayed
 * from the file cache, arrives in WSDLFinished. WSDLFinished parses the JSON, refills the shared
 * paidFees list and rebuilds the list adapter. Choosing a class starts a new request and also
 * filters paidFees by class name straight away. When the network is down, the last cached response
 * for the school is parsed instead.
 */
package com.qualetro.pathshalaadmin.attendance;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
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
import androidx.fragment.app.FragmentActivity;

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
import com.qualetro.pathshalaadmin.adapters.PaidFeesAdapter;
import com.qualetro.pathshalaadmin.beans.AdminMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.ClassMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.DiciplineMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.PaidFeesAdmin;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.pathshalaadmin.webservice.FeesCollectionReportService;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeesCollectionFragment extends Fragment implements WSDLEventInterface {

    /**
     * Holds this fragment so that the listeners and the offline path send results through the same
     * WSDLFinished handler. It is set in onCreateView before any request is made.
     */
    WSDLEventInterface callback;
    ListView feesList;
    TextView noDataText;
    /**
     * Rows of the last parsed report. WSDLFinished clears and refills this list, and the class
     * listener reads it to filter by class name. It is created in onCreateView, so WSDLFinished
     * must not run before then.
     */
    List<PaidFeesAdmin> paidFees;
    PaidFeesAdapter feesAdapter;
    /**
     * Total shown under the list. Each loop assigns it from a record rather than adding to it, so
     * after any loop it holds the value of the last record visited.
     */
    long totalPaidFees = 0;
    TextView totalText;

    /**
     * Resolved from the application singleton when the fragment is constructed, before onCreate,
     * and used for every local SQLite lookup in this fragment.
     */
    AdminDatabaseHelper dbHelper = AdminDatabaseHelper.getInstance(Pathshala.getInstance());
    Spinner classSpinner, divisionSpinner, disciplineSpinner;
    /**
     * Zero means no class is chosen. It equals the id of the "Select Class" placeholder at spinner
     * position 0, so the first request and choosing the placeholder both ask for class id 0.
     */
    private int selectedClassId = 0;
    /**
     * Stays 0 for non-college accounts. It is passed as is to getClasses when the class list is
     * first built, before any discipline can be picked.
     */
    private int selectedDisciplineId = 0;

    int categoryId;
    List<String> classIds, divisionIds, classNames, divisionNames;
    boolean isCollege = false;
    CircularProgressView progressView;
    LinearLayout disciplineLayout;
    DisciplineAdapter disciplineAdapter;
    ProgressDialog progressDialog;
    AdminMasterModelAdmin adminModel;
    ClassMasterAdapter classAdapter;
    String disciplineName;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    View rootView;

    public static FeesCollectionFragment newInstance() {
        return new FeesCollectionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString(ARG_PARAM1);
            String mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fees_collection_admin, null);
        callback = this;
        adminModel = Pathshala.getInstance().getAdminLoginModel();

        // The college flag is stored per user, under a key of "IsCollege_" followed by the admin's
        // user id. It defaults to false, which hides the discipline row.
        isCollege = PreferenceHelper.readBoolean(Pathshala.getInstance(), "IsCollege_" + adminModel.getUserId(), false);

        paidFees = new ArrayList<>();
        feesList = (ListView) rootView.findViewById(R.id.list_fees);
        noDataText = (TextView) rootView.findViewById(R.id.nodata_text);

        disciplineSpinner = rootView.findViewById(R.id.discipline_spinner);
        disciplineLayout = rootView.findViewById(R.id.Lin_discipline);

        if (isCollege) {
            disciplineLayout.setVisibility(View.VISIBLE);
        } else {
            disciplineLayout.setVisibility(View.GONE);
        }


        progressView = (CircularProgressView) rootView.findViewById(R.id.progress_view);
        progressView.setIndeterminate(true);
        // startAnimation() is called on the progress view straight after it is made
        // indeterminate; what startAnimation() does is not shown here.
        progressView.startAnimation();

        FragmentActivity activity = getActivity();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(Pathshala.getInstance().getString(R.string.r_please_wait));
        progressDialog.setCancelable(false);

        totalText = (TextView) rootView.findViewById(R.id.total);

        classSpinner = (Spinner) rootView.findViewById(R.id.class_list);
        classSpinner.setPadding(10, 10, 10, 10);

        divisionSpinner = (Spinner) rootView.findViewById(R.id.div_list);
        divisionSpinner.setVisibility(View.GONE);

        if (isCollege) {
            DiciplineMasterModelAdmin diciplineMasterModel = new DiciplineMasterModelAdmin();
            List<DiciplineMasterModelAdmin> diciplineList = new ArrayList<>();
            SQLiteDatabase db1 = dbHelper.getReadableDatabase();
            diciplineList = diciplineMasterModel.getDisciplinesList(db1, adminModel.getSchool_Id(), adminModel.getUserId()); // schoolId and LoginUserId passed to get disciplines
            disciplineAdapter = new DisciplineAdapter((getActivity()), diciplineList);

            disciplineSpinner.setAdapter(disciplineAdapter);
            // The class spinner stays disabled until a discipline with a positive id is chosen.
            classSpinner.setEnabled(false);

            /*
                Discipline spinner item change
             */
            disciplineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // An item of another type, or a discipline id of 0 or less, disables both the
                    // class and division spinners instead of loading classes.
                    if (parent.getItemAtPosition(position) instanceof DiciplineMasterModelAdmin) {
                        DiciplineMasterModelAdmin selectedDiscipline = (DiciplineMasterModelAdmin) parent.getItemAtPosition(position);
                        if (selectedDiscipline.getDiscipline_Id() > 0) {
                            classSpinner.setEnabled(true);
                            selectedDisciplineId = selectedDiscipline.getDiscipline_Id();
                            disciplineName = selectedDiscipline.getDiscipline();
                            //now load the classes for selected discipline
                            ClassMasterModelAdmin classMaster = new ClassMasterModelAdmin();
                            List<ClassMasterModelAdmin> classList = new ArrayList<>();
                            SQLiteDatabase db1 = dbHelper.getReadableDatabase();
                            // categoryId is passed exactly as the field holds it. The adapter
                            // built from this result replaces the class adapter set further down
                            // in onCreateView.
                            classList = classMaster.getClassesForReport(db1, adminModel.getSchool_Id(), categoryId, selectedDisciplineId);// schoolId, category, discipline Passed to get Classes
                            classAdapter = new ClassMasterAdapter((getActivity()), classList);
                            classSpinner.setAdapter(classAdapter);
                            // With exactly two entries, position 1 is picked automatically. This
                            // fires the class listener and so starts a report request for that
                            // class.
                            if(classList.size() == 2){
                                classSpinner.setSelection(1);
                            }
                        } else {
                            classSpinner.setEnabled(false);
                            divisionSpinner.setEnabled(false);
                        }
                    } else {
                        classSpinner.setEnabled(false);
                        divisionSpinner.setEnabled(false);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        /*
            Class Master loaded based on discipline
         */
        ClassMasterModelAdmin classMaster = dbHelper.getClassMaster();
        List<ClassMasterModelAdmin> classList = new ArrayList<>();
        SQLiteDatabase db1 = dbHelper.getReadableDatabase();
        // The school id is parsed with Integer.parseInt, so a non-numeric id throws
        // NumberFormatException out of onCreateView.
        classList = classMaster.getClasses(db1, Integer.parseInt(AdminHelper.getSchoolId()), AdminHelper.getSectionId(), selectedDisciplineId);
        ClassMasterModelAdmin selectClassType = new ClassMasterModelAdmin();
        selectClassType.setClass_title("Select Class");
        selectClassType.setClass_Id(0);
        // Overwrites the first row with a placeholder whose id is 0 rather than inserting a new
        // row. The list must hold at least one entry, or set throws IndexOutOfBoundsException.
        classList.set(0, selectClassType);
        classSpinner.setAdapter(new ClassMasterAdapter((getActivity()), classList));

        /*
            Class item change spinner listener
         */
        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes the adapter holds ClassMasterModelAdmin items, which holds for
                // both class adapters set in this method.
                ClassMasterModelAdmin clsMaster = (ClassMasterModelAdmin) parent.getItemAtPosition(position);
                selectedClassId = clsMaster.getClass_Id();
                //now get the fees paid report according to class selected
                Pathshala app;
                app = Pathshala.getInstance();
                NetworkUtils netUtils = new NetworkUtils(app);
                // A request goes out only when the network is available. Offline, the filter below
                // runs on whatever paidFees already holds.
                if (netUtils.isNetworkAvailable()) {
                    progressDialog.show();
                    // When this response reaches callback.WSDLFinished, it replaces paidFees and
                    // the adapter that the code below sets.
                    new FeesCollectionReportService(callback, getActivity()).fetchFeesCollectionReport(selectedClassId, AdminHelper.getSchoolId());
                }
                if (position != 0) {
                    int k = 0;
                    List<String> list = new ArrayList<String>();
                    for (String s : AdminHelper.messages) {
                        if (s.equals(AdminHelper.titles.get(position))) {
                            list.add(AdminHelper.tags.get(k));
                        }
                        k++;
                    }

                    String[] a = new String[list.size()];
                    a = list.toArray(a);
                    ArrayAdapter sd = new ArrayAdapter(getActivity(),
                            android.R.layout.simple_spinner_item, a);
                    totalPaidFees = 0;
                    List<PaidFeesAdmin> paidFeesOnSelectedClass = new ArrayList<>();
                    // Rows are matched by comparing getClass_name with the toString of the
                    // selected spinner item, so both must produce the same text. For rows A, B and
                    // C where A and C match, the list shows A and C, and the total is taken from
                    // C.
                    for (PaidFeesAdmin paidFee : paidFees) {
                        if (paidFee.getClass_name().equals(classSpinner.getSelectedItem().toString())) {
                            paidFeesOnSelectedClass.add(paidFee);
                            totalPaidFees = paidFee.getmTotalPaidFees();
                        }
                    }
                    feesAdapter = new PaidFeesAdapter(paidFeesOnSelectedClass, getActivity(), false);
                    feesList.setAdapter(feesAdapter);
                    feesAdapter.notifyDataSetChanged();
                    totalText.setText(AdminHelper.formatCurrency(totalPaidFees));
                } else {
                    totalPaidFees = 0;
                    feesAdapter = new PaidFeesAdapter(paidFees, getActivity(), false);
                    feesList.setAdapter(feesAdapter);
                    feesAdapter.notifyDataSetChanged();
                    // Position 0 shows every row. This loop leaves the total from the last row, or
                    // 0 if paidFees is empty.
                    for (PaidFeesAdmin paidFee : paidFees) {
                        totalPaidFees = paidFee.getmTotalPaidFees();
                    }
                    totalText.setText(AdminHelper.formatCurrency(totalPaidFees));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Pathshala app;
        app = Pathshala.getInstance();
        NetworkUtils netUtils = new NetworkUtils(app);
        // First load on opening the screen, with selectedClassId still 0.
        if (netUtils.isNetworkAvailable()) {
            progressDialog.show();
            new FeesCollectionReportService(callback, getActivity()).fetchFeesCollectionReport(selectedClassId, AdminHelper.getSchoolId());
        } else {
            // Offline path: replays the response that WSDLFinished cached under the method name
            // plus the school id, so the same parser fills the list. A missing or unreadable cache
            // file is caught and only printed, and nothing is shown.
            try {
                EntryAdmin entry = (EntryAdmin) FileObjectStore.readFromFile(getActivity(), "GetFeesCollectionReportByClass" + AdminHelper.getSchoolId());
                String result = entry.getName();
                callback.WSDLFinished("GetFeesCollectionReportByClass", result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rootView;
    }


    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLEndedRequest() {
    }

    @Override
    public void WSDLREFRESHCOLLING(String result) {

    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void WSDLFinished(String method_name, String result) {
        // Dispatches on the service method name. Only GetFeesCollectionReportByClass updates the
        // screen.
        switch (method_name) {
            case "GetFeesCollectionReportByClass":
                try {
                    JSONObject resultObj = new JSONObject(result);
                    // getJSONObject throws JSONException rather than returning null when the value
                    // is not an object, so that case ends in the catch below. has() guards only
                    // against a missing key.
                    if (resultObj.has("NewDataSet") && resultObj.getJSONObject("NewDataSet") != null) {
                        noDataText.setVisibility(View.GONE);
                        feesList.setVisibility(View.VISIBLE);

                        JSONObject dataset = resultObj.getJSONObject("NewDataSet");

                        // Table may arrive either as a single object or as an array. Each block
                        // below handles one of these shapes, and each caches the raw response for
                        // offline use before parsing.
                        if (dataset.has("Table") && dataset.get("Table") instanceof JSONObject) {

                            FileObjectStore.writeToFile(getActivity(), "GetFeesCollectionReportByClass" + AdminHelper.getSchoolId(), new EntryAdmin(result));
                            JSONObject table = dataset.getJSONObject("Table");

                            paidFees.clear();
                            PaidFeesAdmin paidFeesItem = new PaidFeesAdmin();
                            Gson gson = new GsonBuilder().create();
                            // Gson maps the row's JSON keys onto PaidFeesAdmin fields.
                            PaidFeesAdmin paidFee = gson.fromJson(table.toString(), PaidFeesAdmin.class);
                            paidFees.add(paidFee);
                            // With a single row, the total comes from that row alone.
                            totalPaidFees = paidFees.get(0).getmTotalPaidFees();

                            feesAdapter = new PaidFeesAdapter(paidFees, getActivity(), false);
                            feesList.setAdapter(feesAdapter);
                            feesAdapter.notifyDataSetChanged();
                        }

                        if (dataset.has("Table") && dataset.get("Table") instanceof JSONArray) {
                            FileObjectStore.writeToFile(getActivity(), "GetFeesCollectionReportByClass" + AdminHelper.getSchoolId(), new EntryAdmin(result));
                            JSONArray table = dataset.getJSONArray("Table");

                            paidFees.clear();
                            for (int i = 0; i < table.length(); i++) {
                                JSONObject XMLEntry = table.getJSONObject(i);
                                Gson gson = new GsonBuilder().create();
                                PaidFeesAdmin paidFee = gson.fromJson(XMLEntry.toString(), PaidFeesAdmin.class);
                                Log.d("PaidFees check", "paid fees - " + i + " - " + paidFee.getPaidFees());
                                paidFees.add(paidFee);
                                // Overwritten on each pass, so the total displayed is the value
                                // from the last row in the array.
                                totalPaidFees = paidFees.get(i).getmTotalPaidFees();
                            }

                            feesAdapter = new PaidFeesAdapter(paidFees, getActivity(), false);
                            feesList.setAdapter(feesAdapter);
                            feesAdapter.notifyDataSetChanged();
                        }

                        // Runs whenever NewDataSet is present. If Table is absent, neither block
                        // runs, so the previous rows and total stay on screen.
                        totalText.setText(AdminHelper.formatCurrency(totalPaidFees));
                    } else {
                        noDataText.setVisibility(View.VISIBLE);
                        feesList.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Log.d("PaidFees check", "paid fees Exception - " + e.getMessage());
                }
                // Placed after the try/catch so that the dialog closes even when parsing throws.
                progressDialog.dismiss();
                progressView.setIndeterminate(false);
                break;


            case "GetClassMasterBySchoolId":
                try {
                    // Appends each row's Class_Id and Class strings to classIds and classNames. A
                    // Table holding a single object is only logged and adds nothing.
                    Log.e("TAG", result);
                    JSONObject resultObj = new JSONObject(result);
                    if (resultObj.getJSONObject("NewDataSet") != null) {
                        JSONObject dataset = resultObj.getJSONObject("NewDataSet");
                        if (dataset.get("Table") instanceof JSONObject) {
                            JSONObject XMLEntry = dataset.getJSONObject("Table");
                            Log.e("TAG", "I am in JsonObject");
                        } else if (dataset.get("Table") instanceof JSONArray) {
                            JSONArray table = dataset.getJSONArray("Table");
                            for (int i = 0; i < table.length(); i++) {
                                JSONObject XMLEntry = table.getJSONObject(i);
                                Log.e("TAG", "I am here in JsonArray");
                                classIds.add(XMLEntry.getString("Class_Id"));
                                classNames.add(XMLEntry.getString("Class"));

                            }
                        }
                        for (String Class : classIds) {
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Same pattern as above, appending each row's Div_Id and Division to divisionIds and
            // divisionNames.
            case "GetDivisionMasterByClassId":
                try {
                    Log.e("TAG", result);
                    JSONObject resultObj = new JSONObject(result);
                    if (resultObj.getJSONObject("NewDataSet") != null) {
                        JSONObject dataset = resultObj.getJSONObject("NewDataSet");
                        if (dataset.get("Table") instanceof JSONObject) {
                            JSONObject XMLEntry = dataset.getJSONObject("Table");
                            Log.e("TAG", "I am in JsonObject");
                        } else if (dataset.get("Table") instanceof JSONArray) {
                            JSONArray table = dataset.getJSONArray("Table");
                            for (int i = 0; i < table.length(); i++) {
                                JSONObject XMLEntry = table.getJSONObject(i);
                                Log.e("TAG", "I am here in JsonArray");
                                divisionIds.add(XMLEntry.getString("Div_Id"));
                                divisionNames.add(XMLEntry.getString("Division"));

                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Accepted and ignored.
            case "GetFeesCollectionDetails":
                break;
        }
    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {
        // The dialog is created in onCreateView, so this null check covers an exception reported
        // before the view exists. The progress view is left unchanged.
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

}
