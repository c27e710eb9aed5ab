/*
 * Describes a snackbar to show: its text, display length and an optional labelled, colored action.
 */
package com.lannezo.ringringstore

import androidx.annotation.ColorInt

interface SnackbarMessage {
    val message: CharSequence
    val duration: Duration
    val actionLabel: CharSequence
    val action: (() -> Unit)?
    @get:ColorInt val actionTextColor: Int

    enum class Duration {
        INDEFINITE,
        LONG,
        SHORT
    }
}
