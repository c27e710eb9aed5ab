/*
 * Formats phone-number input as it is typed by forwarding every TextWatcher callback to one
 * platform PhoneNumberFormattingTextWatcher built at construction.
 */
package com.lannezo.ringringstore.phone

import android.os.Build
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import com.lannezo.ringringstore.extensions.emptyString

class RegionTextWatcher(
    private val regionCode: String = String.emptyString
) : PhoneTextWatcher {

    private val formatter: PhoneNumberFormattingTextWatcher = createFormatter(regionCode)

    override fun afterTextChanged(editable: Editable?) {
        formatter.afterTextChanged(editable)
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        formatter.beforeTextChanged(sequence, start, before, count)
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        formatter.onTextChanged(sequence, start, before, count)
    }

    private fun createFormatter(regionCode: String): PhoneNumberFormattingTextWatcher {
        // The region-specific constructor needs API 21. Below that, or with an empty region such
        // as the default, the no-argument formatter is used, which takes its country from the
        // default locale.
        return if (Build.VERSION.SDK_INT >= 21 && regionCode.isNotEmpty()) {
            PhoneNumberFormattingTextWatcher(regionCode)
        } else {
            @Suppress("DEPRECATION")
            PhoneNumberFormattingTextWatcher()
        }
    }
}
