/*
 * Feeds a ViewPager one CalendarPageFragment per entry of monthDates, and gives each fragment
 * oldestDateToChoose. The page count follows the list size, and FragmentStatePagerAdapter saves
 * and restores fragment state as pages leave and return.
 */
package com.lannezo.ringringstore

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lannezo.ringringstore.authentication.CalendarPageFragment
import org.threeten.bp.LocalDate

class MonthPagerAdapter(
    private val monthDates: List<LocalDate>,
    private val oldestDateToChoose: LocalDate,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment = CalendarPageFragment.newInstance(oldestDateToChoose, monthDates[position])

    override fun getCount() = monthDates.size

    /**
     * A position outside monthDates throws here, as it does in getItem.
     */
    override fun getPageTitle(position: Int): CharSequence {
        val monthDate = monthDates[position]
        // The month number is not zero-padded, so a January date yields its year followed by 1.
        return "${monthDate.year} ${monthDate.month.value}"
    }

    // -2 is PagerAdapter.POSITION_NONE
    override fun getItemPosition(`object`: Any): Int = -2
}
