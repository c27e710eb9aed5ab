/*
 * Key-value settings contract: typed reads fall back to a default (false, empty string, zero) when
 * a key is absent, and writes go through a PrefsWriter inside an edit block.
 */
package com.lannezo.ringringstore.preferences

import com.lannezo.ringringstore.extensions.emptyString

interface Prefs
{
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean
    fun getString(key: String, defaultValue: String = String.emptyString()): String
    fun getLong(key: String, defaultValue: Long = 0): Long
    fun edit(block: PrefsWriter.() -> Unit)
    fun editForResult(block: PrefsWriter.() -> Unit): Boolean
    fun clear()

    interface PrefsWriter
    {
        fun putLong(key: String, value: Long)
        fun putString(key: String, value: String)
        fun putBoolean(key: String, value: Boolean)
    }
}
