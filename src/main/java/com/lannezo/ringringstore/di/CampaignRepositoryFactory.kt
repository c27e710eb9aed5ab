/*
 * Builds a CampaignDataSource for Koin by resolving its single RestApiRepository dependency from
 * the module, and ignores any parameters supplied at injection.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.api.RestApiRepository
import com.lannezo.ringringstore.campaign.CampaignDataSource
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class CampaignRepositoryFactory(private val scope: ModuleDefinition) : (ParameterList) -> CampaignDataSource {
    override fun invoke(params: ParameterList): CampaignDataSource {
        val restApi: RestApiRepository = scope.get()
        return CampaignDataSource(restApi)
    }
}
