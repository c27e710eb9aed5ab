/*
 * Keeps the app's account and session in Android's AccountManager. The refresh token is stored as
 * the account password, the access token sits in the authenticator token cache, and the user and
 * full AuthToken are stored as JSON in the account's userdata. The properties and many methods go
 * through findAccount, which rejects more than one account of the type. Sessions are read either
 * straight from userdata (getSession, peekSession) or after asking the authenticator for a token
 * (getActiveSession). Invalidation clears the cache entry and both userdata entries together.
 */
package com.lannezo.ringringstore.authenticator

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import android.os.Bundle
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.authenticator.exceptions.AccountNotFoundException
import com.lannezo.ringringstore.authenticator.exceptions.AuthenticationException
import com.lannezo.ringringstore.authenticator.exceptions.MultipleAccountsException
import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.extensions.removeAccount2
import com.lannezo.ringringstore.model.User
import com.lannezo.ringringstore.model.auth.AuthToken
import com.lannezo.ringringstore.moshi.ObjectSerializer
import java.io.IOException
import java.util.concurrent.TimeUnit

class AccountRepository(
    private val accountManager: AccountManager,
    private val jsonEngine: ObjectSerializer,
    private val resourceProvider: ResourceProvider
) {

    /**
     * Read from resources on first use and then reused. Used to look up, invalidate and
     * interactively add accounts; addAccount instead takes its type from the AuthenticationBundle.
     */
    private val accountType by lazy {
        resourceProvider.getString(R.string.aintu_account_type)
    }

    /**
     * The token type used by getActiveSession, addAccountInteractive and updateCredentials;
     * peekSession and addAccount take theirs as arguments.
     */
    private val tokenType by lazy {
        resourceProvider.getString(R.string.aintu_default_token_type)
    }

    /**
     * Because it relies on findAccount, this throws MultipleAccountsException rather than
     * returning when several accounts of the type exist.
     */
    val hasAccount
        get() = findAccount() != null

    /**
     * Gives an empty string when no account exists, so callers never get null here.
     */
    val accountName: String
        get() = findAccount()?.name ?: String.emptyString()

    /**
     * Backed by userdata rather than a field, so each read deserializes afresh and each write goes
     * straight to AccountManager.
     */
    var user: User?
        get() = readUser()
        set(value) = writeUser(value)

    var authToken: AuthToken?
        get() = readAuthToken()
        set(value) = writeAuthToken(value)

    /**
     * Zero accounts yields null, one yields that account, and more than one throws.
     */
    private fun findAccount(): Account? {

        val matchingAccounts = accountManager.getAccountsByType(accountType)
        if (matchingAccounts.size > 1) {
            throw MultipleAccountsException()
        }
        return matchingAccounts.firstOrNull()
    }

    /**
     * For accounts created by addAccount the password is the refresh token; a missing password
     * becomes an empty string.
     */
    fun getPassword(account: Account) = accountManager.getPassword(account) ?: String.emptyString()

    private fun readUser(): User? {
        // With no account this returns null without reading userdata; a missing entry is handed to
        // the serializer as an empty string.
        return findAccount()?.let {
            val userData = accountManager.getUserData(it, USER_DATA) ?: String.emptyString()
            return jsonEngine.fromJson<User>(userData, User::class.java)
        }
    }

    private fun writeUser(user: User?) {

        // The account is not checked here, so with none, findAccount's null goes straight to
        // setUserData.
        val userData = jsonEngine.toJson(user, User::class.java)

        accountManager.setUserData(
            findAccount(),
            USER_DATA, userData
        )
    }

    /**
     * The default looks up the single account, while refreshAccount passes one explicitly so it
     * still works when several exist.
     */
    private fun readAuthToken(account: Account? = findAccount()): AuthToken? {
        return account?.let {
            val userData = accountManager.getUserData(it, AUTHENTICATION_TOKEN) ?: String.emptyString()
            return jsonEngine.fromJson<AuthToken>(userData, AuthToken::class.java)
        }
    }

    private fun writeAuthToken(authToken: AuthToken?) {

        val authTokenData = jsonEngine.toJson(authToken, AuthToken::class.java)

        accountManager.setUserData(
            findAccount(),
            AUTHENTICATION_TOKEN, authTokenData
        )
    }

    /**
     * Unlike getSession, this goes through the authenticator in fetchAuthToken before reading the
     * stored session, so it can block and can throw the errors mapped there.
     */
    fun getActiveSession(): AuthenticationData {
        if (!hasAccount) {
            throw AccountNotFoundException()
        }

        return fetchAuthToken(findAccount()!!, tokenType)
    }

    /**
     * Returns the stored session without contacting the authenticator; any incomplete session is invalidated.
     */
    fun peekSession(account: Account, authTokenType: String): AuthenticationData? {
        // A null from the cache means no stored token. The invalidation still clears both userdata
        // entries even though no token value is passed.
        val peekedToken = accountManager.peekAuthToken(account, authTokenType)
        if (peekedToken == null) {
            invalidateAuthToken(String.emptyString())
            return null
        }

        // authToken and user are read from findAccount's account, not from the account argument.
        val currentAuthToken = authToken
        if (currentAuthToken == null) {
            invalidateAuthToken(peekedToken)
            return null
        }

        val currentUser = user
        if (currentUser == null) {
            invalidateAuthToken(peekedToken)
            return null
        }

        return AuthenticationData(currentUser, currentAuthToken)
    }

    fun invalidateAuthToken(token: String?, account: Account? = findAccount()) {

        // The token leaves AccountManager's cache first, then the AuthToken and user JSON are
        // blanked; the default account is resolved when the call is made.
        accountManager.invalidateAuthToken(accountType, token)
        clearAuthTokenData(account)
        clearUserData(account)
    }

    fun addAccount(authBundle: AuthenticationBundle): Account {
        // Precondition: no account of this type may exist yet.
        if (hasAccount) {
            throw IllegalStateException("Account already exists")
        }

        val ringringAccount = Account(authBundle.accountName, authBundle.accountType)
        val accountBundle = createAccountBundle(authBundle.authToken)
        val didSuccessfullyAddAccount = accountManager.addAccountExplicitly(ringringAccount,
                authBundle.authToken.refreshToken,
                accountBundle)
        if (!didSuccessfullyAddAccount) {
            throw IllegalStateException("Error while trying to add account to AccountManager")
        }

        // The user and authToken setters find the account through findAccount, so they can only
        // run after addAccountExplicitly has created it.
        accountManager.setAuthToken(ringringAccount, authBundle.authTokenType, authBundle.authToken.accessToken)
        user = authBundle.user
        authToken = authBundle.authToken

        return ringringAccount
    }

    private fun createAccountBundle(authToken: AuthToken): Bundle {
        return Bundle().apply {
            // The refresh token is also placed in the initial userdata under KEY_PASSWORD.
            putString(AccountManager.KEY_PASSWORD, authToken.refreshToken)
        }
    }

    /**
     * Clear the stored data by setting it back to an empty value.
     */
    private fun clearAuthTokenData(account: Account? = findAccount()) {
        accountManager.setUserData(account, AUTHENTICATION_TOKEN, String.emptyString())
    }

    private fun clearUserData(account: Account? = findAccount()) {
        accountManager.setUserData(account, USER_DATA, String.emptyString())
    }

    @Throws(IOException::class, AuthenticationException::class)
    private fun fetchAuthToken(account: Account, authTokenType: String): AuthenticationData {

        // notifyAuthFailure is false and no callback or handler is given. The result is then
        // awaited on this thread with a timeout that is effectively unlimited.
        val authFuture = accountManager.getAuthToken(account, authTokenType, null, false, null, null)
        return try {
            val authTokenValue = authFuture.getResult(Long.MAX_VALUE, TimeUnit.DAYS)?.getString(AccountManager.KEY_AUTHTOKEN)
            // The returned token is only checked for being non-blank; the session itself is
            // rebuilt from stored userdata by getSession.
            if (authTokenValue.isNullOrBlank()) {
                throw AuthenticationException.Generic("Authenticator's Bundle is empty")
            }
            getSession()
        } catch (e: IOException) {
            // IO failures are rethrown wrapped in the app's own IOException type.
            throw com.lannezo.ringringstore.api.IOException(throwable = e)
        } catch (e: AuthenticatorException) {
            // Only an AuthenticatorException whose message contains this phrase becomes an
            // AuthenticationException, and any other is wrapped like an IO failure.
            // OperationCanceledException is not caught and reaches the caller.
            e.message?.run {
                if (contains("Authentication error occurred")) {
                    throw AuthenticationException.Generic("Cannot refresh Access Token", e)
                }
            }
            throw com.lannezo.ringringstore.api.IOException(throwable = e)
        }
    }

    /**
     * Reads stored data only, with no authenticator call, and each missing piece gets its own
     * error message.
     */
    fun getSession(): AuthenticationData {

        if (!hasAccount) {
            throw AccountNotFoundException()
        }

        val accessTokenDetails = authToken ?: throw AuthenticationException.Generic("Cannot obtain AuthToken details")

        val userDetails = user ?: throw AuthenticationException.Generic("Cannot obtain user")

        return AuthenticationData(userDetails, accessTokenDetails)
    }

    @Throws(AuthenticatorException::class, OperationCanceledException::class, IOException::class)
    fun addAccountInteractive(): Bundle {

        // No activity is passed, so whatever the authenticator returns comes back in the awaited
        // bundle instead of a screen being started from here.
        val authTokenMetadata = accountManager.addAccount(
            accountType,
            tokenType, null, null, null,
            null, null
        )
        return authTokenMetadata.getResult(Long.MAX_VALUE, TimeUnit.DAYS)
    }

    @Throws(AuthenticatorException::class, OperationCanceledException::class, IOException::class)
    fun updateCredentials(login: String, explanation: String) : Bundle{

        // The options bundle gives the authenticator the login and explanation under these keys.
        val bundle = Bundle()
        bundle.putString("login", login)
        bundle.putString("explanation", explanation)
        val authTokenMetadata = accountManager.updateCredentials(findAccount(),
                tokenType, bundle, null, null, null)
        return authTokenMetadata.getResult(Long.MAX_VALUE, TimeUnit.DAYS)
    }

    /**
     * Invalidates the stored access token and removes [account].
     */
    private fun refreshAccount(account: Account) {

        // The cached access token is invalidated and the stored data cleared before the account is
        // removed.
        // Read and cleared on this account, as findAccount refuses several accounts.
        readAuthToken(account)?.run {
            accessToken?.run {
                invalidateAuthToken(this, account)
            }
        }

        // The future is awaited here, so refreshAccount returns only after its result is
        // available.
        val accountTokenFuture = accountManager.removeAccount2(account)
        accountTokenFuture.getResult(Long.MAX_VALUE, TimeUnit.DAYS)
    }

    fun refreshAllAccounts() {

        // Walks the raw account list instead of calling findAccount, so every account of the type
        // is handled one by one even when several exist.
        accountManager.run {
            val accounts = getAccountsByType(accountType)
            accounts.forEach {

                refreshAccount(it)
            }
        }
    }

    companion object {
        /**
         * Userdata keys for the JSON user and AuthToken. Clearing writes an empty string under
         * these same keys.
         */
        private const val USER_DATA = "userdata"
        private const val AUTHENTICATION_TOKEN = "key_authenticationToken"
    }
}
