package com.lannezo.ringringstore.reports

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendServer
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.activity.CalendarActivity
import com.lannezo.ringringstore.authentication.CalendarPageFragment
import com.lannezo.ringringstore.activity.FinancialReportsActivity
import com.lannezo.ringringstore.BuildConfig
import com.lannezo.ringringstore.model.DateRange
import com.lannezo.ringringstore.model.DateTimeRange
import com.lannezo.ringringstore.model.Money
import com.lannezo.ringringstore.nextScreen
import com.lannezo.ringringstore.waitFor
import com.lannezo.ringringstore.signIn
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.standalone.StandAloneContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import java.math.BigDecimal
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FinancialReportsTest {
    private lateinit var backend: BackendServer
    private val half = Money(BigDecimal("0.50"), "GBP").toString()

    @Before
    fun start() {
        backend = BackendServer.start(BackendServer.DEFAULT_PORT)
        signIn(backend)
    }

    @After
    fun stop() = backend.close()

    @Test
    fun aRangeWithRedemptionsShowsTotalsByAdvertiserAndDrillsDownToCoupons() {
        val report = open()
        pickRange(report, LocalDate.of(2026, 12, 10), LocalDate.of(2026, 12, 10))

        assertEquals(listOf(listOf("Company", "Quantity"), listOf("Corner Shop", "1", half)), rows(report))
        click(report, 1)
        assertEquals(listOf("Brand", "Quantity"), rows(report)[0])
        assertEquals(listOf("Winter savings", "1", half), rows(report)[1])
        click(report, 1)
        assertEquals(listOf(listOf("Coupon", "Quantity"), listOf("Fizzy Cola", "1.49 instead of 1.99", "1", half)), rows(report))
        report.onBackPressed()
        assertEquals(listOf("Winter savings", "1", half), rows(report)[1])
    }

    @Test
    fun sortingByRedeemedReordersTheRows() {
        redeemToday(702)
        val report = open()
        pickRange(report, LocalDate.of(2026, 12, 10), LocalDate.now())
        click(report, 1)
        click(report, 1)
        assertEquals(listOf("Fizzy Cola", "Sea Salt Crisps"), rows(report).drop(1).map { it.first() })

        views(report.window.decorView).filterIsInstance<Toolbar>().single().menu
            .performIdentifierAction(R.id.financial_reports_menu_sort, 0)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        views(popup).filterIsInstance<TextView>().single { it.text == "Redeemed" }.performClick()
        assertEquals(listOf("Sea Salt Crisps", "Fizzy Cola"), rows(report).drop(1).map { it.first() })
    }

    @Test
    fun aRangePickedOnTheCalendarComesBackToTheReportAndIsKept() {
        val report = open()
        report.findViewById<View>(R.id.timebar_enable_editmode_layout).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor { Unit.takeUnless { refreshing(report.window.decorView) } } // a running load refuses the next, so a user waits too
        report.findViewById<View>(R.id.timebar_selected_daterange_text).performClick()
        val request = nextScreen()
        val calendar = Robolectric.buildActivity(CalendarActivity::class.java, request).setup().get()
        val december = calendar.supportFragmentManager.fragments.filterIsInstance<CalendarPageFragment>()
            .single { it.arguments!!.getLong("fragment_arg_month_to_display") == LocalDate.of(2026, 12, 1).toEpochDay() }
        val days = views(december.view!!).filterIsInstance<TextView>()
        days.single { it.text == "20" }.performClick()
        assertEquals("You cannot pick a date in the future.",
            views(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView).filterIsInstance<TextView>().single().text)
        days.single { it.text == "10" }.performClick()
        days.single { it.text == "12" }.performClick()
        views(calendar.window.decorView).filterIsInstance<Toolbar>().single().menu
            .performIdentifierAction(R.id.calendar_activity_menu_accept, 0)

        val picked = shadowOf(calendar).resultIntent
        shadowOf(report).receiveResult(request, shadowOf(calendar).resultCode, picked)
        assertEquals(DateRange(LocalDate.of(2026, 12, 10), LocalDate.of(2026, 12, 12)).toDateTimeRange(),
            picked.getParcelableExtra<DateTimeRange>("result_selected_date_range"))
        assertEquals(listOf("Corner Shop", "1", half), rows(report)[1])
        assertEquals("10 Dec - 12 Dec", report.findViewById<TextView>(R.id.timebar_selected_daterange_text).text)

        val later = open()
        later.findViewById<View>(R.id.timebar_enable_editmode_layout).performClick()
        assertEquals(listOf("Corner Shop", "1", half), rows(later)[1])
    }

    @Test
    fun aRangeWithNothingShowsTheEmptyState() {
        val report = open()
        pickRange(report, LocalDate.of(2026, 12, 1), LocalDate.of(2026, 12, 2))
        rows(report)

        assertTrue(report.findViewById<View>(R.id.financial_reports_empty_title).isShown)
        assertFalse(report.findViewById<View>(R.id.financial_reports_list_recyclerview).isShown)
    }

    /** The customer redeems clip [oid] here today: the PUT the redemption screen sends, through the app's signed-in client. */
    private fun redeemToday(oid: Int) {
        val client: OkHttpClient = StandAloneContext.koinContext.get("auth", OkHttpClient::class, emptyParameterDefinition())
        val redeemed = RequestBody.create(MediaType.parse("application/json"), """{"status":"redeemed"}""")
        client.newCall(Request.Builder().url(BuildConfig.BASE_API + "rest/clip/$oid").put(redeemed).build()).execute()
            .use { assertTrue(it.isSuccessful) }
    }

    private fun open() = Robolectric.buildActivity(FinancialReportsActivity::class.java).setup().get()

    /** Opens the calendar from the timebar (Edit, then the dates) and hands back the range it returns. */
    private fun pickRange(report: FinancialReportsActivity, from: LocalDate, to: LocalDate) {
        report.findViewById<View>(R.id.timebar_enable_editmode_layout).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor { Unit.takeUnless { refreshing(report.window.decorView) } } // a running load refuses the next, so a user waits too
        report.findViewById<View>(R.id.timebar_selected_daterange_text).performClick()
        shadowOf(report).receiveResult(nextScreen(), Activity.RESULT_OK,
            Intent().putExtra("result_selected_date_range", DateRange(from, to).toDateTimeRange()))
    }

    private fun click(report: FinancialReportsActivity, row: Int) {
        rows(report)
        report.findViewById<RecyclerView>(R.id.financial_reports_list_recyclerview).getChildAt(row).performClick()
    }

    /** Each row's texts, once the report has loaded and the list is laid out. */
    private fun rows(report: FinancialReportsActivity): List<List<String>> {
        var rows = emptyList<List<String>>()
        for (poll in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            val list = report.findViewById<RecyclerView>(R.id.financial_reports_list_recyclerview)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); list.layout(0, 0, 1080, 1920)
            rows = (0 until list.childCount).map { texts(list.getChildAt(it)) }
            val shown = rows.any { it.isNotEmpty() } || report.findViewById<View>(R.id.financial_reports_empty_title).isShown
            if (poll >= 20 && shown && !refreshing(report.window.decorView)) break
            Thread.sleep(50)
        }
        return rows
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The swipe-to-refresh spinner turns while the report loads. */
    private fun refreshing(view: View): Boolean = view is SwipeRefreshLayout && view.isRefreshing ||
        view is ViewGroup && (0 until view.childCount).any { refreshing(view.getChildAt(it)) }
}
