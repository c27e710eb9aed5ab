/*
 * Backs both Prefs interfaces with one private SharedPreferences file chosen by the companion
 * factories, so the same object can be passed wherever PrefsAccess or UserPrefs is expected.
 */
package com.lannezo.ringringstore.preferences

import android.annotation.SuppressLint
import android.content.Context

class SharedPrefsStore private constructor(context: Context, name: String) : PrefsAccess, UserPrefs
{
    private val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean
    {
        return prefs.getBoolean(key, defaultValue)
    }

    override fun getLong(key: String, defaultValue: Long): Long
    {
        return prefs.getLong(key, defaultValue)
    }

    override fun getString(key: String, defaultValue: String): String
    {
        return prefs.getString(key, defaultValue)
    }

    // All puts in the block go to one editor and are saved with apply, so this returns before the
    // write reaches disk.
    @SuppressLint("CommitPrefEdits")
    override fun edit(block: Prefs.PrefsWriter.() -> Unit)
    {
        val e = prefs.edit()
        PrefsEditor(e).apply {
            block()
            apply()
        }
    }

    // Same as edit but saves with commit, blocking until written and returning whether it
    // succeeded.
    @SuppressLint("CommitPrefEdits")
    override fun editForResult(block: Prefs.PrefsWriter.() -> Unit): Boolean
    {
        val e = prefs.edit()
        PrefsEditor(e).apply {
            block()
            return commit()
        }
    }

    override fun clear()
    {
        prefs
            .edit()
            .clear()
            .apply()
    }

    // Each factory call builds a new wrapper, but Android hands back the same cached
    // SharedPreferences for a given file name.
    companion object
    {
        fun getDevicePrefs(context: Context): SharedPrefsStore
        {
            return SharedPrefsStore(context, "com.lannezo.ringringstore.preferences.device")
        }

        fun getUserPrefs(context: Context): SharedPrefsStore
        {
            return SharedPrefsStore(context, "com.lannezo.ringringstore.preferences.user")
        }
    }

}
