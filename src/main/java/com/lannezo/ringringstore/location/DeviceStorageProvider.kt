/*
 * Supplies PrefsAccess as the device prefs that SharedPrefsStore returns for the Context in the
 * Koin scope.
 */
package com.lannezo.ringringstore.location

import android.content.Context
import com.lannezo.ringringstore.preferences.PrefsAccess
import com.lannezo.ringringstore.preferences.SharedPrefsStore
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class DeviceStorageProvider(private val scope: ModuleDefinition) : (ParameterList) -> PrefsAccess {

    override fun invoke(it: ParameterList): PrefsAccess {
        val context: Context = scope.get()
        // The nullable cast turns a null result into a TypeCastException instead of returning
        // null, while a non-null result of another type fails the cast with ClassCastException.
        return SharedPrefsStore.getDevicePrefs(context) as PrefsAccess?
            ?: throw kotlin.TypeCastException("null cannot be cast to non-null type com.lannezo.ringringstore.storage.IDeviceStorage")
    }
}
