/*
 * Builds a RedemptionViewModel from the ResourceProvider held in the Koin module scope; any
 * parameters passed at creation are ignored.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.viewmodel.RedemptionViewModel
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class AppDefinition(val scope: ModuleDefinition) : (ParameterList) -> RedemptionViewModel {
    override fun invoke(p1: ParameterList): RedemptionViewModel =
            RedemptionViewModel(
                    scope.get<ResourceProvider>()
            )
}
