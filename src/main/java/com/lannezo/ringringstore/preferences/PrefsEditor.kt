/*
 * Wraps a SharedPreferences.Editor as a PrefsWriter; puts only stage values until apply saves them
 * in the background or commit saves synchronously and reports success.
 */
package com.lannezo.ringringstore.preferences

import android.content.SharedPreferences

class PrefsEditor(private val editor: SharedPreferences.Editor) : Prefs.PrefsWriter
{
    override fun putBoolean(key: String, value: Boolean)
    {
        editor.putBoolean(key, value)
    }

    override fun putLong(key: String, value: Long)
    {
        editor.putLong(key, value)
    }

    override fun putString(key: String, value: String)
    {
        editor.putString(key, value)
    }

    fun apply()
    {
        editor.apply()
    }

    fun commit(): Boolean
    {
        return editor.commit()
    }
}
