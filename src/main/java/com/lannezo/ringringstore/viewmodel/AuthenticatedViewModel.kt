package com.lannezo.ringringstore.viewmodel

import com.lannezo.ringringstore.authenticator.AuthenticationManager
import com.lannezo.ringringstore.viewmodel2.BaseViewModel

open class AuthenticatedViewModel<TState> (private val authProvider: AuthenticationManager, state: TState? = null) : BaseViewModel<TState>(state) {

    /**
     * Read when first asked for, so a screen without a session is created and its guard decides.
     * This throws then without authentication data. The user is fixed from then on, unlike
     * isLoggedIn().
     */
    private val user = lazy { authProvider.getAuthenticationData()!!.user }

    fun getUser() = user.value

    fun isLoggedIn(): Boolean = authProvider.hasAuthenticationData()

}
