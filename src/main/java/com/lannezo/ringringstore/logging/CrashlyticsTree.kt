package com.lannezo.ringringstore.logging

import android.util.Log
import com.crashlytics.android.Crashlytics
import timber.log.Timber

/**
 * The Timber tree the Application plants: every log line goes to the Crashlytics log, and an
 * error or warning that carries a throwable is reported to Crashlytics as well.
 */
class CrashlyticsTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Crashlytics.log(priority, tag, message)
        if (t != null && priority >= Log.WARN) {
            Crashlytics.logException(t)
        }
    }
}
