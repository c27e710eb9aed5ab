package com.lannezo.ringringstore.update

import androidx.lifecycle.LiveData
import io.reactivex.disposables.Disposable

/**
 * Holds the update dialog that UpdateHelper advises, checking for updates while it is observed.
 */
class UpdateDialogLiveData(
        private val updateHelper: UpdateHelper) : LiveData<UpdateDialog>() {

    private var subscription: Disposable? = null

    override fun onActive() {
        super.onActive()
        // The advice may arrive off the main thread, hence postValue.
        subscription = updateHelper.checkForUpdates()
                .map(updateHelper::buildDialog)
                .subscribe(::postValue)
    }

    override fun onInactive() {
        subscription?.dispose()
        super.onInactive()
    }
}
