/*
 * Explanation screen for a missing connection: in onCreate it subscribes to the view model's
 * events, so a go-to-settings event opens the system Settings screen and a done event reports this
 * fragment's tag to the shared view model.
 */
package com.lannezo.ringringstore.authentication

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import com.lannezo.ringringstore.viewmodel.NoInternetViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NoNetworkFragment : ActionExplanationFragment() {

    override val viewModel: NoInternetViewModel by viewModel()

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.getGoToSettingsEvent().observeEvent { openSettings() }

        viewModel.doneEvent.observeEvent { sharedViewModel.onFragmentTagChanged("NoNetworkFragment") }
    }

    private fun openSettings() {
        startActivity(Intent(Settings.ACTION_SETTINGS))
    }
}
