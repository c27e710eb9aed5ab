/*
 * Formats a date range for display, dropping the start's month when both dates share a month. For
 * example, 3 to 17 May gives "03 - 17 May", and 28 May to 4 June gives "28 May - 04 Jun". Month
 * names follow the default locale.
 */
package com.lannezo.ringringstore.campaign

import com.lannezo.ringringstore.model.DateTimeRange
import org.threeten.bp.format.DateTimeFormatter

class DateRangeFormats {
    companion object DateRangeFormatter {
        fun formatRange(dateTimeRange: DateTimeRange): String {
            return if (dateTimeRange.startDate.month == dateTimeRange.endDate.month) {
                DateTimeFormatter.ofPattern("dd").format(dateTimeRange.startDate) +
                        " - " +
                        DateTimeFormatter.ofPattern("dd MMMM").format(dateTimeRange.endDate)
            } else {
                DateTimeFormatter.ofPattern("dd MMM").format(dateTimeRange.startDate) +
                        " - " +
                        DateTimeFormatter.ofPattern("dd MMM").format(dateTimeRange.endDate)
            }
        }
    }
}
