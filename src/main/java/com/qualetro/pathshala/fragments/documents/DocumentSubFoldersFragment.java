/*
 * On creation the fragment reads the folder id and heading from its arguments and fills the list
 * from the local database. On a fast connection it also asks the Documents web service for fresh
 * data. A reply is handed to Update_Document_Table with folderId, which reports back through
 * onStatus, and a "Documents" status rebuilds the list. Each rebuild starts a background task
 * that, behind a blocking progress dialog, encrypts cached plain copies of the folder's active
 * documents or flags copies that are already encrypted. The progress bar shows while a request is
 * pending and the reload holder when none is or it failed; tapping the holder or pulling to
 * refresh fetches again.
 */
package com.qualetro.pathshala.fragments.documents;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.DocumentFolder_Bean;
import com.qualetro.pathshala.beanclasses.DocumentFoldetListView_Bean;
import com.qualetro.pathshala.beanclasses.Document_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.CacheFolders;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.documents.Update_Document_Table;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.WebService_Documents;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists one documents folder: files from DocumentDao's table and subfolders from DocumentFolderTable's
 * table, refreshed from the Documents web service. It is both the web-service listener and the
 * status callback for the table update.
 */
public class DocumentSubFoldersFragment extends Fragment implements
		WSDLEventInterface, StatusCallback
{

	ListView listView;
	ProgressDialog progressDialog;
	String folderId, lastFolderName;
	WSDLEventInterface wsdlListener;
	StatusCallback documentListener;
	SwipeRefreshLayout swipeRefreshLayout;
	View progressBar, reloadHolder;
	DocumentListAdapter adapter;

	/**
	 * Stores the folder id under "documentId" and the heading under "lastFolderName". onCreateView
	 * reads both through getArguments, so the fragment has to be built by this method.
	 */
	public static DocumentSubFoldersFragment newInstance(String id,
			String lastFolderName)
	{
		final DocumentSubFoldersFragment fragment = new DocumentSubFoldersFragment();
		Bundle args = new Bundle();
		args.putString("documentId", id);
		args.putString("lastFolderName", lastFolderName);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void WSDLStartedRequest()
	{

	}

	@Override
	public void WSDLFinishedWithException(Exception e)
	{
		// On a failed call the refresh spinner and progress bar stop and the reload holder appears
		// for a retry. The list keeps whatever it last showed.
		e.printStackTrace();
		swipeRefreshLayout.setRefreshing(false);
		progressBar.setVisibility(View.GONE);
		reloadHolder.setVisibility(View.VISIBLE);
	}

	@Override
	public void WSDLFinished(String methodName, String text)
	{
		// The reply text and folderId go to the table updater, which reports back to this
		// fragment's onStatus through documentListener.
		new Update_Document_Table(Pathshala.getInstance(), documentListener,
				text, folderId);
	}

	@Override
	public void WSDLNoInternet()
	{
		// With no connection the list is rebuilt from the database alone.
		populateList(folderId);
		progressBar.setVisibility(View.GONE);
		reloadHolder.setVisibility(View.VISIBLE);
	}

	@Override
	public void WSDLREFRESHCOLLING(String result)
	{
		// Pull-to-refresh reaches here through wsdlListener with an empty string, which is not
		// used.
		fetchDocuments();
	}

	@Override
	public void WSDLEndedRequest()
	{
	}

	// IMPORTANT: Webservice calls for Documents API
	void fetchDocuments()
	{
		final PathshalaDbHelper pb = PathshalaDbHelper
				.getInstance(Pathshala.getInstance());
		final String key = pb.getTeacherTable().getKey(
				getUserId(getActivity()));
		final String email = pb.getTeacherTable().getEmail(getUserId(getActivity()));
		// The root folder "0" is requested with the folder id and the user id only. Every other
		// folder also sends the teacher's key and email from the teacher table.
		if (folderId.equals("0"))
			new WebService_Documents(wsdlListener, getActivity())
					.CallWSDocument(folderId, PrefHelper.getInt2(getActivity(),
							"USER_ID", 0));
		else
			new WebService_Documents(wsdlListener, getActivity())
					.CallWSDocument(key, folderId, email,PrefHelper.getInt2(getActivity(),
							"USER_ID", 0));
	}

	/**
	 * Reads USER_ID from preferences through the application instance rather than the activity
	 * argument, so a missing value yields "0".
	 */
	public String getUserId(FragmentActivity activity)
	{
		return String.valueOf(PrefHelper.getInt2(
				Pathshala.getInstance(), "USER_ID", 0));
	}

	void populateList(String folderId)
	{
		AppLogger.logError("Parent id ++", folderId);
		final PathshalaDbHelper pb = PathshalaDbHelper
				.getInstance(getActivity());
		// rootView must already be inflated, so this can run only after onCreateView has assigned
		// it.
		listView = (ListView) rootView.findViewById(R.id.listView1);
		ArrayList<DocumentFoldetListView_Bean> documentList = new ArrayList<>();
		DocumentFoldetListView_Bean tempBean;

		// When the folder has neither active documents nor subfolders, a single "Nodata" row with
		// folder id "0" is shown instead.
		if (pb.getDocumentDao().hasActiveDocuments(folderId)
				|| pb.getDocumentFolderTable().hasSubfolders(folderId))
		{
			String fileName;
			String docPath;
			for (Document_Bean document : pb.getDocumentDao()
					.getActiveDocumentsByCat(folderId))
			{
				docPath = document.getDocPath();
				tempBean = new DocumentFoldetListView_Bean();
				tempBean.setFolderId(document.getCat_ID());
				tempBean.setWorksheetId(document.getWorksheetID());
				tempBean.setDownloadPath(docPath);
				fileName = document.getFileName();

				// For the FeesAdmin Receipts heading, file names are cut to the part after the
				// last "/", so "a/b/receipt.pdf" becomes "receipt.pdf". A name with no "/" stays
				// whole, because lastIndexOf gives -1 and substring(0) returns the full name.
				if (lastFolderName.equals(Pathshala.getInstance().getString(
						R.string.documents_label)
						+ " -> FeesAdmin Receipts"))
					fileName = fileName.substring(fileName
							.lastIndexOf("/") + 1);
				tempBean.setUpload_date(document.getDate_added());

				tempBean.setFileFolderName(fileName);
				tempBean.setSubFoldercount("0");
				tempBean.setLastfoldername(lastFolderName);
				tempBean.setType("File");
				tempBean.setPrintShare(document.isPrintShare());
				documentList.add(tempBean);

			}

			List<DocumentFolder_Bean> folderList = pb.getDocumentFolderTable().getSubfolders(folderId,
					getUserId(getActivity()));
			AppLogger.logError("DOC", lastFolderName);
			// The same heading also leaves subfolders out, so only files are listed there.
			if (!lastFolderName.equals(Pathshala.getInstance()
					.getString(R.string.documents_label)
					+ " -> FeesAdmin Receipts"))
			{
				for (DocumentFolder_Bean folder : folderList)
				{
					tempBean = new DocumentFoldetListView_Bean();
					tempBean.setFolderId(folder.getId());

					tempBean.setFileFolderName(folder.getCategory());
					tempBean.setSubFoldercount("0");
					tempBean.setType("Folder");
					tempBean.setLastfoldername(lastFolderName);
					documentList.add(tempBean);

				}

			}

		} else
		{
			tempBean = new DocumentFoldetListView_Bean();
			tempBean.setFolderId("0");
			tempBean.setFileFolderName("No data found in this folder");
			tempBean.setSubFoldercount("0");
			tempBean.setType("Nodata");
			tempBean.setLastfoldername(lastFolderName);
			documentList.add(tempBean);
		}

		// Every rebuild creates a new adapter and replaces the old one on the list.
		adapter = new DocumentListAdapter(getActivity(), documentList);
		listView.setAdapter(adapter);
		swipeRefreshLayout.setRefreshing(false);
		// The encryption task starts only while an activity is attached; its dialog was built from
		// the activity and its work reads the context.
		if(getActivity() != null)
		new EncryptionCheckTask().execute(folderId);
		listView.setOnScrollListener(new AbsListView.OnScrollListener()
		{

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{

			}

			@Override
			public void onScroll(final AbsListView view,
					final int firstVisibleItem, final int visibleItemCount,
					final int totalItemCount)
			{
				// Pull-to-refresh is enabled only while the list's first visible row is row 0, so
				// scrolling back up inside the list doesn't start a refresh.
				swipeRefreshLayout.setEnabled(firstVisibleItem == 0);

			}
		});

	}

	@Override
	public void onStatus(String status)
	{
		// The list is rebuilt only for the "Documents" status, but the progress bar is hidden for
		// any status.
		if (status.equals("Documents"))
			populateList(folderId);
		progressBar.setVisibility(View.INVISIBLE);
		reloadHolder.setVisibility(View.GONE);
	}

	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.activity_documents__sub_folders_,
				container, false);
		final Bundle args = getArguments();
		// args is null unless the fragment was made through newInstance.
		folderId = args.getString("documentId");
		lastFolderName = args.getString("lastFolderName");
		((TextView) rootView.findViewById(R.id.tv_hedding))
				.setText(lastFolderName);
		// Both listener fields point at this fragment, so the web service and the table updater
		// call back into it.
		wsdlListener = this;
		documentListener = this;
		progressBar = rootView.findViewById(R.id.progressBarView);
		reloadHolder = rootView.findViewById(R.id.reload_holder);
		progressDialog = new ProgressDialog(getActivity());
		progressBar.setVisibility(View.GONE);
		reloadHolder.setVisibility(View.VISIBLE);
		swipeRefreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_container);
		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
				{
					@Override
					public void onRefresh()
					{
						wsdlListener.WSDLREFRESHCOLLING("");
					}
				});

		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
				{
					@Override
					public void onRefresh()
					{
						wsdlListener.WSDLREFRESHCOLLING("");
					}
				});
		// The cached list is shown first. A fetch follows only on a fast connection; otherwise the
		// reload holder stays visible for a manual retry.
		populateList(folderId);
		if (AppHelper.isConnectedToFastNetwork(Pathshala
				.getInstance()))
		{
			fetchDocuments();
			progressBar.setVisibility(View.VISIBLE);
			reloadHolder.setVisibility(View.GONE);
		}

		reloadHolder.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				fetchDocuments();
				progressBar.setVisibility(View.VISIBLE);
				reloadHolder.setVisibility(View.GONE);
			}
		});

		return rootView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// adapter stays null until populateList has run once.
		if (adapter != null)
			adapter.notifyDataSetChanged();

	}

	private class EncryptionCheckTask extends AsyncTask<String, Void, Void>
	{

		@Override
		protected Void doInBackground(String... params)
		{
			/*
			IMPORTANT:
			Encrypts file if its not encrypted and sets the encrypted flag to 1 in assignments table
			 */
			final String folderId = params[0];
			AppHelper.getExternalMediaDir(getContext());
			final CacheFolders cacheFolder = new CacheFolders(Pathshala.getInstance());
			final PathshalaDbHelper pb = PathshalaDbHelper.getInstance(Pathshala.getInstance());
			if (pb.getDocumentDao().hasActiveDocuments(folderId)
					|| pb.getDocumentFolderTable().hasSubfolders(folderId))
			{
				for (Document_Bean document : pb.getDocumentDao().getActiveDocumentsByCat(folderId))
				{
					// Each document's cache folder is the external media dir plus the cache folder
					// path, then a subfolder named by the worksheet id. mkdirs creates that
					// subfolder if it is missing.
					File dir = new File(AppHelper.getExternalMediaDir(getContext()) + cacheFolder.getFolderPath(), document.getWorksheetID());
					dir.mkdirs();
					File file = new File(dir, document.getFileName());
					// A plain file that exists and isn't flagged is encrypted, and the flag is set
					// to 1 only when encryptFile returns non-null. An exception is only printed
					// and leaves the flag unset, so the next rebuild attempts the same file again.
					if (file.exists() && !document.isEncrypted())
					{
						Log.e("ENC", "TRUE");
						try
						{
							if (CryptoUtils.encryptFile(file.getAbsolutePath()) != null)
								pb.getDocumentDao().updateEncrypted(document.getWorksheetID(), 1);
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					} else
					{
						// With no plain file present, only the database flag is set if a ".encr"
						// copy exists. For example, "notes.pdf" missing and "notes.pdf.encr"
						// present flags the document without touching any file.
						File encryptedFile = new File(dir, document.getFileName() + ".encr");
						if (encryptedFile.exists() && !document.isEncrypted())
						{
							Log.e("ENC", "Set DB ENC Flag to 1 +" + document.getFileName());
							pb.getDocumentDao().updateEncrypted(document.getWorksheetID(), 1);
						} else
						{
							Log.e("ENC", "FALSE " + document.getFileName());
						}
					}
				}
				pb.onTablesCreated();
				AppLogger.logError("DOC", lastFolderName);

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid)
		{
			super.onPostExecute(aVoid);
			AppLogger.logDebug("Tag", "I am in Post Excecute Encrypt File");
			try
			{
				// Runs after doInBackground, so the dialog closes only once every document has
				// been checked. Any exception from dismissal is caught and printed.
				if(progressDialog!=null)
				{
					progressDialog.dismiss();
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// One dialog instance is shared by every run. It is non-cancelable, so the screen
			// stays blocked until the background work ends.
			progressDialog.setMessage(Pathshala.getInstance().getString(
					R.string.loading_please_wait_label));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
}
