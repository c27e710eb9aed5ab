/*
 * Singleton factory creating a WebViewModel from the first caller-supplied parameter alone.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.viewmodel.WebViewModel
import org.koin.core.parameter.ParameterList

object WebDefinition : (ParameterList) -> WebViewModel {
    override fun invoke(p1: ParameterList): WebViewModel = WebViewModel(p1.component1())
}
