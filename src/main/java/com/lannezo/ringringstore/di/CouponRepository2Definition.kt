/*
 * Assembles a CouponRepository2 from three objects in the graph: the REST API repository,
 * CouponRepository and CampaignSync.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.api.RestApiRepository
import com.lannezo.ringringstore.campaign.CampaignSync
import com.lannezo.ringringstore.campaign.CouponRepository
import com.lannezo.ringringstore.campaign.CouponRepository2
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class CouponRepository2Definition(private val scope: ModuleDefinition) : (ParameterList) -> CouponRepository2 {
    override fun invoke(parameters: ParameterList): CouponRepository2 {
        val restApiRepository = scope.get<RestApiRepository>()
        val couponRepository = scope.get<CouponRepository>()
        val campaignSync = scope.get<CampaignSync>()

        // The arguments are passed by position, so their order must match the CouponRepository2
        // constructor. Lookup parameters are ignored.
        return CouponRepository2(restApiRepository, couponRepository, campaignSync)
    }
}
