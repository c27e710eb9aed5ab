// Stand-in for Firebase Remote Config 16-19 (com.google.firebase:firebase-config; only 21.5.0,
// without setDefaults(int), activateFetched() and isDeveloperModeEnabled, is served here).
// There is no Firebase server here: setServerValues stands for the values published on it (a test
// sets them); fetch() brings them unless the last fetch is younger than the cache expiration, and
// until then the active values are the defaults read from the XML resource. Developer mode is off.
package com.google.firebase.remoteconfig;

import android.app.Application;
import android.content.Context;
import android.content.res.XmlResourceParser;

import androidx.annotation.XmlRes;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;
    private static final Map<String, String> serverValues = new HashMap<>();

    private final Context context;
    private final FirebaseRemoteConfigInfo info =
            new FirebaseRemoteConfigInfo(new FirebaseRemoteConfigSettings(false));
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private Map<String, String> lastFetched = new HashMap<>();
    private long lastFetchMillis = Long.MIN_VALUE;

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /**
     * Like Firebase, which takes the application from its own start-up provider, the instance
     * finds the process's Application itself.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        // One instance per process, i.e. per Application
        if (instance == null || instance.context != currentApplication()) {
            instance = new FirebaseRemoteConfig(currentApplication());
        }
        return instance;
    }

    private static Application currentApplication() {
        try {
            Application application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (application != null) {
                return application;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("FirebaseRemoteConfig: no application context", e);
        }
        throw new IllegalStateException("FirebaseRemoteConfig: no application in this process yet");
    }

    /** Reads {@code <defaultsMap><entry><key/><value/></entry>...</defaultsMap>}. */
    public synchronized void setDefaults(@XmlRes int resourceId) {
        defaults.clear();
        XmlResourceParser parser = context.getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                    if ("entry".equals(parser.getName()) && key != null) {
                        defaults.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Can't read the remote config defaults " + resourceId, e);
        } finally {
            parser.close();
        }
    }

    /** The values the server publishes from now on, replacing those it published before. */
    public static void setServerValues(Map<String, String> values) {
        synchronized (serverValues) {
            serverValues.clear();
            serverValues.putAll(values);
        }
    }

    /** Within the cache expiration of the last fetch the values that fetch brought are fetched again. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        synchronized (this) {
            long now = System.currentTimeMillis();
            if (lastFetchMillis == Long.MIN_VALUE || now - lastFetchMillis >= cacheExpirationSeconds * 1000) {
                synchronized (serverValues) {
                    lastFetched = new HashMap<>(serverValues);
                }
                lastFetchMillis = now;
            }
            fetched = new HashMap<>(lastFetched);
        }
        return Tasks.forResult(null);
    }

    /** Returns false when there is nothing fetched that isn't active yet. */
    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return info;
    }

    /** An empty string when the key is neither active nor a default. */
    public synchronized String getString(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }

    /** 0 when the key is unset or not a number. */
    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
