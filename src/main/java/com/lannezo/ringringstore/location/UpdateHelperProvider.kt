/*
 * Builds UpdateHelper from a RemoteConfigRepository and a UserPrefs, both looked up by type in the
 * Koin scope.
 */
package com.lannezo.ringringstore.location

import com.lannezo.ringringstore.remoteconfig.RemoteConfigRepository
import com.lannezo.ringringstore.preferences.UserPrefs
import com.lannezo.ringringstore.update.UpdateHelper
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class UpdateHelperProvider (private val scope: ModuleDefinition) : (ParameterList) -> UpdateHelper{
    override fun invoke(p1: ParameterList): UpdateHelper {
        val remoteConfig = scope.get<RemoteConfigRepository>()
        val userPrefs = scope.get<UserPrefs>()
        // Named arguments bind userPrefs to the userStorage parameter, so this call stays correct
        // if the constructor's parameter order changes.
        return UpdateHelper(remoteConfig= remoteConfig,userStorage = userPrefs)
    }
}
