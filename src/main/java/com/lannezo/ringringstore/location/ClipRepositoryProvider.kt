/*
 * Builds a ClipRepository on top of RestApiRepository, which RestApiRepositoryProvider constructs
 * from DataService, so ClipRepository depends on that chain.
 */
package com.lannezo.ringringstore.location

import com.lannezo.ringringstore.api.RestApiRepository
import com.lannezo.ringringstore.clips.ClipRepository
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class ClipRepositoryProvider(private val scope: ModuleDefinition) : (ParameterList) -> ClipRepository {

    override fun invoke(it: ParameterList): ClipRepository {
        val restApi = scope.get<RestApiRepository>()
        return ClipRepository(restApi)
    }
}
