/*
 * Resolves the BarcodeScannerProvider from Koin and asks it for a CodeDetector configured with
 * CodeType.GS1_RETAIL.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.t.a.BarcodeScannerProvider
import com.lannezo.ringringstore.t.a.CodeDetector
import com.lannezo.ringringstore.t.a.CodeType
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

/**
 * Creates a [CodeDetector] for GS1 retail barcodes.
 */
internal class Gs1RetailScanProviderFactory(private val scope: ModuleDefinition) : (ParameterList) -> CodeDetector {

    /**
     * QrScanProviderFactory follows the same path and differs only in the CodeType passed to
     * create.
     */
    override fun invoke(params: ParameterList): CodeDetector {
        val scanner: BarcodeScannerProvider = scope.get()
        return scanner.create(CodeType.GS1_RETAIL)
    }

}
