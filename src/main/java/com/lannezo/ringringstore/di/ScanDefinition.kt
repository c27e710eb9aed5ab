/*
 * Builds a CodeScanViewModel from the scope's ImageLoader, a CodeDetector looked up by name, the
 * ResourceProvider and the first caller-supplied parameter.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.t.a.CodeDetector
import com.lannezo.ringringstore.viewmodel.CodeScanViewModel
import com.lannezo.ringringstore.vibration.ImageLoader
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class ScanDefinition(private val scope: ModuleDefinition) : (ParameterList) -> CodeScanViewModel {
    /**
     * The name string must match the registration exactly; a mismatch makes the lookup fail when
     * the view model is created.
     */
    override fun invoke(p1: ParameterList): CodeScanViewModel =
            CodeScanViewModel(
                    scope.get<ImageLoader>(),
                   // detector registered under its own name
                   scope.get<CodeDetector>("qr_detector"),
                    scope.get<ResourceProvider>(),p1.component1())
}
