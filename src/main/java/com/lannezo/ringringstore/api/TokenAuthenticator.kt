/*
 * OkHttp authenticator that answers an authentication challenge by swapping the request's bearer
 * token for a fresh one and retrying. The fresh token comes from an authentication already
 * underway in AuthenticationManager, or else from clearing the stored account and fetching new
 * data. Either way, the calling thread blocks until the token arrives. The last token issued is
 * remembered so that a repeated rejection of it logs the user out.
 */
package com.lannezo.ringringstore.api

import com.lannezo.ringringstore.authenticator.AuthenticationData
import com.lannezo.ringringstore.authenticator.AuthenticationManager
import com.lannezo.ringringstore.authenticator.exceptions.AuthenticationException
import com.lannezo.ringringstore.extensions.emptyString
import io.reactivex.Single
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

const val AUTHORIZATION_HEADER = "Authorization"

class TokenAuthenticator(private val authProvider: AuthenticationManager) : Authenticator {
    private var cachedToken: String? = String.emptyString()

    override fun authenticate(route: Route?, response: Response): Request? {
        val header = response.request().header(AUTHORIZATION_HEADER)
        val token = header?.let { parseBearerToken(it) }

        // A 401 to this authenticator's own retry (a prior response) with the token it had just
        // issued means refreshing did not help. The user is logged out instead of retrying forever.
        if (response.priorResponse() != null && token == cachedToken) {
            authProvider.logoutWithExplanation(token)
            return null
        }

        val authenticationSingle = authProvider.getAuthenticationSingle()
        val newToken: String? = if (authenticationSingle == null) {
            fetchAccessToken(token)
        } else {
            authenticationSingle.extractToken()
        }

        // Returning null makes OkHttp give up and deliver the rejected response, which happens
        // whenever the new token is missing or blank.
        return newToken?.takeIf(String::isNotBlank)
            ?.let {
                cachedToken = it
                response.request().newBuilder()
                    .header(AUTHORIZATION_HEADER, "Bearer $newToken").build()
            }
    }

    private fun fetchAccessToken(token: String?): String? {
        return try {
            authProvider.clearAccount(token)
            authProvider.fetchAuthenticationData().blockingGet().authToken.accessToken
        } catch (ex: java.lang.RuntimeException) {
            // Only failures caused by AuthenticationException log the user out; other errors just
            // stop the retry.
            ex.takeIf { it.cause is AuthenticationException }?.let { authProvider.logoutWithExplanation(token) }
            null
        }
    }

    private fun parseBearerToken(header: String): String =
        header.split(' ').let { if (it.size > 1) it[1] else String.emptyString() }

    private fun Single<AuthenticationData>.extractToken(): String? {
        return try {
            blockingGet().authToken.accessToken
        } catch (ignored: Exception) {
            null
        }
    }
}
