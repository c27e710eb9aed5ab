/*
 * Adapts a Kotlin lambda to Toolbar.OnMenuItemClickListener; each menu click is forwarded, and the
 * lambda's Boolean is returned as the handled result.
 */
package com.lannezo.ringringstore.activity

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

private class MenuItemHandler(private val listener: (MenuItem) -> Boolean) :
    Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return listener(item)
    }
}
