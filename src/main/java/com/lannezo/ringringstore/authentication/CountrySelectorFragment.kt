/*
 * Full-screen country picker. newInstance stores the current country in the arguments,
 * SavedStateHolder passes that state to CountrySelectionViewModel, and viewModel.items feeds an
 * AdapterHolder whose item listener is the view model. A selection event writes the country into
 * the activity-scoped UpdateViewModel and closes the dialog, while the search view's back button
 * closes it without a choice. On resume the list scrolls to the selected entry.
 */
package com.lannezo.ringringstore.authentication

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.recyclerview.AdapterHolder
import com.lannezo.ringringstore.base.BaseBindingFragment
import com.lannezo.ringringstore.databinding.CountrySelectorBinding
import com.lannezo.ringringstore.model.CallingCountry
import com.lannezo.ringringstore.observable.SavedStateHolder
import com.lannezo.ringringstore.utils.SafeLinearLayoutManager
import com.lannezo.ringringstore.viewmodel.CountryItem
import com.lannezo.ringringstore.viewmodel.CountrySelectionViewModel
import com.lannezo.ringringstore.viewmodel.UpdateViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CountrySelectorFragment : BaseBindingFragment() {

    companion object {
        /**
         * The country is wrapped in CountrySelectionViewModel.State and kept in the arguments,
         * which Android restores when the fragment is recreated.
         */
        fun newInstance(selectedCountry: CallingCountry): CountrySelectorFragment {
            return CountrySelectorFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        "state",
                        CountrySelectionViewModel.State(selectedCountry)
                    )
                }
            }
        }
    }

    // The state stored in the fragment arguments is handed to the view model.
    override val viewModel: CountrySelectionViewModel by viewModel(parameters = { parametersOf(SavedStateHolder.from(this)) })

    override val sharedViewModel: UpdateViewModel by sharedViewModel()

    protected val binding by bindingProperty<CountrySelectorBinding>(R.layout.fragment_country_selector)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A DialogFragment style applies only if set before the dialog is built, which is why this
        // runs in onCreate rather than later.
        setStyle(STYLE_NO_TITLE, R.style.Theme_Light)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = binding.recyclerView
        val adapter = setupRecyclerView(recyclerView)

        binding.searchView.setOnBackButtonClickListener { dismiss() }

        // The chosen country goes to the shared view model before dismiss() runs, so it is already
        // stored when dismiss() is called.
        observeEvents(viewModel.selectedCountryEvent) {
            sharedViewModel.setCallingCountry(it)
            dismiss()
        }

        // Each new list from the view model replaces the adapter's items.
        observeLiveData(viewModel.items, adapter::setItems)
    }

    /**
     * items must already hold a list by the time onResume runs, because the !! below throws on
     * null.
     */
    override fun onResume() {
        super.onResume()
        // Scrolls the list to the currently selected country.
        val index = viewModel.items
            .value!!
            .indexOfFirst { it.selected.value == true }

        // No scrolling when no item is selected, or when selected holds null.
        if (index == -1) return

        // Example: if the fourth country is the selected one, index is 3 and position 3 is brought
        // into view.
        binding.recyclerView.scrollToPosition(index)
    }

    /**
     * Returns the adapter so onViewCreated can feed it items; clicks on rows go to the view model
     * as the item listener.
     */
    private fun setupRecyclerView(view: RecyclerView): AdapterHolder<CountryItem> {
        view.layoutManager =
            SafeLinearLayoutManager(
                requireContext()
            )

        val adapter = AdapterHolder<CountryItem>(
            R.layout.country_code_selector_item,
            viewLifecycleOwner
        ).apply {
            setItemListener(viewModel)
        }

        view.adapter = adapter
        // Tells RecyclerView its own size does not change with adapter contents, so item changes
        // skip a full relayout.
        view.setHasFixedSize(true)
        return adapter
    }

}
