/*
 * Drives a coupon redemption screen. It loads the clips for a redemption attempt, creating the
 * attempt first when it has no data, lets the user select redeemable clips, redeems them in one
 * batch and reports the savings. Screen data lives in one immutable State held by _state, and each
 * change is a copy written back to it on the main thread. The list items, toolbar values and
 * bottom bar state are all mapped from _state, and a forever observer pushes the bottom bar state
 * into the bottom bar view model, whose finish and retry clicks call back into emitSavings and
 * redeemClips. Control runs refresh, then handleGetClipsResponse, then onItemClick toggles, then
 * redeemClips, which feeds each result to handleClipRedemptionResponse and ends in
 * onRedemptionComplete and emitSavings.
 */
package com.lannezo.ringringstore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.RxSchedulers
import com.lannezo.ringringstore.Resource
import com.lannezo.ringringstore.api.HttpException
import com.lannezo.ringringstore.api.IOException
import com.lannezo.ringringstore.authenticator.AuthenticationManager
import com.lannezo.ringringstore.clips.ClipRepository
import com.lannezo.ringringstore.extensions.addTo
import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.extensions.mapLiveData
import com.lannezo.ringringstore.extensions.mutableLiveData
import com.lannezo.ringringstore.p.entity.Entity
import com.lannezo.ringringstore.model.Money
import com.lannezo.ringringstore.model.offers.Clip
import com.lannezo.ringringstore.model.redemption.RedemptionAttempt
import com.lannezo.ringringstore.redemption.RedemptionState
import com.lannezo.ringringstore.preferences.UserPrefs
import io.reactivex.Single
import logging.core.Logger
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/**
 * Preference keys under which saveLastRedemption stores the last savings amount and its currency
 * code as strings.
 */
private const val KEY_LAST_REDEMPTION_VALUE = "key_lastRedemptionValue"
private const val KEY_LAST_REDEMPTION_CURRENCY = "key_lastRedemptionCurrency"

/**
 * Holds the redemption screen state and takes in the bottom bar view model, whose state it writes
 * and whose finish and retry click events it observes from construction until onCleared.
 */
class RedemptionViewModel2(
        private val resourceProvider: ResourceProvider,
        private val clipsRepository: ClipRepository,
        authProvider: AuthenticationManager,
        private val userStorage: UserPrefs,
        val redemptionBottomBarViewModel: RedemptionViewModel,
        private val intentParams: Parameters
) : AuthenticatedViewModel<Any>(authProvider) {
    /**
     * The attempt passed in when the screen opens; it seeds the initial state and never changes
     * afterwards.
     */
    data class Parameters(val redemptionAttempt: RedemptionAttempt)

    /**
     * Immutable snapshot of the screen, replaced through copy. clipStates keeps the clips in
     * display order, keyed by oldId; redeemedClips and unredeemedClips collect the outcomes used
     * for the counts and the savings.
     */
    data class State(
            val intentParameters: Parameters,
            val isLoading: Boolean,
            val isRedeeming: Boolean,
            val redemptionAttempt: RedemptionAttempt,
            val redemptionState: RedemptionState,
            val clipStates: LinkedHashMap<Int, ClipState>,
            val redeemedClips: Set<Clip>,
            val unredeemedClips: Set<Clip>
    ) {
        /**
         * Taken from the attempt in intentParameters rather than from redemptionAttempt, so it
         * stays fixed even after a create response replaces redemptionAttempt. The blob needs at
         * least 17 entries, or subList throws.
         */
        val clipCount: Int get() = countNonZeroSlots(intentParameters.redemptionAttempt.redemptionBlob)

        /**
         * True for every state except AFTER_REDEMPTION; it feeds isRefreshable.
         */
        val isBeforeRedemption: Boolean
            get() = redemptionState != RedemptionState.AFTER_REDEMPTION

        // Counts the non-zero entries at indexes 9 to 16.
        private fun countNonZeroSlots(blob: List<Int>): Int = blob.subList(9, 17).count { it != 0 }
    }

    /**
     * Per-clip UI flags. selected means the user picked the clip, isRedeemable means it may be
     * picked, isRetryable marks a failed redemption that is eligible for another try, and error
     * holds the last redemption failure.
     */
    data class ClipState(
            val clip: Clip,
            val selected: Boolean,
            val isRedeemable: Boolean,
            val isRetryable: Boolean,
            val wasSuccessfullyRedeemed: Boolean,
            val error: Throwable?
    )

    companion object {
        /**
         * Statuses that isRetryableError treats as not matching, so a clip failing with one of
         * them stays selectable for another attempt.
         */
        private val retryableHttpStatuses by lazy { listOf(500, 0) }
    }

    /**
     * Single source of truth; every derived LiveData below is mapped from it, directly or through
     * toolbarTitle.
     */
    private val _state by mutableLiveData(createInitialState())
    private val _errorMessage = MutableLiveData<Event<String>>()
    private val _savingsEvents = MutableLiveData<Event<Triple<Money, Int, Int>>>()
    val listItems: LiveData<List<Entity>> by mapLiveData(_state) { createListItemViewModels(it) }
    val isLoading: LiveData<Boolean> by mapLiveData(_state) { it.isLoading }
    val isRefreshable: LiveData<Boolean> by mapLiveData(_state) { it.isBeforeRedemption }

    val toolbarTitle: LiveData<CharSequence> by mapLiveData(_state) { resolveToolbarTitle(it) }

    /**
     * Derived from the title rather than the state, so the initials always match the text shown.
     */
    val toolbarInitials: LiveData<CharSequence> by mapLiveData(toolbarTitle) { getUserInitials(it) }

    val showToolbarBadge: LiveData<Boolean> by mapLiveData(_state) { it.redemptionAttempt.hasData() }

    /**
     * Read only by bottomBarStateObserver, which copies each value into the bottom bar view model.
     */
    private val bottomBarState: LiveData<RedemptionViewModel.State> by mapLiveData(_state) { updateBottomBarState(it) }

    /**
     * The observers are kept in fields so that onCleared can remove the same instances it
     * registered.
     */
    private val bottomBarStateObserver = Observer<RedemptionViewModel.State> {
        redemptionBottomBarViewModel.state.value = it
    }
    /**
     * A finish click before any redemption makes emitSavings start one; after redemption it emits
     * the result.
     */
    private val finishClickObserver = Observer<Event<Unit>> { emitSavings() }
    private val retryClickObserver = Observer<Event<Unit>> { startRedemption() }

    val errorMessage: LiveData<Event<String>>
        get() = _errorMessage

    val savingsEvents: LiveData<Event<Triple<Money, Int, Int>>>
        get() = _savingsEvents

    /**
     * observeForever is needed because a ViewModel has no lifecycle owner; the matching removals
     * are in onCleared. refresh runs last so the observers already see the loading state it sets.
     */
    init {
        bottomBarState.observeForever(bottomBarStateObserver)
        redemptionBottomBarViewModel.finishButtonClicked.observeForever(finishClickObserver)
        redemptionBottomBarViewModel.retryButtonClicked.observeForever(retryClickObserver)
        refresh()
    }

    /**
     * An attempt that already has data starts as REDEMPTION_ATTEMPTS_RESOLVED and refresh goes
     * straight to fetching clips; otherwise the state starts as INITIAL and refresh first creates
     * the attempt.
     */
    private fun createInitialState() =
            State(
                    intentParams,
                    false,
                    false,
                    intentParams.redemptionAttempt,
                    if (intentParams.redemptionAttempt.hasData()) {
                        RedemptionState.REDEMPTION_ATTEMPTS_RESOLVED
                    } else {
                        RedemptionState.INITIAL
                    },
                    linkedMapOf(),
                    emptySet(),
                    emptySet()
            )

    /**
     * Must be called on the main thread, since doOnSubscribe sets _state on the subscribing
     * thread. Error resources are filtered out before media loading, so handleGetClipsResponse
     * only sees an Error coming from loadMediaForClips.
     */
    fun refresh() {
        (_state.value!!.redemptionAttempt.let { redemptionAttempt ->
            if (redemptionAttempt.hasData()) {
                clipsRepository.getClipsForRedemptionAttempt(redemptionAttempt)
            } else {
                // The create response is handled on the main thread because it writes _state, then
                // the chain moves back to the io scheduler to fetch the clips of the newly created
                // attempt.
                clipsRepository.createRedemption(getUser().id!!, redemptionAttempt.redemptionBlob)
                        .observeOn(RxSchedulers.mainThread())
                        .doOnSuccess { createResponse: Resource<RedemptionAttempt> -> handleCreateRedemptionAttemptResponse(createResponse) }
                        .observeOn(RxSchedulers.io())
                        .filter { it is Resource.Success }
                        .flatMapSingle {
                            clipsRepository.getClipsForRedemptionAttempt(it.value!!)
                        }
            }
        })
                .filter { it is Resource.Success }
                .flatMapSingle {
                    clipsRepository.loadMediaForClips(
                            it.value!!
                    )
                }
                .observeOn(RxSchedulers.mainThread())
                .doOnSubscribe { _ -> _state.value = _state.value!!.copy(isLoading = true) }
                .doFinally { _state.value = _state.value!!.copy(isLoading = false) }
                .subscribe(
                        { handleGetClipsResponse(it) }, { onRefreshError(it) }

        ).addTo(disposables)
    }

    /**
     * Examples: "Jo" is returned unchanged, "Anna" gives "An" without changing case, and "mary ann
     * smith" gives "MS" from the first and last words.
     */
    private fun getUserInitials(sequence: CharSequence): CharSequence {
        if (sequence.length <= 2) {
            return sequence
        }

        val tokens = sequence.split(' ')
        return if (tokens.size == 1) {
            tokens.first().take(2)
        } else {
            "${tokens.first().first().toUpperCase()}${tokens.last().first().toUpperCase()}"
        }
    }

    /**
     * The title stays empty until the attempt has data, which happens either initially or after
     * handleCreateRedemptionAttemptResponse succeeds.
     */
    private fun resolveToolbarTitle(state: State): CharSequence {
        return if (state.redemptionAttempt.hasData()) {
            userDisplayName(state)
        } else {
            String.emptyString()
        }
    }

    /**
     * Splits on single spaces and drops empty pieces, so runs of spaces collapse: "  Ann   Lee "
     * becomes "Ann Lee". A missing or blank name falls back to the anonymous-user string.
     */
    private fun userDisplayName(state: State): CharSequence {
        val normalizedInput = (state.redemptionAttempt.consumerName?.trim()?.toString()
                ?: String.emptyString())

        val nonBlankTokens = normalizedInput.split(' ')
                .map {
                    it.trim().toString()
                }
                .filter { it.isNotEmpty() }

        val displayName = nonBlankTokens.joinToString(" ")

        return if (displayName.isBlank()) {
            resourceProvider.getString(R.string.redemption_toolbar_anonymous_user)
        } else {
            displayName
        }
    }

    /**
     * The bar is shown only when loading has finished and at least one clip is redeemable. Retry
     * mode needs a retryable clip after redemption, and while redeeming exactly one of the retry
     * and finish buttons animates. Example: two selected clips give selectedCouponsCount 2, with
     * savings equal to the sum of their discounts.
     */
    private fun updateBottomBarState(state: State): RedemptionViewModel.State {
        val hasClips = !state.isLoading && state.clipStates.isNotEmpty() && state.clipStates.values.any { it.isRedeemable }
        val selectedClips = state.clipStates.values.filter { it.selected }
        val redemptionComplete = hasClips && state.clipStates.values.any { it.isRetryable } && state.redemptionState == RedemptionState.AFTER_REDEMPTION
        val canRedeem = hasClips && selectedClips.isNotEmpty() && !state.isRedeeming
        return RedemptionViewModel.State(
                isVisible = hasClips,
                selectedCouponsCount = selectedClips.size,
                redemptionSavings = selectedClips.fold(Money()) { total, clip -> total + clip.clip.toDiscountInfo() },
                retryMode = redemptionComplete,
                enabled = canRedeem,
                redeemedOffersCount = state.redeemedClips.size,
                retryableOffersCount = state.clipStates.values.count { it.isRetryable },
                notRedeemedOffersCount = state.unredeemedClips.size,
                retryButtonAnimating = state.isRedeeming && redemptionComplete,
                finishButtonAnimating = state.isRedeeming && !redemptionComplete
        )
    }

    /**
     * On success, stores the created attempt so later steps and the toolbar use it. Any other
     * response is cast to Resource.Error; an IOException shows a fixed text, and any other error
     * shows its own localized message.
     */
    private fun handleCreateRedemptionAttemptResponse(response: Resource<RedemptionAttempt>) {
        if (response is Resource.Success) {
            _state.value = _state.value!!.copy(
                    redemptionAttempt = response.value!!,
                    redemptionState = RedemptionState.REDEMPTION_ATTEMPTS_RESOLVED
            )
        } else {
            val exception = (response as Resource.Error).error

            when (exception) {
                is IOException -> {
                    _errorMessage.value = Event("Connection error")
                }
                else -> {
                    _errorMessage.value = Event(exception.localizedMessage)
                }
            }
        }
    }

    /**
     * Passing the previous map lets buildClipStates keep the user's selections and flags across
     * refreshes.
     */
    private fun handleGetClipsResponse(response: Resource<List<Clip>>) {
        val oldState = _state.value!!
        if (response is Resource.Success) {
            _state.value = oldState.copy(
                    clipStates = buildClipStates(response.value!!, oldState.clipStates)
            )
        } else {
            val exception = (response as Resource.Error).error
            Logger.d(Exception(
                    "RedemptionViewModel.handleGetClipsResponse::onGetClipsError, state: ${_state.value}",
                    exception))
            _errorMessage.value = Event("No valid offers found")
        }
    }

    /**
     * Order follows the clips list and drops clips that are no longer returned. If two clips share
     * an oldId, the later one wins but keeps the first one's position.
     */
    private fun buildClipStates(clips: List<Clip>, stateMap: Map<Int, ClipState>): LinkedHashMap<Int, ClipState> =
            LinkedHashMap<Int, ClipState>(clips.size).apply {
                clips.forEach { clip ->
                    put(clip.oldId, buildClipState(clip, stateMap[clip.oldId]))
                }
            }

    /**
     * A clip is valid when its status is "clipped" and it has not expired. A new clip starts
     * selected exactly when valid; an existing entry keeps its selection only while still valid
     * and keeps its retry and error flags.
     */
    private fun buildClipState(clip: Clip, existingState: ClipState?): ClipState =
            (clip.status == "clipped" && !clip.isExpired)
                    .let { isValid ->
                        if (existingState == null) {
                            ClipState(clip, isValid, isValid, false, false, null)
                        } else {
                            existingState.copy(clip = clip, selected = existingState.selected && isValid, isRedeemable = isValid)
                        }
                    }

    /**
     * Returns true only for an HttpException whose status is neither 500 nor 0. For example, 404
     * gives true, while 500, an IOException or null give false.
     */
    private fun isRetryableError(e: Throwable?): Boolean {
        return if (e == null) false else e is HttpException && e.statusCode !in retryableHttpStatuses
    }

    /**
     * Keeps only selected clips for the batch. Unselected but redeemable clips move to
     * unredeemedClips, and other unselected clips are dropped. Example: A selected, B redeemable
     * but unselected, C expired gives clipStates {A} and adds B to unredeemedClips.
     */
    private fun pruneClipStates(state: State): State {
        val newClipStates = LinkedHashMap<Int, ClipState>()
        val newUnredeemed = state.unredeemedClips.toMutableSet()

        state.clipStates.forEach { (oldId, clipState) ->
            when {
                clipState.selected -> newClipStates[oldId] = clipState
                else -> {
                    if (clipState.isRedeemable) {
                        newUnredeemed.add(clipState.clip)
                    }
                }
            }
        }

        return state.copy(
                clipStates = newClipStates,
                unredeemedClips = newUnredeemed
        )
    }

    /**
     * Also used for retries: failed clips that can be retried are still selected, so pruning keeps
     * them, while clips already redeemed have selected=false and drop out. The state is switched
     * to AFTER_REDEMPTION before any request runs.
     */
    private fun redeemClips() {
        val oldState = pruneClipStates(_state.value!!).let { prunedState ->
            when (prunedState.redemptionState) {
                RedemptionState.AFTER_REDEMPTION -> prunedState
                else -> prunedState.copy(redemptionState = RedemptionState.AFTER_REDEMPTION)
            }
        }
        _state.value = oldState

        val clipsToRedeem = oldState.clipStates.values

        // Single.merge runs all redeem requests and emits each result as it arrives. The delay
        // postpones the delivery of each result and of completion by three seconds.
        Single.merge(
                clipsToRedeem.map { clipsRepository.redeemClip(it.clip)
                }
        )
                .delay(3L, TimeUnit.SECONDS)
                .observeOn(RxSchedulers.mainThread())
                .doOnSubscribe { _ -> _state.value = _state.value!!.copy(isRedeeming = true) }
                .doFinally { _state.value = _state.value!!.copy(isRedeeming = false) }
                .subscribe(
                        {
                            // Each clip's result updates the state as soon as it arrives, so the
                            // list and bottom bar refresh per clip.
                            handleClipRedemptionResponse(it)
                        },
                        {
                            throw it
                        },
                        {
                            // Reached once every merged request has delivered a result.
                            onRedemptionComplete()
                        }
                )
                .addTo(disposables)
    }

    /**
     * An error response must carry the failed clip in value, and that clip must still be in
     * clipStates, or the !! lookups throw. When isRetryableError is false, for example on an
     * IOException or status 500, the clip stays selected, redeemable and retryable; otherwise all
     * three flags clear and the clip goes to unredeemedClips.
     */
    private fun handleClipRedemptionResponse(response: Resource<Clip>) {
        val oldState = _state.value!!
        val newClipStates = LinkedHashMap(oldState.clipStates)
        val newRedeemedClips = oldState.redeemedClips.toMutableSet()
        val newUnredeemedClips = oldState.unredeemedClips.toMutableSet()
        if (response is Resource.Error<Clip>) {
            val clipState = newClipStates[response.value!!.oldId]!!
            val allowUserReselection = !isRetryableError(response.error)
            newClipStates[response.value!!.oldId] = clipState.copy(
                    selected = allowUserReselection,
                    isRedeemable = allowUserReselection,
                    isRetryable = allowUserReselection,
                    wasSuccessfullyRedeemed = false,
                    error = response.error
            )

            if (!allowUserReselection) {
                newUnredeemedClips.add(clipState.clip)
            }
        } else {
            val clip = response.value!!
            // A redeemed clip gets a fresh state, not selected or redeemable, so a later retry
            // prunes it out while it stays counted in redeemedClips.
            newClipStates[clip.oldId] = ClipState(clip, false, false, false, true, null)
            newRedeemedClips.add(clip)
        }

        _state.value = oldState.copy(
                clipStates = newClipStates,
                redeemedClips = newRedeemedClips,
                unredeemedClips = newUnredeemedClips
        )
    }

    /**
     * When no clip is retryable the savings are emitted right away; otherwise the screen waits for
     * the user's finish or retry click.
     */
    private fun onRedemptionComplete() {
        val oldState = _state.value!!
        if (oldState.redemptionState != RedemptionState.AFTER_REDEMPTION) {
            _state.value = oldState.copy(redemptionState = RedemptionState.AFTER_REDEMPTION)
        }

        if (oldState.clipStates.values.none { it.isRetryable }) {
            emitSavings()
        }
    }

    /**
     * Example: 2 redeemed, 1 unredeemed and 1 retryable clip gives Triple(savings of the 2, 2, 2).
     * Before redemption the call starts a redemption instead.
     */
    private fun emitSavings() {
        val oldState = _state.value!!
        when (oldState.redemptionState) {
            RedemptionState.AFTER_REDEMPTION -> {
                val savings = oldState.redeemedClips.fold(Money()) { total, clip -> total + clip.toDiscountInfo() }
                saveLastRedemption(savings)
                val successCount = oldState.redeemedClips.size
                val failedCount = oldState.unredeemedClips.size + oldState.clipStates.values.count { it.isRetryable }
                _savingsEvents.value = Event(
                        Triple(savings, successCount, failedCount)
                )
            }
            else -> startRedemption()
        }
    }

    /**
     * Stores the amount with BigDecimal toString and the ISO currency code, each under its own
     * key.
     */
    private fun saveLastRedemption(savings: Money) {
        userStorage.edit {
            putString(KEY_LAST_REDEMPTION_VALUE, savings.value.toString())
            putString(KEY_LAST_REDEMPTION_CURRENCY, savings.isoCurrencyCode)
        }
    }

    /**
     * Unlike emitSavings, this ignores redemptionState, skips a zero total and emits no event.
     */
    fun persistSavings() {
        val savings = _state.value!!.let { state ->
            state.redeemedClips.fold(Money()) { total, clip -> total + clip.toDiscountInfo() }
        }

        if (savings.value > BigDecimal.ZERO) {
            saveLastRedemption(savings)
        }
    }

    private fun startRedemption() {
        redeemClips()
    }

    /**
     * Before redemption, the list is padded with invalid-offer items up to clipCount. Example:
     * clipCount 5 with 3 clip states appends 2 items; if there are already as many items or more,
     * repeat adds nothing. After redemption, only the pruned clips are shown.
     */
    private fun createListItemViewModels(state: State): List<Entity> {
        return if (state.clipStates.isNotEmpty()) {
            val offers = state.clipStates.values.map { clipState ->
                createListItem(clipState, state)
            }.toMutableList()
            when (state.redemptionState) {
                RedemptionState.AFTER_REDEMPTION -> {
                }
                else -> {
                    repeat((state.clipCount - offers.size)) {
                        offers.add(CouponInfoItem(resourceProvider.getText(R.string.redemption_offer_invalid)))
                    }
                }
            }

            offers
        } else {
            createEmptyItems()
        }
    }

    /**
     * Placeholders shown while there are no clip states yet. Reading _state here gives the same
     * clipCount as the mapped state, because clipCount depends only on intentParameters.
     */
    private fun createEmptyItems(): List<Entity> {
        val clipCount = (_state.value!!).clipCount

        return List(clipCount) { EmptyItem() }
    }

    /**
     * The checks run in priority order, so a clip redeemed in this session shows as redeemed even
     * if the server also flags it. A clip whose failure matches isRetryableError shows the error
     * text, while a redeemable clip becomes a selectable coupon item again.
     */
    private fun createListItem(clipState: ClipState, state: State): Entity {
        return when {
            clipState.wasSuccessfullyRedeemed -> CouponInfoItem(resourceProvider.getText(R.string.redemption_offer_redeemed), true)
            clipState.clip.isRedeemed -> CouponInfoItem(
                    resourceProvider.getText(
                            R.string.redemption_offer_already_redeemed_error
                    )
            )
            clipState.clip.isExpired -> CouponInfoItem(resourceProvider.getText(R.string.redemption_offer_expired))
            isRetryableError(clipState.error) -> CouponInfoItem(resourceProvider.getText(R.string.redemption_offer_redeem_error))
            clipState.isRedeemable -> ImmCouponViewModel(clipState)
            else -> CouponInfoItem(resourceProvider.getText(R.string.redemption_offer_invalid))
        }
    }

    /**
     * Also catches failures thrown by the repository calls in refresh; the cause is logged
     * together with the current state.
     */
    private fun onRefreshError(e: Throwable) {
        Logger.d(Exception("RedemptionViewModel.onRefresh::onError, state: ${_state.value}", e))
        _errorMessage.value = Event("Offers fetch error")
    }

    /**
     * Clicks are ignored while a batch is redeeming, so the selection that redeemClips pruned
     * cannot change during the batch. Only redeemable coupon items toggle, and the map is copied
     * so a new State is published.
     */
    override fun onItemClick(item: Entity) {
        val oldState = _state.value!!
        if (oldState.isRedeeming) return

        when (item) {
            is ImmCouponViewModel -> {
                val clipStates = LinkedHashMap(oldState.clipStates)
                val clipState = clipStates[item.clipState.clip.oldId]!!
                if (clipState.isRedeemable) {
                    clipStates[item.clipState.clip.oldId] = clipState.copy(selected = !clipState.selected)
                    _state.value = oldState.copy(clipStates = clipStates)
                }
            }
        }
    }

    /**
     * Removes the forever observers, which would otherwise keep the bottom bar view model's
     * LiveData holding callbacks into this one.
     */
    override fun onCleared() {
        super.onCleared()
        bottomBarState.removeObserver(bottomBarStateObserver)
        redemptionBottomBarViewModel.finishButtonClicked.removeObserver(finishClickObserver)
        redemptionBottomBarViewModel.retryButtonClicked.removeObserver(retryClickObserver)
    }
}
