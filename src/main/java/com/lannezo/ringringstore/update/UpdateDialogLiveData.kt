package com.lannezo.ringringstore.update

import androidx.lifecycle.LiveData
import io.reactivex.disposables.Disposable

/**
 * Holds the dialog for each update advice while observed; the checks stop when no one observes.
 */
class UpdateDialogLiveData(
        private val updateHelper: UpdateHelper) : LiveData<UpdateDialog>() {

    private var updates: Disposable? = null

    override fun onActive() {
        super.onActive()
        updates = updateHelper.checkForUpdates().subscribe { postValue(updateHelper.buildDialog(it)) }
    }

    override fun onInactive() {
        super.onInactive()
        updates?.dispose()
    }
}
