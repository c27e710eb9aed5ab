/*
 * Builds a ProductRepository for Koin by resolving a RestApiRepository and a ProductCache from the
 * module and passing both to its constructor.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.api.RestApiRepository
import com.lannezo.ringringstore.campaign.ProductRepository
import com.lannezo.ringringstore.campaign.cache.ProductCache
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class CampaignListFactory(private val scope: ModuleDefinition) : (ParameterList) -> ProductRepository {
    /**
     * Params are not read, so every input comes from the module.
     */
    override fun invoke(params: ParameterList): ProductRepository {
        val restApi: RestApiRepository = scope.get()
        val productCache: ProductCache = scope.get()
        return ProductRepository(restApi, productCache)
    }
}
