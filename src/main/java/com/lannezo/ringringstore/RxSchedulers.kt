@file:JvmName("RxSchedulers")

package com.lannezo.ringringstore

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Top-level functions; from Java they are static methods of RxSchedulers.
 */
fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
fun io(): Scheduler = Schedulers.io()
fun computation(): Scheduler = Schedulers.computation()
