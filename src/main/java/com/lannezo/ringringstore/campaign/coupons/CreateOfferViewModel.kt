package com.lannezo.ringringstore.campaign.coupons

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.SimpleSnackbarMessage
import com.lannezo.ringringstore.campaign.CampaignRepository
import com.lannezo.ringringstore.campaign.CouponRepository2
import com.lannezo.ringringstore.campaign.ProductRepository
import com.lannezo.ringringstore.extensions.addTo
import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.extensions.mutableLiveData
import com.lannezo.ringringstore.helpdialog.HelpDialogContent
import com.lannezo.ringringstore.image.Image
import com.lannezo.ringringstore.image.ImageLoader
import com.lannezo.ringringstore.model.Money
import com.lannezo.ringringstore.model.campaigns.Coupon
import com.lannezo.ringringstore.model.campaigns.Product
import com.lannezo.ringringstore.observable.LiveProperty
import com.lannezo.ringringstore.update.UpdateDialog
import com.lannezo.ringringstore.viewmodel2.BaseViewModel
import io.reactivex.Single
import kotlinx.parcelize.Parcelize
import org.threeten.bp.Duration
import java.math.BigDecimal

/**
 * The create-offer screen: loads the scanned product and its picture, takes the app and store
 * discounts and the optional clip limit, and creates the offer, or in edit mode replaces the tapped
 * one with a copy or disables it. The discounts and the clip limit are typed into the two-way
 * inputs of CampaignCreateOfferBindingImpl.
 */
class CreateOfferViewModel(
    private val parentViewModel: CouponViewModel,
    private val couponRepository: CouponRepository2,
    private val productRepository: ProductRepository,
    private val campaignRepository: CampaignRepository,
    private val imageLoader: ImageLoader,
    state: State
) : BaseViewModel<CreateOfferViewModel.State>(state) {

    private var product: Product? = null
    private val _thumbnail = MutableLiveData<Image?>()
    private val _helpDialog = MutableLiveData<Event<HelpDialogContent>>()
    private val _retrySnackbarVisible = mutableLiveData(false)
    private val _refreshing = mutableLiveData(false)

    val thumbnail: LiveData<Image?> get() = _thumbnail
    val helpDialog: LiveData<Event<HelpDialogContent>> get() = _helpDialog

    val productName: LiveProperty<State, CharSequence> = selectProperty(State::productName)
    val productDescription: LiveProperty<State, CharSequence> = selectProperty(State::productDescription)
    val clipLimitEnabledState: LiveProperty<State, Boolean> = selectPropertyWithMutator(State::clipLimitEnabled) { s, enabled -> s.copy(clipLimitEnabled = enabled) }

    // The app discount, the store discount and the clip limit, as typed
    val appDiscountText: MutableLiveData<CharSequence> = mutableLiveData<CharSequence>(String.emptyString())
    val storeDiscountText: MutableLiveData<CharSequence> = mutableLiveData<CharSequence>(String.emptyString())
    val clipLimitText: MutableLiveData<CharSequence> = mutableLiveData<CharSequence>(String.emptyString())

    val loading: MutableLiveData<Boolean> = mutableLiveData(false)
    val refreshing: LiveData<Boolean> get() = _refreshing

    /**
     * Create is on only for a loaded product, two valid discounts adding up to more than zero and,
     * when the clip limit is on, a limit above zero, and never while an offer is being created.
     */
    val isCreateEnabled: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(appDiscountText) { value = canCreate() }
        addSource(storeDiscountText) { value = canCreate() }
        addSource(clipLimitText) { value = canCreate() }
        addSource(clipLimitEnabledState) { value = canCreate() }
        addSource(loading) { value = canCreate() }
        addSource(_refreshing) { value = canCreate() }
    }

    init {
        title.value = if (state.isEditMode) "Save" else "Create"
        loadProduct()
    }

    fun isPersistentRetrySnackbarVisible(): LiveData<Boolean> = _retrySnackbarVisible

    fun loadProduct() {
        productRepository.getProduct(state.productOldId)
            .doOnSuccess { product = it }
            .flatMap { product ->
                productRepository.getProductImageUrl(product.oldId).flatMap(::loadImage).map { product to it }
            }
            .doOnSubscribe {
                _refreshing.postValue(true)
                _retrySnackbarVisible.postValue(false)
            }
            .doFinally { _refreshing.postValue(false) }
            .subscribe({ (product, image) ->
                updateState { it.copy(productName = product.name, productDescription = product.description ?: String.emptyString()) }
                _thumbnail.postValue(image)
            }, { _retrySnackbarVisible.postValue(true) })
            .addTo(disposables)
    }

    // A product without a front picture, or one that fails to load, shows the placeholder
    private fun loadImage(url: String): Single<Image> =
        if (url.isEmpty()) Single.just(Image.NoImage)
        else imageLoader.loadImage(url).onErrorReturnItem(Image.NoImage)

    fun createOffer() {
        if (!canCreate()) return
        val product = product ?: return
        val appDiscount = Money(BigDecimal(appDiscountText.value.toString()))
        val storeDiscount = Money(BigDecimal(storeDiscountText.value.toString()))
        val maxRedemptions = if (state.clipLimitEnabled) clipLimitText.value.toString().toInt() else Int.MAX_VALUE
        val image = thumbnail.value ?: Image.NoImage

        campaignRepository.getCampaign(parentViewModel.state.campaignOid)
            .flatMap { campaign ->
                val flight = campaign.flight
                val timePeriod = Duration.between(flight.activeFrom, flight.activeTo).seconds.toInt()
                // Editing copies the tapped offer's targeting onto the new coupon, then disables the tapped one
                if (state.couponId != 0) couponRepository.createCouponForTarget(product, state.couponId, appDiscount, storeDiscount, maxRedemptions, flight, image, CLIPS_PER_CUSTOMER, timePeriod)
                    .flatMap { coupon -> couponRepository.disableCoupon(state.couponId).map { coupon } }
                else couponRepository.createCoupon(product, state.placementId, appDiscount, storeDiscount, maxRedemptions, flight, image, CLIPS_PER_CUSTOMER, timePeriod)
            }
            .doOnSubscribe { loading.postValue(true) }
            .doFinally { loading.postValue(false) }
            .subscribe(::onOfferCreated, ::onConnectionError)
            .addTo(disposables)
    }

    private fun onOfferCreated(coupon: Coupon) {
        parentViewModel.addCoupon(coupon)
    }

    private fun onConnectionError(error: Throwable) {
        showNotification(SimpleSnackbarMessage("Connection error"))
    }

    fun navigateBack() {
        parentViewModel.refreshCouponsOnResume()
    }

    fun showDeleteDialog() {
        showDialog(UpdateDialog("The offer will no longer be shown to customers.", "Disable offer", "Disable", negativeButtonLabel = "Cancel", cancelable = true))
    }

    override fun onAction(action: UpdateDialog.DialogResult) {
        super.onAction(action)
        if (action != UpdateDialog.DialogResult.POSITIVE) return
        couponRepository.disableCoupon(state.couponId)
            .doOnSubscribe { loading.postValue(true) }
            .doFinally { loading.postValue(false) }
            .subscribe({ parentViewModel.refreshCouponsOnResume() }, ::onConnectionError)
            .addTo(disposables)
    }

    fun showAppDiscountHelp() {
        _helpDialog.value = Event(HelpDialogContent("App discount", "The discount the customer gets through the RingRing app.", R.drawable.create_offer_image_placeholder))
    }

    fun showStoreDiscountHelp() {
        _helpDialog.value = Event(HelpDialogContent("Store discount", "The discount the store adds on top of the app discount.", R.drawable.create_offer_image_placeholder))
    }

    private fun canCreate(): Boolean {
        val appDiscount = appDiscountText.value?.toString()?.toBigDecimalOrNull()
        val storeDiscount = storeDiscountText.value?.toString()?.toBigDecimalOrNull()
        val clipLimit = clipLimitText.value?.toString()?.toIntOrNull()
        return product != null && loading.value != true && _refreshing.value != true &&
                appDiscount != null && storeDiscount != null && appDiscount.signum() >= 0 && storeDiscount.signum() >= 0 &&
                appDiscount.add(storeDiscount).signum() > 0 &&
                (!state.clipLimitEnabled || (clipLimit != null && clipLimit > 0))
    }

    /**
     * productOldId is the product to offer, couponId the tapped offer in edit mode (0 for a new
     * one), placementId the taxonomy of the scanned barcode that targets a new offer.
     */
    @Parcelize
    data class State(
        val productOldId: Int = 0,
        val productOid: Int = 0,
        val couponId: Int = 0,
        val isEditMode: Boolean = false,
        val placementId: Int = 0,
        val productName: CharSequence = String.emptyString(),
        val productDescription: CharSequence = String.emptyString(),
        val clipLimitEnabled: Boolean = false
    ) : Parcelable

    companion object {
        // Each customer may clip the offer once while the campaign's flight runs
        private const val CLIPS_PER_CUSTOMER = 1
    }
}
