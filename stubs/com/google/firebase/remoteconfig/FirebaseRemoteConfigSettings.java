// Stand-in for Firebase Remote Config 16-19 (com.google.firebase:firebase-config; only 21.5.0,
// without these members, is served here): the settings of the remote config.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    private final boolean developerModeEnabled;

    FirebaseRemoteConfigSettings(boolean developerModeEnabled) {
        this.developerModeEnabled = developerModeEnabled;
    }

    public boolean isDeveloperModeEnabled() {
        return developerModeEnabled;
    }
}
