/*
 * Shows the about screen and turns its view model's events into navigation. A link event opens its
 * URL in the in-app web screen, and a launch event opens the licenses screen. The toolbar's back
 * icon acts like the back key.
 */
package com.lannezo.ringringstore.about

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.about.licenses.LicensesActivity
import com.lannezo.ringringstore.activity.WebActivity
import com.lannezo.ringringstore.activity.base.BaseActivity
import com.lannezo.ringringstore.databinding.AboutBinding
import com.lannezo.ringringstore.viewmodel.AboutViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AboutActivity : BaseActivity() {

    override val viewModel: AboutViewModel by viewModel()
    override val binding: AboutBinding by binding(R.layout.activity_about)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The `!!` means a binding without the included toolbar fails here as the screen starts,
        // not later.
        val toolbar = binding.toolbarBinding!!.toolbar
        setupToolbar(toolbar)

        // Observe data
        observeResource(viewModel.openLinkEvent, ::openWebActivity)
        // Any value from `launchedEvent` opens the licenses; the emitted value itself is not used.
        observe(viewModel.launchedEvent) { openLicenses() }
    }

    private fun setupToolbar(toolbar: Toolbar) {
        with(toolbar) {
            setNavigationIcon(R.drawable.c_back_icon)
            setNavigationOnClickListener { onBackPressed() }
        }
    }

    private fun openWebActivity(url: String) {
        // Every link opens in STANDARD mode.
        WebActivity.start(this, url, WebActivity.Mode.STANDARD)
    }

    private fun openLicenses() {
        startActivity(Intent(this, LicensesActivity::class.java))
    }
}
