/*
 * Shows one URL in a WebView inside a screen whose look and transitions depend on a Mode. start
 * and newIntent put the URL and mode into intent extras; parseArgs reads them back and hands them
 * to the Koin-built WebViewModel, which onCreate then asks for the URL to load. The mode picks a
 * close or back navigation icon and the slide animations on entry and on back.
 */
package com.lannezo.ringringstore.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.SchemeWebViewClient
import com.lannezo.ringringstore.activity.base.BaseActivity
import com.lannezo.ringringstore.databinding.WebViewBindingImpl
import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.viewmodel.WebViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class WebActivity : BaseActivity() {

    /**
     * Built lazily on first access, so the intent is read only then; the parsed Parameters become
     * the Koin injection parameters.
     */
    override val viewModel: WebViewModel by viewModel {
        parametersOf(parseArgs(intent))
    }

    override val binding: WebViewBindingImpl by lazy(
        BindingInflater<WebViewBindingImpl>(this, R.layout.activity_web)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar(binding.toolbar.toolbar)
        setupWebView(binding.webView)

        // A blank URL leaves the WebView with nothing loaded.
        if (!viewModel.getUrl().isBlank()) {
            binding.webView.loadUrl(viewModel.getUrl())
        }
    }

    private fun setupToolbar(it: Toolbar) {
        // The icon comes from the mode held by the view model, so the view model is created here
        // if not already.
        it.navigationIcon = releaseBinding()
        it.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun setupWebView(webView: WebView) {
        webView.webViewClient = SchemeWebViewClient()
        webView.settings.run {
            // Together these lay the page out at its viewport width and zoom out to fit the
            // screen.
            loadWithOverviewMode = true
            useWideViewPort = true
        }
        // Keeps scrollbars visible instead of fading them out.
        webView.isScrollbarFadingEnabled = false
    }

    private fun releaseBinding(): Drawable {
        val res = if (viewModel.getIntentParams().mode == Mode.MODAL) {
            R.drawable.c_close_icon_white
        } else {
            R.drawable.c_back_icon
        }
        // The !! throws if the resource cannot be loaded.
        val drawable = ContextCompat.getDrawable(this, res)!!
        // mutate gives this drawable its own state, so the tint below does not change other uses
        // of the same resource.
        val wrappedDrawable = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(this, R.color.dark_grey))
        return wrappedDrawable
    }

    override fun onBackPressed() {
        // super finishes the activity first; overridePendingTransition must follow that finish to
        // replace its exit animation.
        super.onBackPressed()
        if (viewModel.getIntentParams().mode == Mode.MODAL) {
            overridePendingTransition(
                R.anim.slide_in_to_front,
                R.anim.slide_out_to_bottom
            )
        } else {
            overridePendingTransition(R.anim.slide_in_to_front, R.anim.slide_out_to_right)
        }
    }

    private fun parseArgs(intent: Intent): WebViewModel.Parameters {
        return WebViewModel.Parameters(
            intent.getStringExtra(INTENT_ARG_URL) ?: String.emptyString,
            (intent.getSerializableExtra(INTENT_ARG_MODE) as Mode?) ?: defaultMode
        )
    }

    companion object {
        private val defaultMode = Mode.MODAL
        private const val INTENT_ARG_URL = "intent_arg_url"
        private const val INTENT_ARG_MODE = "intent_arg_mode"

        fun start(context: Context, url: String, mode: Mode) {
            val intent = newIntent(context, url, mode)
            context.startActivity(intent)
            // overridePendingTransition exists only on Activity, so other contexts keep the
            // default animation.
            if (context is Activity) {
                if (mode == Mode.MODAL) {
                    context.overridePendingTransition(
                        R.anim.slide_in_from_bottom,
                        R.anim.slide_out_to_back
                    )
                } else {
                    context.overridePendingTransition(
                        R.anim.slide_in_to_front,
                        R.anim.slide_out_to_back
                    )
                }
            }
        }

        fun newIntent(context: Context, url: String, mode: Mode): Intent {
            return Intent(context, WebActivity::class.java).apply {
                putExtra(INTENT_ARG_URL, url)
                // Mode is an enum and so Serializable, which is why parseArgs reads it back with
                // getSerializableExtra.
                putExtra(INTENT_ARG_MODE, mode)
            }
        }
    }

    enum class Mode {
        STANDARD,
        MODAL
    }
}
