/*
 * Presents a flight's coupons as a sortable list, with loading, empty-state and editability flags
 * for the screen. Each fetch loads the coupons and their ads goals, pairs them, sorts them by the
 * sort criterion and order held in State, and publishes them through _items. _isLoading is set
 * during a fetch and feeds both isEditable and showEmptyState, so those flags recompute whenever
 * loading or the source data changes. State is parcelable so the sort choice and campaign details
 * can be written out and restored.
 */
package com.lannezo.ringringstore.campaign.coupons

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.RxSchedulers
import com.lannezo.ringringstore.SimpleSnackbarMessage
import com.lannezo.ringringstore.SnackbarMessage
import com.lannezo.ringringstore.viewmodel2.BaseViewModel
import com.lannezo.ringringstore.campaign.CouponRepository
import com.lannezo.ringringstore.campaign.DateRangeFormats
import com.lannezo.ringringstore.extensions.addTo
import com.lannezo.ringringstore.extensions.map
import com.lannezo.ringringstore.extensions.mutableLiveData
import com.lannezo.ringringstore.p.entity.Entity
import com.lannezo.ringringstore.model.DateTimeRange
import com.lannezo.ringringstore.model.Money
import com.lannezo.ringringstore.model.campaigns.AdsGoal
import com.lannezo.ringringstore.model.campaigns.Coupon
import com.lannezo.ringringstore.observable.LiveProperty
import com.lannezo.ringringstore.v.SortCriterion
import com.lannezo.ringringstore.v.SortOrder
import com.lannezo.ringringstore.v.defaultOrder

public class CampaignCouponsViewModel(private val couponProvider: CouponRepository, state: CampaignCouponsViewModel.State) : BaseViewModel<CampaignCouponsViewModel.State>(state) {
    private val _isLoading: MutableLiveData<Boolean> by mutableLiveData(false)

    private val campaignIsOpen: LiveProperty<State, Boolean> by selectProperty(State::campaignIsOpen)

    val campaignDateRange: LiveData<CharSequence> by mapProperty(State::campaignActiveDateRange) { DateRangeFormats.formatRange(it) }

    /**
     * Each source recomputes from its own new value plus the other's current one, so the result
     * follows whichever input changed last; the !! reads assume both inputs already hold a value.
     */
    private val isEditable: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(campaignIsOpen) { value = it && !isLoading().value!! }
        addSource(isLoading()) { value = campaignIsOpen.value!! && !it }
    }

    private val _items: MutableLiveData<List<CouponItem>> by mutableLiveData(listOf<CouponItem>())
    private val refreshEvents = MutableLiveData<Event<Unit>>()
    private val couponClickEvents = MutableLiveData<Event<Coupon>>()

    fun isLoading(): LiveData<Boolean> { return _isLoading }

    fun getIsEditable(): LiveData<Boolean> { return isEditable }

    fun getItemsLive(): MutableLiveData<List<CouponItem>> { return _items }

    fun getSortCriteria(): List<SortCriterion> { return buildSortOptions() }

    fun getRefreshEvents(): LiveData<Event<Unit>> { return refreshEvents }

    fun getCouponClicks(): LiveData<Event<Coupon>> { return couponClickEvents }

    //region View State
    private val hasItems = getItemsLive().map { it!!.any() }

    /**
     * The empty state shows only when the list is empty and no fetch is running, so an empty list
     * during the first load does not show the empty screen.
     */
    public val showEmptyState: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(hasItems) { value = !it && !isLoading().value!! }
        addSource(isLoading()) { value = !hasItems.value!! && !it }
    }
    //endregion


    public override fun onStart() {
        super.onStart()

        // Goes through the idle check so returning to the screen during a fetch does not start a
        // second one.
        refreshIfIdle()
    }

    //region Logic
    private fun buildItems(coupons: List<Pair<Coupon, AdsGoal>>): List<CouponItem> {
        val items = coupons.map {
            CouponItem(it.first, it.second)
        }
        // Newly fetched items are sorted by the current state, so a chosen sort survives a
        // refresh.
        return sortItems(items, state.sortCriterion, state.sortOrder)
    }

    public fun refreshIfIdle() {
        // Skips the fetch while one is running, since each fetch sets _isLoading before it starts
        // and clears it when it ends.
        if (!isLoading().value!!) {
            fetchCoupons(state.flightId)
        }
    }

    public override fun onItemClick(item: Entity) {
        super.onItemClick(item)

        when (item) {
            is CouponItem -> if (state.campaignIsOpen) {
                couponClickEvents.value = Event(item.coupon)
            }
        }
    }

    public fun requestRefresh() {
        // Emits a one-shot event and does not fetch; whatever observes getRefreshEvents decides
        // what to do.
        refreshEvents.value = Event(Unit)
    }

    private fun onCouponsAcquired(coupons: List<Pair<Coupon, AdsGoal>>) {
        _items.value = buildItems(coupons)
    }

    /**
     * Failures leave the current items in place and only show a snackbar.
     */
    private fun onCouponsAcquiringError(t: Throwable) {
        showNotification(SimpleSnackbarMessage(
                "Connection error",
                SnackbarMessage.Duration.LONG))
    }

    public fun setSortCriteria(sortCriteria: Int) {
        // The state must be updated before sorting, because sortItems is passed the values read
        // back from state.
        updateState {
            it.copy(sortCriterion = sortCriteria)
        }

        // Re-sorts the items already loaded without fetching again; a null list is treated as
        // empty.
        _items.value = sortItems(_items.value ?: emptyList(), state.sortCriterion, state.sortOrder)
    }

    public fun setSortOrder(sortOrder: SortOrder) {
        updateState {
            it.copy(sortOrder = sortOrder)
        }

        _items.value = sortItems(_items.value ?: emptyList(), state.sortCriterion, state.sortOrder)
    }

    /**
     * The criterion numbers match the ids in buildSortOptions: 1 sorts by description, 2 by
     * maxRedemptions ("Saved") and 3 by redemptionCount ("Redeemed"). 0 and any unknown number
     * fall back to id ("Time added"). For example, ids 3, 1, 2 in Descending order come out as 3,
     * 2, 1. The sorts are stable, so equal keys keep their previous order.
     */
    private fun sortItems(items: List<CouponItem>, sortCriteria: Int, sortOrder: SortOrder): List<CouponItem> {
        val isDescending = sortOrder == SortOrder.Descending

        return when (sortCriteria) {
            1 -> {
                if (isDescending) items.sortedByDescending { it.longDescription }
                else items.sortedBy { it.longDescription }
            }
            2 -> {
                if (isDescending) items.sortedByDescending { it.maxRedemptions }
                else items.sortedBy { it.maxRedemptions }
            }
            3 -> {
                if (isDescending) items.sortedByDescending { it.redemptionCount }
                else items.sortedBy { it.redemptionCount }
            }
            else -> {
                if (isDescending) items.sortedByDescending { it.id }
                else items.sortedBy { it.id }
            }
        }
    }

    /**
     * Marks as selected the option whose id equals state.sortCriterion, so an out-of-range value
     * leaves none selected.
     */
    private fun buildSortOptions(): List<SortCriterion> {
        return listOf(
                SortCriterion(0, "Time added", state.sortCriterion == 0),
                SortCriterion(1, "Description", state.sortCriterion == 1),
                SortCriterion(2, "Saved", state.sortCriterion == 2),
                SortCriterion(3, "Redeemed", state.sortCriterion == 3))
    }

    /**
     * Coupon lists that come back empty are filtered out before the ads goals lookup. Each coupon
     * is paired with the ads goal that carries its old id. For example, two coupons sharing goal 7
     * yield two pairs. The coupons come from the backend, not the scope's
     * caches, so an offer disabled or replaced on the add-offer screen shows changed on return.
     */
    private fun fetchCoupons(flightId: Int) {
        // Coupons A and B on goal 7 and C on goal 9 request goals [7, 9]. If only goal 7 comes
        // back, C is dropped and the result is (A,7), (B,7). An empty source, or a pairing with no
        // matches, ends as an empty Maybe, which toSingle turns into an empty list that clears the
        // items. doFinally resets the loading flag after success, error or disposal.
        couponProvider
            .getCouponsForFlight(flightId, skipCache = true)
            .filter { it.any() }
            .flatMapSingleElement { coupons ->
                couponProvider
                    .getAdsGoals(coupons.map { it.adsGoalOldId }.distinct())
                    .map { adsGoals ->
                        coupons.mapNotNull { coupon ->
                            adsGoals.firstOrNull { it.oldId == coupon.adsGoalOldId }?.let { Pair(coupon, it) }
                        }
                    }
            }
            .filter { it.any() }
            .toSingle(listOf())
            .observeOn(RxSchedulers.mainThread())
            .doOnSubscribe { _isLoading.value = true }
            .doFinally { _isLoading.value = false }
            .subscribe(::onCouponsAcquired, ::onCouponsAcquiringError)
            .addTo(disposables)
    }
    //endregion

    data class State(
            public val campaignOldId: Int,
            public val flightId: Int,
            public val campaignName: CharSequence,
            public val campaignValue: Money,
            public val campaignIsOpen: Boolean,
            public val campaignActiveDateRange: DateTimeRange,
            public val sortCriterion: Int = 0,
            public val sortOrder: SortOrder = defaultOrder) : Parcelable {

        /**
         * The fields are written in a fixed order that createFromParcel must read back in exactly
         * the same order. The Boolean is written as 1 or 0, and the enum is written as its name.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeInt(campaignOldId)
                writeInt(flightId)
                TextUtils.writeToParcel(campaignName, this, 0)
                campaignValue.writeToParcel(this, 0)
                writeInt(if (campaignIsOpen) 1 else 0)
                campaignActiveDateRange.writeToParcel(this, 0)
                writeInt(sortCriterion)
                writeString(sortOrder.name)
            }
        }

        override fun describeContents(): Int { return 0 }

        companion object {
            @JvmField
            val CREATOR = StateCreator()
        }

        class StateCreator : Parcelable.Creator<State> {
            override fun createFromParcel(source: Parcel): State {
                // Each read must follow the write order in writeToParcel. The enum is restored by
                // name, so valueOf throws if the stored name no longer matches a SortOrder
                // constant.
                return source.run {
                    State(
                            readInt(),
                            readInt(),
                            TextUtils.CHAR_SEQUENCE_CREATOR!!.createFromParcel(source),
                            Money.CREATOR.createFromParcel(source),
                            readInt() != 0,
                            DateTimeRange.CREATOR.createFromParcel(source),
                            readInt(),
                            SortOrder.valueOf(readString()!!))
                }
            }

            /**
             * Returns an array of nulls for the framework to fill.
             */
            override fun newArray(size: Int): Array<State?> { return arrayOfNulls(size) }
        }
    }

    companion object
}
