package com.lannezo.ringringstore.di

import android.content.Context
import com.lannezo.ringringstore.image.ImageLoader
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

/**
 * Builds the shared ImageLoader from the graph's Context and ignores
 * lookup parameters.
 */
class ImageLoaderDefinition(private val scope: ModuleDefinition) : (ParameterList) -> ImageLoader {
    override fun invoke(parameters: ParameterList): ImageLoader {
        val context = scope.get<Context>()
        return ImageLoader(context)
    }
}
