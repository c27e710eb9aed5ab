package com.lannezo.ringringstore

import com.lannezo.ringringstore.preferences.PrefsAccess
import com.lannezo.ringringstore.preferences.UserPrefs

class StorageClearer(private val userStorage: UserPrefs, private val deviceStorage: PrefsAccess) {

    /**
     * Clears stored application settings. Defaults to only user storage
     * @param userStorage Whether to clear the user storage.
     * @param deviceStorage Whether to clear the device storage.
     */
    fun clearStorage(userStorage: Boolean = true, deviceStorage: Boolean = false) {
        // With both flags false, nothing is cleared.
        if (userStorage) {
            // The qualified this is needed because the Boolean parameters shadow the properties of
            // the same name.
            this@StorageClearer.userStorage.clear()
        }
        if (deviceStorage) {
            this@StorageClearer.deviceStorage.clear()
        }
    }
}
