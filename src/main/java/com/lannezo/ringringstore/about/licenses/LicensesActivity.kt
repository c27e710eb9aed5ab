/*
 * Hosts the license flow in one fragment holder. The list fragment is shown first, then a details
 * fragment for each library the `LicenseListViewModel` asks to navigate to. Both fragments get
 * that view model through `sharedViewModel`, so they work on the activity's instance.
 */
package com.lannezo.ringringstore.about.licenses

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.activity.base.BaseActivity
import com.lannezo.ringringstore.databinding.LicensesBinding2
import org.koin.androidx.scope.ext.android.bindScope
import org.koin.androidx.scope.ext.android.getOrCreateScope
import org.koin.androidx.viewmodel.ext.android.viewModel

class LicensesActivity : BaseActivity() {

    override val viewModel: LicenseListViewModel by viewModel()
    override val binding: LicensesBinding2 by binding(R.layout.activity_licenses)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The Koin scope is bound before `super.onCreate`, which restores fragments, so the scope
        // exists before they resolve their dependencies.
        bindScope(getOrCreateScope("licenses_scope"))

        super.onCreate(savedInstanceState)

        observeResource(viewModel.navigateToDetails) {
            // Details go on the back stack, so back returns to the list rather than closing the
            // screen.
            replaceFragmentInHolder(
                    R.id.activity_licenses_fragment_holder,
                    LibraryDetailsFragment.newInstance(it),
                    addToBackStack = true
            )
        }

        val toolbar = binding.toolbar.toolbar
        setupToolbar(toolbar)

        // Only on first creation; after recreation the fragment manager restores whichever
        // fragment was showing, and this would replace it with a fresh list.
        if (savedInstanceState == null) replaceFragmentInHolder(
                R.id.activity_licenses_fragment_holder,
                LibrariesListFragment.create())
    }

    private fun setupToolbar(toolbar: Toolbar) {
        with(toolbar) {
            setNavigationIcon(R.drawable.c_back_icon)
            setNavigationOnClickListener { onBackPressed() }
        }
    }
}
