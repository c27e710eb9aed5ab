/*
 * Activities extending this one open only for a logged-in user. After the base setup, onCreate
 * asks the subclass's view model for the login state and either hands off to onAuthorized or sends
 * the user to the splash screen.
 */
package com.lannezo.ringringstore.activity.base

import android.content.Intent
import android.os.Bundle
import com.lannezo.ringringstore.activity.SplashActivity
import com.lannezo.ringringstore.viewmodel.AuthenticatedViewModel

abstract class AuthGuardActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when {
            !authenticatedViewModel().isLoggedIn() -> redirectToSplash()
            else -> onAuthorized(savedInstanceState)
        }
    }

    private fun redirectToSplash() {
        val context = this.applicationContext
        val intent = SplashActivity.createIntent(
            context,
            true,
            intent = this.intent
        )
        // The splash activity starts in a fresh task with the old stack cleared, and it receives
        // the original intent. This activity then finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        applicationContext.startActivity(intent)
        this.finish()
    }

    open fun onAuthorized(savedInstanceState: Bundle?) {
    }

    companion object AuthGuardCompanion {}
    protected abstract fun authenticatedViewModel(): AuthenticatedViewModel<*>
}
