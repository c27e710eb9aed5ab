/*
 * Acts as the Android account authenticator for a single app account, with dependencies fetched
 * lazily from Koin on first use. addAccount refuses a second account; otherwise it, like
 * updateCredentials, returns an intent that opens AuthenticatorActivity. getAuthToken returns a
 * stored session token when there is one. Otherwise it treats the stored password as a refresh
 * token, refreshes it, loads the user, saves both in the AccountRepository and returns the token.
 * Failures in that refresh chain come back as error bundles rather than exceptions.
 */
package com.lannezo.ringringstore.authenticator

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.activity.AuthenticatorActivity
import com.lannezo.ringringstore.api.HttpException
import com.lannezo.ringringstore.api.NetworkException
import com.lannezo.ringringstore.api.UserRepository
import com.lannezo.ringringstore.authenticator.exceptions.AuthenticationException
import com.lannezo.ringringstore.extensions.emptyString
import io.reactivex.Single
import org.koin.standalone.KoinComponent

class AccountAuthenticator(private val context: Context) : AbstractAccountAuthenticator(context),
  KoinComponent {

  // Dependencies are resolved lazily from the Koin context
  private val authHelper: AuthApi by lazy {
    getKoin().get<AuthApi>()
  }
  private val userApi: UserRepository by lazy {
    getKoin().get<UserRepository>()
  }
  private val resourceProvider: ResourceProvider by lazy {
    getKoin().get<ResourceProvider>()
  }
  private val accountManager: AccountRepository by lazy {
    getKoin().get<AccountRepository>()
  }

  override fun addAccount(
    response: AccountAuthenticatorResponse,
    accountType: String,
    authTokenType: String,
    requiredFeatures: Array<String>?,
    options: Bundle?
  ): Bundle {
    // With an account already present, the caller gets error code 1000 instead of an intent, so at
    // most one account is created through this path.
    return if (accountManager.hasAccount) {
      createMultipleAccountsBundle()
    } else {
      createAccountIntentBundle(
          accountType = accountType,
          authType = authTokenType,
          newAccount = true,
          response = response,
          accountName = String.emptyString(),
          login = String.emptyString(),
          explanation = String.emptyString()
      )
    }
  }

  private fun createMultipleAccountsBundle(): Bundle {
    return Bundle().apply {
      // Unlike the bundles built by createErrorBundle, this one carries only the localized
      // message, with no exception text or stack trace.
      putInt(AccountManager.KEY_ERROR_CODE, 1000)
      putString(
          AccountManager.KEY_ERROR_MESSAGE,
          resourceProvider.getString(R.string.error_multiple_accounts)
      )
    }
  }

  /**
   * The returned bundle holds only KEY_INTENT, and AccountManager launches that intent. The
   * activity gets the response object as an extra so that it can report its result back.
   */
  private fun createAccountIntentBundle(
    accountType: String,
    authType: String?,
    newAccount: Boolean,
    response: AccountAuthenticatorResponse,
    accountName: String,
    login: String,
    explanation: String
  ): Bundle {
    return Intent(context, AuthenticatorActivity::class.java).apply {
      putExtra(AccountManager.KEY_ACCOUNT_TYPE, accountType)
      // These extras use plain string keys, so whatever reads them has to use the same literals.
      putExtra("authType", authType)
      putExtra("newAccount", newAccount)
      putExtra("accountName", accountName)
      putExtra("login", login)
      putExtra("explanation", explanation)
      putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
    }.let { intent ->
      Bundle().apply {
        putParcelable(AccountManager.KEY_INTENT, intent)
      }
    }
  }

  override fun getAuthToken(
    response: AccountAuthenticatorResponse?,
    account: Account,
    authTokenType: String?,
    options: Bundle?
  ): Bundle {
    // peekSession's result is destructured and its second component is the token. When it is null,
    // the lambda runs at once and its bundle is returned directly, so a missing session leads to a
    // blocking refresh. A null token type is looked up as an empty string.
    val (_, authToken) = accountManager.peekSession(account, authTokenType ?: String.emptyString()) ?: return {
      // The account's stored password becomes the receiver of authenticateAccount, which means it
      // is used as the refresh token.
      with(account) { accountManager.getPassword(this) }
          .authenticateAccount(account)
    }()

    val name = account.name
    val type = account.type
    val accessToken = authToken.accessToken

    return createAuthBundle(name, type, accessToken)
  }

  /**
   * This blocks the calling thread through blockingGet. The order is refresh token, then fetch the
   * user with the new access token, then save, then build the bundle. Any error along the way is
   * mapped by toErrorSingle.
   */
  private fun String.authenticateAccount(account: Account): Bundle {
    return authHelper.refreshToken(refreshToken = this)
        .flatMap { authToken ->
          val authInfo = authToken.info
          // If the refreshed token has no info, getUser is called with an empty subject.
          val userId = authInfo?.subject ?: String.emptyString()
          userApi.getUser(subject = userId, accessToken = authToken.accessToken)
              .map { user -> AuthenticationData(user = user, authToken = authToken) }
        }
        .doOnSuccess { authData ->
          accountManager.user = authData.user
          // User and token are written only after both the refresh and the user fetch succeed. A
          // failed step leaves whatever was stored before.
          accountManager.authToken = authData.authToken
        }
        .map { (_, authToken) ->
          createAuthBundle(
              authAccount = account.name,
              accountType = account.type,
              authToken = authToken.accessToken
          )
        }
        .onErrorResumeNext { e -> e.toErrorSingle() }
        .blockingGet()
  }

  /**
   * AuthenticationException and HTTP 400 or 401 map to 1003. Any other NetworkException, for
   * example an HttpException with status 500, maps to 1001. Everything else maps to 1004.
   */
  private fun Throwable.toErrorSingle() = when (this) {
    is AuthenticationException -> Single.just(createAuthenticationErrorBundle())
    is NetworkException -> if (this is HttpException
        && (this.statusCode == 401 || this.statusCode == 400)
    ) {
      Single.just(createAuthenticationErrorBundle())
    } else {
      Single.just(createConnectionErrorBundle())
    }
    else -> Single.just(createUnknownErrorBundle())
  }

  private fun createAuthBundle(
    authAccount: String,
    accountType: String,
    authToken: String
  ) = Bundle().apply {
    putString(AccountManager.KEY_ACCOUNT_NAME, authAccount)
    putString(AccountManager.KEY_ACCOUNT_TYPE, accountType)
    putString(AccountManager.KEY_AUTHTOKEN, authToken)
  }

  private fun Throwable.createAuthenticationErrorBundle() =
    createErrorBundle(1003, "Authentication error occurred")

  private fun Throwable.createConnectionErrorBundle() =
    createErrorBundle(1001, "Connection error occurred")

  private fun Throwable.createUnknownErrorBundle() =
    createErrorBundle(1004, "Unknown error occurred")

  private fun Throwable.createErrorBundle(code: Int, message: String) = Bundle().apply {
    putInt(AccountManager.KEY_ERROR_CODE, code)
    putString(AccountManager.KEY_ERROR_MESSAGE, buildErrorMessage(message))
  }

  /**
   * The message has three parts: the fixed text on its own line, then the throwable's localized
   * message or an empty line, then the full stack trace.
   */
  private fun Throwable.buildErrorMessage(message: String) = StringBuilder().apply {
    appendln(message)
    appendln(this@buildErrorMessage.localizedMessage ?: String.emptyString())
    append(Log.getStackTraceString(this@buildErrorMessage))
  }
      .toString()

  override fun getAuthTokenLabel(authTokenType: String?): String {
    return resourceProvider.getString(R.string.aintu_auth_token_label)
  }

  override fun hasFeatures(
    response: AccountAuthenticatorResponse,
    account: Account,
    features: Array<String>?
  ): Bundle {
    // Every feature query is answered false, whatever features were asked for.
    return Bundle().apply {
      putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false)
    }
  }

  /**
   * This reuses the login intent with newAccount false and the account name prefilled. Login and
   * explanation come from options and default to empty strings when options or the keys are
   * absent.
   */
  override fun updateCredentials(
    response: AccountAuthenticatorResponse,
    account: Account,
    authTokenType: String,
    options: Bundle?
  ) = createAccountIntentBundle(
      accountType = account.type,
      authType = authTokenType,
      newAccount = false,
      response = response,
      accountName = account.name,
      login = options?.getString("login", String.emptyString()) ?: String.emptyString(),
      explanation = options?.getString("explanation", String.emptyString()) ?: String.emptyString()
  )

  /**
   * Returning null here and in editProperties means neither operation yields a result bundle.
   */
  override fun confirmCredentials(
    response: AccountAuthenticatorResponse?,
    account: Account?,
    options: Bundle?
  ): Bundle? = null

  override fun editProperties(
    response: AccountAuthenticatorResponse?,
    accountType: String?
  ): Bundle? = null

  companion object
}
