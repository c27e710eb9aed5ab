package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.viewmodel.WebViewModel

/**
 * An object, since nothing is looked up through a scope here.
 */
object WebDefinition : (org.koin.b.c.a_2) -> WebViewModel {
    override fun invoke(p1: org.koin.b.c.a_2): WebViewModel = WebViewModel(p1.a())
}
