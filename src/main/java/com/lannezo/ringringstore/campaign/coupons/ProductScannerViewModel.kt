/*
 * Drives a camera barcode scanner for a coupon campaign. Each frame passes through `processFrame`,
 * which drops it while paused, while a new offer is on screen, during the scan cooldown or while
 * the parent locks the scanner. A detected code is looked up through `ProductRepository` and the
 * barcode is handed to `CouponViewModel`. On start, coupons for the flight are fetched, unseen
 * enabled ids are appended to `State`, and the first one is shown as a new offer for three
 * seconds. Reaching the offer limit pauses scanning and shows a dialog whose positive answer is
 * forwarded to the parent.
 */
package com.lannezo.ringringstore.campaign.coupons

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.RxSchedulers
import com.lannezo.ringringstore.SimpleSnackbarMessage
import com.lannezo.ringringstore.campaign.CampaignTitle
import com.lannezo.ringringstore.campaign.CouponRepository
import com.lannezo.ringringstore.campaign.ProductRepository
import com.lannezo.ringringstore.t.a.CodeDetector
import com.lannezo.ringringstore.update.UpdateDialog
import com.lannezo.ringringstore.extensions.addTo
import com.lannezo.ringringstore.extensions.mutableLiveData
import com.lannezo.ringringstore.model.campaigns.Coupon
import com.lannezo.ringringstore.model.campaigns.ProductBarcode
import com.lannezo.ringringstore.viewmodel2.CodeScannerViewModel
import com.lannezo.ringringstore.vibration.ImageLoader
import io.fotoapparat.preview.Frame
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import logging.core.Logger
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class ProductScannerViewModel(
    private val parentViewModel: CouponViewModel,
    private val vibrator: ImageLoader,
    private val productProvider: ProductRepository,
    private val couponProvider: CouponRepository,
    codeDetector: CodeDetector,
    private val resourceProvider: ResourceProvider,
    savedState: State
) : CodeScannerViewModel<ProductScannerViewModel.State>(codeDetector, resourceProvider, savedState) {
    /**
     * Rebuilt from two state values, e.g. 2 coupons of 5 gives the offers string with "2" and "5".
     */
    val offersCountText: LiveData<String> by combineProperties(State::couponCount, State::maxOffersCount) { offersCount, maxOffers ->
        resourceProvider.getString(R.string.product_scanner_offers, offersCount.toString(), maxOffers.toString())
    }

    /**
     * Fraction of the limit already used, e.g. 2 of 5 gives 0.4; a maxOffersCount of 0 yields a
     * Float NaN or Infinity rather than an exception.
     */
    val bottomBarProgress: LiveData<Float> by combineProperties(State::couponCount, State::maxOffersCount) { offersCount, maxOffers ->
        offersCount.toFloat() / maxOffers
    }

    /**
     * Hidden until at least one coupon id is held in state.
     */
    val isBottomBarVisible: LiveData<Boolean> by mapProperty(State::couponCount) { couponsCount -> couponsCount > 0 }

    private val _isLoading by mutableLiveData(false)

    val scanEvent = MutableLiveData<Event<Unit>>()

    /**
     * True once the count reaches or passes the limit, e.g. 5 of 5; init observes it to pause and
     * show the dialog.
     */
    private val maxOffersReached: LiveData<Boolean> by combineProperties(State::couponCount, State::maxOffersCount) { offersCount, maxOffers ->
        offersCount >= maxOffers
    }

    private val _flashIconEnabled by mutableLiveData(true)
    private val _flashIconVisible by mutableLiveData(false)
    private val _flashOn by mutableLiveData(false)
    private val flashToggleEventField = MutableLiveData<Event<Boolean>>()
    private val _newOffer by mutableLiveData<CampaignTitle>(CampaignTitle.PlaceholderCampaignTitle)

    /**
     * Set once a product is handed to the parent and cleared only in onStart, so until then
     * onCodesDetected ignores every code.
     */
    @Volatile
    private var scanInProgress = false
    /**
     * Set by onPause, the max-offers dialog and a running product lookup; cleared by onResume and
     * when a lookup ends.
     */
    @Volatile
    private var paused = false
    /**
     * Mirrors the parent's scannerLocked value so processFrame can read it as a plain flag.
     */
    @Volatile
    private var frameLocked = false
    // Off while a new offer's title shows
    @Volatile
    private var scanningEnabled = true

    // Timer subscription of the new offer that is currently shown
    private var subscription: Disposable = Disposables.empty()

    init {
        observe(maxOffersReached) { reached ->
            if (reached) {
                paused = true
                val titleText = resourceProvider.getText(R.string.product_scanner_max_offers_dialog_title)
                val messageText = resourceProvider.getText(R.string.product_scanner_max_offers_dialog_message)
                val positiveButtonText = resourceProvider.getText(R.string.product_scanner_max_offers_dialog_positive_button)
                showDialog(UpdateDialog(messageText, titleText, positiveButtonText))
            }
        }
        // Keeps frameLocked in step with the parent; processFrame drops frames while it is true.
        observe(parentViewModel.scannerLocked) {
            frameLocked = it
        }
    }

    val isLoading: LiveData<Boolean>
        get() = _isLoading

    val flashToggleEvent: LiveData<Event<Boolean>>
        get() = flashToggleEventField

    val newOfferLive: LiveData<CampaignTitle>
        get() = _newOffer

    val isFlashIconEnabled: LiveData<Boolean>
        get() = _flashIconEnabled

    val isFlashIconVisible: LiveData<Boolean>
        get() = _flashIconVisible

    val isFlashOn: LiveData<Boolean>
        get() = _flashOn

    /**
     * Frames are skipped for 3000 ms after a scan, e.g. last scan at 10000 and now 12500 gives
     * 2500, still in cooldown; a freshly built State starts its time at now, so it begins in
     * cooldown.
     */
    private fun isScanCooldown() = org.threeten.bp.Instant.now().toEpochMilli() - state.lastScannedOnMillis < SCAN_COOLDOWN_MILLIS

    override fun onStart() {
        super.onStart()
        // Coupons are fetched again on each start, then scanInProgress is cleared so a new code
        // can be handled.
        fetchCoupons()
        scanInProgress = false
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }

    private fun fetchCoupons() {
        // Keeps enabled coupons, takes their old ids and drops ids already in state; an empty
        // result completes without a value, so nothing is shown.
        couponProvider.getCouponsForFlight(state.flightId, true)
            .observeOn(RxSchedulers.mainThread())
            .doOnSubscribe {
                _isLoading.value = true
                _newOffer.value = CampaignTitle.PlaceholderCampaignTitle
            }
            .map { it.filter { coupon -> coupon.enabled } }
            .doFinally { _isLoading.value = false }
            .map { it.map(Coupon::oldId) }
            .map { couponIds -> couponIds.filterNot { it in state.couponIds } }
            .filter  { !it.isEmpty() }
            .doOnSuccess { couponIds -> updateState { it.copy(couponIds = it.couponIds + couponIds) } }
            .map { it.first() }
            .flatMapSingleElement { couponId -> couponProvider.getCoupon(couponId) }
            .observeOn(RxSchedulers.mainThread())
            .subscribe(
                { notifyNewOfferAdded(it) },
                { onNewOfferUpdateError(it) }
            ).addTo(disposables)
    }

    private fun notifyNewOfferAdded(coupon: Coupon) {
        // Skipped when the view model is no longer active, so no timer starts.
        if (!isActive) return
        // Disposing the previous timer runs its doFinally, resetting to the placeholder before
        // the new title is set. The timer's end or cancelTimer does the same and turns scanning on.
        subscription.dispose()
        // Shows the coupon title for 3000 ms; the placeholder returns and scanning is re-enabled
        // when the timer ends or is disposed.
        subscription = Completable.timer(NEW_OFFER_DISPLAY_MILLIS, TimeUnit.MILLISECONDS)
            .observeOn(RxSchedulers.mainThread())
            .doOnSubscribe { _newOffer.value = CampaignTitle.New(coupon) }
            .doFinally {
                _newOffer.value = CampaignTitle.PlaceholderCampaignTitle
                setScanningEnabled(true)
            }
            .subscribe()
        subscription.addTo(disposables)
        // Runs after the subscription, so scanning stays off until the doFinally above runs.
        setScanningEnabled(false)
    }

    private fun onNewOfferUpdateError(error: Throwable) {
        showNotification(SimpleSnackbarMessage(
            resourceProvider.getString(R.string.product_scanner_connection_error)
        ))
    }

    fun cancelTimer() {
        // Disposing triggers the timer's doFinally, which restores the placeholder and turns
        // scanning back on.
        subscription.dispose()
    }

    override fun onPause() {
        paused = true
        super.onPause()
    }

    override fun onAction(action: UpdateDialog.DialogResult) {
        super.onAction(action)
        if (action == UpdateDialog.DialogResult.POSITIVE) {
            // Only the positive answer reaches the parent; other results just go to the base
            // class.
            parentViewModel.onMaxOffersConfirmed()
        }
    }

    override fun processFrame(frame: Frame) {
        // Every gate must pass before the frame reaches the detector in the base class.
        if (paused || !scanningEnabled || isScanCooldown() || frameLocked) return
        super.processFrame(frame)
    }

    override fun onScanFailed(exception: Exception) {
        Logger.error(exception)
    }

    override fun onCodesDetected(codes: List<String>) {
        // Codes are ignored while any load runs or a product has already been handed on; only the
        // first code is used.
        if (!(_isLoading.value ?: false) && !scanInProgress) {
            Logger.debug(codes.first())
            vibrator.vibrate()
            // Recording the scan time starts the 3000 ms cooldown, even when the limit is hit and
            // no lookup follows.
            updateState { it.copy(lastScannedOnMillis = org.threeten.bp.Instant.now().toEpochMilli()) }
            // At the limit, the dialog is shown again instead of looking up the product.
            if (state.couponCount >= state.maxOffersCount) {
                paused = true
                val titleText = resourceProvider.getText(R.string.product_scanner_max_offers_dialog_title)
                val messageText = resourceProvider.getText(R.string.product_scanner_max_offers_dialog_message)
                val positiveButtonText = resourceProvider.getText(R.string.product_scanner_max_offers_dialog_positive_button)
                val dialog = UpdateDialog(messageText, titleText, positiveButtonText)
                showDialog(dialog)
            } else {
                productProvider.getProductBarcode(codes.first()).subscribeProduct()
            }
        }
    }

    /**
     * Pauses frame handling and shows loading for the lifetime of the lookup, and undoes both when
     * it succeeds, fails or is disposed.
     */
    private fun Single<ProductBarcode>.subscribeProduct() {
        observeOn(RxSchedulers.mainThread()).doOnSubscribe {
            _isLoading.value = true
            paused = true
        }.doFinally {
            _isLoading.value = false
            paused = false
        }.subscribe(
            { onProductAcquired(it) },
            { onProductAcquiringError(it) }
        ).addTo(disposables)
    }

    fun onProductScanned(barcode: ProductBarcode) {
        // Loads the product to confirm it exists, then drops it and passes the original barcode
        // on.
        productProvider.getProduct(barcode.productOldId)
            .map { barcode }
            .subscribeProduct()
    }

    private fun onProductAcquired(barcode: ProductBarcode) {
        // Blocks further detections until the next onStart.
        scanInProgress = true
        parentViewModel.onProductScanned(barcode)
    }

    private fun onProductAcquiringError(error: Throwable) {
        Logger.warn(error)
        showNotification(SimpleSnackbarMessage(
            resourceProvider.getText(R.string.product_scanner_product_error)
        ))
    }

    fun emitReset() {
        // postValue lets this be called from any thread; the value reaches observers on the main
        // thread.
        scanEvent.postValue(Event(Unit))
    }

    /**
     * Toggles the flashlight and emits the new state.
     */
    fun toggleFlash() {
        // A null value counts as off, so the first toggle turns the flash on.
        val newState = isFlashOn.value != true
        // The toggle event goes out before isFlashOn changes.
        flashToggleEventField.value = Event(newState)
        _flashOn.value = newState
    }

    fun setFlashIconEnabled(enabled: Boolean) {
        _flashIconEnabled.value = enabled
    }

    fun setScanningEnabled(enabled: Boolean) {
        // Read by processFrame; also written by the new-offer timer.
        scanningEnabled = enabled
    }

    fun setFlashIconVisible(visible: Boolean) {
        _flashIconVisible.value = visible
    }

    /**
     * Parcelable so it can be saved and restored; the parcel holds the fields in declaration
     * order, with the id list stored as its size followed by each id.
     */
    data class State(
        val maxOffersCount: Int,
        val couponIds: List<Int>,
        val flightId: Int,
        val lastScannedOnMillis: Long = org.threeten.bp.Instant.now().toEpochMilli()
    ) : Parcelable {

        /**
         * The number of coupon ids held; duplicates would count twice, but fetchCoupons filters
         * out ids already present.
         */
        val couponCount get() = couponIds.size

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(maxOffersCount)
            parcel.writeInt(couponIds.size)
            couponIds.forEach(parcel::writeInt)
            parcel.writeInt(flightId)
            parcel.writeLong(lastScannedOnMillis)
        }

        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(source: Parcel): State {
                val maxOffersCount = source.readInt()
                val couponIdsSize = source.readInt()
                val couponIds = ArrayList<Int>(couponIdsSize)
                // Runs couponIdsSize times, reading one id each time; a size of zero or less reads
                // none.
                for (i in couponIdsSize downTo 1) {
                    couponIds.add(source.readInt())
                }
                val flightId = source.readInt()
                val lastScannedOnMillis = source.readLong()
                // Fields are read back in the same order writeToParcel wrote them, which keeps the
                // two in step.
                return State(maxOffersCount, couponIds, flightId, lastScannedOnMillis)
            }

            override fun newArray(size: Int) = arrayOfNulls<State>(size)
        }
    }

    companion object {
        private const val NEW_OFFER_DISPLAY_MILLIS = 3000L
        private const val SCAN_COOLDOWN_MILLIS = 3000L
    }
}
