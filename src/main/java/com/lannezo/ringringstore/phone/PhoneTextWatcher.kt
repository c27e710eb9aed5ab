/*
 * Marks the text watchers that PhoneInfoProvider hands out for phone input.
 */
package com.lannezo.ringringstore.phone

import android.text.TextWatcher

interface PhoneTextWatcher : TextWatcher
