/*
 * Parses HTML to a Spanned, with the legacy-mode flag from API 24 and the deprecated overload
 * before that.
 */
package com.lannezo.ringringstore.extensions

import android.os.Build
import android.text.Html
import android.text.Spanned

@Suppress("DEPRECATION")
fun fromHtml(source: String): Spanned =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
    else Html.fromHtml(source)
