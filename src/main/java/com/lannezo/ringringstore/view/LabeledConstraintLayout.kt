package com.lannezo.ringringstore.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The block of labelled figures on a campaign card. The labels and values are its children in the
 * layout, so it adds nothing to ConstraintLayout.
 */
class LabeledConstraintLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr)
