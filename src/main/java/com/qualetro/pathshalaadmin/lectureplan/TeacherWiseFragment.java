/*
 * Lets the user pick a teacher and a month, then opens the teacher-wise lecture plan report.
 * Teachers come from the cached employee file and are parsed into teachers before the spinner
 * adapter is built. Later refreshes, from here or from the host tab screen, refill the same list
 * in place and then notify the adapter. Spinner listeners store the chosen month and employee id.
 * The submit button sends them with the current year to LecturePlanReportFragment through the host
 * activity.
 */
package com.qualetro.pathshalaadmin.lectureplan;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import es.dmoral.toasty.Toasty;

import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.FileObjectStore;
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshalaadmin.adapters.FacultySpinnerAdapter;
import com.qualetro.pathshalaadmin.beans.FacultyMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.ResponseAdmin;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.sums.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherWiseFragment extends Fragment implements WSDLEventInterface {


    Spinner monthSpinner,teacherSpinner;
    Button submitButton;
    View rootView;
    String selectedMonth;
    FacultySpinnerAdapter teacherAdapter;
    /**
     * Never replaced, only cleared and refilled, because it is the object handed to the adapter
     * and indexed by the teacher listener.
     */
    List<FacultyMasterModelAdmin> teachers=new ArrayList<>();
    /**
     * Stays 0 until the teacher spinner reports a selection.
     */
    int selectedEmpId;



    @Override
    public void WSDLREFRESHCOLLING(String s) {

    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLEndedRequest() {

    }



    /**
     * Rewrites the cache file and reloads teachers from it before the adapter is notified.
     */
    @Override
    public void WSDLFinished(String METHOD, String response) {
        Log.e("RESPONSE",response);
        switch (METHOD){
            case "GetAllEmployeeMasterBySchoolId":
                // Built before the try, so the catch covers only the file write, the reload and
                // the notify.
                ResponseAdmin resp = new ResponseAdmin(METHOD, response, true);

                try {
                    FileObjectStore.writeToFile(Pathshala.getInstance(),
                            "Lecture_teacher_data_" + AdminHelper.getSchoolId(), resp.getResponse());
                    loadTeacherData();
                    // teacherAdapter exists only after onCreateView has run.
                    teacherAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Request errors are ignored here; the spinner keeps its current teachers.
     */
    @Override
    public void WSDLFinishedWithException(Exception e) {

    }



    @Override
    public void WSDLNoInternet() {


    }





    /**
     * Needs a BaseActivityAdmin host; the cast fails with any other host.
     */
    public void openFragment(Fragment fragment) {
        BaseActivityAdmin activity = (BaseActivityAdmin) getActivity();
        activity.showFragment(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        rootView=inflater.inflate(R.layout.teacher_wise_admin_layout,container,false);
        teacherSpinner=rootView.findViewById(R.id.teacher_data);
        monthSpinner=rootView.findViewById(R.id.month);
        Spinner yearSpinner=rootView.findViewById(R.id.year);
        submitButton =rootView.findViewById(R.id.submit_button);



        AdminHelper.getSchoolId();


        // Loaded before the adapter is built so the spinner starts with the cached teachers. If
        // the file read fails, the list stays empty, because it was cleared first.
        try {
           loadTeacherData();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }


        teacherAdapter = new FacultySpinnerAdapter(getActivity(),teachers);


        teacherSpinner.setAdapter(teacherAdapter);




        //Month spinner
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {



            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,  int i, long l) {

                // Stored as the item's text and compared with "Select Month" on submit.
                selectedMonth = adapterView.getItemAtPosition(i).toString();


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //Teacher Spinner
        teacherSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Looks up by position in teachers, so the spinner's positions must match that
                // list's order.
                selectedEmpId = teachers.get(position).getEmp_Id();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
               // Needs a month selection event to have set selectedMonth. Choosing "Select Month"
               // in any case, or having no network, both lead to the same warning.
               if(!selectedMonth.equalsIgnoreCase("Select Month") && NetworkUtils.isNetworkConnected(getActivity())){

                   // The report year is the current calendar year at click time.
                   int year=Calendar.getInstance().get(Calendar.YEAR);
                  openFragment(new LecturePlanReportFragment()
                          .newTeacherInstance(selectedEmpId,selectedMonth,year,true));

               }else{
                   Toasty.warning(getActivity(), "Please Select the Month...!", Toast.LENGTH_SHORT).show();
               }


            }
        });








        return rootView;
    }

    /**
     * Refills teachers from the cache file, so calling it again (a view made again, a refresh)
     * does not duplicate entries.
     */
    public void loadTeacherData() throws IOException, ClassNotFoundException {
        teachers.clear();
        String jsonString = null;
        try {
            jsonString = (String) FileObjectStore
                    .readFromFile(Pathshala.getInstance(), "Lecture_teacher_data_" + AdminHelper.getSchoolId());
            // The file must hold a JSON array string, written from the employee reply by either
            // callback.
            JSONArray teacherArray = new JSONArray(jsonString);
            for (int i = 0; i < teacherArray.length(); i++) {
                FacultyMasterModelAdmin model = new FacultyMasterModelAdmin();
                JSONObject teacherObj = teacherArray.getJSONObject(i);
                // A missing Emp_Name or Emp_Id throws JSONException, which is caught below, and
                // the entries parsed so far are kept. For example, with three items where the
                // second lacks Emp_Name, teachers ends with one entry.
                String empName = teacherObj.getString("Emp_Name");
                // Emp_Id is read as text and then parsed, so 12 and "12" both give 12. A
                // non-numeric value throws NumberFormatException, which the JSONException handler
                // does not catch.
                model.setEmp_Id(Integer.parseInt(teacherObj.getString("Emp_Id")));

                model.setEmp_Name(empName);

                teachers.add(model);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the spinner from the current teachers whenever the fragment returns to the
        // foreground; teacherAdapter is already set, because onCreateView runs first.
        teacherAdapter.notifyDataSetChanged();
    }
}
