package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.campaign.cache.IdListCache
import org.koin.core.parameter.ParameterList

/** Factory to return a unique [IdListCache] each time one is requested */
internal object CampaignStateFactory : (ParameterList) -> IdListCache {
    /**
     * This is an object because it needs no module reference. The parameters are unused.
     */
    override fun invoke(params: ParameterList): IdListCache = IdListCache()
}
