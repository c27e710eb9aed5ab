/*
 * Abstract dialog base for explanation screens: it inflates the action-explanation layout and,
 * once the view exists, makes the toolbar's navigation icon open the drawer through the
 * activity-scoped OffersScannerViewModel. Subclasses supply their own viewModel and reuse binding
 * and sharedViewModel.
 */
package com.lannezo.ringringstore.authentication

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.base.BaseDialogFragment
import com.lannezo.ringringstore.databinding.TodaysTotalsBinding
import com.lannezo.ringringstore.viewmodel.OffersScannerViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

abstract class ActionExplanationFragment : BaseDialogFragment() {

    /**
     * Scoped to the host activity, so openDrawer reaches the same instance the activity holds.
     */
    override val sharedViewModel: OffersScannerViewModel by sharedViewModel()

    protected val binding by bindingProperty<TodaysTotalsBinding>(R.layout.fragment_action_explanation)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = binding.todaysTotalBarBinding.toolbar
        setupToolbar(toolbar)
    }

    private fun setupToolbar(toolbar: Toolbar) {
        toolbar.setNavigationIcon(R.drawable.c_menu_icon)
        toolbar.setNavigationOnClickListener { sharedViewModel.openDrawer() }
    }
}
