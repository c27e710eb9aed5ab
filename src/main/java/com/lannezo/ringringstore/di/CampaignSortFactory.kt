package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.campaign.cache.CouponCache
import org.koin.core.parameter.ParameterList

/** Factory to return a unique [CouponCache] each time one is requested */
internal object CampaignSortFactory : (ParameterList) -> CouponCache {
    /**
     * Nothing is resolved and the parameters are ignored. Each invocation constructs a separate
     * CouponCache.
     */
    override fun invoke(params: ParameterList): CouponCache = CouponCache()
}
