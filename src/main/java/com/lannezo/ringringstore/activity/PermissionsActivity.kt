/*
 * Acts as an entry step that carries a list of permissions in its intent and builds
 * DevicePermissionsViewModel from that list. It skips inflating its own binding and immediately
 * forwards to MainActivity with a slide transition.
 */
package com.lannezo.ringringstore.activity

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.RECORD_AUDIO
import android.content.Context
import android.content.Intent
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.activity.base.PermissionActivity
import com.lannezo.ringringstore.viewmodel.DevicePermissionsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PermissionsActivity : PermissionActivity() {

    /**
     * The view model is created lazily with the permissions read from the intent that started this
     * activity.
     */
    override val viewModel: DevicePermissionsViewModel by viewModel {
        parametersOf(intent.permissionsFromIntent())
    }

    override fun ensureViewModel() = viewModel

    /**
     * overridePendingTransition comes after finish so that the custom animations replace the
     * default one for this switch.
     */
    override fun initBinding() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_back)
    }

    companion object{
        private fun getDefaultPermissions() = arrayOf(RECORD_AUDIO,ACCESS_FINE_LOCATION)

        /**
         * Called without permissions, it defaults to RECORD_AUDIO and ACCESS_FINE_LOCATION. The
         * array is stored under the intent_arg_permissions extra.
         */
        fun createIntent(context: Context, vararg permissions: String = getDefaultPermissions()): Intent =
                Intent(context, PermissionsActivity::class.java).apply {
                    putExtra("intent_arg_permissions", permissions)
                }
    }
}
