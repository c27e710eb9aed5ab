package com.lannezo.ringringstore.extensions

import com.lannezo.ringringstore.model.DateTimeRange

/**
 * && binds tighter than ||, so the last term is b(startDate) && c(endDate).
 */
infix fun org.threeten.bp.i.overlaps(dateTimeRange: DateTimeRange) =
    d(dateTimeRange.startDate) || d(dateTimeRange.endDate) ||
            (b(dateTimeRange.startDate)) && (c(dateTimeRange.endDate))
