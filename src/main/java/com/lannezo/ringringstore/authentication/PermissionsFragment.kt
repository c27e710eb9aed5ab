/*
 * Asks the user for a set of runtime permissions, by default fine location and audio recording.
 * The list travels in the fragment arguments and is read back when the view model is created. The
 * view model decides when to request, when to open app settings and when it is done. Each resume
 * rechecks the grants through the permission manager, and system dialog results with this
 * fragment's request code pass through the manager to the view model too.
 */
package com.lannezo.ringringstore.authentication

import android.os.Bundle
import android.view.View
import com.lannezo.ringringstore.permission.PermissionManager
import com.lannezo.ringringstore.viewmodel.PermissionsViewModel
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PermissionsFragment : ActionExplanationFragment() {

    companion object Factory {
        /**
         * Request code for this fragment's requests; onPermissionsResult ignores results carrying
         * any other code.
         */
        private const val PERMISSIONS_REQUEST = 1001

        private const val ARG_PERMISSIONS = "fragment_arg_permissions"

        fun newInstance(
            vararg permissions: String = arrayOf(
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.RECORD_AUDIO"
            )
        ): PermissionsFragment {
            val fragment = PermissionsFragment()
            val bundle = Bundle()
            bundle.putStringArray(ARG_PERMISSIONS, permissions)
            fragment.arguments = bundle
            return fragment
        }
    }


    override val viewModel: PermissionsViewModel by viewModel {
        parametersOf(readPermissionsArgument(arguments))
    }

    /**
     * Resolved from Koin on first access, not when the fragment is constructed.
     */
    private val permissionChecker by lazy { get<PermissionManager>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tag sent on completion is a fixed string, so renaming the class does not change it.
        viewModel.doneEvent.observeEvent { _ ->
            sharedViewModel.onFragmentTagChanged("PermissionsFragment")
        }

        viewModel.goToSettingsEvent.observeEvent {
            // Settings opens outside the app; when the user returns, onResume rechecks the grants.
            permissionChecker.openAppSettings(activity!!)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeEvents(viewModel.requestPermissionEvent) {
            // The answer to this request arrives in onPermissionsResult under the same code.
            requestPermissions(it, PERMISSIONS_REQUEST)
        }
    }

    override fun onResume() {
        super.onResume()
        // The grant state is read again on every resume, so the card shows what is missing and the
        // view model sees changes made in the system dialog or in settings.
        val permissionResults = permissionChecker.checkPermissions(activity!!, *viewModel.permissions)
        viewModel.handlePermissionCheckResult(permissionResults)
    }

    override fun onPermissionsResult(requestCode: Int, permissionsGrantResults: Map<String, Boolean>) {
        if (requestCode == PERMISSIONS_REQUEST) {
            val permissionsResult = permissionChecker.handleRequestResult(
                activity!!,
                permissionsGrantResults
            )
            viewModel.onPermissionsRequestResult(permissionsResult)
        }
    }

    /**
     * A missing bundle or array gives an empty permission list instead of null, e.g. for a
     * fragment built without newInstance.
     */
    private fun readPermissionsArgument(bundle: Bundle?) = PermissionsViewModel.Parameters(
        bundle?.getStringArray(ARG_PERMISSIONS) ?: emptyArray()
    )
}
