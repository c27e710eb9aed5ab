package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.viewmodel.RedemptionViewModel
import org.koin.b.b.d
import org.koin.b.c.b_2

/**
 * Needs only ResourceProvider from the held scope; the invoke argument is ignored.
 */
class AppDefinition(val scope: org.koin.c.a.a_2) : (org.koin.b.c.a_2) -> RedemptionViewModel {
    override fun invoke(p1: org.koin.b.c.a_2): RedemptionViewModel =
            RedemptionViewModel(
                    scope.f().a().a(d("", ResourceProvider::class, null, b_2.a()))
            )
}
