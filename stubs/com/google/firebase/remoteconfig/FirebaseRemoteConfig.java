// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config is not served by any
// registry; no Firebase backend is reached): serves the defaults the app sets, and every fetch
// completes at once with nothing new.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, Object> values = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        synchronized (values) {
            values.clear();
            values.putAll(defaults);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /**
     * fetch ignores the interval and completes at once with nothing downloaded, unlike Firebase,
     * which fetches values from the Remote Config backend; setConfigSettingsAsync likewise applies
     * nothing.
     */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    /** Completes with false: no fetched values differ from the active ones. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    /** The value for the key, or "" when there is none. */
    public String getString(String key) {
        synchronized (values) {
            Object value = values.get(key);
            return value == null ? "" : String.valueOf(value);
        }
    }
}
