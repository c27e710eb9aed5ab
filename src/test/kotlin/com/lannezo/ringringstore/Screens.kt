package com.lannezo.ringringstore

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.lannezo.ringringstore.authenticator.AuthApi
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.standalone.StandAloneContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** Shared by the job tests: the Koin instance the app uses, a signed-in store, the next screen started. */
inline fun <reified T : Any> koin(): T = StandAloneContext.koinContext.get("", T::class, emptyParameterDefinition())

/** Signs in as the seeded store the way the code screen does (phone, SMS code from the stand-in) and returns its account. */
fun signIn(backend: BackendServer, phone: String = "+447700900123"): Account {
    val app = RuntimeEnvironment.getApplication()
    koin<AuthApi>().login(phone, "").blockingAwait()
    koin<AuthApi>().fetchToken(phone, backend.oneTimePassword(phone), phone,
        app.getString(R.string.aintu_account_type), app.getString(R.string.aintu_default_token_type)).blockingGet()
    return AccountManager.get(app).getAccountsByType(app.getString(R.string.aintu_account_type)).single()
}

/** Work is done on background threads: runs the main looper until a screen is started, and returns its intent. */
fun nextScreen(): Intent {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("no screen started")
}

/**
 * Material's SnackbarManager is one per process, and Robolectric never destroys an earlier test's
 * activities: a snackbar one of them left showing would hold back every later one. Tests that look
 * for a snackbar start without it.
 */
fun forgetSnackbars() = ReflectionHelpers.setStaticField(
    Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null)

/** Idles the main looper while background work runs, until the condition holds. */
fun <T> waitFor(what: () -> T?): T {
    var last: Throwable? = null
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        runCatching(what).onFailure { last = it }.getOrNull()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("timed out", last)
}

/** Runs the main looper until the texts on show satisfy done (or a few seconds pass), and returns them. */
fun waitForTexts(activity: Activity, done: (List<String>) -> Boolean): List<String> {
    var texts = emptyList<String>()
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        texts = texts(activity.window.decorView)
        if (done(texts)) return texts
        Thread.sleep(50)
    }
    return texts
}

private fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
