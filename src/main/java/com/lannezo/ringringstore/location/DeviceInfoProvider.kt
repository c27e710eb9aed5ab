/*
 * Builds DeviceInfoImpl from the Application and from the PrefsAccess that DeviceStorageProvider
 * supplies as device prefs.
 */
package com.lannezo.ringringstore.location

import android.app.Application
import com.lannezo.ringringstore.device.DeviceInfo
import com.lannezo.ringringstore.device.DeviceInfoImpl
import com.lannezo.ringringstore.preferences.PrefsAccess
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class DeviceInfoProvider(private val scope: ModuleDefinition) : (ParameterList) -> DeviceInfo {

    override fun invoke(it: ParameterList): DeviceInfo {
        // Application is resolved as its own type, separate from the Context lookups the other
        // providers make, so it needs its own definition.
        val app = scope.get<Application>()
        val deviceStorage = scope.get<PrefsAccess>()
        return DeviceInfoImpl(app, deviceStorage)
    }
}
