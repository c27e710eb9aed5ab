/*
 * Assembles a CampaignRepository from three dependencies resolved from the module: the REST API
 * repository, a CampaignCache and a CampaignSync.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.api.RestApiRepository
import com.lannezo.ringringstore.campaign.CampaignRepository
import com.lannezo.ringringstore.campaign.CampaignSync
import com.lannezo.ringringstore.campaign.cache.CampaignCache
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class CampaignInteractorFactory(private val scope: ModuleDefinition) : (ParameterList) -> CampaignRepository {
    override fun invoke(params: ParameterList): CampaignRepository {
        // The three are resolved by type and passed to the constructor in the same order.
        // CampaignSync is itself built from a RestApiRepository by CampaignManagerFactory.
        val restApi: RestApiRepository = scope.get()
        val campaignCache: CampaignCache = scope.get()
        val campaignSync: CampaignSync = scope.get()
        return CampaignRepository(restApi, campaignCache, campaignSync)
    }
}
