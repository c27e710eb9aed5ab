package com.lannezo.ringringstore.viewmodel

import com.lannezo.ringringstore.authenticator.AuthenticationManager
import com.lannezo.ringringstore.viewmodel2.BaseViewModel

open class AuthenticatedViewModel<TState> (private val authProvider: AuthenticationManager, state: TState? = null) : BaseViewModel<TState>(state) {

    /**
     * This throws at construction without authentication data. The user is fixed then, unlike
     * isLoggedIn().
     */
    private val user = authProvider.getAuthenticationData()!!.user

    fun getUser() = user

    fun isLoggedIn(): Boolean = authProvider.hasAuthenticationData()

}
