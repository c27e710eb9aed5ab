/*
 * Provides a Fragment base that inflates its layout with viewModel and sharedViewModel, forwards
 * lifecycle calls to viewModel, and shows its notifications as Snackbars on an overridable anchor.
 * It also shows UpdateDialog events from viewModel.dialogs and sends each dialog's result to
 * viewModel.onAction. The subscription for that result is held in dialogDisposables, which is
 * reset by each new dialog and on onStop. A one-shot FROM_BACK_STACK argument sets
 * viewModel.isActive when the view is created. Permission results are turned into a
 * name-to-granted map and handed to onPermissionsResult.
 */
package com.lannezo.ringringstore.base

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.lannezo.ringringstore.SnackbarMessage
import com.lannezo.ringringstore.LiveDataObserver
import com.lannezo.ringringstore.extensions.addTo
import com.lannezo.ringringstore.observable.SavedStateHolder
import com.lannezo.ringringstore.update.UpdateDialog
import com.lannezo.ringringstore.viewmodel2.BaseViewModel
import com.google.android.material.snackbar.Snackbar
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

abstract class BaseDialogFragment
: Fragment(), LiveDataObserver, ViewBindingOwner, SavedStateHolder
{

    //  ViewBindingOwner: ---------
    private val binding: ViewDataBinding by lazy { TODO("binding is not implemented for this fragment") }
    override var viewDataBinding: ViewDataBinding? = null
    // While this stays 0, onCreateView returns null and none of the view-side observers are set
    // up.
    override var layoutResId = 0

    // Dropped in onDetach, so the weak reference never outlives the fragment's attachment.
    override var savedBundle: WeakReference<Bundle?>? = null
    //  ---------

    protected val disposables by lazy { CompositeDisposable() }

    // Holds only the current dialog's subscription, kept apart from disposables so showDialog and
    // onStop can clear it without touching other subscriptions.
    private val dialogDisposables by lazy { CompositeDisposable() }

    // Defaults to the root view; if it is null when a notification arrives, showSnackbar throws.
    protected open val snackbarAnchor
        get() = view

    protected abstract val viewModel: BaseViewModel<*>

    protected abstract val sharedViewModel: BaseViewModel<*>

    protected var snackbar: Snackbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        saveStateOrDefault(savedInstanceState, arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments or a missing key give false; the flag is reset just after being read,
        // so only the first view creation after it was set to true sees true.
        viewModel.isActive = arguments?.getBoolean("FROM_BACK_STACK", false) ?: false
        arguments?.putBoolean("FROM_BACK_STACK", false)

        super.onViewCreated(view, savedInstanceState)
        observeEvents(viewModel.notifications, this::showSnackbar)
    }

    protected fun showSnackbar(notification: SnackbarMessage) {
        val duration = when(notification.duration) {
            SnackbarMessage.Duration.SHORT -> Snackbar.LENGTH_SHORT
            SnackbarMessage.Duration.LONG -> Snackbar.LENGTH_LONG
            SnackbarMessage.Duration.INDEFINITE -> Snackbar.LENGTH_INDEFINITE
        }
        val newSnackbar = Snackbar.make(
            snackbarAnchor!!,
            notification.message,
            duration
        )
        if (notification.actionLabel.isNotEmpty() && notification.action != null) {
            newSnackbar.setAction(
                notification.actionLabel
            ) { notification.action?.invoke() }
            // A color of 0 keeps the default action color, and a color is applied only when an
            // action button was added.
            if (notification.actionTextColor != 0)
                newSnackbar.setActionTextColor(notification.actionTextColor)
        }
        // Dismissing the old one first keeps at most one snackbar from this fragment on screen.
        snackbar?.dismiss()
        snackbar = newSnackbar
        newSnackbar.show()
    }

    protected fun showDialog(dialog: UpdateDialog) {
        // Disposing the previous subscription first means only the newest dialog's result reaches
        // viewModel.onAction.
        dialogDisposables.clear()
        dialog
            .show(requireActivity())
            .subscribe(viewModel::onAction)
            .addTo(dialogDisposables)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return if (layoutResId == 0)
            null
        else inflateView(
            layoutResId,
            inflater,
            container,
            viewModel,
            sharedViewModel
        )
    }

    override fun onDestroyView() {
        snackbar?.dismiss()
        clearBindings()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        // Observed once for each view: an observer added at each resume would show the last dialog again
        if (!viewModel.dialogs.hasObservers()) observeLiveData(viewModel.dialogs, this::showDialog)
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onDestroy(){
        disposables.clear()
        super.onDestroy()
    }

    override fun onStop() {
        viewModel.onStop()
        // After stop, results from a dialog subscribed earlier no longer reach the view model; a
        // later showDialog subscribes again.
        dialogDisposables.clear()
        super.onStop()
    }

    override fun onDetach() {
        savedBundle = null
        super.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(saveViewModelState(viewModel, outState))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A LinkedHashMap keeps request order. For example, CAMERA granted and RECORD_AUDIO denied
        // give {CAMERA=true, RECORD_AUDIO=false}, and a repeated name keeps its last result.
        val permissionsGrantResults: MutableMap<String, Boolean> = LinkedHashMap()
        // Each grantResults entry is read at the same index as its permission.
        for (i in permissions.indices) {
            permissionsGrantResults[permissions[i]] = grantResults[i] == PackageManager.PERMISSION_GRANTED
        }
        onPermissionsResult(requestCode, permissionsGrantResults)
    }

    // Does nothing by default; subclasses override it to get the per-permission map for each
    // request code.
    open fun onPermissionsResult(
        requestCode : Int,
        permissionsGrantResults: Map<String, Boolean>) {
    }

}
