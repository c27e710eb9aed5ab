/*
 * Shows the coupons of one redemption attempt and hands off to a summary screen once savings are
 * reported. The intent's parcelled attempt and a separate bottom-bar view model are injected
 * through Koin into the main view model, which drives the list, error snackbars and savings
 * events. A savings event opens the summary with a shared-element transition, and any result from
 * it closes this screen. Leaving with back stores the savings first.
 */
package com.lannezo.ringringstore.activity

import android.animation.LayoutTransition
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.activity.base.BaseActivity
import com.lannezo.ringringstore.viewmodel.RedemptionViewModel
import com.lannezo.ringringstore.viewmodel.RedemptionViewModel2
import com.lannezo.ringringstore.CouponListAdapter
import com.lannezo.ringringstore.DefaultTouchCallback
import com.lannezo.ringringstore.databinding.RedemptionBinding
import com.lannezo.ringringstore.extensions.showOverLockScreen
import com.lannezo.ringringstore.model.redemption.RedemptionAttempt
import com.lannezo.ringringstore.adapter.AdapterHolder
import com.lannezo.ringringstore.p.entity.Entity
import com.lannezo.ringringstore.utils.SafeLinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RedemptionActivity : BaseActivity() {

    private val bottomBarViewModel: RedemptionViewModel by viewModel()
    /**
     * Lazy, so parseArgs reads the intent on first access in onCreate; the same bottom-bar
     * instance is passed in so both view models share it.
     */
    override val viewModel: RedemptionViewModel2 by viewModel {
        parametersOf(bottomBarViewModel, parseArgs(intent))
    }
    override val binding: RedemptionBinding by bindContentView(R.layout.activity_redemption)
    private lateinit var adapter: AdapterHolder<Entity>

    override fun onCreate(savedInstanceState: Bundle?) {
        showOverLockScreen()
        super.onCreate(savedInstanceState)

        binding.toolbar.setupToolbar()

        adapter = binding.recyclerView.setupRecyclerView()

        observe(viewModel.listItems) {
            adapter.submitList(it)
        }

        observeEvent(viewModel.errorMessage) {
            Snackbar.make(binding.coordinatorLayout, it, Snackbar.LENGTH_LONG).show()
        }

        // The event's first component becomes the summary's money value, the second its redeemed
        // count and the third its rejected count.
        observeEvent(viewModel.savingsEvents) { (tax, saved, rejected) ->
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this,
                Pair.create(binding.bottomBar.primaryButton as View, "finish_button_transition"),
                Pair.create(binding.bottomBar.contentLayout as View, "background_transition")
            )
            // Started for a result only so that onActivityResult can close this screen when the
            // summary ends.
            ActivityCompat.startActivityForResult(
                this,
                RedemptionSummaryActivity.createIntent(this, tax, saved, rejected),
                REQUEST_CODE,
                options.toBundle()
            )
        }

        // CHANGING makes the bottom bar animate size changes of views already in it, not just
        // views being added or removed.
        binding.bottomBar.contentLayout
            .layoutTransition
            .enableTransitionType(LayoutTransition.CHANGING)
    }

    private fun Toolbar.setupToolbar() {
        setNavigationIcon(R.drawable.c_back_icon)
        setNavigationOnClickListener { onBackPressed() }
    }

    private fun RecyclerView.setupRecyclerView(): AdapterHolder<Entity> {
        val holder = CouponListAdapter(this@RedemptionActivity).apply {
            setViewModel(this@RedemptionActivity.viewModel)
        }
        layoutManager = SafeLinearLayoutManager(this@RedemptionActivity)
        itemAnimator = DefaultTouchCallback()
        adapter = holder
        // Tells the list that content changes never change its own size, so it can skip a full
        // relayout.
        setHasFixedSize(true)
        return holder
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Closes on any result code, so returning from the summary never lands back on the
            // coupon list.
            REQUEST_CODE -> finish()
        }
    }

    private fun parseArgs(intent: Intent): RedemptionViewModel2.Parameters {
        // The extra must be present: assigning the platform-typed result to a non-null type makes
        // a missing one throw here.
        val redemptionBlob: RedemptionAttempt = intent.getParcelableExtra(INTENT_ARG_REDEMPTION_BLOB)
        return RedemptionViewModel2.Parameters(redemptionBlob)
    }

    override fun onBackPressed() {
        // Runs before super so the savings are stored before the screen finishes.
        viewModel.persistSavings()
        super.onBackPressed()
    }

    companion object {
        private const val REQUEST_CODE = 1_000
        private const val INTENT_ARG_REDEMPTION_BLOB = "intent_arg_redemption_blob"

        fun start(context: Context, redemptionBlob: List<Int>) {
            val parcelable = RedemptionAttempt(redemptionBlob = redemptionBlob)
            val bundle = Bundle().apply { putParcelable(INTENT_ARG_REDEMPTION_BLOB, parcelable) }
            val intent = Intent(context, RedemptionActivity::class.java).apply {
                putExtras(bundle)
                // Clearing the task makes this screen the new root of a fresh task, and NEW_TASK
                // allows starting from a non-activity context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            context.startActivity(intent)
        }
    }
}
