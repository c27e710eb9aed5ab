package com.lannezo.ringringstore.viewmodel

import io.reactivex.functions.Consumer

/**
 * Each accept(t) call forwards t to the lambda.
 */
internal class ItemConsumerAdapter<T>(private val function: (T) -> Unit) : Consumer<T> {
	override fun accept(t: T) {
		function(t)
	}
}
