/*
 * Lists live-streaming events for either a faculty member or a student. onCreateView chooses user
 * type "T" or "S" and the matching stored user id from the isFaculty argument. It then hides the
 * action bar, shows a cancelable progress dialog, asks for the audio-settings permission if it is
 * missing, and starts the events web-service call; the refresh icon and the reload text repeat
 * that call. Results come back through the WSDLEventInterface callbacks: WSDLEndedRequest closes
 * the dialog, and WSDLFinished caches the encrypted response, parses it, and fills the
 * RecyclerView through LiveStreamingAdapter. onStop shows the action bar again.
 */
package com.qualetro.pathshala.activity;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.reflect.TypeToken;
import com.google.gson.GsonBuilder;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.adapters.LiveStreamingAdapter;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.jsonmodel.LiveStreamingListModel;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_App_GetLiveStreamingEvents;
import com.qualetro.sums.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LiveStreamingFragment3 extends Fragment implements WSDLEventInterface {
public View view;

RecyclerView eventList;
    ImageView addButton,refreshButton;
    TextView reloadText;
    LiveStreamingAdapter adapter;
    FacultyMasterModel facultyMaster;
TextView headingText;

    ProgressDialog progressDialog;
    PathshalaDbHelper dbHelper = new PathshalaDbHelper(Pathshala.getInstance());
    /**
     * userId stays 0 until onCreateView reads the stored id, and 0 is also the fallback when no id
     * is stored under the chosen key.
     */
    int userId =0;
    String userType;
    boolean isFaculty = false;

    ArrayList<LiveStreamingListModel> eventModelArrayList = new ArrayList<>();
    ArrayList<LiveStreamingListModel> eventModelListNew = new ArrayList<LiveStreamingListModel>();

    private SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * The flag is kept in the arguments Bundle; a fragment with no arguments stays in student mode
     * because isFaculty defaults to false.
     */
    public static LiveStreamingFragment3 newInstance(boolean isFaculty) {
        LiveStreamingFragment3 f = new LiveStreamingFragment3();
        Bundle b = new Bundle();
        b.putBoolean("isFaculty", isFaculty);
        f.setArguments(b);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.live_streaming_list, container, false);
        LinearLayout addEventLayout = (LinearLayout)view.findViewById(R.id.Lin_add_event);
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        // The faculty model's school id is read for every successful response, so a null model
        // there makes the adapter step throw into the surrounding catch.
        facultyMaster = Pathshala.getInstance().getFacultyLoginModel();
        boolean isCollege = Constants.isCollege(userId);
        if(getArguments()!=null){
            isFaculty = getArguments().getBoolean("isFaculty", false);
        }
        // The user type and the preference key change together: "T" pairs with FACULTY_USER_ID and
        // "S" pairs with USER_ID, and both are sent on every service call.
        if(isFaculty){
            userType  = "T";
            userId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        }else{
            userType ="S";
            userId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
        }
        eventList = (RecyclerView)view.findViewById(R.id.Event_list);
        addButton = (ImageView)view.findViewById(R.id.btn_add);
        // INVISIBLE hides the add button but keeps its space in the row, while the heading below
        // uses GONE and gives up its space.
        addButton.setVisibility(View.INVISIBLE);
        refreshButton = (ImageView)view.findViewById(R.id.btn_refresh);
        reloadText = (TextView) view.findViewById(R.id.txtreload);
        headingText = (TextView)view.findViewById(R.id.tv_hedding);
        headingText.setVisibility(View.GONE);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(Pathshala.getInstance().getString(R.string.pleasewait_loading_data_label));
        // The dialog can be cancelled, so the user can dismiss it while waiting; otherwise
        // WSDLEndedRequest or the outer catch in WSDLFinished closes it.
        progressDialog.setCancelable(true);
        progressDialog.show();

        // Both branches send the same request with code 1005. Because the request goes through the
        // activity and not the fragment, the result is delivered to the host activity.
        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.MODIFY_AUDIO_SETTINGS)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    getActivity(), android.Manifest.permission.MODIFY_AUDIO_SETTINGS)) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{android.Manifest.permission.MODIFY_AUDIO_SETTINGS},
                        1005);
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{android.Manifest.permission.MODIFY_AUDIO_SETTINGS},
                        1005);
            }
        }

        // Each tap shows the dialog again and builds a new service object, so repeated taps start
        // separate requests.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                new Webservice_App_GetLiveStreamingEvents(LiveStreamingFragment3.this, getContext()).CallWS(userId,userType);
            }
        });

        reloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                new Webservice_App_GetLiveStreamingEvents(LiveStreamingFragment3.this, getContext()).CallWS(userId,userType);
            }
        });

        // This first call returns at once; the list is filled only when the response reaches
        // WSDLFinished below.
        new Webservice_App_GetLiveStreamingEvents(this, getContext()).CallWS(userId,userType);

        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The screen hid the dashboard's action bar; it shows again for the screen that follows.
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    /**
     * Nothing is done at request start, because the dialog is already shown by whoever started the
     * call.
     */
    @Override
    public void WSDLStartedRequest() {
    }

    @Override
    public void WSDLEndedRequest() {
        // This closes the dialog opened in onCreateView or by either refresh listener.
        progressDialog.dismiss();
    }

    @Override
    public void WSDLFinishedWithException(Exception e) {
    }
    @Override
    public void WSDLFinished(String MethodName, String ResponseText) {
        Response Resp = new Response(MethodName,ResponseText);
        switch (MethodName) {

            // This is the only method name handled; responses from any other method fall through
            // to default and are ignored.
            case "App_GetLiveStreamingEvents": {
                try {
                    Response response = new Response("App_GetLiveStreamingEvents",ResponseText, false);
                    // The raw response is stored encrypted under a key built from userId, for
                    // example "App_GetLiveStreamingEvents" followed by 42, before success is
                    // checked, so failures are cached too.
                    ObjectFileStore.writeObjectToFile(Pathshala.getInstance(),"App_GetLiveStreamingEvents"+userId, CryptoUtils.encryptPayload(response.getResponse()));

                    /******************************* SUCCES ************************************/
                    if (response.isSuccess()) {
                        // When isArray is true the payload is parsed as a list; otherwise it is
                        // parsed as one object and wrapped in a one-element list, so the adapter
                        // always receives a List.
                        if (response.isArray()) {
                            try {
                                // The anonymous TypeToken subclass keeps the generic List element
                                // type at runtime, which Gson needs to build
                                // LiveStreamingListModel items instead of generic maps.
                                Type type = new com.google.gson.reflect.TypeToken<List<LiveStreamingListModel>>() {
                                }.getType();
                                List<LiveStreamingListModel> eventModelList = new GsonBuilder()
                                        .create()
                                        .fromJson(response.getResponse(), type);
                                ArrayList<LiveStreamingListModel> filteredEventList = new ArrayList<>();
                                for (LiveStreamingListModel event : eventModelList) {
                                    filteredEventList.add(event);
                                }

                                // A new adapter and layout manager are attached on each response,
                                // so a refresh replaces the whole list rather than updating rows
                                // in place.
                                adapter = new LiveStreamingAdapter(getContext(), eventModelList,facultyMaster.getSchool_Id(),isFaculty);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Pathshala.getInstance());
                                eventList.setLayoutManager(linearLayoutManager);
                                eventList.setItemAnimator(new DefaultItemAnimator());
                                eventList.setAdapter(adapter);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            Type type = new TypeToken<List<LiveStreamingListModel>>() { }.getType();
                            // A single event arrives as one JSON object and is read directly into
                            // one model.
                            LiveStreamingListModel liveStreamingListModel = new GsonBuilder().create().fromJson(response.getResponse(),LiveStreamingListModel.class);

                             adapter = new LiveStreamingAdapter(getContext(), Collections.singletonList(liveStreamingListModel), facultyMaster.getSchool_Id(),isFaculty);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Pathshala.getInstance());
                            eventList.setLayoutManager(linearLayoutManager);
                            eventList.setItemAnimator(new DefaultItemAnimator());
                            eventList.setAdapter(adapter);
                        }
                    }

                }catch (Exception ex) {
                    ex.printStackTrace();
                    // The outer catch also closes the dialog, for example when writing the cache
                    // or encrypting the payload throws.
                    progressDialog.dismiss();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void WSDLNoInternet() {
    }

    @Override
    public void WSDLREFRESHCOLLING(String MethodName) {
    }
}
