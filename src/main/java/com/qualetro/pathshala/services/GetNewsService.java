/*
 * Fetches news for the stored user's school in the background and hands the reply to NotifySync.
 * onStartCommand reads the user id from preferences, runs the web-service call on a pooled thread,
 * and then stops itself for that start. The reply arrives in WSDLFinished, which acts only on the
 * news method name. The other callbacks are empty, so failures and a missing connection produce
 * nothing visible.
 */
package com.qualetro.pathshala.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.notification.NotifySync;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.WebService_GetNews;
import com.qualetro.sums.R;

import java.util.concurrent.Executors;

/*
Provides a notification service
 */
public class GetNewsService extends IntentService implements WSDLEventInterface, StatusCallback {

    private static transient String TAG = GetNewsService.class.getSimpleName();


    public GetNewsService() {
        super("GetNewsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(GetNewsService.class.getSimpleName(), "get notification news");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A foreground start is needed on Android O and later. It reuses notification id 35
            // and the shared channel.
            startForeground(35, buildNotification("get notification news").build());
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
            notification.setChannelId(Pathshala.notificationChannelId);
        }
        return notification;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A user id of 0 is sent when none is stored in preferences.
        final int userId = PrefHelper.getInt2(GetNewsService.this, "USER_ID", 0);
        final int id = startId;
        Executors.newCachedThreadPool();
        Executors.newCachedThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final WebService_GetNews getNews = new WebService_GetNews(GetNewsService.this, GetNewsService.this);
                    // Integer.parseInt throws NumberFormatException if the stored school id is not
                    // numeric. The finally block still runs in that case.
                    getNews.CallWS(Integer.parseInt(Constants.getaschoolid()), userId,true);
                } finally {
                    // stopSelf(id) stops the service only if id is the latest start id, so an
                    // overlapping later start keeps the service alive.
                    GetNewsService.this.stopSelf(id);
                }

            }
        });

        return START_NOT_STICKY;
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
        Log.e(TAG,methodName);
        switch (methodName) {
            // Any other method name falls through the switch and is ignored.
            case "App_GetNewsBySchoolIdAndUserId":
                PrefHelper.getInt2(this,"USER_ID",0);
                PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(this);
                // Building NotifySync with the raw result is the only step that uses the reply,
                // and the object is not kept afterwards.
                final NotifySync notifyBuilder = new NotifySync(this, this, result);
                break;

        }
    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {

    }

    @Override
    public void WSDLREFRESHCOLLING(String methodName) {

    }

    @Override
    public void WSDLNoInternet() {

    }
}
