/*
 * Exposes Firebase Remote Config values as RemoteParameters, both through a direct read and
 * through a Flowable stream. Construction applies the XML defaults, activates any previously
 * fetched values and seeds a BehaviorSubject with the current parameters. Each subscription to
 * parameterUpdates starts a fetch; on success the new values are activated and a fresh
 * RemoteParameters is pushed into the subject. Subscribers receive the latest value at once, then
 * later updates, and with the LATEST backpressure strategy a slow consumer sees only the newest
 * one.
 */
package com.lannezo.ringringstore.remoteconfig

import timber.log.Timber
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.extensions.emptyString
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject

class RemoteConfigRepository {

    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    private val subject: BehaviorSubject<RemoteParameters>

    val parameterUpdates: Flowable<RemoteParameters>

    init {
        // Defaults are set before any read, so the first parameters fall back to the XML values
        // when nothing has been fetched.
        remoteConfig.setDefaults(R.xml.remote_config_defaults)

        // Activate previously fetched values
        remoteConfig.activateFetched()

        subject = BehaviorSubject.createDefault(readRemoteParameters())
        // doOnSubscribe runs once per subscriber, so two subscribers trigger two separate fetches.
        parameterUpdates = subject.toFlowable(BackpressureStrategy.LATEST).doOnSubscribe {
            fetch()
        }
    }

    /**
     * Reads Remote Config directly instead of the subject, so the result reflects whatever is
     * activated at call time.
     */
    fun getParameters(): RemoteParameters {
        return readRemoteParameters()
    }

    private fun fetch() {
        // A fetch within the cache window may be answered from the local cache instead of the
        // server.
        remoteConfig.fetch(cacheExpiration)
            .addOnSuccessListener {
                activateAndEmit()
            }
            .addOnFailureListener(FetchErrorLogger)
            .addOnCompleteListener(FetchCompleteListener)
    }

    private fun activateAndEmit() {
        // Activate freshly fetched data and emit the updated parameters.
        remoteConfig.activateFetched()
        // This emits after activation, so subscribers see the newly fetched values.
        subject.onNext(readRemoteParameters())
    }

    private fun readRemoteParameters(): RemoteParameters {
        return RemoteParameters(
            forceUpdateForVersionOlderThan = remoteConfig.getLong(KEY_FORCE_UPDATE_FOR_VERSION_OLDER_THAN),
            recommendUpdateForVersionOlderThan = remoteConfig.getLong(KEY_RECOMMEND_UPDATE_FOR_VERSION_OLDER_THAN),
            forceUpdateDescription = remoteConfig.getString(KEY_FORCE_UPDATE_DESCRIPTION) ?: String.emptyString(),
            recommendUpdateDescription = remoteConfig.getString(KEY_RECOMMEND_UPDATE_DESCRIPTION) ?: String.emptyString(),
            updateToPackage = remoteConfig.getString(KEY_UPDATE_TO_PACKAGE) ?: String.emptyString(),
            recommendUpdateNotificationFrequency = remoteConfig.getLong(KEY_RECOMMEND_PUSH_NOTIFICATION_FREQUENCY)
        )
    }

    private val cacheExpiration: Long
        get() {
            val configSettings = remoteConfig.info.configSettings
            // Developer mode uses 0 seconds, so every fetch asks the server; otherwise results are
            // cached for 3600 seconds, one hour.
            return if (configSettings.isDeveloperModeEnabled) {
                // No caching in developer mode
                0L
            } else CACHE_LIFETIME_SECONDS
        }

    private object FetchErrorLogger : OnFailureListener {
        override fun onFailure(it: Exception) {
            // Failures are only logged, so the subject keeps its previous value and the stream
            // never errors.
            Timber.d(it)
        }
    }

    private object FetchCompleteListener : OnCompleteListener<Void> {
        override fun onComplete(it: Task<Void>) {}
    }

    companion object {
        private const val CACHE_LIFETIME_SECONDS = 3600L
        private const val KEY_FORCE_UPDATE_FOR_VERSION_OLDER_THAN = "forceUpdateForVersionOlderThan"
        private const val KEY_RECOMMEND_UPDATE_FOR_VERSION_OLDER_THAN = "recommendUpdateForVersionOlderThan"
        private const val KEY_FORCE_UPDATE_DESCRIPTION = "forceUpdateDescription"
        private const val KEY_RECOMMEND_UPDATE_DESCRIPTION = "recommendUpdateDescription"
        private const val KEY_UPDATE_TO_PACKAGE = "updateToPackage"
        private const val KEY_RECOMMEND_PUSH_NOTIFICATION_FREQUENCY = "recommendUpdateNotificationFrequency"
    }
}
