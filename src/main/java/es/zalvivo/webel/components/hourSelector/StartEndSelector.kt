/*
 * Holds a start time and an end time, each as an hour plus a quarter index, behind two tappable
 * fields in an inflated layout. Tapping a field marks which half is being chosen and hands that
 * half's stored values to its select listener. The owner then calls setHourQuarter, which writes
 * the label and fields of that half. A start pick clears the end, then either fires the end-fill
 * listener at once in Table mode or opens the end field after a short delay. Minute totals are
 * derived from the stored parts.
 */
package es.zalvivo.webel.components.hourSelector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.ContactUsBinding
import app.data.TextStyler
import app.dimens.initVeil
import es.zalvivo.webel.R
import helpers.PreferencesHelper
import app.model.PricingMode
import es.zalvivo.webel.R.styleable as StyleableAttrs
import app.util.StringManagerProvider
import util.formatQuarter

class StartEndSelector(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    /**
     * All four stay null until picked; setHourQuarter sets an hour and its quarter together, and a
     * new start pick nulls both end fields.
     */
    var startHour: Int? = null
    var startQuarter: Int? = null
    var endHour: Int? = null
    var endQuarter: Int? = null
    val viewBinding: ContactUsBinding
    /**
     * Invoked on a tap of the start field with the stored start values, which are both null before
     * the first pick.
     */
    var onStartSelectListener: ((hour: Int?, quarter: Int?) -> Unit)? = null
        private set
    var onEndSelectListener: ((hour: Int?, quarter: Int?) -> Unit)? = null
        private set
    /**
     * Chooses which half the next setHourQuarter writes; the two field click listeners are what
     * set it.
     */
    var selectingStart = true
    private var selectorType = PricingMode.Table
    private var onEndFillListener: (() -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.component_start_end, this, false)
        addView(view)
        viewBinding = ContactUsBinding.bind(view)

        viewBinding.veilView.initVeil()

        viewBinding.clStartHour.setOnClickListener {
            // The flag is set before the listener runs, so a pick made from inside the callback
            // lands in the start half.
            selectingStart = true
            onStartSelectListener?.invoke(startHour, startQuarter)
        }
        viewBinding.clEndHour.setOnClickListener {
            selectingStart = false
            onEndSelectListener?.invoke(endHour, endQuarter)
        }

        val args = context.obtainStyledAttributes(attrs, StyleableAttrs.startEndSelector, 0, 0)
        args.recycle()
    }

    fun getStartMinutes(): Int {
        // Missing parts count as 0, e.g. hour 9 and quarter 2 give 9*60 + 2*15 = 570, and an unset
        // time gives 0.
        return (startHour ?: 0) * 60 + (startQuarter ?: 0) * 15
    }

    fun getEndMinutes(): Int {
        return (endHour ?: 0) * 60 + (endQuarter ?: 0) * 15
    }

    fun getStartMinutesOrNull(): Int? {
        // Returns null unless both hour and quarter are set, so a half-set time is not reported as
        // a partial total.
        return if (startHour == null || startQuarter == null) {
            null
        } else {
            getStartMinutes()
        }
    }

    fun getEndMinutesOrNull(): Int? {
        return if (endHour == null || endQuarter == null) {
            null
        } else {
            getEndMinutes()
        }
    }

    fun setType(type: PricingMode) {
        selectorType = type
    }

    fun setHourQuarter(hour: Int, quarter: Int) {
        val startEndValueFormatted = hour.toString() + formatQuarter(quarter)

        if (selectingStart) {
            TextStyler(
                context = context,
                textView = viewBinding.txtStart,
                value = "${StringManagerProvider.getInstance().getText(R.string.start_colon)} $startEndValueFormatted",
            ).apply {
                applyStyle(
                    appearance = R.style.RobotoRegular14Text,
                    target = StringManagerProvider.getInstance().getText(R.string.start_colon),
                )
            }.render()
            PreferencesHelper.setTextResource(R.string.end, viewBinding.txtEnd)
            viewBinding.txtEnd.setTextAppearance(R.style.RobotoSemiBold18Accent)

            // A new start invalidates any earlier end, so the end is cleared here and its label
            // was reset above.
            startHour = hour
            startQuarter = quarter
            endHour = null
            endQuarter = null

            // In Table mode no end is picked, so the fill listener fires with the end still null
            // and getEndMinutes returning 0.
            if (selectorType == PricingMode.Table) {
                onEndFillListener?.invoke()
            } else {
                // Other modes move on to picking the end time
                viewBinding.clEndHour.postDelayed(
                    {
                        // Runs the end field's click listener, which sets selectingStart to false
                        // and passes the just-cleared end values, both null.
                        viewBinding.clEndHour.callOnClick()
                    },
                    100,
                )
            }
        } else {
            TextStyler(
                context = context,
                textView = viewBinding.txtEnd,
                value = "${StringManagerProvider.getInstance().getText(R.string.end_colon)} $startEndValueFormatted",
            ).apply {
                applyStyle(
                    appearance = R.style.RobotoRegular14Text,
                    target = StringManagerProvider.getInstance().getText(R.string.end_colon),
                )
            }.render()

            endHour = hour
            endQuarter = quarter

            // Fires after every end pick; the listener reads the minute totals, with an unset
            // start counting as 0.
            onEndFillListener?.invoke()
        }
    }

    fun setOnStartSelectListener(onClickCallback: (hour: Int?, quarter: Int?) -> Unit) {
        this.onStartSelectListener = onClickCallback
    }

    fun setOnEndSelectListener(onClickCallback: (hour: Int?, quarter: Int?) -> Unit) {
        this.onEndSelectListener = onClickCallback
    }

    fun setOnEndFillListener(onClickCallback: () -> Unit) {
        this.onEndFillListener = onClickCallback
    }
}
