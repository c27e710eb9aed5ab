package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.permission.PermissionViewDataFactory
import com.lannezo.ringringstore.viewmodel.DevicePermissionsViewModel
import com.lannezo.ringringstore.preferences.PrefsAccess
import org.koin.b.b.d
import org.koin.b.c.b_2

/**
 * Two dependencies from the held scope come first; the value taken from the invoke argument is
 * passed last, matching constructor order.
 */
class ListDefinition(private val scope: org.koin.c.a.a_2) : (org.koin.b.c.a_2) -> DevicePermissionsViewModel {
    override fun invoke(p: org.koin.b.c.a_2): DevicePermissionsViewModel = DevicePermissionsViewModel(
            scope.f().a().a(d("", PrefsAccess::class, null, b_2.a())),
            scope.f().a().a(d("", PermissionViewDataFactory::class, null, b_2.a())),
            p.a()
    )
}
