package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.permission.PermissionViewDataFactory
import com.lannezo.ringringstore.viewmodel.PermissionsViewModel
import org.koin.b.b.d
import org.koin.b.c.b_2

/**
 * PermissionViewDataFactory comes from the held scope; the invoke argument's value is passed
 * second.
 */
class DetailDefinition(private val scope: org.koin.c.a.a_2) : (org.koin.b.c.a_2) -> PermissionsViewModel {
    override fun invoke(p: org.koin.b.c.a_2): PermissionsViewModel = PermissionsViewModel(
        scope.f().a().a(d("", PermissionViewDataFactory::class, null, b_2.a())),
        p.a()
    )
}
