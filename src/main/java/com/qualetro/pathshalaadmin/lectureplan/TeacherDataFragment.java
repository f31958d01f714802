/*
 * Hosts the report tabs in a ViewPager whose pages live in this fragment's child fragment manager.
 * It is also the callback for the employee-list request that the refresh button starts. Refresh
 * shows a blocking dialog before sending, so the later WSDLFinished or WSDLFinishedWithException
 * call has a dialog to close. The dialog field stays null until the first refresh.
 */
package com.qualetro.pathshalaadmin.lectureplan;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.FileObjectStore;
import com.qualetro.pathshalaadmin.beans.ResponseAdmin;
import com.qualetro.pathshalaadmin.webservice.EmployeeMasterRequest;
import com.qualetro.sums.R;

import java.io.IOException;

/**
 * Host screen with the two report tabs, plus a refresh button that fetches the employee list
 * again, caches it and reloads the teacher tab from it.
 */
public class TeacherDataFragment extends Fragment implements WSDLEventInterface {

    View rootView;
    public ImageView refreshButton;
    /**
     * Created on each refresh and shared with the callbacks that close it.
     */
    public ProgressDialog progressDialog;

    ViewPager viewPager;
    TabLayout tabLayout;
    LecturePlanPagerAdapter pagerAdapter;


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
     * Saves the employee list under "Lecture_teacher_data_" plus the school id;
     * TeacherWiseFragment reads the same file name when it fills its spinner, and a teacher tab
     * already created reads it again here.
     */
    @Override
    public void WSDLFinished(String METHOD, String response) {


        switch (METHOD) {
            // Only this reply is handled; any other method leaves a dialog from refresh showing.
            case "GetAllEmployeeMasterBySchoolId":
                try {
                    ResponseAdmin resp = new ResponseAdmin(METHOD, response, true);
                    // Cache the employee list for the teacher-wise tab
                    FileObjectStore.writeToFile(Pathshala.getInstance(),
                            "Lecture_teacher_data_" + AdminHelper.getSchoolId(), resp.getResponse());
                    // The teacher tab already shown is filled again from the new file
                    for (Fragment tab : getChildFragmentManager().getFragments()) {
                        // Only tabs already added are refilled; a teacher tab created later reads
                        // the file itself in its onCreateView.
                        if (tab instanceof TeacherWiseFragment) {
                            ((TeacherWiseFragment) tab).loadTeacherData();
                            ((TeacherWiseFragment) tab).teacherAdapter.notifyDataSetChanged();
                        }
                    }

                    // Dismissed after the tabs reload and again in the catch, so a failed write or
                    // parse still frees the screen.
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void WSDLFinishedWithException(Exception e) {
        // No dialog exists before the first refresh, hence the null check.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fees_pending_structure_admin, container, false);
        refreshButton = rootView.findViewById(R.id.btn_refresh_fees);
        viewPager=rootView.findViewById(R.id.viewpager);
        tabLayout=rootView.findViewById(R.id.tab_layout);



        // The child manager is needed so that WSDLFinished can find the tab fragments later
        // through getChildFragmentManager.
        pagerAdapter=new LecturePlanPagerAdapter(getChildFragmentManager(),getContext());
        viewPager.setAdapter(pagerAdapter);



        // Tab labels come from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        refreshButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onRefreshClick(view);
            }
        });
        return rootView;
    }

    public void onRefreshClick(View view) {
        // Without a connection the click does nothing and shows no message.
        if (new AppHelper(Pathshala.getInstance()).isAnyNetworkConnected()) {
            try {
                int id = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(getString(R.string.loading_please_wait_label));
                progressDialog.setCancelable(false);
                progressDialog.show();

                // Sends the school id; the reply comes back to WSDLFinished above under method
                // GetAllEmployeeMasterBySchoolId.
                new EmployeeMasterRequest(this, getActivity()).getAllEmployeeMasters(AdminHelper.getSchoolId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




}
