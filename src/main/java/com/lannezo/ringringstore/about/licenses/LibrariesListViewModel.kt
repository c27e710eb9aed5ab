/*
 * Turns the repository's license names, read once when the view model is built, into clickable
 * list items. A click is passed on to the parent view model as navigation to that library's
 * details, keyed by its display name.
 */
package com.lannezo.ringringstore.about.licenses

import androidx.lifecycle.LiveData
import com.lannezo.ringringstore.p.entity.Entity
import com.lannezo.ringringstore.extensions.mutableLiveData
import com.lannezo.ringringstore.viewmodel2.BaseViewModel

class LibrariesListViewModel(private val parentViewModel: LicenseListViewModel
,  licenseProvider: LicenseRepository

) : BaseViewModel<Any>() {

    private val _libraries: LiveData<List<LicenseItemViewModel>> by mapLiveData(
        mutableLiveData(licenseProvider.listLicenseNames())
    ) { list->
        list.toLibraryItems()
    }

    val liveDataObservers: LiveData<List<LicenseItemViewModel>>
        get() = _libraries

    override fun onItemClick(item: Entity) {
        super.onItemClick(item)
        // The cast holds for the items this class builds itself, since every row is a
        // `LicenseItemViewModel`.
        val licenseItemViewModel = item as LicenseItemViewModel
        parentViewModel.navigateToDetails(licenseItemViewModel.displayName)
    }

    private fun List<String>.toLibraryItems(): List<LicenseItemViewModel> = map { LicenseItemViewModel(it) }
}
