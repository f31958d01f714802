/*
 * Shows the photos, or other media, of one event in a three-column grid, first from the local
 * database and then refreshed from a web service. onCreateView reads the event id, event name and
 * isPhotos flag from the arguments set by the factory methods, draws the cached grid and sends the
 * request. The reply goes to PhotoDetailsParser with this fragment as its status callback, and
 * onStatus redraws the grid when the status is "Photos". While the fragment is resumed, a
 * broadcast receiver listens for finished downloads and tells the grid adapter to redraw.
 */
package com.qualetro.pathshala.photogallery;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Photos_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.WebService_EventPhotos;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.util.ArrayList;

public class PhotoGalleryFragment extends Fragment implements WSDLEventInterface, StatusCallback {

    /**
     * Without isPhotos the argument is absent, and onCreateView then treats it as true.
     */
    public static  PhotoGalleryFragment newInstance(String eventPhotoID, String evetnName) {
        PhotoGalleryFragment fragmentNextBlank = new PhotoGalleryFragment();
        Bundle args = new Bundle();
        args.putString("Event_PhotoID", eventPhotoID);
        args.putString("evetnName", evetnName);
        fragmentNextBlank.setArguments(args);
        return fragmentNextBlank;
    }

    public static  PhotoGalleryFragment newInstanceWithPhotos(String eventPhotoID, String evetnName, boolean isPhotos) {
        PhotoGalleryFragment fragmentNextBlank = new PhotoGalleryFragment();
        Bundle args = new Bundle();
        args.putString("Event_PhotoID", eventPhotoID);
        args.putString("evetnName", evetnName);
        args.putBoolean("isPhotos", isPhotos);
        fragmentNextBlank.setArguments(args);
        return fragmentNextBlank;
    }

    /**
     * Only a RESULT_OK result in the extras refreshes the grid; either result is logged, and an
     * intent without extras is ignored.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String filePath = bundle.getString("filepath");
                int resultCode = bundle.getInt("result");

                Activity activity = getActivity();
                if (resultCode == Activity.RESULT_OK) {
                    // The adapter is null until loadGrid has run once.
                    if (photoGridAdapter != null) {
                        photoGridAdapter.notifyDataSetChanged();
                    }

                    AppLogger.logError("DOCUMENT VIEW", "DOWNLOAD COMPLETED");
                } else {
                    AppLogger.logError("DOCUMENT VIEW", "DOWNLOAD FAILED");
                }
            }
        }
    };


    View rootView;
    StatusCallback contentListener;
    WSDLEventInterface webServiceListener;
    PhotoGridAdapter photoGridAdapter;
    View progressView;
    String eventPhotoId, eventName;
    /**
     * Selects photos or other media in the database query and the grid adapter; true when the
     * argument is missing.
     */
    boolean isPhotos = true;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = rootView = inflater.inflate(R.layout.new_activity_photo_gallery, container, false);
        Bundle bundle = getArguments();
        // getArguments is used without a null check, so the fragment must be built through
        // newInstance or newInstanceWithPhotos.
        eventPhotoId = bundle.getString("Event_PhotoID");
        eventName = bundle.getString("evetnName");
        isPhotos = bundle.getBoolean("isPhotos", true);
        TextView tv_hedding = rootView.findViewById(R.id.tv_hedding);
        tv_hedding.setText(eventName);
        // Both listener fields are set before loadPhotos hands webServiceListener to the web
        // service, so a reply can always reach this fragment.
        webServiceListener = this;
        contentListener = this;
        progressView = rootView.findViewById(R.id.progressBarView);
        progressView.setVisibility(View.VISIBLE);

        // The cached grid is drawn first so something shows while the request runs.
        loadGrid(eventPhotoId);
        loadPhotos();


        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with the registration in onResume, so the receiver is registered only while the
        // fragment is resumed; unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        getActivity().unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter("com.qualetro.pathshala.services.receiver.DOWNLOADED");
        // RECEIVER_NOT_EXPORTED means broadcasts from other apps cannot reach this receiver.
        ContextCompat.registerReceiver(getActivity(), downloadReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void WSDLEndedRequest() {
    }

    @Override
    public void WSDLFinished(String methodName, String data) {
        // The parser gets the event id and contentListener, which is this fragment, so its status
        // lands in onStatus.
        PhotoDetailsParser photoDetailsParser = new PhotoDetailsParser(Pathshala.getInstance(), contentListener, data, eventPhotoId);

    }

    @Override
    public void WSDLFinishedWithException(final Exception e) {
        // A failed request hides the spinner and shows the alert but leaves the cached grid as
        // drawn.
        progressView.setVisibility(View.GONE);
        Toast.makeText(Pathshala.getInstance(), R.string.alert_message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void WSDLNoInternet() {
        // Redraws from the database only; no request is sent.
        loadGrid(eventPhotoId);

        progressView.setVisibility(View.GONE);

    }

    @Override
    public void WSDLREFRESHCOLLING(String count) {
        loadPhotos();
    }

    @Override
    public void WSDLStartedRequest() {
    }

    void loadPhotos() {

        WebService_EventPhotos webService_eventPhotos = new WebService_EventPhotos(webServiceListener, Pathshala.getInstance());
        // Both ids are parsed as integers, so a non-numeric event id or current student id throws
        // NumberFormatException here.
        webService_eventPhotos.CallWSEventPhoto(Integer.parseInt(eventPhotoId), Integer.valueOf(Constants.getCurrentStudentId()));

    }

    void loadGrid(String eventPhotoID) {

        AppLogger.logError("Parent id ", eventPhotoID);

        PathshalaDbHelper db = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        // Three columns; each call replaces the layout manager and adapter, so a redraw rebuilds
        // the whole grid.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(Pathshala.getInstance(), 3);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.gridview);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ArrayList<Photos_Bean> photosBeans = new ArrayList<Photos_Bean>();
        ArrayList<Photos_Bean> photosBeans1 = db.getPhotosTable2().getMediaByEvent(eventPhotoID, isPhotos);
        photosBeans = photosBeans1;
        // The adapter is kept in a field so the download receiver can refresh it.
        photoGridAdapter = new PhotoGridAdapter(getActivity(), photosBeans,eventName,false, isPhotos);
        recyclerView.setAdapter(photoGridAdapter);
    }

    @Override
    public void onStatus(String status) {
        // Only the "Photos" status reloads the grid; any other status is a reply that could not be
        // read, which is said as a failed request is, and still hides the spinner below.
        if (status.equals("Photos")) {
            loadGrid(eventPhotoId);
        } else {
            Toast.makeText(Pathshala.getInstance(), R.string.alert_message, Toast.LENGTH_SHORT).show();
        }

        progressView.setVisibility(View.GONE);
    }
}
