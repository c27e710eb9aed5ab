package com.lannezo.ringringstore.viewmodel

import io.reactivex.c.f

/**
 * Lets a one-argument lambda be passed where an f<T> is expected; each a(t) call forwards t
 * unchanged.
 */
internal class ValueConsumerAdapter<T>(private val function: (T) -> Unit) : f<T> {
	override fun a(t: T) {
		function(t)
	}
}
