package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.campaign.cache.CampaignCache
import org.koin.core.parameter.ParameterList

/** Factory to return a unique [CampaignCache] each time one is requested */
internal object CampaignFilterFactory : (ParameterList) -> CampaignCache {
    /**
     * The no-argument constructor runs on each request, so no cache is reused.
     */
    override fun invoke(params: ParameterList): CampaignCache = CampaignCache()
}
