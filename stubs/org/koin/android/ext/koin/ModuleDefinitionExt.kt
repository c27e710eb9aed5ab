// Stand-in for Koin 1.0 (org.koin:koin-android, not served here): the Android context in definitions.
package org.koin.android.ext.koin

import android.app.Application
import android.content.Context
import org.koin.dsl.context.ModuleDefinition

/** The context given to startKoin. */
fun ModuleDefinition.androidContext(): Context = get()

/** The context given to startKoin, when it is the Application. */
fun ModuleDefinition.androidApplication(): Application = get()
