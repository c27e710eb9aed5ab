package com.lannezo.ringringstore.authenticator

import java.util.concurrent.Callable

// Adapts a function to a Callable
internal class SupplierCallable(private val block: () -> Any?) : Callable<Any?> {
  /**
   * Runs the wrapped function on each call; its exceptions propagate unchanged.
   */
  override fun call(): Any? {
    return block()
  }
}
