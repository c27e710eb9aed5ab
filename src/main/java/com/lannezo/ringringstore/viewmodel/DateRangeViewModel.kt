/*
 * Drives a date range picker in which successive taps build a start and end held in LiveData. The
 * epoch day marks an unset start and LocalDate.MAX an unset end. Start and end texts are mapped
 * from the range and stay empty while those markers are present. Each selection callback updates
 * the range before emitting a one-shot Event with the tapped date.
 */
package com.lannezo.ringringstore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.model.DateRange
import com.lannezo.ringringstore.viewmodel2.BaseViewModel
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class DateRangeViewModel(intentParams: DateRangeViewModel.Parameters) : BaseViewModel<Any>() {
    data class Parameters(val startDate: LocalDate)

    private val minDate: LocalDate = intentParams.startDate

    private val mutableSelectedDateRange = MutableLiveData<DateRange>().apply {
        value = DEFAULT_DATE_RANGE
    }

    val selectedDateRange: LiveData<DateRange> get() = mutableSelectedDateRange


    val startDateText: LiveData<CharSequence> = Transformations.map(selectedDateRange, this::resolveStartDateText)

    val endDateText: LiveData<CharSequence> = Transformations.map(selectedDateRange, this::resolveEndDateText)

    val startDateEvent = MutableLiveData<Event<LocalDate>>()

    private val endDateEvent = MutableLiveData<Event<LocalDate>>()

    val dateEvent = MutableLiveData<Event<LocalDate>>()

    val currentDate: LocalDate get() = minDate

    // the sentinel start date means no start date was picked yet
    private fun resolveStartDateText(selDateRange: DateRange): CharSequence {
        // Identity check works because the only unset start ever stored is the EPOCH_DATE instance
        // from DEFAULT_DATE_RANGE.
        return if (selDateRange.startDate === EPOCH_DATE) {
            String.emptyString()
        } else {
            selDateRange.startDate.format(DEFAULT_DATE_FORMATTER)
        }
    }

    // the sentinel end date means no end date was picked yet
    private fun resolveEndDateText(selDateRange: DateRange): CharSequence {
        return if (selDateRange.endDate === MAX_DATE) {
            String.emptyString()
        } else {
            selDateRange.endDate.format(DEFAULT_DATE_FORMATTER)
        }
    }

    fun onStartDateSelected(date: LocalDate) {
        updateSelectedRange(date)
        startDateEvent.value = Event(date)
    }

    fun onEndDateSelected(date: LocalDate) {
        updateSelectedRange(date)
        endDateEvent.value = Event(date)
    }

    fun onDateSelected(date: LocalDate) {
        updateSelectedRange(date)
        dateEvent.value = Event(date)
    }

    val availableMonths: List<LocalDate>
        get() {
            val currentDate = LocalDate.now()

            // Counts whole months between minDate and today, e.g. March 2022 to January 2024 gives
            // (2024-2022)*12+1-3 = 22, so the range below lists 23 months; a minDate after today
            // gives a negative diff and an empty list.
            val diff: Long = (currentDate.year - minDate.year) * 12L + currentDate.monthValue - minDate.monthValue

            return (0..diff).map { month ->
                minDate.plusMonths(month)
            }
        }

    /**
     * Returns valid date range
     */
    val normalizedDateRange: DateRange
        get() {
            // The value is never null here because the LiveData is seeded with DEFAULT_DATE_RANGE
            // and only ever receives constructed ranges.
            val dateRange = selectedDateRange.value!!

            if (dateRange == DEFAULT_DATE_RANGE) {
                return dateRange
            }

            val startDate = dateRange.startDate

            // If only a start was picked, the result is a one-day range, e.g. a start of 5 May
            // gives 5 May to 5 May.
            return if (dateRange.endDate == MAX_DATE)
                DateRange(startDate, startDate)
            else
                dateRange
        }

    /**
     * First tap sets the start with an open end. A second tap before that start swaps the two so
     * the range stays ordered (start 10th, tap 3rd gives 3rd to 10th). A second tap on or after
     * the start closes the range there. Any tap on a closed range starts a new one.
     */
    private fun updateSelectedRange(date: LocalDate) {
        val dateRange = mutableSelectedDateRange.value!!

        if (dateRange.startDate == EPOCH_DATE) {
            mutableSelectedDateRange.value = DateRange(date, MAX_DATE)
        } else if (dateRange.startDate.isAfter(date) && dateRange.endDate == MAX_DATE) {
            mutableSelectedDateRange.value = DateRange(date, dateRange.startDate)
        } else if (dateRange.endDate == MAX_DATE) {
            mutableSelectedDateRange.value = DateRange(dateRange.startDate, date)
        } else {
            // previous range ended, let's start over
            mutableSelectedDateRange.value = DateRange(date, MAX_DATE)
        }
    }

    companion object {
        private val EPOCH_DATE: LocalDate = LocalDate.ofEpochDay(0)
        /**
         * Shared with DEFAULT_DATE_RANGE and every open range, so the end checks above compare
         * against this single value.
         */
        val MAX_DATE: LocalDate = LocalDate.MAX
        val DEFAULT_DATE_RANGE = DateRange(EPOCH_DATE, MAX_DATE)
        private val DEFAULT_DATE_FORMATTER = DateTimeFormatter.ofPattern("dd MMM yyyy")
    }
}
