package com.lannezo.ringringstore.viewmodel

import io.reactivex.functions.Action

/**
 * Lets a no-argument lambda be passed where an Action is expected; each run() call runs it once.
 */
internal class CompletableActionAdapter(private val function: () -> Unit) : Action {
    override fun run() {
        function()
    }
}
