/*
 * Holds the barcode typed by the user inside a saved state, exposes its encoded bit pattern, and
 * looks the barcode up through the product repository. A mediator recomputes whether a check is
 * allowed whenever the loading flag or the barcode changes. checkBarcode runs the lookup only when
 * allowed and raises the loading flag around the request. A found product is posted as a one-shot
 * event, and a failure is shown as a snackbar message.
 */
package com.lannezo.ringringstore.campaign.coupons

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.SimpleSnackbarMessage
import com.lannezo.ringringstore.barcode.BarcodeEncoder
import com.lannezo.ringringstore.campaign.ProductRepository
import com.lannezo.ringringstore.viewmodel2.BaseViewModel
import com.lannezo.ringringstore.extensions.addTo
import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.extensions.map
import com.lannezo.ringringstore.extensions.mutableLiveData
import com.lannezo.ringringstore.model.campaigns.ProductBarcode
import com.lannezo.ringringstore.observable.LiveProperty
import java.util.NoSuchElementException

class BarcodeViewModel(
    private val productProvider: ProductRepository,
    private val barcodeGen: BarcodeEncoder,
    initialState: BarcodeState
) : BaseViewModel<BarcodeViewModel.BarcodeState>(initialState) {

    private val _isLoading by mutableLiveData(false)

    val isLoading: LiveData<Boolean> get() = _isLoading

    private val _barcodeAcquiredEvent by MutableLiveData<Event<ProductBarcode>>()

    val barcodeAcquiredEvent: LiveData<Event<ProductBarcode>>
        get() = _barcodeAcquiredEvent


    /**
     * Both observers feed the same mediator, and each reads the other input from the view model,
     * so a change in either source recomputes the flag from the current pair.
     */
    private class LoadingObserver(
        private val target: MediatorLiveData<Boolean>,
        private val viewModel: BarcodeViewModel
    ) : Observer<Boolean> {
        override fun onChanged(loading: Boolean?) {
            target.value = viewModel.isCheckable(loading!!, viewModel.state.barcode)
        }
    }

    private class BarcodeObserver(
        private val target: MediatorLiveData<Boolean>,
        private val viewModel: BarcodeViewModel
    ) : Observer<String> {
        override fun onChanged(barcode: String?) {
            val loading = viewModel._isLoading.value!!
            target.value = viewModel.isCheckable(loading, barcode!!)
        }
    }

    // Replaces the barcode and keeps the rest of the state
    private object BarcodeReducer : (BarcodeState, String) -> BarcodeState {
        override operator fun invoke(state: BarcodeState, barcode: String): BarcodeState {
            return state.copy(barcode = barcode)
        }
    }

    /**
     * Bound to the barcode field of the state, with BarcodeReducer as the mutator, so a write
     * changes only the barcode.
     */
    val barcode: LiveProperty<BarcodeState, String> by selectPropertyWithMutator(BarcodeState::barcode, BarcodeReducer)


    /**
     * Each new barcode value is passed through barcodeGen.encode to produce this array.
     */
    val barcodeData: LiveData<BooleanArray> by barcode.map { barcodeGen.encode(it) }

    private val _canCheckBarcode: MutableLiveData<Boolean> by MediatorLiveData<Boolean>().apply {
        addSource(_isLoading, LoadingObserver(this, this@BarcodeViewModel))
        addSource(barcode, BarcodeObserver(this, this@BarcodeViewModel))
    }

    val canCheck: LiveData<Boolean> get() = _canCheckBarcode

    /**
     * A null value, seen before the mediator has an active observer, also returns early.
     */
    fun checkBarcode() {
        if (canCheck.value != true) return

        // The barcode is read at call time. doFinally clears loading after success, error or
        // disposal, which reopens canCheck. postValue lets this run from any thread.
        productProvider.getProductBarcode(state.barcode)
            .doOnSubscribe { _isLoading.postValue(true) }
            .doFinally { _isLoading.postValue(false) }
            .subscribe(this::onProductAcquired, this::onProductAcquiringError)
            .addTo(disposables)
    }

    private fun onProductAcquired(productBarcode: ProductBarcode) {
        _barcodeAcquiredEvent.postValue(Event(productBarcode))
    }

    /**
     * A NoSuchElementException gives "No such barcode found", and any other throwable gives
     * "Connection problem".
     */
    private fun onProductAcquiringError(error: Throwable) {
        when (error) {
            is NoSuchElementException -> {
                showNotification(SimpleSnackbarMessage("No such barcode found"))
            }
            else -> {
                showNotification(SimpleSnackbarMessage("Connection problem"))
            }
        }
    }

    /**
     * Example: loading false with barcode "   " gives false because a blank string fails
     * isNotBlank, while loading false with "123" gives true.
     */
    private fun isCheckable(loading: Boolean, barcode: String): Boolean {
        return !loading && barcode.isNotBlank()
    }

    /**
     * writeToParcel and createFromParcel must keep the same field order: the barcode string, then
     * the flag as an int, where any nonzero value reads back as true.
     */
    data class BarcodeState(
        val barcode: String = String.emptyString(),
        val invalidBarcode: Boolean = false
    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(barcode)
                writeInt(if (invalidBarcode) 1 else 0)
            }
        }

        companion object CREATOR : Parcelable.Creator<BarcodeState> {

            override fun createFromParcel(parcel: Parcel): BarcodeState = BarcodeState(
                parcel.readString()!!,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<BarcodeState?> = arrayOfNulls(size)
        }
    }
}
