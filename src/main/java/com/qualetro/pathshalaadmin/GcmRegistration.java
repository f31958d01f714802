/*
 * Starts a background task on construction that compares the app version stored in the local GCM
 * rows with the installed version code. When they differ it registers with GCM again, and in both
 * cases it hands off to GcmSender to push registrations to the server, provided rows exist and the
 * device is online. The WSDLEventInterface callbacks are all empty, so it reacts to no web-service
 * events.
 */
package com.qualetro.pathshalaadmin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.google.android.gcm.GCMRegistrar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshalaadmin.beans.Gcm_BeanAdmin;
import com.qualetro.pathshalaadmin.common.NetworkUtils;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;

import java.util.List;

public class GcmRegistration implements WSDLEventInterface {
    Activity activity;
    public GcmRegistration(Activity act)
    {
        activity=act;
        // The task starts here, and doInBackground uses the activity as its context off the main
        // thread, so a non-null activity must be passed in.
        new GcmRegistrationTask().execute();
    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLFinished(String result, String key) {


    }

    @Override
    public void WSDLFinishedWithException(Exception e) {

    }

    @Override
    public void WSDLEndedRequest() {

    }

    @Override
    public void WSDLREFRESHCOLLING(String from) {
    }

    @Override
    public void WSDLNoInternet() {

    }

    public class GcmRegistrationTask extends AsyncTask<String, String, String> {
        /**
         * Stored version taken from the GCM table; it stays 0 when the table has no rows.
         */
        int appVersion;

        protected GcmRegistrationTask() {
        }

        private int getAppVersionCode(Context context) {
            try {
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0);
                return packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // should never happen
                throw new RuntimeException("Could not get package name: " + e);
            }
        }

        /**
         * Returns one of two string literals; any mismatch with the installed version code,
         * including the default 0 when no row was read, yields changegcmid.
         */
        private String hasAppVersionChanged(Context context) {

            String returnval = "nochangegcmid";
            if (appVersion != getAppVersionCode(context)) {
                returnval = "changegcmid";
            } else {
                returnval = "nochangegcmid";
            }
            return returnval;
        }

        @Override
        protected String doInBackground(String... params) {
            AdminDatabaseHelper adb = new AdminDatabaseHelper(activity);
            String GcmId = GCMRegistrar.getRegistrationId(activity);

            NetworkUtils nu=new NetworkUtils(activity);

            if(nu.isConnected())
            {
                int UserId = PreferenceHelper.readInt(activity, "USER_ID", 0);
                final TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            }

            List<Gcm_BeanAdmin> gcmRows = adb.getGcmDao().getAllGcm();
            // Each row overwrites appVersion, so the last row's value wins. A row with a null or
            // empty version falls back to the installed code and so counts as unchanged, and a
            // non-numeric one makes parseInt throw NumberFormatException.
            for (Gcm_BeanAdmin gcmRow : gcmRows)
            {
                if(gcmRow.getAppversion()!=null && !gcmRow.getAppversion().isEmpty())
                {
                    appVersion = Integer.parseInt(gcmRow.getAppversion());
                }
                else
                {
                    appVersion = getAppVersionCode(activity);
                }
            }
            // Example: the last row stores 12 and the installed version code is 13, so the result
            // is changegcmid and the app registers again before syncing.
            String returnval = hasAppVersionChanged(activity);
            // Reference comparison matches here only because hasAppVersionChanged returns the same
            // interned literal.
            if (returnval == "changegcmid") {
                NetworkUtils nu2=new NetworkUtils(activity);
                if(nu2.isConnected())
                {
                    GCMRegistrar.register(activity, "YOUR_GCM_SENDER_ID");
                    String regId = FirebaseInstanceId.getInstance().getToken();
                    // GcmSender does its work inside its constructor, so creating it performs the
                    // whole sync on this background thread.
                    if (adb.getGcmDao().hasRows()) {
                            new GcmSender(activity);
                    }
                }
            } else {
                // When the version is unchanged there is no new registration, but stored rows are
                // still synced when online.
                NetworkUtils nu5 = new NetworkUtils(activity);
                if (nu5.isConnected()) {
                    if (adb.getGcmDao().hasRows()) {
                        new GcmSender(activity);
                    }
                }

            }
            // No result is produced; onPostExecute receives null and does nothing with it.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
