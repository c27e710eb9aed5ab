/*
 * Main screen for scanning offers. On view creation it wires the toolbar icon to open the drawer,
 * binds the footer to the view lifecycle and starts ListenerService. A scan-button event opens the
 * scanner only when the view model reports the listener as running, and otherwise starts the
 * service. Opening the scanner checks the camera permission through PermissionManager: with it,
 * ScanningActivity starts; without it, CameraPermissionActivity starts with a slide transition.
 */
package com.lannezo.ringringstore.authentication

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.activity.CameraPermissionActivity
import com.lannezo.ringringstore.activity.ScanningActivity
import com.lannezo.ringringstore.base.BaseDialogFragment
import com.lannezo.ringringstore.databinding.OffersScannerFragmentBinding
import com.lannezo.ringringstore.permission.PermissionManager
import com.lannezo.ringringstore.service.ListenerService
import com.lannezo.ringringstore.viewmodel.OffersScannerViewModel
import com.lannezo.ringringstore.viewmodel.ScannerViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class OffersScannerFragment : BaseDialogFragment() {

    companion object {
        fun newInstance() = OffersScannerFragment()
    }

    override val sharedViewModel: OffersScannerViewModel by sharedViewModel()

    override val viewModel: ScannerViewModel by viewModel()

    protected val binding by bindingProperty<OffersScannerFragmentBinding>(R.layout.fragment_offers_scanner)

    private val permissionChecker by inject<PermissionManager>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribed in onCreate, so it is registered once per fragment instance, not once per
        // view. A null listenerRunning counts as not running.
        viewModel.scanButtonClickedEvent.observeEvent {
            if (viewModel.listenerRunning.value == true) openScanner()
            else ListenerService.start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = binding.toolbar.toolbar
        setupToolbar(toolbar)
        // Lets the footer's bindings observe LiveData while the view lives.
        binding.footer.setLifecycleOwner(viewLifecycleOwner)

        // Runs on every view creation, including when the fragment's view is rebuilt after
        // returning from the back stack.
        ListenerService.start()
    }

    private fun openScanner() {
        if (permissionChecker.hasPermissions(Manifest.permission.CAMERA)) {
            startActivity(Intent(requireActivity(),
                ScanningActivity::class.java))
        } else {
            CameraPermissionActivity.start(this.activity!!)
            // Called right after starting the activity so the slide animations apply to that
            // transition; activity!! throws if the fragment is detached.
            activity!!.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_back)
        }
    }

    private fun setupToolbar(toolbar: Toolbar) {
        toolbar.setNavigationIcon(R.drawable.c_menu_icon)
        toolbar.setNavigationOnClickListener { sharedViewModel.openDrawer() }
    }
}
