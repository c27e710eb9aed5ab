/*
 * Lock-free update: compareAndSet is retried until it wins, and the prior value is returned, so
 * func may run several times.
 */
package com.lannezo.ringringstore.extensions

import java.util.concurrent.atomic.AtomicReference

inline fun <T> AtomicReference<T>.update(func: (T) -> T): T {
    while (true) {
        val current = get()
        if (compareAndSet(current, func(current))) {
            return current
        }
    }
}
