/*
 * Uploads one batch of test marks in the background and, when the server accepts it, marks the
 * unit test as entered in the local database. onStartCommand copies the start intent's extras into
 * fields and passes them to the web-service call on a fresh thread. The outcome comes back through
 * the WSDLEventInterface callbacks, and the success and failure paths both end by showing a toast
 * and stopping the service. On Android O and later the service runs in the foreground while it
 * works.
 */
package com.qualetro.pathshala.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.Response;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_App_InsertUpdateTestTakenMarks;
import com.qualetro.sums.R;

public class EnterMarksService extends IntentService implements WSDLEventInterface, StatusCallback {

    private static transient String TAG = EnterMarksService.class.getSimpleName();
    private int unitTestId;
    private String data;
    private int divisionId;
    private int facultyId;
    private int testId;
    Bundle extras;
    int maxMarks;
    boolean isRegularTest;
    private String date;
    private int subjectId;
    private String examTypeName;
    public EnterMarksService() {
        super("EnterMarksService");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(EnterMarksService.class.getSimpleName(), "marks entry service");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O and later require a started service to call startForeground soon after
            // starting, so the notification is posted here. It uses the same id 35 and channel as
            // the sibling services.
            startForeground(35, buildNotification("marks entry service").build());
            Log.v("Pathshala", "Started foreground Service");
        }
    }

    private NotificationCompat.Builder buildNotification(String message) {
        NotificationCompat.Builder notification = new NotificationCompat.Builder(getApplicationContext());
        notification.setSmallIcon(R.drawable.notification_icon);
        notification.setContentTitle("Sums");
        notification.setContentText(message);
        notification.setWhen(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android O, so older versions skip this call.
            notification.setChannelId(Pathshala.notificationChannelId);
        }
        return notification;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

         // The start intent must carry extras, because nothing here checks for null.
         // START_NOT_STICKY below means the system does not restart the service with a null intent
         // after killing it.
         extras = intent.getExtras();
        testId = extras.getInt("TestId");
        divisionId = extras.getInt("selectedDivision");
        facultyId = extras.getInt("FacultyId");
        data = extras.getString("data");
        unitTestId = extras.getInt("UnitTestId");
        isRegularTest = extras.getBoolean("isRegulartest");
        maxMarks = extras.getInt("MaxMarks");
        date = extras.getString("date");
        subjectId = extras.getInt("SubjectId");
        examTypeName = extras.getString("exam_type_name");
        // The call is made on its own thread rather than through onHandleIntent. onHandleIntent is
        // never reached, because this override does not call IntentService's onStartCommand.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Webservice_App_InsertUpdateTestTakenMarks insertUpdateTestTakenMarks = new Webservice_App_InsertUpdateTestTakenMarks(EnterMarksService.this,EnterMarksService.this);
                // testId is the id that is uploaded, while the success path later updates local
                // rows by unitTestId.
                insertUpdateTestTakenMarks.CallWS(testId,divisionId, data, facultyId, isRegularTest, maxMarks,subjectId,date,examTypeName);
            }
        }).start();

        return START_NOT_STICKY;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    @Override
    public void onStatus(String s) {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLFinished(String methodName, String result) {
        Log.e(TAG, methodName);
        // A reply that Response does not judge successful takes the same toast-and-stop path as an
        // exception.
        if (!new Response(methodName, result).isSuccess()) {
            WSDLFinishedWithException(null);
            return;
        }
        PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        // The exam type is fixed at 1 for both table updates.
        int examtype = 1;
        dbHelper.getTestMasterTable().updateMarksEntered(dbHelper,unitTestId, examtype);
        dbHelper.getTestMasterDetailsTable().updateEnteredMarks(dbHelper,unitTestId, examtype);
        Toast.makeText(Pathshala.getInstance(), "Data Saved Successfully", Toast.LENGTH_LONG).show();
        stopSelf();
    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {
        Toast.makeText(Pathshala.getInstance(), "Unable to save marks", Toast.LENGTH_SHORT).show();
        stopSelf();
    }

    @Override
    public void WSDLREFRESHCOLLING(String methodName) {

    }

    @Override
    public void WSDLNoInternet() {
        // Called on the upload's own thread; the failure is told from the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                WSDLFinishedWithException(null);
            }
        });
    }

}
