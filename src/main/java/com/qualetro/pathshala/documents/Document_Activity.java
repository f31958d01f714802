/*
 * Lists document folders for the signed-in user, showing the rows already in the local database
 * first and then requesting fresh ones from the web service. A service response goes to
 * Update_DocumentsFolder_Table, which stores it and reports back through
 * onStatus("DocumentFolder"). That callback redraws the list from the database and hides the
 * progress view. Failure or no connection also hides the progress view and redraws from whatever
 * the database holds. Pull-to-refresh re-runs the request, and opening the screen resets this
 * user's document and circular notification counters to zero.
 */
package com.qualetro.pathshala.documents;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.DocumentFolder_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.NoInternetHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.drawer.ActionBarHelper;
import com.qualetro.pathshala.fragments.documents.DocumentFolderAdapter;
import com.qualetro.pathshala.navigation.UserChangeActivity;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.WebService_Documents_Folder;
import com.qualetro.sums.R;

import java.util.ArrayList;

public class Document_Activity extends UserChangeActivity implements WSDLEventInterface, StatusCallback {

	/**
	 * Both listeners point at this activity once onCreate runs; they must be set before
	 * setupSwipeRefresh, which captures wsdlListener.
	 */
	StatusCallback dataListener;
	WSDLEventInterface wsdlListener;

	View progressBarView;

	SwipeRefreshLayout swipeRefreshLayout;


	@Override
	public void WSDLStartedRequest() {
	}

	@Override
	public void WSDLFinished(String urlname, String str) {

		// Parsing and storing happen in the constructor, which ends by calling onStatus on
		// dataListener.
		new Update_DocumentsFolder_Table(Document_Activity.this, dataListener, str);

	}

	@Override
	public void WSDLEndedRequest() {
	}

	@Override
	public void WSDLFinishedWithException(Exception e) {
		progressBarView.setVisibility(View.GONE);
		showDocumentFolders();
		Toast.makeText(this, "Could not load document folders", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void WSDLNoInternet() {
		NoInternetHelper noInternetHelper = new NoInternetHelper(this);
		noInternetHelper.updateNoInternetView();

		progressBarView.setVisibility(View.GONE);
		showDocumentFolders();
	}

	@Override
	public void WSDLREFRESHCOLLING(String str) {

		fetchDocumentFolders();
	}

	/**
	 * Integer.parseInt throws if the stored division id is null or not numeric.
	 */
	public void fetchDocumentFolders() {

		PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(this);

		// getUserId falls back to "0" when no user id is stored, and the teacher-table lookups
		// then use that string.
		String username = getUserId(this);
		String classId = dbHelper.getTeacherTable().getClassId(username);

		String divisionId = dbHelper.getTeacherTable().getDivisionId(username);

		String schoolId = Constants.getaschoolid();

		WebService_Documents_Folder webService_Documents_Folder = new WebService_Documents_Folder(wsdlListener, this);
		// The request's user id is read through the app-wide instance rather than this activity,
		// and is 0 if none is stored.
		int userId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
		webService_Documents_Folder.CallWSDocument(schoolId, Integer.parseInt(divisionId), userId);
	}

	String getUserId(Context context) {
		return String.valueOf(PrefHelper.getInt2(context, "USER_ID", 0));
	}

	/** Pull-to-refresh of the list asks the listener to reload, tagged with the screen's name. */
	SwipeRefreshLayout setupSwipeRefresh(Activity activity, final WSDLEventInterface listener, final String tag) {
		SwipeRefreshLayout layout = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_container);
		layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				listener.WSDLREFRESHCOLLING(tag);
			}
		});
		return layout;
	}

	/**
	 * Reads root folders for the current user id and installs a new adapter on each call. It also
	 * clears the refresh spinner, so swipeRefreshLayout has to be assigned before the first call.
	 */
	void showDocumentFolders() {

		PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(this);

		ArrayList<DocumentFolder_Bean> folderArrayList;
		ListView listView = (ListView) findViewById(R.id.listView1);

		folderArrayList = dbHelper.getDocumentFolderTable().getRootFolders(getUserId(this));
		DocumentFolderAdapter adapter = new DocumentFolderAdapter(this, folderArrayList);
		listView.setAdapter(adapter);

		swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onStatus(String status) {

		// Other status strings, such as the "Documents" sent by Update_Document_Table, are ignored
		// here.
		if (status.equals("DocumentFolder")) {
			showDocumentFolders();
			progressBarView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_document_);

		ActionBarHelper.setupActionBar(this);

		dataListener = this;
		wsdlListener = this;

		progressBarView = findViewById(R.id.progressBarView);
		progressBarView.setVisibility(View.VISIBLE);

		//Setting up swipe refresh layout
		swipeRefreshLayout = setupSwipeRefresh(this, wsdlListener, "Document_Activity");
		
		// Runs after setupSwipeRefresh so swipeRefreshLayout is already set; cached folders appear
		// before the network reply arrives.
		showDocumentFolders();
		fetchDocumentFolders();

		int userId = PrefHelper.getInt2(this, "USER_ID", 0);
		// Counters are keyed per user: for example, user 42 resets
		// Document_Notification_Counter_42.
		PrefHelper.putInt2(this, "Document_Notification_Counter_" + userId, 0);
		PrefHelper.putInt2(this, "Circular_Notification_Counter_" + userId, 0);
	}

}
