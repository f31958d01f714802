/*
 * Counts launches in stored preferences and records the first launch time, then shows a
 * three-button dialog once both thresholds are met. The button handlers write back the same keys,
 * which decide whether later calls return early.
 */
package com.qualetro.pathshala.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.wsdl.Constants;

/**
 * Asks the user to rate the app once it has been opened often enough over a few days. "Rate now"
 * opens the store page, "Later" asks again after as many launches, "No thanks" never asks again.
 */
public class AppRaterHelper {
    private static final int DAYS_UNTIL_PROMPT = 3;
    private static final int LAUNCHES_UNTIL_PROMPT = 7;

    public static void rateAppIfDue(final Activity activity) {
        if (PrefHelper.getBoolean2(activity, "AppRater_DontShow", false)) {
            return;
        }
        // Each call counts as one launch and is stored before any threshold check, so launches in
        // the first days still count.
        int launches = PrefHelper.getInt2(activity, "AppRater_Launches", 0) + 1;
        PrefHelper.putInt2(activity, "AppRater_Launches", launches);
        long firstLaunch = PrefHelper.getLong2(activity, "AppRater_FirstLaunch", 0);
        // 0 means no first launch yet, so the first call stamps the current time.
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            PrefHelper.putLong2(activity, "AppRater_FirstLaunch", firstLaunch);
        }
        // Both limits must pass: at least 7 launches and 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms
        // since the first launch; a finishing activity cannot host the dialog.
        if (launches < LAUNCHES_UNTIL_PROMPT
                || System.currentTimeMillis() < firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000
                || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Rate the app")
                .setMessage("If you enjoy using the app, please take a moment to rate it.")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored before opening the store, so the dialog never returns even if no
                        // app can open the link.
                        PrefHelper.putBoolean2(activity, "AppRater_DontShow", true);
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(Constants.PLAYSTORELINK + activity.getPackageName())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the launch count resets; the first-launch time stays, so the day
                        // limit is already met and the next prompt comes after 7 more launches.
                        PrefHelper.putInt2(activity, "AppRater_Launches", 0);
                    }
                })
                .setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PrefHelper.putBoolean2(activity, "AppRater_DontShow", true);
                    }
                })
                .show();
    }
}
