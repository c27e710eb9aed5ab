// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics, not served here): a crash
// reporting kit that sends nothing and writes what it is given to the local log (android.util.Log).
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    private static volatile boolean started;
    private static volatile String userIdentifier;

    @Override
    protected void onStart(Context context) {
        started = true;
    }

    /** Until Fabric has started this kit, calls are dropped with a warning. */
    private static boolean isStarted() {
        if (!started) {
            Log.w(TAG, "Crashlytics is not started: call Fabric.with first");
        }
        return started;
    }

    public static void setUserIdentifier(String identifier) {
        if (isStarted()) {
            userIdentifier = identifier;
            Log.i(TAG, "User identifier: " + identifier);
        }
    }

    public static void log(int priority, String tag, String msg) {
        if (isStarted()) {
            Log.println(priority, tag == null ? TAG : tag, msg);
        }
    }

    /** Records a non-fatal exception, with the user identifier set last. */
    public static void logException(Throwable throwable) {
        if (isStarted()) {
            Log.e(TAG, "Non-fatal exception (user " + userIdentifier + ")", throwable);
        }
    }
}
