/*
 * Bundles the title, description and drawable resource that one help dialog shows.
 */
package com.lannezo.ringringstore.helpdialog

import androidx.annotation.DrawableRes

data class HelpDialogContent(val title: String,
                             val description: String,
                             @DrawableRes val imageResourceId: Int)
