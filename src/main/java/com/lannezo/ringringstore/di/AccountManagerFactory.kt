/*
 * Supplies Koin with the platform AccountManager by resolving the Android Context from the module
 * and passing it to AccountManager.get.
 */
package com.lannezo.ringringstore.di

import android.accounts.AccountManager
import android.content.Context
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class AccountManagerFactory(private val scope: ModuleDefinition) : (ParameterList) -> AccountManager {
    /**
     * The parameter list is never read.
     */
    override fun invoke(params: ParameterList): AccountManager {
        val context: Context = scope.get()
        return AccountManager.get(context)
    }
}
