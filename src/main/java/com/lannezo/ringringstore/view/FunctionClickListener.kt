/*
 * Adapts a Kotlin function to View.OnClickListener, passing the clicked view straight to it.
 */
package com.lannezo.ringringstore.view

import android.view.View

class FunctionClickListener(private val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        action(view)
    }
}
