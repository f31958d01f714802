/*
 * Collects a class, one of its divisions and a month, then opens the class-and-division lecture
 * plan report in the host activity. Classes come from the local admin database for the current
 * school and section. Choosing a class queries that class's divisions for the faculty id stored in
 * preferences and rebuilds the division spinner. The three spinner listeners keep the selected ids
 * and month in fields. The submit button reads those fields, checks the month and the network, and
 * passes them with the current year to LecturePlanReportFragment.
 */
package com.qualetro.pathshalaadmin.lectureplan;

import android.os.Bundle;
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
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshalaadmin.adapters.ClassMasterAdapter;
import com.qualetro.pathshalaadmin.adapters.DivisionAdapter;
import com.qualetro.pathshalaadmin.beans.ClassMasterModelAdmin;
import com.qualetro.pathshalaadmin.beans.DivisionMasterModelAdmin;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.sums.R;

import java.util.Calendar;
import java.util.List;

public class StandardWiseFragment extends Fragment {

    Spinner standardSpinner, divisionSpinner, monthSpinner;
    DivisionMasterModelAdmin divisionModel;
    DivisionAdapter divisionAdapter;
    Button submitButton;
    /**
     * Held as text because the report factory takes string ids; it is "" until a spinner reports a
     * selection.
     */
    String selectedClassId = "";
    String selectedDivisionId = "";
    AdminDatabaseHelper dbHelper;
    /**
     * Read from the FACULTY_USER_ID preference (0 when absent) and used to filter the divisions.
     */
    int teacherId = 0;
    /**
     * Set only by the month spinner's listener, so submit depends on that listener having fired.
     */
    String selectedMonth;

    View rootView;

    public StandardWiseFragment() {
        // Required empty public constructor
    }

    /**
     * Requires the fragment to be attached to a BaseActivityAdmin; with any other host the cast
     * fails.
     */
    public void openFragment(Fragment fragment) {
        BaseActivityAdmin activity = (BaseActivityAdmin) getActivity();
        activity.showFragment(fragment);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        rootView= inflater.inflate(R.layout.standard_wise_list_admin,container,false);

        teacherId = PreferenceHelper.readInt(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        dbHelper = AdminDatabaseHelper.getInstance(getActivity());

        standardSpinner = rootView.findViewById(R.id.standard);
        divisionSpinner = rootView.findViewById(R.id.division);
        monthSpinner = rootView.findViewById(R.id.month);
        submitButton = rootView.findViewById(R.id.submit_button);
        divisionModel = new DivisionMasterModelAdmin();

        //Standards Spinner
        ClassMasterModelAdmin classMaster = dbHelper.getClassMaster();
        // The school id must parse as an integer, or Integer.parseInt throws NumberFormatException
        // and the view is not built.
        List<ClassMasterModelAdmin> classes = classMaster.getClassesForReport(dbHelper.getReadableDatabase(), Integer.parseInt(AdminHelper.getSchoolId()), AdminHelper.getSectionId(), 0);
        ClassMasterAdapter adapter = new ClassMasterAdapter(getActivity(), classes);
        standardSpinner.setAdapter(adapter);


        //Division Spinner
        divisionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // This cast holds only while the division adapter's items are
                // DivisionMasterModelAdmin objects.
                DivisionMasterModelAdmin selectedDiv = (DivisionMasterModelAdmin)parent.getItemAtPosition(position);
                selectedDivisionId =  String.valueOf(selectedDiv.getDiv_Id());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //Month spinner
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {



            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,  int i, long l) {
                  selectedMonth = String.valueOf(adapterView.getItemAtPosition(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Standard Spinner
        standardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Items are ClassMasterModelAdmin objects; the id is kept as text for the report
                // factory.
                ClassMasterModelAdmin selectedClass = (ClassMasterModelAdmin)parent.getItemAtPosition(position);
                selectedClassId = String.valueOf(selectedClass.getClass_Id());
                // The division selection is reset to the new class's first division (or none)
                // before the new adapter fires its own selection callback.
                List<DivisionMasterModelAdmin> divisions = divisionModel.getDivisionsForReport(dbHelper.getWritableDatabase(), selectedClass.getClass_Id(),teacherId);
                selectedDivisionId = divisions.isEmpty() ? "" : String.valueOf(divisions.get(0).getDiv_Id());
                divisionAdapter = new DivisionAdapter(Pathshala.getInstance(),divisions);
                divisionSpinner.setAdapter(new DivisionAdapter(getActivity(),divisions));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });






        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A month equal to "Select Month" in any letter case, or no network, ends in the
                // month warning below; being offline gets no separate message.
                if (!selectedMonth.equalsIgnoreCase("Select Month") && NetworkUtils.isNetworkConnected(getActivity())) {

                    if(selectedDivisionId != null && selectedClassId != null) {
                        // The report year is the current calendar year at the moment of the click,
                        // not a year chosen on screen.
                        int year = Calendar.getInstance().get(Calendar.YEAR);
                        openFragment(new LecturePlanReportFragment().newStandardInstance(selectedMonth, selectedDivisionId,selectedClassId,year,true));
                    }
                } else {
                    Toasty.warning(getActivity(), "Please Select the Month...!", Toast.LENGTH_SHORT).show();
                }}});







        return rootView;



    }








}
