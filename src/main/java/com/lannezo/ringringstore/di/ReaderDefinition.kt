package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.StorageClearer
import com.lannezo.ringringstore.viewmodel.UpdateViewModel
import com.lannezo.ringringstore.update.UpdateHelper
import org.koin.b.b.d
import org.koin.b.c.b_2

/**
 * UpdateHelper and StorageClearer come from the held scope, in constructor order, followed by the
 * invoke argument's value.
 */
class ReaderDefinition(private val scope: org.koin.c.a.a_2) : (org.koin.b.c.a_2) -> UpdateViewModel {
    override fun invoke(p1: org.koin.b.c.a_2): UpdateViewModel =
            UpdateViewModel(
                    scope.f().a().a(d("", UpdateHelper::class, null, b_2.a())),
                    scope.f().a().a(d("", StorageClearer::class, null, b_2.a())),
                    p1.a())
}
