/*
 * Splash entry point that waits for SplashViewModel to pick the next screen, turns that choice
 * into an Intent, starts it and finishes itself with a slide transition. For the home and
 * permissions screens the Intent comes from those activities' factories. For an auth bundle screen
 * it is the Intent stored in the bundle, plus a "redeliverIntent" extra. That extra is the Intent
 * this activity itself was started with under "intent_arg_redeliver_intent", or else the bundle's
 * nested screen turned into an Intent. createIntent is the matching factory that packs the view
 * model State and that optional Intent.
 */
package com.lannezo.ringringstore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.SimpleSnackbarMessage
import com.lannezo.ringringstore.SnackbarMessage
import com.lannezo.ringringstore.activity.base.BaseActivity
import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.viewmodel.SplashViewModel
import com.lannezo.ringringstore.viewmodel.SplashViewModel.NextScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class SplashActivity : BaseActivity() {
    override val viewModel: SplashViewModel by viewModel {
        parametersOf(restoreState(SplashViewModel.State()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeResource(viewModel.getNextScreenEvent(), ::navigateToNextScreen)
    }

    private fun navigateToNextScreen(nextScreen: NextScreen) {
        // The Intent is built before the try, so errors while reading the auth bundle are not
        // caught here.
        val nextIntent = nextScreen.toIntent()
        try {
            startActivity(nextIntent)
            finish()
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_back)
        } catch (e: SecurityException) {
            Timber.e(e)
            showNotification(SimpleSnackbarMessage(
                    getString(R.string.splash_arp_installation_error),
                    SnackbarMessage.Duration.INDEFINITE,
                    "OK",
                    { finish() },
                    ContextCompat.getColor(this, R.color.dark_green)
            ))
        }
    }

    private fun NextScreen.toIntent(): Intent = when (this) {
        is NextScreen.HomeScreen -> MainActivity.createIntent(this@SplashActivity)
        is NextScreen.PermissionsScreen -> PermissionsActivity.createIntent(this@SplashActivity)
        is NextScreen.AuthBundleScreen -> this.makeRedeliverIntent()
    }

    /**
     * First tries the "intent" entry directly. If that throws, for example because the value is
     * null and the !! fails, it retries through intentFromBundle and adds the same redeliver
     * extra.
     */
    private fun NextScreen.AuthBundleScreen.makeRedeliverIntent(): Intent = (authBundle as Bundle).let { bundle ->
        try {
            bundle.getParcelable<Intent>("intent")!!
                    .apply { putExtra("redeliverIntent", nextScreen.resolveRedeliverIntent()) }
        } catch (e: Exception) {
            Timber.e(e)
            bundle.intentFromBundle()
                    .apply { putExtra("redeliverIntent", nextScreen.resolveRedeliverIntent()) }
        }
    }

    private fun Bundle.intentFromBundle(): Intent {
        // When the key is present but holds null, the keys are logged before the !! throws.
        if (containsKey("intent")) {
            val intent = getParcelable<Intent>("intent")
            if (intent == null) {
                Timber.w("Key exist, getParcelable returns null, keySet: ${keySet()?.joinToString(" ")}, Bundle:$this")
            }
            return intent!!
        } else {

            Timber.w("Key does not exist, keySet: ${keySet().joinToString(" ")}, Bundle:$this")

            // Fall back to the first Intent stored under any key
            keySet().forEach { key ->
                val intent = get(key)
                if (intent is Intent) {
                    return intent
                }
            }

            // This is reached only when no value is an Intent and the key is absent, so the !!
            // throws here.
            return getParcelable("intent")!!
        }
    }

    /**
     * When the activity was launched without a redeliver Intent, the screen is turned into an
     * Intent, which may recurse through toIntent.
     */
    private fun NextScreen.resolveRedeliverIntent(): Intent = this@SplashActivity.intent.getParcelableExtra<Intent>("intent_arg_redeliver_intent")
            ?: toIntent()

    companion object {
        fun createIntent(
                context: Context,
                logout: Boolean = false,
                softLogout: Boolean = false,
                logoutExplanation: String = String.emptyString(),
                intent: Intent? = null
        ) = Intent(context, SplashActivity::class.java).apply {
            // The State holds the logout flags and explanation under "state"; the Intent is added
            // only when one was given.
            putExtra("state", SplashViewModel.State(logout, softLogout, logoutExplanation))
            intent?.let { putExtra("intent_arg_redeliver_intent", intent) }
        }
    }
}
