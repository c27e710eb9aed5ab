// Stand-in for Koin 1.0 (org.koin:koin-androidx-scope, not served here): opening scopes from
// activities and closing them with the owner's lifecycle.
package org.koin.androidx.scope.ext.android

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import org.koin.core.scope.Scope
import org.koin.standalone.StandAloneContext

/**
 * Opens the scope [id]; when it is already open (an activity started from, or recreated over, one
 * that opened it) that scope is given, so both share its instances until it is closed.
 */
fun LifecycleOwner.createScope(id: String): Scope = StandAloneContext.koinContext.getOrCreateScope(id)

fun LifecycleOwner.getOrCreateScope(id: String): Scope = StandAloneContext.koinContext.getOrCreateScope(id)

/** Closes [scope] when the owner reaches [event]. */
fun LifecycleOwner.bindScope(scope: Scope, event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY) {
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, e: Lifecycle.Event) {
            if (e == event) scope.close()
        }
    })
}
