package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.campaign.cache.ProductCache
import org.koin.core.parameter.ParameterList

/** Factory to return a unique [ProductCache] each time one is requested */
internal object CampaignQueryFactory : (ParameterList) -> ProductCache {
    /**
     * An object is enough here because nothing is resolved from the module.
     */
    override fun invoke(params: ParameterList): ProductCache = ProductCache()
}
