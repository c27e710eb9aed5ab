package com.lannezo.ringringstore.viewmodel

import io.reactivex.functions.Action

/**
 * Same shape as CompletableActionAdapter: each run() call runs the lambda once.
 */
internal class ActionCallbackAdapter(private val function: () -> Unit) : Action {
	override fun run() {
		function()
	}
}
