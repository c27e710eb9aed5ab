/*
 * Singleton factory creating a HelpDialogViewModel whose only argument is the first
 * caller-supplied parameter; no scope dependencies are needed.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.helpdialog.HelpDialogViewModel
import org.koin.core.parameter.ParameterList

object ResultDefinition : (ParameterList) -> HelpDialogViewModel {
    override fun invoke(p1: ParameterList): HelpDialogViewModel =
            HelpDialogViewModel(p1.component1())
}
