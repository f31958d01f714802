/*
 * Shows who has read and who has received one message. The fragment reads the message id from its
 * arguments and asks the web service for read and delivery details, with itself as the listener.
 * WSDLFinished then turns the reply into two titled sections for a sectioned RecyclerView. The
 * reply may be a JSON array or a single object, and both become one JSONArray. onCreateView must
 * run first, because it sets msgId and the views that WSDLFinished later writes to.
 */
package com.qualetro.pathshala.notification;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.pathshala.adapters.SectionAdapter;
import com.qualetro.pathshala.jsonmodel.ItemModel;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.jsonmodel.SectionModel;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_GetmsgReadDeliveredDetailsBymsgId;
import com.qualetro.sums.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationInfoFragment extends Fragment implements WSDLEventInterface {

    private View rootView;
    /**
     * Section headings by index: 0 labels rows with a read time and 1 labels rows with a delivered
     * time, in the order the sections are added below.
     */
    static String sections[] = {"Read Time", "Delivered Time"};
    private RecyclerView recyclerView;
    private ArrayList<ItemModel> items;
    private ProgressBar progressBar;
    private TextView emptyText;
    String msgId;
    public NotificationInfoFragment() {
        // Required empty public constructor
        items = new ArrayList<>();
        new HashMap<>();
    }



    /**
     * The id travels in the arguments bundle under "msgId", which onCreateView reads back, so the
     * fragment must be created here rather than with the bare constructor.
     */
    public static NotificationInfoFragment newInstance(String msgId) {
        NotificationInfoFragment fragment = new NotificationInfoFragment();
        Bundle args = new Bundle();
        args.putString("msgId", msgId);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The fragment passes itself as the listener, so the outcome is handled by the
     * "GetmsgReadDeliveredDetailsBymsgId" case of WSDLFinished.
     */
    private void requestDetails(){
      new Webservice_GetmsgReadDeliveredDetailsBymsgId(this,getActivity()).CallWS(msgId);
    }

    private void setupRecyclerView(){
        recyclerView = (RecyclerView) rootView.findViewById(R.id.sectioned_recyclerView);
        // Fixed size only tells the RecyclerView that adapter changes do not resize it, which lets
        // it skip extra layout passes.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_notification_info, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        emptyText =   (TextView) rootView.findViewById(R.id.textView);
        // This must come before requestDetails, which sends this id; a fragment created without
        // arguments fails here.
        msgId = getArguments().getString("msgId");
        // The list is set up before the request goes out, so recyclerView already exists when
        // WSDLFinished sets its adapter.
        setupRecyclerView();
        requestDetails();
        return rootView;
    }


    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLFinished(String result, String response) {
        // Only the details call is handled; replies with any other name are ignored and leave the
        // progress bar showing.
        switch (result) {
            case "GetmsgReadDeliveredDetailsBymsgId":
                try {
                    ArrayList<SectionModel> sectionModel = new ArrayList<>();
                    Log.e("TAG",response);
                    Response objResponse = new Response("GetmsgReadDeliveredDetailsBymsgId", response );
                    if(objResponse.isSuccess()){
                        // one recipient comes back as a single row, not an array
                        if (objResponse.isArray() || objResponse.getResponse().trim().startsWith("{")) {
                            items.clear();
                            // A lone object is wrapped as a one-element array, so `{...}` and
                            // `[{...}]` both go through the same loop.
                            JSONArray array = objResponse.isArray() ? new JSONArray(objResponse.getResponse())
                                    : new JSONArray().put(new JSONObject(objResponse.getResponse()));
                            ArrayList<ItemModel> readItems = new ArrayList<>();
                            ArrayList<ItemModel> deliveredItems = new ArrayList<>();
                            // An empty array sets no adapter and does not show the empty text
                            // either; only an unsuccessful response does that.
                            if(array.length() != 0){

                                for (int i = 0; i < array.length(); i++) {

                                    ItemModel objItemModel = new GsonBuilder().create().fromJson(array.get(i).toString(), ItemModel.class);
                                    // The two checks are independent, so one row can land in both
                                    // sections. A row with both times goes into both lists, one
                                    // with only a delivered time goes into one, and one with
                                    // neither is left out.
                                    if(objItemModel.getDelivered_Time() != null){
                                        deliveredItems.add(objItemModel);
                                    }
                                    if(objItemModel.getRead_Time() != null){
                                        readItems.add(objItemModel);
                                    }
                                }
                                // The read section is added before the delivered section, matching
                                // the heading indexes.
                                sectionModel.add(new SectionModel(sections[0],readItems));
                                sectionModel.add( new SectionModel(sections[1],deliveredItems));
                                SectionAdapter sectionAdapter = new SectionAdapter(getActivity(),sectionModel);
                                recyclerView.setAdapter(sectionAdapter);
                            }

                            // The same array is parsed a second time as a typed list, only to log
                            // each row's fields after the adapter is set.
                            Type objType = new TypeToken<List<ItemModel>>() {
                            }.getType();

                            Gson gson = new GsonBuilder().create();

                            List<ItemModel> listItemModel = gson.fromJson(array.toString(), objType);

                            for(ItemModel i : listItemModel){

                                Log.e("RESPONSE",i.getUserId() );
                                Log.e("RESPONSE",i.getIMEI() );
                                Log.e("RESPONSE",i.getStudent_Name() );
                                Log.e("RESPONSE",i.getDelivered_Time() );
                                Log.e("RESPONSE",i.getRead_Time() );
                            }

                        }
                    }else{
                        // The empty-state text is shown only when the service reports no success.
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }

                // This sits outside the try block, so the spinner is hidden whether parsing worked
                // or failed.
                if(progressBar != null)
                    progressBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Left empty, so a failed request changes no view here.
     */
    @Override
    public void WSDLFinishedWithException(Exception ex) {

    }

    @Override
    public void WSDLREFRESHCOLLING(String TAG) {

    }

    @Override
    public void WSDLNoInternet() {

    }

}
