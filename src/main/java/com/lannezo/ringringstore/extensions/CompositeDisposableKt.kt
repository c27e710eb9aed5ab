/*
 * Adds infix syntax for putting an RxJava Disposable into a CompositeDisposable.
 */
package com.lannezo.ringringstore.extensions

import io.reactivex.disposables.Disposable

typealias CompositeDisposable = io.reactivex.disposables.CompositeDisposable

infix fun Disposable.addTo(compositeDisposable: CompositeDisposable) = compositeDisposable.add(this)
