/*
 * Builds ContextResourceProvider, imported under the alias ResourceContext, from the Koin Context;
 * its declared result is that concrete type, which differs from the ResourceProvider type looked
 * up by other providers here.
 */
package com.lannezo.ringringstore.location

import android.content.Context
import com.lannezo.ringringstore.ContextResourceProvider as ResourceContext
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class ResourceContextProvider(private val scope: ModuleDefinition) : (ParameterList) -> ResourceContext {

    override fun invoke(it: ParameterList): ResourceContext {
        val context = scope.get<Context>()
        return ResourceContext(context)
    }
}
