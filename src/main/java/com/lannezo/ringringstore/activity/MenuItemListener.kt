/*
 * Wraps a lambda as a Toolbar.OnMenuItemClickListener, passing each clicked item to it and
 * returning its Boolean as whether the click was consumed.
 */
package com.lannezo.ringringstore.activity

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

private class MenuItemListener(private val listener: (MenuItem) -> Boolean) :
    Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return listener(item)
    }
}
