/*
 * Shows a department spinner and a list of faculty members for the logged-in admin's school.
 * onCreateView reads the department list from an encrypted cache file. It places a "Select
 * department" entry (id -1) and an "All" entry (id 0) ahead of the parsed departments. Choosing an
 * entry with id 0 or above shows the progress dialog and sends a faculty request, whose result
 * comes back through WSDLFinished. For a faculty array, records go into the local database on one
 * background thread, a second thread waits for it, and a query filtered by selectedDeptId then
 * fills the RecyclerView on the main thread. The spinner listener and that later query share
 * selectedDeptId, so whatever is selected when the query runs decides which rows appear.
 */
package com.qualetro.pathshalaadmin.attendance;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.FileObjectStore;
import com.qualetro.pathshalaadmin.adapters.DeptAdapter;
import com.qualetro.pathshalaadmin.adapters.FacultyListAdapter;
import com.qualetro.pathshalaadmin.beans.AdminMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.DeptModelAdmin;
import com.qualetro.pathshalaadmin.beans.FacultyMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.ResponseAdmin;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.crypto.CryptoUtils;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.pathshalaadmin.webservice.FacultyMasterRequest;
import com.qualetro.sums.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FacultyListFragment extends Fragment implements WSDLEventInterface {

    View view;
    /**
     * Faculty user id read from preferences, 0 when missing; it is appended to the cache key that
     * the department list is read from in onCreateView.
     */
    int userId = 0;
    Spinner deptSpinner;
    int deptId;
    String deptName;
    ProgressDialog progressDialog;
    TextView noDataView;
    /**
     * Logged-in admin model. Its school id goes into faculty requests and database queries, and
     * its user id is appended to the cache file names written in WSDLFinished.
     */
    AdminMasterModelAdmin user;


    RecyclerView recyclerView;
    FacultyListAdapter facultyAdapter;
    DeptAdapter deptAdapter;
    String selectedDeptName;
    /**
     * Backing list of the spinner; after onCreateView loads the cache, index 0 holds the -1 prompt
     * and index 1 the 0 "All" entry.
     */
    ArrayList<DeptModelAdmin> departments = new ArrayList<>();
    /**
     * Department chosen in the spinner: positive for one department, 0 for all, -1 for the prompt.
     * It is read again on the main thread when the faculty query runs, not at request time.
     */
    int selectedDeptId = 0;
    /**
     * Helper used by the main-thread faculty queries in WSDLFinished; the background insert code
     * opens and closes its own helpers instead of using this one.
     */
    AdminDatabaseHelper db = new AdminDatabaseHelper(Pathshala.getInstance());
    /**
     * Rows behind the faculty adapter; replaced by each database query, and appended to when a
     * single faculty record arrives.
     */
    List<FacultyMasterModelAdmin> faculties = new ArrayList<>();

    public FacultyListFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_faculties_fragment_admin, container, false);

        // A missing preference yields 0, so the cache key then ends in 0.
        userId = PreferenceHelper
                .readInt(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        user = Pathshala.getInstance().getAdminLoginModel();

        // The dialog is shown before any data loads and stays up until WSDLFinished dismisses it
        // or the prompt entry is selected.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage( Pathshala.getInstance().getString(R.string.r_please_wait));
        progressDialog.setCancelable(true);
        progressDialog.show();

        noDataView = (TextView) view.findViewById(R.id.nodata);
        noDataView.setVisibility(View.GONE);

        deptSpinner = (Spinner) view.findViewById(R.id.dept_list);
        deptSpinner.setPadding(10, 10, 10, 10);
        recyclerView = (RecyclerView) view.findViewById(R.id.students_list);
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(Pathshala.getInstance());
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        deptSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // Only DeptModelAdmin items are handled; an item of any other type leaves every
                // field and view unchanged.
                if (adapterView.getItemAtPosition(pos) instanceof DeptModelAdmin) {

                    deptName = ((DeptModelAdmin) adapterView.getItemAtPosition(pos)).getDepartment();
                    deptId = ((DeptModelAdmin) adapterView.getItemAtPosition(pos)).getDept_Id();
                    selectedDeptName = deptName;
                    DeptModelAdmin selectedDept = (DeptModelAdmin) adapterView.getItemAtPosition(pos);
                    selectedDeptId = selectedDept.getDept_Id();

                    // A positive id is a single department, 0 is "All", -1 is the "Select department" prompt.
                    try {


                        if (selectedDeptId > 0) {
                            progressDialog.show();
                            FacultyMasterRequest request = new FacultyMasterRequest(
                                    FacultyListFragment.this,
                                    Pathshala.getInstance());
                            // Both branches send the same school-and-section request with no
                            // department id; the department filter is applied later, when the
                            // stored rows are queried using selectedDeptId.
                            final int schid = user.getSchool_Id();
                            final int sectionId = AdminHelper.getSectionId();
                            request.getAllFacultyMasters(schid, sectionId);
                        } else if (selectedDeptId == 0) {
                            progressDialog.show();
                            FacultyMasterRequest request = new FacultyMasterRequest(
                                    FacultyListFragment.this,
                                    Pathshala.getInstance());
                            final int schid = user.getSchool_Id();
                            final int sectionId = AdminHelper.getSectionId();
                            request.getAllFacultyMasters(schid, sectionId);
                        } else {
                            // The prompt entry makes no request and clears the screen, hiding both
                            // the list and the no-data message.
                            progressDialog.dismiss();
                            noDataView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        DeptModelAdmin deptModelAdminTmp = new DeptModelAdmin();
        // An adapter over the still-empty list is attached first, so the spinner has an adapter
        // even if reading the cache below throws.
        deptAdapter = new DeptAdapter(getActivity(), departments);
        deptSpinner.setAdapter(deptAdapter);

        // Department list is read from the encrypted cache file.
        try {

            // A userId of 12 gives the key GetAllDepartmentMasterBySchoolId12. The same string
            // names the cache file and is passed as the decryption key.
            String cKey = "GetAllDepartmentMasterBySchoolId"+ userId;
            String objData = (String) FileObjectStore
                    .readFromFile(Pathshala.getInstance(),cKey);
            String data = CryptoUtils.decryptData(objData,cKey);
            // ResponseAdmin wraps the decrypted text under the method name and supplies both the
            // payload and whether that payload is a JSON array.
            ResponseAdmin responseAdmin = new ResponseAdmin("GetAllDepartmentMasterBySchoolId", data,true);
            String dataSet = responseAdmin.getResponse();
            boolean isArray = responseAdmin.isArray();
            if (isArray) {
                Type departmentListType = new TypeToken<List<DeptModelAdmin>>() {
                }.getType();
                Gson gson = new GsonBuilder().create();
                // Gson returns a new list, so the field now points to it and the adapter must be
                // rebuilt below to show it.
                departments = gson.fromJson(dataSet, departmentListType);
                DeptModelAdmin deptModelAdmin = new DeptModelAdmin();
                deptModelAdmin.setDept_Id(-1);
                deptModelAdmin.setDepartment("Select department");
                // The prompt goes in first and All second. With an array of 3 departments, the
                // spinner holds 5 entries, with the real departments at positions 2 to 4.
                departments.add(0, deptModelAdmin);

                DeptModelAdmin deptModelAdminTmp2 = new DeptModelAdmin();
                deptModelAdminTmp2.setDept_Id(0);
                deptModelAdminTmp2.setDepartment("All");
                departments.add(1, deptModelAdminTmp2);

                deptAdapter = new DeptAdapter(Pathshala.getInstance(), departments);
                deptSpinner.setAdapter(deptAdapter);
            } else {
                DeptModelAdmin deptModelAdmin = new DeptModelAdmin();
                departments.clear();
                deptModelAdmin.setDept_Id(-1);
                deptModelAdmin.setDepartment("Select department");
                departments.add(0, deptModelAdmin);

                DeptModelAdmin deptModelAdminTmp2 = new DeptModelAdmin();
                deptModelAdminTmp2.setDept_Id(0);
                deptModelAdminTmp2.setDepartment("All");
                departments.add(1, deptModelAdminTmp2);

                Gson gson =new GsonBuilder().create();
                DeptModelAdmin department = gson.fromJson(dataSet, DeptModelAdmin.class);
                departments.add(department);
                deptAdapter.notifyDataSetChanged();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }


        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The request lifecycle callbacks are empty; the progress dialog is handled only in the
     * spinner listener and in WSDLFinished.
     */
    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLEndedRequest() {
    }

    @Override
    public void WSDLFinishedWithException(Exception e) {
    }

    @Override
    public void WSDLREFRESHCOLLING(String methodName) {

    }

    @Override
    public void WSDLNoInternet() {

    }

    /**
     * Dispatches on the web method name; any other name matches no case and does nothing.
     */
    @Override
    public void WSDLFinished(String methodName, final String methodResult) {

        switch (methodName) {
            case "GetAllDepartmentMasterBySchoolId":
                try {

                    ResponseAdmin responseAdmin = new ResponseAdmin(methodName, methodResult,true);
                    final String dataSet = responseAdmin.getResponse();
                    // The raw result is encrypted and cached under the method name plus the
                    // admin's user id before it is parsed.
                    FileObjectStore
                            .writeToFile(Pathshala.getInstance(), methodName+user.getUserId(), CryptoUtils.encryptData(methodResult));
                    boolean isArray = responseAdmin.isArray();
                    if (isArray) {
                        Type departmentListType = new TypeToken<List<DeptModelAdmin>>() {
                        }.getType();

                        Gson gson = new GsonBuilder().create();
                        // A list payload replaces departments and gets a new adapter; no prompt or
                        // All entries are inserted on this path.
                        departments = gson.fromJson(dataSet, departmentListType);
                        deptAdapter = new DeptAdapter(Pathshala.getInstance(), departments);
                        deptSpinner.setAdapter(deptAdapter);
                    } else {
                        Gson gson =new GsonBuilder().create();
                        DeptModelAdmin department = gson.fromJson(dataSet, DeptModelAdmin.class);
                        // A single object is appended to the current list, and the existing
                        // adapter is notified.
                        departments.add(department);
                        deptAdapter.notifyDataSetChanged();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether parsing succeeded or threw, so the dialog does not stay open
                    // after this response.
                    progressDialog.dismiss();
                }
                break;

            case "GetAllFacultyMasterBySchoolId":
                try {

                    final ResponseAdmin responseAdmin = new ResponseAdmin("GetAllFacultyMasterBySchoolId", methodResult,true);
                    // Here the extracted response text, not the raw result, is encrypted and
                    // cached, and this happens before isSuccess is checked.
                    FileObjectStore
                            .writeToFile(Pathshala.getInstance(), "GetAllFacultyMasterBySchoolId" + user.getUserId(), CryptoUtils.encryptData(responseAdmin.getResponse()));
                    if (responseAdmin.isSuccess()) {
                        final String dataSet = responseAdmin.getResponse();
                        boolean isArray = responseAdmin.isArray();
                        if (isArray) {
                            // Faculties are stored in the local database in the background;
                            // the list below is read once they are all stored.
                            Thread t = new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    try {


                                        Gson gson = new GsonBuilder().create();
                                        Type modelType = new TypeToken<List<FacultyMasterModelAdmin>>() {
                                        }.getType();
                                        List<FacultyMasterModelAdmin> list = gson.fromJson(responseAdmin.getResponse(), modelType);
                                        for (FacultyMasterModelAdmin model : list) {
                                            Log.e("getFacultyMaster_Table:"+model.getUserId(), model.getEmp_Name()+ " -- "+model.getDesignation());
                                            // Each record opens and closes its own helper, so this
                                            // background thread never touches the db field that
                                            // the main-thread query uses.
                                            AdminDatabaseHelper  db = new AdminDatabaseHelper(Pathshala.getInstance());
                                            db.getFacultyMaster().insertData(db, model);
                                            db.close();

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            t.start();
                            // The insert thread is held in a final local so the waiting runnable
                            // below can join on it.
                            final Thread inserts = t;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Only this helper thread blocks, not the UI, until every
                                        // insert has run. If it is interrupted, the query still
                                        // proceeds, possibly before all rows are stored.
                                        inserts.join();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // Posting through the RecyclerView runs the query and the view
                                    // changes on the main thread, where views may be changed.
                                    recyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                            // selectedDeptId is read at this moment. A positive id filters by that
                            // department, while 0 or -1 both fall to the else branch and load
                            // every faculty of the school.
                            if(selectedDeptId>0) {
                                faculties = db.getFacultyMaster().getFacultyList(db.getWritableDatabase(), user.getSchool_Id(), selectedDeptId);
                                if (faculties.size()==0) {
                                    progressDialog.dismiss();
                                    noDataView.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                } else {
                                    progressDialog.dismiss();
                                    noDataView.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                            }else{
                                faculties = db.getFacultyMaster().getAllFacultyDetails(db.getWritableDatabase(), user.getSchool_Id());
                                if (faculties.size()==0) {
                                    noDataView.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                    progressDialog.dismiss();
                                } else {
                                    progressDialog.dismiss();
                                    noDataView.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                            }

                            // The adapter is rebuilt from the query result.
                            facultyAdapter = new FacultyListAdapter(getActivity(), faculties);
                            recyclerView.setAdapter(facultyAdapter);
                                        }
                                    });
                                }
                            }).start();
                        } else {
                            // A single faculty record is parsed and stored on this thread; the
                            // dialog and list updates are posted to the main thread.
                            Thread t = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Gson gson = new GsonBuilder().create();
                                    // Runs on the background thread, so the parse and insert stay
                                    // off the main thread; only the view updates are posted.
                                    final FacultyMasterModelAdmin model = gson.fromJson(responseAdmin.getResponse(), FacultyMasterModelAdmin.class);
                                    Log.e("getFacultyMaster_Table:"+model.getUserId(), model.getEmp_Name()+ " -- "+model.getDesignation());
                                    AdminDatabaseHelper db = new AdminDatabaseHelper(Pathshala.getInstance());
                                    db.getFacultyMaster().insertData(db, model);
                                    db.close();
                                    recyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                    if (progressDialog!= null) progressDialog.dismiss();
                                    // Unlike the array path, the record is appended to the current
                                    // list without a database query or department filter.
                                    faculties.add(model);
                                    facultyAdapter = new FacultyListAdapter(Pathshala.getInstance(), faculties);
                                    recyclerView.setAdapter(facultyAdapter);
                                        }
                                    });
                                }
                            });
                            t.start();

                        }
                    } else {
                        // An unsuccessful response only dismisses the dialog; the list and its
                        // adapter are left as they were.
                        if (progressDialog!= null) progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception in this case, including one from caching or parsing, also
                    // dismisses the dialog.
                    if (progressDialog!= null) progressDialog.dismiss();
                }
                break;
        }
    }
}
