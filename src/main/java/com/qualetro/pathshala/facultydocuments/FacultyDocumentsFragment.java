/*
 * Shows the files and sub-folders of one document category, reads them from the local database and
 * refreshes them from the server. onCreateView reads the category id and title, lists the cached
 * rows, then starts a request through Webservice_GetFacultyDocument on a fast network, on swipe or
 * on tapping reload. WSDLFinished gives the reply to DocumentJsonParser, which saves the rows and
 * calls back onStatus("Documents") to rebuild the list. allItems keeps every row of the last load
 * and displayedItems the subset shown, which the class spinner filters by class id. After each
 * load EncryptionFlagTask encrypts downloaded files in the background and records the encrypted
 * flag.
 */
package com.qualetro.pathshala.facultydocuments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.adapters.ClassSpinnerAdapter;
import com.qualetro.pathshala.beanclasses.DocumentFolder_Bean;
import com.qualetro.pathshala.beanclasses.DocumentFoldetListView_Bean;
import com.qualetro.pathshala.beanclasses.Document_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.CacheFolders;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.ClassMasterModel;
import com.qualetro.pathshala.jsonmodel.FacultyMasterModel;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_GetFacultyDocument;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own web service listener and as the parser's status listener; both references are
 * set in onCreateView.
 */
public class FacultyDocumentsFragment extends Fragment implements WSDLEventInterface, StatusCallback{


	private static transient String TAG = FacultyDocumentsFragment.class.getSimpleName();

	/**
	 * Separate helper used only for the class spinner query; the other code uses
	 * PathshalaDbHelper.getInstance.
	 */
	PathshalaDbHelper dbHelper = new PathshalaDbHelper(Pathshala.getInstance());

	/**
	 * Both listeners are null until onCreateView sets them to this fragment.
	 */
	WSDLEventInterface webserviceListener;
	StatusCallback facultyListener;
	/**
	 * Category id from the arguments; it serves as the parent id for local queries, the id of the
	 * request and the parser's categoryId.
	 */
	String documentId;
	/**
	 * Screen title, also compared with the "documents_label -> FeesAdmin Receipts" string to
	 * switch receipt mode, which trims file names, hides folders and hides the upload row.
	 */
	String lastFolderName;
	public View rootView;

	View progressView, reloadHolder;
	ProgressDialog progressDialog;

	SwipeRefreshLayout swipeRefresh;
	ListView listView;
	DocumentListAdapter folderAdapter;
	/**
	 * Every row from the last loadDocuments call; the spinner filters from this list.
	 */
	ArrayList<DocumentFoldetListView_Bean> allItems;
	/**
	 * Rows currently handed to the adapter; replaced by a filtered list when a class other than 0
	 * is chosen.
	 */
	ArrayList<DocumentFoldetListView_Bean> displayedItems;
	FacultyMasterModel faculty;
	Spinner classSpinner;
	ClassSpinnerAdapter classAdapter;
	int selectedClassId;
	String selectedClassTitle;


	/**
	 * The arguments are only read back in onCreateView, so documentId and lastFolderName are null
	 * until then.
	 */
	public static FacultyDocumentsFragment newInstance(String documentId, String lastFolderName){

		FacultyDocumentsFragment f = new FacultyDocumentsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("documentId", documentId);
		bundle.putString("lastFolderName", lastFolderName);
		f.setArguments(bundle);
		return f;
	}

	/**
	 * TokenName is ignored: every finished request is parsed as a document reply. facultyListener
	 * is this fragment, so the parser's status lands in onStatus.
	 */
	@Override
	public void WSDLFinished(String TokenName, String result) {

		// The parser runs synchronously in its constructor, saves the rows and then calls
		// onStatus("Documents") on this fragment. documentId is passed in as the parser's
		// categoryId.
		new DocumentJsonParser(Pathshala.getInstance(), facultyListener, result, documentId);

	}

	/**
	 * Without a connection the cached rows are shown and the reload button is offered instead of
	 * the spinner.
	 */
	@Override
	public void WSDLNoInternet() {

		loadDocuments(documentId);
		progressView.setVisibility(View.GONE);
		reloadHolder.setVisibility(View.VISIBLE);
	}

	/**
	 * Reached from the swipe refresh listener; the KEY argument is unused.
	 */
	@Override
	public void WSDLREFRESHCOLLING(String KEY) {

		fetchDocumentsFromServer();
	}


	@Override
	public void WSDLStartedRequest() {

	}


	@Override
	public void WSDLEndedRequest() {

	}

	/**
	 * Requires the host activity to be Dashboard_Activity2; with any other host the cast throws.
	 */
	public void openFragment(Fragment fragment){

		((Dashboard_Activity2)getActivity()).showFragment(fragment, false);
	}

	/**
	 * The category's local documents are deleted before the request is sent (its sub-categories
	 * stay: only the categories screen fetches them). If the request fails, the files stay away
	 * until a later fetch succeeds.
	 */
	void fetchDocumentsFromServer()
	{
		PathshalaDbHelper db = PathshalaDbHelper.getInstance(Pathshala.getInstance());
		db.getFacultyDocumentsTable().deleteRecord("1", documentId);
		db.getDocumentFolderDao().setAddRemoveForUser("1");
		// Category "0" sends the stored USER_ID as well (0 when none is stored); every other
		// category sends only its id.
		if (documentId.equals("0")){
			new Webservice_GetFacultyDocument(webserviceListener, getActivity()).CallWSDocument( documentId,  PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0));
		}else{
			new Webservice_GetFacultyDocument(webserviceListener, getActivity()).CallWSDocument( documentId);
		}
	}

	/**
	 * Reads FACULTY_USER_ID as text, "0" when the preference is unset; it scopes the folder query
	 * in loadDocuments.
	 */
	public String getFacultyUserId(){

		return String.valueOf(PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0));
	}
	/**
	 * Stops the swipe animation and offers reload; the list keeps whatever it last showed.
	 */
	@Override
	public void WSDLFinishedWithException(Exception e) {
		progressView.setVisibility(View.GONE);
		reloadHolder.setVisibility(View.VISIBLE);
		swipeRefresh.setRefreshing(false);
	}

	/**
	 * Only "Documents" reloads the list; any other status, such as "DocumentsFailed", just hides
	 * both the progress and reload views.
	 */
	@Override
	public void onStatus(String status) {

		if (status.equals("Documents")){
			loadDocuments(documentId);
		}
		progressView.setVisibility(View.GONE);
		reloadHolder.setVisibility(View.GONE);
	}

	/**
	 * Rebuilds both lists from the database: file rows come first, then child folders, or one
	 * "Nodata" row when the category has neither. Requires rootView and swipeRefresh, so it must
	 * run after onCreateView has set them.
	 */
	void loadDocuments(String parentId){
		AppLogger.logError("Parent id ++", parentId);
		PathshalaDbHelper db = PathshalaDbHelper.getInstance(Pathshala.getInstance());
		listView = (ListView) rootView.findViewById(R.id.listView1);


		allItems = new ArrayList<DocumentFoldetListView_Bean>();
		displayedItems = new ArrayList<DocumentFoldetListView_Bean>();
		if (db.getFacultyDocumentsTable().hasDocuments(parentId) || db.getDocumentFolderDao().hasChildren(parentId)){
			for (Document_Bean b : db.getFacultyDocumentsTable()
					.getDocumentsByCatId(parentId)){
				String fileName = b.getFileName();
				DocumentFoldetListView_Bean bean = new DocumentFoldetListView_Bean();
				bean.setFolderId(b.getCat_ID());
				bean.setWorksheetId(b.getWorksheetID());
				bean.setDownloadPath(b.getDocPath());

				// Receipt mode shows only the part after the last "/": "a/b/r1.pdf" becomes
				// "r1.pdf", and a name with no "/" stays whole because lastIndexOf returns -1.
				if (lastFolderName.equals(Pathshala.getInstance().getString(R.string.documents_label) + " -> FeesAdmin Receipts")){
					fileName = fileName.substring(fileName.lastIndexOf("/")+1);
				}
				bean.setFileFolderName(fileName);
				bean.setSubFoldercount(0 + "");
				bean.setLastfoldername(lastFolderName);
				bean.setClassId(b.getClassID());
				bean.setType("File");
				bean.setPrintShare(b.isPrintShare());
				bean.setUpload_date(b.getDate_added());
				bean.setDescription(b.getDecription());
				displayedItems.add(bean);
				allItems.add(bean);
			}

			// Child folders are filtered by the faculty user id, so a category can pass the check
			// above and still list no folders.
			List<DocumentFolder_Bean> folders = db.getDocumentFolderDao().getChildFolders(parentId, getFacultyUserId()
			);
			AppLogger.logError("DOC",lastFolderName);
			// Receipt mode lists files only; folder rows are skipped.
			if (!lastFolderName.equals(Pathshala.getInstance().getString(R.string.documents_label) + " -> FeesAdmin Receipts")){

				// Folder rows get no class id, so any class filter other than "All" drops them.
				for (Iterator<DocumentFolder_Bean> i = 	folders.iterator();i.hasNext();){
					DocumentFolder_Bean b = i.next();
					DocumentFoldetListView_Bean bean = new DocumentFoldetListView_Bean();
					bean.setFolderId(b.getId());
					bean.setFileFolderName(b.getCategory());
					bean.setSubFoldercount(0 + "");
					bean.setType("Folder");
					bean.setLastfoldername(lastFolderName);
					displayedItems.add(bean);
					allItems.add(bean);
				}
			}
		}else {
			// Placeholder row with class id "0", so it is dropped by any class filter other than
			// "All".
			DocumentFoldetListView_Bean bean = new DocumentFoldetListView_Bean();
			bean.setFolderId("0");
			bean.setFileFolderName("No data found in this folder");
			bean.setSubFoldercount("0");
			bean.setType("Nodata");
			bean.setLastfoldername(lastFolderName);
			bean.setClassId("0");
			displayedItems.add(bean);
			allItems.add(bean);
		}

		// A fresh adapter over displayedItems, which here holds every row; a class chosen earlier
		// in the spinner is not reapplied until it is selected again.
		folderAdapter = new DocumentListAdapter(getActivity(),
				displayedItems);
		listView.setAdapter(folderAdapter);
		swipeRefresh.setRefreshing(false);
		// Runs on every load, including a reload after each server reply, and shows a blocking
		// dialog while it works.
		if (getActivity() != null) {
			new EncryptionFlagTask().execute(parentId);
		}
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

								// Pull-to-refresh is enabled only while the first row is at the
								// top, so scrolling up inside the list does not start a fetch.
								swipeRefresh.setEnabled(firstVisibleItem == 0);
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// The adapter is null until the first loadDocuments.
		if (folderAdapter != null)
			folderAdapter.notifyDataSetChanged();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
			{
		rootView = inflater.inflate(R.layout.faculty_activity_documents_sub_folders, container,false);
		// getArguments must be non-null, which newInstance ensures.
		documentId = getArguments().getString("documentId");
		lastFolderName = getArguments().getString("lastFolderName");
		((TextView)rootView.findViewById(R.id.tv_hedding)).setText(lastFolderName);

		webserviceListener = this;
		facultyListener = this;
		progressView = rootView.findViewById(R.id.progressBarView);
		reloadHolder = rootView.findViewById(R.id.reload_holder);
		progressDialog=new ProgressDialog(getActivity());
		// Starts with reload visible; the block below swaps to the progress view when a fast
		// network starts a fetch.
		progressView.setVisibility(View.GONE);
		reloadHolder.setVisibility(View.VISIBLE);

		if (lastFolderName.equals(Pathshala.getInstance().getString(R.string.documents_label) + " -> FeesAdmin Receipts")){

			// Receipt mode hides the upload row; its click listener is still attached below.
			rootView.findViewById(R.id.rl_row).setVisibility(View.GONE);
		}

		rootView.findViewById(R.id.rl_row).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the upload screen for this same category.
				openFragment(DocumentUploadFragment.newInstance(documentId));
			}
		});

		swipeRefresh = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_container);

		swipeRefresh
		.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				webserviceListener.WSDLREFRESHCOLLING("");
			}
		});

		// Cached rows are shown first so the screen is filled while the server request runs.
		loadDocuments(documentId);

		// Fetches automatically only on a fast network; otherwise the user must swipe or tap
		// reload.
		if(AppHelper.isConnectedToFastNetwork(Pathshala.getInstance())){

			fetchDocumentsFromServer();
			progressView.setVisibility(View.VISIBLE);
			reloadHolder.setVisibility(View.GONE);
		}

		reloadHolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				fetchDocumentsFromServer();
				progressView.setVisibility(View.VISIBLE);
				reloadHolder.setVisibility(View.GONE);
			};
		});
		
		classSpinner = (Spinner) rootView.findViewById(R.id.class_names);
		classSpinner.setPadding(5, 5, 5, 5);
		try{

			// Any failure while loading the classes is caught below, leaving the spinner without
			// an adapter.
			faculty = Pathshala.getInstance().getFacultyLoginModel();

			ClassMasterModel c = new ClassMasterModel();
			List<ClassMasterModel> classes = new ArrayList<ClassMasterModel>();
			if(Constants.isCollege(faculty.getFacultyId())){

				classes = c.getClasses(dbHelper.getWritableDatabase(), faculty.getSchool_Id(),faculty.getFacultyId(), 0);
			}else{

				classes = c.getClasses(dbHelper.getWritableDatabase(), faculty.getSchool_Id(),faculty.getFacultyId(), 0);
			}

			// The "Select Class" placeholder that getClasses puts first is overwritten with an
			// "All" entry whose id is 0. An empty list gets no "All" entry.
			if (classes.size() > 0){
				ClassMasterModel model = new ClassMasterModel();
				model.setClass_Id(0);
				model.setClass_title("All");
				classes.set(0, model);
			}

			// A new adapter over whatever list getClasses returned, which may be empty.
			classAdapter = new ClassSpinnerAdapter(getActivity(), classes);
			classSpinner.setAdapter(classAdapter);

		}catch(Exception e)
		{
			e.printStackTrace();
		}
		// Class id 0 ("All") shows allItems; any other id keeps the rows whose class id text
		// equals that id, for example class 7 keeps rows with "7".
		classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {

				if (parent.getItemAtPosition(pos) instanceof ClassMasterModel) {
					final ClassMasterModel selected = (ClassMasterModel) parent.getItemAtPosition(pos);
					AppLogger.logError(TAG, "Selected Class is " + selected.getClass_Id());
					selectedClassId = selected.getClass_Id();
					selectedClassTitle = selected.getClass_title();

					if(selected.getClass_Id()!=0){
						// The filter runs on a worker thread and only the adapter swap is posted
						// back to the UI thread.
						Thread t = new Thread(new Runnable() {
							@Override
							public void run() {

								final ArrayList<DocumentFoldetListView_Bean> filtered = new ArrayList<DocumentFoldetListView_Bean>();
								for (DocumentFoldetListView_Bean doc : allItems) {
									// Rows with a null class id, such as folder rows, are skipped
									// before the comparison.
									if (doc.getClassId() !=null)
									if(doc.getClassId().equals(""+selected.getClass_Id())){
										filtered.add(doc);
									}
								}
								// Needs the fragment to still be attached; getActivity returns
								// null after detach.
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// The filtered list replaces displayedItems, while
										// allItems stays whole for the next choice.
										displayedItems = filtered;
										folderAdapter = new DocumentListAdapter(getActivity(), displayedItems);
										listView.setAdapter(folderAdapter);
										folderAdapter.notifyDataSetChanged();
									}
								});
							}
						});
						t.start();
					}else{
						// Shows allItems directly; displayedItems keeps the last filtered list.
						folderAdapter = new DocumentListAdapter(getActivity(), allItems);
						listView.setAdapter(folderAdapter);
						folderAdapter.notifyDataSetChanged();

					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		return rootView;
	}

	// Encrypts downloaded plain files and records the encryption flag in the database
	private class EncryptionFlagTask extends AsyncTask<String, Void, Void>{

		@Override
		protected Void doInBackground(String... strings) {
			// parentId is the category passed from loadDocuments; only its documents are examined.
			String parentId = strings[0];
			// Files are looked up under the external media directory plus the CacheFolders
			// subpath, in a folder named after the WorksheetID.
			String downloadPath = AppHelper.getExternalMediaDir(getContext());
			CacheFolders cacheFolders = new CacheFolders(Pathshala.getInstance());

			PathshalaDbHelper db = PathshalaDbHelper.getInstance(Pathshala.getInstance());
			if (db.getFacultyDocumentsTable().hasDocuments(parentId) || db.getDocumentFolderDao().hasChildren(parentId)){
				List<Document_Bean> docList = db.getFacultyDocumentsTable().getDocumentsByCatId(parentId);
				File baseDir = new File(downloadPath + cacheFolders.getFolderPath());

				for (Document_Bean doc: docList) {
					File worksheetDir = new File(baseDir, doc.getWorksheetID());
					File documentFile = new File(worksheetDir, doc.getFileName());
					// A WorksheetID or file name that resolves outside its parent folder, for
					// example one with ".." in it, is logged and skipped; no folder is created for
					// it.
					if (!isWithin(baseDir, worksheetDir) || !isWithin(worksheetDir, documentFile)){
						Log.e("ENC","FALSE " + doc.getFileName());
						continue;
					}
					// Creates only the last folder level; the result is ignored, and an existing
					// folder is fine.
					worksheetDir.mkdir();
					// Three cases for a document not yet flagged: a plain file is encrypted and
					// then flagged; only a ".encr" copy means the flag is set without encrypting;
					// neither means nothing changes.
					if (documentFile.exists() && !doc.isEncrypted()){
						Log.e("ENC","TRUE");
						try{
							// The flag is set only when encryptFile returns a path; an exception
							// is printed and the document stays unflagged, to be retried on the
							// next load.
							String encPath = CryptoUtils.encryptFile(documentFile.getAbsolutePath());
							if (encPath != null){
								db.getFacultyDocumentsTable().updateEncrypted(doc.getWorksheetID(), 1);
							}
						}catch (Exception ex){
							ex.printStackTrace();
						}
					}else if(new File(worksheetDir, doc.getFileName() + ".encr").exists() && !doc.isEncrypted()){
						Log.e("ENC","Set DB ENC Flag to 1 +" + doc.getFileName());
						db.getFacultyDocumentsTable().updateEncrypted(doc.getWorksheetID(), 1);
					}else {
						Log.e("ENC","FALSE " + doc.getFileName());
					}
				}
				// Called once after the loop, and only when the category has documents or
				// children.
				db.onTablesCreated();
				AppLogger.logError("DOC",lastFolderName);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			AppLogger.logDebug("Tag","I am in Post Excecute Encrypt File");
			// Dismisses the dialog that onPreExecute showed.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute.
			progressDialog.setMessage(Pathshala.getInstance().getString(R.string.loading_please_wait_label));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	/**
	 * Both paths are made canonical, which resolves "." and ".." and symbolic links, before the
	 * prefix test; if either cannot be resolved the answer is false.
	 */
	private static boolean isWithin(File base, File file) {
		try {
			String basePath = base.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			// A separator is added to the base before the prefix test, so base "/m/docs" rejects
			// "/m/docs2/x"; a file equal to the base is also rejected.
			return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
			}
