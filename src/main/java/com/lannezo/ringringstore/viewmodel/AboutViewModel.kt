package com.lannezo.ringringstore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.viewmodel2.BaseViewModel
import org.threeten.bp.LocalDate

class AboutViewModel(resourceProvider: ResourceProvider) : BaseViewModel<Any>() {

    val version: String = resourceProvider.getString(R.string.about_version, "1.1.4.49")
    val copyright: String = resourceProvider.getString(R.string.about_copyright, LocalDate.now().year)

    private val openLinkEventMutable = MutableLiveData<Event<String>>()
    private val launchedEventMutable = MutableLiveData<Event<Unit>>()

    val openLinkEvent: MutableLiveData<Event<String>> get() = openLinkEventMutable
    val launchedEvent: LiveData<Event<Unit>> get() = launchedEventMutable

    /**
     * There is one flag per action, so opening one entry never blocks the other two.
     */
    private var privacyLinkOpened = false
    private var tosLinkOpened = false
    private var licensesOpened = false

    fun openPrivacyPolicy() {
        // Each link is opened at most once until onResume() clears its flag, so repeated taps send no
        // further events.
        if (privacyLinkOpened) return

        openLinkEventMutable.value = Event("https://assets.store.example/legal/privacy.html")
        // The flag is set only after the event is posted, and setting value means this must run on
        // the main thread.
        privacyLinkOpened = true
    }

    fun openTermsOfService() {
        if (tosLinkOpened) return

        openLinkEventMutable.value = Event("https://assets.store.example/legal/tos.html")
        tosLinkOpened = true
    }

    fun openLicenses() {
        if (licensesOpened) return

        // The licenses entry carries no link; a Unit event only tells the view to show the
        // licenses itself.
        launchedEventMutable.value = Event(Unit)
        licensesOpened = true
    }

    // Lets the one-shot actions fire again
    override fun onResume() {
        // The base onResume runs before the flags are cleared.
        super.onResume()
        privacyLinkOpened = false
        tosLinkOpened = false
        licensesOpened = false
    }
}
