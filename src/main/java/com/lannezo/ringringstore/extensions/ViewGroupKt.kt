/*
 * Inflates a layout into this group and returns the group itself, not the child.
 */
package com.lannezo.ringringstore.extensions

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.inflateView(@LayoutRes layoutRes: Int): View = View.inflate(context, layoutRes, this)
