/*
 * Builds a new CampaignCardFactory on each invoke, handing it whatever ResourceProvider the Koin
 * scope holds for that type.
 */
package com.lannezo.ringringstore.location

import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.campaign.CampaignCardFactory
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class CampaignCardFactoryProvider(private val scope: ModuleDefinition) : (ParameterList) -> CampaignCardFactory {

    override fun invoke(it: ParameterList): CampaignCardFactory {
        val resourceProvider = scope.get<ResourceProvider>()
        return CampaignCardFactory(resourceProvider)
    }
}
