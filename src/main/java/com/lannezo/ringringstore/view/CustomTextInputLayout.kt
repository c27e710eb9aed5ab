package com.lannezo.ringringstore.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.TintTypedArray
import com.lannezo.ringringstore.R
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

/**
 * PrivateResource and RestrictedApi are suppressed because TintTypedArray is restricted API and
 * the styleable arrays are reused here.
 */
@SuppressLint("PrivateResource", "RestrictedApi")
class CustomTextInputLayout : TextInputLayout {

    private var errorText: CharSequence? = null
    private var originalHint: CharSequence? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(attrs, 0)
    }

    private fun initAttributes(attrs: AttributeSet?, defStyleAttr: Int) {

        val a =
            TintTypedArray.obtainStyledAttributes(
                context,
                attrs,
                com.lannezo.ringringstore.R.styleable.TextInputLayout,
                defStyleAttr,
                0
            )

        // Captured once at construction so that clearing the error can restore this hint.
        originalHint = a.getText(1)
        a.recycle()
    }

    /**
     * Method to set error. When the error is empty or null, error
     * indication will be removed. Otherwise a non-empty string is set as error,
     * errorEnabled is set to true and the error text is shown as the hint
     * in the error hint appearance.
     * @param error error to set
     */
    override fun setError(error: CharSequence?) {
        // Setting the same error again returns early, so the hint appearance and errorEnabled are
        // not reapplied.
        if(error == errorText)
            return
        errorText = error
        if(errorText.isNullOrEmpty()){
            super.setError(null)
            applyErrorState(false)
        }else{
            // A single space puts the parent into its error state, while the real text is kept in
            // errorText and shown through the hint instead.
            super.setError(" ")
            applyErrorState(true)
        }
    }

    /**
     * Returns the stored text, not the space given to the parent. applyErrorState reads this value
     * when it sets the hint.
     */
    override fun getError(): CharSequence? {
        return errorText
    }

    private fun applyErrorState(showError: Boolean){
        if(showError){
            setHintTextAppearance(R.style.TextInputLayout_Hint_Error)
            setErrorEnabled(true)
            hint = error
        }else{
            setHintTextAppearance(R.style.TextInputLayout_Hint_Normal)
            setErrorEnabled(false)
            hint = originalHint
        }
    }

    override fun setHintTextAppearance(resId: Int) {
        super.setHintTextAppearance(resId)
        val a =
            TintTypedArray.obtainStyledAttributes(
                context,
                resId,
                com.lannezo.ringringstore.R.styleable.TextAppearance
            )

        if(a.hasValue(3)) {
            val  textColors = a.getColorStateList(
                3
            )

            // Copies the appearance's text colors into the private hint color fields of the parent class
            try {
                // Field lookup by name on the direct superclass. On any failure the exception is
                // only logged, and the hint keeps the colors the parent set.
                val defaultTextColor = this.javaClass.superclass.getDeclaredField("mDefaultTextColor")
                defaultTextColor.isAccessible = true
                defaultTextColor.set(this, textColors )

                val focusedTextColor = this.javaClass.superclass.getDeclaredField("mFocusedTextColor")
                focusedTextColor.isAccessible = true
                focusedTextColor.set(this, textColors)
            } catch (ex: Exception) {
                Timber.d(ex)
            }
        }

        a.recycle()
    }

}
