package com.lannezo.ringringstore.viewmodel

import io.reactivex.c.a_2

/**
 * Lets a no-argument lambda be passed where an a_2 is expected; each a() call runs it once.
 */
internal class CompletableActionAdapter(private val function: () -> Unit) : a_2 {
    override fun a() {
        function()
    }
}
