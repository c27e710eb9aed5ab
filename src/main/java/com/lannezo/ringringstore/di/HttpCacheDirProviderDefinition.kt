/*
 * Supplies the HttpCacheDirectory that CacheDefinition reads, by wrapping the Application in an
 * HttpCacheDirProvider. The lookup asks for Application rather than Context.
 */
package com.lannezo.ringringstore.di

import android.app.Application
import com.lannezo.ringringstore.cache.HttpCacheDirProvider
import com.lannezo.ringringstore.cache.HttpCacheDirectory
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class HttpCacheDirProviderDefinition(private val scope: ModuleDefinition) : (ParameterList) -> HttpCacheDirectory {
    override fun invoke(parameters: ParameterList): HttpCacheDirectory {
        val application = scope.get<Application>()
        return HttpCacheDirProvider(application)
    }
}
