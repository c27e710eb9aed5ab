package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.authenticator.AuthenticationManager
import com.lannezo.ringringstore.viewmodel.AuthenticatedViewModel
import org.koin.b.b.d
import org.koin.b.c.b_2

/**
 * Always yields AuthenticatedViewModel<Any>; callers cannot pick the type parameter.
 */
class AuthDefinition(private val scope: org.koin.c.a.a_2) : (org.koin.b.c.a_2) -> AuthenticatedViewModel<Any> {
    override fun invoke(p1: org.koin.b.c.a_2): AuthenticatedViewModel<Any> =
            AuthenticatedViewModel<Any>(scope.f().a().a(d("", AuthenticationManager::class, null, b_2.a())), p1.a())
}
