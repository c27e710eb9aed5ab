/*
 * Builds the OkHttp response cache used by the base client, placed in the directory supplied by
 * HttpCacheDirectory.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.cache.HttpCacheDirectory
import okhttp3.Cache
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class CacheDefinition(private val scope: ModuleDefinition) : (ParameterList) -> Cache {
    override fun invoke(parameters: ParameterList): Cache {
        // Once the stored responses exceed the size cap, OkHttp evicts the least recently used
        // entries.
        val cacheDir = scope.get<HttpCacheDirectory>().httpCacheDir
        // 5 MiB
        return Cache(cacheDir, 5242880L)
    }
}
