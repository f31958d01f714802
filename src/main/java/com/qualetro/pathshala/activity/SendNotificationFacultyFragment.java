/*
 * Lets a faculty user pick a department and a channel (app or SMS), then opens the staff
 * notification screen for that department. onCreateView first seeds the spinner with an "All"
 * entry whose id is 0. It then replaces or extends that list from the encrypted department cache
 * file stored for the faculty user id. The spinner and radio listeners keep selectedDepartment,
 * departmentId and isSms current, and the search button reads them.
 */
package com.qualetro.pathshala.activity;

import android.os.Bundle;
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshalaadmin.adapters.DeptAdapter;
import com.qualetro.pathshalaadmin.beans.DeptModelAdmin;
import com.qualetro.sums.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SendNotificationFacultyFragment extends Fragment {

    /**
     * Stays "N/A" until the spinner reports a selection.
     */
    String selectedDepartment = "N/A";
    String departmentName;

    public View rootView;
    Spinner departmentSpinner;

    Button searchButton;
    boolean isSms = false;
    RadioButton appRadio, smsRadio;
    DeptAdapter departmentAdapter;
    /**
     * Passed unchanged to the staff screen; nothing in this class changes it.
     */
    boolean includeAll = true;
    int facultyUserId = 0,
            departmentId = 0;

    /**
     * The adapter holds this same list object, so it only sees changes made to it in place.
     */
    ArrayList<DeptModelAdmin> departments = new ArrayList<>();

    public SendNotificationFacultyFragment() {
        // The database helper is created here but the instance is not kept.
        new PathshalaDbHelper(Pathshala.getInstance());
    }


    public static SendNotificationFacultyFragment newInstance(boolean isFaculty) {

        SendNotificationFacultyFragment fragment = new SendNotificationFacultyFragment();
        Bundle args = new Bundle();
        args.putBoolean("isfaculty", isFaculty);
        fragment.setArguments(args);

        return fragment;
    }

    public void showFragment(Fragment fragment) {
        ((Dashboard_Activity2) getActivity()).showFragment(fragment, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_send_notification_faculty, container, false);

        facultyUserId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);

        appRadio = (RadioButton) rootView.findViewById(R.id.radioapp);
        smsRadio = (RadioButton) rootView.findViewById(R.id.radiosms);
        departmentSpinner = (Spinner) rootView.findViewById(R.id.dept_names);

        departmentSpinner.setPadding(5, 5, 5, 5);

        // The "All" entry uses id 0, so departmentId 0 stands for every department.
        DeptModelAdmin st = new DeptModelAdmin();
        st.setDept_Id(0);
        st.setDepartment("All");
        departments.add(st);

        departmentAdapter = new DeptAdapter(getActivity(), departments);
        departmentSpinner.setAdapter(departmentAdapter);

        searchButton = (Button) rootView.findViewById(R.id.btnsearch);

        departmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Only DeptModelAdmin items update the name and id; any other item leaves them
                // unchanged.
                if (arg0.getItemAtPosition(arg2) instanceof DeptModelAdmin) {
                    departmentName = ((DeptModelAdmin) arg0.getItemAtPosition(arg2)).getDepartment();
                    departmentId = ((DeptModelAdmin) arg0.getItemAtPosition(arg2)).getDept_Id();
                    selectedDepartment = departmentName;
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        appRadio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RadioButton rd = (RadioButton) v;

                if (rd.isChecked()) {
                    isSms = false;
                }
            }
        });

        smsRadio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RadioButton rd = (RadioButton) v;

                if (rd.isChecked()) {
                    isSms = true;
                }
            }
        });

        try {

            facultyUserId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);

            TextView current_year = (TextView) rootView.findViewById(R.id.current_year);

            current_year.setText(getResources().getString(R.string.send_notifications_header) + " [ "+Constants.getCurrentYear(this.facultyUserId)+" ]");
        } catch (Exception e) {
            e.printStackTrace();
        }

        searchButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Neither channel has to be preset, and the search button refuses to
                        // continue until one radio is checked.
                        if (!appRadio.isChecked() && !smsRadio.isChecked()) {
                            Toast.makeText(getContext(), Pathshala.getInstance().getString(R.string.send_notification_send_on_option), Toast.LENGTH_SHORT).show();
                        } else {
                            showFragment(SendNotificationStaffFragment.newInstance(selectedDepartment, departmentId, isSms, includeAll));
                        }


                    }
                });

        try {
            // The cache file is per user: user 42 reads "GetAllDepartmentMasterBySchoolId42", and
            // the same name is passed to decryptPayload.
            String fileName = "GetAllDepartmentMasterBySchoolId" + facultyUserId;
            String str = (String) ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), fileName);

            Response response = new Response("GetAllDepartmentMasterBySchoolId", CryptoUtils.decryptPayload(str, fileName), false);

            if (response.isArray()) {
                Type listType = new TypeToken<List<DeptModelAdmin>>() {
                }.getType();

                Gson gson = new GsonBuilder().create();

                // Gson returns a new list object, so the "All" entry seeded above is lost and has
                // to be added again at index 0.
                departments = gson.fromJson(response.getResponse(), listType);

                DeptModelAdmin allDepartments = new DeptModelAdmin();
                allDepartments.setDept_Id(0);
                allDepartments.setDepartment("All");
                departments.add(0, allDepartments);

                // A new adapter is needed because departments now refers to a list the old adapter
                // does not hold.
                departmentAdapter = new DeptAdapter(Pathshala.getInstance(), departments);
                departmentSpinner.setAdapter(departmentAdapter);
            } else {

                DeptModelAdmin stdModel = new DeptModelAdmin();
                departments.clear();
                DeptModelAdmin allDepartments = new DeptModelAdmin();
                allDepartments.setDept_Id(0);
                allDepartments.setDepartment("All");
                departments.add(allDepartments);

                Gson gson = new GsonBuilder().create();

                DeptModelAdmin department;
                department = gson.fromJson(response.getResponse(), DeptModelAdmin.class);
                departments.add(department);

                // notifyDataSetChanged is enough here because the list was changed in place, and
                // the adapter still holds it.
                departmentAdapter.notifyDataSetChanged();
            }
        } catch (IOException e) {

            e.printStackTrace();
        } catch (ClassNotFoundException e) {

            e.printStackTrace();
        }

        return rootView;
    }
}
