/*
 * Binds the hour slots of a picker list to item_hour rows, showing each HourItem's
 * hour-and-minutes label and styling the row from the item's selection state. onCreateViewHolder
 * inflates the row and wraps its text and slot views in a binding, throwing if either child id is
 * missing. onBindViewHolder resets the label colour, then chooses the background, warning colour,
 * click handler and opacity by state. An hour counts as lacking full availability when none of its
 * schedules is AVAILABLE_COMPLETE.
 */
package app.hourpicker

import app.recycler.BaseListAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.dispatch.DispatchLambda
import com.google.firebase.messaging.ThreeViewBinding
import compat.ColorUtils
import es.zalvivo.webel.R
import app.ui.helpers.AlertDialogFactory
import app.model.AppPreferences
import app.model.AvailabilityType
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.util.AppUtils
import views.ViewFinder

class HourAdapter(val context: Context) : BaseListAdapter() {
    var onSlotClick: ((Int) -> Unit)? = null
    var onSlotLongClick: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_hour, parent, false)
        val layout = view as ConstraintLayout
        // Holds the id checked most recently, so the exception names the first required child that
        // could not be found.
        var missingId = R.id.txtHour
        val txtHour = ViewFinder.findChildViewById(view, R.id.txtHour) as TextView?
        if (txtHour != null) {
            missingId = R.id.view
            val hourView = ViewFinder.findChildViewById<View>(view, R.id.view)
            if (hourView != null) {
                val binding = ThreeViewBinding(layout, layout, txtHour, hourView, 16)
                return HourViewHolder(this, binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val hourHolder = holder as HourViewHolder
        val item = items[position] as HourItem
        // item.count is read as a quarter index and turned into a minutes suffix, which is
        // appended to the hour in the label.
        val timeSuffix = AppUtils.quarterIndexToMinutesSuffix(item.count)
        val hourString = AlertDialogFactory.buildHourLabel(StringBuilder(), item.hour, timeSuffix)
        val txtHour = hourHolder.hourText
        txtHour.text = hourString
        val hourView = hourHolder.hourView
        hourView.setDefaultTouchListener()
        val adapter = hourHolder.owner
        val ctx = adapter.context

        // The default grey is applied on every bind, before the state branch, because a recycled
        // row may still carry the warning colour from an earlier item.
        val hourTextColor = ColorUtils.getColor(ctx, R.color.greyscale_140)
        txtHour.setTextColor(hourTextColor)

        // 0: not selectable, 1: selected, 2: selectable but not selected
        when (item.status.ordinal) {
            1 -> {
                // A selected hour with no AVAILABLE_COMPLETE schedule gets the warning colour and
                // warning background. Otherwise the background depends on whether the current user
                // is a client or a professional.
                val availableSchedule = item.schedules.find { it.type == AvailabilityType.AVAILABLE_COMPLETE }
                var backgroundDrawableRes: Int
                if (availableSchedule == null) {
                    val warningTextColor = ColorUtils.getColor(ctx, R.color.warning_140)
                    txtHour.setTextColor(warningTextColor)
                    backgroundDrawableRes = R.drawable.shape_selected_warning
                } else {
                    val isClientUser = AppPreferences.isClientUser(ctx)
                    backgroundDrawableRes = if (isClientUser) {
                        R.drawable.shape_selected_client
                    } else {
                        R.drawable.shape_selected_professional
                    }
                }
                val selectedBackground = ColorUtils.getDrawable(ctx, backgroundDrawableRes)
                hourView.background = selectedBackground
                // Selected rows pass action 0 to the shared click lambda; selectable rows pass 1.
                val clickListener = HourItemClickLambda(adapter, hourHolder, 0)
                hourView.setOnSafeClickListener(clickListener)
                // Clickable, enabled and full alpha are set explicitly because a recycled row may
                // have been dimmed to 0.2 as a disabled slot.
                holder.itemView.isClickable = true
                holder.itemView.isEnabled = true
                holder.itemView.alpha = 1f
            }
            2 -> {
                val schedules = item.schedules
                val availableSchedule = schedules.find { it.type == AvailabilityType.AVAILABLE_COMPLETE }
                // Unlike the selected state, a missing complete availability here changes only the
                // text colour; the background stays the plain unselected shape.
                if (availableSchedule == null) {
                    val warningTextColor = ColorUtils.getColor(ctx, R.color.warning_140)
                    txtHour.setTextColor(warningTextColor)
                }
                val clickListener = HourItemClickLambda(adapter, hourHolder, 1)
                hourView.setOnSafeClickListener(clickListener)
                hourView.background = ColorUtils.getDrawable(ctx, R.drawable.shape_unselected)
                holder.itemView.isClickable = true
                holder.itemView.isEnabled = true
                holder.itemView.alpha = 1f
            }
            0 -> {
                // Disabled hours still get a click handler, through DispatchLambda with this
                // adapter and the item. They lose their background and are drawn at 20 percent
                // opacity.
                val lambda = DispatchLambda(21, adapter, item)
                hourView.setOnSafeClickListener(lambda)
                hourView.background = null
                holder.itemView.alpha = 0.2f
            }
        }
    }
}
