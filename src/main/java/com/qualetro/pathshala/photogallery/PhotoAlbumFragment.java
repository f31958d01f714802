/*
 * Shows photo albums grouped by year. onCreateView fills the list from a cached, encrypted year
 * list (loadYears), or, when the arguments carry a "year", only sets the header and a scroll
 * listener. On a fast network it also calls the album web service with this fragment as listener,
 * and every reply is handed to PhotoAlbumParser with this fragment as its StatusCallback.
 * Pull-to-refresh and the reload button start the same request, and the callbacks switch between
 * the progress view and the reload holder.
 */
package com.qualetro.pathshala.photogallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Photo_Album_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.jsonmodel.YearMasterModel;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_GetSchoolPhotoAlbumForFaculty;
import com.qualetro.sums.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumFragment extends Fragment implements WSDLEventInterface, StatusCallback{
    // define recycler view
    private static RecyclerView albumList;
    private RecyclerView.LayoutManager layoutManager;
    View rootView;
    View progressView;
    SwipeRefreshLayout swipeRefresh;
    /**
     * The Bundle is empty, so getArguments() is non-null but holds no "year", and onCreateView
     * takes the loadYears path.
     */
    public static PhotoAlbumFragment newInstance(){
        PhotoAlbumFragment homeFragment = new PhotoAlbumFragment();
        Bundle bundle = new Bundle();
        homeFragment.setArguments(bundle);
        return homeFragment;
    }
    /**
     * Both are set to this in onCreateView, which must run before loadAlbums passes wsdlListener
     * to the web service.
     */
    WSDLEventInterface wsdlListener;
    StatusCallback albumCallback;
    View reloadHolder;
    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLFinished(String method, String result) {
        // The method name is not checked; every successful reply goes to the parser, which reports
        // back through albumCallback.
        new PhotoAlbumParser(Pathshala.getInstance(), albumCallback, result);
    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLFinishedWithException(Exception e) {
        // A failed request hides the progress view, shows the reload holder and stops the swipe
        // spinner so the user can retry.
        progressView.setVisibility(View.GONE);
        reloadHolder.setVisibility(View.VISIBLE);
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void WSDLNoInternet() {

        // Same branching as onStatus: with a "year" argument only the scroll listener is attached,
        // otherwise the list is rebuilt from the cached year data so it still works offline.
        if (getArguments() != null) {
            String eventID = getArguments().getString("year", null);
            if (eventID != null) {
                String studentID = new Constants(Pathshala.getInstance()).getFacultyData().getFacultyId()+"";
                setScrollListener(studentID,getArguments().getString("year_id"));
            }else{
                loadYears();
            }
        }else {
            loadYears();
        }
        progressView.setVisibility(View.GONE);
        reloadHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void WSDLREFRESHCOLLING(String string) {
        // Reached from the SwipeRefreshLayout listener in onCreateView; the string argument is
        // ignored.
        loadAlbums();
    }

    void loadAlbums(){
        // The faculty user ID falls back to 0 when it has never been stored; the reply arrives
        // later through the WSDLEventInterface methods.
        String schoolID =  Constants.getaschoolid();
        int userID = PrefHelper.getInt2(Pathshala.getInstance(),"FACULTY_USER_ID",0);
        Webservice_GetSchoolPhotoAlbumForFaculty wsPhotoAlbum = new Webservice_GetSchoolPhotoAlbumForFaculty(wsdlListener, getActivity());
        wsPhotoAlbum.CallWSPhotoAlbum(schoolID,userID);
    }
    void loadYears(){
        PathshalaDbHelper ps = PathshalaDbHelper.getInstance(Pathshala.getInstance());

        // The view, layout manager and animator are set up again on each call, so loadYears can
        // run repeatedly after every status or offline callback.
        albumList = rootView.findViewById(R.id.listView1);
        albumList.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());

        albumList.setLayoutManager(layoutManager);
        albumList.setItemAnimator(new DefaultItemAnimator());

        String json_data = "";
        try{
            // One key serves as both the file name and the decryption argument, e.g. user 42 gives
            // "GetYearMasterBySchoolId42". A missing file or failed decryption ends in the catch,
            // leaving an empty string.
            String keyStore = "GetYearMasterBySchoolId"+ PrefHelper.getInt2(Pathshala.getInstance(),"FACULTY_USER_ID",0);
            json_data = (String)ObjectFileStore.readObjectFromFile(Pathshala.getInstance(), keyStore);
            json_data = CryptoUtils.decryptPayload(json_data, keyStore);
        }catch (Exception e){
            e.printStackTrace();
            json_data = "";
        }
        List<YearMasterModel> yearlist = new ArrayList<>();
        // Response decides success and shape: a JSON array is parsed into the list, a single
        // object becomes a one-element list, and anything unsuccessful leaves the list empty.
        Response response = new Response("GetYearMasterBySchoolId", json_data, true);
        if(response.isSuccess()){
            if(response.isArray()){
                Type type = new TypeToken<List<YearMasterModel>>() {
                }.getType();
                Gson gson = new GsonBuilder().create();
                yearlist = gson.fromJson(json_data, type);
            }else{
                Gson gson = new GsonBuilder().create();
                yearlist.add(gson.fromJson(json_data, YearMasterModel.class));
            }
        }

        // Each bean carries only the year ID, as a string, and the year name; the nested adapter
        // uses that ID to read the year's albums from the database.
        ArrayList<Photo_Album_Bean> eventlist = new ArrayList<>();
        for(YearMasterModel eventModel : yearlist){
            Photo_Album_Bean model = new Photo_Album_Bean();
            model.setYear_ID(eventModel.getYear_Id()+"");
            model.setEvent_Name(eventModel.getYear_Name());
            eventlist.add(model);
        }


        // one folder row per year
        PhotoAlbumAdapter mAdapter = new PhotoAlbumAdapter(getActivity(),eventlist);
        albumList.setAdapter(mAdapter);

        // Rebuilding the list is what ends a pull-to-refresh, both after a parsed reply and when
        // offline.
        swipeRefresh.setRefreshing(false);
    }
    void setScrollListener(String studentID, String eventId){
        PathshalaDbHelper ps = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        // Only attaches a listener to the list; no data is loaded on this path.
        RecyclerView list = rootView.findViewById(R.id.listView1);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // pull-to-refresh only while the list starts at its first item
                swipeRefresh.setEnabled(!recyclerView.canScrollVertically(-1));
            }
        });
    }

    /**
     * Called after PhotoAlbumParser finishes. It reloads the list from local data and then hides
     * the reload button, or shows it, as for a failed request, when the reply could not be read
     * (any status other than "Photos").
     */
    @Override
    public void onStatus(String event) {
        if (getArguments() != null) {
            String eventID = getArguments().getString("year", null);
            if (eventID != null) {
                String studentID = new Constants(Pathshala.getInstance()).getFacultyData().getFacultyId()+"";
                setScrollListener(studentID,getArguments().getString("year_id"));
            }else{
                loadYears();
            }
        }else {
            loadYears();
        }
        // INVISIBLE rather than GONE keeps the progress view's space in the layout.
        progressView.setVisibility(View.INVISIBLE);
        reloadHolder.setVisibility(event.equals("Photos") ? View.GONE : View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_photo_album_,
                container, false);
        progressView = rootView.findViewById(R.id.progressBarView);
        reloadHolder = rootView.findViewById(R.id.reload_holder);
        // Starting state is reload visible; it only flips to progress when a request is actually
        // sent below.
        progressView.setVisibility(View.GONE);
        reloadHolder.setVisibility(View.VISIBLE);
        wsdlListener = this;
        albumCallback = this;
        swipeRefresh = (SwipeRefreshLayout)rootView.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                wsdlListener.WSDLREFRESHCOLLING("");
            }

        });

        if (getArguments() != null) {
            String eventID = getArguments().getString("year", null);
            if (eventID != null) {
                String studentID = PrefHelper.getInt2(Pathshala.getInstance(),"USER_ID", 0)+"";
                studentID = new Constants(Pathshala.getInstance()).getFacultyData().getFacultyId()+"";
                setScrollListener(studentID,getArguments().getString("year_id"));

                // The header shows the "year" argument text as given by the caller.
                TextView textView =  rootView.findViewById(R.id.tv_hedding);
                textView.setText(getArguments().getString("year"));
            }
            else{
                loadYears();
            }
        }else {
            loadYears();
        }

        // The request is sent only on a fast connection; otherwise the reload holder stays visible
        // as the manual way to start it.
        if (AppHelper
                .isConnectedToFastNetwork(Pathshala.getInstance())) {
            loadAlbums();
            progressView.setVisibility(View.VISIBLE);
            reloadHolder.setVisibility(View.GONE);
        }

        reloadHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same request as pull-to-refresh; progress stays shown until
                // WSDLFinishedWithException, WSDLNoInternet or onStatus changes it.
                loadAlbums();
                progressView.setVisibility(View.VISIBLE);
                reloadHolder.setVisibility(View.GONE);
            }
        });

        return rootView;
    }

}
