/*
 * Builds the license list screen in code, with no layout file: a padded RecyclerView whose adapter
 * shows one row per item from `LibrariesListViewModel`. That view model is also the adapter's
 * click listener and forwards clicks to the `LicenseListViewModel` it shares with the hosting
 * activity. The adapter is created in `onCreateView` and filled in `onViewCreated`, so the
 * observer must not run before the view exists.
 */
package com.lannezo.ringringstore.about.licenses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.adapter.AdapterHolder
import com.lannezo.ringringstore.extensions.dpToPx
import com.lannezo.ringringstore.base.BaseDialogFragment
import com.lannezo.ringringstore.utils.SafeLinearLayoutManager
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LibrariesListFragment: BaseDialogFragment() {
    override val sharedViewModel: LicenseListViewModel by sharedViewModel()

    /**
     * The shared view model is handed in as a constructor parameter, so the list view model can
     * trigger navigation without a reference to the activity.
     */
    override val viewModel: LibrariesListViewModel by viewModel { parametersOf(sharedViewModel) }

    private lateinit var adapter: AdapterHolder<LicenseItemViewModel>

    companion object {
        fun create(): LibrariesListFragment {
            return LibrariesListFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View? {

        val recyclerView = createRecyclerView()
        adapter = setupRecyclerView(recyclerView)

        // Resets the shared title to the activity title each time the list view is made, for
        // example on returning from details, which had put the library's title there.
        sharedViewModel.title.value = requireActivity().title

        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeLiveData(this, viewModel.liveDataObservers) { adapter.setItems(it) }
    }

    private fun createRecyclerView(): RecyclerView {
        return RecyclerView(requireActivity()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Only the top padding changes, to 5 dp. With `clipToPadding` off, rows scroll through
            // that gap instead of being cut at it.
            setPadding(paddingLeft, context!!.dpToPx(5), paddingRight, paddingBottom)
            clipToPadding = false
        }
    }

    private fun setupRecyclerView(recyclerView: RecyclerView): AdapterHolder<LicenseItemViewModel> {
        with(recyclerView) {
            layoutManager = SafeLinearLayoutManager(this@LibrariesListFragment.context!!)
            val adapter = AdapterHolder<LicenseItemViewModel>(R.layout.about_licenses_list_item,
                viewLifecycleOwner,
                false
            )
            adapter.setListener(viewModel)
            this.adapter = adapter
            // The list always fills its parent, so item changes never need to resize the view.
            setHasFixedSize(true)
            return adapter
        }
    }
}
