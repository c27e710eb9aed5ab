/*
 * Describes the device to callers with two values, each built once on first read and then reused.
 * One is a user agent assembled from the app's label and package, a fixed version string and Build
 * fields. The other is an identifier kept in preferences so that it stays the same across
 * launches.
 */
package com.lannezo.ringringstore.device

import android.app.Application
import android.os.Build
import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.model.UserAgent
import com.lannezo.ringringstore.preferences.PrefsAccess
import java.util.UUID

class DeviceInfoImpl(
    private val application: Application,
    private val deviceStorage: PrefsAccess
) : DeviceInfo {

    companion object {
        private const val DEVICE_ID_KEY = "key_deviceId"
    }

    override val userAgent: UserAgent by lazy { buildUserAgent() }

    override val deviceId: String by lazy { loadOrCreateDeviceId() }

    private fun buildUserAgent(): UserAgent {
        val appName = application.packageManager.getApplicationLabel(
            application.applicationInfo
        )?.toString() ?: "unknown"
        val deviceManufacturer = Build.MANUFACTURER
        val deviceName = Build.MODEL
        val operationSystem = "Android ${Build.VERSION.RELEASE}"
        val apiLevel = "API ${Build.VERSION.SDK_INT}"
        val appVersion = "1.1.4.49"
        val appPackage = application.packageName
        return UserAgent(
            appName,
            appVersion,
            deviceManufacturer,
            deviceName,
            operationSystem,
            apiLevel,
            appPackage
        )
    }

    private fun loadOrCreateDeviceId(): String {
        val stored = deviceStorage.getString(DEVICE_ID_KEY, String.emptyString)
        // An empty stored value counts as absent, so a blank entry is replaced by a new UUID.
        if (stored.isNotEmpty()) {
            return stored
        }

        val created = UUID.randomUUID().toString()
        // Stored before returning so the next process start reads this same ID instead of
        // generating another.
        deviceStorage.edit { putString(DEVICE_ID_KEY, created) }
        return created
    }
}
