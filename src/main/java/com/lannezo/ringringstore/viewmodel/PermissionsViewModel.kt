/*
 * Drives a permission prompt: a map of permission states is filtered to the entries not granted,
 * and that map feeds lazily built LiveData mappings that produce view data and then the image,
 * title, description and button text. When every entry is granted, doneEvent fires instead.
 * performAction reads the current view data and either emits the pending permission names for the
 * UI to request or emits an event to open settings. Results return through
 * onPermissionsRequestResult, which repeats the cycle.
 */
package com.lannezo.ringringstore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.permission.PermissionState
import com.lannezo.ringringstore.permission.PermissionViewData
import com.lannezo.ringringstore.permission.PermissionViewDataFactory

open class PermissionsViewModel(
    private val permissionViewDataResolver: PermissionViewDataFactory,
    parameters: Parameters
) : ResultViewModel() {

    val permissions: Array<String> = parameters.permissions

    data class Parameters(
        val permissions: Array<String>
    ) {
        /**
         * Overridden because the generated data-class equality compares arrays by reference;
         * contentEquals compares them element by element, and hashCode matches it.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Parameters

            if (!permissions.contentEquals(other.permissions)) return false

            return true
        }

        override fun hashCode(): Int {
            return permissions.contentHashCode()
        }
    }

    private val _permissionsToRequest by lazy {
        MutableLiveData<Map<String, PermissionState>>()
    }

    private val _permissionViewData: LiveData<PermissionViewData> by lazy {
        Transformations.map(_permissionsToRequest) {
            permissionViewDataResolver.createViewData(it)
        }
    }

    override val actionImageResource: LiveData<Int> by lazy {
        Transformations.map(_permissionViewData) {
            it.imgResource
        }
    }

    override val actionTitle: LiveData<CharSequence> by lazy {
        Transformations.map(_permissionViewData) {
            it.title
        }
    }

    override val actionDescription: LiveData<CharSequence> by lazy {
        Transformations.map(_permissionViewData) {
            it.description
        }
    }

    override val buttonText: LiveData<CharSequence> by lazy {
        Transformations.map(_permissionViewData) {
            it.buttonText
        }
    }

    private val _requestPermissionEvent by lazy {
        MutableLiveData<Event<Array<String>>>()
    }

    val requestPermissionEvent: LiveData<Event<Array<String>>>
        get() = _requestPermissionEvent

    private val _goToSettingsEvent by lazy {
        MutableLiveData<Event<Unit>>()
    }

    val goToSettingsEvent: LiveData<Event<Unit>>
        get() = _goToSettingsEvent

    open fun onPermissionsRequestResult(permissionsRequestResult: Map<String, PermissionState>) {
        handlePermissionCheckResult(permissionsRequestResult)
    }

    fun handlePermissionCheckResult(permissionCheckResult: Map<String, PermissionState>) {
        // For example, {CAMERA: Granted, RECORD_AUDIO: Denied} leaves {RECORD_AUDIO: Denied},
        // which is then shown.
        val unGranted = permissionCheckResult.filter {
            it.value != PermissionState.Granted
        }
        if (unGranted.isNotEmpty()) {
            _permissionsToRequest.value = unGranted
        } else {
            doneEvent.value = Event(Unit)
        }
    }

    override fun performAction() {
        // A Transformations.map result only updates while observed, so this returns early unless
        // the UI observes a mapped property.
        val action = _permissionViewData.value ?: return

        if (action.action == PermissionViewData.Action.CheckPermission) {
            // Falls back to an empty array when no map has been posted yet.
            val permissionsList = _permissionsToRequest.value?.keys?.toTypedArray<String>() ?: arrayOf()
            _requestPermissionEvent.value = Event(permissionsList)
        } else {
            _goToSettingsEvent.value = Event(Unit)
        }

    }
}
