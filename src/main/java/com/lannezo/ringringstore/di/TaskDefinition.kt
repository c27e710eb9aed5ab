package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.network.NetworkMonitor
import com.lannezo.ringringstore.viewmodel.NoInternetViewModel
import org.koin.b.b.d
import org.koin.b.c.b_2

/**
 * The invoke argument is unused; both dependencies come from the held scope, and the lookups run
 * on every call.
 */
class TaskDefinition(private val scope: org.koin.c.a.a_2) : (org.koin.b.c.a_2) -> NoInternetViewModel {
    override fun invoke(p1: org.koin.b.c.a_2): NoInternetViewModel {
        return NoInternetViewModel(
                scope.f().a().a(d("", ResourceProvider::class, null, b_2.a())),
                scope.f().a().a(d("", NetworkMonitor::class, null, b_2.a()))
        )
    } }
