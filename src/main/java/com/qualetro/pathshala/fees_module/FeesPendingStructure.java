/*
 * Shows a student's fee status as tabs in a ViewPager and refreshes it from web-service calls
 * whose results are cached in local database tables. reloadFeesDetails looks up the student's
 * school, class and division, shows a blocking progress dialog and starts two requests with this
 * fragment as listener. WSDLFinished parses each response by method name, updates the matching
 * table and sets a new pager adapter so the tab pages are recreated; a failed response shows a
 * message dialog instead. The progressDialog field is shared between the request and the
 * callbacks, and viewPager and tabLayout must already be assigned in onCreateView when a
 * successful callback reaches them.
 */
package com.qualetro.pathshala.fees_module;

import com.afollestad.materialdialogs.MaterialDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.StudentDetail_Bean;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_GetFeesCollectionReportByStudentId;
import com.qualetro.pathshala.wsdl.Webservice_GetFeesUnPaidDetails;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FeesPendingStructure extends Fragment implements WSDLEventInterface {

    View rootview;
    public ImageView refreshData;
    /**
     * Set from the USER_ID preference on each reload; 0 when no user is stored.
     */
    int studentID = 0;
    ViewPager viewPager;
    FessPagerAdapter pagerAdapter;
    TabLayout tabLayout;
    /**
     * Created by each reload and closed by the end of either result callback or by the OK button
     * of the error dialog.
     */
    public ProgressDialog progressDialog;

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    /**
     * Network connectivity is checked again before parsing, so a response that arrives while
     * offline is ignored apart from the progress dialog being dismissed at the end.
     */
    @Override
    public void WSDLFinished(String methodName, String Response) {

        AppHelper appHelper = new AppHelper(Pathshala.getInstance());
        switch (methodName) {
            // Paid-fees report: a successful response empties the paid-fees table before
            // inserting, so the table then holds only this response's rows.
            case "GetFeesCollectionReportByStudentId": {
                if (appHelper.isAnyNetworkConnected()) {
                    try {
                        ArrayList<PaidFeesData> paidFeesDataArrayList = new ArrayList<>();
                        Response response = new Response("GetFeesCollectionReportByStudentId", Response);
                        PathshalaDbHelper pathshalaDbHelper = new PathshalaDbHelper(Pathshala.getInstance());
                        if (response.isSuccess()) {
                            pathshalaDbHelper.getPaidFeesTable().deleteData();
                            // The service answers with either a JSON array or a single object, and
                            // each shape is deserialized separately.
                            if (response.isArray()) {
                                // The anonymous TypeToken subclass keeps the generic element type,
                                // so Gson builds PaidFeesData objects rather than maps.
                                Type type = new TypeToken<List<PaidFeesData>>() {
                                }.getType();
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                Gson gson = gsonBuilder.create();
                                List<PaidFeesData> paidFeesData = gson.fromJson(response.getResponse(), type);
                                // The cast relies on Gson creating an ArrayList for a List target
                                // type, which is its default.
                                pathshalaDbHelper.getPaidFeesTable().inserData((ArrayList<PaidFeesData>) paidFeesData);
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                pathshalaDbHelper.close();
                            } else {
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                Gson gson = gsonBuilder.create();
                                PaidFeesData paidFeesReportResponse = gson.fromJson(response.getResponse(), PaidFeesData.class);
                                // A single object is stored only if every one of these fields is
                                // present; otherwise nothing is inserted, and because the table
                                // was already emptied it stays empty.
                                if (paidFeesReportResponse.getActualFees() != null &&
                                        paidFeesReportResponse.getCollectedFees() != null &&
                                        paidFeesReportResponse.getDate() != null &&
                                        paidFeesReportResponse.getId() != null &&
                                        paidFeesReportResponse.getPaidFees() != null &&
                                        paidFeesReportResponse.getTerm() != null &&
                                        paidFeesReportResponse.getPending_fess() != null &&
                                        paidFeesReportResponse.getReceiptNo() != null) {
                                    paidFeesDataArrayList.add(paidFeesReportResponse);
                                    pathshalaDbHelper.getPaidFeesTable().inserData(paidFeesDataArrayList);
                                    pathshalaDbHelper.onTablesCreated();

                                }
                            }
                            // A new adapter is set so the tab pages are recreated after the table
                            // changed; this uses the viewPager and tabLayout assigned in
                            // onCreateView.
                            pagerAdapter = new FessPagerAdapter(getChildFragmentManager(), getContext());
                            viewPager.setAdapter(pagerAdapter);
                            tabLayout.setupWithViewPager(viewPager);
                        } else {
                            // On a failed response the cached rows are left untouched and a dialog
                            // with the fees_data message is shown; its OK button also closes the
                            // progress dialog.
                            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getActivity());
                            dialogBuilder.content(getString(R.string.fees_data));
                            dialogBuilder.positiveText(Pathshala.getInstance().getString(R.string.ok_label));
                            dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                            dialogBuilder.show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            // Unpaid-fees details follow the same steps against the unpaid-fees table, with their
            // own set of required fields for a single-object response.
            case "GetFeesPayDetails": {
                if (appHelper.isAnyNetworkConnected()) {
                    try {
                        ArrayList<UnPaidFeesPojo> unPaidFeesPojos = new ArrayList<>();
                        PathshalaDbHelper pathshalaDbHelper = new PathshalaDbHelper(Pathshala.getInstance());
                        Response response = new Response("GetFeesPayDetails", Response);
                        if (response.isSuccess()) {
                            pathshalaDbHelper.getUnpaidFeesTable().deleteData();
                            if (response.isArray()) {
                                Type type = new TypeToken<List<UnPaidFeesPojo>>() {
                                }.getType();
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                Gson gson = gsonBuilder.create();
                                List<UnPaidFeesPojo> unPaidFeesPojos1 = gson.fromJson(response.getResponse(), type);
                                pathshalaDbHelper.getUnpaidFeesTable().inserData((ArrayList<UnPaidFeesPojo>) unPaidFeesPojos1);
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                pathshalaDbHelper.close();
                            } else {
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                Gson gson = gsonBuilder.create();
                                UnPaidFeesPojo unPaidFeesPojo = gson.fromJson(response.getResponse(), UnPaidFeesPojo.class);
                                // If, say, the due date is missing from a single-object response,
                                // the row is skipped and the unpaid table stays empty after the
                                // delete above.
                                if (unPaidFeesPojo.getDuedate() != null &&
                                        unPaidFeesPojo.getFeesCategoryId() != null &&
                                        unPaidFeesPojo.getFeesPayId() != null &&
                                        unPaidFeesPojo.getParticular() != null &&
                                        unPaidFeesPojo.getTerm() != null &&
                                        unPaidFeesPojo.getPending_fees() != null) {
                                    unPaidFeesPojos.add(unPaidFeesPojo);
                                    pathshalaDbHelper.getUnpaidFeesTable().inserData(unPaidFeesPojos);
                                    pathshalaDbHelper.onTablesCreated();
                                }
                            }

                            pagerAdapter = new FessPagerAdapter(getChildFragmentManager(), getContext());
                            viewPager.setAdapter(pagerAdapter);
                            tabLayout.setupWithViewPager(viewPager);
                        } else {
                            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getActivity());
                            dialogBuilder.content(getString(R.string.fees_data));
                            dialogBuilder.positiveText(Pathshala.getInstance().getString(R.string.ok_label));
                            dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                            dialogBuilder.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            // Unlike the other two cases, this one does not clear the fees table first, so each
            // successful response adds its rows to those already stored, and a single object is
            // inserted without any null checks.
            case "GetStudentFeesDetailsByStudentId": {
                if (appHelper.isAnyNetworkConnected()) {
                    try {
                        ArrayList<PaidFeesPojo> paidFeesPojos = new ArrayList<>();
                        Response response = new Response("GetStudentFeesDetailsByStudentId", Response);
                        if (response.isSuccess()) {
                            if (response.isArray()) {
                                Type type = new TypeToken<List<PaidFeesPojo>>() {
                                }.getType();
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                Gson gson = gsonBuilder.create();
                                List<PaidFeesPojo> paidFeesPojos1 = gson.fromJson(response.getResponse(), type);
                                PathshalaDbHelper pathshalaDbHelper = new PathshalaDbHelper(Pathshala.getInstance());
                                pathshalaDbHelper.getFeesTable().inserData((ArrayList<PaidFeesPojo>) paidFeesPojos1);
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                pathshalaDbHelper.close();
                            } else {
                                GsonBuilder gsonBuilder = new GsonBuilder();
                                Gson gson = gsonBuilder.create();

                                PaidFeesPojo paidFeesPojo = gson.fromJson(response.getResponse(), PaidFeesPojo.class);

                                // Logs the actual fees and paid flag of a single-object response
                                // at error level.
                                AppLogger.logError("DIVMASTER " + paidFeesPojo.getActualFees(), paidFeesPojo.getActualFees() + " -- " + paidFeesPojo.getIsPaid());

                                PathshalaDbHelper pathshalaDbHelper = new PathshalaDbHelper(Pathshala.getInstance());
                                paidFeesPojos.add(paidFeesPojo);
                                pathshalaDbHelper.getFeesTable().inserData(paidFeesPojos);
                                pathshalaDbHelper.onTablesCreated();
                            }

                            pagerAdapter = new FessPagerAdapter(getChildFragmentManager(), getContext());
                            viewPager.setAdapter(pagerAdapter);
                            tabLayout.setupWithViewPager(viewPager);
                        } else {

                            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getActivity());
                            dialogBuilder.content(getString(R.string.fees_data));
                            dialogBuilder.positiveText(Pathshala.getInstance().getString(R.string.ok_label));
                            dialogBuilder.onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                            dialogBuilder.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            }
        }

        // Runs after every method name, so the shared progress dialog closes when the first
        // response arrives, whether or not it parsed.
        try {
            // The dialog is dismissed only while the host activity exists and is not destroyed,
            // and any exception from dismissing is caught and printed.
            if (getActivity() != null && !getActivity().isDestroyed()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {
        // A failed request only closes the progress dialog; no message is shown and the cached
        // tables keep their rows.
        try {
            if (getActivity() != null && !getActivity().isDestroyed()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String param) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fees_pending_structure, container, false);
        refreshData = (ImageView) rootview.findViewById(R.id.btn_refresh_fees);
        viewPager = (ViewPager) rootview.findViewById(R.id.viewpager);
        // The requests start before tabLayout is looked up and the first adapter is set; each
        // successful response later replaces that adapter.
        reloadFeesDetails();
        tabLayout = (TabLayout) rootview.findViewById(R.id.tab_layout);
        pagerAdapter = new FessPagerAdapter(getChildFragmentManager(), getContext());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The tab listener only logs the selected, unselected and reselected positions.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("tabSelected: ", String.valueOf(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.e("tabUnselected: ", String.valueOf(tab.getPosition()));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.e("tabReselected:: ", String.valueOf(tab.getPosition()));
            }
        });

        // Refresh reruns the full reload, creating a new progress dialog and issuing both requests
        // again.
        refreshData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadFeesDetails();
            }
        });
        return rootview;
    }

    /**
     * Does nothing while no network is connected; otherwise every step is wrapped so that a
     * failure is only printed.
     */
    public void reloadFeesDetails() {
        Webservice_GetFeesUnPaidDetails webservice_getFeesPayDetails = null;
        Webservice_GetFeesCollectionReportByStudentId webservice_getFeesCollectionReportByStudentId = null;
        AppHelper appHelper = new AppHelper(Pathshala.getInstance());
        if (appHelper.isAnyNetworkConnected()) {

            try {
                studentID = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);

                // The dialog cannot be cancelled, so it stays up until a callback or the error
                // dialog dismisses it.
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(getString(R.string.loading_please_wait_label_admin));
                progressDialog.setCancelable(false);
                progressDialog.show();
                // The year defaults to 0, and school, class and division default to "0", when no
                // value is stored or found.
                Integer yearID = PrefHelper.getInt2(Pathshala.getInstance(), "Year_Id", 0);
                String schoolID = "0", classId = "0", divID = "0";
                try {
                    // Uses the shared database helper instance. The first stored detail row for
                    // this student supplies school, class and division, and a failed lookup keeps
                    // the "0" defaults.
                    PathshalaDbHelper pathshalaDbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
                    List<StudentDetail_Bean> studentDetailBeans = pathshalaDbHelper.getTeacherTable().getStudentDetails("" + studentID);
                    if (studentDetailBeans.size() > 0) {
                        schoolID = studentDetailBeans.get(0).getSchool_id();
                        classId = studentDetailBeans.get(0).getClass_id();
                        divID = studentDetailBeans.get(0).getDiv_id();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                webservice_getFeesCollectionReportByStudentId = new Webservice_GetFeesCollectionReportByStudentId(FeesPendingStructure.this, getActivity());
                // Paid-fees report request for the student, school and year.
                webservice_getFeesCollectionReportByStudentId.CallWS(studentID, schoolID, yearID);
                webservice_getFeesPayDetails = new Webservice_GetFeesUnPaidDetails(FeesPendingStructure.this, getActivity());
                // Unpaid-details request; it also carries class and division from the student row,
                // with the student id passed after the class.
                webservice_getFeesPayDetails.CallWS(0, schoolID, yearID, classId, studentID, divID);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
