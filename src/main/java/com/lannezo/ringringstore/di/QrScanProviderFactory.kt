/*
 * Resolves the BarcodeScannerProvider from Koin and returns the CodeDetector it creates for
 * CodeType.QR.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.t.a.BarcodeScannerProvider
import com.lannezo.ringringstore.t.a.CodeDetector
import com.lannezo.ringringstore.t.a.CodeType
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

/**
 * Creates a [CodeDetector] for QR codes.
 */
internal class QrScanProviderFactory(private val scope: ModuleDefinition) : (ParameterList) -> CodeDetector {

    override fun invoke(params: ParameterList): CodeDetector {
        // create is called again each time Koin invokes this factory, rather than reusing an
        // earlier detector.
        val scanner: BarcodeScannerProvider = scope.get()
        return scanner.create(CodeType.QR)
    }

}
