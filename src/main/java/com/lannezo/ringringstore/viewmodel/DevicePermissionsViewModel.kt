/*
 * Ends the permissions step by storing a skip flag in device preferences and then firing the
 * inherited done event.
 */
package com.lannezo.ringringstore.viewmodel

import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.permission.PermissionState
import com.lannezo.ringringstore.permission.PermissionViewDataFactory
import com.lannezo.ringringstore.preferences.PrefsAccess

class DevicePermissionsViewModel(
    private val deviceStorage: PrefsAccess,
    permissionViewDataResolver: PermissionViewDataFactory,
    parameters: PermissionsViewModel.Parameters
) : PermissionsViewModel(permissionViewDataResolver, parameters) {

    /**
     * The result map is not read, so granted and denied permissions alike finish the step.
     */
    override fun onPermissionsRequestResult(permissionsRequestResult: Map<String, PermissionState>) {
        deviceStorage.edit { putBoolean("key_skipPermissionsActivity", true) }
        doneEvent.value = Event(Unit)
    }
}
