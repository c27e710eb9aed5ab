/*
 * Loads the current user's campaign data, keeps campaigns that have coupons, are currently active
 * or are enabled, and turns each one into a banner or card item. From that one list it derives a
 * sorted list with section headers and a set of future cards built by the card factory, along with
 * flags for busy, empty and error states. Loading starts on resume or refresh and is skipped while
 * a load or creation is running. Clicking a future card either opens an existing campaign through
 * the parent view model or creates a new one. Notifications reach the parent through a relay
 * attached at construction.
 */
package com.lannezo.ringringstore.campaign.coupons

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.SimpleSnackbarMessage
import com.lannezo.ringringstore.SnackbarMessage
import com.lannezo.ringringstore.authenticator.AuthenticationManager
import com.lannezo.ringringstore.campaign.CampaignCardFactory
import com.lannezo.ringringstore.campaign.CampaignData
import com.lannezo.ringringstore.campaign.CampaignDataSource
import com.lannezo.ringringstore.campaign.CampaignRepository
import com.lannezo.ringringstore.extensions.addTo
import com.lannezo.ringringstore.extensions.map
import com.lannezo.ringringstore.extensions.mutableLiveData
import com.lannezo.ringringstore.model.campaigns.CampaignDto
import com.lannezo.ringringstore.p.entity.Entity
import com.lannezo.ringringstore.preferences.UserPrefs
import com.lannezo.ringringstore.viewmodel.AuthenticatedViewModel

class CampaignListViewModel(
    private val parentViewModel: CampaignListViewModel2,
    authProvider: AuthenticationManager,
    private val resourceProvider: ResourceProvider,
    private val campaignDataProvider: CampaignDataSource,
    private val campaignProvider: CampaignRepository,
    private val userStorage: UserPrefs,
    private val futureCampaignProvider: CampaignCardFactory
) : AuthenticatedViewModel<Any>(authProvider) {
    private val _isLoading by mutableLiveData(false)
    private val _isCreatingCampaign by mutableLiveData(false)
    /**
     * True while either a load or a campaign creation runs; each source reads the other's current
     * value, and a null value counts as false.
     */
    val isBusy : LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(creating) { value = it == true || (isLoading.value == true) }
        addSource(isLoading) { value = creating.value == true || (it == true) }
    }

    val isLoading: LiveData<Boolean>
        get() = _isLoading

    val creating: LiveData<Boolean>
        get() = _isCreatingCampaign

    // input
    private val campaignsData = MutableLiveData<List<CampaignData>>()
    /**
     * Every list posted to campaignsData is turned into summary items here, and both listItems and
     * futureCardItems are derived from this result.
     */
    private val _allItems by campaignsData.map { items -> items.map { createSummaryItem(it) } }

    // output

    val listItems: LiveData<List<Entity>> by _allItems.map(::createListItems)

    val futureCardItems by _allItems.map(::createFutureCards)

    val hasListItems = listItems.map { it.any() }
    val hasFutureCardItems = futureCardItems.map { it.any() }

    private val _isError by mutableLiveData(false)


    // display state
    val isShowingFutureCards: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Future cards are shown only when the list has no items and there is at least one future
        // card; a null from either source counts as no items.
        addSource(hasListItems) { value = it != true && hasFutureCardItems.value == true }
        addSource(hasFutureCardItems) { value = hasListItems.value != true && it == true }
    }

    val isShowingError: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // The error view is shown only while the error flag is set and no future cards exist, so
        // future cards hide an error.
        addSource(_isError) { value = it == true && hasFutureCardItems.value != true }
        addSource(hasFutureCardItems) { value = _isError.value == true && it != true }
    }

    private val openCampaignsHeader: NamedItem = NamedItem(-1, resourceProvider.getText(R.string.open_campaign_list_header))
    private val finishedCampaignsHeader: NamedItem = NamedItem(-2, resourceProvider.getText(R.string.finished_campaigns_list_header))

    val messageRelay = MessageRelay(notifications, ::showNotification)

    init {
        // Links this relay's source into the parent's relay, so notifications raised here are
        // forwarded to the parent.
        parentViewModel.messageRelay.attach(messageRelay.source)
    }


    override fun onResume() {
        super.onResume()
        refreshCampaigns()
    }

    private fun createListItems(items: List<CampaignSummaryItem>): List<Entity> {
        // sort campaigns
        //      active campaigns first
        //      then later start date first
        //      then higher id first
        val sortedItems = items.filter { !it.isOpenNow }
            .sortedWith(compareByDescending<CampaignSummaryItem> { it.isActive }
                .thenByDescending { it.campaign.activeFrom }
                .thenByDescending { it.id })
        // Worked example: sorted [A(active), B(active), C] gives a count of 2, and C is the only
        // finished item.
        val openCampaignCount = sortedItems.count { it.isActive }

        // headers: finished campaigns after the active items, open campaigns on top
        return sortedItems
            .toMutableList<Entity>()
            .apply {
                // The finished header goes in first, so index openCampaignCount still points past
                // the active items. Continuing the example gives [A, B, finished, C], then [open,
                // A, B, finished, C]. If the open header were added first, every index would shift
                // by one.
                if (size > openCampaignCount) add(openCampaignCount, finishedCampaignsHeader)
                if (openCampaignCount > 0) add(0, openCampaignsHeader)
            }
    }

    private fun createFutureCards(items: List<CampaignSummaryItem>) : List<CampaignInfo> {
        // Keeps open items whose start time is now or later. The clock is read only when _allItems
        // changes, not on each display.
        return items.filter{ it.campaign.activeFrom >= org.threeten.bp.OffsetDateTime.now() && it.isOpen }
            .let { futureCampaignProvider.buildCards(it) }
    }

    override fun onItemClick(item: Entity) {
        if (item is CampaignSummaryItem)
            parentViewModel.showCampaignDialog(item.campaignDTO)
    }

    fun refreshCampaigns() {
        // Refreshes are dropped while loading or creating, so two requests never overlap.
        if (isBusy.value == true) return
        loadCampaigns()
    }

    private fun loadCampaigns() {
        // Throws if the user id is null. The loading flag is set on subscribe and cleared in
        // doFinally on both success and error, and the subscription is kept in disposables.
        campaignDataProvider.getCampaignData(parentViewModel.getUser().id!!)
            .doOnSubscribe { _isLoading.postValue(true) }
            .doFinally { _isLoading.postValue(false) }.subscribe(::onCampaignsAcquired, ::onCampaignAcquiringError)
            .addTo(disposables)
    }

    private fun onCampaignsAcquired(data: List<CampaignData>) {
        // Keeps a campaign if it has coupons, is currently active or is enabled. Each successful
        // load also clears any earlier error.
        campaignsData.postValue(data.filter { it.couponCount > 0 || it.campaign.campaign.isCurrentlyActive || it.campaign.campaign.enabled })
        _isError.postValue(false)
    }

    private fun onCampaignAcquiringError(err: Throwable) {
        _isError.postValue(true)
        // The retry action calls loadCampaigns directly, so it skips the busy check in
        // refreshCampaigns.
        showNotification(SimpleSnackbarMessage(
            resourceProvider.getText(R.string.campaigns_list_snackbar_connection_error),
            SnackbarMessage.Duration.LONG,
            resourceProvider.getText(R.string.campaigns_list_snackbar_retry),
            ::loadCampaigns,
            resourceProvider.getColorCompat(R.color.dark_yellow)
        ))
    }

    /**
     * Currently active campaigns become banners and all others become cards; both take the same
     * coupon, clip and redeemed counts.
     */
    private fun createSummaryItem(it: CampaignData): CampaignSummaryItem =
        if (it.campaign.campaign.isCurrentlyActive
        ) CampaignBanner(
            it.campaign,
            it.enabledCouponCount,
            it.clipCount,
            it.redeemedCount)
        else CampaignCard(
            it.campaign,
            it.enabledCouponCount,
            it.clipCount,
            it.redeemedCount)

    fun futureCardClicked(futureCardViewModel: CampaignInfo) {
     // A positive sortOrder names an existing campaign, matched by oldId. first throws if nothing
     // matches, and ?. only covers a null list. A negative value throws, and zero creates a new
     // campaign.
     if (futureCardViewModel.sortOrder > 0) {
         // existing campaign: find the matching item
         _allItems.value?.first{ it.campaign.oldId == futureCardViewModel.sortOrder }?.let{
             onItemClick(it)
         }
     } else if (futureCardViewModel.sortOrder != 0) {
         throw Exception("Invalid data in futureCardViewModel @futureCardClicked")
     }
        else {
         // new campaign: create it
         if (isBusy.value == true) return
         // Runs only when nothing is busy, so at most one creation runs at a time.
         createCampaign(futureCardViewModel)
     }
    }

    private fun createCampaign(futureCardViewModel: CampaignInfo) {
        val dateTimeRange = futureCardViewModel.campaignDateTimeRange
        // Throws if the user id is null. The creating flag covers the request, and on success the
        // new campaign's dialog opens.
        campaignProvider.createCampaign(dateTimeRange, getUser().id!!, futureCardViewModel.name)
            .doOnSubscribe { _isCreatingCampaign.postValue(true) }
            .doFinally { _isCreatingCampaign.postValue(false) }.subscribe(::onCampaignCreated, ::onCampaignCreationError)
            .addTo(disposables)
    }

    private fun onCampaignCreated(it: CampaignDto) {
        parentViewModel.showCampaignDialog(it)
    }

    private fun onCampaignCreationError(err: Throwable) {
        // Sets the same error flag as a failed load, so the error view appears only when there are
        // no future cards.
        _isError.postValue(true)
        showNotification(SimpleSnackbarMessage("${resourceProvider.getText(R.string.campaigns_list_no_connection)}: ${err.localizedMessage}"))
    }
}
