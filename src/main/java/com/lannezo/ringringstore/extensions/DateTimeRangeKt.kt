package com.lannezo.ringringstore.extensions

import com.lannezo.ringringstore.model.DateTimeRange

/**
 * Start and end count as within. && binds tighter than ||, so the last term is b(startDate) && c(endDate).
 */
infix fun org.threeten.bp.OffsetDateTime.isWithin(dateTimeRange: DateTimeRange) =
    isEqual(dateTimeRange.startDate) || isEqual(dateTimeRange.endDate) ||
            (isAfter(dateTimeRange.startDate)) && (isBefore(dateTimeRange.endDate))
