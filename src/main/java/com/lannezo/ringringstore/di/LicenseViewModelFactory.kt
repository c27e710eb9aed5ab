/*
 * Builds a LicenseRepository from the Android Context and a LicenseCache, both resolved from the
 * Koin module when Koin invokes this factory.
 */
package com.lannezo.ringringstore.di

import android.content.Context
import com.lannezo.ringringstore.about.licenses.LicenseCache
import com.lannezo.ringringstore.about.licenses.LicenseRepository
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class LicenseViewModelFactory(private val scope: ModuleDefinition) : (ParameterList) -> LicenseRepository {
    override fun invoke(params: ParameterList): LicenseRepository {
        val context: Context = scope.get()
        // The cache instance comes from whichever binding provides LicenseCache.
        val licenseCache: LicenseCache = scope.get()
        return LicenseRepository(context, licenseCache)
    }
}
