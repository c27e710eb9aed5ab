/*
 * Routes every URL the WebView is asked to open by its scheme. http, tel and mailto become view,
 * dial and send-to intents for other apps, and any other scheme is loaded in the same WebView
 * through loadUrl. Both callbacks return true, so the WebView's default handling is always
 * skipped.
 */
package com.lannezo.ringringstore

import android.annotation.TargetApi
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class SchemeWebViewClient : WebViewClient() {

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        routeUrl(view, request?.url)
        return true
    }

    @Suppress("OverridingDeprecatedMember")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        routeUrl(view, Uri.parse(url))
        return true
    }

    private fun routeUrl(view: WebView?, uri: Uri?) {
        val scheme = uri?.scheme
        when (scheme) {
            "http" -> {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                view?.context?.startActivity(intent)
                return
            }
            "tel" -> {
                val intent = Intent(Intent.ACTION_DIAL, uri)
                view?.context?.startActivity(intent)
                return
            }
            "mailto" -> {
                val intent = Intent(Intent.ACTION_SENDTO, uri)
                view?.context?.startActivity(intent)
                return
            }
        }
        // Scheme matching is exact, so an https URL lands here and stays inside the WebView.
        view?.loadUrl(uri?.toString())
    }
}
