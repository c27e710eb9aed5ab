/*
 * Builds the campaign cards shown to the user. Two half-month slots (1st–15th, or 16th to month
 * end, in UTC) are generated from the current time, then trimmed or dropped where existing
 * campaigns overlap them, and each remaining slot becomes an empty card. One card per currently
 * open campaign is then added. Both kinds of card use the same title and month formatting helpers,
 * which read strings through the injected ResourceProvider, and the combined list is ordered by
 * start date with CampaignDateComparator.
 */
package com.lannezo.ringringstore.campaign

import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.campaign.coupons.CampaignInfo
import com.lannezo.ringringstore.campaign.coupons.CampaignSummaryItem
import com.lannezo.ringringstore.extensions.isWithin
import com.lannezo.ringringstore.model.DateTimeRange
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

class CampaignCardFactory(private val resourceProvider: ResourceProvider) {

    /**
     * Slot cards get a generated name and a set-up count of zero, while open campaign cards keep
     * their own title, offer count and oldId as sortOrder. A campaign that is not open still
     * shapes the slots through filterPeriods but gets no card of its own.
     */
    fun buildCards(campaignList: List<CampaignSummaryItem>): List<CampaignInfo> {
        val periodList = buildPeriods(campaignList).toMutableList()

        val cards = ArrayList<CampaignInfo>()

        for (period in periodList) {
            cards.add(
                CampaignInfo(
                    name = campaignName(period),
                    title = campaignTitle(period),
                    subTitle = formatStartMonth(period),
                    setUpText = futureSetUpText(0),
                    campaignDateTimeRange = period
                )
            )
        }

        val openItems = campaignList.filter { it.isOpenNow }

        for (item in openItems) {
            val dateTimeRange = item.campaign.activePeriod
            cards.add(
                CampaignInfo(
                    name = item.title,
                    title = campaignTitle(dateTimeRange),
                    subTitle = formatStartMonth(dateTimeRange),
                    setUpText = futureSetUpText(item.offersCount),
                    campaignDateTimeRange = dateTimeRange,
                    sortOrder = item.campaign.oldId
                )
            )
        }

        // sortedWith is stable, so cards with equal start dates keep insertion order, with slot
        // cards ahead of open campaign cards.
        return cards.sortedWith(CampaignDateComparator())
    }

    class CampaignDateComparator : Comparator<CampaignInfo> {
        /**
         * compareValues orders a null card or null range before any non-null start date.
         */
        override fun compare(first: CampaignInfo?, second: CampaignInfo?): Int {
            return compareValues(
                first?.campaignDateTimeRange?.startDate,
                second?.campaignDateTimeRange?.startDate
            )
        }
    }

    /**
     * Example: a run on 10 March gives 1 Mar 00:00 to 15 Mar 23:59:59, then 16 Mar 00:00 to 31 Mar
     * 23:59:59. A run on 20 March gives 16–31 March and 1–15 April. The first slot starts at the
     * beginning of the current half, not at the current time.
     */
    private fun buildPeriods(list: List<CampaignSummaryItem>): List<DateTimeRange> {
        val periods = ArrayList<DateTimeRange>()

        var nextPeriodStart = OffsetDateTime.now(ZoneOffset.UTC)

        repeat(2) {
            val periodStart: OffsetDateTime
            val periodEnd: OffsetDateTime

            // Days 16 onward fall in the second half, which ends one second before the next
            // month's first day, so month length needs no special case.
            if (nextPeriodStart.dayOfMonth > 15) {
                periodStart = OffsetDateTime.of(
                    nextPeriodStart.year,
                    nextPeriodStart.monthValue,
                    16,
                    0,
                    0,
                    0,
                    0,
                    ZoneOffset.UTC
                )

                periodEnd = OffsetDateTime.of(
                    nextPeriodStart.year,
                    nextPeriodStart.monthValue,
                    1,
                    0,
                    0,
                    0,
                    0,
                    ZoneOffset.UTC
                ).plusMonths(1).minusSeconds(1)
            } else {
                periodStart = OffsetDateTime.of(
                    nextPeriodStart.year,
                    nextPeriodStart.monthValue,
                    1,
                    0,
                    0,
                    0,
                    0,
                    ZoneOffset.UTC
                )

                periodEnd = OffsetDateTime.of(
                    nextPeriodStart.year,
                    nextPeriodStart.monthValue,
                    16,
                    0,
                    0,
                    0,
                    0,
                    ZoneOffset.UTC
                ).minusSeconds(1)
            }

            periods.add(DateTimeRange(periodStart, periodEnd))

            // Moving one second past the end lands on the 1st or the 16th, so the next iteration
            // always picks the following half.
            nextPeriodStart = periodEnd.plusSeconds(1)
        }

        return filterPeriods(periods, list)
    }

    /**
     * Every check compares against the original period, while currentPeriod carries the shifted
     * start. When several campaigns end inside a period, the last matching one in the list sets
     * the start. A period is dropped as soon as a campaign matches it exactly, starts inside it,
     * or covers it.
     */
    private fun filterPeriods(
        periods: List<DateTimeRange>,
        campaignList: List<CampaignSummaryItem>
    ): List<DateTimeRange> {
        val result = ArrayList<DateTimeRange>()

        periodsLoop@ for (period in periods) {
            var currentPeriod = period

            for (item in campaignList) {
                val activeFrom = item.campaign.activeFrom
                val activeTo = item.campaign.activeTo

                if (activeFrom.isEqual(period.startDate) && activeTo.isEqual(period.endDate)) {
                    continue@periodsLoop
                }

                if (period.startDate.isBefore(activeFrom) && period.endDate.isAfter(activeTo)) {
                    // The new start is midnight of the day after activeTo, in activeTo's own
                    // offset, so a campaign ending 5 Mar 14:00 moves the start to 6 Mar 00:00.
                    val newStart = OffsetDateTime.of(
                        activeTo.year,
                        activeTo.monthValue,
                        activeTo.dayOfMonth,
                        0,
                        0,
                        0,
                        0,
                        activeTo.offset
                    ).plusDays(1)

                    currentPeriod = currentPeriod.copy(startDate = newStart)

                    continue
                }

                if (activeTo.isWithin(period)) {
                    val newStart = OffsetDateTime.of(
                        activeTo.year,
                        activeTo.monthValue,
                        activeTo.dayOfMonth,
                        0,
                        0,
                        0,
                        0,
                        activeTo.offset
                    ).plusDays(1)

                    currentPeriod = currentPeriod.copy(
                        startDate = newStart
                    )

                    continue
                }

                // This is reached only when activeTo is not within the period, so it catches a
                // campaign that starts here and runs past the period's end.
                if (activeFrom.isWithin(period)) {
                    continue@periodsLoop
                }

                // A campaign that starts before the period and ends after it removes the whole
                // period.
                if (activeFrom.isBefore(period.startDate) && activeTo.isAfter(period.endDate)) {
                    continue@periodsLoop
                }
            }

            // A start pushed to or past the end drops the period. For example, a campaign ending
            // 15 Mar 10:00 moves the 1–15 Mar slot to start on 16 Mar 00:00, which is after its 15
            // Mar 23:59:59 end.
            if (currentPeriod.endDate.isAfter(currentPeriod.startDate)) {
                result.add(currentPeriod)
            }
        }

        return result
    }

    private fun campaignName(dateTimeRange: DateTimeRange): String {
        val startDateDayNumber = dateTimeRange.startDate.format(dateFormatter)
        val endDateDayNumber = dateTimeRange.endDate.format(dateFormatter)

        return resourceProvider.getString(
            R.string.create_campaign_default_campaign_name,
            startDateDayNumber,
            endDateDayNumber
        )
    }

    private fun campaignTitle(dateTimeRange: DateTimeRange): String {
        val startDateDayNumber = dateTimeRange.startDate.format(dayFormatter)
        val endDateDayNumber = dateTimeRange.endDate.format(dayFormatter)

        return resourceProvider.getString(
            R.string.campaign_card_title,
            startDateDayNumber,
            endDateDayNumber
        )
    }

    private fun formatStartMonth(dateTimeRange: DateTimeRange): String {
        return dateTimeRange.startDate.format(monthFormatter)
    }

    /**
     * The count becomes the first format argument and the fixed number 94 the second.
     */
    private fun futureSetUpText(value: Int): String =
        resourceProvider.getString(
            R.string.campaign_card_future_set_up,
            value.toString(),
            94.toString()
        )

    companion object {
        // These patterns carry no explicit locale, so month names follow the JVM default locale.
        // The formatters are immutable, so one shared instance serves every call.
        private val monthFormatter = DateTimeFormatter.ofPattern("MMMM")
        private val dayFormatter = DateTimeFormatter.ofPattern("dd")
        private val dateFormatter = DateTimeFormatter.ofPattern("yyyy.MM.dd")
    }
}
