/*
 * A date bar that lets the user pick yesterday, today or a custom date range, and animates between
 * a collapsed layout and an expanded edit layout. Every selection, whether from the dateRange
 * setter, a click or a direct call, goes through setSelectedItem. Yesterday and today slide a
 * highlight pill under their label and leave edit mode; a range item enters edit mode and shows
 * its formatted dates. Each animation is an AutoTransition that reports back to this view, and the
 * transitionIdle flag it toggles makes clicks wait until the movement settles. Clicks notify an
 * optional OnEventListener, and the TimebarItem types are Parcelable.
 */
package com.lannezo.ringringstore.view.timebar

import android.content.Context
import android.graphics.drawable.TransitionDrawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.extensions.dpToPx
import com.lannezo.ringringstore.extensions.inflateView
import com.lannezo.ringringstore.model.DateTimeRange

class TimebarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Transition.TransitionListener {

    /**
     * Optional receiver of click events; while it is null, events are dropped but the bar still
     * changes its own state.
     */
    private var eventListener: OnEventListener? = null
    /**
     * True after the expanded layout has been applied; applyEditMode compares against it so that
     * only a real change of mode starts an animation.
     */
    private var editMode = false
    /**
     * Set to false in onTransitionStart and back to true in onTransitionEnd of any transition this
     * view listens to; setClickListener reads it.
     */
    private var transitionIdle = true
    /**
     * The item the bar last moved to. Handlers use it to skip repeated clicks, and the animate
     * functions use it to tell whether the button background must be flipped back.
     */
    private var selectedItem: TimebarItem = defaultItem

    /**
     * The setter matches by equality, so assigning a range equal to DateTimeRange.yesterday()
     * selects YESTERDAY and collapses the bar instead of showing that range as text.
     */
    var dateRange: DateTimeRange = DateTimeRange.defaultRange()
        set(value) {
            field = value
            setSelectedItem(when (value) {
                DateTimeRange.today() -> TimebarItem.TODAY
                DateTimeRange.yesterday() -> TimebarItem.YESTERDAY
                else -> TimebarItem.DateRangeItem(value)
            })
        }

    private val backgroundView: View
    private val disableEditModeImage: View
    private val selectedDateRangeText: TextView

    // buttons
    private val enableEditModeLayout: View
    private val enableEditModeText: View
    private val buttonBackground: View

    // day items
    private val yesterdayText: View
    private val todayText: View

    /**
     * Taken from the edit button's background; startTransition fades it when edit mode opens and
     * reverseTransition(0) snaps it back when a day is chosen.
     */
    private val backgroundTransition: TransitionDrawable

    init {
        // Must run before the findViewById lookups below, which expect these ids in the inflated
        // layout.
        inflateView(R.layout.custom_timebar_layout)

        backgroundView = findViewById(R.id.timebar_background)
        disableEditModeImage = findViewById(R.id.timebar_disable_editmode_image)
        selectedDateRangeText = findViewById(R.id.timebar_selected_daterange_text)
        enableEditModeLayout = findViewById(R.id.timebar_enable_editmode_layout)
        enableEditModeText = findViewById(R.id.timebar_enable_editmode_text)
        buttonBackground = findViewById(R.id.timebar_button_background)
        yesterdayText = findViewById(R.id.timebar_yesterday_text)
        todayText = findViewById(R.id.timebar_today_text)

        // The cast throws ClassCastException if the layout gives this button any other background
        // type.
        backgroundTransition = enableEditModeLayout.background as TransitionDrawable

        bindClickListeners()

        // editMode is still false and the old item is not a range, so this only moves the pill
        // under the yesterday label.
        setSelectedItem(defaultItem)
    }

    /**
     * The when is exhaustive over the sealed TimebarItem, so a new subtype must be added here to
     * compile.
     */
    fun setSelectedItem(selectedItem: TimebarItem) = when (selectedItem) {
        is TimebarItem.Yesterday -> animateToYesterday(selectedItem)
        is TimebarItem.Today -> animateToToday(selectedItem)
        is TimebarItem.DateRangeItem -> enterEditMode(selectedItem)
    }

    /**
     * A range item whose range equals the default, today or yesterday range shows the placeholder
     * instead of dates, in the same way as the two day items.
     */
    private fun setSelectedDateRangeText(item: TimebarItem) = when (item) {
        is TimebarItem.Today -> setNoDatesText()
        is TimebarItem.Yesterday -> setNoDatesText()
        is TimebarItem.DateRangeItem -> item.dateRange.let {
            if (it == DateTimeRange.defaultRange() || it == DateTimeRange.today() || it == DateTimeRange.yesterday()) {
                setNoDatesText()
            } else {
                selectedDateRangeText.text = it.format()
                selectedDateRangeText.setTextColor(ContextCompat.getColor(selectedDateRangeText.context, R.color.white))
            }
        }
    }

    /**
     * Shows the no-dates string in the inactive text colour, so the label reads as empty.
     */
    private fun setNoDatesText() {
        selectedDateRangeText.setText(R.string.timebar_no_dates)
        selectedDateRangeText.setTextColor(
            ContextCompat.getColor(selectedDateRangeText.context, R.color.timebar_button_inactive_text)
        )
    }

    fun setOnEventListener(listener: OnEventListener) {
        eventListener = listener
    }

    // Clicks are ignored while a transition is running
    private fun setClickListener(view: View, action: (View) -> Unit) {
        view.setOnClickListener {
            if (transitionIdle) {
                action(view)
            }
        }
    }

    private fun bindClickListeners() {
        setClickListener(disableEditModeImage, ::onDisableEditModeImageClicked)
        setClickListener(selectedDateRangeText, ::onSelectedDateRangeTextClicked)
        setClickListener(yesterdayText, ::onYesterdayTextClicked)
        setClickListener(todayText, ::onTodayTextClicked)
        setClickListener(enableEditModeLayout, ::onEnableEditModeLayoutClicked)
    }

    /**
     * Example: choosing today while the bar is collapsed calls this with false, which returns at
     * once, so only the pill transition runs.
     */
    private fun applyEditMode(value: Boolean) {
        if (value == editMode) return

        editMode = value
        animateEditMode(value)
    }

    private fun onDisableEditModeImageClicked(view: View?) = applyEditMode(false)

    /**
     * Only notifies the listener; the bar's selection and text stay as they are.
     */
    private fun onSelectedDateRangeTextClicked(view: View?) {
        eventListener?.onTimebarEvent(this, EventType.SelectDates)
    }

    /**
     * The early return keeps a second tap on the selected label from sending the event again.
     */
    private fun onYesterdayTextClicked(view: View?) {
        if (selectedItem is TimebarItem.Yesterday) return

        eventListener?.onTimebarEvent(this, EventType.YesterdayClicked)
        setSelectedItem(TimebarItem.YESTERDAY)
    }

    private fun onTodayTextClicked(view: View?) {
        if (selectedItem is TimebarItem.Today) return

        // The event is sent before the pill moves, while selectedItem still holds the previous
        // item.
        eventListener?.onTimebarEvent(this, EventType.TodayClicked)
        setSelectedItem(TimebarItem.TODAY)
    }

    /**
     * Uses the current dateRange. If edit mode is already open, applyEditMode does nothing and
     * only the range text is refreshed.
     */
    private fun onEnableEditModeLayoutClicked(view: View?) {
        setSelectedItem(TimebarItem.DateRangeItem(dateRange))
        eventListener?.onTimebarEvent(this, EventType.EditModeEnabled)
    }

    /**
     * applyEditMode runs before selectedItem is replaced, so animateEditMode still sees the
     * previous item and starts the background fade only when coming from today or yesterday.
     */
    private fun enterEditMode(item: TimebarItem) {
        applyEditMode(true)
        selectedItem = item
        setSelectedDateRangeText(item)
    }

    /**
     * Edit mode is closed first. The background is reversed only if the previous item was a range,
     * and selectedItem is updated after that check.
     */
    private fun animateToToday(item: TimebarItem) {
        applyEditMode(false)
        if (selectedItem is TimebarItem.DateRangeItem) {
            backgroundTransition.reverseTransition(0)
        }
        selectedItem = item

        val transitionSet = AutoTransition().apply {
            addListener(this@TimebarView)
            setDuration(150)
        }
        // Called before the constraint changes below, so the transition captures the old positions
        // and animates to the new ones.
        TransitionManager.beginDelayedTransition(this, transitionSet)

        ConstraintSet().run {
            clone(this@TimebarView)
            // Edit mode hides the pill, so it is made visible again here before it is moved.
            if (buttonBackground.visibility != View.VISIBLE) {
                setVisibility(buttonBackground.id, ConstraintSet.VISIBLE)
            }
            // Pinning all four horizontal sides, both absolute and start/end, makes the pill take
            // the today label's bounds in either layout direction.
            connect(buttonBackground.id, ConstraintSet.LEFT, todayText.id, ConstraintSet.LEFT, 0)
            connect(buttonBackground.id, ConstraintSet.START, todayText.id, ConstraintSet.START, 0)
            connect(buttonBackground.id, ConstraintSet.RIGHT, todayText.id, ConstraintSet.RIGHT, 0)
            connect(buttonBackground.id, ConstraintSet.END, todayText.id, ConstraintSet.END, 0)
            applyTo(this@TimebarView)
        }
    }

    /**
     * Same steps as animateToToday, with the pill pinned to the yesterday label instead.
     */
    private fun animateToYesterday(item: TimebarItem) {
        applyEditMode(false)
        if (selectedItem is TimebarItem.DateRangeItem) {
            backgroundTransition.reverseTransition(0)
        }
        selectedItem = item

        val transitionSet = AutoTransition().apply {
            addListener(this@TimebarView)
            setDuration(150)
        }
        TransitionManager.beginDelayedTransition(this, transitionSet)

        ConstraintSet().run {
            clone(this@TimebarView)
            if (buttonBackground.visibility != View.VISIBLE) {
                setVisibility(buttonBackground.id, ConstraintSet.VISIBLE)
            }
            connect(buttonBackground.id, ConstraintSet.LEFT, yesterdayText.id, ConstraintSet.LEFT, 0)
            connect(buttonBackground.id, ConstraintSet.START, yesterdayText.id, ConstraintSet.START, 0)
            connect(buttonBackground.id, ConstraintSet.RIGHT, yesterdayText.id, ConstraintSet.RIGHT, 0)
            connect(buttonBackground.id, ConstraintSet.END, yesterdayText.id, ConstraintSet.END, 0)
            applyTo(this@TimebarView)
        }
    }

    /**
     * Builds the expanded layout for true and the collapsed one for false from the current layout,
     * then animates the change with one 150 ms AutoTransition.
     */
    private fun animateEditMode(value: Boolean) {
        val transitionSet = AutoTransition().apply {
            addListener(this@TimebarView)
            setDuration(150)
        }

        ConstraintSet().run {
            if (value) {
                // selectedItem still holds the previous item here, because enterEditMode updates
                // it only after this runs.
                if (selectedItem !is TimebarItem.DateRangeItem) {
                    backgroundTransition.startTransition(150)
                }

                // These views are hidden on the views themselves before clone copies the layout,
                // so the cloned set keeps them gone and they are hidden before
                // beginDelayedTransition is called.
                yesterdayText.visibility = View.GONE
                todayText.visibility = View.GONE
                buttonBackground.visibility = View.GONE

                requestLayout()

                clone(this@TimebarView)

                clear(enableEditModeLayout.id, ConstraintSet.RIGHT)
                clear(enableEditModeLayout.id, ConstraintSet.END)
                // Expanded, the button hangs from the start edge with a 2 dp margin and is 73 dp
                // wide; collapsed, it hangs from the end edge and is 57 dp wide.
                connect(enableEditModeLayout.id, ConstraintSet.START, backgroundView.id, ConstraintSet.START, context.dpToPx(2))
                connect(enableEditModeLayout.id, ConstraintSet.LEFT, backgroundView.id, ConstraintSet.LEFT, context.dpToPx(2))
                constrainWidth(enableEditModeLayout.id, context.dpToPx(73))
                setVisibility(enableEditModeText.id, ConstraintSet.VISIBLE)
                constrainWidth(enableEditModeText.id, ConstraintSet.WRAP_CONTENT)
                setVisibility(selectedDateRangeText.id, ConstraintSet.VISIBLE)
                setVisibility(disableEditModeImage.id, ConstraintSet.VISIBLE)

                // The pill is tied to the edit button in the expanded layout; animateToToday and
                // animateToYesterday tie it back to a label.
                connect(buttonBackground.id, ConstraintSet.LEFT, enableEditModeLayout.id, ConstraintSet.LEFT, 0)
                connect(buttonBackground.id, ConstraintSet.START, enableEditModeLayout.id, ConstraintSet.START, 0)
                connect(buttonBackground.id, ConstraintSet.RIGHT, enableEditModeLayout.id, ConstraintSet.RIGHT, 0)
                connect(buttonBackground.id, ConstraintSet.END, enableEditModeLayout.id, ConstraintSet.END, 0)
            } else {
                // Reverses the expanded set: the range text and close icon go, the button returns
                // to the end, and the day labels and pill come back.
                clone(this@TimebarView)
                setVisibility(selectedDateRangeText.id, ConstraintSet.GONE)
                setVisibility(disableEditModeImage.id, ConstraintSet.GONE)

                clear(enableEditModeLayout.id, ConstraintSet.LEFT)
                clear(enableEditModeLayout.id, ConstraintSet.START)
                connect(enableEditModeLayout.id, ConstraintSet.END, backgroundView.id, ConstraintSet.END, context.dpToPx(2))
                connect(enableEditModeLayout.id, ConstraintSet.RIGHT, backgroundView.id, ConstraintSet.RIGHT, context.dpToPx(2))
                constrainWidth(enableEditModeLayout.id, context.dpToPx(57))
                setVisibility(enableEditModeText.id, ConstraintSet.GONE)
                constrainWidth(enableEditModeText.id, ConstraintSet.MATCH_CONSTRAINT)
                setVisibility(yesterdayText.id, ConstraintSet.VISIBLE)
                setVisibility(todayText.id, ConstraintSet.VISIBLE)
                setVisibility(buttonBackground.id, ConstraintSet.VISIBLE)
            }

            // Started just before applyTo so the jump between the two constraint sets is animated.
            TransitionManager.beginDelayedTransition(this@TimebarView, transitionSet)
            applyTo(this@TimebarView)
        }
    }

    override fun onTransitionEnd(transition: Transition) {
        transitionIdle = true
    }

    override fun onTransitionStart(transition: Transition) {
        transitionIdle = false
    }

    override fun onTransitionCancel(transition: Transition) {}

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}

    /**
     * Every item exposes a dateRange: today and yesterday compute theirs on each read, and a range
     * item holds the one it was built with.
     */
    sealed class TimebarItem : Parcelable {
        abstract val dateRange: DateTimeRange

        class DateRangeItem(
            override val dateRange: DateTimeRange = DateTimeRange.defaultRange()
        ) : TimebarItem() {
            override fun describeContents(): Int = 0

            /**
             * Only the range is written, always with flags 0; CREATOR reads it back through
             * DateTimeRange.CREATOR.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                dateRange.writeToParcel(parcel, 0)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<TimebarItem.DateRangeItem> {
                    override fun createFromParcel(parcel: Parcel): TimebarItem.DateRangeItem {
                        return DateRangeItem(DateTimeRange.CREATOR.createFromParcel(parcel))
                    }

                    override fun newArray(size: Int): Array<TimebarItem.DateRangeItem?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * The constructor is private and instance is kept for reuse, but createFromParcel builds a
         * new object, so the class compares items with is checks and not by identity.
         */
        class Today private constructor() : TimebarItem() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Writes a single marker 1; the creator returns a Today for any non-zero value and
                // null otherwise.
                parcel.writeInt(1)
            }

            override val dateRange: DateTimeRange
                get() = DateTimeRange.today()

            companion object {
                val instance = Today()

                @JvmField
                val CREATOR = object : Parcelable.Creator<TimebarItem.Today> {
                    override fun createFromParcel(parcel: Parcel): Today? {
                        return if (parcel.readInt() != 0) Today() else null
                    }

                    override fun newArray(size: Int): Array<Today?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Mirrors Today, with yesterday's range and the same marker scheme.
         */
        class Yesterday private constructor() : TimebarItem() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            override val dateRange: DateTimeRange
                get() = DateTimeRange.yesterday()

            companion object {
                val instance = Yesterday()

                @JvmField
                val CREATOR = object : Parcelable.Creator<TimebarItem.Yesterday> {
                    override fun createFromParcel(parcel: Parcel): Yesterday? {
                        return if (parcel.readInt() != 0) Yesterday() else null
                    }

                    override fun newArray(size: Int): Array<Yesterday?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        companion object {
            /**
             * Both constants are lazily resolved to the single instances held in each subtype's
             * companion.
             */
            val YESTERDAY: Yesterday by lazy { Yesterday.instance }
            val TODAY: Today by lazy { Today.instance }
        }
    }

    /**
     * The view passed to onTimebarEvent is always this TimebarView.
     */
    interface OnEventListener {
        fun onTimebarEvent(view: View?, event: EventType?)
    }

    enum class EventType {
        YesterdayClicked, TodayClicked, EditModeEnabled, SelectDates
    }

    companion object {
        /**
         * Used both for the initial selectedItem field and for the first setSelectedItem call in
         * init.
         */
        private val defaultItem = TimebarItem.YESTERDAY
    }
}
