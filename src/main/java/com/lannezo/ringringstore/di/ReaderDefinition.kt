/*
 * Builds an UpdateViewModel from the scope's UpdateHelper and StorageClearer, with the first
 * caller parameter as its last argument.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.StorageClearer
import com.lannezo.ringringstore.viewmodel.UpdateViewModel
import com.lannezo.ringringstore.update.UpdateHelper
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class ReaderDefinition(private val scope: ModuleDefinition) : (ParameterList) -> UpdateViewModel {
    /**
     * UpdateHelper is also resolved by MainDefinition, so both view models draw on the same
     * registered type.
     */
    override fun invoke(p1: ParameterList): UpdateViewModel =
            UpdateViewModel(
                    scope.get<UpdateHelper>(),
                    scope.get<StorageClearer>(),
                    p1.component1())
}
