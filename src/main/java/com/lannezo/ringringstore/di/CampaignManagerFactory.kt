/*
 * Creates a CampaignSync and resolves its only dependency, the RestApiRepository, from the Koin
 * module on each invocation.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.api.RestApiRepository
import com.lannezo.ringringstore.campaign.CampaignSync

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class CampaignManagerFactory(private val scope: ModuleDefinition) : (ParameterList) -> CampaignSync {
    /**
     * The parameter list goes unused.
     */
    override fun invoke(params: ParameterList): CampaignSync {
        val restApi: RestApiRepository = scope.get()
        return CampaignSync(restApi)
    }
}
