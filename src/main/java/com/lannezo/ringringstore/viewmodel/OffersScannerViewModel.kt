/*
 * Decides which of three screens the offers scanner area shows (permission request, no network, or
 * the scanner) and handles the navigation drawer and today's savings summary. The fragment choice
 * is computed once on first access, then again when connectivity drops or the UI reports it is on
 * one of the two fallback fragments. Drawer moves, activity launches, update starts and connection
 * errors are emitted as one-shot Event values for the UI to consume. A report request folds the
 * day's report items into a coupon count and a savings amount, which mapped LiveData turns into
 * display text.
 */
package com.lannezo.ringringstore.viewmodel

import android.Manifest
import android.net.NetworkInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lannezo.ringringstore.DistinctLiveData
import com.lannezo.ringringstore.DrawerState
import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.RxSchedulers
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.about.AboutActivity
import com.lannezo.ringringstore.activity.FinancialReportsActivity
import com.lannezo.ringringstore.api.HttpException
import com.lannezo.ringringstore.api.IOException
import com.lannezo.ringringstore.api.RestApiRepository
import com.lannezo.ringringstore.authenticator.AuthenticationManager
import com.lannezo.ringringstore.network.NetworkMonitor
import com.lannezo.ringringstore.campaign.activity.CampaignsActivity
import com.lannezo.ringringstore.extensions.addTo
import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.extensions.mapLiveData
import com.lannezo.ringringstore.extensions.mutableLiveData
import com.lannezo.ringringstore.permission.PermissionManager
import com.lannezo.ringringstore.model.Money
import com.lannezo.ringringstore.model.User
import com.lannezo.ringringstore.model.DateTimeRange
import com.lannezo.ringringstore.model.reports.ReportData
import com.lannezo.ringringstore.update.UpdateDialog
import com.lannezo.ringringstore.update.UpdateDialogLiveData
import com.lannezo.ringringstore.update.UpdateHelper
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneOffset
import java.math.BigDecimal
import java.util.TimeZone

class OffersScannerViewModel(
    private val permissionChecker: PermissionManager,
    private val resourceProvider: ResourceProvider,
    private val restApiClient: RestApiRepository,
    private val connectivityChecker: NetworkMonitor,
    updateHelper: UpdateHelper,
    private val authProvider: AuthenticationManager,
) :
    AuthenticatedViewModel<Any>(authProvider) {

    private val _fragmentTagToDisplay: DistinctLiveData<String> by lazy {
        // Because of lazy, the permission and network checks first run when the tag is read, not
        // when the ViewModel is built.
        DistinctLiveData<String>().apply { setValue(determineFragmentTag()) }
    }

    private val _drawerState: MutableLiveData<Event<DrawerState>> by lazy {
        MutableLiveData<Event<DrawerState>>()
    }

    private val reportData = MutableLiveData<ReportData>()

    private val _coupons: MutableLiveData<Int> by mutableLiveData(0)
    /**
     * Recomputed from _coupons on every change, so it starts as the text for 0 coupons until a
     * report arrives.
     */
    val couponsText: LiveData<CharSequence> by _coupons.mapLiveData(::formatCouponsText)

    private val _savings: MutableLiveData<Money> by mutableLiveData(Money())
    val savingsText: LiveData<CharSequence> by _savings.mapLiveData(::formatSavingsText)

    private val connectionErrorMessage = MutableLiveData<Event<CharSequence>>()

    private val activityToStart = MutableLiveData<Event<Class<*>>>()

    private val _startUpdateActivity by MutableLiveData<Event<Unit>>()

    val updateState: LiveData<UpdateDialog> = UpdateDialogLiveData(updateHelper)

    private val _drawerNavigationItemSelected: DistinctLiveData<Int> by lazy {
        DistinctLiveData<Int>().apply { setValue(R.id.offers_scanner) }
    }

    /**
     * Observing on the main thread lets onConnectivityChanged use setValue; the subscription is
     * added to the inherited disposables.
     */
    init {
        connectivityChecker.getConnectivityObservable()
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(this::onConnectivityChanged)
            .addTo(disposables)
    }

    val fragmentTagToDisplay: LiveData<String>
        get() = _fragmentTagToDisplay

    val drawerState: LiveData<Event<DrawerState>>
        get() = _drawerState

    fun getConnectionErrorMessage(): LiveData<Event<CharSequence>> = connectionErrorMessage

    val startActivity: LiveData<Event<Class<*>>>
        get() = activityToStart

    val startUpdateActivity: LiveData<Event<Unit>>
        get() = _startUpdateActivity

    val drawerNavigationItemSelected: DistinctLiveData<Int>
        get() = _drawerNavigationItemSelected

    /**
     * The base handling runs first; only a positive answer emits the start-update event, and any
     * other result adds nothing here.
     */
    override fun onAction(action: UpdateDialog.DialogResult) {
        super.onAction(action)
        if (action == UpdateDialog.DialogResult.POSITIVE) {
            _startUpdateActivity.value = Event(Unit)
        }
    }

    /**
     * Only a loss of connection re-evaluates the tag here; regaining it is picked up through
     * onFragmentTagChanged.
     */
    private fun onConnectivityChanged(connectivity: Connectivity) {
        if (connectivity.state() != NetworkInfo.State.CONNECTED) {
            _fragmentTagToDisplay.setValue(determineFragmentTag())
        }
    }

    fun openDrawer() {
        _drawerState.value = Event(DrawerState.OPEN)
    }

    fun closeDrawer() {
        _drawerState.value = Event(DrawerState.CLOSE)
    }

    /**
     * The selection is recorded before acting, so unknown ids are still remembered. Returning true
     * for every id marks the item as handled.
     */
    fun onNavigationItemSelected(itemId: Int): Boolean {
        _drawerNavigationItemSelected.setValue(itemId)
        when (itemId) {
            R.id.about -> {
                activityToStart.value = Event(AboutActivity::class.java)
            }
            R.id.financial_reports -> {
                activityToStart.value = Event(FinancialReportsActivity::class.java)
            }
            R.id.offers_scanner -> {
                // The scanner is this screen, so choosing it again just closes the drawer.
                closeDrawer()
            }
            R.id.campaigns -> {
                activityToStart.value = Event(CampaignsActivity::class.java)
            }
            R.id.logout -> logout()
        }
        return true
    }

    private fun logout() {
        // The drawer is closed before the session ends.
        closeDrawer()
        this.authProvider.logout()
    }

    // Permissions come first, then network availability, then the scanner itself.
    private fun determineFragmentTag(): String {
        // Checks run in order, so the first failing one wins: with both permissions granted but no
        // connection the result is NoNetworkFragment, and if either permission is missing it is
        // PermissionsFragment whatever the network state.
        return when {
            !permissionChecker.hasPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION) -> {
                "PermissionsFragment"
            }
            !connectivityChecker.isConnected() -> {
                "NoNetworkFragment"
            }
            else -> "OffersScannerFragment"
        }
    }

    private fun formatCouponsText(coupons: Int): CharSequence {
        // The count is passed twice: once to select the plural form and once as the format
        // argument.
        return resourceProvider.getQuantityString(R.plurals.coupon, coupons, coupons)
    }

    private fun formatSavingsText(savings: Money): CharSequence {
        // The amount text from Money comes first, then a space, then the localized label.
        return (savings.toString() + " " + resourceProvider.getString(R.string.discount))
    }

    fun loadReport() {
        // Uses the user held by the base class.
        loadReportForUser(getUser())
    }

    private fun loadReportForUser(user: User) {
        val oid = user.id
        val today: LocalDate = LocalDate.now()
        // The date comes from the device's default zone, but the bounds are fixed at midnight and
        // 23:59:59 UTC; the device's zone id is sent alongside.
        val from: OffsetDateTime = OffsetDateTime.of(today, LocalTime.MIDNIGHT, ZoneOffset.UTC)
        val to: OffsetDateTime = OffsetDateTime.of(today, LocalTime.of(23, 59, 59), ZoneOffset.UTC)
        val timeRange = DateTimeRange(from, to)
        val timeZone = TimeZone.getDefault().id

        // Without a user id no request is made and the current figures stay as they are.
        if (oid != null) {
            // No observeOn is set, so the callbacks may run off the main thread; that is why the
            // results use postValue.
            restApiClient.fetchReport(oid, timeRange, timeZone)
                .subscribe(this::processReportData, this::handleNetworkError)
                .addTo(disposables)
        }
    }

    private fun handleNetworkError(e: Throwable) {
        // HTTP and I/O failures become a user-facing message; any other error is rethrown from the
        // error callback.
        when (e) {
            is HttpException, is IOException ->
                connectionErrorMessage.postValue(Event(resourceProvider.getString(R.string.offers_scanner_fragment_connection_error)))
            else -> throw e
        }
    }

    private fun processReportData(report: ReportData) {
        // Example: items with redeemedClipCount 2 and 3 and discounts 1.50 and 0.25 give 5 coupons
        // and 1.75 savings. An empty report gives 0, zero and an empty currency code.
        val coupons = report.reportItems.sumBy { reportItem -> reportItem.redeemedClipCount }
        val savings = report.reportItems.fold(BigDecimal.ZERO) {
            total, next -> total.add(next.discount)
        }
        // The currency comes from the first item only.
        val currencyCode = report.reportItems.firstOrNull()?.currencyCode ?: String.emptyString()

        _coupons.postValue(coupons)
        _savings.postValue(Money(savings, currencyCode))

        reportData.postValue(report)
    }

    /**
     * Only the fallback screens re-check, so after permissions are granted or the network returns,
     * the tag can move on toward the scanner; the scanner tag itself changes nothing.
     */
    fun onFragmentTagChanged(fragmentTag: String) {
        when (fragmentTag) {
            "PermissionsFragment",
            "NoNetworkFragment" ->
                _fragmentTagToDisplay.setValue(determineFragmentTag())
            else -> {}
        }
    }
}
