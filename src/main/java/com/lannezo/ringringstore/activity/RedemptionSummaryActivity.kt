/*
 * Presents the outcome of a redemption: the money value and the redeemed and rejected counts come
 * from the intent and are passed through Koin to RedemptionBarViewModel. The result views stay
 * hidden until the shared-element enter transition ends, or appear at once when there is none, and
 * the progress bar animation starts right after them. Either the view model's done event or back
 * closes the screen, and no history keeps it out of the back stack.
 */
package com.lannezo.ringringstore.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.transition.Transition
import android.view.View
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.activity.base.BaseActivity
import com.lannezo.ringringstore.databinding.RedemptionSummaryBindingImpl
import com.lannezo.ringringstore.extensions.showOverLockScreen
import com.lannezo.ringringstore.model.Money
import com.lannezo.ringringstore.viewmodel.RedemptionBarViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RedemptionSummaryActivity : BaseActivity() {

    override val viewModel: RedemptionBarViewModel by viewModel {
        parametersOf(parseArgs(intent))
    }
    override val binding: RedemptionSummaryBindingImpl by bindContentView(R.layout.activity_redemption_summary)

    override fun onCreate(savedInstanceState: Bundle?) {
        showOverLockScreen()
        super.onCreate(savedInstanceState)

        observeEvent(viewModel.doneEvent) { finish() }

        // Before Lollipop, or when the activity is recreated, there is no shared-element enter
        // transition, so the results are shown at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || savedInstanceState != null) {
            // Pre Lollipop transition
            showResultViews()
            // Started only after the result views are visible, in both branches.
            startProgressAnimation()
        } else {
            window.sharedElementEnterTransition.addListener(object : Transition.TransitionListener {
                override fun onTransitionEnd(transition: Transition?) {
                    // Removes itself so that later runs of the same window transition do not
                    // reveal the views or restart the animation again.
                    window.sharedElementEnterTransition.removeListener(this)
                    showResultViews()
                    startProgressAnimation()
                }

                override fun onTransitionResume(transition: Transition) = Unit
                override fun onTransitionPause(transition: Transition) = Unit
                override fun onTransitionCancel(transition: Transition) = Unit
                override fun onTransitionStart(transition: Transition) = Unit
            })
        }
    }

    private fun showResultViews() {
        binding.separator.visibility = View.VISIBLE
        binding.progressBar.visibility = View.VISIBLE
        binding.amountText.visibility = View.VISIBLE
        binding.statusText.visibility = View.VISIBLE

        // With no rejections only the top divider is shown; otherwise the value and label texts
        // are shown instead.
        if (!viewModel.hasRejected) {
            binding.topDivider.visibility = View.VISIBLE
        } else {
            binding.valueText.visibility = View.VISIBLE
            binding.labelText.visibility = View.VISIBLE
        }

        // Same choice for redeemed offers: the bottom divider when there are none, the title and
        // subtitle otherwise.
        if (!viewModel.hasRedeemed) {
            binding.bottomDivider.visibility = View.VISIBLE
        } else {
            binding.titleText.visibility = View.VISIBLE
            binding.subtitleText.visibility = View.VISIBLE
        }
    }

    /**
     * Calling finish directly skips the default back path, which would play the reverse
     * shared-element transition.
     */
    override fun onBackPressed() = finish()

    private fun startProgressAnimation() {
        // Deferred to the next animation frame so the bar starts after the visibility changes
        // above take effect.
        binding.progressBar.postOnAnimation { binding.progressBar.startAnimation() }
    }

    private fun parseArgs(intent: Intent): RedemptionBarViewModel.Parameters {
        val redemptionValue: Money = intent.getParcelableExtra(INTENT_ARG_REDEMPTION_VALUE)
        // A missing count reads as 0 rather than failing, unlike the money value above.
        val redeemedCount = intent.getIntExtra(KEY_REDEEMED_COUNT, 0)
        val rejectedCount = intent.getIntExtra(KEY_REJECTED_COUNT, 0)
        return RedemptionBarViewModel.Parameters(redemptionValue, redeemedCount, rejectedCount)
    }

    companion object {
        private const val INTENT_ARG_REDEMPTION_VALUE = "intent_arg_redemption_value"
        private const val KEY_REJECTED_COUNT = "intent_arg_rejected_offers_count"
        private const val KEY_REDEEMED_COUNT = "intent_arg_redemeed_offers_count"

        fun createIntent(context: Context, redemptionValue: Money, redeemed: Int, rejected: Int) =
            Intent(context, RedemptionSummaryActivity::class.java).apply {
                // Leaving the summary in any way finishes it, which delivers the result that makes
                // RedemptionActivity finish as well.
                flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                putExtra(INTENT_ARG_REDEMPTION_VALUE, redemptionValue)
                putExtra(KEY_REDEEMED_COUNT, redeemed)
                putExtra(KEY_REJECTED_COUNT, rejected)
            }
    }
}
