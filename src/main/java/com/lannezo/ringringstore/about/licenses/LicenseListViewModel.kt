/*
 * Emits navigation requests to a license's detail screen, wrapping each library name in a new
 * Event.
 */
package com.lannezo.ringringstore.about.licenses

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.viewmodel2.BaseViewModel

class LicenseListViewModel : BaseViewModel<Any>() {
    private val _navigateToDetails: MutableLiveData<Event<String>> by MutableLiveData()
    val navigateToDetails: LiveData<Event<String>>
        get() = _navigateToDetails

    /**
     * Assigning value must happen on the main thread.
     */
    fun navigateToDetails(name: String) {
        _navigateToDetails.value = Event(name)
    }
}
