package com.lannezo.ringringstore.di

import android.content.Context
import com.lannezo.ringringstore.imageloader.DefaultImageLoader
import com.lannezo.ringringstore.imageloader.ImageLoader
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

/**
 * Builds the shared ImageLoader as a DefaultImageLoader from the graph's Context and ignores
 * lookup parameters.
 */
class ImageLoaderDefinition(private val scope: ModuleDefinition) : (ParameterList) -> ImageLoader {
    override fun invoke(parameters: ParameterList): ImageLoader {
        val context = scope.get<Context>()
        return DefaultImageLoader(context)
    }
}
