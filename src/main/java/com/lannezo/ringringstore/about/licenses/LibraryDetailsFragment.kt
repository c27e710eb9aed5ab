/*
 * Shows one library's license details. `newInstance` stores the library name in a parcelable state
 * under the key "state", the detail view model receives a state resolved for this fragment, and
 * its title is copied into the title shared with the activity, so the toolbar names the library.
 */
package com.lannezo.ringringstore.about.licenses

import android.os.Bundle
import com.lannezo.ringringstore.base.BaseDialogFragment
import com.lannezo.ringringstore.databinding.LicenseDetailBinding
import com.lannezo.ringringstore.observable.SavedStateHolder
import com.lannezo.ringringstore.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LibraryDetailsFragment : BaseDialogFragment(){

    override val sharedViewModel: LicenseListViewModel by sharedViewModel()
    override val viewModel: LicenseDetailViewModel by viewModel {
        parametersOf( SavedStateHolder.SavedStateHelper.resolveStateDefault(this))
    }

    private val binding by bindingProperty<LicenseDetailBinding>(R.layout.fragment_library_details)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forwards the details title to the shared title, so the activity shows the selected
        // library. Observed under the fragment itself: in onCreate there is no view lifecycle yet.
        observeLiveData(this, viewModel.title) {
            sharedViewModel.title.value = it
        }
    }

    companion object {
        /**
         * Each call makes a new fragment. The name travels in its arguments, which Android keeps
         * when the fragment is recreated.
         */
        fun newInstance(libraryName: String): LibraryDetailsFragment {
            return LibraryDetailsFragment().apply {
                arguments = Bundle().apply {
                    this.putParcelable("state", LicenseDetailViewModel.LicenseDetailState(libraryName))
                }
            }
        }
    }
}
