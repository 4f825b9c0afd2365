/*
 * Turns a list of CalendarDay items into day cells for a calendar grid. getView inflates a cell or
 * reuses one and resets every visual attribute that a style might change. It then applies styling
 * in three layers, in a fixed order: the day status, the event dot and the optional
 * selectedDrawable, so a later layer overrides an earlier one. Click wiring goes through
 * UiUtils.setOnSafeClickListener with a DispatchLambda that is bound to the item and to this
 * adapter. The handler setters only store callbacks, and this class never invokes them itself.
 */
package app.ui.callbacks2

import app.ui.callbacks2.BookingState as SelectedDrawable
import android.content.Context
import android.graphics.Paint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.dimens.UiUtils
import app.model.AppPreferences
import app.model.CalendarDayStyle
import app.model.getThemeColor100
import app.ui.dispatch.DispatchLambda
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.calendar.CalendarDay
import java.util.Calendar
import java.util.Locale

class ClickThrottler(context: Context, resource: Int, objects: List<CalendarDay>) : ArrayAdapter<CalendarDay>(context, resource, objects) {

    companion object {
        const val DEFAULT_STYLE = 0
    }

    /**
     * This must be assigned before the first getView call that has no convertView. Otherwise the
     * inflate step throws UninitializedPropertyAccessException.
     */
    lateinit var inflater: LayoutInflater
    var dayClickHandler: ((CalendarDay?) -> Unit)? = null
    var dayLongClickHandler: ((CalendarDay?) -> Unit)? = null
    var throttleDayClick: ((CalendarDay?) -> Unit)? = null
    var dayEventHandler: ((CalendarDay?) -> Unit)? = null
    var lastUpdate: Long = 0

    /** Told an enabled day clicked, at most once a second. */
    fun setOnDayClick(handler: (CalendarDay?) -> Unit) {
        // Each setter replaces any handler stored earlier, so only the latest one is kept.
        dayClickHandler = handler
    }

    /** Told every enabled day clicked. */
    fun setOnDayLongClick(handler: (CalendarDay?) -> Unit) {
        dayLongClickHandler = handler
    }

    /** Told every disabled day clicked, after throttleDayClick. */
    fun setOnDayTouch(handler: (CalendarDay?) -> Unit) {
        dayEventHandler = handler
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A non-null convertView is reused as it is. Only freshly inflated cells go through the
        // layout check below.
        val root = convertView ?: run {
            val view = inflater.inflate(R.layout.item_calendar_day, parent, false)
            // The layout root must be a ConstraintLayout. Any other root type makes this cast
            // throw ClassCastException.
            val layout = view as ConstraintLayout
            // The inflated layout must contain all views used below
            val missingId = when {
                // The checks run in order: dot, then txtDay, then vBackground. Only the first
                // missing view is reported, so if dot and txtDay are both absent, the message
                // names dot.
                ViewBindings.findChildViewById<ImageView>(view, R.id.dot) == null -> R.id.dot
                ViewBindings.findChildViewById<TextView>(view, R.id.txtDay) == null -> R.id.txtDay
                ViewBindings.findChildViewById<View>(view, R.id.vBackground) == null -> R.id.vBackground
                else -> null
            }
            if (missingId != null) {
                // getResourceName gives the full package:type/name form, which makes the exception
                // message identify the view exactly.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            return@run layout
        }

        // When the item is null, nothing is bound, and the cell is returned as inflated or as it
        // was recycled.
        val item = getItem(position)
        if (item != null) {
            // This Calendar serves only to pull the day of the month out of item.date, in the
            // default time zone.
            val calendar = Calendar.getInstance(Locale.ENGLISH)
            calendar.firstDayOfWeek = Calendar.MONDAY
            calendar.time = item.date

            // The non-null assertions depend on the check above for inflated cells, and on
            // recycled cells coming from this same layout.
            val txtDay = root.findViewById<TextView>(R.id.txtDay)!!
            val vBackground = root.findViewById<View>(R.id.vBackground)!!
            val dot = root.findViewById<ImageView>(R.id.dot)!!

            // Cells are recycled, so every attribute that a status branch may change is reset
            // first. For example, a cell that was struck through or disabled by
            // RangeNotInMonthSelected becomes plain, opaque and clickable again.
            with(txtDay) {
                gravity = Gravity.CENTER
                root.isClickable = true
                root.isEnabled = true
                UiUtils.showView(vBackground)
                backgroundTintList = null
                background = null
                alpha = 1.0F
                vBackground.alpha = 1.0F
                vBackground.background = null
                vBackground.backgroundTintList = null
                // Clearing with an AND against the inverted flag removes only the strike-through
                // bit and keeps all other paint flags.
                paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                setBackgroundColor(ContextCompat.getColor(this@ClickThrottler.context, R.color.transparent))
                // The text appearance is reset to the medium style here. The selected-style
                // branches and the selectedDrawable layer switch it to semibold.
                setTextAppearance(R.style.RobotoMedium16Text)
            }

            // The theme colour is read once and used only by the two range branches.
            val themeColorLight = context.getThemeColor100()
            val status = item.dayStatus

            // A status with no branch falls to else and keeps the reset look.
            when (status) {
                CalendarDayStyle.Enabled -> {
                    txtDay.setTextColor(ContextCompat.getColor(context, R.color.text))
                    vBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                    vBackground.backgroundTintList = ContextCompat.getColorStateList(context, R.color.transparent)
                }

                CalendarDayStyle.Strike -> {
                    with(txtDay) {
                        setTextColor(ContextCompat.getColor(this@ClickThrottler.context, R.color.text))
                        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    }

                    vBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                    vBackground.backgroundTintList = ContextCompat.getColorStateList(context, R.color.transparent)
                }

                // Only the text is faded to 0.2, and the cell stays clickable. The Disable status
                // also skips the dot colour and selectedDrawable layers below.
                CalendarDayStyle.Disable -> {
                    with(txtDay) {
                        setTextColor(ContextCompat.getColor(this@ClickThrottler.context, R.color.text))
                        this.alpha = 0.2F
                        this.gravity = Gravity.CENTER
                    }

                    vBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                    vBackground.backgroundTintList = ContextCompat.getColorStateList(context, R.color.transparent)
                }

                CalendarDayStyle.Warning -> {
                    txtDay.setTextColor(ContextCompat.getColor(context, R.color.warning_140))
                    vBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                    vBackground.backgroundTintList = ContextCompat.getColorStateList(context, R.color.transparent)
                }

                // Unlike Disable, NotInMonth fades both the text and the background to 0.2.
                CalendarDayStyle.NotInMonth -> {
                    with(txtDay) {
                        setTextColor(ContextCompat.getColor(this@ClickThrottler.context, R.color.text))
                        alpha = 0.2F
                        vBackground.alpha = 0.2F
                        gravity = Gravity.CENTER
                    }

                    vBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                    vBackground.backgroundTintList = ContextCompat.getColorStateList(context, R.color.transparent)
                }

                CalendarDayStyle.Selected -> {
                    with(txtDay) {
                        setTextAppearance(R.style.RobotoSemiBold16Text)
                        setTextColor(ContextCompat.getColor(this@ClickThrottler.context, R.color.white))
                    }

                    // The circle drawable is tinted by user role: client_100 for client users and
                    // professional_100 for everyone else.
                    vBackground.background = ContextCompat.getDrawable(context, R.drawable.shape_circle_images_white)
                    vBackground.backgroundTintList = ContextCompat.getColorStateList(
                        context,
                        if (AppPreferences.isClientUser(context)) R.color.client_100 else R.color.professional_100
                    )
                }

                CalendarDayStyle.SelectedNavy -> {
                    with(txtDay) {
                        setTextAppearance(R.style.RobotoSemiBold16Text)
                        setTextColor(ContextCompat.getColor(this@ClickThrottler.context, R.color.white))
                    }

                    vBackground.background = ContextCompat.getDrawable(context, R.drawable.shape_circle_images_white)
                    vBackground.backgroundTintList = ContextCompat.getColorStateList(context, R.color.titleText)
                }

                CalendarDayStyle.SelectedLight -> {
                    with(txtDay) {
                        setTextAppearance(R.style.RobotoSemiBold16Text)
                        setTextColor(
                            ContextCompat.getColorStateList(
                                this@ClickThrottler.context,
                                if (AppPreferences.isClientUser(this@ClickThrottler.context)) R.color.client_100 else R.color.professional_100
                            )
                        )
                    }

                    // The text uses the full role colour while the circle gets the pale 20
                    // variant, which reverses the contrast of Selected.
                    vBackground.background = ContextCompat.getDrawable(context, R.drawable.shape_circle_images_white)
                    vBackground.backgroundTintList = ContextCompat.getColorStateList(
                        context,
                        if (AppPreferences.isClientUser(context)) R.color.client_20 else R.color.professional_20
                    )
                }

                CalendarDayStyle.SelectedLightNavy -> {
                    with(txtDay) {
                        setTextAppearance(R.style.RobotoSemiBold16Text)
                        setTextColor(ContextCompat.getColorStateList(this@ClickThrottler.context, R.color.text))
                    }

                    vBackground.background = ContextCompat.getDrawable(context, R.drawable.shape_circle_images_white)
                    vBackground.backgroundTintList = ContextCompat.getColorStateList(context, R.color.light_blue_background)
                }

                CalendarDayStyle.Today -> {
                    txtDay.setTextColor(context.getThemeColor100())
                    vBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                    vBackground.backgroundTintList = ContextCompat.getColorStateList(context, R.color.transparent)
                }

                CalendarDayStyle.FirstSelected -> {
                    txtDay.setTextColor(ContextCompat.getColor(context, R.color.white))
                    // This style draws the start shape on txtDay itself. vBackground stays visible
                    // but has no background after the reset.
                    txtDay.background = ContextCompat.getDrawable(context, R.drawable.shape_start_selected_day)
                    txtDay.backgroundTintList = ContextCompat.getColorStateList(
                        context,
                        if (AppPreferences.isClientUser(context)) R.color.client_100 else R.color.professional_100
                    )
                }

                CalendarDayStyle.RangeSelected -> {
                    txtDay.setTextColor(ContextCompat.getColor(context, R.color.white))
                    // The background view is hidden, and txtDay is filled with the theme colour
                    // instead of getting a shaped drawable.
                    UiUtils.hideView(vBackground)
                    txtDay.setBackgroundColor(themeColorLight)
                }

                CalendarDayStyle.RangeNotInMonthSelected -> {
                    // Transparent text hides the day number. This status is the only one that
                    // disables clicks on the cell.
                    txtDay.setTextColor(ContextCompat.getColor(context, R.color.transparent))
                    UiUtils.hideView(vBackground)
                    txtDay.setBackgroundColor(themeColorLight)

                    root.isClickable = false
                    root.isEnabled = false
                }

                CalendarDayStyle.LastSelected -> {
                    txtDay.setTextColor(ContextCompat.getColor(context, R.color.white))
                    // This mirrors FirstSelected, using the end shape in place of the start shape.
                    txtDay.background = ContextCompat.getDrawable(context, R.drawable.shape_end_selected_day)
                    txtDay.backgroundTintList = ContextCompat.getColorStateList(
                        context,
                        if (AppPreferences.isClientUser(context)) R.color.client_100 else R.color.professional_100
                    )
                }

                else -> Unit // no-op
            }

            // INVISIBLE instead of GONE keeps the dot's space, so a cell's layout does not shift
            // when hasEvent changes.
            dot.visibility = if (item.hasEvent) View.VISIBLE else View.INVISIBLE
            dot.alpha = 1.0F
            // The tint is cleared so that a recycled cell does not keep the dot colour from its
            // previous item.
            dot.backgroundTintList = null

            val dotColor = item.dotColor
            // The colour is applied even when hasEvent is false, but in that case the dot is
            // invisible. Disable days never get a dot colour.
            if (dotColor != null && item.dayStatus != CalendarDayStyle.Disable) {
                dot.alpha = 1.0F
                when (dotColor) {
                    // Contract uses the role colour. Cancelled and Disabled take their resource id
                    // from dotColor.value.
                    DotColor.Contract -> {
                        dot.backgroundTintList = ContextCompat.getColorStateList(
                            context,
                            if (AppPreferences.isClientUser(context)) R.color.client_100 else R.color.professional_100
                        )
                    }

                    DotColor.Cancelled -> {
                        dot.backgroundTintList = ContextCompat.getColorStateList(context, dotColor.value)
                    }

                    DotColor.Disabled -> {
                        // A Disabled dot is faded to 0.2, even on a day whose status is otherwise
                        // fully opaque.
                        dot.alpha = 0.2F
                        dot.backgroundTintList = ContextCompat.getColorStateList(context, dotColor.value)
                    }

                    else -> Unit
                }
            }

            val selectedDrawable = item.selectedDrawable
            // This layer runs after the status branch, so it replaces that branch's background.
            // For example, a Today cell with Enjoyed gets the Enjoyed drawable tinted client_100
            // and white semibold text.
            if (selectedDrawable != null && item.dayStatus != CalendarDayStyle.Disable) {
                vBackground.background = ContextCompat.getDrawable(context, selectedDrawable.value)
                // The tint is cleared so that the drawable shows its own colours. Only Enjoyed
                // sets a tint again.
                vBackground.backgroundTintList = null
                txtDay.setTextAppearance(R.style.RobotoSemiBold16Text)

                when (selectedDrawable) {
                    SelectedDrawable.Scheduled -> txtDay.setTextColor(ContextCompat.getColorStateList(context, R.color.client_100))
                    SelectedDrawable.Enjoyed -> {
                        vBackground.backgroundTintList = ContextCompat.getColorStateList(context, R.color.client_100)
                        txtDay.setTextColor(ContextCompat.getColorStateList(context, R.color.white))
                    }

                    SelectedDrawable.Paid -> txtDay.setTextColor(ContextCompat.getColorStateList(context, R.color.client_100))
                    SelectedDrawable.Cancelled -> txtDay.setTextColor(ContextCompat.getColorStateList(context, R.color.error_100))
                    else -> Unit
                }
            }

            // The cell shows the day of the month without padding, so a date on the 9th shows 9.
            val contract = calendar.get(Calendar.DAY_OF_MONTH)
            txtDay.text = contract.toString()
            // The listener is attached again on every bind, so a recycled cell dispatches for the
            // item it now shows.
            UiUtils.setOnSafeClickListener(root, DispatchLambda(18, item, this))
        }

        // This runs for both bound and null-item cells, so every returned view has centred
        // foreground gravity.
        root.foregroundGravity = Gravity.CENTER
        return root
    }


}
