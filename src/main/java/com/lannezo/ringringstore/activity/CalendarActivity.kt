/*
 * Lets the user pick a date range across paged months and returns that range to the caller.
 * createIntent stores a clamped start day as an epoch-day extra, and buildCalendarArgs turns it
 * back into the view model's parameters. The view model then supplies the months and current date
 * that feed the month pager and its tabs. View model events move the tab selection one step back
 * or forward. The toolbar's accept item either just goes back, when the range is still the
 * default, or returns the normalized range.
 */
package com.lannezo.ringringstore.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import com.lannezo.ringringstore.MonthPagerAdapter
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.activity.base.BaseActivity
import com.lannezo.ringringstore.databinding.CalendarBinding
import com.lannezo.ringringstore.model.DateRange
import com.lannezo.ringringstore.viewmodel.DateRangeViewModel
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.threeten.bp.LocalDate
import org.threeten.bp.Month
import org.threeten.bp.format.TextStyle
import java.util.Locale
import kotlin.math.roundToInt

class CalendarActivity : BaseActivity() {

    companion object {
        /**
         * Earliest day the calendar opens on; createIntent clamps to it and buildCalendarArgs
         * falls back to it.
         */
        val START_DATE: LocalDate = LocalDate.of(2017, 1, 1)

        /**
         * Start dates earlier than START_DATE are raised to it, and the day travels as a Long
         * epoch day; for example, the day before START_DATE is stored as START_DATE.toEpochDay().
         */
        fun createIntent(context: Context, startDate: LocalDate): Intent {
            val entryDate = if (startDate.isBefore(START_DATE)) START_DATE else startDate
            return Intent(context, CalendarActivity::class.java).apply {
                putExtra("intent_arg_start_date", entryDate.toEpochDay())
            }
        }
    }

    override val viewModel: DateRangeViewModel by viewModel {
        parametersOf(buildCalendarArgs(intent))
    }

    override val binding: CalendarBinding by bindingInflater(R.layout.activity_calendar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.startDateEvent.observeResource { date ->
            previousDayClicked(date)
        }

        viewModel.dateEvent.observeResource { date ->
            nextDayClicked(date)
        }

        // Both sub-bindings are asserted non-null, so the layout must provide the toolbar include
        // and the tab layout or onCreate throws.
        setupToolbar(binding.toolbarBinding!!.toolbar)
        setupTabs(binding.tabLayout!!)
    }

    private fun setupToolbar(toolbar: Toolbar) {
        toolbar.apply {
            setNavigationIcon(R.drawable.c_close_icon_white)
            // The close icon behaves exactly like Back.
            setNavigationOnClickListener { onBackPressed() }
            inflateMenu(R.menu.calendar_activity_menu)
            setOnMenuItemClickListener(::onToolbarMenuItemClicked)
        }
    }

    private fun setupTabs(tabLayout: TabLayout) {
        val availableDates = viewModel.availableMonths
        val current = viewModel.currentDate

        val adapter = MonthPagerAdapter(
            availableDates,
            current,
            supportFragmentManager
        )

        binding.viewPager.run {
            this.adapter = adapter
            // Opens on the last entry of availableMonths, without a scroll animation.
            setCurrentItem(availableDates.size - 1, false)
        }
        // autoRefresh is false, so the tabs are not repopulated from the adapter later, which
        // keeps the custom views that styleTabs installs; styleTabs must run after this call
        // because it reads the tabs created here.
        binding.tabLayout!!.setupWithViewPager(binding.viewPager, false)

        styleTabs(tabLayout)
    }

    private fun styleTabs(tabLayout: TabLayout) {
        val screenWidth = resources.displayMetrics.widthPixels
        // The tab strip gets 30% of the screen width as start and end padding, and each tab is 40%
        // wide; on a 1080 px screen that is 324 px padding and 432 px tabs, so the first tab's
        // centre sits at 324 + 216 = 540 px, the middle of the screen.
        val padding = (screenWidth * 0.3).roundToInt()
        ViewCompat.setPaddingRelative(tabLayout.getChildAt(0), padding, 0, padding, 0)

        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)!!
            val view = layoutInflater.inflate(R.layout.calendar_tab_layout, tabLayout, false)
            val yearTextView = view.findViewById<TextView>(R.id.calendar_tab_layout_year_textview)
            val monthTextView = view.findViewById<TextView>(R.id.calendar_tab_layout_month_textview)
            // Tab titles are "<year> <month number>"
            val (year, month) = tab.text!!.split(' ')
            // Month names are always English, whatever the device locale; a title ending in 3
            // shows March above the year part.
            monthTextView.text = Month.of(month.toInt())
                .getDisplayName(TextStyle.FULL_STANDALONE, Locale.US)
            yearTextView.text = year
            val calendarItemWidth = (screenWidth * 0.4).roundToInt()
            view.layoutParams = LinearLayout.LayoutParams(calendarItemWidth, LinearLayout.LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER
            }
            tab.customView = view
        }
    }

    private fun onToolbarMenuItemClicked(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.calendar_activity_menu_accept -> {
                // A range equal to DEFAULT_DATE_RANGE counts as no choice, so the screen just goes
                // back without setting a result here.
                val range = viewModel.normalizedDateRange
                if (range == DateRangeViewModel.DEFAULT_DATE_RANGE) onBackPressed() else acceptRange(range)
            }
        }
        // Returns true for every item id, so every click is reported as handled.
        return true
    }

    private fun acceptRange(range: DateRange) {
        setResult(Activity.RESULT_OK, Intent().apply {
            // The range is returned through toDateTimeRange under the "result_selected_date_range"
            // extra.
            putExtra("result_selected_date_range", range.toDateTimeRange())
        })
        finish()
    }

    /**
     * Moves the selection one tab back and does nothing when the first tab is already selected.
     */
    private fun previousDayClicked(date: LocalDate) {
        val tabLayout = binding.tabLayout!!
        var index = tabLayout.selectedTabPosition
        if (index == 0) return
        tabLayout.getTabAt(--index)?.select()
    }

    /**
     * Moves the selection one tab forward and stops at the last tab, index tabCount - 1.
     */
    private fun nextDayClicked(date: LocalDate) {
        val tabLayout = binding.tabLayout!!
        var index = tabLayout.selectedTabPosition
        if (index == tabLayout.tabCount - 1) return
        tabLayout.getTabAt(++index)?.select()
    }

    private fun buildCalendarArgs(intent: Intent): DateRangeViewModel.Parameters {
        // Without the extra, the calendar starts at START_DATE.
        val epochDay = intent.getLongExtra(
            "intent_arg_start_date",
            START_DATE.toEpochDay()
        )
        return DateRangeViewModel.Parameters(LocalDate.ofEpochDay(epochDay))
    }
}
