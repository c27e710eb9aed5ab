/*
 * Adds two things to StatefulViewModel: a CompositeDisposable that is cleared in onCleared, and
 * LiveData channels for snackbar notifications, a close event and update dialogs. Notifications
 * and dialogs are sent with postValue, so subclasses can raise them from any thread and observers
 * receive them on the main thread. The active flag can be read and written in three equivalent
 * ways. The lifecycle hooks, onAction and onItemClick are empty defaults for subclasses to
 * override.
 */
package com.lannezo.ringringstore.viewmodel2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.SnackbarMessage
import com.lannezo.ringringstore.campaign.CampaignItemListener
import com.lannezo.ringringstore.p.entity.Entity
import com.lannezo.ringringstore.update.UpdateDialog
import io.reactivex.disposables.CompositeDisposable

/**
 * ViewModel for use with [Fragment], that provides two specific functionalities:
 * 1) snackbar notifications
 * 2) automatic disposal of the subscriptions of the view model
 */
abstract class BaseViewModel<TState>(state: TState? = null) : StatefulViewModel<TState>(state), CampaignItemListener {
    /**
     * Holds all subscriptions created for this view model.
     * Disposes automatically onCleared
     */
    protected val disposables by lazy { CompositeDisposable() }

    /**
     * Title of the view model.
     */
    open val title: MutableLiveData<CharSequence> by lazy { MutableLiveData<CharSequence>() }

    /**
     * Volatile so that a value written on one thread is seen by reads on other threads.
     */
    @Volatile
    private var active: Boolean = false

    private val _notifications = MutableLiveData<Event<SnackbarMessage>>()

    private val _closeEvent = MutableLiveData<Event<Unit>>()

    fun isActive() = active

    /**
     * JvmName is needed because the default accessors would be named isActive() and
     * setActive(Boolean), which clash on the JVM with the functions above.
     */
    var isActive: Boolean
        @JvmName("getIsActive") get() = active
        @JvmName("setIsActive") set(value) { active = value }

    fun setActive(value: Boolean) {
        active = value
    }

    val notifications: LiveData<Event<SnackbarMessage>>
        get() = _notifications

    val closeEvent: LiveData<Event<Unit>>
        get() = _closeEvent

    private val _dialogs by lazy { MutableLiveData<UpdateDialog>() }
    val dialogs: LiveData<UpdateDialog> get() = _dialogs

    open fun onStart() {
    }

    open fun onStop() {
    }

    open fun onResume() {
    }

    open fun onPause() {
    }

    protected fun showDialog(dialog: UpdateDialog) {
        // postValue delivers on the main thread; if it is called several times before delivery,
        // only the last dialog reaches observers.
        _dialogs.postValue(dialog)
    }

    open fun onAction(action: UpdateDialog.DialogResult) {
        // nothing to do here
    }

    protected fun showNotification(notification: SnackbarMessage) {
        // Wrapped in an Event so that each message can be taken once and is not shown again when
        // an observer re-subscribes.
        _notifications.postValue(Event(notification))
    }

    override fun onItemClick(item: Entity) {
    }

    override fun onCleared() {
        // clear() disposes every subscription but leaves the container usable; it runs before the
        // base class removes its observers.
        disposables.clear()
        super.onCleared()
    }
}
