/*
 * Sets up process-wide services at startup in a fixed order: leak detection, the static instance,
 * crash reporting, Timber logging, the RxJava error handler, time-zone data, Koin modules,
 * location updates and notification channel cleanup. The LocationProvider is fetched from Koin, so
 * location updates can only start after startKoin.
 */
package com.lannezo.ringringstore

import android.accounts.OperationCanceledException
import android.annotation.TargetApi
import android.app.NotificationManager
import android.os.Build
import androidx.multidex.MultiDexApplication
import com.lannezo.ringringstore.di.AppModule
import com.lannezo.ringringstore.location.LocationProvider
import com.lannezo.ringringstore.logging.CrashlyticsTree
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.ndk.CrashlyticsNdk
import com.jakewharton.threetenabp.AndroidThreeTen
import com.squareup.leakcanary.LeakCanary
import io.fabric.sdk.android.Fabric
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import org.koin.android.ext.android.get
import org.koin.android.ext.android.startKoin
import timber.log.Timber

class RingRingStoreApplication : MultiDexApplication() {

    companion object {
        /**
         * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException, and in
         * the LeakCanary analyzer process it is never set.
         */
        lateinit var instance: RingRingStoreApplication
            private set
    }

    override fun onCreate() {
        super.onCreate()

        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to -LeakCanary- for heap analysis.
            // You should not init your app in this process.
            return
        }
        LeakCanary.install(this)

        instance = this

        initCrashlytics()

        Timber.plant(CrashlyticsTree())

        // Without a global handler, RxJava rethrows undeliverable errors and crashes the app;
        // ErrorLogger logs them instead.
        RxJavaPlugins.setErrorHandler(ErrorLogger)

        AndroidThreeTen.init(this)

        startKoin(this, listOf(AppModule.loggingModule, AppModule.telephonyModule))

        // start geolocation collection
        get<LocationProvider>().startUpdates()

        // remove unused notification channels
        cleanUpNotificationChannels()
    }

    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            // Only the cause is checked: errors caused by OperationCanceledException are dropped
            // silently, and all others are logged at debug level.
            when (throwable.cause) {
                is OperationCanceledException -> {
                    // eat
                }
                else -> Timber.d(throwable)
            }
        }
    }

    private fun initCrashlytics() {
        Fabric.with(Fabric.Builder(this)
                .kits(Crashlytics(), CrashlyticsNdk())
                .build())
    }

    private fun cleanUpNotificationChannels() {
        // Notification channels exist only from API 26 (O) on, so the deletion is skipped on older
        // devices.
        val clearOldNotificationChannels = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        if (clearOldNotificationChannels) {
            deleteNotificationChannel()
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun deleteNotificationChannel() {
        val notificationManager = getSystemService(android.content.Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.deleteNotificationChannel("com.lannezo.ringringstore.NotificationChannel")
    }

}
