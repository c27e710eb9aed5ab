/*
 * Top-level helpers that set a view's right margin, end drawable, HTML text or Lottie playback,
 * and that load images with Glide. Each image loader shows src directly for a null or blank URL.
 * Otherwise it appends the view's fixed layout size as a size query parameter and lets Glide fetch
 * the image into the view. JvmName exposes these helpers to Java as static methods on ViewUtilsKt.
 */
@file:JvmName("ViewUtilsKt")

package com.lannezo.ringringstore.view

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.bumptech.glide.Glide
import com.lannezo.ringringstore.extensions.emptyString
import com.airbnb.lottie.LottieAnimationView

fun setRightMargin(view: View, value: Float, default: Float) {
    // Values of zero or less fall back to default. For example, value 0 with default 16.4 gives a
    // 16 px margin after rounding. The cast throws if the view's layout params are not
    // MarginLayoutParams.
    val rightMargin = if (value > 0) value else default
    val params = view.layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(params.leftMargin, params.topMargin, Math.round(rightMargin), params.bottomMargin)
    view.layoutParams = params
}

/**
 * Uses relative drawables, so end is the right side in LTR and the left side in RTL. Resource 0
 * removes the end drawable. Start, top and bottom are kept. All are drawn at their intrinsic size.
 */
fun setEndDrawableRes(textView: TextView, endDrawableRes: Int) {
    // The array order is start, top, end, bottom, so index 2 is the one replaced.
    val drawables = TextViewCompat.getCompoundDrawablesRelative(textView)
    val endDrawable = if (endDrawableRes == 0) null else ContextCompat.getDrawable(textView.context, endDrawableRes);
    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView, drawables[0], drawables[1], endDrawable, drawables[3])
}

fun setHtmlText(textView: TextView, htmlString: String?) {
    // Null becomes String.emptyString(). API 24 and above use the legacy mode flag, and older
    // versions use the one-argument form.
    val s = htmlString ?: String.emptyString()
    textView.text = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY)
        else -> Html.fromHtml(s)
    }
}

fun setLottieRunning(view: LottieAnimationView, running: Boolean) {
    // The view is made visible and enabled before playAnimation(), and cancelAnimation() runs before the view is hidden.
    // INVISIBLE keeps its layout space.
    if (running) {
        view.isEnabled = true
        view.visibility = View.VISIBLE
        view.playAnimation()
    } else {
        view.cancelAnimation()
        view.visibility = View.INVISIBLE
        view.isEnabled = false
    }
}

fun loadImage(view: ImageView, imageUrl: String?, src: Drawable) {
    if (imageUrl.isNullOrBlank()) {
        view.setImageDrawable(src)
    } else {
        // MATCH_PARENT and WRAP_CONTENT are negative, so only fixed sizes add a size parameter.
        val url = appendSizeParam(imageUrl, view.layoutParams.width, view.layoutParams.height)
        // src is shown both while loading and on failure. centerInside scales the image down to
        // fit without cropping.
        Glide.with(view)
                .load(url)
                .placeholder(src)
                .error(src)
                .centerInside()
                .into(view)
    }
}

fun loadImageWithPlaceholder(view: ImageView, imageUrl: String?, src: Drawable, placeholder: Drawable) {
    if (imageUrl.isNullOrBlank()) {
        view.setImageDrawable(src)
    } else {
        val url = appendSizeParam(imageUrl, view.layoutParams.width, view.layoutParams.height)
        // Unlike loadImage, a failed load shows placeholder rather than src.
        Glide.with(view)
                .load(url)
                .placeholder(src)
                .error(placeholder)
                .centerInside()
                .into(view)
    }
}

fun loadImageWithPlaceholderAndGrayscale(view: ImageView, imageUrl: String?, src: Drawable, placeholder: Drawable, grayscale: Boolean) {
    if (imageUrl.isNullOrBlank()) {
        view.setImageDrawable(src)
    } else {
        val url = appendSizeParam(imageUrl, view.layoutParams.width, view.layoutParams.height)
        Glide.with(view)
                .load(url)
                .placeholder(src)
                .error(placeholder)
                .centerInside()
                .into(view)
    }
    // The filter is applied whichever branch ran above. Saturation 0 renders the image in gray,
    // and false clears any filter left by an earlier call.
    if (grayscale) {
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        val filter = ColorMatrixColorFilter(matrix)
        view.colorFilter = filter
    } else {
        view.clearColorFilter()
    }
}

private fun appendSizeParam(imageUrl: String, width: Int, height: Int): String {
    var url = imageUrl
    if (width > 0 && height > 0) {
        // Adds ?size= or &size= depending on whether a query already exists. With 120×80, img.png
        // becomes img.png?size=120x80 and img.png?v=2 becomes img.png?v=2&size=120x80.
        url = StringBuilder(url).append(if (url.contains('?')) "&size=" else "?size=").append(width).append('x').append(height).toString()
    }
    return url
}
