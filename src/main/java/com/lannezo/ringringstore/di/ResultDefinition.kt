package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.helpdialog.HelpDialogViewModel

/**
 * An object, since only the invoke argument feeds the view model.
 */
object ResultDefinition : (org.koin.b.c.a_2) -> HelpDialogViewModel {
    override fun invoke(p1: org.koin.b.c.a_2): HelpDialogViewModel =
            HelpDialogViewModel(p1.a())
}
