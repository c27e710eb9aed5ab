/*
 * Loads one library's license text when the view model is created and exposes it, along with the
 * library name as the screen title, from the saved state. The repository call in init either
 * writes the text into state through updateState or, on error, logs it and shows a snackbar that
 * stays until dismissed. The subscription is added to disposables so that it ends with the view
 * model.
 */
package com.lannezo.ringringstore.about.licenses

import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import timber.log.Timber
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.SimpleSnackbarMessage
import com.lannezo.ringringstore.SnackbarMessage
import com.lannezo.ringringstore.extensions.addTo
import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.observable.LiveProperty
import com.lannezo.ringringstore.viewmodel2.BaseViewModel
import kotlinx.android.parcel.Parcelize

class LicenseDetailViewModel(
    licenseProvider: LicenseRepository,
    private val resourceProvider: ResourceProvider,
    state: LicenseDetailViewModel.LicenseDetailState
) : BaseViewModel<LicenseDetailViewModel.LicenseDetailState>(state) {
    /**
     * The title follows libraryName in state, so it is already set before the license finishes
     * loading.
     */
    override val title: MutableLiveData<CharSequence> by selectProperty(LicenseDetailState::libraryName) as MutableLiveData<CharSequence>
    val license: LiveProperty<LicenseDetailState, CharSequence> by selectProperty(LicenseDetailState::libraryLicense)

    init {
        licenseProvider
            .getLibraryLicense(state.libraryName)
            .subscribe(
                ::onLicenseAcquired,
                ::onLicenseAcquiringError
            )
            .addTo(disposables)
    }

    private fun onLicenseAcquired(license: CharSequence) {
        // Replaces only libraryLicense in the current state, so observers of license receive the
        // new text.
        updateState { it.copy(libraryLicense = license) }
    }

    private fun onLicenseAcquiringError(e: Throwable) {
        Timber.e(e)

        showNotification(
            SimpleSnackbarMessage(
                resourceProvider.getString(R.string.license_cannot_obtain, state.libraryName),
                SnackbarMessage.Duration.INDEFINITE
            )
        )
    }

    @Parcelize
    data class LicenseDetailState(
        val libraryName: String,
        val libraryLicense: CharSequence = String.emptyString
    ) : Parcelable
}
