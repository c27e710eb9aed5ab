/*
 * Returns a new BarcodeScannerProvider from package t.a on each invoke; the Factory suffix keeps
 * this class's name apart from the imported type it builds.
 */
package com.lannezo.ringringstore.location

import com.lannezo.ringringstore.t.a.BarcodeScannerProvider
import org.koin.core.parameter.ParameterList

class BarcodeScannerProviderFactory : (ParameterList) -> BarcodeScannerProvider {

    override fun invoke(it: ParameterList): BarcodeScannerProvider {
        return BarcodeScannerProvider()
    }
}
