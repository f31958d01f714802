/*
 * Shows a student's photo albums grouped by year, first from the local database and then, on a
 * fast network, after asking a web service for fresh album data. onCreateView draws the cached
 * list at once and sends the request. The reply goes to a parser that is given this fragment as
 * its status callback, and onStatus or WSDLNoInternet then redraw from the database and hide the
 * progress spinner. A "year" argument switches each redraw to loadYearAlbums in place of the
 * year-grouped list. The showAll flag, passed in or restored from saved state, is handed to the
 * adapter.
 */
package com.qualetro.pathshala.photogallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Photo_Album_Bean;
import com.qualetro.pathshala.beanclasses.StudentDetail_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.WebService_PhotoAlbum;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the web-service listener and the status callback for its own requests; both
 * listener fields are set to this in onCreateView, so they are null before the view exists.
 */
public class AlbumListFragment extends Fragment implements WSDLEventInterface, StatusCallback {
    View rootView;
    StatusCallback contentListener;
    WSDLEventInterface webServiceListener;
    /**
     * Static, so these refer to the list and adapter of the most recently built view across all
     * instances of this fragment.
     */
    private static RecyclerView albumList;
    private static RecyclerView.Adapter albumAdapter;
    private RecyclerView.LayoutManager layoutManager;
    View progressView;
    /**
     * True unless the one-argument constructor says otherwise; passed on to PhotoAlbumAdapter2.
     */
    boolean showAll = true;

    /**
     * Android recreates fragments through the no-argument constructor, so a value given here
     * survives recreation only through the bundle written in onSaveInstanceState.
     */
    public AlbumListFragment(boolean showAll) {
        this.showAll = showAll;
    }

    public AlbumListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the current value when the bundle lacks the key.
        if (savedInstanceState != null) {
            showAll = savedInstanceState.getBoolean("showAll", showAll);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("showAll", showAll);
    }

    @Override
    public void WSDLEndedRequest() {
    }

    @Override
    public void WSDLFinished(String methodName, String data) {
        // The parser gets contentListener, which is this fragment, so a status it reports lands in
        // onStatus; the parser object itself is not kept.
        StudentPhotoAlbumParser photosParser = new StudentPhotoAlbumParser(Pathshala.getInstance(), contentListener, data);

    }

    @Override
    public void WSDLFinishedWithException(final Exception e) {

    }

    @Override
    public void WSDLNoInternet() {

        // With no connection the cached rows are shown as they are: a "year" argument picks
        // loadYearAlbums, anything else the year-grouped list.
        if(getArguments() != null) {
            String year = getArguments().getString("year", null);
            if (year != null) {
                // The student id is the stored USER_ID, or 0 when none is stored.
                String studentId = String.valueOf(PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0));
                loadYearAlbums(studentId, getArguments().getString("year"));
            } else {
                loadUserAlbums();
            }
        }else{
            loadUserAlbums();
        }

        progressView.setVisibility(View.GONE);
    }

    @Override
    public void WSDLREFRESHCOLLING(String count) {
        // Sends the album request again.
        loadAlbums();
    }

    @Override
    public void WSDLStartedRequest() {
    }

    /**
     * Builds the request from local rows: the year id comes from the teacher table for the stored
     * user, and the student id sent is the id of the first student-detail row for that user.
     */
    void loadAlbums() {
        PathshalaDbHelper db = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        String userId = "" + PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
        String yearId = db.getTeacherTable().getYearId(userId);
        String studentId = db.getTeacherTable().getYearId(userId);
        List<StudentDetail_Bean> master_bean = db.getTeacherTable().getStudentDetails(userId);
        WebService_PhotoAlbum webService_photoAlbum = new WebService_PhotoAlbum(webServiceListener, Pathshala.getInstance());
        webService_photoAlbum.CallWSPhotoAlbum(Constants.getaschoolid(), master_bean.get(0).getId(), yearId);
    }

    void loadUserAlbums() {
        PathshalaDbHelper db = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        // Each call builds a fresh layout manager and adapter, so calling it again after a reply
        // replaces the whole list rather than updating it.
        albumList = (RecyclerView) rootView.findViewById(R.id.photo_recyclerView);
        albumList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        albumList.setLayoutManager(layoutManager);
        albumList.setItemAnimator(new DefaultItemAnimator());
        // Rows come from getYearAlbums for the stored USER_ID; each row becomes one year section
        // in PhotoAlbumAdapter2.
        ArrayList<Photo_Album_Bean> albums = db.getPhotoAlbumTable2().getYearAlbums("" + PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0));
        albumAdapter = new PhotoAlbumAdapter2(getActivity(), albums, showAll);
        albumList.setAdapter(albumAdapter);
    }

    void loadYearAlbums(String studentId, String year) {
        PathshalaDbHelper db = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        albumList = (RecyclerView) rootView.findViewById(R.id.listView1);
        db.getPhotoAlbumTable2().getPhotoAlbums(studentId, year, showAll);
    }

    @Override
    public void onStatus(String status) {

        // The list is redrawn from the database whatever the status, after the parser has run.
        if(getArguments() != null) {
            String year = getArguments().getString("year", null);
            if (year != null) {
                String studentId = String.valueOf(PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0));
                loadYearAlbums(studentId, getArguments().getString("year"));
            } else {
                loadUserAlbums();
            }
        }else{
            loadUserAlbums();
        }
        // Any status other than "Photos" is a reply that could not be read, said as a failed request is.
        if (!status.equals("Photos")) {
            Toast.makeText(Pathshala.getInstance(), R.string.alert_message, Toast.LENGTH_SHORT).show();
        }

        progressView.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_photo_list, container, false);
        progressView = rootView.findViewById(R.id.progressBarView);
        // Stays visible until onStatus or WSDLNoInternet hides it.
        progressView.setVisibility(View.VISIBLE);
        // Both listener fields must be set before loadAlbums runs, since it hands
        // webServiceListener to the web service.
        webServiceListener = this;
        contentListener = this;
        if(getArguments() != null) {
            String year = getArguments().getString("year", null);
            if (year != null) {
                String studentId = String.valueOf(PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0));
                loadYearAlbums(studentId, getArguments().getString("year"));

                // The heading shows the year only in the year branch.
                TextView tv_hedding = (TextView) rootView.findViewById(R.id.tv_hedding);
                tv_hedding.setText(getArguments().getString("year"));
            } else {
                loadUserAlbums();
            }
        }else {
            loadUserAlbums();
        }

        //load Photo Albums

        if (AppHelper.isConnectedToFastNetwork(Pathshala.getInstance())) {
            // The request is sent only on a fast network; otherwise only the cached list drawn
            // above is shown.
            loadAlbums();
        }
        return rootView;
    }


}
