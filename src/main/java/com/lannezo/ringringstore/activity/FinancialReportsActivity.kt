/*
 * Shows financial report entries in a list for an authorized user. The view model owns the data,
 * loading state, sort settings, report names and the navigation level. In `onAuthorized`, the
 * activity builds the toolbar and RecyclerView and then subscribes to the view model's streams to
 * update the adapter, animator, refresh spinner and history arrows. User actions go back to the
 * view model: pull-to-refresh, the sort popup, a date range returned from `CalendarActivity`, and
 * back presses that step up a level.
 */
package com.lannezo.ringringstore.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.ReportsAdapter
import com.lannezo.ringringstore.SortPopup
import com.lannezo.ringringstore.SlideItemAnimator
import com.lannezo.ringringstore.activity.base.AuthGuardActivity
import com.lannezo.ringringstore.databinding.FinancialReportsBinding2
import com.lannezo.ringringstore.p.entity.Entity
import com.lannezo.ringringstore.model.DateTimeRange
import com.lannezo.ringringstore.model.reports.ReportEntry
import com.lannezo.ringringstore.utils.SafeLinearLayoutManager
import com.lannezo.ringringstore.viewmodel.FinancialReportsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FinancialReportsActivity : AuthGuardActivity() {

    companion object {

        /**
         * Lets `onActivityResult` tell the calendar's result apart from any other result.
         */
        private const val REQUEST_CODE_CALENDAR = 2001
    }

    override val viewModel by viewModel<FinancialReportsViewModel>(parameters = { parametersOf() })

    override val binding: FinancialReportsBinding2 by bindingInflater(R.layout.activity_financial_reports)
    /**
     * The adapter and animator are assigned only in `setupRecyclerView`. Reading either one
     * earlier throws `UninitializedPropertyAccessException`.
     */
    private lateinit var adapter: ReportsAdapter
    private lateinit var itemAnimator: SlideItemAnimator

    override fun authenticatedViewModel() = viewModel

    override fun onAuthorized(savedInstanceState: Bundle?) {
        super.onAuthorized(savedInstanceState)

        val toolbar = binding.toolbarBinding!!.toolbar
        setupToolbar(toolbar)

        val rv = binding.timebarBinding.recyclerView
        // This must run before the observers below, because they use both `adapter` and
        // `itemAnimator`.
        adapter = setupRecyclerView(rv)

        with(viewModel) {
            // Each navigation event sets the slide style for the next list change. A null event
            // throws because of `!!`.
            getNavigationEvents().observe { itemAnimator.setAnimationStyle(it!!) }
            dataToShow.observe { setDataToAdapter(it) }
            isLoading.observe { setRefreshingStatus(it) }
            reportItems.observe { invalidateHistoryArrowsLayout(it) }

            // The view model decides when the date picker is needed, and the activity only opens
            // it.
            selectDatesEvent.observeResource { openCalendar() }
        }
        binding.swipeRefresh.setOnRefreshListener { viewModel.fetchReports() }
    }

    private fun openCalendar() {
        // The user's registration date is passed to `CalendarActivity.createIntent`.
        val lastDate = viewModel.getUser().registeredOn.toLocalDate()
        startActivityForResult(CalendarActivity.createIntent(this, lastDate), REQUEST_CODE_CALENDAR)
    }

    /**
     * A null list leaves the arrows unchanged; otherwise each report's name becomes one segment,
     * in list order.
     */
    private fun invalidateHistoryArrowsLayout(reports: List<ReportEntry>?) {
        val historyArrows = binding.historyArrows
        if (reports != null) {
            historyArrows.setSegments(reports.map {
                it.name
            })
        }
    }

    private fun setRefreshingStatus(loading: Boolean?) {
        with(binding.swipeRefresh) {
            // `post` delays the change until the view's message queue runs it. A null value throws
            // when the posted block runs.
            post { isRefreshing = loading!! }
        }
    }

    private fun setDataToAdapter(data: List<Entity>?) {
        // A null list throws rather than clearing the adapter.
        adapter.setItems(data!!)
    }

    private fun setupRecyclerView(rv: RecyclerView): ReportsAdapter {
        rv.layoutManager = SafeLinearLayoutManager(this)
        val adapter = ReportsAdapter(this)
        adapter.setItemListener(viewModel)
        rv.adapter = adapter
        // Tells the RecyclerView that changes to the items do not change its own size.
        rv.setHasFixedSize(true)

        itemAnimator = SlideItemAnimator(this)
        rv.itemAnimator = itemAnimator
        return adapter
    }

    private fun setupToolbar(toolbar: Toolbar) {
        toolbar.setNavigationIcon(R.drawable.c_close_icon_white)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        with(toolbar) {
            inflateMenu(R.menu.financial_reports_menu)
            setOnMenuItemClickListener {
                onToolbarMenuItemClick(it)
            }
        }
    }

    private fun onToolbarMenuItemClick(it: MenuItem): Boolean {
        when (it.itemId) {
            R.id.financial_reports_menu_sort -> {
                // The toolbar item's view is looked up so the popup can be anchored to it.
                // `sortOrder` must already hold a value, or `!!` throws.
                val menuItemView = findViewById<View>(R.id.financial_reports_menu_sort)
                val criteria = viewModel.sortCriteria
                val sortOrder = viewModel.sortOrder.value!!

                val sortPopup = SortPopup(this@FinancialReportsActivity, criteria, sortOrder)
                sortPopup.setOnSortOrderChangedListener {
                    viewModel.setSortOrder(it)
                }
                sortPopup.setOnSortCriterionChangedListener {
                    viewModel.setSortCriterion(it)
                }
                sortPopup.showAt(menuItemView)

            }
        }
        // Returns true for every item id, so every toolbar click counts as handled.
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_CALENDAR) {
            if (resultCode == Activity.RESULT_OK) {
                // Any other request, a non-OK result, or a missing range extra is ignored, and the
                // current date range is kept.
                val datesData = data?.getParcelableExtra<DateTimeRange>("result_selected_date_range")
                if (datesData != null) {
                    viewModel.setDateRange(datesData)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Leave only from the top level, otherwise step back one level
        if (viewModel.isTopLevel) {
            super.onBackPressed()
        } else {
            viewModel.navigateUp()
        }
    }
}
