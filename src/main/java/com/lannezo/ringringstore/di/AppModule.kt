/*
 * Declares the Koin dependency graph. appModule says, for each service, whether every lookup
 * builds a new instance (factory), one instance is shared (single), or an instance lives only
 * within a named scope. AppModule merges appModule with the telephony and data definitions into
 * one module and exposes that module beside the network module.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.authenticator.AccountRepository
import com.lannezo.ringringstore.location.AuthRepositoryProvider
import com.lannezo.ringringstore.location.AuthTokenValidatorProvider
import com.lannezo.ringringstore.location.AuthenticationManagerProvider
import com.lannezo.ringringstore.location.AuthenticationRepositoryProvider
import com.lannezo.ringringstore.location.BarcodeEncoderProvider
import com.lannezo.ringringstore.location.BarcodeScannerProviderFactory
import com.lannezo.ringringstore.location.CampaignCardFactoryProvider
import com.lannezo.ringringstore.location.ClipRepositoryProvider
import com.lannezo.ringringstore.location.DeviceInfoProvider
import com.lannezo.ringringstore.location.DeviceStorageProvider
import com.lannezo.ringringstore.location.LocalUserRepositoryProvider
import com.lannezo.ringringstore.location.LocationManagerProviderFactory
import com.lannezo.ringringstore.location.LocationProviderProvider
import com.lannezo.ringringstore.location.RemoteConfigRepositoryProvider
import com.lannezo.ringringstore.location.ResourceContextProvider
import com.lannezo.ringringstore.location.RestApiRepositoryProvider
import com.lannezo.ringringstore.location.StorageClearerProvider
import com.lannezo.ringringstore.location.UpdateHelperProvider
import com.lannezo.ringringstore.location.UserPrefsProvider
import com.lannezo.ringringstore.location.UserRepositoryProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.module.Module
import org.koin.dsl.module.module

/**
 * Most definitions receive the ModuleDefinition (this) so that their builders can reach the rest
 * of the graph. Definitions written without an argument or parentheses take no such reference.
 */
val appModule = module {
    factory(definition = PhoneInfoFactory(this))
    // The bind lets a request for ResourceProvider also resolve to this one shared instance, so
    // both types see the same object.
    single(definition = ResourceContextProvider(this)) bind ResourceProvider::class
    single(definition = DeviceManagerFactory(this))
    single(definition = PreferencesStoreFactory(this))
    single(definition = PhoneNumberFormatterFactory(this))
    factory(definition = SettingsViewModelFactory(this))
    factory(definition = BarcodeEncoderProvider())
    single(definition = BarcodeScannerProviderFactory())
    // These two factories are told apart only by their names, so a caller must pass "qr_detector"
    // or "barcode_detector" to get the intended detector.
    factory("qr_detector", definition = QrScanProviderFactory(this))
    factory("barcode_detector", definition = Gs1RetailScanProviderFactory(this))
    factory(definition = DeviceViewModelFactory(this))
    factory(definition = AccountManagerFactory(this))
    // The vibrator the code scanners call (its callers name it ImageLoader).
    factory { com.lannezo.ringringstore.vibration.ImageLoader(androidContext()) }

    // The three get() calls are resolved by type from the graph when each AccountRepository is
    // built. Each of those types must therefore be defined somewhere in the loaded modules.
    factory<AccountRepository> { AccountRepository(get(), get(), get()) }
    factory(definition = AuthRepositoryProvider(this))
    factory(definition = UserRepositoryProvider(this))
    factory(definition = RestApiRepositoryProvider(this))
    factory(definition = LocalUserRepositoryProvider(this))
    factory(definition = ClipRepositoryProvider(this))
    factory(definition = CampaignCardFactoryProvider(this))
    // The token is handed over as a definition parameter
    factory(definition = AuthTokenValidatorProvider())
    factory(definition = AuthenticationRepositoryProvider(this))
    // As a single, one AuthenticationManager is shared by every caller for the life of the Koin
    // context.
    single(definition = AuthenticationManagerProvider(this))
    single(definition = UserPrefsProvider(this))
    single(definition = DeviceStorageProvider(this))
    single(definition = DeviceInfoProvider(this))
    single(definition = LocationManagerProviderFactory(this))
    single(definition = LocationProviderProvider(this))
    single(definition = RemoteConfigRepositoryProvider())
    single(definition = UpdateHelperProvider(this))
    single(definition = StorageClearerProvider(this))
    factory(definition = AuthenticatorFactory(this))
    single(definition = BackgroundServiceFactory(this))

    // Definitions under "campaigns_scope" are shared while that scope is open and released when it
    // is closed. A lookup made outside the open scope cannot reach them.
    scope("campaigns_scope", CampaignRepositoryFactory(this))
    scope("campaigns_scope", CampaignInteractorFactory(this))
    scope("campaigns_scope", CampaignUseCaseFactory(this))
    scope("campaigns_scope", CampaignManagerFactory(this))
    // These are passed as objects rather than built with this, so they are used directly as
    // definitions.
    scope("campaigns_scope", CampaignFilterFactory)
    scope("campaigns_scope", CampaignSortFactory)
    scope("campaigns_scope", CampaignStateFactory)
    scope("campaigns_scope", CampaignListFactory(this))
    scope("campaigns_scope", CampaignQueryFactory)

    // The license definitions have their own scope and can be released apart from the campaign
    // ones.
    scope("licenses_scope", LicenseListFactory)
    scope("licenses_scope", LicenseViewModelFactory(this))
}

/**
 * The modules the Application starts: loggingModule is the network stack with its HTTP logger,
 * telephonyModule the TelephonyManager and everything else the app resolves (device, account and
 * data services, the campaigns and licenses scopes, the view models).
 */
object AppModule {
    /**
     * networkModule is exposed under a second name and not changed.
     */
    val loggingModule: Module = networkModule

    /**
     * modules calls each given module with the same Koin context and appends its definitions in
     * argument order: telephony first, then the app definitions, then the data ones. Only each
     * module's definitions list is copied into the result.
     */
    val telephonyModule: Module = modules(telephonyManagerModule, appModule, DataModule.instance)

    /**
     * One module holding the definitions of all the given ones.
     */
    private fun modules(vararg modules: Module): Module = { koinContext ->
        ModuleDefinition(koinContext).apply { modules.forEach { definitions += it(koinContext).definitions } }
    }
}
