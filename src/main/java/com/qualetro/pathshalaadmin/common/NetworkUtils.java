package com.qualetro.pathshalaadmin.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.qualetro.pathshala.common.AppHelper;

/**
 * Connectivity checks: whether the device has an active, connected network.
 */
public class NetworkUtils {
    private final Context context;

    public NetworkUtils(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        return isNetworkAvailable(context);
    }

    public boolean isConnected() {
        return isNetworkAvailable(context);
    }

    public boolean isOnline() {
        return isNetworkAvailable(context);
    }

    public boolean hasInternet() {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return AppHelper.isNetworkConnected(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean hasInternet(Context context) {
        return isNetworkAvailable(context);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
