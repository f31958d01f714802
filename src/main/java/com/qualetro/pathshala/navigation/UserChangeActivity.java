/*
 * The receiver is registered in onCreate and removed in onDestroy, so the screen keeps listening
 * while paused or stopped. On a broadcast the screen is recreated, and the new instance registers
 * again. RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
 */
package com.qualetro.pathshala.navigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

/**
 * A screen that shows the current account's data: when another student or teacher is chosen
 * (broadcast "com.qualetro.pathshala.userprofilechanged") it is built again for that account.
 */
public class UserChangeActivity extends LocationConfigActivity {

    private final BroadcastReceiver userChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // recreate destroys this instance, whose onDestroy unregisters this receiver before
            // the new instance registers its own.
            recreate();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextCompat.registerReceiver(this, userChangedReceiver,
                new IntentFilter("com.qualetro.pathshala.userprofilechanged"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(userChangedReceiver);
        super.onDestroy();
    }
}
