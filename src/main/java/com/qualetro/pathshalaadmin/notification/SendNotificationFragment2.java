/*
 * Lets an admin pick a department and a delivery channel (app or SMS), then hands those choices to
 * SelectFacultyFragment to continue sending an employee notification. onCreateView builds the
 * screen with a single "All" entry (id 0), then replaces the spinner contents from the encrypted
 * department cache file if it can be read. The spinner and radio listeners keep deptId,
 * departmentLabel and sendBySms current, and the send button passes them on only once one of the
 * two radios is checked. As a WSDLEventInterface target, WSDLFinished handles two service replies.
 * A student list is cached to a file named by deptId and stored in the local database on a
 * background thread. A department list is cached and reloaded into the spinner the same way as on
 * startup.
 */
package com.qualetro.pathshalaadmin.notification;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.FileObjectStore;
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshalaadmin.adapters.DeptAdapter;
import com.qualetro.pathshalaadmin.beans.AdminMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.AllStudentsMasterBySchoolIdModelAdmin;
import com.qualetro.pathshalaadmin.beans.DeptModelAdmin;
import com.qualetro.pathshalaadmin.beans.ResponseAdmin;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.crypto.CryptoUtils;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SendNotificationFragment2 extends Fragment implements WSDLEventInterface {
    private static transient String TAG = SendNotificationFragment2.class.getSimpleName();
    Spinner deptSpinner;
    RadioButton appRadio, smsRadio;
    DeptAdapter deptAdapter;
    String selectedDepartment;
    Button sendButton;
    public View rootView;
    AdminDatabaseHelper db = new AdminDatabaseHelper(Pathshala.getInstance());
    /**
     * Read from the FACULTY_USER_ID preference in onCreateView, 0 when unset; it suffixes the
     * department cache file name, so user 12 reads and writes
     * "GetAllDepartmentMasterBySchoolId12".
     */
    int facultyUserId = 0;
    /**
     * Department chosen in the spinner; 0 is the "All" entry and also the value before any
     * selection arrives. Case 0 of WSDLFinished names its student cache file after it, e.g. "7"
     * for department 7.
     */
    int deptId = 0;
    /**
     * Passed to SelectFacultyFragment as the department label; stays "N/A" until the spinner
     * reports a selection.
     */
    String departmentLabel = "N/A";
    /**
     * Only the radio click listeners change this, so it keeps its last value, false at first,
     * until a radio is clicked.
     */
    boolean sendBySms = false;
    MaterialDialog progressDialog;
    AdminMasterModelAdmin adminMaster;
    /**
     * Backing list for deptAdapter; from onCreateView on, every rebuild puts the synthetic "All"
     * entry (id 0) at index 0.
     */
    ArrayList<DeptModelAdmin> departments = new ArrayList<>();

    @Override
    public void WSDLFinished(String e, final String result) {

        int entity = -1;

        // Maps the service name to a case number; any other name leaves entity at -1, so the
        // second switch does nothing. A null name throws NullPointerException, since a String
        // switch calls hashCode.
        switch (e) {

            case "GetAllStudentMasterByClassId":
                entity = 0;
                break;
            case "GetAllDepartmentMasterBySchoolId":
                entity = 1;
                break;

        }

        switch (entity) {

            case 0:

                AppLogger.logError("Response", result);

                try {

                    final ResponseAdmin response = new ResponseAdmin("GetAllStudentMasterByClassId", result);

                    // The payload is cached encrypted under the department id before the success
                    // check, so an unsuccessful reply also overwrites that department's file.
                    FileObjectStore.writeToFile(Pathshala.getInstance(), deptId + "", CryptoUtils.encryptData(response.getResponse()));

                    if (response.isSuccess()) {

                        if (response.isArray()) {

                            // Parsing and inserts run on a new thread so the callback returns
                            // without waiting; each student opens and closes its own
                            // AdminDatabaseHelper.
                            Thread bg = new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    Type listType = new TypeToken<List<AllStudentsMasterBySchoolIdModelAdmin>>() {
                                    }.getType();
                                    List<AllStudentsMasterBySchoolIdModelAdmin> students = new GsonBuilder().create().fromJson(response.getResponse(), listType);

                                    for (AllStudentsMasterBySchoolIdModelAdmin student : students) {

                                        Log.e(TAG + student.getStudent_Id(), student.getStudent_Name() + " -- " + student.getClass_id());

                                        AdminDatabaseHelper db = new AdminDatabaseHelper(Pathshala.getInstance());

                                        db.getAllStudents().insertData(db, student);

                                        db.close();

                                    }

                                    if (progressDialog != null)
                                        progressDialog.dismiss();

                                }
                            });

                            bg.start();

                        } else {

                            // A non-array reply is parsed as one student and stored the same way.
                            Thread bg = new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    AllStudentsMasterBySchoolIdModelAdmin student = new GsonBuilder().create().fromJson(response.getResponse(), AllStudentsMasterBySchoolIdModelAdmin.class);


                                    Log.e(TAG + student.getStudent_Id(), student.getStudent_Name() + " -- " + student.getClass_id());

                                    AdminDatabaseHelper db = new AdminDatabaseHelper(Pathshala.getInstance());

                                    db.getAllStudents().insertData(db, student);

                                    db.close();

                                    if (progressDialog != null)
                                        progressDialog.dismiss();

                                }
                            });

                            bg.start();

                        }

                    } else {

                        if (progressDialog != null)
                            progressDialog.dismiss();

                    }

                } catch (Exception ex) {

                    ex.printStackTrace();

                    if (progressDialog != null)
                        progressDialog.dismiss();

                } finally {

                    // Runs on every path through this case, so the dialog is closed here whether
                    // parsing succeeded, threw, or is still running on a thread.
                    if (progressDialog != null)
                        progressDialog.dismiss();

                }

                break;

            case 1:

                try {

                    final ResponseAdmin response = new ResponseAdmin("GetAllDepartmentMasterBySchoolId", result, true);

                    // Unlike case 0, the raw result is encrypted, not response.getResponse();
                    // onCreateView reads it back through ResponseAdmin with the same arguments, so
                    // both sides parse it alike.
                    FileObjectStore.writeToFile(Pathshala.getInstance(), "GetAllDepartmentMasterBySchoolId" + facultyUserId, CryptoUtils.encryptData(result));

                    if (response.isArray()) {

                        Type listType = new TypeToken<List<DeptModelAdmin>>() {
                        }.getType();
                        // Gson returns a new list, so a new adapter is built and set on the
                        // spinner instead of notifying the old one.
                        departments = new GsonBuilder().create().fromJson(response.getResponse(), listType);

                        DeptModelAdmin departmentModel = new DeptModelAdmin();

                        departmentModel.setDept_Id(0);
                        departmentModel.setDepartment("All");

                        departments.add(0, departmentModel);

                        deptAdapter = new DeptAdapter(Pathshala.getInstance(), departments);
                        deptSpinner.setAdapter(deptAdapter);

                    } else {

                        DeptModelAdmin departmentModel = new DeptModelAdmin();

                        // A single-object reply becomes a two-entry list, "All" then the parsed
                        // department, edited in place and refreshed through the existing adapter.
                        departments.clear();

                        DeptModelAdmin departmentModel1 = new DeptModelAdmin();

                        departmentModel1.setDept_Id(0);
                        departmentModel1.setDepartment("All");

                        departments.add(0, departmentModel1);

                        departmentModel = new GsonBuilder().create().fromJson(response.getResponse(), DeptModelAdmin.class);
                        departments.add(departmentModel);

                        deptAdapter.notifyDataSetChanged();

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {

                    if (progressDialog != null)
                        progressDialog.dismiss();

                }

                break;
        }

    }

    @Override
    public void WSDLFinishedWithException(Exception e) {
        // Failed calls and lost connectivity only close the dialog; the spinner keeps the list it
        // already shows.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void WSDLNoInternet() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Request start, end and refresh events need no handling here.
     */
    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String e) {

    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public SendNotificationFragment2() {
    }

    /**
     * Assumes the host activity is a BaseActivityAdmin; any other host makes the cast throw
     * ClassCastException.
     */
    public void showFragment(Fragment fragment) {
        ((BaseActivityAdmin) getActivity()).showFragment(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_sendnotification_admin, container, false);

        // Must be read before the cache lookup at the end of this method, which builds its file
        // name from it.
        facultyUserId = PreferenceHelper.readInt(Pathshala.getInstance(), "FACULTY_USER_ID", 0);

        appRadio = (RadioButton) rootView.findViewById(R.id.radioapp);
        smsRadio = (RadioButton) rootView.findViewById(R.id.radiosms);

        deptSpinner = (Spinner) rootView.findViewById(R.id.dept_names);

        deptSpinner.setPadding(5, 5, 5, 5);

        DeptModelAdmin departmentModel = new DeptModelAdmin();

        departmentModel.setDept_Id(0);
        departmentModel.setDepartment("All");

        departments.add(departmentModel);

        // The lone "All" entry gives the spinner an item even if the cache below can't be read.
        deptAdapter = new DeptAdapter(getActivity(), departments);
        deptSpinner.setAdapter(deptAdapter);
        sendButton = (Button) rootView.findViewById(R.id.btnsearch);

        deptSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {

                        // The instanceof check also skips a null item, leaving the previous deptId
                        // and label in place.
                        if (parent.getItemAtPosition(position) instanceof DeptModelAdmin) {

                            selectedDepartment = ((DeptModelAdmin) parent.getItemAtPosition(position)).getDepartment();
                            deptId = ((DeptModelAdmin) parent.getItemAtPosition(position)).getDept_Id();

                            departmentLabel = selectedDepartment;

                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }

                });

        appRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RadioButton rb = (RadioButton) v;

                // Each listener sets sendBySms only when the clicked radio ends up checked.
                if (rb.isChecked()) {
                    sendBySms = false;
                }

            }
        });

        smsRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RadioButton rb = (RadioButton) v;

                if (rb.isChecked()) {
                    sendBySms = true;
                }

            }
        });

        // Any failure here, such as a missing login model, only prints a stack trace and leaves
        // the title text from the layout.
        try {

            adminMaster = Pathshala.getInstance().getAdminLoginModel();

            ((TextView) rootView.findViewById(R.id.current_year)).setText(getResources().getString(R.string.send_Employee_notification_admin) + " [ " + adminMaster.getActive_Year() + " ]");

        } catch (Exception e) {
            e.printStackTrace();
        }

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A checked radio is required so a channel was chosen; for the "All" choice,
                // deptId 0 and label "All" are passed on as they are.
                if (appRadio.isChecked() || smsRadio.isChecked()) {
                    showFragment(SelectFacultyFragment.newInstance(departmentLabel, deptId, sendBySms));
                } else {
                    Toast.makeText(getContext(), Pathshala.getInstance().getString(R.string.send_notification_send_on_option), Toast.LENGTH_SHORT).show();
                }

            }
        });

        try {

            String fileName = "GetAllDepartmentMasterBySchoolId" + facultyUserId;

            // The cache is read under "GetAllDepartmentMasterBySchoolId" plus the FACULTY_USER_ID
            // preference, the name the login, the dashboard refresh and case 1 of WSDLFinished
            // write it under.
            String data = CryptoUtils.decryptData((String) FileObjectStore.readFromFile(Pathshala.getInstance(), fileName), fileName);

            ResponseAdmin response = new ResponseAdmin("GetAllDepartmentMasterBySchoolId", data, true);

            // Same rebuild as case 1 of WSDLFinished: an array reply gets a fresh list and
            // adapter, a single object is added after "All" in place.
            if (response.isArray()) {

                Type listType = new TypeToken<List<DeptModelAdmin>>() {
                }.getType();
                departments = new GsonBuilder().create().fromJson(response.getResponse(), listType);

                DeptModelAdmin departmentModel2 = new DeptModelAdmin();

                departmentModel2.setDept_Id(0);
                departmentModel2.setDepartment("All");

                departments.add(0, departmentModel2);

                deptAdapter = new DeptAdapter(Pathshala.getInstance(), departments);
                deptSpinner.setAdapter(deptAdapter);

            } else {

                DeptModelAdmin departmentModel1 = new DeptModelAdmin();

                departments.clear();

                DeptModelAdmin departmentModel2 = new DeptModelAdmin();

                departmentModel2.setDept_Id(0);
                departmentModel2.setDepartment("All");


                departments.add(departmentModel2);

                departmentModel1 = new GsonBuilder().create().fromJson(response.getResponse(), DeptModelAdmin.class);
                departments.add(departmentModel1);

                deptAdapter.notifyDataSetChanged();

            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return rootView;
    }

}
