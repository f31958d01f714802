// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService, which the served firebase-iid
// 19.0.0 no longer has: a service whose onTokenRefresh runs when it is started (no push backend
// calls it here); the token itself comes from FirebaseInstanceId.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /** Called when the registration token may have changed. */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
