/*
 * Gathers the results of an account or update flow and hands them to observers as one-shot Event
 * values through LiveData. The authentication bundle, calling country and phone number are posted
 * as they arrive. Update dialog status comes from an UpdateDialogLiveData built on the same
 * UpdateHelper that getUpdateHelper returns. A positive answer to the update dialog posts an event
 * asking the screen to show the update screen.
 */
package com.lannezo.ringringstore.viewmodel

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.StorageClearer
import com.lannezo.ringringstore.authenticator.AuthenticationBundle
import com.lannezo.ringringstore.model.CallingCountry
import com.lannezo.ringringstore.model.PhoneNumber
import com.lannezo.ringringstore.update.UpdateDialog
import com.lannezo.ringringstore.update.UpdateHelper
import com.lannezo.ringringstore.update.UpdateDialogLiveData
import com.lannezo.ringringstore.viewmodel2.BaseViewModel
import kotlinx.android.parcel.Parcelize

class UpdateViewModel(
    private val updateHelper: UpdateHelper,
    private val dataCleaner: StorageClearer,
    initialState: State
) : BaseViewModel<UpdateViewModel.State>(initialState) {

    private val authBundleEvent = MutableLiveData<Event<AuthenticationBundle>>()
    private val callingCountryEvent = MutableLiveData<Event<CallingCountry>>()
    private val phoneNumberEvent = MutableLiveData<Event<PhoneNumber>>()
    private val updateStatus: LiveData<UpdateDialog> = UpdateDialogLiveData(updateHelper)
    private val _showUpdateScreenEvent by lazy { MutableLiveData<Event<Unit>>() }

    fun getUpdateHelper(): UpdateHelper = updateHelper
    fun getAuthBundleEvent(): LiveData<Event<AuthenticationBundle>> = authBundleEvent
    fun getUpdateStatus(): LiveData<UpdateDialog> = updateStatus
    fun getShowUpdateScreenEvent(): LiveData<Event<Unit>> = _showUpdateScreenEvent
    fun getCallingCountryEvent() = callingCountryEvent
    fun getPhoneNumberEvent(): LiveData<Event<PhoneNumber>> = phoneNumberEvent

    /**
     * Storage is cleared before the bundle is posted, and only when a login was already set and
     * differs: login "a" with accountName "b" clears it, and a blank login never does.
     */
    fun updateState(bundle: AuthenticationBundle) {
        if (state.login.isNotBlank() && bundle.accountName != state.login) {
            dataCleaner.clearStorage(true)
        }
        authBundleEvent.postValue(Event(bundle))
    }

    fun setCallingCountry(callingCountry: CallingCountry) {
        callingCountryEvent.postValue(Event(callingCountry))
    }

    fun setPhoneNumber(phoneNumber: PhoneNumber) {
        phoneNumberEvent.postValue(Event(phoneNumber))
    }

    /**
     * Only POSITIVE posts an event; every other dialog result is ignored.
     */
    override fun onAction(action: UpdateDialog.DialogResult) {
        when (action) {
            UpdateDialog.DialogResult.POSITIVE -> {
                _showUpdateScreenEvent.postValue(Event(Unit))
            }
            else -> {}

        }
    }

    /**
     * Parcelize generates the Parcelable code, so this state can be written into a Bundle.
     */
    @Parcelize
    data class State(val authType: String,
                     val accountType: String,
                     val createNewAccount: Boolean,
                     val accountName: String,
                     val login: String,
                     val explanation: String) : Parcelable

}
