/*
 * Shows a view model's list items in a RecyclerView inside a dialog fragment, plus a future card
 * view and a toolbar whose navigation icon runs the activity's back handling. Koin builds the
 * screen's view model with the activity-scoped sharedViewModel as its parameter. onCreate seeds
 * the title, and onViewCreated wires the adapter and three LiveData observers.
 */
package com.lannezo.ringringstore.campaign.details

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.base.BaseDialogFragment
import com.lannezo.ringringstore.campaign.adapters.CampaignListAdapter
import com.lannezo.ringringstore.campaign.coupons.CampaignListViewModel
import com.lannezo.ringringstore.campaign.coupons.CampaignListViewModel2
import com.lannezo.ringringstore.databinding.CampaignsBinding
import com.lannezo.ringringstore.utils.SafeLinearLayoutManager
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CampaignsListFragment : BaseDialogFragment() {

    /**
     * Reading viewModel resolves sharedViewModel inside the parameter lambda, so the shared
     * instance is created first if it does not exist yet.
     */
    override val viewModel: CampaignListViewModel by viewModel { parametersOf(sharedViewModel) }
    override val sharedViewModel: CampaignListViewModel2 by sharedViewModel()

    protected val binding: CampaignsBinding by bindingProperty(R.layout.fragment_campaigns_list)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before any view exists and copies the activity title into the view model's title
        // LiveData.
        viewModel.title.value = requireActivity().title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = binding.toolbar.toolbar
        setupToolbar(toolbar)

        val recyclerView = binding.recyclerView
        val adapter = setupRecyclerView(recyclerView)
        observeLiveData(viewModel.listItems) { adapter.submitList(it) }
        observeLiveData(viewModel.futureCardItems) { binding.futureCardView.elementsList = it }
        // Nested scrolling is off while there are no items and comes back on when hasListItems
        // turns true.
        observeLiveData(viewModel.hasListItems) { ViewCompat.setNestedScrollingEnabled(binding.recyclerView, it) }
    }

    private fun setupToolbar(toolbar: Toolbar) {
        toolbar.setNavigationIcon(R.drawable.c_back_icon)
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun setupRecyclerView(recyclerView: RecyclerView): CampaignListAdapter {
        val context = recyclerView.context

        recyclerView.layoutManager = SafeLinearLayoutManager(context)
        // A new adapter is built for each view with viewLifecycleOwner, and the view model
        // receives item events through setItemListener.
        val adapter = CampaignListAdapter(viewLifecycleOwner).apply { setItemListener(viewModel) }
        recyclerView.adapter = adapter
        // Content changes never resize the RecyclerView itself, so submitList updates can skip a
        // full relayout.
        recyclerView.setHasFixedSize(true)

        return adapter
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    companion object {
        fun newInstance(): CampaignsListFragment {
            return CampaignsListFragment()
        }
    }
}
