/*
 * Shows an AlertDialog and turns the user's choice into a Single of DialogResult. Nothing is built
 * until subscription; each subscriber gets its own dialog, and disposing the subscription
 * dismisses it.
 */
package com.lannezo.ringringstore.update

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.extensions.emptyString
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * A blank label leaves its button out, and a blank title leaves the dialog untitled.
 */
class UpdateDialog(
    private val message: CharSequence,
    private val title: CharSequence = String.emptyString(),
    private val positiveButtonLabel: CharSequence = String.emptyString(),
    private val neutralButtonLabel: CharSequence = String.emptyString(),
    private val negativeButtonLabel: CharSequence = String.emptyString(),
    private val cancelable: Boolean = false
)
{
    enum class DialogResult {POSITIVE, NEUTRAL, NEGATIVE, DISMISSED, CANCELLED}

    fun show(activity: Activity) : Single<DialogResult>
    {
        return Single.create { singleEventer: SingleEmitter<DialogResult> -> createDialog(singleEventer, activity) }
    }

    private fun createDialog(emitter: SingleEmitter<DialogResult>, activity: Activity)
    {
        // Builder themed with R.style.AlertDialog; the message is always set, while title and
        // buttons are added below only when non-blank.
        val adb: AlertDialog.Builder = AlertDialog.Builder(activity, R.style.AlertDialog)
            .setMessage(message).apply {

                if (cancelable)
                {
                    setOnCancelListener {
                        emitter.onSuccess(DialogResult.CANCELLED)
                    }
                }
                setOnCancelListener {
                    emitter.onSuccess(DialogResult.CANCELLED)
                }
            }

        // Maps the pressed button to a result and then dismisses; a button constant outside the
        // three cases only dismisses.
        val listener = { dialog: DialogInterface, result: Int ->
            when (result)
            {
                AlertDialog.BUTTON_POSITIVE ->
                {
                    emitter.onSuccess(DialogResult.POSITIVE)
                }

                AlertDialog.BUTTON_NEUTRAL ->
                {
                    emitter.onSuccess(DialogResult.NEUTRAL)
                }

                AlertDialog.BUTTON_NEGATIVE ->
                {
                    emitter.onSuccess(DialogResult.NEGATIVE)
                }
            }

            dialog.dismiss()
        }

        if (title.isNotBlank())
        {
            adb.setTitle(title)
        }

        if (positiveButtonLabel.isNotBlank())
        {
            adb.setPositiveButton(positiveButtonLabel, listener)
        }

        if (neutralButtonLabel.isNotBlank())
        {
            adb.setNeutralButton(neutralButtonLabel, listener)
        }

        if (negativeButtonLabel.isNotBlank())
        {
            adb.setNegativeButton(negativeButtonLabel, listener)
        }

        // The back key can cancel only when cancelable is true; touches outside never cancel
        // because of the next call.
        adb.setCancelable(cancelable)

        val dialog = adb.create()
        dialog.setCanceledOnTouchOutside(false)

        // Runs on dispose, so an abandoned subscription does not leave the dialog on screen.
        emitter.setCancellable {
            dialog.dismiss()
        }

        // The Single stays pending until a button or cancel listener emits; showing the dialog
        // emits nothing.
        dialog.show()
    }


}
