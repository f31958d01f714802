/*
 * Shows the root document folders for the stored user and refreshes them from the server.
 * onCreateView draws cached folders from the local database at once, then, when online, calls the
 * documents web service. Its response is handed to Update_DocumentsFolder_Table with this fragment
 * as StatusCallback, and onStatus redraws the list when told "DocumentFolder". The failure and
 * no-internet callbacks fall back to the cached folders with the reload control showing, and
 * swipe-to-refresh or the reload control start the same request again.
 */
package com.qualetro.pathshala.fragments.documents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualetro.pathshala.ObjectFileStore;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.DocumentFolder_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.NoInternetHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.documents.Update_DocumentsFolder_Table;
import com.qualetro.app.utilitiesadmin.imageloader.ImageLoader;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.WebService_Documents_Folder;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class DocumentsFragment extends Fragment implements WSDLEventInterface, StatusCallback {

	/**
	 * progressView and reloadView switch between a request in flight and an idle state where the
	 * user can retry.
	 */
	View rootView, progressView, reloadView;
	StatusCallback folderUpdateListener;
	WSDLEventInterface webServiceListener;
	SwipeRefreshLayout swipeRefresh;

	@Override
	public void WSDLStartedRequest() {

	}

	@Override
	public void WSDLEndedRequest() {
	}

	@Override
	public void WSDLFinished(String result, String response) {
		try {
			// The new object is not kept; building it with the response and the status listener is
			// the whole step, and any exception is only printed.
			new Update_DocumentsFolder_Table(
					Pathshala.getInstance(), folderUpdateListener, response);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * After a failed request the cached folders are shown with the reload control.
	 */
	@Override
	public void WSDLFinishedWithException(Exception exception) {
		progressView.setVisibility(View.INVISIBLE);
		reloadView.setVisibility(View.VISIBLE);
		showFolders();
	}

	@Override
	public void WSDLNoInternet() {
		// The no-internet view is updated before the cached list is redrawn.
		new NoInternetHelper(getActivity()).updateNoInternetView();
		progressView.setVisibility(View.INVISIBLE);

		reloadView.setVisibility(View.VISIBLE);

		showFolders();
	}

	@Override
	public void WSDLREFRESHCOLLING(String result) {
		// Swipe-to-refresh arrives here through webServiceListener, so a refresh is simply a fresh
		// documents request.
		loadDocuments();
	}

	public void loadDocuments() {

		// The teacher id is looked up from the stored user id; it and the school id from Constants
		// go through Integer.parseInt, which throws NumberFormatException if either is not
		// numeric.
		String teacher = PathshalaDbHelper.getInstance(
				getActivity()).getTeacherTable()
				.getTeacherId(getUserId(getActivity()));
		new WebService_Documents_Folder(webServiceListener,
				getActivity()).CallWSDocument(
				Integer.parseInt(Constants.getaschoolid()), Integer.parseInt(teacher),
				PrefHelper.getInt2(Pathshala.getInstance(),
						"USER_ID", 0));
	}

	/**
	 * The activity argument is ignored; the USER_ID preference is returned as text, "0" when
	 * unset.
	 */
	public String getUserId(FragmentActivity activity) {
		return String
				.valueOf(PrefHelper.getInt2(Pathshala.getInstance(),
						"USER_ID", 0));
	}

	/**
	 * Each call builds a new adapter from the database and stops the refresh spinner, so the
	 * callbacks that end a request clear the spinner through here.
	 */
	void showFolders() {
		PathshalaDbHelper tableObject = PathshalaDbHelper
				.getInstance(getActivity());
		ListView listview = (ListView) rootView.findViewById(R.id.listView1);
		ArrayList<DocumentFolder_Bean> items = tableObject
				.getDocumentFolderTable().getRootFolders(getUserId(getActivity()));

		listview.setAdapter(new DocumentFolderAdapter(getActivity(), items));
		swipeRefresh.setRefreshing(false);

		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Do nothing.
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// pull-to-refresh only when the list is scrolled to the top
				swipeRefresh.setEnabled(firstVisibleItem == 0);

			}
		});

	}

	@Override
	public void onStatus(String status) {
		// Only the "DocumentFolder" status redraws and hides both the progress and reload views;
		// any other status is ignored.
		if (status.equals("DocumentFolder")) {
			showFolders();

			progressView.setVisibility(View.INVISIBLE);

			reloadView.setVisibility(View.GONE);

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ImageLoader imageLoader = null;
		try {
			// Reads the stored login response for this user and builds the school logo URL: a
			// SchoolLogo that is already a URL is used as is, while "logo.png" becomes
			// SERVER_URL_PATH plus "/logo.png"; any failure is printed and the view is still
			// built.
			JSONObject jsondata = new JSONObject(ObjectFileStore
					.readObjectFromFile(getActivity(), "Login_Response_"
							+ PrefHelper.getInt2(getActivity(),
									"USER_ID", 0)).toString());
			JSONObject schoolCode = jsondata.getJSONObject("Table");
			String logoName = null;
			String Url = "";
			if (schoolCode.has("SchoolLogo")) {
				logoName = schoolCode.getString("SchoolLogo");
				if (AppHelper.isUrl(logoName)) {

					Url = schoolCode.getString("SchoolLogo");

				} else {
					Url = com.qualetro.pathshala.wsdl.Constants.SERVER_URL_PATH
							+ "/"
							+ schoolCode.getString("SchoolLogo");

				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		imageLoader = new ImageLoader(getActivity());
		rootView = inflater.inflate(R.layout.activity_document_, container, false);
		// Both listener fields must point at this fragment before loadDocuments or the refresh
		// listener run, since those go through them.
		folderUpdateListener = this;
		webServiceListener = this;
		progressView = rootView.findViewById(R.id.progressBarView);
		reloadView = rootView.findViewById(R.id.reload_holder);
		// The view starts with the reload control showing and switches to the progress view only
		// if the internet check below passes.
		progressView.setVisibility(View.GONE);
		reloadView.setVisibility(View.VISIBLE);

		swipeRefresh = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_container);

		swipeRefresh
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {

						webServiceListener.WSDLREFRESHCOLLING("");
					}

				});

		AppLogger.logDebug("DOC USERID", getUserId(getActivity()));
		// Cached folders are drawn before the network call, so the list is filled while the
		// request is pending.
		showFolders();

		if (AppHelper.isInternetAvailable(Pathshala.getInstance())) {
			loadDocuments();
			progressView.setVisibility(View.VISIBLE);

			reloadView.setVisibility(View.GONE);
		}

		// Reload starts the same request and swaps the reload control for the progress view until
		// a callback changes them back.
		reloadView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				loadDocuments();
				progressView.setVisibility(View.VISIBLE);

				reloadView.setVisibility(View.GONE);
			}
		});

		new NoInternetHelper(getActivity())
				.updateNoInternetView();

		return rootView;
	}

}
