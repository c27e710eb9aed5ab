package com.lannezo.ringringstore

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Called as RxSchedulers.io() and so on; from Java they are static methods of RxSchedulers.
 */
object RxSchedulers {
@JvmStatic fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
@JvmStatic fun io(): Scheduler = Schedulers.io()
@JvmStatic fun computation(): Scheduler = Schedulers.computation()
}

val IOThread: Scheduler get() = RxSchedulers.io()
val MainThread: Scheduler get() = RxSchedulers.mainThread()
