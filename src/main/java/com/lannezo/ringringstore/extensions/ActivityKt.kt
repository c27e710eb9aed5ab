/*
 * Shows and wakes an activity over the lock screen with APIs chosen by API level, and closes a
 * Koin scope by id.
 */
package com.lannezo.ringringstore.extensions

import android.app.Activity
import android.app.KeyguardManager
import android.os.Build
import android.view.WindowManager
import org.koin.android.ext.android.getKoin
import org.koin.error.NoScopeFoundException

fun Activity.showOverLockScreen() = with(window) {
    // The screen is kept on at every API level, before the version branch.
    addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    when {
        // From API 27 the activity methods take the place of the deprecated window flags.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 -> {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            getSystemService(KeyguardManager::class.java).requestDismissKeyguard(this@showOverLockScreen, null)
        }
        Build.VERSION.SDK_INT > Build.VERSION_CODES.O -> {
            addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
            getSystemService(KeyguardManager::class.java).requestDismissKeyguard(this@showOverLockScreen, null)
        }
        else -> {
            // On the oldest path FLAG_DISMISS_KEYGUARD is used instead of requestDismissKeyguard.
            addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
    }
    // Makes the function return Unit, not the value of the when.
    Unit
}

fun Activity.closeScope(scopeId: String) {
    // A missing scope throws NoScopeFoundException, which is swallowed, so closing it does
    // nothing.
    try {
        getKoin().getScope(scopeId).close()
    } catch (_: NoScopeFoundException) {
    }
}
