package com.lannezo.ringringstore.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.extensions.inflateView

/**
 * A custom search view.
 *
 * @see ConstraintLayout
 */
class CustomSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The text changed listener instance.
     */
    var onTextChangedListener: OnTextChangedListener? = null

    /**
     * The clear button.
     */
    private val clearButton: ImageButton

    /**
     * The back button.
     */
    private val backButton: ImageButton

    /**
     * The search input.
     */
    private val searchInput: EditText

    /**
     * The toolbar toggled together with this view.
     */
    private var toolbar: Toolbar? = null

    init {
        // The layout must be inflated before the findViewById calls below.
        inflateView(R.layout.custom_search_view)

        clearButton = findViewById(R.id.custom_search_view_clear_button)
        backButton = findViewById(R.id.custom_search_view_back_button)
        searchInput = findViewById(R.id.custom_search_view_input)

        searchInput.addTextChangedListener(createTextWatcher())

        isFocusable = true
        isFocusableInTouchMode = true
        // Applies focus and keyboard state for the initial visibility. Later changes go through
        // the setVisibility override.
        setFocusAccordingToVisibility(visibility)

        // Hidden until there is text to clear.
        clearButton.visibility = View.GONE
        clearButton.setOnClickListener {
            searchInput.text.clear()

            // Only when a toolbar is attached does clearing also toggle this view against the
            // toolbar.
            toolbar?.let {
                toggleVisibility()
            }
        }
    }

    /**
     * @return A new instance of a [TextWatcher].
     */
    private fun createTextWatcher(): TextWatcher {
        return object : TextWatcher {
            // region Unused methods
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
            }
            // endregion

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Null text is passed on as an empty string, so the listener always receives a
                // non-null value.
                val text = charSequence ?: String.emptyString()
                clearButton.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
                onTextChangedListener?.onTextChanged(this@CustomSearchView, text, start, before, count)
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        // Focus and keyboard are updated before the visibility itself changes.
        setFocusAccordingToVisibility(visibility)
        super.setVisibility(visibility)
    }

    /**
     * Hides the soft keyboard.
     */
    private fun hideKeyboard() {
        // No keyboard service is used in the layout editor preview.
        if (!isInEditMode) {
            val service = searchInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            service.hideSoftInputFromWindow(searchInput.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Shows the soft keyboard.
     */
    private fun showKeyboard() {
        if (!isInEditMode) {
            val service = searchInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // SHOW_IMPLICIT marks this as an implicit request. A later HIDE_NOT_ALWAYS hide still
            // closes the keyboard.
            service.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Set the focus depending on the visibility.
     */
    private fun setFocusAccordingToVisibility(visibility: Int) {
        if (visibility == View.VISIBLE) {
            searchInput.requestFocus()
            showKeyboard()
        } else {
            searchInput.clearFocus()
            hideKeyboard()
        }
    }

    /**
     * To set the on click listener of the back button.
     *
     * @param l the lambda that will be called with this view when the back button is clicked.
     */
    fun setOnBackButtonClickListener(l: (View) -> Unit) {
        // The lambda receives this search view, not the back button that was clicked.
        setOnBackButtonClickListener(View.OnClickListener { l(this@CustomSearchView) })
    }

    /**
     * Set the click listener of the back button in the custom search view.
     *
     * @param listener the listener.
     */
    fun setOnBackButtonClickListener(listener: OnClickListener) {
        backButton.setOnClickListener(listener)
    }

    private fun toggleVisibility() {
        visibility = if (visibility == View.VISIBLE) GONE else VISIBLE
        // This reads the visibility already updated above. The toolbar goes INVISIBLE, keeping its
        // space, while the search view is visible, and VISIBLE otherwise.
        toolbar?.visibility = if (visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Listener to know when the user changes the input and the resulting input characters.
     */
    interface OnTextChangedListener {
        /**
         * Called when the [view] user input text changes.
         */
        fun onTextChanged(view: View, charSequence: CharSequence, start: Int, before: Int, count: Int)
    }
}
