/*
 * Maps the active network to WIFI_TYPE, MOBILE_TYPE or NO_CONNECTION. On Wi-Fi or mobile data,
 * getInternetStatus also starts BackgroundRunning through WakefulService.startWakefulService, so
 * calling it does more than return a status.
 */
package com.qualetro.pathshala.background;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qualetro.pathshala.common.PrefHelper;

public class NetworkUtils {

    public static int WIFI_TYPE = 1;
    public static int MOBILE_TYPE = 2;
    /**
     * Never assigned, so it holds the int default 0, which keeps it distinct from 1 and 2.
     */
    public static int NO_CONNECTION;

    public static int getConnectionType(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Any other type reported by getType() falls through to NO_CONNECTION, the same as having
        // no active network at all.
        if (activeNetwork != null) {
            // connected to wifi
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI )
                return WIFI_TYPE;
            // connected to the mobile data network
            else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE )
                return MOBILE_TYPE;
        }
        return NO_CONNECTION;
    }

    public static String getInternetStatus(Context context){
        String status = null;
        int conn = getConnectionType(context);
        if (conn == WIFI_TYPE || conn == MOBILE_TYPE){
            // 0 is passed as the default; only a value of 3 skips starting the service, and the
            // status string is returned either way.
            int userType = PrefHelper.getInt2(context, "USER_TYPE", 0);
            // user type 3 does not run the background sync
            if (userType != 3){
                Intent i = new Intent(context, BackgroundRunning.class);
                WakefulService.startWakefulService(context,i);
            }
            status = "internet enabled";
        } else {
            status = null;
        }
        return status;
    }
}
