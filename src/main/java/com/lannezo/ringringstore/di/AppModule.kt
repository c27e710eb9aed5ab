package com.lannezo.ringringstore.di

import android.accounts.AccountManager
import com.lannezo.ringringstore.BuildConfig
import com.lannezo.ringringstore.ReportViewModel
import com.lannezo.ringringstore.ReportViewModelImpl
import com.lannezo.ringringstore.ResourceContext
import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.StorageClearer
import com.lannezo.ringringstore.StorageClearerImpl
import com.lannezo.ringringstore.about.licenses.LicenseCache
import com.lannezo.ringringstore.about.licenses.LicenseRepository
import com.lannezo.ringringstore.about.licenses.LicenseRepositoryImpl
import com.lannezo.ringringstore.api.AuthRepository
import com.lannezo.ringringstore.api.AuthRepositoryImpl
import com.lannezo.ringringstore.api.RestApiRepository
import com.lannezo.ringringstore.api.RestApiRepositoryImpl
import com.lannezo.ringringstore.api.UserRepository
import com.lannezo.ringringstore.api.UserRepositoryImpl
import com.lannezo.ringringstore.api.service.AuthService
import com.lannezo.ringringstore.api.service.DataService
import com.lannezo.ringringstore.api.service.UserService
import com.lannezo.ringringstore.authenticator.AccountRepository
import com.lannezo.ringringstore.authenticator.AccountRepositoryImpl
import com.lannezo.ringringstore.authenticator.AuthApi
import com.lannezo.ringringstore.authenticator.AuthApiImpl
import com.lannezo.ringringstore.authenticator.AuthRedirector
import com.lannezo.ringringstore.authenticator.AuthRedirectorImpl
import com.lannezo.ringringstore.authenticator.AuthenticationManager
import com.lannezo.ringringstore.authenticator.AuthenticationManagerImpl
import com.lannezo.ringringstore.authenticator.TokenValidator
import com.lannezo.ringringstore.authenticator.TokenValidatorImpl
import com.lannezo.ringringstore.barcode.BarcodeEncoder
import com.lannezo.ringringstore.barcode.BarcodeEncoderImpl
import com.lannezo.ringringstore.campaign.CampaignCardFactoryType
import com.lannezo.ringringstore.campaign.CampaignDataSource
import com.lannezo.ringringstore.campaign.CampaignDataSourceImpl
import com.lannezo.ringringstore.campaign.CampaignDisplayFactoryImpl
import com.lannezo.ringringstore.campaign.CampaignRepository
import com.lannezo.ringringstore.campaign.CampaignRepositoryImpl
import com.lannezo.ringringstore.campaign.CampaignSync
import com.lannezo.ringringstore.campaign.CampaignSyncImpl
import com.lannezo.ringringstore.campaign.CouponRepository
import com.lannezo.ringringstore.campaign.CouponRepository2
import com.lannezo.ringringstore.campaign.CouponRepositoryImpl
import com.lannezo.ringringstore.campaign.ProductRepository
import com.lannezo.ringringstore.campaign.ProductRepositoryImpl
import com.lannezo.ringringstore.campaign.cache.CampaignCache
import com.lannezo.ringringstore.campaign.cache.CouponCache
import com.lannezo.ringringstore.campaign.cache.IdListCache
import com.lannezo.ringringstore.campaign.cache.ProductCache
import com.lannezo.ringringstore.clips.ClipRepository
import com.lannezo.ringringstore.clip.ClipRepositoryImpl
import com.lannezo.ringringstore.device.DeviceInfo
import com.lannezo.ringringstore.device.DeviceInfoImpl
import com.lannezo.ringringstore.cache.HttpCacheDirectory
import com.lannezo.ringringstore.http.HttpCacheDirectoryImpl
import com.lannezo.ringringstore.image.ImageLoader
import com.lannezo.ringringstore.image.ImageLoaderImpl
import com.lannezo.ringringstore.imagecache.ImageCache
import com.lannezo.ringringstore.location.LocationManagerProvider
import com.lannezo.ringringstore.location.LocationManagerProviderImpl
import com.lannezo.ringringstore.location.LocationProvider
import com.lannezo.ringringstore.location.LocationProviderImpl
import com.lannezo.ringringstore.moshi.ObjectSerializer
import com.lannezo.ringringstore.moshi.ObjectSerializerImpl
import com.lannezo.ringringstore.network.NetworkMonitor
import com.lannezo.ringringstore.network.NetworkMonitorImpl
import com.lannezo.ringringstore.permission.PermissionManager
import com.lannezo.ringringstore.permission.PermissionViewDataFactoryImpl
import com.lannezo.ringringstore.permission.PermissionViewDataFactoryType
import com.lannezo.ringringstore.phone.PhoneInfoProvider
import com.lannezo.ringringstore.phone.PhoneInfoProviderImpl
import com.lannezo.ringringstore.phone.SimCountryProvider
import com.lannezo.ringringstore.phone.SimCountryProviderImpl
import com.lannezo.ringringstore.phone.sms.SmsRetrieverManager
import com.lannezo.ringringstore.phone.sms.SmsRetrieverManagerImpl
import com.lannezo.ringringstore.prefs.PreferenceManagerImpl
import com.lannezo.ringringstore.preferences.PrefsAccess
import com.lannezo.ringringstore.preferences.UserPrefs
import com.lannezo.ringringstore.prefs.UserPrefsStore
import com.lannezo.ringringstore.remoteconfig.RemoteConfigRepository
import com.lannezo.ringringstore.remoteconfig.RemoteConfigRepositoryImpl
import com.lannezo.ringringstore.scanner.detection.BarcodeScannerProvider
import com.lannezo.ringringstore.scanner.detection.BarcodeScannerProviderImpl
import com.lannezo.ringringstore.scanner.detection.CodeDetector
import com.lannezo.ringringstore.scanner.detection.QrCodeDetector
import com.lannezo.ringringstore.scanner.detection.RetailCodeDetector
import com.lannezo.ringringstore.service.StatusProvider
import com.lannezo.ringringstore.service.StatusProviderImpl
import com.lannezo.ringringstore.update.UpdateHelper
import com.lannezo.ringringstore.update.UpdateHelperImpl
import com.lannezo.ringringstore.user.UserRepositoryLocal
import com.lannezo.ringringstore.user.UserRepositoryLocalImpl
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

val appModule = module {
    factory<ImageLoader> { ImageLoaderImpl(androidContext()) }
    factory<CouponRepository2> { CouponRepositoryImpl(get(), get()) }
    factory<ImageCache> { ImageCache(androidContext()) }
    // bind lets the same single instance answer requests for ResourceProvider as well as
    // ResourceContext.
    single<ResourceContext> { ResourceContext(androidContext()) } bind ResourceProvider::class
    single { PermissionManager(androidContext()) }
    single<NetworkMonitor> { NetworkMonitorImpl(androidContext(), get()) }
    single<PhoneInfoProvider> { PhoneInfoProviderImpl(androidContext()) }
    factory<SimCountryProvider> { SimCountryProviderImpl(androidContext()) }
    factory<ReportViewModel> { ReportViewModelImpl(get(), get()) }
    factory<SmsRetrieverManager> { SmsRetrieverManagerImpl(androidContext()) }
    factory<BarcodeEncoder> { BarcodeEncoderImpl() }
    single<BarcodeScannerProvider> { BarcodeScannerProviderImpl() }
    // Both detectors are registered under the same type, so callers must ask by name. An unnamed
    // CodeDetector lookup cannot pick between them.
    factory<CodeDetector>("qr_detector") { QrCodeDetector(androidContext(), get()) }
    factory<CodeDetector>("barcode_detector") { RetailCodeDetector(androidContext(), get()) }
    factory<PermissionViewDataFactoryType> { PermissionViewDataFactoryImpl(get(), get()) }
    // This is a factory, so every resolution calls AccountManager.get again instead of keeping a
    // container-held instance.
    factory<AccountManager> { AccountManager.get(androidContext()) }

    factory<AccountRepository> { AccountRepositoryImpl(androidContext(), get(), get()) }
    // A single Moshi instance backs both the serializer and the Retrofit converter, so both parse
    // JSON the same way.
    single<Moshi> { Moshi.Builder().build() }
    single<ObjectSerializer> { ObjectSerializerImpl(get()) }
    single<MoshiConverterFactory> { MoshiConverterFactory.create(get()) }
    // In debug builds validateEagerly checks every service interface when create() runs. Bad
    // annotations then fail at startup rather than on the first call.
    single<Retrofit>("nonauth") {
        Retrofit.Builder()
            .baseUrl(BuildConfig.BASE_API)
            .addConverterFactory(get<MoshiConverterFactory>())
            .validateEagerly(BuildConfig.DEBUG)
            .client(get<OkHttpClient>("nonauth"))
            .build()
    }
    // This is the same as the "nonauth" Retrofit except for the client. Both read the base URL
    // from the build config and use the one shared Moshi converter.
    single<Retrofit>("auth") {
        Retrofit.Builder()
            .baseUrl(BuildConfig.BASE_API)
            .addConverterFactory(get<MoshiConverterFactory>())
            .validateEagerly(BuildConfig.DEBUG)
            .client(get<OkHttpClient>("auth"))
            .build()
    }
    // The cache is resolved by type from the container. Both clients therefore receive whatever
    // definition matches that type.
    single<OkHttpClient>("nonauth") { OkHttpClient.Builder().cache(get()).build() }
    single<OkHttpClient>("auth") { OkHttpClient.Builder().cache(get()).build() }
    single<okhttp3.a.a_2.b_2> { okhttp3.a.a_2.b_2() }
    single<okhttp3.c> { okhttp3.c(androidContext()) }
    single<HttpCacheDirectory> { HttpCacheDirectoryImpl(androidContext(), get(), get()) }
    // All three services come from the "auth" Retrofit. Services meant for the other client must
    // use the "nonauth" instance instead.
    single<AuthService> { get<Retrofit>("auth").create(AuthService::class.java) }
    single<UserService> { get<Retrofit>("auth").create(UserService::class.java) }
    single<DataService> { get<Retrofit>("auth").create(DataService::class.java) }
    factory<AuthRepository> { AuthRepositoryImpl(get(), get(), get()) }
    factory<UserRepository> { UserRepositoryImpl(get()) }
    factory<RestApiRepository> { RestApiRepositoryImpl(get(), get()) }
    factory<UserRepositoryLocal> { UserRepositoryLocalImpl(get(), get()) }
    factory<ClipRepository> { ClipRepositoryImpl(get()) }
    factory<CampaignCardFactoryType> { CampaignDisplayFactoryImpl(get()) }
    // The token is handed over as a definition parameter
    factory<TokenValidator> { (token: String) -> TokenValidatorImpl(token) }
    factory<AuthApi> { AuthApiImpl(get(), get()) }
    // This single takes its factory-built dependencies once, on first resolution. It keeps those
    // instances for the life of the container rather than getting new ones per call.
    single<AuthenticationManager> { AuthenticationManagerImpl(androidContext(), get(), get(), get(), get()) }
    single<UserPrefs> { UserPrefsStore(get()) }
    single<PrefsAccess> { PreferenceManagerImpl(get()) }
    single<DeviceInfo> { DeviceInfoImpl(androidApplication(), get()) }
    single<LocationManagerProvider> { LocationManagerProviderImpl(androidContext(), get()) }
    single<LocationProvider> { LocationProviderImpl(androidContext(), get()) }
    single<RemoteConfigRepository> { RemoteConfigRepositoryImpl() }
    // The two names pick the distinct variants registered above. Their order must follow the
    // constructor's parameters.
    single<UpdateHelper> { UpdateHelperImpl(androidContext(), get(), get("nonauth"), get("auth")) }
    single<StorageClearer> { StorageClearerImpl(androidApplication(), get(), get()) }
    factory<AuthRedirector> { AuthRedirectorImpl(androidContext(), get(), get(), get()) }
    single<StatusProvider> { StatusProviderImpl(androidContext(), get()) }

    // Every campaigns_scope definition gives one instance per open scope. The caches below are
    // therefore shared by the data source and repositories while the scope is open, and a newly
    // opened scope gets fresh ones. Resolving any of them with no open scope fails.
    scope<CampaignDataSource>("campaigns_scope") { CampaignDataSourceImpl(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    scope<CampaignRepository>("campaigns_scope") { CampaignRepositoryImpl(get(), get()) }
    scope<CouponRepository>("campaigns_scope") { CouponRepository(get()) }
    scope<CampaignSync>("campaigns_scope") { CampaignSyncImpl(get()) }
    scope<CampaignCache>("campaigns_scope") { CampaignCache() }
    scope<CouponCache>("campaigns_scope") { CouponCache() }
    scope<IdListCache>("campaigns_scope") { IdListCache() }
    scope<ProductRepository>("campaigns_scope") { ProductRepositoryImpl(get(), get()) }
    scope<ProductCache>("campaigns_scope") { ProductCache() }

    // licenses_scope is separate from campaigns_scope. Closing one leaves the other's instances in
    // place.
    scope<LicenseCache>("licenses_scope") { LicenseCache() }
    scope<LicenseRepository>("licenses_scope") { LicenseRepositoryImpl(get(), get(), get()) }
}
