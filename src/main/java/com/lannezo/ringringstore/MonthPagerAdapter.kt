package com.lannezo.ringringstore

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.m
import com.lannezo.ringringstore.authentication.CalendarPageFragment
import org.threeten.bp.e

class MonthPagerAdapter(
    private val monthDates: List<e>,
    private val oldestDateToChoose: e,
    fragmentManager: FragmentManager
) : m(fragmentManager) {
    /**
     * Every page gets the same oldest selectable date. Only the month varies by position.
     */
    override fun a(position: Int): Fragment = CalendarPageFragment.newInstance(oldestDateToChoose, monthDates[position])

    override fun b() = monthDates.size

    /**
     * A position outside monthDates throws here, as it does in a.
     */
    override fun b(position: Int): CharSequence {
        val monthDate = monthDates[position]
        return "${monthDate.d()} ${monthDate.f().a()}"
    }

    // -2 is PagerAdapter.POSITION_NONE
    override fun a(`object`: Any): Int = -2
}
