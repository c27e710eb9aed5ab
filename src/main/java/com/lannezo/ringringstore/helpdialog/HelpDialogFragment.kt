/*
 * Shows a help dialog from a HelpDialogContent. newInstance stores it as a parcelable State under
 * the "state" argument; the view model gets a State from resolveStateDefault, and the fragment
 * observes its image id once the view exists. Taps on the root dismiss the dialog, while the image
 * and text background swallow their own taps.
 */
package com.lannezo.ringringstore.helpdialog

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.campaign.coupons.CouponViewModel
import com.lannezo.ringringstore.databinding.DialogHelpBinding
import com.lannezo.ringringstore.state.resolveStateDefault
import com.lannezo.ringringstore.base.BaseBindingFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class HelpDialogFragment : BaseBindingFragment() {

    override val viewModel: HelpDialogViewModel by viewModel<HelpDialogViewModel> {
        // Koin passes this State to the HelpDialogViewModel constructor as its initialState.
        parametersOf(resolveStateDefault<HelpDialogViewModel.State>())
    }

    override val sharedViewModel: CouponViewModel by sharedViewModel()

    private val binding by bindingProperty<DialogHelpBinding>(R.layout.dialog_help)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is created, so this runs in onCreate;
        // STYLE_NO_TITLE drops the title area.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogNoKeyboard)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Animates bounds changes inside the root, with the duration shortened to 100 ms.
        binding.root.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding.root.layoutTransition.setDuration(LayoutTransition.CHANGING, 100L)

        observeLiveData(viewModel.dialogImageResourceId) {
            binding.image.setImageResource(it)
        }

        // Any tap on the root that no child consumes closes the dialog.
        binding.root.setOnClickListener {
            dismiss()
        }

        // Consume clicks on the content so they don't reach the dismissing container
        binding.image.setOnClickListener { }

        // Like the image, this empty listener keeps taps on the text from dismissing the dialog.
        binding.textBackground.setOnClickListener { }
    }

    companion object {
        fun newInstance(content: HelpDialogContent) = HelpDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable(
                    "state",
                    HelpDialogViewModel.State(
                        title = content.title,
                        description = content.description,
                        imageDrawableId = content.imageResourceId
                    )
                )
            }
        }
    }
}
