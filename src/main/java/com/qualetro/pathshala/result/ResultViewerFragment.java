/*
 * Shows a single result PDF inside the fragment, downloading it into a per-worksheet cache folder
 * when needed. onCreateView reads the file name, worksheet id and URL from the arguments and shows
 * the progress view. After 300 ms it checks the cache: a file of at least 1 KB is shown at once,
 * while a smaller file is deleted and re-downloaded, as is a missing one. A download goes through
 * DownloadService and only starts when some network is connected. While the fragment is resumed,
 * downloadReceiverN listens for the DOWNLOADED broadcast and shows the reported file, decrypting
 * it first on a background thread when its path ends in ".encr". A PDF opened through
 * showPdfFromPath reports its page count to loadComplete, and a count of zero deletes the cached
 * copy and starts a fresh download.
 */
package com.qualetro.pathshala.result;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.CacheFolders;
import com.qualetro.pathshala.crypto.CryptoUtils;
import com.qualetro.pathshala.services.DownloadService;
import com.qualetro.sums.AppLogger;
import com.qualetro.sums.R;

import java.io.File;
import java.util.Random;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ResultViewerFragment extends Fragment implements OnLoadCompleteListener {
    /**
     * worksheetId, fileName and fileUrl are copied from the arguments in onCreateView, before the
     * delayed check, the receiver or loadComplete read them.
     */
    String worksheetId;
    String fileName;
    String fileUrl;
    PDFView pdfView;
    ImageView shareButton;
    TextView statusText;
    View rootView;
    View progressView;

    /**
     * The keys "fileName", "worksheetid" and "fileurl" must match the ones onCreateView reads; a
     * mismatch leaves the fields null.
     */
    public static ResultViewerFragment newInstance(String fileName, String worksheetId, String fileUrl) {
        ResultViewerFragment fragment = new ResultViewerFragment();
        Bundle args = new Bundle();
        args.putString("fileName", fileName);
        args.putString("worksheetid", worksheetId);
        args.putString("fileurl", fileUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the file at the cached location whenever it receives a broadcast, without inspecting
     * the intent.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            showDownloadedPdf();
        }
    };
    /**
     * Handles the DOWNLOADED broadcast. A missing extras bundle is ignored, and any result other
     * than RESULT_OK hides the progress view; a 404 also shows the not-found view.
     */
    private BroadcastReceiver downloadReceiverN = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // The service reports the saved path and a result code in the extras; the path may
                // point to an encrypted copy.
                String filepath = extras.getString("filepath");
                int resultCode = extras.getInt("result");
                Activity activity = ResultViewerFragment.this.getActivity();

                // Activity.RESULT_OK is -1, so any other code counts as a failure, for example
                // 404, which additionally reveals the not-found message.
                if (resultCode == Activity.RESULT_OK) {
                    handleDownloadedFile(filepath);
                    AppLogger.logError("DOCUMENT VIEW", "DOWNLOAD COMPLETED");
                } else {
                    AppLogger.logError("DOCUMENT VIEW", "DOWNLOAD FAILED");
                    progressView.setVisibility(View.GONE);
                    if (resultCode == 404)
                        rootView.findViewById(R.id.txt_notfound_error).setVisibility(View.VISIBLE);

                }
            }
        }
    };

    /**
     * Chooses the display path by suffix: "term1.pdf.encr" is decrypted first, while "term1.pdf"
     * is shown directly. The thread-pool executor lets the decryption run without waiting behind
     * other AsyncTasks on the default serial executor.
     */
    private void handleDownloadedFile(String filepath) {
        if (filepath.endsWith(".encr")) {
            new DecryptFileTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filepath);
        } else {
            showPdfFromPath(filepath);
        }
    }

    // Decrypts an encrypted download and shows the resulting PDF
    private class DecryptFileTask extends AsyncTask<String, Void, Boolean> {

        /**
         * Written in doInBackground and read in onPostExecute on the main thread; it stays null if
         * the background step throws before assigning it.
         */
        String decryptedPath = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Activity activity = getActivity();

        }

        @Override
        protected Boolean doInBackground(String... fileName) {

            String fileNa = fileName[0];
            // Decrypted copies go into the cache's tmp folder under this root; mkdirs creates the
            // folder when it is missing and does nothing when it exists.
            String rootPath = Pathshala.getInstance().getFilesDir().getPath() + "/data/com.qualetro.sums/files/";

            CacheFolders mCacheFolders = new CacheFolders(Pathshala.getInstance());
            File tmpFile = new File(fileNa);
            File tmpDir = new File(rootPath + mCacheFolders.getTmpPath());

            tmpDir.mkdirs();

            // replaceAll treats ".encr" as a regular expression, so the "." matches any character;
            // for "term1.pdf.encr" the output file is "term1.pdf" inside the tmp folder.
            decryptedPath = rootPath + mCacheFolders.getTmpPath() + "/" +
                    tmpFile.getName().replaceAll(".encr", "");
            String decryptedFile = CryptoUtils.decryptFile(fileNa, decryptedPath);

            // CryptoUtils.decryptFile signals failure with null; in that case an error is shown.
            if (decryptedFile == null) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // On failure the progress view is hidden and an error is shown.
            if (result) {
                // showPdfFromPath loads the decrypted file only if its name ends in ".pdf", and it
                // then attaches loadComplete to check the page count.
                if (decryptedPath != null)
                    showPdfFromPath(decryptedPath);
            } else {
                progressView.setVisibility(View.GONE);
                Toast.makeText(Pathshala.getInstance(), "Unable to open the downloaded file", Toast.LENGTH_SHORT).show();
            }
            AppLogger.logDebug("Tag", "I am in Post Excecute Decrypt File");

        }
    }

    /**
     * Receives the page count that PDFView reports after showPdfFromPath loads a file.
     */
    public void loadComplete(int page) {
        AppLogger.logError("ABCD", "" + page);
        // A document that loads with zero pages is treated as a broken download: the cached file
        // in the worksheet folder is deleted and a new download is requested.
        if (page == 0) {
            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
            }
            File attachment;
            CacheFolders mCacheFolders = new CacheFolders(Pathshala.getInstance());
            String dirPath = mCacheFolders.getFolder(worksheetId).toString();

            attachment = new File(dirPath + "/" + fileName);
            if (attachment != null && attachment.exists()) {
                attachment.delete();
            }
            Intent downloadService = new Intent(Pathshala.getInstance(), DownloadService.class);
            downloadService.putExtra("worksheetID", this.worksheetId);
            downloadService.putExtra("fileName", this.fileName);
            downloadService.putExtra("fromGcm", false);
            downloadService.putExtra("fromResult", true);
            downloadService.putExtra("fileurl", this.fileUrl);
            AppHelper at = new AppHelper(Pathshala.getInstance());
            // Without a connection no download starts and the progress view stays visible.
            if (at.isAnyNetworkConnected()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.startForegroundService(Pathshala.getInstance(), downloadService);
                } else {
                    Pathshala.getInstance().startService(downloadService);
                }
            }
        } else {
            // Any non-zero page count means the PDF is readable, so only the spinner needs hiding.
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a file URI for the cached copy and asks another app to display it as application/pdf.
     * Any exception from resolving or starting the activity, such as having no matching app, is
     * caught and shown as a toast.
     */
    public void openPdfExternally() {
        try {
            CacheFolders mCacheFolders = new CacheFolders(Pathshala.getInstance());
            String dirPath = mCacheFolders.getFolder(worksheetId).toString();

            AppLogger.logError("dirPath", dirPath + "/" + this.fileName);
            Uri path = Uri.fromFile(new File(dirPath + "/" + this.fileName));
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(path, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        } catch (Exception e) {
            Toast.makeText(Pathshala.getInstance(), "No Application available to view PDF", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Loads the cached copy into the embedded PDFView at page 0 with vertical scrolling and
     * double-tap zoom. No load listener is attached here, so loadComplete does not run for this
     * path.
     */
    @SuppressLint({"NewApi"})
    public void showDownloadedPdf() {
        try {
            CacheFolders mCacheFolders = new CacheFolders(Pathshala.getInstance());
            String dirPath = mCacheFolders.getFolder(worksheetId).toString();

            AppLogger.logError("dirPath", dirPath + "/" + this.fileName);
            File file = new File(dirPath + "/" + this.fileName);
            Uri path = Uri.fromFile(file);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(path, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pdfView = (PDFView) rootView.findViewById(R.id.pdfview);

            // Only names ending in ".pdf" are rendered; for any other name the method just hides
            // the share button and the spinner.
            if (fileName.endsWith(".pdf")) {
                pdfView.fromFile(file)
                        .swipeHorizontal(false)
                        .enableDoubletap(true)
                        .defaultPage(0).load();
            }
            shareButton.setVisibility(View.INVISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The spinner is hidden whether or not the load above succeeded, since the first try block
        // swallows its exceptions.
        try {
            progressView.setVisibility(View.GONE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(Pathshala.getInstance(), "No Application available to view PDF", Toast.LENGTH_SHORT).show();
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads an arbitrary absolute path, either the decrypted tmp copy or a path reported by the
     * service, and registers this fragment as the load listener.
     */
    @SuppressLint({"NewApi"})
    public void showPdfFromPath(String path) {
        try {
            String dirPath = path;

            AppLogger.logError("dirPath", dirPath);
            File file = new File(dirPath);
            Uri path2 = Uri.fromFile(file);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(path2, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PDFView view = (PDFView) rootView.findViewById(R.id.pdfview);

            if (path.endsWith(".pdf")) {
                view.fromFile(file)
                        .onLoad(this)
                        .load();
            }
            shareButton.setVisibility(View.INVISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The spinner is hidden after load() is called, not after rendering finishes;
            // loadComplete repeats the hide, or shows it again when the page count is zero.
            progressView.setVisibility(View.GONE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(Pathshala.getInstance(), "No Application available to view PDF", Toast.LENGTH_SHORT).show();
            progressView.setVisibility(View.GONE);
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.activity_result_viewer, viewGroup, false);
        Activity activity = getActivity();
        Activity activity2 = getActivity();
        // getActivity() must be non-null here, because the system-service lookup dereferences it.
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService("notification");

        Bundle bundle = getArguments();

        // getArguments() is assumed non-null, so the fragment must be created through newInstance
        // or given an equivalent bundle.
        fileName = bundle.getString("fileName");
        worksheetId = bundle.getString("worksheetid");
        fileUrl = bundle.getString("fileurl");
        new Random().nextInt();
        shareButton = (ImageView) rootView.findViewById(R.id.sahrebtn);
        shareButton.setVisibility(View.INVISIBLE);
        statusText = (TextView) rootView.findViewById(R.id.tv_refreshdsfds);
        statusText.setText(getResources().getString(R.string.downloading_label));
        rootView.findViewById(R.id.txt_notfound_error);

        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openPdfExternally();
            }
        });
        CacheFolders mCacheFolders = new CacheFolders(Pathshala.getInstance());
        File destinationFilePath = mCacheFolders.getFolder(worksheetId);

        // The progress view stays visible until a PDF is shown, a download fails, or loadComplete
        // reports pages.
        progressView = rootView.findViewById(R.id.progressBarView);
        progressView.setVisibility(View.VISIBLE);

        // The cache check runs 300 ms later on the Handler of the thread that created the view,
        // which is the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                CacheFolders mCacheFolders = new CacheFolders(Pathshala.getInstance());
                File attachment = mCacheFolders.childFile(mCacheFolders.getFolder(worksheetId), fileName);
                File recentzipFile = new File(String.valueOf(attachment));
                if (recentzipFile.exists()) {
                    // Integer division by 1024 makes any file under 1 KB count as empty: 1023
                    // bytes gives 0 and is deleted and re-downloaded, while 2048 bytes gives 2 and
                    // is shown.
                    if (Integer.parseInt(String.valueOf(recentzipFile.length() / 1024)) == 0) {
                        recentzipFile.delete();
                        Intent downloadService = new Intent(Pathshala.getInstance(), DownloadService.class);
                        downloadService.putExtra("worksheetID", worksheetId);
                        downloadService.putExtra("fileName", fileName);
                        downloadService.putExtra("fromGcm", false);
                        downloadService.putExtra("fromResult", true);
                        downloadService.putExtra("fileurl", fileUrl);
                        AppHelper at = new AppHelper(Pathshala.getInstance());
                        if (at.isAnyNetworkConnected()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                ContextCompat.startForegroundService(Pathshala.getInstance(), downloadService);
                            } else {
                                Pathshala.getInstance().startService(downloadService);
                            }
                        }
                    } else {
                        showDownloadedPdf();
                    }
                } else {
                    // A missing file goes straight to the download path with the same five extras.
                    Intent downloadService = new Intent(Pathshala.getInstance(), DownloadService.class);
                    downloadService.putExtra("worksheetID", worksheetId);
                    downloadService.putExtra("fileName", fileName);
                    downloadService.putExtra("fromGcm", false);
                    downloadService.putExtra("fromResult", true);
                    downloadService.putExtra("fileurl", fileUrl);
                    AppHelper at = new AppHelper(Pathshala.getInstance());
                    if (at.isAnyNetworkConnected()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            ContextCompat.startForegroundService(Pathshala.getInstance(), downloadService);
                        } else {
                            Pathshala.getInstance().startService(downloadService);
                        }
                    }

                }

            }
        }, 300);

        return this.rootView;
    }

    public void onDestroy() {
        super.onDestroy();
        AppLogger.logError("DESTROY", "On Destroy");
    }

    public void onPause() {
        super.onPause();

        // Pairs with the registration in onResume, so the receiver only handles broadcasts while
        // the fragment is in the foreground.
        Pathshala.getInstance().unregisterReceiver(downloadReceiverN);
    }

    public void onResume() {
        super.onResume();

        // Registered as not exported, so it only receives DOWNLOADED broadcasts sent from within
        // the app.
        ContextCompat.registerReceiver(Pathshala.getInstance(), downloadReceiverN,
                new IntentFilter("com.qualetro.pathshala.services.receiver.DOWNLOADED"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
