package com.lannezo.ringringstore.u

import android.content.Context
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.common.e
import io.reactivex.Completable
import io.reactivex.CompletableOnSubscribe

class UserRepository constructor(private val context: Context) {

    /**
     * Runs the Google Play services call; availability failures still complete, other errors are emitted
     */
    fun checkAvailability(): Completable = Completable.create(CompletableOnSubscribe { emitter ->
        try {
            com.google.android.gms.b.a_2.a(context.applicationContext)
            emitter.a()
        } catch (exception: GooglePlayServicesRepairableException) {
            // A repairable failure passes its error code to e.a() and then ends the same way as
            // success.
            e.a().a(context, exception.a())
            emitter.a()
        } catch (e: GooglePlayServicesNotAvailableException) {
            emitter.a()
        } catch (throwable: Throwable) {
            // Only failures other than the two Play services exceptions are emitted as errors.
            emitter.a(throwable)
        }
    })

}
