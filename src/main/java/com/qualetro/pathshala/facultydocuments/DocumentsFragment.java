/*
 * Shows the faculty's root document folders from the local database and refreshes them from a web
 * service. onCreateView binds the cached folders at once, then requests fresh data when a fast
 * network is present; a reload tap or a swipe also requests it. The service response reaches
 * WSDLFinished, which hands it to DocumentFolderSync with this fragment as the status callback. A
 * "DocumentFolder" status rebinds the list from the database, and a status containing "Failed"
 * shows the reload button. The progress view, reload view and swipe container are shared by these
 * callbacks, so onCreateView must set them up before any request starts.
 */
package com.qualetro.pathshala.facultydocuments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.DocumentFolder_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_GetFacultyDocumentsBySchoolid;
import com.qualetro.sums.R;

import java.util.ArrayList;

public class DocumentsFragment extends Fragment implements WSDLEventInterface,
StatusCallback {
	

	public View rootView;
	View progressView;
	View reloadView;
	StatusCallback refreshListener;
	WSDLEventInterface listener;
    SwipeRefreshLayout swipeContainer;
    @Override
    public void WSDLFinished(String nameSpace, String data) {
		// The sync object gets refreshListener, which is this fragment, so its outcome comes back
		// through onStatus.
		new DocumentFolderSync(Pathshala.getInstance(), refreshListener, data);
	}

	@Override
	public void WSDLStartedRequest() {
	}

	@Override
	public void WSDLFinishedWithException(final Exception er) {
		progressView.setVisibility(View.GONE);
		reloadView.setVisibility(View.VISIBLE);
		swipeContainer.setRefreshing(false);
	}

	/**
	 * Without internet the cached folders are still shown and the reload button stays available.
	 */
	@Override
	public void WSDLNoInternet() {
		progressView.setVisibility(View.GONE);
		reloadView.setVisibility(View.VISIBLE);
		updateList();
	}

	@Override
	public void WSDLEndedRequest() {
	}

	@Override
	public void WSDLREFRESHCOLLING(String data) {
		loadDocuments();
	}
	/**
	 * Passes listener as the service callback, so it relies on onCreateView having assigned it;
	 * the school id comes from the stored faculty data.
	 */
	public void loadDocuments() {
		Webservice_GetFacultyDocumentsBySchoolid request = new Webservice_GetFacultyDocumentsBySchoolid(
				listener, Pathshala.getInstance());
		Constants constants = new Constants(Pathshala.getInstance());
		request.CallWS(constants.getFacultyData().getSchool_Id());
	}
	
	/**
	 * Returns the stored faculty user id as a string, "0" when none is stored; this id selects
	 * whose root folders are read.
	 */
	public String getUserId(FragmentActivity activity) {
		return String.valueOf(PrefHelper.getInt2(Pathshala.getInstance(),
				"FACULTY_USER_ID", 0));
	}
	void updateList() {
		final PathshalaDbHelper dbHelper = PathshalaDbHelper
				.getInstance(Pathshala.getInstance());
		final ListView listView = (ListView) rootView
				.findViewById(R.id.listView1);
		final ArrayList<DocumentFolder_Bean> listItem = dbHelper
				.getDocumentFolderDao().getRootFolders(getUserId(getActivity()));
		listView.setAdapter(new DocumentFolderAdapter(getActivity(), listItem));
        swipeContainer.setRefreshing(false);
		// Swipe-to-refresh is enabled only while the first row is visible, so a downward drag
		// further down the list scrolls it instead of refreshing.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (firstVisibleItem == 0)
					swipeContainer.setEnabled(true);
				else
					swipeContainer.setEnabled(false);

			}
		});

	}

	@Override
	public void onStatus(final String status) {
		if(status.equals("DocumentFolder")) {
			updateList();
			progressView.setVisibility(View.GONE);
			reloadView.setVisibility(View.GONE);
		} else if(status.contains("Failed")) {
			if(progressView != null){
				progressView.setVisibility(View.INVISIBLE);
			}
			reloadView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_document_, container,
				false);
        // Both callbacks are this fragment and are set before any request, because loadDocuments
        // and the swipe listener read them.
        refreshListener = DocumentsFragment.this;
        listener = DocumentsFragment.this;
		progressView = rootView.findViewById(R.id.progressBarView);
		reloadView = rootView.findViewById(R.id.reload_holder);
		progressView.setVisibility(View.GONE);
		reloadView.setVisibility(View.VISIBLE);
        swipeContainer = (SwipeRefreshLayout) rootView
                .findViewById(R.id.swipe_container);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                listener.WSDLREFRESHCOLLING("");
            }
        });
		// Cached folders are shown before any network call, so the list is filled even when the
		// request fails or is never made.
		updateList();
		// Check for network connectivity
		if (AppHelper.isConnectedToFastNetwork(Pathshala.getInstance())) {
			loadDocuments();
			progressView.setVisibility(View.VISIBLE);
			reloadView.setVisibility(View.GONE);
		}
		reloadView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadDocuments();
				progressView.setVisibility(View.VISIBLE);
				reloadView.setVisibility(View.GONE);
			}
		});
		
		int userId = PrefHelper.getInt2(Pathshala.getInstance(),
				"FACULTY_USER_ID",0);
		
		// Opening this screen resets the user's document and circular notification counters to 0,
		// keyed by user id, for example Document_Notification_Counter_12 for user 12.
		PrefHelper.putInt2(Pathshala.getInstance(), "Document_Notification_Counter_"+userId, 0);
		PrefHelper.putInt2(Pathshala.getInstance(), "Circular_Notification_Counter_"+userId, 0);
		
		return rootView;
	}
}
