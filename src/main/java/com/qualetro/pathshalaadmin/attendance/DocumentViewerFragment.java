/*
 * Finds, fetches and shows one attachment, either from the shared news attachment directory or
 * from a per-worksheet subdirectory. onCreateView reads the arguments and posts a lookup 300 ms
 * later that tries the plain name and then the name with ".encr". A file of at least 1 KB opens
 * through loadDocument, openDocument or DecryptFileTask; a missing or smaller file starts
 * DownloadServiceAdmin instead. The download intent is kept in downloadIntent so internetReceiver
 * can resend it, and downloadReceiver opens the path the service reports. Receivers are registered
 * in onResume and released in onPause, and filePath carries the last opened path to the share
 * button's openExternally.
 */
package com.qualetro.pathshalaadmin.attendance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshalaadmin.FileObjectStore;
import com.qualetro.pathshalaadmin.activities.VideoPlayerActivity;
import com.qualetro.pathshalaadmin.common.AttachmentStorage;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.pathshalaadmin.crypto.CryptoUtils;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.pathshala.photogallery.TouchImageView;
import com.qualetro.pathshalaadmin.services.DownloadServiceAdmin;
import com.qualetro.sums.R;

import hb.xvideoplayer.MxVideoPlayerWidget;

import java.io.File;

/**
 * Shows a downloaded worksheet or news attachment as PDF, image or video, and starts a download
 * when the local copy is missing or under 1 KB. Also receives PDF load results through loadComplete().
 */
public class DocumentViewerFragment extends Fragment implements com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener {
	/**
	 * Read from the arguments in onCreateView; fileName is the name without any ".encr" suffix,
	 * and worksheetId selects the per-worksheet subdirectory.
	 */
	String fileName, worksheetId;
	boolean fromAttachment = false;

	View rootView;
	Bundle arguments;
	ImageView shareButton;
	ProgressDialog progressDialog;
	TouchImageView imageView;
	/**
	 * Static, so all instances share one reference, and each onCreateView replaces it with the
	 * player from its own view.
	 */
	static MxVideoPlayerWidget videoPlayer;
	String attachmentPath, schoolId, docPath;
	View progressView;
	TextView loadingLabel;
	/**
	 * The lookup in onCreateView sets fileExists and encryptedExists. printShare comes from the
	 * "isPrintShare" argument; it decides whether the share button stays visible and where
	 * DecryptFileTask writes its output.
	 */
	boolean fileExists = false, encryptedExists = false, printShare = false;
	View notFoundView;
	View corruptedView;
	/**
	 * Set by loadDocument and openDocument to the path last opened; openExternally uses it before
	 * falling back to the worksheet subdirectory plus fileName.
	 */
	public String filePath;
	/**
	 * The last download intent started by this fragment, or null if none; internetReceiver resends
	 * it when the device comes back online.
	 */
	public Intent downloadIntent = null;

	public DocumentViewerFragment() {
	}

	/**
	 * The keys written here must match those read in onCreateView; "DocPath", "isPrintShare" and
	 * "fromGcm" are not set here, so they read as null or false unless the caller adds them.
	 */
	public static DocumentViewerFragment newInstance(
			String worksheetId, String fileName, boolean fromAttachment,
			String schoolId, String path) {

		DocumentViewerFragment fragment = new DocumentViewerFragment();
		Bundle bundle = new Bundle();

		bundle.putString("worksheetid", worksheetId);
		bundle.putString("fileName", fileName);
		bundle.putString("School_Id", schoolId);
		bundle.putString("attachment_path", path);
		bundle.putBoolean("fromAttachment", fromAttachment);
		fragment.setArguments(bundle);

		return fragment;
	}

	// Callback from the PDF viewer: a negative result marks the file as corrupted, zero triggers a fresh download
	@Override
	public void loadComplete(int result) {
		Log.e("ABCD", "" + result);

		// Only openDocument's PDF branch registers this listener. Deleting the cached copy in the
		// worksheet subdirectory stops the next open from reusing a file the viewer rejected.
		if (result < 0) {
			progressView.setVisibility(View.GONE);
			corruptedView.setVisibility(View.VISIBLE);
			File dir = new AttachmentStorage(getActivity())
					.getSubDir(worksheetId);
			File file = new File(dir.toString() + "/" + fileName);
			if (file.exists())
				file.delete();

		} else if (result == 0) {
			if (progressView != null)
				progressView.setVisibility(View.VISIBLE);
			File dir = new AttachmentStorage(getActivity())
					.getSubDir(worksheetId);
			File file = new File(dir.toString() + "/" + fileName);
			if (file.exists())
				file.delete();
			// This retry intent carries only the worksheet id, file name and fromGcm=false,
			// without the DocPath or news attachment extras that onCreateView adds.
			Intent intent = new Intent(Pathshala.getInstance(),
					DownloadServiceAdmin.class);
			intent.putExtra("worksheetID", worksheetId);
			intent.putExtra("fileName", fileName);
			intent.putExtra("fromGcm", false);
			downloadIntent = intent;
			// From Android O a service started from the background must be started as a foreground
			// service, so the start call depends on the API level.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				ContextCompat.startForegroundService(getContext(), intent);
			} else {
				getActivity().startService(intent);
			}
		} else {
			// A positive result means the PDF loaded, so only the spinner is hidden.
			if (progressView != null)
				progressView.setVisibility(View.GONE);
		}
	}

	public void openExternally() {
		try {
			File dir = new AttachmentStorage(getActivity())
					.getSubDir(worksheetId);
			Log.e("dirPath", dir.toString() + "/" + fileName);

			if (filePath != null) {
				File file = new File(filePath);
				Uri path = FileProvider.getUriForFile(Pathshala.getInstance(), "com.qualetro.sums.provider", file);
				Intent objIntent = new Intent(Intent.ACTION_VIEW);

				if (filePath.endsWith(".pdf.encr")
						|| filePath.endsWith(".pdf"))
					objIntent.setDataAndType(path, "application/pdf");
				else if (filePath.endsWith(".jpg")
						|| filePath.endsWith(".jpeg")
						|| filePath.endsWith(".jpg.encr")
						|| filePath.endsWith(".jpeg.encr")
						|| filePath.endsWith(".png")
						|| filePath.endsWith(".PNG")
						|| filePath.endsWith(".png.encr")
						|| filePath.endsWith(".PNG.encr")) {
					objIntent.setDataAndType(path, "image/*");
				}

				// FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI
				// without any storage permission of its own.
				objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(objIntent);
			} else {
				File file = new File(dir.toString() + "/" + fileName);
				Uri path = FileProvider.getUriForFile(Pathshala.getInstance(), "com.qualetro.sums.provider", file);
				// Setting the intent for pdf reader
				Intent objIntent = new Intent(Intent.ACTION_VIEW);

				if (file.getAbsolutePath().endsWith(".pdf"))
					objIntent.setDataAndType(path, "application/pdf");

				else if (file.getAbsolutePath().endsWith(".jpg")
						|| file.getAbsolutePath().endsWith(".jpeg")
						|| file.getAbsolutePath().endsWith(".jpg.encr")
						|| file.getAbsolutePath().endsWith(".jpeg.encr")
						|| file.getAbsolutePath().endsWith(".png")
						|| file.getAbsolutePath().endsWith(".PNG")
						|| file.getAbsolutePath().endsWith(".png.encr")
						|| file.getAbsolutePath().endsWith(".PNG.encr")) {
					objIntent.setDataAndType(path, "image/*");

				}
				objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(objIntent);
			}
		} catch (Exception e) {
			// The catch covers both ActivityNotFoundException, when no app handles the type, and
			// errors from getUriForFile for a path outside the provider roots; both show the same
			// toast.
			Toast.makeText(getActivity(),
					"No Application available to view PDF", Toast.LENGTH_SHORT)
					.show();

			e.printStackTrace();
		}

	}

	/**
	 * Shows the plain worksheet file at subdirectory/fileName in place. The chosen viewer is
	 * picked from the suffix of fileName. This method does not register loadComplete, so a PDF
	 * that fails to load here causes no delete or re-download.
	 */
	@SuppressLint("NewApi")
	public void loadDocument() {
		try {
			File dir = new AttachmentStorage(getActivity())
					.getSubDir(worksheetId);
			Log.e("dirPath", dir.toString() + "/" + fileName);

			// Records the path and passes it to FileObjectStore.writeToFile with
			// AdminHelper.tmpFilePath; a failure there is only logged and the document still
			// opens.
			filePath = dir.toString() + "/" + fileName;
			try {
				FileObjectStore.writeToFile(Pathshala.getInstance(),
						AdminHelper.tmpFilePath, filePath);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			File file = new File(dir.toString() + "/" + fileName);
			Uri path = Uri.fromFile(file);
			// Setting the intent for pdf reader
			Intent objIntent = new Intent(Intent.ACTION_VIEW);
			objIntent.setDataAndType(path, "application/pdf");
			
			objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PDFView pdfView = (PDFView) rootView.findViewById(R.id.pdfview);
			if (fileName.endsWith(".pdf") || dir.toString().endsWith(".pdf.encr")) {
				PDFView.Configurator pdfView_config = pdfView.fromFile(file);
				pdfView_config.enableAnnotationRendering(false);
				pdfView_config.enableSwipe(true);
				pdfView_config.defaultPage(0);

				pdfView_config.load();

			} else if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg")
					|| fileName.endsWith(".jpg.encr")
					|| fileName.endsWith(".jpeg.encr")
					|| fileName.endsWith(".png") || fileName.endsWith(".PNG")
					|| fileName.endsWith(".png.encr")
					|| fileName.endsWith(".PNG.encr")) {
				// The PDF view becomes INVISIBLE rather than GONE, so it keeps its layout space
				// under the image.
				pdfView.setVisibility(View.INVISIBLE);
				imageView.setVisibility(View.VISIBLE);
				videoPlayer.setVisibility(View.GONE);

				// The full-size bitmap is decoded at 4 bytes per pixel, so a 2000×3000 image takes
				// about 24 MB. A null result from an unreadable file simply leaves the image view
				// empty.
				BitmapFactory.Options bmOptions = new BitmapFactory.Options();
				bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
				Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(),
						bmOptions);
				imageView.setImageBitmap(bitmap);
			} else if (fileName.endsWith(".mp4") || fileName.endsWith(".mp4.encr")) {
				pdfView.setVisibility(View.GONE);
				imageView.setVisibility(View.INVISIBLE);
				videoPlayer.setVisibility(View.INVISIBLE);
				// Video is not played in this fragment; the absolute path goes to
				// VideoPlayerActivity under the "video_path" extra.
				Intent intent = new Intent(getActivity(),
						VideoPlayerActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("video_path", file.getAbsolutePath());
				startActivity(intent);
			}

			// The share button, which calls openExternally, stays visible only in print/share
			// mode.
			if (!printShare)
				shareButton.setVisibility(View.INVISIBLE);


		} catch (Exception e) {
			e.printStackTrace();

		}
		// This runs after the try block above, so the spinner is hidden even when opening threw an
		// exception.
		try {
			progressView.setVisibility(View.GONE);

		} catch (ActivityNotFoundException e) {
			Toast.makeText(getActivity(),
					"No Application available to view PDF", Toast.LENGTH_SHORT)
					.show();
			progressView.setVisibility(View.GONE);

		}

	}

	/**
	 * Shows a file given by full path: a decrypted temporary copy, a path reported by the download
	 * service, a news attachment or a file found in the worksheet folder. Decrypted copies keep
	 * the ".encr" suffix of their source name, which is why the suffix tests accept the ".encr"
	 * forms.
	 */
	@SuppressLint("NewApi")
	public void openDocument(String path_s) {
		try {
			filePath = path_s;
			try {
				FileObjectStore.writeToFile(Pathshala.getInstance(),
						AdminHelper.tmpFilePath, filePath);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// This only logs the name of the parent folder when it is not "_Tmp". For example,
			// ".../_Tmp/a.pdf" splits so that the second-to-last element is "_Tmp", and nothing is
			// logged.
			if (path_s.split("/").length > 2)
				if (!path_s
						.split("/")[path_s.split("/").length - 2]
						.equalsIgnoreCase("_Tmp")) {
					Log.e("DOC_PATH 2",
							path_s.split("/")[path_s.split("/").length - 2]);
				}
			Log.e("dirPath", path_s);

			File file = new File(path_s);
			Uri path = Uri.fromFile(file);
			// Setting the intent for pdf reader
			Intent objIntent = new Intent(Intent.ACTION_VIEW);
			objIntent.setDataAndType(path, "application/pdf");

			objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PDFView pdfView = (PDFView) rootView.findViewById(R.id.pdfview);
			if (path_s.endsWith(".pdf") || path_s.endsWith(".pdf.encr")) {
				PDFView.Configurator pdfView_config = pdfView.fromFile(file);

				// Registering the fragment here routes the PDF viewer's result to loadComplete,
				// which may delete the file and download it again.
				pdfView_config.onLoad(this);
				pdfView_config.load();
			} else if (fileName.endsWith(".jpg")
					| fileName.endsWith(".jpeg")
					| fileName.endsWith(".jpg.encr")
					| fileName.endsWith(".jpeg.encr")
					| fileName.endsWith(".png") | fileName.endsWith(".PNG")
					| fileName.endsWith(".png.encr")
					| fileName.endsWith(".PNG.encr")) {
				pdfView.setVisibility(View.INVISIBLE);
				imageView.setVisibility(View.VISIBLE);
				videoPlayer.setVisibility(View.GONE);

				BitmapFactory.Options bmOptions = new BitmapFactory.Options();
				bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
				Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(),
						bmOptions);
				imageView.setImageBitmap(bitmap);
			} else if (fileName.endsWith(".mp4") || fileName.endsWith(".mp4.encr")) {
				pdfView.setVisibility(View.GONE);
				imageView.setVisibility(View.INVISIBLE);
				videoPlayer.setVisibility(View.INVISIBLE);
				Intent intent = new Intent(getActivity(),
						VideoPlayerActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("video_path", file.getAbsolutePath());
				startActivity(intent);
			}

			if (!printShare)
				shareButton.setVisibility(View.INVISIBLE);


		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			progressView.setVisibility(View.GONE);

		} catch (ActivityNotFoundException e) {
			Toast.makeText(getActivity(),
					"No Application available to view PDF", Toast.LENGTH_SHORT)
					.show();
			progressView.setVisibility(View.GONE);

		}

	}

	/**
	 * Wired to the share button in onCreateView.
	 */
	View.OnClickListener shareButtonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			openExternally();

		}
	};

	/**
	 * Inflates the layout, reads the arguments and binds the views. It then posts the file lookup
	 * and registers internetReceiver.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
								   Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.activity_document_viewer_admin,
				container, false);
		arguments = getArguments();
		NotificationManager notificationManager = (NotificationManager) getActivity()
				.getSystemService(getActivity().NOTIFICATION_SERVICE);

		fileName = arguments.getString("fileName");
		worksheetId = arguments.getString("worksheetid");
		fromAttachment = arguments.getBoolean("fromAttachment", false);
		attachmentPath = arguments.getString("attachment_path");
		schoolId = arguments.getString("School_Id");
		// "DocPath" is only passed on to the download service; "isPrintShare" defaults to false,
		// which hides the share button.
		docPath = arguments.getString("DocPath");
		printShare = arguments.getBoolean("isPrintShare", false);
		shareButton = (ImageView) rootView.findViewById(R.id.sahrebtn);
		if (!printShare)
			shareButton.setVisibility(View.INVISIBLE);

		loadingLabel = ((TextView) rootView.findViewById(R.id.tv_refreshdsfds));
		loadingLabel.setText(getResources().getString(
				R.string.downloading_label_admin));
		notFoundView = rootView.findViewById(R.id.txt_notfound_error);
		corruptedView = rootView.findViewById(R.id.txt_filecorrupted_error);
		shareButton.setOnClickListener(shareButtonListener);
		imageView = (TouchImageView) rootView.findViewById(R.id.document_img);
		videoPlayer = (MxVideoPlayerWidget) rootView.findViewById(R.id.video_player);
		if (!fromAttachment) {
			AttachmentStorage as = new AttachmentStorage(Pathshala.getInstance());
			File dir = as.getSubDir(worksheetId);
		}
		progressView = rootView.findViewById(R.id.progressBarView);
		// The spinner stays visible until a document opens, loadComplete hides it, or
		// downloadReceiver reports a 404.
		progressView.setVisibility(View.VISIBLE);
		Handler handler = new Handler();
		// The no-argument Handler uses the main looper, since onCreateView runs on the main
		// thread, so the Runnable runs there 300 ms after the view is built.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// In the normal case (not fromGcm), the file is looked up in the news directory
				// when fromAttachment is true, and in the worksheet subdirectory otherwise.
				if (!arguments.getBoolean("fromGcm", false)) {

					File file = null;
					if (fromAttachment) {

						AttachmentStorage as = new AttachmentStorage(
								Pathshala.getInstance());
						File dir = as.getNewsAttachmentDir();
						file = as.childFile(dir, fileName);
						if (file.exists()) {

							fileExists = true;
						} else {

							// The plain name wins if both exist. Only when it is absent is the
							// ".encr" copy tried, and finding it also sets encryptedExists.
							file = as.childFile(dir, fileName + ".encr");
							if (file.exists()) {

								fileExists = true;
								encryptedExists = true;
							} else
								fileExists = false;
						}
					} else {

						AttachmentStorage as = new AttachmentStorage(
								Pathshala.getInstance());
						File dir = as.getSubDir(worksheetId);
						file = as.childFile(dir, fileName);
						if (file.exists()) {

							fileExists = true;
						} else {

							file = as.childFile(dir, fileName + ".encr");
							if (file.exists()) {

								fileExists = true;
								encryptedExists = true;
							} else
								fileExists = false;
						}
					}
					if (fileExists) {

						// Files smaller than 1 KB are deleted and downloaded again
						if(Integer.parseInt(String.valueOf(file.length() / (1024))) == 0){										
								//download
							file.delete();
							// Because of integer division, 1023 bytes gives 0 and is downloaded
							// again, while 1024 bytes gives 1 and is opened. The extras are the
							// same as for a missing file, with the news fields added when
							// fromAttachment is true.
							Intent intent = new Intent(Pathshala.getInstance(),
									DownloadServiceAdmin.class);
							intent.putExtra("worksheetID", worksheetId);
							intent.putExtra("fileName", fileName);
							intent.putExtra("fromGcm", false);
							intent.putExtra("DocPath", docPath);
							if (fromAttachment) {
								intent.putExtra("attachment_path", attachmentPath);
								intent.putExtra("fromAttachment", true);
								intent.putExtra("School_Id", schoolId);	
							}
							downloadIntent = intent;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								ContextCompat.startForegroundService(getContext(), intent);
							} else {
								getActivity().startService(intent);
							}
							
						}else{																
								// News files are decrypted when their actual name contains ".encr"
								// and opened directly otherwise. Worksheet files choose between
								// loadDocument and decryption based on encryptedExists.
								if (fromAttachment) {
									if (file.getName().contains(".encr")) {
										new DecryptFileTask().execute(file.getAbsolutePath());
									} else {
										openDocument(file.getAbsolutePath());
									}
								} else {
									if (!encryptedExists) {																															
											loadDocument();																												
									} else {
											File dir = new AttachmentStorage(Pathshala.getInstance())
											.getSubDir(worksheetId);
											// Rebuilds the same subdirectory/fileName.encr path as
											// the lookup, so DecryptFileTask receives the
											// encrypted file.
											String dirPath = dir.toString() + "/" + fileName + ".encr";
											new DecryptFileTask().execute(dirPath);						
									}
								}	
							
														
						}
						
					} else {
						Intent intent = new Intent(Pathshala.getInstance(),
								DownloadServiceAdmin.class);
						intent.putExtra("worksheetID", worksheetId);
						intent.putExtra("fileName", fileName);
						intent.putExtra("fromGcm", false);
						intent.putExtra("DocPath", docPath);
						if (fromAttachment) {
							intent.putExtra("attachment_path", attachmentPath);
							intent.putExtra("fromAttachment", true);
							intent.putExtra("School_Id", schoolId);
						
						}
						// The intent is kept so internetReceiver can start the same download again
						// after connectivity returns.
						downloadIntent = intent;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							ContextCompat.startForegroundService(getContext(), intent);
						} else {
							getActivity().startService(intent);
						}
					}
				} else {
					// The fromGcm case skips the name lookup. It opens the first regular file in
					// the worksheet folder under the external media directory and the user folder
					// path, and any exception is only logged.
					try {
						worksheetId = arguments.getString("worksheetid");
						AdminDatabaseHelper db = AdminDatabaseHelper.getInstance(Pathshala.getInstance());
						
						AttachmentStorage as = new AttachmentStorage(Pathshala.getInstance());	
						db.getDocumentDao().getDocumentByWorksheetId(worksheetId).getFileName();
						File dir = new File(AppHelper.getExternalMediaDir(getContext())+as.getUserFolderPath(), worksheetId); 

						// make sure to create sub dir
						dir.mkdir();

						  // File.listFiles returns entries in no guaranteed order, so "first"
						  // depends on the file system.
						  File[] folder = dir.listFiles();
						    for (File listedFile : folder) {
						        if (listedFile.isDirectory()) {
						            continue;
						        } else if (listedFile.exists()) {
						           openDocument(listedFile.getAbsolutePath());
						           break;
						        }
						    }
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}, 300);

		// RECEIVER_NOT_EXPORTED limits this receiver to broadcasts from inside the app.
		ContextCompat.registerReceiver(getActivity(), internetReceiver,
				new IntentFilter("com.qualetro.sumsadmin.internet"),
				ContextCompat.RECEIVER_NOT_EXPORTED);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("DESTROY", "On Destroy");

	}

	@Override
	public void onPause() {
		super.onPause();
		// downloadReceiver is always registered in onResume, so it is released without a guard.
		// Unregistering internetReceiver is wrapped in a try, because unregisterReceiver throws if
		// that receiver is not currently registered.
		getActivity().unregisterReceiver(downloadReceiver);
		try {
			if (internetReceiver != null) {
				getActivity().unregisterReceiver(internetReceiver);

			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The download service's completion broadcasts reach the fragment only between onResume
		// and onPause.
		ContextCompat.registerReceiver(getActivity(), downloadReceiver,
				new IntentFilter("com.qualetro.pathshala.services.receiver.DOWNLOADED"),
				ContextCompat.RECEIVER_NOT_EXPORTED);
		try {
			ContextCompat.registerReceiver(getActivity(), internetReceiver,
					new IntentFilter("com.qualetro.sumsadmin.internet"),
					ContextCompat.RECEIVER_NOT_EXPORTED);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/** Restarts the pending download once the device is back online. */

	private final BroadcastReceiver internetReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// The download is restarted only if one was started earlier and NetworkUtils reports
			// the device online; otherwise the broadcast is ignored.
			if (new NetworkUtils(Pathshala.getInstance()).isOnline()) {
				Log.e("DOC VIEWER", "Received");
				if (downloadIntent != null) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						ContextCompat.startForegroundService(getContext(), downloadIntent);
					} else {
						getActivity().startService(downloadIntent);
					}
				}
			}
		}
	};

	/**
	 * When it receives a broadcast, this reloads the worksheet file in place through loadDocument.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			loadDocument();
		}
	};

	/**
	 * Reads "filepath" and "result" from the service broadcast. RESULT_OK (-1) opens that path,
	 * 404 replaces the spinner with the not-found message, and any other failure leaves the
	 * spinner showing.
	 */
	private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String downloadedPath = bundle.getString("filepath");
				int resultCode = bundle.getInt("result");
				Activity context1 = getActivity();
				if (resultCode == Activity.RESULT_OK) {
					openDocument(downloadedPath);
					Log.e("DOCUMENT VIEW", "DOWNLOAD COMPLETED");
				} else {
					Log.e("DOCUMENT VIEW", "DOWNLOAD FAILED");
					if (resultCode == 404) {
						progressView.setVisibility(View.GONE);
						notFoundView.setVisibility(View.VISIBLE);
					}
				}
			}
		}

	};

	/**
	 * Decrypts a ".encr" file off the main thread into a temporary directory and then opens the
	 * copy with openDocument. A blocking dialog is shown from start to finish.
	 */
	private class DecryptFileTask extends AsyncTask<String, Void, Boolean> {
		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
		 * result visible to the UI-thread callback.
		 */
		String decryptedPath = null;

		@Override
		protected Boolean doInBackground(String... params) {

			String encFileName = params[0];
			// The output goes under the app's internal files directory, or under the external
			// media directory when printShare is set.
			String dirPath = Pathshala.getInstance().getFilesDir().getPath()
					+ "/data/com.qualetro.sums/files/";
			if (printShare)
				dirPath = AppHelper.getExternalMediaDir(getContext());
			AttachmentStorage fs = new AttachmentStorage(Pathshala.getInstance());

			File encFile = new File(encFileName);
			File dir = new File(dirPath + fs.getTmpPath());
			dir.mkdirs();

			// For example, ".../sub/a.pdf.encr" decrypts to dirPath + tmp path + "/a.pdf.encr", so
			// the copy keeps the encrypted file's name.
			decryptedPath = dirPath + fs.getTmpPath() + "/" + encFile.getName();
			String decryptedFile = CryptoUtils.decryptFile(encFileName, decryptedPath);

			// Success is judged only by CryptoUtils.decryptFile returning a non-null value.
			if (null != decryptedFile)
				return true;
			else
				return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// On failure nothing is opened and only the dialog is closed, so the fragment's own
			// spinner is left showing.
			if (result) {
				if (decryptedPath != null) {
					openDocument(decryptedPath);
				}
			}
			Log.d("Tag", "I am in Post Excecute Decrypt File");
			if (progressDialog != null)
				progressDialog.dismiss();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(Pathshala.getInstance().getString(
					R.string.loading_please_wait_label_admin));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

	}
}
