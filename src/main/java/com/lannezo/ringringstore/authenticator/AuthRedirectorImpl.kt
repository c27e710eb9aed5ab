/*
 * Restarts the app at SplashActivity in a fresh task after stopping ListenerService. Only the
 * plain variant clears user storage; the explanation variant keeps stored data and passes the text
 * to the splash intent.
 */
package com.lannezo.ringringstore.authenticator

import android.content.Context
import android.content.Intent
import com.lannezo.ringringstore.StorageClearer
import com.lannezo.ringringstore.activity.SplashActivity
import com.lannezo.ringringstore.service.ListenerService

class AuthRedirectorImpl(
  private val context: Context,
  private val dataCleaner: StorageClearer
) : AuthRedirector {
  override fun redirectToSplash() {
    // Clears the user storage before restarting; the explanation variant below leaves stored data
    // in place.
    dataCleaner.clearStorage(userStorage = true)
    ListenerService.stop(context)

    val intent = SplashActivity.createIntent(context, true, false)
    // NEW_TASK lets a non-Activity context start the activity. Together with CLEAR_TASK it removes
    // the existing activities, so pressing back cannot return to screens that belonged to the old
    // session.
    intent.addFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK
            or Intent.FLAG_ACTIVITY_CLEAR_TASK
            or Intent.FLAG_ACTIVITY_CLEAR_TOP
    )
    context.startActivity(intent)
  }

  override fun redirectToSplashWithExplanation(explanation: String) {
    ListenerService.stop(context)

    val intent = SplashActivity.createIntent(context, true, true, explanation)
    intent.addFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK
            or Intent.FLAG_ACTIVITY_CLEAR_TASK
            or Intent.FLAG_ACTIVITY_CLEAR_TOP
    )
    context.startActivity(intent)
  }
}
