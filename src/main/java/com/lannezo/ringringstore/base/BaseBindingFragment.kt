/*
 * Provides a DialogFragment base that inflates its layout via inflateView, using the subclass's
 * viewModel and sharedViewModel, and forwards start, resume, pause and stop to viewModel.
 * Notification events from viewModel become Snackbars on the fragment's root view. One current
 * snackbar is shared between showNotification and onDestroyView, so a new message or the end of
 * the view dismisses it. Subclasses set layoutResId before onCreateView; otherwise no view is
 * built and no notifications are observed.
 */
package com.lannezo.ringringstore.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import com.lannezo.ringringstore.SnackbarMessage
import com.lannezo.ringringstore.LiveDataObserver
import com.lannezo.ringringstore.observable.SavedStateHolder
import com.lannezo.ringringstore.viewmodel2.BaseViewModel
import com.google.android.material.snackbar.Snackbar
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

abstract class BaseBindingFragment
: DialogFragment(), LiveDataObserver, ViewBindingOwner, SavedStateHolder
{

    private val binding: ViewDataBinding by lazy { TODO("binding is not implemented for this fragment") }
    override var viewDataBinding: ViewDataBinding? = null
    // While this stays 0, onCreateView returns null, so no view exists and onViewCreated never
    // runs.
    override var layoutResId = 0
    override var savedBundle: WeakReference<Bundle?>? = null
    // Keeps the snackbar on screen so the next notification or onDestroyView can dismiss it.
    private var snackbar: Snackbar? = null

    // Cleared in onDestroy rather than onDestroyView, so subscriptions added here last as long as
    // the fragment, not its view.
    protected val disposables by lazy { CompositeDisposable() }

    protected abstract val viewModel: BaseViewModel<*>

    protected abstract val sharedViewModel: BaseViewModel<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both the restored state and the arguments are passed; saveStateOrDefault decides which
        // one is used.
        saveStateOrDefault(savedInstanceState, arguments)
    }

    protected open fun showNotification(notification: SnackbarMessage) {
        val duration = when(notification.duration) {
            SnackbarMessage.Duration.SHORT -> Snackbar.LENGTH_SHORT
            SnackbarMessage.Duration.LONG -> Snackbar.LENGTH_LONG
            SnackbarMessage.Duration.INDEFINITE -> Snackbar.LENGTH_INDEFINITE
        }
        // The non-null assertion throws if a notification arrives while there is no view, such as
        // when layoutResId is 0.
        val newSnackbar = Snackbar.make(
            view!!,
            notification.message,
            duration
        )
        // Both checks must pass: a blank label with an action, or a label with a null action,
        // gives a snackbar without a button.
        if (notification.actionLabel.isNotEmpty() && notification.action != null) {
            newSnackbar.setAction(
                notification.actionLabel
            ) { notification.action?.invoke() }
        }
        // Dismissing the old one first means at most one snackbar from this fragment shows at a
        // time.
        snackbar?.dismiss()
        snackbar = newSnackbar
        newSnackbar.show()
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribed only once the view exists, because showNotification anchors to view.
        observeEvents(viewModel.notifications, this::showNotification)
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
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun onStop() {
        // The view model is stopped before super.onStop, the reverse of onStart, where super runs
        // first.
        viewModel.onStop()
        super.onStop()
    }

    override fun onDetach() {
        savedBundle = null
        super.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // saveViewModelState's returned Bundle goes to super, so the view model state is written
        // into outState before the framework saves it.
        super.onSaveInstanceState(saveViewModelState(viewModel, outState))
    }

}
