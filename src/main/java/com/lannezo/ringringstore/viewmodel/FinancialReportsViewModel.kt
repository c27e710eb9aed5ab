/*
 * Exposes financial report data from a ReportViewModel to a screen as LiveData: totals, empty and
 * loading flags, a sorted list with a header row, and the selected date range. Date range changes
 * from setDateRange, timebar events or init go through applyDateRange to refresh, which resets the
 * provider and calls fetchReports with the user's id and the current range. Sort order and
 * criterion are held here and read by transformDataToShow each time the provider's visible items
 * are mapped; their setters then call dataProvider.refreshList(). List levels live in the
 * provider, and picked ranges are stored in UserPrefs as epoch milliseconds.
 */
package com.lannezo.ringringstore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.lannezo.ringringstore.DistinctLiveData
import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.ReportViewModel
import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.SlideItemAnimator
import com.lannezo.ringringstore.p.entity.Entity
import com.lannezo.ringringstore.authenticator.AuthenticationManager
import com.lannezo.ringringstore.extensions.mapLiveData
import com.lannezo.ringringstore.model.DateTimeRange
import com.lannezo.ringringstore.model.Money
import com.lannezo.ringringstore.model.reports.ReportEntry
import com.lannezo.ringringstore.v.SortCriterion
import com.lannezo.ringringstore.v.SortOrder
import com.lannezo.ringringstore.v.defaultOrder
import com.lannezo.ringringstore.preferences.UserPrefs
import com.lannezo.ringringstore.view.timebar.TimebarView.EventType
import org.threeten.bp.Instant
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import timber.log.Timber

class FinancialReportsViewModel(
    authProvider: AuthenticationManager,
    private val dataProvider: ReportViewModel,
    private val resourceProvider: ResourceProvider,
    private val storage: UserPrefs
) : AuthenticatedViewModel<Any?>(authProvider) {
    /**
     * True when the provider's visible items contain at least one entry; also exposed as
     * showDialog.
     */
    private val hasItems: LiveData<Boolean>
    /**
     * The same LiveData object as dataProvider.isObtainingData; the JvmName keeps the Java getter
     * called getIsLoading.
     */
    @get:JvmName("getIsLoading") val isLoading: LiveData<Boolean>
    /**
     * True only when nothing is shown and no load is running, so an empty list is not shown as
     * empty while data is still arriving.
     */
    val showEmptyState: LiveData<Boolean>
    private val totalQuantity: LiveData<Long>
    val totalQuantityText: LiveData<CharSequence>
    private val totalValue: LiveData<Money>
    val totalValueText: LiveData<CharSequence>
    private val sortOrderData: MutableLiveData<SortOrder>

    /**
     * Holds one of the SORTCRITERION_* ids from the companion object.
     */
    private val sortCriterionData: MutableLiveData<Int>
    /**
     * The event LiveData is created on first use, either by reading selectDatesEvent or by a
     * SelectDates timebar event.
     */
    private val selectDatesEventLazy: Lazy<MutableLiveData<Event<Unit>>>
    private val reportsDateRangeData: DistinctLiveData<DateTimeRange>
    val hasCoupons: LiveData<Boolean>
    /**
     * The sorted entries wrapped as ReportItemViewModel, with the header view model always at
     * index 0.
     */
    val dataToShow: LiveData<List<Entity>>
    private val headerViewModelLazy: Lazy<CurrentLevelViewModel>
    /**
     * The same object as dataProvider.listDirection, handed out unchanged by getNavigationEvents.
     */
    private val navigationEvents: MutableLiveData<SlideItemAnimator.AnimationStyle>
    val showDialog: LiveData<Boolean>
        get() = hasItems
    val sortOrder: LiveData<SortOrder>
        get() = sortOrderData
    val sortCriterion: LiveData<Int>
        get() = sortCriterionData
    val selectDatesEvent: LiveData<Event<Unit>>
        get() = selectDatesEventSource()
    val reportsDateRange: LiveData<DateTimeRange>
        get() = reportsDateRangeData

    /**
     * Rebuilt on every read, so labels and the selected flag follow the current level and
     * criterion.
     */
    val sortCriteria: List<SortCriterion>
        get() = buildSortCriteria()

    val reportItems: LiveData<List<ReportEntry>>
        get() = dataProvider.listItems
    /**
     * False when the level is anything other than 0, including when it has no value yet.
     */
    val isTopLevel: Boolean
        get() {
            return dataProvider.listLevel.value == 0
        }
    val headerViewModel: CurrentLevelViewModel
        get() = headerViewModelLazy.value

    init {
        hasItems = Transformations.map(dataProvider.visibleItems) { allReports -> allReports!!.iterator().hasNext() }
        isLoading = dataProvider.isObtainingData
        showEmptyState =
            MediatorLiveData<Boolean>().apply {
                // Each source recomputes the flag from both inputs by reading the other one's
                // current value: no items and not loading gives true, and either items or loading
                // gives false.
                addSource(hasItems) { thereAreItemsShowing ->
                    value =
                        if (!thereAreItemsShowing) !isLoading!!.value!! else false
                }
                addSource(isLoading) { isCurrentlyLoading ->
                    value = if (!hasItems!!.value!!) !isCurrentlyLoading!! else false
                }
            }

        // Counts are widened to Long before summing; counts 3 and 4 give 7, and an empty list
        // gives 0.
        totalQuantity =
            Transformations.map(dataProvider.visibleItems) { allReports ->
                allReports!!.sumOf {
                    it.count.toLong()
                }
            }
        totalQuantityText = Transformations.map(totalQuantity, ::mapTotalQuantityToCharSequence)

        // Starts from an empty Money and adds each entry's value, so an empty list yields Money().
        totalValue =
            Transformations.map(dataProvider.visibleItems) { allReports ->
                var money =
                    Money()
                if (allReports!!.iterator().hasNext()) {
                    for (entry in allReports) {
                        money = money.plus(entry!!.value)
                    }
                }
                money
            }
        totalValueText = Transformations.map(totalValue, ::mapTotalValueToCharSequence)

        // Sorting starts with defaultOrder and criterion 0, which is SORTCRITERION_NAME.
        sortOrderData = MutableLiveData<SortOrder>().apply { value = defaultOrder }
        sortCriterionData = MutableLiveData<Int>().apply { value = 0 }
        selectDatesEventLazy = lazy { MutableLiveData<Event<Unit>>() }
        reportsDateRangeData = DistinctLiveData<DateTimeRange>().apply { value = DateTimeRange.yesterday() }
        // Decided from the first entry only; an empty list gives false because firstOrNull returns
        // null.
        hasCoupons = Transformations.map(dataProvider.visibleItems) { allReports -> allReports!!.firstOrNull() is ReportEntry.Coupon }
        dataToShow =
            mapLiveData(
                dataProvider.visibleItems, ::transformDataToShow
            )
        // Built on the first read of headerViewModel, which transformDataToShow makes when it
        // inserts the header row.
        headerViewModelLazy = lazy { createHeaderViewModel() }
        navigationEvents = dataProvider.listDirection

        // This must stay last, because fetchReports reads reportsDateRange, which is assigned
        // above. Without a session nothing is fetched: the screen's guard sends the user to sign-in.
        if (isLoggedIn()) refresh()
    }

    /**
     * Moves one level up. At level 0 it throws RuntimeException instead of staying put, and a
     * level with no value throws on the non-null assertion.
     */
    fun navigateUp() {
        val currentLevel: Int =
            dataProvider.listLevel.value!!
        if (currentLevel == 0) throw RuntimeException(
            "Cannot go to previous list level as we are now on level 0",
        ) else dataProvider.setListLevel(currentLevel - 1)
    }

    fun getNavigationEvents(): MutableLiveData<SlideItemAnimator.AnimationStyle> {
        return navigationEvents
    }


    /**
     * The level name follows the type of the last entry of the path. A null or empty list falls
     * back to the company name.
     */
    private fun determineCurrentLevelName(reports: List<ReportEntry>?): CharSequence {
        return when (reports?.lastOrNull()) {
            is ReportEntry.Advertiser -> resourceProvider
                .getText(R.string.financial_reports_level_name_brand)
            is ReportEntry.Campaign -> resourceProvider.getText(R.string.financial_reports_level_name_coupon)
            else -> resourceProvider.getText(R.string.financial_reports_level_name_company)
        }
    }

    /**
     * Persists and then applies the range. The today and yesterday timebar shortcuts call
     * applyDateRange directly, so they are not saved.
     */
    fun setDateRange(dateRange: DateTimeRange) {
        saveDateRange(dateRange)
        applyDateRange(dateRange)
    }

    private fun applyDateRange(dateRange: DateTimeRange) {
        reportsDateRangeData.value = dateRange
        refresh()
    }

    /**
     * EditModeEnabled brings back the last saved range. When none is saved, restoreDateRange
     * returns defaultRange and the provider is only reset, with no fetch. Unlisted event types do
     * nothing.
     */
    fun onTimebarEvent(event: EventType) {
        when (event) {
            EventType.YesterdayClicked -> applyDateRange(DateTimeRange.yesterday())
            EventType.TodayClicked -> applyDateRange(DateTimeRange.today())
            EventType.SelectDates -> selectDatesEventSource().value = Event<Unit>(Unit)
            EventType.EditModeEnabled -> {
                val dateRange: DateTimeRange = restoreDateRange()
                if (dateRange == DateTimeRange.defaultRange()) {
                    dataProvider.reset()
                } else {
                    applyDateRange(dateRange)
                }
            }

            else -> {}
        }
    }

    /**
     * Needs a logged-in user with a non-null id and a non-null range. Load failures go to
     * handleNetworkError.
     */
    fun fetchReports() {
        val retailerUserOid: Int = getUser().id!!

        val dateTimeRange = reportsDateRange.value!!

        dataProvider.loadReportData(retailerUserOid, dateTimeRange, ::handleNetworkError)
    }

    /**
     * A stored 0 for either key means no range was saved, and defaultRange is returned. Otherwise
     * both millisecond values are turned into OffsetDateTime in the device's current zone, which
     * may not be the zone in effect when they were saved.
     */
    private fun restoreDateRange(): DateTimeRange {
        val lastDatePickerDate1: Long =
            storage.getLong("calendarFirstDateTicks")
        val lastDatePickerDate2: Long =
            storage.getLong("calendarSecondDateTicks")

        if (lastDatePickerDate1 == 0L || lastDatePickerDate2 == 0L) {
            return DateTimeRange.defaultRange()
        }

        val instantBeg: Instant = Instant.ofEpochMilli(lastDatePickerDate1)
        val instantEnd: Instant = Instant.ofEpochMilli(lastDatePickerDate2)

        val begDate = OffsetDateTime.ofInstant(instantBeg, ZoneId.systemDefault())
        val endDate = OffsetDateTime.ofInstant(instantEnd, ZoneId.systemDefault())

        return DateTimeRange(begDate, endDate)
    }

    /**
     * Writes start and end as epoch milliseconds under the two keys that restoreDateRange reads
     * back.
     */
    private fun saveDateRange(dateRange: DateTimeRange) {
        try {
            storage.edit {
                putLong(
                    "calendarFirstDateTicks", dateRange.startDate.toInstant().toEpochMilli(),
                )
                putLong(
                    "calendarSecondDateTicks", dateRange.endDate.toInstant().toEpochMilli(),
                )
            }
        } catch (e: Exception) {
            // Persisting the range is best-effort; failures are only logged.
            Timber.d(e)
        }
    }

    /**
     * Drills into the clicked entry unless it is a coupon. Entities that are not
     * ReportItemViewModel, such as the header row, are ignored.
     */
    override fun onItemClick(item: Entity) {
        if (item is ReportItemViewModel) {
            if (item.item !is ReportEntry.Coupon) dataProvider.selectItem(item.item)
        }
    }

    /**
     * The provider is reset before fetching, so results from the old range are cleared first.
     */
    fun refresh() {
        dataProvider.reset()
        fetchReports()
    }

    // Region: service access

    fun setListLevel(level: Int) {
        // Calls the provider only when the level actually changes.
        if (dataProvider.listLevel.value != level) dataProvider.setListLevel(level)
    }

    /**
     * The new order is stored before refreshList, so transformDataToShow reads it on its next run.
     */
    fun setSortOrder(sortOrder: SortOrder) {
        sortOrderData.value = sortOrder
        dataProvider.refreshList()
    }

    fun setSortCriterion(sortCriterion: SortCriterion) {
        sortCriterionData.value = sortCriterion.id
        dataProvider.refreshList()
    }

    // Region: helper methods

    private fun selectDatesEventSource(): MutableLiveData<Event<Unit>> {
        return selectDatesEventLazy.value
    }

    private fun handleNetworkError(e: Throwable) {
        // Network errors are logged.
        Timber.e(e)
    }

    private fun mapTotalQuantityToCharSequence(totalQuantity: Long): CharSequence {
        return totalQuantity.toString()
    }

    private fun mapTotalValueToCharSequence(totalValue: Money): CharSequence {
        return totalValue.toString()
    }

    /**
     * The level name is mapped from reportItems' last entry; for example, when the last entry is
     * an Advertiser the brand label is used.
     */
    private fun createHeaderViewModel(): CurrentLevelViewModel {
        val currentLevelName = Transformations.map(reportItems, ::determineCurrentLevelName)
        return CurrentLevelViewModel(currentLevelName, hasCoupons)
    }

    /**
     * Sorts with the current criterion and order. For example, count descending turns counts [2,
     * 5, 3] into [5, 3, 2], and an unknown criterion falls back to sorting by name.
     */
    private fun transformDataToShow(allReports: Collection<ReportEntry>): List<Entity> {
        // A null sort order counts as ascending.
        val isDescending =
            sortOrder.value == SortOrder.Descending
        val criterion: Int =
            sortCriterion.value!!

        val orderedList = when (criterion) {
            SORTCRITERION_VALUE -> if (isDescending) {
                allReports.sortedWith { o1, o2 ->
                    compareValues(
                        o2.value.value, o1.value.value,
                    )
                }
            } else {
                allReports.sortedWith { o1, o2 ->
                    compareValues(
                        o1.value.value, o2.value.value,
                    )
                }
            }

            SORTCRITERION_COUNT -> if (isDescending) {
                allReports.sortedWith { o1, o2 ->
                    compareValues(
                        o2.count, o1.count,
                    )
                }
            } else {
                allReports.sortedWith { o1, o2 ->
                    compareValues(
                        o1.count, o2.count,
                    )
                }
            }

            else -> if (isDescending) {
                allReports.sortedWith { o1, o2 -> compareValues(o2.name, o1.name) }
            } else {
                allReports.sortedWith { o1, o2 -> compareValues(o1.name, o2.name) }
            }
        }

        val resultList =
            orderedList
                .map<ReportEntry, Entity> { report: ReportEntry -> ReportItemViewModel(report) }
                .toMutableList()

        // The header goes first in every result, even when there are no entries.
        resultList.add(0, headerViewModel)

        return resultList
    }

    /**
     * Offers name, count and value in that order. The name option is labelled with the current
     * level name, and only the option whose id matches sortCriterion is marked selected.
     */
    private fun buildSortCriteria(): List<SortCriterion> {
        val currentLevelName: CharSequence = determineCurrentLevelName(reportItems.value)
        return mutableListOf(
                SortCriterion(
                        SORTCRITERION_NAME,
                        currentLevelName,
                        sortCriterion.value!! == SORTCRITERION_NAME
                ),
                SortCriterion(
                        SORTCRITERION_COUNT,
                        resourceProvider.getText(R.string.window_sort_popup_offers),
                        sortCriterion.value!! == SORTCRITERION_COUNT
                ),
                SortCriterion(
                        SORTCRITERION_VALUE,
                        resourceProvider.getText(R.string.window_sort_popup_redeemed),
                        sortCriterion.value!! == SORTCRITERION_VALUE
                )
        )
    }

    /**
     * These ids are the Int values stored in sortCriterionData and matched in transformDataToShow
     * and buildSortCriteria.
     */
    companion object {
        private const val SORTCRITERION_NAME: Int = 0
        private const val SORTCRITERION_COUNT: Int = 1
        private const val SORTCRITERION_VALUE: Int = 2
    }
}
