/*
 * Reacts to each broadcast it receives by refreshing connection status through NetworkUtils, which
 * may start background work, and logs when the device is online.
 */
package com.qualetro.pathshala.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private static transient String TAG = NetworkChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String status = NetworkUtils.getInternetStatus(context);
        if(status != null)
        Log.e(TAG, "Network Change Detected "+ status);
        // This broadcast is sent whether or not status is null, and it carries no extras, so its
        // receivers must check connectivity themselves.
        Intent intent1 = new Intent("com.qualetro.pathshala.internet");
        context.sendBroadcast(intent1);
    }

}
