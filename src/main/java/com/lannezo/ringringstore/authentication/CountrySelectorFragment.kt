package com.lannezo.ringringstore.authentication

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.adapter.AdapterHolder
import com.lannezo.ringringstore.base.BaseBindingFragment
import com.lannezo.ringringstore.databinding.FragmentCountrySelectorBinding
import com.lannezo.ringringstore.model.CallingCountry
import com.lannezo.ringringstore.state.fragment.initialState
import com.lannezo.ringringstore.utils.SafeLinearLayoutManager
import com.lannezo.ringringstore.viewmodel.AuthenticatorViewModel
import com.lannezo.ringringstore.viewmodel.CountryItem
import com.lannezo.ringringstore.viewmodel.CountrySelectorViewModel
import com.lannezo.ringringstore.viewmodel.CountrySelectorViewModel.CountrySelectionState
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CountrySelectorFragment : BaseBindingFragment() {

    companion object {
        fun newInstance(selectedCountry: CallingCountry): CountrySelectorFragment {
            return CountrySelectorFragment().apply {
                // The state travels in the arguments rather than a constructor parameter, so it
                // survives the system recreating the fragment.
                arguments = Bundle().apply {
                    putParcelable(
                        "state",
                        CountrySelectionState(selectedCountry)
                    )
                }
            }
        }
    }

    // The state stored in the fragment arguments is handed to the view model.
    override val viewModel: CountrySelectorViewModel by viewModel(parameters = { parametersOf(initialState()) })

    override val sharedViewModel: AuthenticatorViewModel by sharedViewModel()

    protected val binding by bindingProperty<FragmentCountrySelectorBinding>(R.layout.fragment_country_selector)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drops the dialog title and applies the light theme.
        setStyle(STYLE_NO_TITLE, R.style.Theme_Light)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = binding.fragmentCountrySelectorRecyclerview
        val adapter = setupRecyclerView(recyclerView)

        binding.toolbar.setOnBackButtonClickListener { dismiss() }

        // The chosen country goes to the shared view model before dismiss() runs, so it is already
        // stored when dismiss() is called.
        observeEvents(viewModel.selectedCountryEvent) {
            sharedViewModel.setPhoneNumber(it)
            dismiss()
        }

        observeLiveData(viewModel.items, adapter::setItems)
    }

    override fun onResume() {
        super.onResume()
        // Scrolls the list to the currently selected country.
        val index = viewModel.items
            .value!!
            .indexOfFirst { it.selected2.value == true }

        // No scrolling when no item is selected, or when selected2 holds null.
        if (index == -1) return

        binding.fragmentCountrySelectorRecyclerview.scrollToPosition(index)
    }

    private fun setupRecyclerView(view: RecyclerView): AdapterHolder<CountryItem> {
        view.layoutManager =
            SafeLinearLayoutManager(
                requireContext()
            )

        // Items are bound to the view's lifecycle, not the fragment's.
        val adapter = AdapterHolder<CountryItem>(
            R.layout.country_code_selector_item,
            viewLifecycleOwner
        ).apply {
            // The view model receives item clicks.
            setItemListener(viewModel)
        }

        view.adapter = adapter
        // The list's own size does not depend on its contents, so item changes need no full layout
        // pass.
        view.setHasFixedSize(true)
        return adapter
    }

}
