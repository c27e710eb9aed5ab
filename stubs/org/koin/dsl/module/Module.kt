// Stand-in for Koin 1.0 (org.koin:koin-core, not served here): module declaration.
package org.koin.dsl.module

import org.koin.core.KoinContext
import org.koin.dsl.context.ModuleDefinition

/** Declares its definitions into a container when started. */
typealias Module = (KoinContext) -> ModuleDefinition

fun module(body: ModuleDefinition.() -> Unit): Module = { koinContext -> ModuleDefinition(koinContext).apply(body) }
