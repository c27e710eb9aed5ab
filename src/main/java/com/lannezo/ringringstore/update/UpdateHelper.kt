/*
 * Turns remote config parameters into update advice and builds the matching dialog.
 * checkForUpdates keeps updateInfo current, so buildDialog and openStore read the latest
 * parameters; RECOMMEND advice is rate-limited through a timestamp kept in UserPrefs.
 */
package com.lannezo.ringringstore.update

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.lannezo.ringringstore.preferences.UserPrefs
import com.lannezo.ringringstore.remoteconfig.RemoteConfigRepository
import com.lannezo.ringringstore.remoteconfig.RemoteParameters
import io.reactivex.Observable

class UpdateHelper(
    private val remoteConfig: RemoteConfigRepository,
    private val userStorage: UserPrefs,
    private val minVersionCode: Int = 49)
{
    /**
     * Starts from the parameters already held, so dialogs can be built before the first update
     * arrives.
     */
    private var updateInfo : RemoteParameters = remoteConfig.getParameters()

    enum class UpdateAdvice {FORCE, RECOMMEND, NONE}

    fun checkForUpdates() : Observable<UpdateAdvice>
    {
        // updateInfo is set before mapping, so later dialogs use these parameters;
        // distinctUntilChanged runs before filter, so a repeated advice is dropped even when the
        // earlier one was filtered out, e.g. RECOMMEND then RECOMMEND yields at most one emission.
        return remoteConfig.parameterUpdates.toObservable().doOnNext{ updateInfo = it }
                                            .map(::toAdvice)
                                            .distinctUntilChanged()
                                            .filter(::filterAdvice)
    }

    fun buildDialog(advice: UpdateAdvice) : UpdateDialog
    {
        return when (advice)
        {
            UpdateAdvice.FORCE -> buildForceDialog()
            UpdateAdvice.RECOMMEND -> buildRecommendDialog()
            else -> throw IllegalArgumentException("Cannot create AlertDialog for UpdateAdvice.NONE")
        }
    }

    private fun buildForceDialog(): UpdateDialog
    {
        return UpdateDialog(updateInfo.forceUpdateDescription, "Update", "Update")
    }

    private fun filterAdvice(advice: UpdateAdvice): Boolean
    {
        return if (advice == UpdateAdvice.NONE)
        {
            false
        }
        else
        {
            // FORCE always passes; RECOMMEND passes only once its frequency interval has elapsed.
            advice != UpdateAdvice.RECOMMEND || isRecommendDue()
        }
    }

    private fun isRecommendDue(): Boolean
    {
        val lastShownOn = userStorage.getLong("key_recommendUpdateDialogShownOn")
        val frequencyHours = updateInfo.recommendUpdateNotificationFrequency
        val minutesPerHour = 60

        // Hours become milliseconds via 60*60*1000: a frequency of 24 gives 86,400,000, so the
        // dialog is due once more than a day has passed since the stored time, which reads 0 when
        // never shown.
        return org.threeten.bp.Instant.now().toEpochMilli() - lastShownOn > frequencyHours * minutesPerHour * minutesPerHour * 1000
    }

    private fun buildRecommendDialog(): UpdateDialog
    {
        // The shown time is stored when the dialog is built, not when the user sees or answers it.
        userStorage.edit {
            putLong("key_recommendUpdateDialogShownOn", org.threeten.bp.Instant.now().toEpochMilli())
        }

        return UpdateDialog(updateInfo.recommendUpdateDescription, "Update", "Update", negativeButtonLabel = "Cancel", cancelable = true)
    }

    fun openStore(caller: Activity)
    {
        val targetPackage = getTargetPackage(caller)
        try
        {
            // Tries a market: link first and falls back to the Play Store web page when no app
            // handles it.
            caller.startActivity(marketIntent(targetPackage))
        }
        catch (e: ActivityNotFoundException)
        {
            caller.startActivity(playStoreIntent(targetPackage))
        }
    }

    private fun getTargetPackage(activity: Activity): String
    {
        var packageName = updateInfo.updateToPackage
        if (packageName.isBlank())
        {
            packageName = activity.packageName
        }

        return packageName
    }

    private fun playStoreIntent(packageName: String): Intent
    {
        return Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
    }

    private fun marketIntent(packageName: String): Intent
    {
        return Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
    }

    /**
     * FORCE wins when both thresholds qualify. With the default 49, a remote force value of 50
     * gives FORCE; 49 or less falls through to the recommend check.
     */
    private fun toAdvice(info: RemoteParameters): UpdateAdvice
    {
        return if (isForced(info))
        {
            UpdateAdvice.FORCE
        }
        else if (isRecommended(info))
        {
            UpdateAdvice.RECOMMEND
        }
        else
        {
            UpdateAdvice.NONE
        }
    }

    private fun isForced(info: RemoteParameters): Boolean
    {
        return info.forceUpdateForVersionOlderThan > minVersionCode
    }

    private fun isRecommended(info: RemoteParameters): Boolean
    {
        return info.recommendUpdateForVersionOlderThan > minVersionCode
    }
}
