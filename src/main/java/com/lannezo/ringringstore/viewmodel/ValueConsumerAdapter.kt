package com.lannezo.ringringstore.viewmodel

import io.reactivex.functions.Consumer

/**
 * Lets a one-argument lambda be passed where a Consumer<T> is expected; each accept(t) call forwards t
 * unchanged.
 */
internal class ValueConsumerAdapter<T>(private val function: (T) -> Unit) : Consumer<T> {
	override fun accept(t: T) {
		function(t)
	}
}
