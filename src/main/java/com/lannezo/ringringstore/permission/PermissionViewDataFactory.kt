/*
 * Builds the picture, texts and button action shown for a set of permissions that were not
 * granted. The action comes from the map's states and the resources from its keys. Image, title,
 * description and button text all pick their resource with the same precedence: location and
 * microphone together, then location, then microphone, then camera.
 */
package com.lannezo.ringringstore.permission

import android.Manifest
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.extensions.emptyString

class PermissionViewDataFactory(private val resourceProvider: ResourceProvider) {
    /**
     * An empty map gives GoToSettings, the combined image, an empty title and description, and the
     * settings button text.
     */
    fun createViewData(deniedPermissions: Map<String, PermissionState>): PermissionViewData {
        val permissions = deniedPermissions.keys
        val action = resolveAction(deniedPermissions.values)
        return PermissionViewData(
            getImageResource(permissions),
            getTitle(permissions),
            getDescription(permissions),
            getButtonText(permissions, action),
            action
        )
    }

    private fun getImageResource(permissions: Collection<String>): Int {
        return when {
            // With {CAMERA, RECORD_AUDIO} the microphone branch wins, so the camera image appears
            // only when neither location nor microphone is present; unmatched names fall back to
            // the combined image.
            permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) && permissions.contains(Manifest.permission.RECORD_AUDIO) -> R.drawable.l_15_xxx_illu_both_popup
            permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) -> R.drawable.l_15_xxx_illu_location
            permissions.contains(Manifest.permission.RECORD_AUDIO) -> R.drawable.l_15_xxx_illu_mic
            permissions.contains(Manifest.permission.CAMERA) -> R.drawable.l_15_xxx_illu_cam_popup
            else -> R.drawable.l_15_xxx_illu_both_popup
        }
    }

    private fun getTitle(permissions: Collection<String>): CharSequence {
        return when {
            // Unmatched permission names give an empty title, unlike the image, which falls back
            // to the combined one.
            permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) && permissions.contains(Manifest.permission.RECORD_AUDIO) -> resourceProvider.getString(R.string.permission_microphone_location_title)
            permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) -> resourceProvider.getString(R.string.permission_location_title)
            permissions.contains(Manifest.permission.RECORD_AUDIO) -> resourceProvider.getString(R.string.permission_microphone_title)
            permissions.contains(Manifest.permission.CAMERA) -> resourceProvider.getString(R.string.permission_camera_title)
            else -> String.emptyString()
        }
    }

    private fun getDescription(permissions: Collection<String>): CharSequence {
        return when {
            permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) && permissions.contains(Manifest.permission.RECORD_AUDIO) -> resourceProvider.getString(R.string.permission_microphone_location_description)
            permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) -> resourceProvider.getString(R.string.permission_location_description)
            permissions.contains(Manifest.permission.RECORD_AUDIO) -> resourceProvider.getString(R.string.permission_microphone_description)
            permissions.contains(Manifest.permission.CAMERA) -> resourceProvider.getString(R.string.permission_camera_description)
            else -> String.emptyString()
        }
    }

    private fun getButtonText(permissions: Collection<String>, action: PermissionViewData.Action): CharSequence {
        // For GoToSettings the same settings text is used whatever permissions are present.
        return if (action == PermissionViewData.Action.GoToSettings) resourceProvider.getString(R.string.permission_go_to_settings) else {
            when {
                permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) && permissions.contains(Manifest.permission.RECORD_AUDIO) -> resourceProvider.getString(R.string.permission_microphone_location_button_text)
                permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) -> resourceProvider.getString(R.string.permission_location_button_text)
                permissions.contains(Manifest.permission.RECORD_AUDIO) -> resourceProvider.getString(R.string.permission_microphone_button_text)
                permissions.contains(Manifest.permission.CAMERA) -> resourceProvider.getString(R.string.permission_camera_button_text)
                else -> String.emptyString()
            }
        }
    }

    private fun resolveAction(states: Collection<PermissionState>): PermissionViewData.Action {
        // {CAMERA: PermanentlyDenied, RECORD_AUDIO: Denied} gives CheckPermission, because one
        // Denied entry is enough; if every entry is PermanentlyDenied or Granted the result is
        // GoToSettings.
        return if (states.any { it == PermissionState.Denied }) PermissionViewData.Action.CheckPermission else PermissionViewData.Action.GoToSettings
    }
}
