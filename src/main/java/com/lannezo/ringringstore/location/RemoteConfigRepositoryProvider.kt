/*
 * Supplies RemoteConfigRepository with no dependencies; UpdateHelperProvider resolves this type
 * from the scope when it builds UpdateHelper.
 */
package com.lannezo.ringringstore.location

import com.lannezo.ringringstore.remoteconfig.RemoteConfigRepository
import org.koin.core.parameter.ParameterList

/**
 * Always returns a new RemoteConfigRepository.
 */
class RemoteConfigRepositoryProvider : (ParameterList) -> RemoteConfigRepository{
    override fun invoke(p1: ParameterList): RemoteConfigRepository {
        return RemoteConfigRepository()
    }
}
