/*
 * Maps each screen to one receiver; the entry is removed before unregistering, so a second call
 * for the same screen finds nothing and does nothing.
 */
package com.qualetro.pathshala.drawer;

import android.app.Activity;
import android.content.BroadcastReceiver;

import java.util.Map;
import java.util.WeakHashMap;

/** Keeps the account-change receiver a screen registered, so it can be removed when the screen pauses. */
public class DrawerHelper {

    /**
     * Weak keys let a destroyed activity and its entry be collected even if it was never
     * unregistered here.
     */
    private static final Map<Activity, BroadcastReceiver> userReceivers = new WeakHashMap<>();

    public static void unregisterUserReceiver(Activity activity) {
        BroadcastReceiver receiver = userReceivers.remove(activity);
        if (receiver != null) activity.unregisterReceiver(receiver);
    }
}
