/*
 * Builds a NoInternetViewModel from the scope's ResourceProvider and NetworkMonitor, ignoring any
 * parameters.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.network.NetworkMonitor
import com.lannezo.ringringstore.viewmodel.NoInternetViewModel
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class TaskDefinition(private val scope: ModuleDefinition) : (ParameterList) -> NoInternetViewModel {
    /**
     * Uses a block body but behaves like the expression-bodied factories: one new view model per
     * call.
     */
    override fun invoke(p1: ParameterList): NoInternetViewModel {
        return NoInternetViewModel(
                scope.get<ResourceProvider>(),
                scope.get<NetworkMonitor>()
        )
    } }
