/*
 * Converts OffsetDateTime to and from JSON strings. Reading accepts either a bare ISO date, taken
 * as midnight at offset zero, or a full date-time with an offset; writing always emits an ISO
 * instant in UTC, and null is written as an empty string.
 */
package com.lannezo.ringringstore.moshi

import com.lannezo.ringringstore.extensions.emptyString
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.temporal.ChronoField.HOUR_OF_DAY
import org.threeten.bp.temporal.ChronoField.MINUTE_OF_HOUR
import org.threeten.bp.temporal.ChronoField.OFFSET_SECONDS
import org.threeten.bp.temporal.ChronoField.SECOND_OF_MINUTE

class MoshiOffsetDateTimeAdapter {
    // Missing time and offset fields default to zero when parsing
    @FromJson
    @Synchronized
    fun fromJson(value: String): OffsetDateTime = OffsetDateTime.parse(value,
        DateTimeFormatterBuilder()
            .parseCaseInsensitive()
            .append(DateTimeFormatter.ISO_LOCAL_DATE)
            .optionalStart()
            .appendLiteral('T')
            .append(DateTimeFormatter.ISO_LOCAL_TIME)
            .appendOffsetId()
            .optionalEnd()
            .parseDefaulting(HOUR_OF_DAY, 0)
            .parseDefaulting(MINUTE_OF_HOUR, 0)
            .parseDefaulting(SECOND_OF_MINUTE, 0)
            .parseDefaulting(OFFSET_SECONDS, 0)
            .toFormatter()
            .withChronology(org.threeten.bp.chrono.IsoChronology.INSTANCE)
    )

    /**
     * ISO_INSTANT normalizes to UTC, so 10:00+02:00 is written as 08:00:00Z and the original
     * offset is not kept; reading it back gives offset Z.
     */
    @ToJson
    @Synchronized
    fun toJson(value: OffsetDateTime?): String = value?.format(DateTimeFormatter.ISO_INSTANT) ?: String.emptyString()
}
