package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.about.licenses.LicenseCache
import org.koin.core.parameter.ParameterList

/** Factory to return a unique [LicenseCache] each time one is requested */
internal object LicenseListFactory : (ParameterList) -> LicenseCache {
    /**
     * Constructs a LicenseCache without resolving anything from the module. The parameters are
     * ignored.
     */
    override fun invoke(params: ParameterList): LicenseCache = LicenseCache()
}
