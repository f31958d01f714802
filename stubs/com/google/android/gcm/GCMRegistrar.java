// Stand-in for the legacy GCM client's com.google.android.gcm.GCMRegistrar (jar not served by any
// registry; no push backend is reached): registering makes a registration id locally and keeps it
// in the app's preferences.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
    private static final String PREFS = "com.google.android.gcm";
    private static final String KEY = "regId";

    private GCMRegistrar() {
    }

    public static void register(Context context, String... senderIds) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getString(KEY, "").isEmpty()) {
            // The id is made and stored at once here, and senderIds are ignored; the real
            // registrar asks the GCM service, which answers later by broadcast.
            prefs.edit().putString(KEY, "local-" + UUID.randomUUID()).apply();
        }
    }

    /** The registration id, or "" before register. */
    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
    }
}
