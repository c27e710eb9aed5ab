/*
 * Implements the login flows against the auth and user APIs. A password login gets and validates a
 * token, loads the user for it, rejects users whose type is not allowed, stores the result as the
 * only account and reloads AuthenticationManager's cache. OTP requests and token refresh use the
 * same error mapping, which turns validation failures and HTTP 400 or 401 responses into
 * AuthenticationException.Generic and passes other errors through unchanged. Blank or empty inputs
 * are rejected by throwing at call time, not through the returned stream.
 */
package com.lannezo.ringringstore.authenticator

import com.lannezo.ringringstore.api.AuthRepository
import com.lannezo.ringringstore.api.HttpException
import com.lannezo.ringringstore.api.NetworkException
import com.lannezo.ringringstore.api.UserRepository
import com.lannezo.ringringstore.authenticator.exceptions.AuthenticationException
import com.lannezo.ringringstore.authenticator.exceptions.ValidationException
import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.model.User
import com.lannezo.ringringstore.model.auth.AuthToken
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class AuthenticationRepository(
        private val authApi: AuthRepository,
        private val validator: TokenValidator,
        private val userDataClient: UserRepository,
        private val accountManager: AccountRepository,
        private val authProvider: AuthenticationManager) : AuthApi {

    companion object {
        /**
         * User types accepted by StoreUserValidator; any other type fails login with
         * InvalidUserType.
         */
        val allowedUserTypes = setOf("store")
    }

    override fun fetchToken(login: String,
                            password: String,
                            accountName: String,
                            accountType: String,
                            authTokenType: String): Single<AuthenticationBundle> {
        // On subscription the steps run in order: token, then the user for the token's subject,
        // then the bundle. The account is saved before the bundle reaches subscribers, and a
        // failure while saving becomes the Single's error.
        return getAuthToken(login, password)
                .flatMap(this::getUserUsingAuthTokenAndCombineThem)
                .map { createBundle(it.user, it.authToken, accountName, accountType, authTokenType) }
                .doOnSuccess(this::saveAuthenticationData)
    }

    override fun login(username: String, appId: String): Completable {
        if (username.isBlank()) {
            // Thrown directly, so callers must catch it around the call itself, not in the
            // Completable's error handler.
            throw AuthenticationException.Generic("Username is empty")
        }
        // The error is mapped as a Single and then reduced back to a Completable.
        return authApi
                .requestOtp(username, appId)
                .onErrorResumeNext { mapAuthError<Any>(it).ignoreElement() }
    }

    override fun refreshToken(refreshToken: CharSequence): Single<AuthToken> {
        if (refreshToken.isEmpty()) {
            throw AuthenticationException.Generic("Refresh Token is empty")
        }
        // The refresh token is first checked against its own introspection result, and the new
        // token from refreshLogin is then validated like a login token. A failure at any step goes
        // through mapAuthError.
        return authApi
                .introspectToken(refreshToken)
                .doOnSuccess { validator.validateRefreshToken(refreshToken, it) }
                .flatMap { authApi.refreshLogin(refreshToken) }
                .doOnSuccess(validator::validate)
                .onErrorResumeNext { throwable -> mapAuthError<AuthToken>(throwable) }
    }

    fun getAuthToken(username: CharSequence, password: CharSequence): Single<AuthToken> {
        if (username.isEmpty()) {
            throw AuthenticationException.Generic("Username is empty")
        }

        if (password.isEmpty()) {
            throw AuthenticationException.Generic("Password is empty")
        }

        return authApi
                .login(username, password)
                .doOnSuccess(validator::validate)
                .onErrorResumeNext { throwable -> mapAuthError<AuthToken>(throwable) }
    }

    /**
     * Passes validation errors and network errors 400 and 401 as [AuthenticationException]
     */
    private fun <T> mapAuthError(throwable: Throwable): Single<T> {
        // For example, an HttpException with status 401 becomes Generic with the original as its
        // cause, while status 500, or a NetworkException that is not an HttpException, is
        // re-emitted unchanged.
        return when (throwable) {
            is ValidationException -> {
                Single.error(AuthenticationException.Generic(throwable.message ?: String.emptyString,
                        throwable))
            }
            is NetworkException -> {
                when (throwable) {
                    is HttpException -> {
                        if (throwable.statusCode == 400 || throwable.statusCode == 401) {
                            Single.error(AuthenticationException.Generic(throwable.message ?: String.emptyString, throwable))
                        } else {
                            Single.error(throwable)
                        }
                    }
                    else -> Single.error(throwable)
                }
            }
            else -> Single.error(throwable)
        }
    }

    private fun createBundle(user: User,
                             token: AuthToken,
                             accountName: String,
                             accountType: String,
                             authTokenType: String)
            = AuthenticationBundle(
            accountName = accountName,
            accountType = accountType,
            authTokenType = authTokenType,
            authToken = token,
            user = user)

    private object StoreUserValidator : Consumer<User> {
        override fun accept(user: User) {
            if (!allowedUserTypes.contains(user.type))
                throw AuthenticationException.InvalidUserType("This user is not configured as a store")
        }
    }

    private fun getUserUsingAuthTokenAndCombineThem(token: AuthToken): Single<AuthenticationData> {
        // Requires token info. A null here throws inside fetchToken's flatMap and becomes the
        // Single's error without going through mapAuthError.
        val info = token.info!!
        return userDataClient.getUser(info.subject, token.accessToken)
                .doOnSuccess(StoreUserValidator)
                .map(AuthenticationDataMapper(token))
    }

    private fun saveAuthenticationData(bundle: AuthenticationBundle) {
        // Remove any existing account before adding the new one.
        if (accountManager.hasAccount) {
            accountManager.refreshAllAccounts()
        }
        accountManager.addAccount(bundle)
        // Reloads AuthenticationManager's cache from the account just added, so its later reads
        // see the new user.
        authProvider.refreshAuthenticationData()
    }

    /**
     * Pairs each incoming user with the token captured when the mapper was built.
     */
    private class AuthenticationDataMapper(private val authToken: AuthToken) : Function<User, AuthenticationData> {
        override fun apply(user: User): AuthenticationData = AuthenticationData(user, authToken)
    }
}
