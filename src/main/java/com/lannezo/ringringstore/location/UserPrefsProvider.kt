/*
 * Supplies UserPrefs as the user prefs that SharedPrefsStore returns for the scope's Context,
 * built the same way DeviceStorageProvider builds the device prefs.
 */
package com.lannezo.ringringstore.location

import android.content.Context
import com.lannezo.ringringstore.preferences.SharedPrefsStore
import com.lannezo.ringringstore.preferences.UserPrefs
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class UserPrefsProvider(private val scope: ModuleDefinition) : (ParameterList) -> UserPrefs {

    override fun invoke(it: ParameterList): UserPrefs {
        val context: Context = scope.get()
        // A null from getUserPrefs becomes a TypeCastException here, while a non-null value of
        // another type throws ClassCastException from the cast itself.
        return SharedPrefsStore.getUserPrefs(context) as UserPrefs?
            ?: throw kotlin.TypeCastException("null cannot be cast to non-null type com.lannezo.ringringstore.storage.IUserStorage")
    }
}
