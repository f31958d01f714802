/*
 * Shows a school's vendor payments in a ListView. When online, onCreateView asks
 * VendorMasterRequest for vendors (only if SchoolSelection.vendorIds is empty) and
 * VendorPaymentRequest for payments. When offline, it replays replies cached by FileObjectStore
 * through WSDLFinished. WSDLFinished turns payment replies into VendorAdmin rows in the shared
 * vendors list, caches the raw reply under each vendor id, and toggles the no-data text; vendor
 * master replies are only parsed and logged. vendors is created in onCreateView, so WSDLFinished
 * needs that method to have run first.
 */
package com.qualetro.pathshalaadmin.attendance;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.GsonBuilder;
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.EntryAdmin;
import com.qualetro.pathshalaadmin.FileObjectStore;
import com.qualetro.pathshalaadmin.adapters.VendorAdapter;
import com.qualetro.pathshalaadmin.beans.VendorAdmin;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.pathshalaadmin.webservice.VendorMasterRequest;
import com.qualetro.pathshalaadmin.webservice.VendorPaymentRequest;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link VendorPaymentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class VendorPaymentFragment extends Fragment implements WSDLEventInterface {

    View rootView;
    TextView noDataText;
    ListView vendorList;
    CircularProgressView progressView;
    ProgressDialog progressDialog;
    ProgressBar listProgress;
    VendorAdapter vendorAdapter;
    /**
     * This is shared by the adapter and WSDLFinished: rows are added to this list and the adapter
     * is notified, rather than the adapter being given a new list.
     */
    List<VendorAdmin> vendors;
    LinearLayout itemLayout;
    /**
     * Set to this fragment in onCreateView; it is handed to both requests and called directly when
     * cached replies are replayed.
     */
    WSDLEventInterface listener;
    VendorAdmin vendor = new VendorAdmin();

    public static VendorPaymentFragment newInstance() {
        return new VendorPaymentFragment();
    }

    public VendorPaymentFragment() {
        // Required empty public constructor
    }


    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLFinished(String methodName, String data) {
        // In the payment case i stays 0, so every cache key starts with the payment method name.
        // The master case reuses i as its loop counter.
        String requestString[] = {"GetVendorPaymentBySchoolIdAndVendorId", "GetVendorMasterBySchoolId"};
        int i = 0;
        switch (methodName){
            case "GetVendorPaymentBySchoolIdAndVendorId":
                try
                {

                    Log.e("TAG", data);
                    JSONObject object = new JSONObject(data);
                    // A reply without NewDataSet throws JSONException, which the catch handles by
                    // hiding the list progress bar.
                    if (object.getJSONObject("NewDataSet") != null) {
                        JSONObject object1 = object.getJSONObject("NewDataSet");
                        if (object1.get("Table") instanceof JSONObject) {
                            // The whole reply string, not just this row, is cached under the
                            // method name plus VendorID; VendorID 7 gives
                            // GetVendorPaymentBySchoolIdAndVendorId7, the key the offline replay
                            // reads.
                            JSONObject object2= object1.getJSONObject("Table");
                            Log.e("TAG", "I am in JsonObject");

                            // Cache the raw response per vendor for offline use
                            FileObjectStore.writeToFile(getActivity(), requestString[i]+object2.getInt("VendorID"), new EntryAdmin(data));
                            vendor = new VendorAdmin();
                            // Fields are copied one by one; a missing key throws before the row is
                            // added.
                            vendor.setAmount(object2.getLong("Amount"));
                            vendor.setId(object2.getInt("Id"));
                            vendor.setIsActive(object2.getBoolean("IsActive"));
                            vendor.setIsApproved(object2.getBoolean("IsApproved"));
                            vendor.setIsDelete(object2.getBoolean("IsDelete"));
                            vendor.setPayment_Date(object2.getString("Payment_Date"));
                            vendor.setVendorID(object2.getInt("VendorID"));
                            vendor.setVendorName(object2.getString("VendorName"));
                            vendor.setSchoolID(object2.getInt("SchoolID"));

                            vendors.add(vendor);
                            // Only this branch creates an adapter; the array branch relies on the
                            // one from onCreateView and the notify in finally.
                            vendorAdapter = new VendorAdapter(vendors, getActivity(), false);
                            vendorList.setAdapter(vendorAdapter);
                            vendorAdapter.notifyDataSetChanged();
                            listProgress.setVisibility(View.GONE);
                        } else if (object1.get("Table") instanceof JSONArray) {

                            JSONArray rows = object1.getJSONArray("Table");
                            for (int j= 0; j<rows.length(); j++) {
                                JSONObject object2 = rows.getJSONObject(j);
                                Log.e("TAG", "I am here in JsonArray " + object2.getString("VendorName"));

                                // Each row stores the full reply under its own vendor key, so one
                                // reply holding several vendors is stored several times.
                                FileObjectStore.writeToFile(getActivity(), requestString[i]+object2.getInt("VendorID"), new EntryAdmin(data));

                                vendor = new VendorAdmin();
                                // Gson maps the row by field name, replacing the object created on
                                // the line above.
                                vendor = new GsonBuilder().create().fromJson(object2.toString(), VendorAdmin.class);

                                vendors.add(vendor);

                            }
                            listProgress.setVisibility(View.GONE);

                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    listProgress.setVisibility(View.GONE);
                } finally {
                    // The no-data text follows the adapter's count. While vendorAdapter is still
                    // null, as during an offline replay before onCreateView builds it, this step
                    // is skipped.
                    if(vendorAdapter != null){
                        vendorAdapter.notifyDataSetChanged();
                        if(vendorAdapter.getCount()>0) {
                            noDataText.setVisibility(View.GONE);
                        }
                        else
                            noDataText.setVisibility(View.VISIBLE);
                    }

                }


                break;

            // Vendor master rows are only logged; nothing is stored, and SchoolSelection.vendorIds
            // is not changed here.
            case "GetVendorMasterBySchoolId":

                try
                {
                    VendorAdmin vendor1 = new VendorAdmin();
                    Log.e("TAG", data);
                    JSONObject object = new JSONObject(data);
                    if (object.getJSONObject("NewDataSet") != null) {
                        JSONObject object1 = object.getJSONObject("NewDataSet");
                        if (object1.get("Table") instanceof JSONObject) {
                            JSONObject object2= object1.getJSONObject("Table");
                            Log.e("TAG", "I am in JsonObject");
                        } else if (object1.get("Table") instanceof JSONArray) {

                            JSONArray rows = object1.getJSONArray("Table");
                            // i starts at 0 from its declaration and serves as the row index.
                            for (; i<rows.length(); i++) {
                                JSONObject object2 = rows.getJSONObject(i);

                                Log.e("TAG", "I am here in JsonArray " + object2.getInt("VendorID"));
                            }

                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void WSDLFinishedWithException(Exception e) {
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void WSDLREFRESHCOLLING(String methodname) {

    }

    @Override
    public void WSDLNoInternet() {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String param1 = getArguments().getString("param1");
            String param2 = getArguments().getString("param2");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_vendor_payments_admin, null);

        listener = this;
        // Created before any request or replay, so WSDLFinished can add to it.
        vendors = new ArrayList<VendorAdmin>();

        vendorList = (ListView)rootView.findViewById(R.id.list_vendors);

        itemLayout = (LinearLayout)rootView.findViewById(R.id.ListItemLayout);

        noDataText = (TextView)rootView.findViewById(R.id.nodata);
        noDataText.setVisibility(View.GONE);

        progressView = (CircularProgressView) rootView.findViewById(R.id.progress_view);
        progressView.setIndeterminate(true);

        listProgress = (ProgressBar)rootView.findViewById(R.id.list_progess);

        TextView tv = (TextView)itemLayout.findViewById(R.id.vendor_details);
        TextView tv1 = (TextView)itemLayout.findViewById(R.id.amount);
        TextView tv2 = (TextView)itemLayout.findViewById(R.id.payment_date);
        TextView tv3 = (TextView)itemLayout.findViewById(R.id.status);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(Pathshala.getInstance().getString(R.string.r_please_wait));
        progressDialog.setCancelable(true);
        vendors.clear();
        // The vendor master is requested only when no vendor ids are known yet and the network is
        // available.
        if(SchoolSelection.vendorIds.size() == 0 && NetworkUtils.isNetworkAvailable(getActivity())) {
            progressDialog.show();
            VendorMasterRequest request = new VendorMasterRequest(listener, getActivity());
            request.getVendorMaster(AdminHelper.getSchoolId());
        }

        if(NetworkUtils.isNetworkAvailable(getActivity())) {
            progressDialog.show();
            VendorPaymentRequest request1 = new VendorPaymentRequest(listener, getActivity());
            // Payments are requested for the school from AdminHelper, with 0 as the second
            // argument.
            request1.getVendorPayment(AdminHelper.getSchoolId(), 0);
        }else {
            // Offline: replay the cached responses of each known vendor
            try {
                // Each cached entry goes through WSDLFinished as though it were a live reply; a
                // vendor with no cached file is skipped, and a reply cached under several vendors
                // is replayed only once.
                List<String> replayed = new ArrayList<String>();
                // Each known vendor id rebuilds the same key the payment branch used when writing
                // the cache.
                for (int id : SchoolSelection.vendorIds) {

                    EntryAdmin entry;
                    try {
                        entry = (EntryAdmin) FileObjectStore.readFromFile(getActivity(), "GetVendorPaymentBySchoolIdAndVendorId" + id);
                    } catch (Exception e) {
                        // nothing was cached for this vendor
                        continue;
                    }
                    if (replayed.contains(entry.getName())) {
                        continue;
                    }
                    replayed.add(entry.getName());
                    // This synchronous call appends the cached rows to vendors before the adapter
                    // below is created.
                    listener.WSDLFinished("GetVendorPaymentBySchoolIdAndVendorId", entry.getName());
                    Log.e("TAG2", entry.getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // The dialog is closed once the requests are issued or the replay ends;
        // WSDLFinishedWithException also closes it.
        progressDialog.dismiss();
        // A new adapter over vendors makes rows added during the offline replay show up in the
        // list.
        vendorAdapter = new VendorAdapter(vendors, getActivity(), false);
        vendorList.setAdapter(vendorAdapter);
        vendorAdapter.notifyDataSetChanged();
        return rootView;

    }

}
