/*
 * Shows a dialog where the user types a barcode, which BarcodeViewModel checks and then hands to
 * the activity-scoped CouponViewModel. Editor actions start the check. LiveData observers swap the
 * title label, move focus and the keyboard, and draw the barcode preview. A barcodeAcquiredEvent
 * closes the dialog and posts the barcode. The shared dialog-shown flag is set true when the view
 * is created and false on detach.
 */
package com.lannezo.ringringstore.campaign.details

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.SnackbarMessage
import com.lannezo.ringringstore.base.BaseBindingFragment
import com.lannezo.ringringstore.campaign.coupons.BarcodeViewModel
import com.lannezo.ringringstore.campaign.coupons.CouponViewModel
import com.lannezo.ringringstore.databinding.CampaignEnterBarcodeBinding
import com.lannezo.ringringstore.extensions.showKeyboard
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EnterBarcodeFragment : BaseBindingFragment() {

  /**
   * The view model is built with whatever restoreState returns when given a fresh BarcodeState.
   */
  override val viewModel: BarcodeViewModel by viewModel {
    parametersOf(restoreState(BarcodeViewModel.BarcodeState()))
  }

  /**
   * Scoped to the host activity, so the coupon screens share this instance; it throws if the
   * fragment has no activity.
   */
  override val sharedViewModel: CouponViewModel by sharedViewModel<CouponViewModel>(
    from = { activity ?: error("Parent activity should not be null") }
  )

  private val binding: CampaignEnterBarcodeBinding by bindingProperty(R.layout.campaigns_fragment_enter_barcode_dialog)

  private val defaultBarcodeLabelText: CharSequence by lazy {
    requireContext().getText(R.string.product_scanner_enter_barcode)
  }



  /**
   * An enabled titleText marks that a notification is showing, so the barcode observer knows to
   * put back the default label.
   */
  override fun showNotification(notification: SnackbarMessage) {
    binding.titleText.text = notification.message
    binding.titleText.isEnabled = true
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    // This is paired with setBarcodeDialogShown(false) in onDetach.
    sharedViewModel.setBarcodeDialogShown(true)

    binding.rootLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    binding.rootLayout.layoutTransition.setDuration(LayoutTransition.CHANGING, 100)

    // Done submits only non-blank text, but any Enter key event submits even when the field is
    // blank.
    binding.editText.setOnEditorActionListener { textView: TextView, actionId: Int, event: KeyEvent? ->
      val text = textView.text

      if ((text.isNotBlank() && actionId == EditorInfo.IME_ACTION_DONE) ||
        (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
        viewModel.checkBarcode()
      }

      // Always consume the action
      true
    }

    observeLiveData(viewModel.barcode) {
      // Restore the default label once the user edits the barcode after a notification
      if (binding.titleText.isEnabled) {
        binding.titleText.text = defaultBarcodeLabelText
        binding.titleText.isEnabled = false
      }
    }

    // Loading clears focus so no edits happen mid-check; when loading ends, focus and the keyboard
    // return.
    observeLiveData(viewModel.isLoading) { isLoading ->
      if (isLoading) {
        binding.editText.showKeyboard()
        binding.editText.clearFocus()
      }
      else {
        binding.editText.requestFocus()
        binding.editText.showKeyboard()
      }
    }

    observeLiveData(viewModel.barcodeData) { data ->
      binding.barcodeView.setBarcodeData(data)
    }

    // The dialog is dismissed before the barcode reaches the shared view model.
    observeEvents(viewModel.barcodeAcquiredEvent) { productBarcode ->
      this.dismiss()
      sharedViewModel.postSelectedBarcode(productBarcode)
    }
  }

  /**
   * Clearing the flag here means it stays true while attached, even after the view is destroyed.
   */
  override fun onDetach() {
    sharedViewModel.setBarcodeDialogShown(false)
    super.onDetach()
  }

  companion object {
    fun newInstance(): EnterBarcodeFragment {
      return EnterBarcodeFragment()
    }
  }
}
