package com.lannezo.ringringstore.extensions

import com.lannezo.ringringstore.extensions.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Returns whatever add returns, so the call can be chained with infix syntax.
 */
infix fun Disposable.addTo(compositeDisposable: CompositeDisposable) = compositeDisposable.add(this)
