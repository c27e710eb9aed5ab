/*
 * Builds a ReportViewModel for Koin, with the RestApiRepository resolved from the module as its
 * only constructor argument.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.ReportViewModel
import com.lannezo.ringringstore.api.RestApiRepository
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class SettingsViewModelFactory(private val scope: ModuleDefinition) : (ParameterList) -> ReportViewModel {
    /**
     * Parameters are not read.
     */
    override fun invoke(params: ParameterList): ReportViewModel {
        val restApi: RestApiRepository = scope.get()
        return ReportViewModel(restApi)
    }
}
