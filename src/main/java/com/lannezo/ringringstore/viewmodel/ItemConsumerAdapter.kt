package com.lannezo.ringringstore.viewmodel

import io.reactivex.c.f

/**
 * Each a(t) call forwards t to the lambda.
 */
internal class ItemConsumerAdapter<in T>(private val function: (T) -> Unit) : f<T> {
	override fun a(t: T) {
		function(t)
	}
}
