package com.lannezo.ringringstore.u

import android.content.Context
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.common.GoogleApiAvailability
import io.reactivex.Completable
import io.reactivex.CompletableOnSubscribe

class UserRepository constructor(private val context: Context) {

    /**
     * Runs the Google Play services call; availability failures still complete, other errors are emitted
     */
    fun checkAvailability(): Completable = Completable.create(CompletableOnSubscribe { emitter ->
        try {
            com.google.android.gms.security.ProviderInstaller.installIfNeeded(context.applicationContext)
            emitter.onComplete()
        } catch (exception: GooglePlayServicesRepairableException) {
            // A repairable failure passes its error code to GoogleApiAvailability.getInstance() and then ends the same way as
            // success.
            GoogleApiAvailability.getInstance().showErrorNotification(context, exception.connectionStatusCode)
            emitter.onComplete()
        } catch (e: GooglePlayServicesNotAvailableException) {
            emitter.onComplete()
        } catch (throwable: Throwable) {
            // Only failures other than the two Play services exceptions are emitted as errors.
            emitter.onError(throwable)
        }
    })

}
