/*
 * Launches a permission screen that asks for the camera permission by default, then moves on to
 * another activity. `createIntent` stores the requested permissions and an optional intent to
 * redeliver as extras. The view model is built from the permissions read back out of the launching
 * intent. When the base class calls `initBinding`, the screen starts either the stored intent or
 * `ScanningActivity`, and then finishes.
 */
package com.lannezo.ringringstore.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import com.lannezo.ringringstore.activity.base.PermissionActivity
import com.lannezo.ringringstore.viewmodel.PermissionsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CameraPermissionActivity : PermissionActivity() {

    companion object {

        private fun defaultPermissions(): Array<String> {
            return arrayOf(Manifest.permission.CAMERA)
        }

        /**
         * Callers who pass no permissions get the default array, so `start(context)` requests only
         * `CAMERA`.
         */
        fun start(context: Context, moveToActivity: Intent? = null, vararg permissions: String = defaultPermissions()) {
            context.startActivity(createIntent(context, moveToActivity, *permissions))
        }

        fun createIntent(
            context: Context,
            moveToActivity: Intent?,
            vararg permissions: String
        ): Intent {
            val intent = Intent(context, CameraPermissionActivity::class.java)
            // The vararg arrives as a `String` array, so the extra is stored as an array under the
            // key the view model factory reads through `permissionsFromIntent`.
            intent.putExtra("intent_arg_permissions", permissions)
            moveToActivity?.let {
                intent.putExtra("intent_arg_intent_to_redeliver", it)
            }
            return intent
        }
    }

    override val viewModel by viewModel<PermissionsViewModel> {
        val intent = intent
        parametersOf(intent.permissionsFromIntent())
    }

    override fun ensureViewModel() = viewModel

    override fun initBinding() {
        // Continue with the intent handed over for redelivery, otherwise open the scanner
        val moveToActivity = intent.getParcelableExtra<Intent>("intent_arg_intent_to_redeliver")
        if (moveToActivity != null) {
            startActivity(moveToActivity)
        } else {
            startActivity(Intent(this, ScanningActivity::class.java))
        }
        // Finishing removes this screen from the back stack, so pressing back on the next screen
        // does not return here.
        finish()
    }
}
