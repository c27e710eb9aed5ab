/*
 * Derives runtime-permission states and records in preferences which permissions were already
 * requested. checkPermission combines the system grant check, the rationale flag and that stored
 * flag; handleRequestResult stores the flag before re-checking.
 */
package com.lannezo.ringringstore.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.lannezo.ringringstore.preferences.PrefsAccess

class PermissionManager(private val context: Context, private val deviceStorage: PrefsAccess) {
    fun checkPermission(activity: Activity, permission: String) = when {
        hasPermission(permission) -> PermissionState.Granted
        // The rationale flag is false both before any request and after further prompts are
        // blocked; the stored asked flag separates these, so only an already asked permission
        // without rationale yields PermanentlyDenied.
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission).not() && isFirstInquiryForPermission(permission) -> PermissionState.PermanentlyDenied
        else -> PermissionState.Denied
    }

    fun checkPermissions(activity: Activity, vararg permissions: String) = permissions.associateWith {  checkPermission(activity, it) }

    fun hasPermissions(vararg permissions: String): Boolean = permissions.all { hasPermission(it) }

    fun handleRequestResult(activity: Activity, permissionsRequestResult: Map<String, Boolean>): Map<String, PermissionState> {
        // The Boolean results are not read; each key's state is re-derived from the system.
        val permissions = permissionsRequestResult.keys.toTypedArray()
        permissions.forEach {
            permissionAsked(it)
        }
        return checkPermissions(activity, *permissions)
    }

    fun openAppSettings(activity: Activity) {
        val appSettingsIntent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
        appSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT)
        activity.startActivityForResult(appSettingsIntent, 2000)
    }

    /**
     * Key is the permission name with a fixed prefix, so each permission gets its own flag.
     */
    private fun permissionAsked(permission: String) = deviceStorage.editForResult { putBoolean(askedPermissionPrefKey(permission), true) }

    // True once the permission has been requested before
    private fun isFirstInquiryForPermission(permission: String) = deviceStorage.getBoolean(askedPermissionPrefKey(permission), false)

    private fun hasPermission(permission: String) = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    private fun askedPermissionPrefKey(permission: String) = "PERM_ASKEDFOR_$permission"
}
