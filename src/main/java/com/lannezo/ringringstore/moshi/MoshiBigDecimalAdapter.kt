/*
 * Maps BigDecimal to and from JSON strings; toPlainString writes 1E+3 as "1000", and a null
 * decimal is written as an empty string.
 */
package com.lannezo.ringringstore.moshi

import com.lannezo.ringringstore.extensions.emptyString
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.math.BigDecimal

class MoshiBigDecimalAdapter {
    @FromJson
    fun fromJson(value: String): BigDecimal = BigDecimal(value)

    @ToJson
    fun toJson(decimal: BigDecimal?): String = decimal?.toPlainString() ?: String.emptyString()
}
