/*
 * Koin factory function that takes the Context from the graph and wraps it in a new app
 * ImageLoader. Any parameters passed at lookup are ignored.
 */
package com.lannezo.ringringstore.di

import android.content.Context
import com.lannezo.ringringstore.image.ImageLoader as AppImageLoader
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class AppImageLoaderDefinition(private val scope: ModuleDefinition) : (ParameterList) -> AppImageLoader {
    override fun invoke(parameters: ParameterList): AppImageLoader {
        val context = scope.get<Context>()

        return AppImageLoader(context)
    }
}
