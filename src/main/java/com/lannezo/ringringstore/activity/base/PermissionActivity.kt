package com.lannezo.ringringstore.activity.base

import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.databinding.ActionCardBinding
import com.lannezo.ringringstore.permission.PermissionManager
import com.lannezo.ringringstore.viewmodel.PermissionsViewModel
import org.koin.android.ext.android.inject

/**
 * Subclasses supply the view model and build their UI in initBinding once the view model reports
 * done.
 */
abstract class PermissionActivity : BaseActivity() {

    private val permissionChecker: PermissionManager by inject()

    /**
     * Lazy, so the content view is set on first access rather than at construction. Subclasses may
     * override it.
     */
    override val binding: ActionCardBinding by lazy {
        DataBindingUtil.setContentView<ActionCardBinding>(this, R.layout.action_explanation)
    }

    companion object {
        const val PERMISSIONS_REQUEST_CODE = 1000
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeEvent(ensureViewModel().requestPermissionEvent) {
            ActivityCompat.requestPermissions(this, it, PERMISSIONS_REQUEST_CODE)
        }
        observeEvent(ensureViewModel().doneEvent) {
            initBinding()
        }
        observeEvent(ensureViewModel().goToSettingsEvent) {
            permissionChecker.openAppSettings(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume so that grants made in the system settings screen are picked up
        // when the user returns.
        val permissionResults = permissionChecker.checkPermissions(this, *ensureViewModel().permissions)
        ensureViewModel().handlePermissionCheckResult(permissionResults)
    }

    override fun onPermissionsResult(requestCode: Int, permissionsGrantResults: Map<String, Boolean>) {
        // Results carrying any other request code are ignored here.
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            permissionChecker.handleRequestResult(this, permissionsGrantResults)
                .let(ensureViewModel()::onPermissionsRequestResult)
        }
    }

    abstract fun initBinding()

    protected abstract fun ensureViewModel(): PermissionsViewModel

    protected fun Intent.permissionsFromIntent(): PermissionsViewModel.Parameters {
        // A missing extra gives an empty permission list, never null.
        val permissions = getStringArrayExtra("intent_arg_permissions") ?: arrayOf()
        return PermissionsViewModel.Parameters(permissions)
    }

}
