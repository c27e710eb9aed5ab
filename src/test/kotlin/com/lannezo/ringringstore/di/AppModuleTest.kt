/*
 * Checks that the Koin graph of the real application, started as the app launches under
 * Robolectric, resolves each dependency the screens request. SplashViewModel needs a State passed
 * as a parameter. The campaign and license repositories are only looked up after their named
 * scopes have been created.
 */
package com.lannezo.ringringstore.di

import android.app.Application
import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.about.licenses.LicenseRepository
import com.lannezo.ringringstore.api.UserRepository
import com.lannezo.ringringstore.authenticator.AccountRepository
import com.lannezo.ringringstore.authenticator.AuthApi
import com.lannezo.ringringstore.campaign.CampaignRepository
import com.lannezo.ringringstore.location.LocationProvider
import com.lannezo.ringringstore.permission.PermissionManager
import com.lannezo.ringringstore.phone.PhoneInfoProvider
import com.lannezo.ringringstore.update.UpdateHelper
import com.lannezo.ringringstore.viewmodel.SplashViewModel
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppModuleTest {

    @Test
    fun theApplicationsModulesResolveWhatTheScreensAskFor() {
        // RingRingStoreApplication.onCreate has started Koin with AppModule's two modules
        val app: Application = RuntimeEnvironment.getApplication()
        assertNotNull(app.get<PermissionManager>())
        assertNotNull(app.get<ResourceProvider>())
        assertNotNull(app.get<PhoneInfoProvider>())
        assertNotNull(app.get<UpdateHelper>())
        assertNotNull(app.get<AuthApi>())
        assertNotNull(app.get<UserRepository>())
        assertNotNull(app.get<AccountRepository>())
        assertNotNull(app.get<LocationProvider>())
        // The SplashViewModel definition takes a State, which is supplied through parametersOf.
        assertNotNull(app.get<SplashViewModel>(parameters = { parametersOf(SplashViewModel.State()) }))

        // The scope is opened before the lookup below, so the repository is resolved with that
        // scope in place; the same order holds for licenses.
        app.getKoin().getOrCreateScope("campaigns_scope")
        assertNotNull(app.get<CampaignRepository>())
        app.getKoin().getOrCreateScope("licenses_scope")
        assertNotNull(app.get<LicenseRepository>())
    }
}
