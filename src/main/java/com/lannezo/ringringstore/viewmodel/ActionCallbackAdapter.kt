package com.lannezo.ringringstore.viewmodel

import io.reactivex.c.a_2

/**
 * Same shape as CompletableActionAdapter: each a() call runs the lambda once.
 */
internal class ActionCallbackAdapter(private val function: () -> Unit) : a_2 {
	override fun a() {
		function()
	}
}
