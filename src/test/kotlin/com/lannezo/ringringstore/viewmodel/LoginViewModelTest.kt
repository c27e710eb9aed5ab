package com.lannezo.ringringstore.viewmodel

import android.accounts.AccountManager
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.lannezo.ringringstore.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.standalone.StandAloneContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** E-mail and password sign-in through LoginViewModel as Koin builds it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val accountType = app.getString(R.string.aintu_account_type)
    private lateinit var backend: BackendServer
    private lateinit var viewModel: LoginViewModel

    @Before
    fun setUp() {
        backend = BackendServer.start(BackendServer.DEFAULT_PORT)
        val state = LoginViewModel.LoginState(accountType = accountType, authTokenType = app.getString(R.string.aintu_default_token_type))
        viewModel = StandAloneContext.koinContext.get("", LoginViewModel::class) { parametersOf(state) }
    }

    @After
    fun stopBackend() = backend.close()

    private fun signIn(email: String, password: String) {
        viewModel.emailAddress.value = email
        viewModel.password.value = password
        viewModel.submit()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.getLoading().value == false) return
            Thread.sleep(25)
        }
        fail("timed out")
    }

    private fun accounts() = AccountManager.get(app).getAccountsByType(accountType)

    @Test
    fun goodCredentialsStoreTheAccount() {
        signIn("shop@example.com", "ringring-store")
        assertEquals("shop@example.com", accounts().single().name)
    }

    @Test
    fun badCredentialsStoreNothing() {
        signIn("shop@example.com", "wrong")
        assertTrue(accounts().isEmpty())
        assertEquals("", viewModel.getEmailErrorMessage().value)
    }

    @Test
    fun anInvalidEmailIsNotSent() {
        signIn("shop", "ringring-store")
        assertEquals(app.getString(R.string.error_email_invalid), viewModel.getEmailErrorMessage().value)
        assertTrue(accounts().isEmpty())
    }
}
