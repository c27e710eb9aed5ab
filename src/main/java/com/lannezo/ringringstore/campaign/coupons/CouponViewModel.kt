/*
 * Holds the coupon screen's state and turns scanner and coupon actions into one-shot LiveData
 * events for the UI. On creation it loads the flight's coupons from CouponRepository and keeps the
 * oldIds of enabled ones in CouponState. A failed load shows a snackbar whose Retry runs the same
 * load. skipScannerFragment decides whether callers get the plain couponsRefreshed signal or the
 * current id list.
 */
package com.lannezo.ringringstore.campaign.coupons

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.SimpleSnackbarMessage
import com.lannezo.ringringstore.SnackbarMessage
import com.lannezo.ringringstore.authenticator.AuthenticationManager
import com.lannezo.ringringstore.campaign.CouponRepository
import com.lannezo.ringringstore.extensions.addTo
import com.lannezo.ringringstore.extensions.mutableLiveData
import com.lannezo.ringringstore.model.campaigns.Coupon
import com.lannezo.ringringstore.model.campaigns.ProductBarcode
import com.lannezo.ringringstore.viewmodel.AuthenticatedViewModel

class CouponViewModel(
    authProvider: AuthenticationManager,
    private val couponProvider: CouponRepository,
    state: CouponState
) : AuthenticatedViewModel<CouponViewModel.CouponState>(authProvider, state) {

    /**
     * Each public stream is backed by a private MutableLiveData fed with postValue, which any
     * thread may call; values posted before the main thread dispatches are merged, so observers
     * see only the last.
     */
    private val _scannedBarcode = MutableLiveData<Event<ProductBarcode>>()
    val scannedBarcode: LiveData<Event<ProductBarcode>> get() = _scannedBarcode

    private val _refreshedCouponIds = MutableLiveData<Event<List<Int>>>()
    val refreshedCouponIds: LiveData<Event<List<Int>>> get() = _refreshedCouponIds

    private val _selectedBarcode = MutableLiveData<Event<ProductBarcode>>()
    val selectedBarcode: LiveData<Event<ProductBarcode>> get() = _selectedBarcode

    private val _couponsRefreshed = MutableLiveData<Event<Unit>>()
    val couponsRefreshed: LiveData<Event<Unit>> get() = _couponsRefreshed

    val scannerLocked: MutableLiveData<Boolean> by mutableLiveData(false)
    fun setBarcodeDialogShown(shown: Boolean) { scannerLocked.postValue(shown) }

    /**
     * Loading starts as soon as the view model is built, using the flightId already in the initial
     * state.
     */
    init {
        refreshCoupons()
    }

    fun onProductScanned(productBarcode: ProductBarcode) {
        _scannedBarcode.postValue(Event(productBarcode))
    }

    fun postSelectedBarcode(productBarcode: ProductBarcode) {
        _selectedBarcode.postValue(Event(productBarcode))
    }

    fun addCoupon(coupon: Coupon) {
        // Appends without a duplicate check: with couponOldIds [3, 5], adding a coupon whose oldId
        // is 5 gives [3, 5, 5].
        updateState { it.copy(couponOldIds = it.couponOldIds.toMutableList().apply { add(coupon.oldId) }) }

        if (state.skipScannerFragment) {
            notifyCouponsRefreshed()
        } else {
            refreshCoupons()
            // Posts whatever state holds when refreshCoupons returns; a later successful refresh
            // replaces couponOldIds with the repository's enabled ids.
            _refreshedCouponIds.postValue(Event(state.couponOldIds))
        }
    }

    /**
     * Unlike addCoupon, this never reloads from the repository; it only re-sends the ids already
     * in state.
     */
    fun refreshCouponsOnResume() {
        if (state.skipScannerFragment) {
            notifyCouponsRefreshed()
        } else {
            _refreshedCouponIds.postValue(Event(state.couponOldIds))
        }
    }

    fun onMaxOffersConfirmed() = notifyCouponsRefreshed()

    fun notifyCouponsRefreshed() {
        _couponsRefreshed.postValue(Event(Unit))
    }

    private fun refreshCoupons() {
        // Ids are saved to state before the emptiness check, so an empty result still clears
        // couponOldIds. filter makes a Maybe that completes without calling getCouponsByIds when
        // no ids remain; fetched coupons are ignored.
        couponProvider.getCouponsForFlight(state.flightId)
            .map { coupons -> coupons.filter { it.enabled }.map { it.oldId } }
            .doOnSuccess { list -> updateState { it.copy(couponOldIds = list) } }
            .filter { ids -> ids.isNotEmpty() }
            .flatMapSingleElement { list -> couponProvider.getCouponsByIds(*list.toIntArray()) }
            .subscribe({ }, ::onRefreshCouponsFailed)
            .addTo(disposables)
    }

    private fun onRefreshCouponsFailed(e: Throwable) {
        // Retry calls refreshCoupons again, starting a fresh subscription, so each failure can
        // show another snackbar.
        val message = SimpleSnackbarMessage(
            message = "Connection error",
            duration = SnackbarMessage.Duration.LONG,
            actionLabel = "Retry",
            action = { refreshCoupons() }
        )
        showNotification(message)
    }

    data class CouponState(
        val productOid: Int = 0,
        val campaignOid: Int = 0,
        val flightId: Int = 0,
        val skipScannerFragment: Boolean = false,
        val editedProductOldId: Int = 0,
        val couponOldIds: List<Int> = listOf(),
        val maxOffersCount: Int = 0,
        val isEditMode: Boolean = false,
        val activeCouponId: Int = 0
    ) : Parcelable {
        /**
         * 0 means the parcel holds no file descriptors.
         */
        override fun describeContents() = 0

        override fun toString() =
            "State(productOid=$productOid, campaignOid=$campaignOid, flightId=$flightId, " +
                "skipScannerFragment=$skipScannerFragment, editedProductOldId=$editedProductOldId, " +
                "couponOldIds=$couponOldIds, maxOffersCount=$maxOffersCount, editMode=$isEditMode, " +
                "activeCouponId=$activeCouponId)"

        /**
         * Booleans go out as 1 or 0 and the list as its size then each element, so [7, 9] becomes
         * 2, 7, 9; createFromParcel must read in exactly this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeInt(productOid)
                writeInt(campaignOid)
                writeInt(flightId)
                writeInt(if (skipScannerFragment) 1 else 0)
                writeInt(editedProductOldId)
                writeInt(couponOldIds.size)
                couponOldIds.forEach(::writeInt)
                writeInt(maxOffersCount)
                writeInt(if (isEditMode) 1 else 0)
                writeInt(activeCouponId)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CouponState> {
                override fun createFromParcel(parcel: Parcel): CouponState {
                    with(parcel) {
                        return CouponState(
                            productOid = readInt(),
                            campaignOid = readInt(),
                            flightId = readInt(),
                            skipScannerFragment = readInt() != 0,
                            editedProductOldId = readInt(),
                            couponOldIds = mutableListOf<Int>().apply {
                                // The size is read once, before any element; a size of 0 or less
                                // gives no element reads.
                                repeat((0 until readInt()).count()) { add(readInt()) }
                            },
                            maxOffersCount = readInt(),
                            isEditMode = readInt() != 0,
                            activeCouponId = readInt()
                        )
                    }
                }

                // Required by Parcelable.Creator; every slot starts as null.
                override fun newArray(size: Int): Array<CouponState?> = arrayOfNulls(size)
            }
        }
    }
}
