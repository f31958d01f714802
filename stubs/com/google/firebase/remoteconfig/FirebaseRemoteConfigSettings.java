// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (firebase-config is not
// served by any registry): the settings object the app builds with its defaults.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        /**
         * Unlike Firebase's Builder, this one offers no setters such as
         * setMinimumFetchIntervalInSeconds.
         */
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
