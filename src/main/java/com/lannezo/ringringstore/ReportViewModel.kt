/*
 * Drives a three-level drill-down over a report: level 0 shows advertisers, level 1 the campaigns
 * of a selected advertiser, and level 2 the coupons of a selected campaign. A stack of selected
 * ids holds the path, and each navigation call sets the level to the stack's size. loadReportData
 * fetches and aggregates a report, then on the main thread replaces reportData and recomputes the
 * current level. Changes are published as visibleItems, the entries along the path as listItems,
 * and the animation side as listDirection.
 */
package com.lannezo.ringringstore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lannezo.ringringstore.SlideItemAnimator.AnimationStyle
import com.lannezo.ringringstore.api.RestApiRepository
import com.lannezo.ringringstore.model.DateTimeRange
import com.lannezo.ringringstore.model.reports.ReportEntry
import com.lannezo.ringringstore.model.reports.ReportSummary
import com.lannezo.ringringstore.extensions.addTo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Stack
import java.util.TimeZone

class ReportViewModel(private val restApi: RestApiRepository) : Disposable {

    private var disposed = false
    private val compositeDisposable = CompositeDisposable()

    /**
     * Holds the selected advertiser id and then the campaign id; selectItem keeps it at most two
     * deep.
     */
    private val selectedStack = Stack<Int>()
    private val _listLevel: DistinctLiveData<Int>
    val listLevel: DistinctLiveData<Int>
        get() = _listLevel
    private var reportData = ReportSummary.createEmpty()

    private val mutableVisibleItems: MutableLiveData<Collection<ReportEntry>> = MutableLiveData()
    val visibleItems: LiveData<Collection<ReportEntry>>
        get() = mutableVisibleItems

    private val _isObtainingData: MutableLiveData<Boolean> = MutableLiveData()
    val isObtainingData: LiveData<Boolean>
        get() = _isObtainingData

    private val mutableListItems: MutableLiveData<List<ReportEntry>> = MutableLiveData()
    val listItems: LiveData<List<ReportEntry>>
        get() = mutableListItems

    val listDirection: MutableLiveData<AnimationStyle>

    init {
        _listLevel =
            DistinctLiveData<Int>().apply {
                value = 0
            }
        listDirection =
            MutableLiveData<AnimationStyle>().apply {
                value = AnimationStyle.Bottom
            }
        mutableListItems.value = emptyList()
        _isObtainingData.value = false
        mutableVisibleItems.value = emptyList()
    }

    private fun updateReportData(data: ReportSummary) {
        reportData = data
        // Re-renders the current level; if the new data lacks the selected advertiser or campaign,
        // updateListForLevel steps back a level.
        updateListForLevel(_listLevel.value!!)
    }

    fun reset() {
        updateReportData(ReportSummary.createEmpty())
    }

    fun refreshList() = updateListForLevel(selectedStack.size)

    fun setListLevel(level: Int) {
        with(selectedStack) {
            val size = size
            // Valid levels run from 0 to the current depth, so this only moves up; for example,
            // depth 2 and level 0 pops both ids.
            if (level < 0 || level > size) {
                throw IndexOutOfBoundsException("Cannot set list level to $level")
            }
            repeat(size - level) { pop() }
        }
        val newLevel = selectedStack.size
        listDirection.value = AnimationStyle.Right
        _listLevel.value = newLevel
        updateListForLevel(newLevel)
    }

    fun selectItem(item: ReportEntry) {
        // Only three levels exist, so a third id would have no list to show.
        if (selectedStack.size == 2) {
            throw IndexOutOfBoundsException("selectedItemStack would have size > 2")
        }
        selectedStack.push(
            item.id,
        )
        val newLevel = selectedStack.size
        listDirection.value = AnimationStyle.Left
        _listLevel.value = newLevel
        updateListForLevel(newLevel)
    }

    fun loadReportData(
        retailerUserOid: Int,
        dateTimeRange: DateTimeRange,
        onError: (Throwable) -> Unit,
    ) {
        // Only one fetch runs at a time; a second call reports IllegalStateException through
        // onError instead of subscribing.
        if (_isObtainingData.value!!) {
            onError(IllegalStateException("Operation already in progress"))
            return
        }

        listDirection.postValue(AnimationStyle.Bottom)

        // Aggregation happens before observeOn, on whatever thread the fetch emits on; only
        // updateReportData runs on the main thread, where setValue is allowed.
        restApi
            .fetchReport(
                retailerUserOid,
                dateTimeRange,
                TimeZone.getDefault().id,
            )
            .map { ReportMapper.aggregate(it.reportItems) }
            .doOnSubscribe { _isObtainingData.postValue(true) }
            .doFinally { _isObtainingData.postValue(false) }
            .observeOn(RxSchedulers.mainThread())
            .subscribe(
                ::updateReportData,
                onError,
            )
            .addTo(compositeDisposable)
    }

    private fun rebuildListItems() {
        // Copying the stack gives a list from bottom to top: index 0 is the advertiser id and
        // index 1 the campaign id.
        val selectedStack = selectedStack.toList()
        val listItems = selectedStack.mapIndexed { i, id ->
            when (i) {
                0 -> reportData.advertisers[id]!!
                else -> reportData.campaigns[selectedStack[0]]?.firstOrNull { it.id == id }!!
            }
        }
        mutableListItems.value = listItems
    }

    private fun updateListForLevel(level: Int) {
        when (level) {
            0 -> {
                mutableVisibleItems.value = reportData.advertisers.values
                rebuildListItems()
            }

            1 -> {
                val advertiserId = selectedStack.peek()
                if (advertiserId in reportData.campaigns) {
                    mutableVisibleItems.value = reportData.campaigns[advertiserId]
                    rebuildListItems()
                } else {
                    // When the data has no campaigns for the selected advertiser, setListLevel
                    // pops that id and re-runs this method for level 0.
                    setListLevel(level - 1)
                }
            }

            2 -> {
                val campaignId = selectedStack.peek()
                if (campaignId in reportData.coupons) {
                    mutableVisibleItems.value = reportData.coupons[campaignId]
                    rebuildListItems()
                } else {
                    // Dropping to level 1 re-checks the advertiser, so missing data can unwind all
                    // the way to level 0.
                    setListLevel(level - 1)
                }
            }
        }
    }

    override fun isDisposed(): Boolean = disposed

    /**
     * Disposing stops any pending fetch, so its result no longer reaches this model.
     */
    override fun dispose() {
        disposed = true
        compositeDisposable.dispose()
    }
}
