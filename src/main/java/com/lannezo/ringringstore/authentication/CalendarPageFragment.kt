/*
 * Renders one month of a Monday-first calendar into a prebuilt GridLayout and highlights the date
 * range held in a shared DateRangeViewModel. The month and the oldest selectable date arrive as
 * epoch days in the fragment arguments, and lazy properties derive the visible window from them.
 * onCreateView first binds every grid child to a DayCell, fixing each cell's date and type and its
 * click handler. It then observes the selected range, and each emission recomputes every cell's
 * state, background and text colour. Day clicks build a date from the cell text and pass it back
 * to the view model.
 */
package com.lannezo.ringringstore.authentication

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.gridlayout.widget.GridLayout
import com.lannezo.ringringstore.CalendarPopup
import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.LiveDataObserver
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.model.DateRange
import com.lannezo.ringringstore.viewmodel.DateRangeViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate

/**
 * A fragment showing a single month page of days in a calendar.
 */
class CalendarPageFragment : Fragment(), LiveDataObserver {
    private val sharedViewModel: DateRangeViewModel by sharedViewModel()
    private val resourceProvider: ResourceProvider by inject()

    /**
     * Missing arguments fall back to epoch day 0, which is 1970-01-01.
     */
    private val oldestVisibleDate: LocalDate by lazy {
        dateFromEpochDay(arguments?.getLong("fragment_arg_oldest_date", 0) ?: 0)
    }

    /**
     * Any day inside the month may be passed, because the value is normalised to the first of that
     * month.
     */
    private val currentMonth: LocalDate by lazy {
        firstDayOfMonthFromEpoch(arguments?.getLong("fragment_arg_month_to_display", 0) ?: 0)
    }

    private val daysInCurrentMonth: Int by lazy { currentMonth.lengthOfMonth() }

    /**
     * Number of leading cells taken from the previous month, so that the first grid column is
     * always a Monday.
     */
    private val daysFromPreviousMonth: Long by lazy { weekdayOffset() }

    /**
     * Five weeks suffice unless the leading days plus the month overflow them. For example, a
     * 31-day month starting on a Saturday gives 5 + 31 = 36, so six rows (42 days) are shown. A
     * 28-day February starting on a Monday gives 28, so five rows are shown, with the last week
     * taken from March.
     */
    private val daysLimit: Long by lazy {
        if (daysFromPreviousMonth + daysInCurrentMonth > 35 )
            42
        else
            35
    }

    private val firstVisibleDate: LocalDate by lazy {
        currentMonth.minusDays(daysFromPreviousMonth)
    }

    /**
     * Inclusive end of the window, always 35 or 42 days after firstVisibleDate minus one.
     */
    private val lastVisibleDate: LocalDate by lazy {
        firstVisibleDate.plusDays(daysLimit - 1)
    }

    /**
     * These are read when the fragment is constructed, so resourceProvider is resolved at that
     * point rather than on first use.
     */
    private val disabledColor = resourceProvider.getColorCompat(R.color.calendar_disabled)
    private val selectedColor = resourceProvider.getColorCompat(R.color.calendar_selected)
    private val inactiveColor = resourceProvider.getColorCompat(R.color.calendar_inactive)
    private val pageDayActiveColor = resourceProvider.getColorCompat(R.color.calendar_page_day_active)

    /**
     * Holds one DayCell per grid child from index 9 onward, including margin cells. As a result, a
     * cell's list index modulo 9 equals its grid column.
     */
    private lateinit var gridLayout: GridLayout
    private lateinit var selectedDates: DateRange
    private val dayCells = mutableListOf<DayCell>()

    companion object {
        /**
         * Creates a new instance of this Fragment
         */
        fun newInstance(oldestVisibleDate: LocalDate, dateMonthToDisplay: LocalDate): CalendarPageFragment {
            val fragment = CalendarPageFragment()
            fragment.arguments = Bundle().apply {
                putLong("fragment_arg_oldest_date", oldestVisibleDate.toEpochDay())
                putLong("fragment_arg_month_to_display", dateMonthToDisplay.toEpochDay())
            }
            return fragment
        }
    }

    private fun dateFromEpochDay(epochDay: Long): LocalDate {
        return LocalDate.ofEpochDay(epochDay)
    }

    private fun firstDayOfMonthFromEpoch(epochDay: Long): LocalDate {
        val date = LocalDate.ofEpochDay(epochDay)
        return LocalDate.of(date.year, date.month, 1)
    }

    /**
     * Monday maps to 0 through the else branch, and Sunday maps to 6.
     */
    private fun weekdayOffset(): Long {
        return when (currentMonth.dayOfWeek) {
            DayOfWeek.TUESDAY -> 1L
            DayOfWeek.WEDNESDAY -> 2L
            DayOfWeek.THURSDAY -> 3L
            DayOfWeek.FRIDAY -> 4L
            DayOfWeek.SATURDAY -> 5L
            DayOfWeek.SUNDAY -> 6L
            else -> 0L
        }
    }

    /**
     * The layout root must be a GridLayout whose children are laid out in rows of 9. Cells must be
     * populated before observing, because the observer may fire immediately and refresh dayCells.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        gridLayout = inflater.inflate(R.layout.fragment_calendar_page, container, false) as GridLayout

        populateDayCells()

        observe(sharedViewModel.selectedDateRange) {
            selectedDates = it
            refreshCells()
        }

        return gridLayout
    }

    /**
     * Each row is one margin cell, seven day cells and another margin cell. Margin cells record
     * the current date but do not advance it, so exactly daysLimit days land in columns 1 to 7.
     */
    private fun populateDayCells() {
        dayCells.clear()
        // Index 9 skips the first row of the grid.
        var currentIndex = 9

        var currentDate = firstVisibleDate
        while (currentDate.isBefore(lastVisibleDate) || currentDate.isEqual(lastVisibleDate)) {

            val dayCell = DayCell()

            // Columns 0 and 8 are margins and may be any View type, so they are not cast to
            // TextView.
            if (currentIndex % 9 == 8 || currentIndex % 9 == 0) {
                dayCell.view = gridLayout.getChildAt(currentIndex)
                dayCell.type = DayType.Empty
                dayCell.date = currentDate
            } else {
                val dayView = gridLayout.getChildAt(currentIndex) as TextView
                dayCell.date = currentDate
                dayView.text = dayCell.formattedDayText()

                // Order matters here. Dates before oldestVisibleDate or after today are Invalid
                // even when they fall inside the displayed month. Only the remaining dates are
                // split into previous, next and current.
                when {
                    currentDate.isBefore(oldestVisibleDate) -> {
                        dayView.setOnClickListener(this::invalidPastDayClicked)
                        dayCell.type = DayType.Invalid
                    }
                    currentDate.isAfter(LocalDate.now()) -> {
                        dayView.setOnClickListener(this::invalidFutureDayClicked)
                        dayCell.type = DayType.Invalid
                    }
                    currentDate.isBefore(currentMonth) -> { // previous month
                        dayView.setOnClickListener(this::previousDayClicked)
                        dayCell.type = DayType.Previous
                    }
                    // Comparing against the first day of the following month marks every trailing
                    // date as Next.
                    currentDate.isEqual(currentMonth.plusMonths(1)) || currentDate.isAfter(currentMonth.plusMonths(1)) -> { // next month
                        dayView.setOnClickListener(this::nextDayClicked)
                        dayCell.type = DayType.Next
                    }
                    else -> {
                        dayView.setOnClickListener(this::currentDayClicked)
                        dayCell.type = DayType.Current
                    }
                }

                dayCell.view = dayView
                currentDate = currentDate.plusDays(1)
            }

            dayCells.add(dayCell)
            currentIndex += 1
        }
    }

    /**
     * Reassigns the state on every emission, so a cell that has left the range is cleared rather
     * than keeping an old highlight.
     */
    private fun refreshDayCells(cells: Iterable<DayCell>) {
        cells.forEach { cell ->
            cell.state = dayStateOf(cell)

            val background = dayBackgroundResource(cell)
            // Resource 0 removes any background, which is how Empty and Today-less cells are
            // cleared.
            cell.view?.setBackgroundResource(background)

            val color = dayTextColor(cell)
            (cell.view as? TextView)?.setTextColor(color)
        }
    }

    /**
     * Range caps depend on the column. A range start in column 7 or a range end in column 1 has no
     * neighbour on its row, so it uses the single-day drawable. Middle cells at the row edges use
     * the left or right variant so that each row's band looks closed.
     */
    private fun dayBackgroundResource(cell: DayCell): Int {
        val state = cell.state ?: return 0
        val singleDayDrawable = R.drawable.calendar_range_single_green
        return when (state) {
            DayState.Active -> R.drawable.calendar_dot_green
            DayState.LeftActive -> {
                if (dayCells.indexOf(cell) % 9 == 7) singleDayDrawable
                else R.drawable.calendar_range_left_green
            }
            DayState.RightActive -> {
                if (dayCells.indexOf(cell) % 9 == 1) singleDayDrawable
                else R.drawable.calendar_range_right_green
            }
            DayState.Middle -> {
                val index = dayCells.indexOf(cell) % 9
                when {
                    index == 1 -> R.drawable.l_9xxx_time_range_left
                    index == 7 -> R.drawable.l_9xxx_time_range_right
                    else -> R.drawable.l_9xxx_time_range_middle
                }
            }
            DayState.Today -> R.drawable.calendar_circle_green
            else -> 0 // Empty state has no background
        }
    }

    /**
     * Cell type takes priority over state. An Invalid or out-of-month day keeps its muted colour
     * even when it is a range endpoint. White is reserved for endpoints within the month.
     */
    private fun dayTextColor(cell: DayCell): Int {
        val color =
            if (cell.type == DayType.Invalid) {
                disabledColor
            } else if (cell.type == DayType.Previous || cell.type == DayType.Next) {
                inactiveColor
            } else if (cell.state == DayState.LeftActive || cell.state == DayState.RightActive || cell.state == DayState.Active) {
                Color.WHITE
            } else {
                pageDayActiveColor
            }
        return color
    }

    private fun refreshCells() {
        refreshDayCells(dayCells)
    }

    private fun invalidPastDayClicked(view: View) {
        val textView = view as? TextView ?: return
        val popup = CalendarPopup(textView, resourceProvider.getString(R.string.calendar_past_date_error))
        popup.show()
    }

    private fun invalidFutureDayClicked(view: View) {
        val textView = view as? TextView ?: return
        val popup = CalendarPopup(textView, resourceProvider.getString(R.string.calendar_future_date_error))
        popup.show()
    }

    /**
     * Rebuilds the date from the displayed day number in the month before currentMonth, then
     * reports it as a start date.
     */
    private fun previousDayClicked(view: View) {
        val day = (view as? TextView)?.text as? String
        day?.let {
            val previousMonth = currentMonth.minusMonths(1)
            val date = LocalDate.of(previousMonth.year, previousMonth.month, day.toInt())
            sharedViewModel.onStartDateSelected(date)
        }
    }

    /**
     * Days of the displayed month are reported to the view model as end dates.
     */
    private fun currentDayClicked(view: View) {
        val day = (view as? TextView)?.text as? String
        day?.let {
            val date = LocalDate.of(currentMonth.year, currentMonth.month, day.toInt())
            sharedViewModel.onEndDateSelected(date)
        }
    }

    /**
     * Days of the following month go through onDateSelected rather than the start or end
     * callbacks.
     */
    private fun nextDayClicked(view: View) {
        val day = (view as? TextView)?.text as? String
        day?.let { it ->
            val nextMonth = currentMonth.plusMonths(1)
            val date = LocalDate.of(nextMonth.year, nextMonth.month, day.toInt())
            sharedViewModel.onDateSelected(date)
        }
    }

    /**
     * Requires selectedDates to be set, which holds only after the first observer emission. Margin
     * and Invalid cells never highlight. With the default range, only today is marked.
     */
    private fun dayStateOf(cell: DayCell): DayState {
        if (cell.type == DayType.Invalid || cell.type == DayType.Empty) {
            return DayState.Empty
        }

        val date = cell.date!!
        if (selectedDates == DateRangeViewModel.DEFAULT_DATE_RANGE) {
            if (date.isEqual(LocalDate.now())) {
                return DayState.Today
            }
            return DayState.Empty
        }

        val startDate = selectedDates.startDate
        // An end equal to MAX_DATE is treated as an open range collapsed onto its start, so a lone
        // start date renders as Active.
        val endDate = if (selectedDates.endDate == DateRangeViewModel.MAX_DATE)
            selectedDates.startDate
        else
            selectedDates.endDate

        // Checks run in priority order: single day, start, end, inside, then today. With a start
        // on the 3rd and an end on the 7th, the 3rd is LeftActive, the 4th to 6th are Middle and
        // the 7th is RightActive. Today inside that span therefore shows as Middle.
        if (startDate.isEqual(endDate) && startDate.isEqual(date)) {
            return DayState.Active
        }

        if (startDate.isEqual(date)) {
            return DayState.LeftActive
        }

        if (endDate.isEqual(date)) {
            return DayState.RightActive
        }

        // TODO: Do we include the start and end date
        if (startDate.isBefore(date) && endDate.isAfter(date)) {
            return DayState.Middle
        }

        // TODO: Do we have to worry about the 'today' resetting?
        if (date.isEqual(LocalDate.now())) {
            return DayState.Today
        }

        return DayState.Empty
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Ties a grid view to its date, type and computed state. A null date makes formattedDayText
     * return the text "null".
     */
    class DayCell(var state: DayState? = null, var date: LocalDate? = null, var type: DayType? = null, var selected: Boolean = false, var view: View? = null) {
        fun formattedDayText(): String {
            return date?.dayOfMonth.toString()
        }
    }

    enum class DayState {
        Empty, // No highlight
        Today, // Today is any day that matches LocalDate.now
        LeftActive, // The left active date of a range of dates
        Middle, // All of the dates between the left day and the right day exclusive
        RightActive, // The right active date of a range of dates
        Active // The left and right active dates are the same
    }

    /**
     * Empty marks the margin cells in columns 0 and 8.
     */
    enum class DayType {
        Empty,
        Invalid, // is before the oldest visible date or after today's date
        Previous, // is in the previous month's range
        Current, // is in the current month's range
        Next // is in the next month's range
    }
}
