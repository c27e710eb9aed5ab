/*
 * Base activity that wires a view model into the Android lifecycle. onCreate prepares saved state,
 * the view model and an optional data binding, then subscribes to the view model's close and
 * notification streams, and the later lifecycle callbacks are forwarded to the view model.
 * Snackbar notifications, dialogs, fragment swaps with back-stack handling and permission results
 * go through shared helpers here. Rx subscriptions live in two composite disposables that are
 * cleared on every onStop, so they last only until the activity stops.
 */
package com.lannezo.ringringstore.activity.base

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.lannezo.ringringstore.LiveDataObserver
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.SnackbarMessage
import com.lannezo.ringringstore.extensions.addTo
import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.observable.SavedStateHolder
import com.lannezo.ringringstore.update.UpdateDialog
import com.lannezo.ringringstore.viewmodel2.BaseViewModel
import com.google.android.material.snackbar.Snackbar
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.LinkedHashMap

abstract class BaseActivity : AppCompatActivity(), LiveDataObserver, SavedStateHolder {

    final override var savedBundle: WeakReference<Bundle?>? = null

    /**
     * The default initializer throws NotImplementedError. Subclasses with a layout override this
     * with bindContentView, and the others leave it, so initBinding and releaseBinding swallow the
     * error.
     */
    protected open val binding: ViewDataBinding by lazy(BindingNotImplemented)
    protected abstract val viewModel: BaseViewModel<*>
    protected val disposables: CompositeDisposable by lazy(DisposablesFactory)
    protected val dialogDisposables: CompositeDisposable by lazy(DialogDisposablesFactory)

    /**
     * Snackbars attach to the window's content root unless a subclass supplies another parent.
     */
    protected open val snackbarParentView: View by lazy { findViewById<View>(android.R.id.content) }

    /**
     * Holds the snackbar currently showing so that the next notification can dismiss it first.
     */
    private var snackbar: Snackbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, with the launch extras passed as the fallback when there
        // is no saved instance state.
        saveStateOrDefault(savedInstanceState, intent.extras)
        // Produces the subclass's view model before super.onCreate, so it exists before any
        // fragment is restored.
        ensureViewModel()
        super.onCreate(savedInstanceState)
        // Reading binding here sets the content view for layouts declared through bindContentView.
        initBinding()
        applyWindowBackground()
        viewModel.title.value = title
        // A close event flushes pending bindings before the activity finishes.
        observeResource(viewModel.closeEvent) { releaseBinding(); finish() }
        observeResource(viewModel.notifications) { notification: SnackbarMessage ->
            showNotification(notification)
        }
    }

    private fun ensureViewModel() {
        viewModel
    }

    private fun initBinding() {
        try {
            // The first read runs the lazy initializer. The default initializer throws, and
            // ignoring that error lets activities without a layout binding still start.
            binding
        } catch (e: NotImplementedError) {
        }
    }

    private fun releaseBinding() {
        try {
            // Both an uninitialized and an unimplemented binding are ignored, so a close event
            // still finishes activities without a binding.
            binding.executePendingBindings()
        } catch (e: UninitializedPropertyAccessException) {
        } catch (e: NotImplementedError) {
        }
    }

    protected fun showNotification(notification: SnackbarMessage) {
        val duration = when (notification.duration) {
            SnackbarMessage.Duration.SHORT -> Snackbar.LENGTH_SHORT
            SnackbarMessage.Duration.LONG -> Snackbar.LENGTH_LONG
            SnackbarMessage.Duration.INDEFINITE -> Snackbar.LENGTH_INDEFINITE
        }
        val snackbar1: Snackbar = Snackbar.make(snackbarParentView, notification.message, duration)
        // An action button appears only when both a non-empty label and a callback are given. An
        // actionTextColor of 0 keeps the default colour.
        if (notification.actionLabel.isNotEmpty() && notification.action != null) {
            snackbar1.setAction(notification.actionLabel, NotificationClickListener(notification))
            if (notification.actionTextColor != 0) {
                snackbar1.setActionTextColor(notification.actionTextColor)
            }
        }
        // Only one snackbar from this activity is visible at a time, because the previous one is
        // dismissed before the new one appears.
        snackbar?.dismiss()
        snackbar = snackbar1
        snackbar1.show()
    }

    protected fun showDialog(dialog: UpdateDialog) {
        // Dropping the earlier subscription means only the most recently shown dialog forwards its
        // result to viewModel.onAction.
        dialogDisposables.clear()
        val result = dialog.show(this)
        val disposable = result.subscribe(viewModel::onAction)
        disposable.addTo(dialogDisposables)
    }

    open fun replaceFragmentInHolder(
        container: Int,
        fragment: Fragment,
        tag: String = fragment.javaClass.canonicalName ?: String.emptyString(),
        addToBackStack: Boolean = false
    ) {
        val transaction = supportFragmentManager.beginTransaction()
        // The fragment being replaced is read before the replace, and its class name becomes the
        // back-stack entry name. For example, replacing A with B gives an entry named after A; if
        // the container was empty, the name is null.
        val current = supportFragmentManager.findFragmentById(container)
        transaction.replace(container, fragment, tag)

        if (addToBackStack)
            transaction.addToBackStack(current?.javaClass?.canonicalName)

        transaction.commit()
    }

    protected fun popFragment() {
        val count = supportFragmentManager.backStackEntryCount

        if (count < 1) {
            return
        }
        // The newest entry is named after the fragment it replaced. With default tags, that name
        // is also that fragment's tag, so this lookup finds the fragment about to reappear and
        // marks it with FROM_BACK_STACK.
        val last = supportFragmentManager.getBackStackEntryAt(count - 1)
        val fragment = supportFragmentManager.findFragmentByTag(last.name)
        if (fragment != null) {
            // Existing arguments are kept, while a fragment without any gets a new bundle holding
            // only the flag.
            val args = fragment.arguments ?: Bundle()
            args.putBoolean("FROM_BACK_STACK", true)
            fragment.arguments = args
        }
        supportFragmentManager.popBackStack()
    }

    protected override fun onResume() {
        super.onResume()
        viewModel.onResume()
        // Observed once: an observer added at each resume would show the last dialog again
        if (!viewModel.dialogs.hasObservers()) observe(viewModel.dialogs) { dialog ->
            showDialog(dialog)
        }
    }

    protected override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    protected override fun onPause() {
        viewModel.onPause()
        super.onPause()
    }

    protected override fun onStop() {
        viewModel.onStop()
        // Every subscription added to either container ends here. The containers stay usable after
        // clear, so they can be refilled after the next start.
        disposables.clear()
        dialogDisposables.clear()
        super.onStop()
    }

    override fun onDestroy() {
        savedBundle = null
        super.onDestroy()
    }

    protected override fun onSaveInstanceState(outState: Bundle) {
        // super receives the bundle returned by saveViewModelState rather than outState itself, so
        // whatever that call adds is saved with the framework state.
        super.onSaveInstanceState(saveViewModelState(viewModel, outState))
    }

    @SuppressLint("ResourceType")
    private fun applyWindowBackground() {
        // Reads the status bar background attribute and the theme's window background in that
        // order, and indexes 0 and 1 below follow this array.
        val ta: TypedArray =
            theme.obtainStyledAttributes(
                intArrayOf(
                    R.attr.statusBarBackground,
                    android.R.attr.windowBackground
                )
            )
        if (ta.length() < 2) return
        val statusBarBgrnd: Drawable? = ta.getDrawable(0)
        val windowBgrnd: Drawable? = ta.getDrawable(1)
        ta.recycle()
        // Acts only when the theme sets both: the window background moves onto the content view
        // and the window itself takes the status bar drawable.
        if (statusBarBgrnd != null && windowBgrnd != null) {
            val contentView = findViewById<View>(android.R.id.content)
            if (contentView != null) {
                contentView.setBackground(windowBgrnd)
                window.setBackgroundDrawable(statusBarBgrnd)
            }
        }
    }

    override fun onBackPressed() {
        val fm = supportFragmentManager
        // With no fragment entries the default back handling runs, and if that throws
        // IllegalStateException the activity finishes after its transition instead. Otherwise one
        // fragment is popped.
        if (fm.backStackEntryCount == 0) try {
            super.onBackPressed()
        } catch (exception: IllegalStateException) {
            ActivityCompat.finishAfterTransition(this)
        }
        else popFragment()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Pairs each permission with whether it was granted, keeping request order. For example,
        // CAMERA granted and RECORD_AUDIO denied give {CAMERA=true, RECORD_AUDIO=false}. A name
        // listed twice keeps its last result.
        val permissionsGrantResults: MutableMap<String, Boolean> = LinkedHashMap()
        for (i in permissions.indices) {
            permissionsGrantResults[permissions[i]] = grantResults[i] == PackageManager.PERMISSION_GRANTED
        }
        onPermissionsResult(requestCode, permissionsGrantResults)
    }

    /**
     * Hook for subclasses; it does nothing by default.
     */
    open fun onPermissionsResult(
        requestCode: Int,
        permissionsGrantResults: Map<String, Boolean>
    ) {
    }

    /**
     * `override val binding: X by bindContentView(R.layout.x)` (or bindingInflater, binding): the
     * content view is set when binding is first read.
     */
    protected fun <T : ViewDataBinding> bindContentView(@LayoutRes layoutId: Int): Lazy<T> = lazy(BindingInflater<T>(this, layoutId))

    /**
     * Same lazy as bindContentView under another name, as is binding below.
     */
    protected fun <T : ViewDataBinding> bindingInflater(@LayoutRes layoutId: Int): Lazy<T> = bindContentView(layoutId)

    protected fun <T : ViewDataBinding> binding(@LayoutRes layoutId: Int): Lazy<T> = bindContentView(layoutId)

    /**
     * Lazy initializer used as the default for binding. Each call throws, and since lazy does not
     * cache a failed initializer, every later read of binding throws again.
     */
    private object BindingNotImplemented : () -> ViewDataBinding {
        override fun invoke(): ViewDataBinding = createBinding()
        fun createBinding(): Nothing =
            throw NotImplementedError(message = ("binding is not implemented for this activity"))
    }

    /**
     * Lazy initializer that sets the activity's content view from layoutId through data binding.
     * It makes the activity the binding's lifecycle owner and binds the activity's view model into
     * the layout.
     */
    class BindingInflater<T : ViewDataBinding>(
        private val activity: BaseActivity,
        @LayoutRes private val layoutId: Int
    ) : () -> T {
        override fun invoke(): T = createBinding()

        fun createBinding(): T =
            DataBindingUtil.setContentView<T>(
                activity, layoutId
            ).apply {
                (activity as? LifecycleOwner)?.let { lifecycleOwner = it }
                // variable id under which the layouts bind the view model
                setVariable(3, activity.viewModel)
            }
    }

    /**
     * Each call creates a new container, so every activity instance's lazy gets its own.
     */
    private object DisposablesFactory : () -> CompositeDisposable {
        override fun invoke(): CompositeDisposable = createDisposables()
        fun createDisposables(): CompositeDisposable = CompositeDisposable()
    }

    /**
     * A separate container lets showDialog clear dialog subscriptions without touching the others.
     */
    private object DialogDisposablesFactory : () -> CompositeDisposable {
        override fun invoke(): CompositeDisposable = createDisposables()
        fun createDisposables(): CompositeDisposable = CompositeDisposable()
    }

    private class NotificationClickListener constructor(
        private val notification: SnackbarMessage
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Runs the notification's action when the snackbar button is tapped, and a null action
            // is skipped.
            notification.action?.invoke()
        }
    }
}

/**
 * Same inflater as bindContentView, reachable where the protected member functions are not.
 */
fun <T : ViewDataBinding> BaseActivity.binding(@LayoutRes layoutId: Int): Lazy<T> = lazy(BaseActivity.BindingInflater<T>(this, layoutId))

/**
 * Keeps the default tag, which is the fragment's canonical class name, and passes allowBack on as
 * addToBackStack.
 */
fun BaseActivity.replaceFragmentInHolder(container: Int, fragment: Fragment, allowBack: Boolean) =
    replaceFragmentInHolder(container, fragment, addToBackStack = allowBack)
