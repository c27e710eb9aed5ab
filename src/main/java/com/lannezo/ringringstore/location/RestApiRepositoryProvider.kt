/*
 * Builds RestApiRepository around the DataService in the Koin scope; ClipRepositoryProvider
 * resolves this type, so a change to its constructor affects how ClipRepository is built too.
 */
package com.lannezo.ringringstore.location

import com.lannezo.ringringstore.api.service.DataService
import com.lannezo.ringringstore.api.RestApiRepository
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class RestApiRepositoryProvider(private val scope: ModuleDefinition) : (ParameterList) -> RestApiRepository {

    override fun invoke(it: ParameterList): RestApiRepository {
        val dataService = scope.get<DataService>()
        return RestApiRepository(dataService)
    }
}
