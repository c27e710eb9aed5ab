/*
 * Builds a StorageClearer from both preference stores: the UserPrefs that UserPrefsProvider
 * supplies and the PrefsAccess that DeviceStorageProvider supplies.
 */
package com.lannezo.ringringstore.location

import com.lannezo.ringringstore.StorageClearer
import com.lannezo.ringringstore.preferences.PrefsAccess
import com.lannezo.ringringstore.preferences.UserPrefs
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class StorageClearerProvider (private  val scope: ModuleDefinition): (ParameterList) -> StorageClearer{
    override fun invoke(it: ParameterList): StorageClearer {
        // The providers in this document for these two types throw TypeCastException when
        // SharedPrefsStore yields null, so such a failure surfaces during this lookup.
        var userStorage = scope.get<UserPrefs>()
        var deviceStorage = scope.get<PrefsAccess>()
        return StorageClearer(userStorage, deviceStorage)
    }
}
