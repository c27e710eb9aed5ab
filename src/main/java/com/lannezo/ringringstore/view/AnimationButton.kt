/*
 * Builds a FrameLayout that holds a centered TextView with a LottieAnimationView above it, and
 * both children are added while the properties initialise. The init block reads the
 * AnimationButton styleable once. It copies text appearance onto the text view, and animation
 * source and playback settings onto the animation view. The animation view's size, margins and
 * gravity come from a second styleable. setAnimating switches between the two children, and text
 * reads and writes go straight through to the text view.
 */
package com.lannezo.ringringstore.view

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.PointerIcon
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.extensions.emptyString
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.SimpleColorFilter

/**
 * Layout showing a text view and, while animating, a Lottie animation view in its place.
 */
class AnimationButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Property initialisers run in declaration order before init, so the text view is added first
     * and the animation view second, which draws the animation on top. By the time init runs, both
     * views exist.
     */
    val textView = createTextView()
    val animationView = createAnimationView(attrs, defStyleAttr)
    /**
     * The getter always reads the text view, so the backing field only mirrors writes. This
     * initial empty string sets that field directly and never reaches the text view.
     */
    var text: CharSequence = String.emptyString()
        get() = textView.text
        set(v) {
            field = v
            textView.text = field
        }

    init {
        context.obtainStyledAttributes(
                attrs, R.styleable.AnimationButton, defStyleAttr, 0
        ).apply {
            setTextViewAttributes(this)
            setLottieAttributes(this)
        }.recycle()
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden child keeps its space and the button's
     * measured size does not change between states.
     */
    fun setAnimating(value: Boolean) {
        if (value) {
            textView.visibility = View.INVISIBLE
            animationView.playAnimation()
            animationView.visibility = View.VISIBLE
        } else {
            animationView.visibility = View.INVISIBLE
            animationView.cancelAnimation()
            textView.visibility = View.VISIBLE
        }
    }

    /**
     * Copy predefined styleable attributes from provided typed array to text view
     */
    private fun setTextViewAttributes(typedArray: TypedArray) {
        // The text view is made non-clickable so that it does not consume touches, which leaves
        // them to this layout.
        textView.let { mine: TextView ->
            mine.isClickable = false
            mine.background = null
            setTextViewFont(typedArray)
            setTextViewLineSpacing(typedArray)
            // A missing size reads as -1 and is skipped, so the default size stays. A present size
            // arrives already in pixels (16sp at density 2 gives 32), so it is applied in PX units
            // to avoid scaling it twice.
            typedArray.getDimensionPixelSize(R.styleable.AnimationButton_android_textSize, -1).toFloat().let { textSize ->
                if (textSize >= 0) mine.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
            // An absent color yields null, and the text view keeps its default colors.
            typedArray.getColorStateList(R.styleable.AnimationButton_android_textColor)?.let { mine.setTextColor(it) }
            mine.isAllCaps = typedArray.getBoolean(R.styleable.AnimationButton_android_textAllCaps, false)
            // Goes through the text setter, so the value reaches the text view. A missing
            // attribute becomes an empty string.
            text = typedArray.getText(R.styleable.AnimationButton_android_text) ?: String.emptyString()
        }
    }

    /**
     * Resolves the typeface in priority order: a font resource (API 26 and above only), then a
     * family-name string, then the typeface enum. textStyle reads as -1 when absent.
     */
    private fun setTextViewFont(typedArray: TypedArray) {
        val fontFamily = typedArray.getInt(R.styleable.AnimationButton_android_typeface, -1)
        val textStyle = typedArray.getInt(R.styleable.AnimationButton_android_textStyle, -1)

        //  for [VERSION_CODES.O] and above devices get font from resource
        val textFont: Typeface? = if (SDK_INT >= VERSION_CODES.O) {
            try {
                // Any exception from reading the font resource is treated as no font, so the
                // family-name branch below runs instead.
                typedArray.getFont(R.styleable.AnimationButton_android_fontFamily)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }

        if (textFont != null) {
            // Derives the requested style from the resource font only when it differs, and reuses
            // the font as it is otherwise.
            val currentTextFont: Typeface =
                    if (textFont.getStyle() != textStyle)
                        Typeface.create(textFont, textStyle)
                    else
                        textFont

            textView.typeface = currentTextFont
        } else {
            //  otherwise check for the font family name and set font
            val textFontFamily = typedArray.getString(R.styleable.AnimationButton_android_fontFamily)

            //  is font defined in XML?
            if (textFontFamily != null) {
                // A family name such as sans-serif-medium is resolved by name, with the requested
                // style.
                val currentTextFont = Typeface.create(textFontFamily, textStyle)
                textView.typeface = currentTextFont
            } else {
                // Enum values 2 and 3 pick serif and monospace. Any other value, including -1 when
                // absent, falls back to sans-serif.
                val typeface = when (fontFamily) {
                    2 -> Typeface.SERIF
                    3 -> Typeface.MONOSPACE
                    else -> Typeface.SANS_SERIF
                }
                textView.setTypeface(typeface, textStyle)
            }
        }
    }

    /**
     * Defaults of 0 px extra and a multiplier of 1.0 leave spacing unchanged. An extra of 4dp at
     * density 2 becomes 8 px.
     */
    private fun setTextViewLineSpacing(typedArray: TypedArray) {
        val lineSpacingExtra =
                typedArray.getDimensionPixelSize(R.styleable.AnimationButton_android_lineSpacingExtra, 0).toFloat()
        val lineSpacingMultiplier =
                typedArray.getFloat(R.styleable.AnimationButton_android_lineSpacingMultiplier, 1.0f)
        textView.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
    }

    private fun setLottieAttributes(typedArray: TypedArray) {
        // Animation files are loaded only outside the layout editor preview. The playback
        // attributes below still apply there.
        if (!isInEditMode) {
            val hasRawRes = typedArray.hasValue(R.styleable.AnimationButton_lottie_rawRes)
            val hasFileName = typedArray.hasValue(R.styleable.AnimationButton_lottie_fileName)
            // Setting both sources makes inflation fail with an IllegalArgumentException thrown
            // from init.
            if (hasRawRes && hasFileName) {
                throw IllegalArgumentException(
                        "lottie_rawRes and lottie_fileName cannot be used at the same time." +
                                " Please use only one at once."
                )
            } else if (hasRawRes) {
                val rawId = typedArray.getResourceId(R.styleable.AnimationButton_lottie_rawRes, 0)
                // A resource id of 0 means nothing resolved, so no animation is loaded.
                if (rawId != 0) animationView.setAnimation(rawId)
            } else if (hasFileName) {
                typedArray.getString(R.styleable.AnimationButton_lottie_fileName)?.let {
                    animationView.setAnimation(it)
                }
            }
        }

        // Looping sets an infinite repeat count. An explicit lottie_repeatCount below is applied
        // afterwards and overrides it.
        if (typedArray.getBoolean(R.styleable.AnimationButton_lottie_loop, false)) {
            animationView.setRepeatCount(LottieDrawable.INFINITE)
        }

        if (typedArray.hasValue(R.styleable.AnimationButton_lottie_repeatMode)) {
            animationView.setRepeatMode(typedArray.getInt(R.styleable.AnimationButton_lottie_repeatMode, LottieDrawable.RESTART))
        }

        if (typedArray.hasValue(R.styleable.AnimationButton_lottie_repeatCount)) {
            animationView.setRepeatCount(typedArray.getInt(R.styleable.AnimationButton_lottie_repeatCount, LottieDrawable.INFINITE))
        }

        typedArray.getString(R.styleable.AnimationButton_lottie_imageAssetsFolder)?.let {
            animationView.setImageAssetsFolder(it)
        }

        // Starting progress defaults to 0, the beginning of the animation.
        animationView.setProgress(typedArray.getFloat(R.styleable.AnimationButton_lottie_progress, 0f))

        animationView.enableMergePathsForKitKatAndAbove(typedArray.getBoolean(R.styleable.AnimationButton_lottie_enableMergePathsForKitKatAndAbove, false))

        // The tint is applied only when the attribute is set, so the transparent default is then
        // unused.
        if (typedArray.hasValue(R.styleable.AnimationButton_lottie_colorFilter)) {
            val color = typedArray.getColor(R.styleable.AnimationButton_lottie_colorFilter, Color.TRANSPARENT)
            animationView.setColorFilter(
                    SimpleColorFilter(
                            color
                    )
            )
        }

        if (typedArray.hasValue(R.styleable.AnimationButton_lottie_scale)) {
            animationView.setScale(typedArray.getFloat(R.styleable.AnimationButton_lottie_scale, 1f))
        }
    }

    /**
     * Runs during property initialisation, after the FrameLayout constructor, so context is
     * already available. Wrap-content with center gravity keeps the text centered in the layout.
     */
    private fun createTextView() = TextView(context).also { addView(it,
            FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
            )
    )}

    /**
     * Unlike the text view, whose params are fixed, the animation view's layout params come from
     * attrs.
     */
    private fun createAnimationView(attrs: AttributeSet?, defStyleAttr: Int) =
            LottieAnimationView(context).also { addView(it, createLayoutParams(attrs, defStyleAttr)) }

    /**
     * Reads a second styleable from the same attrs, whose name does not follow the view class,
     * hence the lint suppression. Width and height default to wrap-content.
     */
    @SuppressLint("CustomViewStyleable")
    private fun createLayoutParams(attrs: AttributeSet?, defStyleAttr: Int) =
            context.obtainStyledAttributes(
                    attrs, R.styleable.AnimationButton_Animation, defStyleAttr, 0
            ).let { typedArray ->
                FrameLayout.LayoutParams(
                        typedArray.getDimensionPixelSize(
                                R.styleable.AnimationButton_Animation_layout_width,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                        ),
                        typedArray.getDimensionPixelSize(
                                R.styleable.AnimationButton_Animation_layout_height,
                                FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                ).apply {
                    // Margins are applied before gravity, and the typed array is recycled only
                    // after both have been read.
                    applyMargins(typedArray)
                    gravity = typedArray.getInt(R.styleable.AnimationButton_Animation_layout_gravity, Gravity.CENTER)
                }.also { typedArray.recycle() }
            }

    /**
     * layout_margin, when present, sets all four sides and skips the rest. Otherwise horizontal,
     * vertical and then start/end margins are applied in turn. For example, marginHorizontal 4
     * with marginLeft 10 gives a left margin of 4.
     */
    private fun ViewGroup.MarginLayoutParams.applyMargins(typedArray: TypedArray) =
            typedArray.getDimensionPixelSize(R.styleable.AnimationButton_Animation_layout_margin, -1).let { margin ->
                if (margin >= 0) setMargins(margin, margin, margin, margin)
                else apply {
                    applyHorizontalMargins(typedArray)
                    applyVerticalMargins(typedArray)
                    applyMarginStartEnd(typedArray)
                }
            }

    private fun ViewGroup.MarginLayoutParams.applyHorizontalMargins(typedArray: TypedArray) {
        // A result of -1 marks the attribute as absent. Left and right then each fall back to
        // their own attribute, or to 0.
        typedArray.getDimensionPixelSize(R.styleable.AnimationButton_Animation_layout_marginHorizontal, -1).let { margin ->
            if (margin >= 0) {
                leftMargin = margin
                rightMargin = margin
            } else {
                leftMargin = typedArray.getDimensionPixelSize(R.styleable.AnimationButton_Animation_layout_marginLeft, 0)
                rightMargin = typedArray.getDimensionPixelSize(R.styleable.AnimationButton_Animation_layout_marginRight, 0)
            }
        }
    }

    private fun ViewGroup.MarginLayoutParams.applyVerticalMargins(typedArray: TypedArray) {
        // The same precedence holds vertically: marginVertical overrides marginTop and
        // marginBottom, which default to 0.
        typedArray.getDimensionPixelSize(R.styleable.AnimationButton_Animation_layout_marginVertical, -1).let { margin ->
            if (margin >= 0) {
                topMargin = margin
                bottomMargin = margin
            } else {
                topMargin = typedArray.getDimensionPixelSize(R.styleable.AnimationButton_Animation_layout_marginTop, 0)
                bottomMargin = typedArray.getDimensionPixelSize(R.styleable.AnimationButton_Animation_layout_marginBottom, 0)
            }
        }
    }

    private fun ViewGroup.MarginLayoutParams.applyMarginStartEnd(typedArray: TypedArray) {
        // Start and end are applied after left and right, and only on API 17 and above. Absent
        // values are left unset.
        if (SDK_INT >= VERSION_CODES.JELLY_BEAN_MR1) {
            if (typedArray.hasValue(R.styleable.AnimationButton_Animation_layout_marginStart))
                marginStart = typedArray.getDimensionPixelSize(R.styleable.AnimationButton_Animation_layout_marginStart, 0)
            if (typedArray.hasValue(R.styleable.AnimationButton_Animation_layout_marginEnd))
                marginEnd = typedArray.getDimensionPixelSize(R.styleable.AnimationButton_Animation_layout_marginEnd, 0)
        }
    }

    /**
     * Reports this class's name to accessibility services instead of FrameLayout's.
     */
    override fun getAccessibilityClassName(): CharSequence = AnimationButton::class.java.name

    /**
     * Shows a hand pointer when no pointer icon is set and the view is clickable and enabled.
     */
    @TargetApi(VERSION_CODES.N)
    override fun onResolvePointerIcon(motionEvent: MotionEvent, pointerIndex: Int) =
            if (pointerIcon == null && isClickable && isEnabled)
                PointerIcon.getSystemIcon(context, PointerIcon.TYPE_HAND)
            else
                super.onResolvePointerIcon(motionEvent, pointerIndex)
}
