/*
 * Constructs a CouponRepository from the module's RestApiRepository, CouponCache and IdListCache,
 * resolved in that order and passed positionally to the constructor.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.api.RestApiRepository
import com.lannezo.ringringstore.campaign.CouponRepository
import com.lannezo.ringringstore.campaign.cache.CouponCache
import com.lannezo.ringringstore.campaign.cache.IdListCache
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class CampaignUseCaseFactory(private val scope: ModuleDefinition) : (ParameterList) -> CouponRepository {
    override fun invoke(params: ParameterList): CouponRepository {
        val restApi: RestApiRepository = scope.get()
        // Both caches are resolved by type, so whether other consumers share these instances
        // depends on how Koin registers CouponCache and IdListCache.
        val couponCache: CouponCache = scope.get()
        val idListCache: IdListCache = scope.get()
        return CouponRepository(restApi, couponCache, idListCache)
    }
}
